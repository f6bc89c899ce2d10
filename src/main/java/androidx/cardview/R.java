package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int cardBackgroundColor = 2130968742;
        public static int cardCornerRadius = 2130968743;
        public static int cardElevation = 2130968744;
        public static int cardMaxElevation = 2130968746;
        public static int cardPreventCornerOverlap = 2130968747;
        public static int cardUseCompatPadding = 2130968748;
        public static int cardViewStyle = 2130968749;
        public static int contentPadding = 2130968925;
        public static int contentPaddingBottom = 2130968926;
        public static int contentPaddingLeft = 2130968928;
        public static int contentPaddingRight = 2130968929;
        public static int contentPaddingTop = 2130968931;

        private attr() {
        }
    }

    public static final class color {
        public static int cardview_dark_background = 2131099735;
        public static int cardview_light_background = 2131099736;
        public static int cardview_shadow_end_color = 2131099737;
        public static int cardview_shadow_start_color = 2131099738;

        private color() {
        }
    }

    public static final class dimen {
        public static int cardview_compat_inset_shadow = 2131165274;
        public static int cardview_default_elevation = 2131165275;
        public static int cardview_default_radius = 2131165276;

        private dimen() {
        }
    }

    public static final class style {
        public static int Base_CardView = 2132017172;
        public static int CardView = 2132017443;
        public static int CardView_Dark = 2132017444;
        public static int CardView_Light = 2132017445;

        private style() {
        }
    }

    public static final class styleable {
        public static int CardView_android_minHeight = 1;
        public static int CardView_android_minWidth = 0;
        public static int CardView_cardBackgroundColor = 2;
        public static int CardView_cardCornerRadius = 3;
        public static int CardView_cardElevation = 4;
        public static int CardView_cardMaxElevation = 5;
        public static int CardView_cardPreventCornerOverlap = 6;
        public static int CardView_cardUseCompatPadding = 7;
        public static int CardView_contentPadding = 8;
        public static int CardView_contentPaddingBottom = 9;
        public static int CardView_contentPaddingLeft = 10;
        public static int CardView_contentPaddingRight = 11;
        public static int CardView_contentPaddingTop = 12;
        public static int[] CardView = new int[]{16843071, 16843072, 2130968742, 2130968743, 2130968744, 2130968746, 2130968747, 2130968748, 2130968925, 2130968926, 2130968928, 2130968929, 2130968931};

        private styleable() {
        }
    }
}
