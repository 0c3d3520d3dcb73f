/*
 * Sizes an ImageView to the width it is offered, with a height that keeps the drawable's aspect
 * ratio.
 */
package com.lorbemex.download;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StretchImageView extends ImageView {

    public StretchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Multiplying before dividing keeps integer precision and ignores the height spec: width
        // 1080 with a 400x300 drawable gives 1080*300/400 = 810.
        int height = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }

}
