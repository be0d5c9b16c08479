package androidx.cardview;

public final class R {
    private R() {
    } // prevent instantiation

    /** attr for containing class **/
    public final static class attr {
        public static final int cardBackgroundColor       = 2130903148;
        public static final int cardCornerRadius          = 2130903149;
        public static final int cardElevation             = 2130903150;
        public static final int cardMaxElevation          = 2130903152;
        public static final int cardPreventCornerOverlap  = 2130903153;
        public static final int cardUseCompatPadding      = 2130903154;
        public static final int cardViewStyle             = 2130903155;
        public static final int contentPadding            = 2130903232;
        public static final int contentPaddingBottom      = 2130903233;
        public static final int contentPaddingLeft        = 2130903234;
        public static final int contentPaddingRight       = 2130903235;
        public static final int contentPaddingTop         = 2130903236;

        private attr() {
        }
    }

    /** color for containing class **/
    public final static class color {
        public static final int cardview_dark_background        = 2131034154;
        public static final int cardview_light_background       = 2131034155;
        public static final int cardview_shadow_end_color       = 2131034156;
        public static final int cardview_shadow_start_color     = 2131034157;

        private color() {
        }
    }

    /** dimen for containing class **/
    public final static class dimen {
        public static final int cardview_compat_inset_shadow       = 2131099730;
        public static final int cardview_default_elevation         = 2131099731;
        public static final int cardview_default_radius            = 2131099732;

        private dimen() {
        }
    }

    /** style for containing class **/
    public final static class style {
        public static final int Base_CardView   = 2131755022;
        public static final int CardView        = 2131755234;
        public static final int CardView_Dark   = 2131755235;
        public static final int CardView_Light  = 2131755236;

        private style() {
        }
    }

    /** styleable for containing class **/
    public final static class styleable {

        public static final int[] CardView = {android.R.attr.minWidth, android.R.attr.minHeight, attr.cardBackgroundColor,
            attr.cardCornerRadius, attr.cardElevation, attr.cardMaxElevation,
            attr.cardPreventCornerOverlap, attr.cardUseCompatPadding, attr.contentPadding,
            attr.contentPaddingBottom, attr.contentPaddingLeft, attr.contentPaddingRight,
            attr.contentPaddingTop
        };

        public static final int CardView_android_minHeight            = 1;
        public static final int CardView_android_minWidth             = 0;
        public static final int CardView_cardBackgroundColor          = 2;
        public static final int CardView_cardCornerRadius             = 3;
        public static final int CardView_cardElevation                = 4;
        public static final int CardView_cardMaxElevation             = 5;
        public static final int CardView_cardPreventCornerOverlap     = 6;
        public static final int CardView_cardUseCompatPadding         = 7;
        public static final int CardView_contentPadding               = 8;
        public static final int CardView_contentPaddingBottom         = 9;
        public static final int CardView_contentPaddingLeft           = 10;
        public static final int CardView_contentPaddingRight          = 11;
        public static final int CardView_contentPaddingTop            = 12;

        private styleable() {
        }
    }
}
