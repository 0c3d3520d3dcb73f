package com.astuetz.pagerslidingtabstrip;

/**
 * The R that an Android build generates for the library's package (the
 * com.astuetz:pagerslidingtabstrip AAR ships without it), with the app's ids.
 */
public final class R {
    public static final class drawable {
        public static final int background_tab = com.test.activity.R.drawable.background_tab;
    }
    public static final class styleable {
        public static final int[] PagerSlidingTabStrip = com.test.activity.R.styleable.PagerSlidingTabStrip;
    }
}
