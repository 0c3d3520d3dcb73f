package com.test.activity;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class array {
        public static final int ads=0x7f040000;
    }
    public static final class attr {
        /**  Indicator colour 
         */
        public static final int pstsIndicatorColor=0x7f010000;
        /**  Underline colour 
         */
        public static final int pstsUnderlineColor=0x7f010001;
        /**  Divider colour 
         */
        public static final int pstsDividerColor=0x7f010002;
        /**  Indicator height 
         */
        public static final int pstsIndicatorHeight=0x7f010003;
        /**  Underline height 
         */
        public static final int pstsUnderlineHeight=0x7f010004;
        /**  Divider padding 
         */
        public static final int pstsDividerPadding=0x7f010005;
        /**  Tab left/right padding 
         */
        public static final int pstsTabPaddingLeftRight=0x7f010006;
        /**  Scroll offset 
         */
        public static final int pstsScrollOffset=0x7f010007;
        /**  Tab background drawable 
         */
        public static final int pstsTabBackground=0x7f010008;
        /**  Whether the tabs should expand 
         */
        public static final int pstsShouldExpand=0x7f010009;
        /**  Make text ALL CAPS 
         */
        public static final int pstsTextAllCaps=0x7f01000a;
    }
    public static final class color {
        public static final int background_tab_pressed=0x7f050000;
        /** Color values for cancel button drawable
         */
        public static final int cancel_bg_pressed=0x7f050001;
    }
    public static final class drawable {
        /**  Background drawable for the Tabs  */
        public static final int background_tab=0x7f020000;
        public static final int background_tabs=0x7f020001;
        /**  Cancel button shape  */
        public static final int cancelbg=0x7f020002;
        /**  Cancel button drawable  */
        public static final int cancelsrc=0x7f020003;
        public static final int contact=0x7f02001c;
        public static final int ic_action_search=0x7f02001d;
        public static final int ic_action_user=0x7f02001e;
        public static final int ic_launcher=0x7f02001f;
        public static final int plane=0x7f020024;
        public static final int popup_btn_state=0x7f020025;
        public static final int popup_button=0x7f020026;
        public static final int popup_buttonclick=0x7f020027;
        public static final int rate_popup_bg=0x7f02002a;
        public static final int star_clickstate=0x7f02002b;
        public static final int stardifault=0x7f02002c;
        public static final int stub=0x7f02002d;
        public static final int stub1=0x7f02002e;
        public static final int tabs_pattern=0x7f02002f;
        public static final int texture=0x7f020030;
    }
    public static final class id {
        public static final int action_contact=0x7f080030;
        public static final int button1=0x7f08002b;
        public static final int cache=0x7f08002f;
        public static final int cancel=0x7f08001c;
        public static final int iconad=0x7f080029;
        public static final int image=0x7f080017;
        public static final int imageView1=0x7f08002d;
        public static final int interstitialbtn=0x7f08002a;
        public static final int moreapp_appname=0x7f080019;
        public static final int moreapp_category=0x7f08001b;
        public static final int moreapp_decription=0x7f08001a;
        public static final int moreapp_icon=0x7f080018;
        public static final int moreappbtn=0x7f08002c;
        public static final int pager=0x7f080014;
        public static final int pager_tab_strip=0x7f080016;
        public static final int popup_message=0x7f08001e;
        public static final int quickContactBadge1=0x7f080027;
        public static final int rate1=0x7f080020;
        public static final int rate2=0x7f080021;
        public static final int rate3=0x7f080022;
        public static final int rate4=0x7f080023;
        public static final int rate5=0x7f080024;
        public static final int rate_starts_layout=0x7f08001f;
        public static final int ratingBar1=0x7f080028;
        public static final int seekBar1=0x7f080026;
        public static final int spinner1=0x7f08002e;
        public static final int submit_response=0x7f080025;
        public static final int tabs=0x7f080015;
        public static final int tv=0x7f08001d;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int item=0x7f030001;
        public static final int main=0x7f030002;
        public static final int moreapp_item_layout=0x7f030003;
        public static final int moreapp_layout=0x7f030004;
        /**  Fragment layout
         */
        public static final int myfragment_layout=0x7f030005;
        public static final int rate_popup=0x7f030006;
        public static final int test_main=0x7f030007;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
        public static final int action_contact=0x7f060004;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
        public static final int menu_settings=0x7f060002;
        public static final int moreapp_description=0x7f060005;
        public static final int title_activity_main=0x7f060003;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
    public static final class styleable {
        /** Attributes that can be used with a PagerSlidingTabStrip.
         */
        public static final int[] PagerSlidingTabStrip = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a
        };
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
    }
}
