package com.norterix.adressselectorlib;

public final class R {

    public static final class attr {

        public static final int fastScrollEnabled = 2130968744;
        public static final int fastScrollHorizontalThumbDrawable = 2130968745;
        public static final int fastScrollHorizontalTrackDrawable = 2130968746;
        public static final int fastScrollVerticalThumbDrawable = 2130968747;
        public static final int fastScrollVerticalTrackDrawable = 2130968748;
        public static final int layoutManager = 2130968789;
        public static final int reverseLayout = 2130968922;
        public static final int spanCount = 2130968946;
        public static final int stackFromEnd = 2130969008;
    }

    public static final class color {

        public static final int black_333333 = 2131099682;
        public static final int green_11B57C = 2131099773;
        public static final int line_DDDDDD;

        static {
            line_DDDDDD = 2131099777;
        }
    }

    public static final class dimen {

        public static final int fastscroll_default_thickness = 2131165310;
        public static final int fastscroll_margin = 2131165311;
        public static final int fastscroll_minimum_range = 2131165312;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165320;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165321;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165322;
    }

    public static final class id {

        public static final int item_address_img;
        public static final int item_address_tv;
        public static final int item_touch_helper_previous_elevation = 2131296542;

        static {
            item_address_img = 2131296526;
            item_address_tv = 2131296527;
        }
    }

    public static final class layout {

        public static final int item_address;

        static {
            item_address = 2131427505;
        }
    }

    public static final class mipmap {

        public static final int icon_address_arrow_selected = 2131492913;
    }

    public static final class string {

        public static final int app_name = 2131558439;
    }

    public static final class styleable {

        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] RecyclerView = {16842948, 16842993, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968789, 2130968922, 2130968946, 2130969008};
    }
}
