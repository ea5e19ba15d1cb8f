package com.haarman.supertooltips;

public final class R {

    public static final class color {
        public static final int holo_blue = 2131296280;
        public static final int holo_green = 2131296282;
        public static final int holo_orange = 2131296283;
        public static final int holo_purple = 2131296281;
        public static final int holo_red = 2131296284;
        public static final int white = 2131296279;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131492869;
        public static final int bg_tooltip_padding_bottom = 2131492867;
        public static final int bg_tooltip_padding_left = 2131492865;
        public static final int bg_tooltip_padding_right = 2131492866;
        public static final int bg_tooltip_padding_top = 2131492864;
        public static final int bg_tooltip_pointer_padding_bottom = 2131492868;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837639;
        public static final int quickcontact_drop_shadow = 2130837865;
        public static final int tooltip_arrow_down = 2130837872;
        public static final int tooltip_arrow_up = 2130837873;
        public static final int tooltip_bottom_frame = 2130837874;
        public static final int tooltip_top_frame = 2130837875;
    }

    public static final class id {
        public static final int action_settings = 2131361967;
        public static final int tooltip_contentholder = 2131361962;
        public static final int tooltip_contenttv = 2131361963;
        public static final int tooltip_pointer_down = 2131361966;
        public static final int tooltip_pointer_up = 2131361961;
        public static final int tooltip_shadow = 2131361964;
        public static final int tooltip_bottomframe = 2131361965;
        public static final int tooltip_topframe = 2131361960;
    }

    public static final class layout {
        public static final int tooltip = 2130903087;
    }

    public static final class menu {
        public static final int main = 2131689472;
    }

    public static final class string {
        public static final int action_settings = 2131230756;
        public static final int app_name = 2131230755;
        public static final int hello_world = 2131230757;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165189;
        public static final int AppTheme = 2131165190;
    }
}
