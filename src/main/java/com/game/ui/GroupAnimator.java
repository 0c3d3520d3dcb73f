/*
 * Drives a grow and shrink animation of a SpriteGroup by writing a single time value into the
 * group's scale. start makes the group visible and playing, and each update moves time toward max
 * or back toward min at speed units per second. Reaching max stops playback and points direction
 * down, so the next start shrinks the group. Dropping below min stops playback, hides the group
 * and points direction up again. draw forwards to the group only while visible.
 */
package com.game.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public final class GroupAnimator
{
    public boolean visible;
    public SpriteGroup group;
    private Listener listener;
    private float min = 0;
    private float max = 1;
    /**
     * Current scale value, clamped into min..max by update.
     */
    private float time;

    public boolean enabled = true;
    private boolean playing;
    private float speed = 3;

    /**
     * +1 grows toward max, -1 shrinks toward min.
     */
    private int direction = 1;

    public GroupAnimator(SpriteGroup group)
    {
        this.group = group;
    }

    /**
     * Sets the time to 0, and sets the max breakpoint
     */
    public final void reset(float max)
    {
        // direction is not touched here; start sets it to +1 only when time sits exactly at min.
        this.min = 0;
        this.max = max;
        this.time = this.min;
    }

    public final void update(float delta)
    {
        if (!this.enabled || !this.visible || !this.playing)
        {
            return;
        }

        // Example: speed 3 and delta 0.1 move time 0.3 per frame, so 0 reaches max 1 in four
        // frames (0.3, 0.6, 0.9, then 1.2 clamped to 1).
        this.time += this.direction * delta * this.speed;

        if (this.time < this.min)
        {
            this.time = this.min;
            this.direction = 1;
            this.playing = false;
            // Hiding here makes both draw and further updates skip the group until start is
            // called.
            this.visible = false;
        }
        else if (this.time > this.max)
        {
            this.time = this.max;
            // The group stays visible at full size; the flipped direction makes the next start
            // play it back down.
            this.direction = -1;
            this.playing = false;
        }

        this.group.setScale(this.time);
    }

    public final void draw(SpriteBatch g)
    {
        if (!this.visible)
        {
            return;
        }

        this.group.draw(g);
    }

    public final void start()
    {
        this.enabled = true;
        playing = true;
        this.visible = true;

        // When started between the two ends, the current direction is kept.
        if (this.time == this.min)
        {
            this.direction = 1;
        }
        else if (this.time == this.max)
        {
            this.direction = -1;
        }
    }

    public final boolean isPlaying()
    {
        return playing;
    }

    public final void setSpeed(float speed)
    {
        this.speed = speed;
    }
    
    public interface Listener {}
}
