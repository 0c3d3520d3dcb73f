/*
 * Lets the tween engine animate a Spine skeleton's position, reading and writing x and y as one
 * two-value pair under POS_XY.
 */
package com.telnonor.save.my.bloody.valentine;

import aurelienribon.tweenengine.TweenAccessor;
import com.esotericsoftware.spine.Skeleton;

public class PositionAccessor implements TweenAccessor {
    public static final int POS_XY = 1;
    /**
     * Returns how many values were written, which is 2 for POS_XY; other types fail the assertion
     * when assertions are enabled and otherwise return -1 without writing anything.
     */
    @Override public final int getValues(Object target, int tweenType, float[] returnValues) {
        Skeleton skeleton = (Skeleton) target;

        switch (tweenType) {
            case POS_XY:
                returnValues[0] = skeleton.getX();

                returnValues[1] = skeleton.getY();

                return 2;
            default:
                assert (false);
                return -1;
        }
    }

    /**
     * Writes values back in the order getValues reads them, index 0 to x and index 1 to y; unknown
     * types change nothing.
     */
    @Override public final void setValues(Object target, int tweenType, float[] newValues) {
        Skeleton skeleton = (Skeleton) target;
        switch (tweenType) {
            case POS_XY:
                skeleton.setX(newValues[0]);
                skeleton.setY(newValues[1]);
                break;
            default:
                assert (false);
                break;
        }
    }
}
