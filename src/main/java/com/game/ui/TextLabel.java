/*
 * Draws a string with a BitmapFont plus an optional icon placed to the right of the text.
 * setPosition takes the text center and stores the point passed to font.draw, half the text width
 * to the left and half its height above. setText measures the new text with a GlyphLayout and
 * shifts position by half the change in size. The icon is moved along with the text whenever
 * position changes.
 */
package com.game.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public final class TextLabel {
    private Vector2 position;
    private float textWidth;
    private float textHeight;
    private float iconPadding;
    private Vector2 iconOffset;
    private float iconY;
    private String text;
    private Sprite icon;
    private boolean showIcon = true;
    private BitmapFont font;
    private GlyphLayout bounds = new GlyphLayout();

    public TextLabel(BitmapFont font, String text) {
        this.font = font;
        this.position = new Vector2();
        setText(text);
    }

    public final void setText(String text)
    {
        this.text = text;
        // Original bounds
        float prevWidth = textWidth;
        float prevHeight = textHeight;

        // Current bounds
        bounds.setText(font, text);
        textWidth = bounds.width;
        textHeight = bounds.height;

        if (this.icon != null)
        {
            // Puts the icon right of the text by half its width plus iconPadding, and lowers it by
            // its height less iconY.
            this.iconOffset.set(this.textWidth + this.icon.getWidth() / 2 + this.iconPadding, -this.icon.getHeight() + this.iconY);
        }

        // Reposition label at center of where it was previously drawn
        // Difference between previous and current bounding box sizes
        float newX = (prevWidth - this.textWidth) / 2;
        float newY = (prevHeight - this.textHeight) / 2;

        // Offset the x and y by the difference of the sizes, aligning to center
        this.position.add(newX, newY);
        if (this.icon != null)
        {
            this.icon.setPosition(this.position.x + this.iconOffset.x, this.position.y + this.iconOffset.y);
        }
    }

    public final void setPosition(float x, float y)
    {
        // Example: center (100,200) with text 60x16 draws from (70,208).
        this.position.set(x - this.textWidth / 2, this.textHeight / 2 + y);
        
        if (this.icon != null)
        {
            this.icon.setPosition(this.position.x + this.iconOffset.x, this.position.y + this.iconOffset.y);
        }
    }

    public final void draw(SpriteBatch g)
    {
        this.font.draw(g, text, position.x, position.y);
        if (this.showIcon && this.icon != null)
        {
            this.icon.draw(g);
        }
    }
    
    public final Vector2 getPosition() {
		// Returns the live vector, so changing it moves the text but not the icon.
		return position;
	}

}
