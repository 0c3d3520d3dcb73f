package com.telnonor.save.my.bloody.valentine;

import aurelienribon.tweenengine.TweenAccessor;
import com.a.a.j;

public class PositionAccessor implements TweenAccessor {
    public static final int POS_XY = 1;
    @Override public final int getValues(Object target, int tweenType, float[] returnValues) {
        j position = (j) target;

        switch (tweenType) {
            case POS_XY:
                returnValues[0] = position.f();

                returnValues[1] = position.g();

                return 2;
            default:
                assert (false);
                return -1;
        }
    }

    @Override public final void setValues(Object target, int tweenType, float[] newValues) {
        j position = (j) target;
        switch (tweenType) {
            case POS_XY:
                position.a(newValues[0]);
                position.b(newValues[1]);
                break;
            default:
                assert (false);
                break;
        }
    }
}
