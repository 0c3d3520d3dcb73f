/*
 * Keeps SpriteItems placed relative to a shared group position and passes drawing, positioning,
 * scaling and touch input to each of them. An item's position is its offset plus the group
 * position. setScale first scales each offset about the group position and then resizes the item.
 * The touch methods store the index of the item that accepted the event in selected, or -1 when no
 * item accepted it.
 */
package com.game.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public final class SpriteGroup {

	public int selected = -1;
	
	Interpolation interpolation = new Interpolation.ExpIn(2, 10);
	private Vector2 origin = new Vector2();
	private Vector2 position = origin.cpy();
	public List<SpriteItem> items = new ArrayList<SpriteItem>();
	/**
	 * Cached items.size(), refreshed by addItem and draw; the positioning, scaling and touch loops
	 * read this cache rather than the list.
	 */
	private int count;

	public final void addItem(SpriteItem item)
	{
		// A newly added item is shifted by the current group position.
		item.translate (position);
		items.add (item);
		count = this.items.size();
	}
    
	public final void draw(SpriteBatch g)
	{	
		// Parsing through item list by the number of items
		count = items.size();
		for (int i = 0; i < count; i++) {
			items.get(i).draw(g);
	    }
	}

	public final void setPosition(float x, float y) {
		position.set(x,y);
		
        for (int i = 0; i < count; i++)
        {
            SpriteItem item = this.items.get (i);
            // Reset the item to its offset, then move it by the group position
            item.setPosition(item.getOffset());
            item.translate(position);
        }
	}

	public final boolean touchDown(float x, float y, int pointer)
    {
        // Scans from last to first, so where items overlap, the one drawn last (on top) takes the
        // press.
        for (int i = count - 1; i >= 0; i--)
        {
            if (this.items.get(i).touchDown(x, y, pointer))
            {
                this.selected = i;
                return true;
            }
        }
        
        this.selected = -1;
        return false;
    }

    public final boolean touchUp(float x, float y, int pointer)
    {
        // touchUp and touchDragged scan first to last, and each stops at the first item that
        // returns true.
        for (int i = 0; i < this.count; i++)
        {
            if (this.items.get(i).touchUp(x, y, pointer))
            {
                this.selected = i;
                return true;
            }
        }
        
        this.selected = -1;
        return false;
    }

    public final boolean touchDragged(float x, float y, int pointer)
    {
        for (int i = 0; i < this.count; i++)
        {
            if (this.items.get(i).touchDragged(x, y, pointer))
            {
                this.selected = i;
                return true;
            }
        }
        
        this.selected = -1;
        return false;
    }

    public final void setScale(float scale)
    {
        for (int i = 0; i < this.count; i++)
        {
            SpriteItem item = this.items.get(i);
            // The offset is copied so the stored offset is not scaled. Example: offset (10,0),
            // scale 0.5 and position (100,50) put the item at (105,50) at half its base size.
            item.setPosition(item.getOffset().cpy().scl(scale));
            item.translate(this.position);
            item.setScale(scale);
        }
    }
	
    public final float getX()
    {
        return this.position.x;
    }

    public final float getY()
    {
        return this.position.y;
    }
    
}
