/*
 * A touchable sprite whose position marks its center. Every change of position or size runs
 * updateLayout, which rebuilds the hit box (size plus padding, centered) and places the sprite and
 * any hover sprite so they stay centered on position. draw shows the hover sprite while the item
 * is pressed and neither spin nor pulse is active. Otherwise pulse resizes the item and spin turns
 * the sprite on each frame. touchDown claims a pointer that lands in the hit box. touchUp and
 * touchDragged answer only to that pointer and release it once the pointer lifts or leaves the
 * box.
 */
package com.game.ui;

import com.b.c.Rects;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public final class SpriteItem
{
    protected Sprite sprite;
    /**
     * Set to 1 in the constructor, so the base size equals the texture region size.
     */
    protected float unitScale;
    /**
     * Unscaled size; width and height hold the current size after scaling or pulsing.
     */
    protected float baseWidth;
    protected float baseHeight;
    protected float width, height;
    protected Vector2 position;
    protected Rectangle hitBox;
    /**
     * x and y shift the hit box, and width and height add to its size; all of them are zero unless
     * changed.
     */
    protected Rectangle padding;

    /**
     * Position relative to the owning group; SpriteGroup rebuilds positions from it.
     */
    protected Vector2 offset = new Vector2();

    protected float rotation;
    protected float scale = 1;
    protected float spin;

    protected float maxPulse;
    protected float minPulse;
    protected float pulseStep;
    protected boolean pulsing;
    /**
     * Current pulse factor, bounced between minPulse and maxPulse by draw.
     */
    protected float pulseScale;
    /**
     * Size factor of the hover sprite relative to the base size.
     */
    public float hoverScale = 0.9f;
    
    protected Sprite hoverSprite;

    /**
     * -1 means no pointer holds the item.
     */
    protected int pointer = -1;
    protected boolean pressed;
    protected boolean spinning;
    protected int pulseDirection;
    protected String label;

    public SpriteItem(TextureRegion sprite, String label)
    {
        this.sprite = new Sprite(sprite);
        this.unitScale = 1;
        this.baseWidth = this.sprite.getRegionWidth() / this.unitScale;
        this.baseHeight = this.sprite.getRegionHeight() / this.unitScale;
        this.width = this.baseWidth;
        this.height = this.baseHeight;
        this.label = label;
        this.position = new Vector2();
        this.hitBox = new Rectangle();
        this.padding = new Rectangle();
    }

    public final void setPosition(Vector2 position)
    {
        this.position.set(position);
        this.updateLayout();
    }
    
    public final void setPosition(float x, float y)
    {
        this.position.set(x, y);
        this.updateLayout();
    }
    
    public final void setOffset(float x, float y)
    {
        this.offset.set(x, y);
        // Also moves the item to the offset itself, so a later translate by the group position
        // leaves it at offset plus group position.
        setPosition(x, y);
    }

    public final void translate(Vector2 position)
    {
        // Adds to the current position rather than replacing it, so callers set the position from
        // the offset first.
        this.position.add(position);
        this.updateLayout();
    }

    private void setSize(float width, float height)
    {
        this.width = width;
        this.height = height;
        // updateLayout already uses the new width and height; the sprite origin is then set to its
        // center so rotation turns about the middle.
        this.updateLayout();
        this.sprite.setSize(this.width, this.height);
        this.sprite.setOrigin(this.width / 2, this.height / 2);
    }
    
    public final float getWidth() {
		return width;
	}
    
    public final float getHeight() {
    	return height;
    }
    
    private void updateLayout()
    {
        // Example: position (100,50), size 40x20 and no padding give x=80 and y=40, a box covering
        // 80..120 by 40..60.
        float x = (this.position.x + this.padding.x) - (this.width + this.padding.width) / 2;
        float y = (this.position.y + this.padding.y) - (this.height + this.padding.height) / 2;
        float width = this.width + this.padding.width;
        float height = this.height + this.padding.height;

        // A negative total size, which happens when padding width is below minus the width, is
        // flipped so the rectangle keeps a positive width.
        if (width < 0)
        {
            x += width;
            width = -width;
        }

        if (height < 0)
        {
            y += height;
            height = -height;
        }

        this.hitBox.set(x, y, width, height);

        // Places the lower-left corner so the sprite's center lands on position.
        this.sprite.setPosition(this.position.x - this.width / 2, this.position.y - this.height / 2);
        if (this.hoverSprite != null)
        {
            // The hover sprite is centered using base size times hoverScale, whatever the current
            // scale.
            this.hoverSprite.setPosition(this.position.x - this.baseWidth * this.hoverScale / 2, this.position.y - this.baseHeight * this.hoverScale / 2);
        }
    }

    public final void setScale(float scale)
    {
        this.scale = scale;
        // Example: base width 64 and scale 0.5 give width 32, with the hit box and sprite resized
        // to match.
        this.setSize(this.baseWidth * this.scale, this.baseHeight * this.scale);
    }

    public final Vector2 getOffset() {
		return offset;
	}
    
    public final float getOffsetX()
    {
        return this.offset.x;
    }
    
    public final float getOffsetY()
    {
        return this.offset.y;
    }

    public final float getX()
    {
        return this.position.x;
    }

    public final float getY()
    {
        return this.position.y;
    }
  
    // Draws the hover sprite while pressed, otherwise the sprite with its pulse and spin effects
    public final void draw(SpriteBatch g)
    {
        if (!this.spinning && !this.pulsing)
        {
            // The hover sprite replaces the normal sprite only in this static branch.
            if (this.hoverSprite != null && this.pressed)
            {
                this.hoverSprite.setRotation(this.rotation);
                this.hoverSprite.draw(g);
                return;
            }
            this.sprite.setRotation(this.rotation);
        }
        else
        {
            if (this.pulsing)
            {
                // Changes per drawn frame, not per second: pulseStep 2 moves pulseScale by 0.02 on
                // each draw.
                this.pulseScale += this.pulseDirection * 0.01f * this.pulseStep;
                if (this.pulseScale < this.minPulse)
                {
                    this.pulseScale = this.minPulse;
                    this.pulseDirection = 1;
                }
                else if (this.pulseScale > this.maxPulse)
                {
                    this.pulseScale = this.maxPulse;
                    this.pulseDirection = -1;
                }
                // Resizing on each frame also rebuilds the hit box, so touches follow the pulse.
                this.setSize(this.baseWidth * this.pulseScale, this.baseHeight * this.pulseScale);
            }
            if (this.spinning)
            {
                // Adds spin*0.01 degrees per frame to the sprite's own rotation, so the rotation
                // field is not applied while spinning.
                this.sprite.setRotation(this.sprite.getRotation() + this.spin * 0.01f);
            }
        }
        this.sprite.draw(g);
    }

    public final void setSprite(Sprite sprite)
    {
        // Works on a copy of the given sprite; baseWidth and baseHeight keep their earlier values.
        this.sprite = new Sprite(sprite);
        this.updateLayout();
    }

    public final void setHoverSprite(Sprite sprite)
    {
        // With hoverScale forced to 1, the given sprite is centered using the item's base size;
        // the sprite's own size is left as given.
        this.hoverScale = 1;
        this.hoverSprite = new Sprite(sprite);
        this.hoverSprite.setPosition(this.position.x - this.baseWidth * this.hoverScale / 2, this.position.y - this.baseHeight * this.hoverScale / 2);
    }

    public final void applyHover()
    {
        // Builds the hover sprite as a copy of the main sprite at hoverScale (0.9 by default) of
        // the base size, centered on position with its origin at the center.
        this.hoverSprite = new Sprite(this.sprite);
        this.hoverSprite.setSize(this.baseWidth * this.hoverScale, this.baseHeight * this.hoverScale);
        this.hoverSprite.setOrigin(this.baseWidth * this.hoverScale / 2, this.baseHeight * this.hoverScale / 2);
        this.hoverSprite.setPosition(this.position.x - this.baseWidth * this.hoverScale / 2, this.position.y - this.baseHeight * this.hoverScale / 2);
    }

    public final boolean touchDown(float x, float y, int pointer)
    {
        // A hit claims the item for this pointer even if another pointer held it.
        if (Rects.containsPoint(this.hitBox, x, y))
        {
            this.pointer = pointer;
            this.pressed = true;
            return true;
        }

        // A miss by the pointer that holds the item releases it.
        if (this.pointer == pointer)
        {
            this.release();
        }

        return false;
    }

    public final boolean touchUp(float x, float y, int pointer)
    {
        // Returns true only for a lift inside the box by the same pointer that pressed, which
        // counts as a tap.
        if (this.pointer == pointer && this.pressed && Rects.containsPoint(this.hitBox, x, y))
        {
            this.release();
            return true;
        }
        if (this.pointer == pointer)
        {
            this.release();
        }
        return false;
    }

    public final boolean touchDragged(float x, float y, int pointer)
    {
        // Stays true while the holding pointer remains in the box; dragging out releases the item,
        // so the later touchUp does not count as a tap.
        if (this.pointer == pointer && Rects.containsPoint(this.hitBox, x, y))
        {
            return true;
        }

        if (this.pointer == pointer)
        {
            this.release();
        }

        return false;
    }

    private void release()
    {
        this.pressed = false;
        this.pointer = -1;
    }
}
