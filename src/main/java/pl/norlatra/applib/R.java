package pl.norlatra.applib;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int badge_bg = 2131034146;
        public static int bg = 2131034147;
        public static int brand = 2131034148;
        public static int neon_cyan = 2131034887;
        public static int neon_lime = 2131034888;
        public static int neon_orange = 2131034889;
        public static int neon_pink = 2131034890;
        public static int neon_purple = 2131034891;
        public static int neon_yellow = 2131034892;
        public static int surface = 2131034916;
        public static int surface_stroke = 2131034917;
        public static int text_primary = 2131034925;
        public static int text_secondary = 2131034926;
        public static int warning_bg = 2131034929;
        public static int warning_fg = 2131034930;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_close = 2131165352;
        public static int ic_coffee = 2131165353;
        public static int ic_language = 2131165355;
        public static int ic_warning = 2131165365;
    }

    public static final class id {
        private id() {}

        public static int compatClose = 2131230853;
        public static int compatItems = 2131230854;
        public static int compatTitle = 2131230855;
        public static int houseAdBadge = 2131230953;
        public static int houseAdCta = 2131230954;
        public static int houseAdText = 2131230955;
        public static int supportAlready = 2131231182;
        public static int supportAppName = 2131231183;
        public static int supportCountdown = 2131231184;
        public static int supportDonate = 2131231185;
        public static int supportIcon = 2131231186;
        public static int supportMessage = 2131231187;
    }

    public static final class layout {
        private layout() {}

        public static int activity_support = 2131427357;
        public static int view_compatibility_card = 2131427441;
        public static int view_house_ad = 2131427442;
    }

    public static final class string {
        private string() {}

        public static int ad_badge = 2131689499;
        public static int applib_dismiss = 2131689504;
        public static int applib_support_already = 2131689505;
        public static int applib_support_button = 2131689506;
        public static int applib_support_countdown = 2131689507;
        public static int applib_support_message = 2131689508;
        public static int applib_unsupported_title = 2131689509;
    }

    public static final class style {
        private style() {}

        public static int CyberSlider = 2131755298;
        public static int PresetButton = 2131755334;
        public static int ShapeCut = 2131755415;
        public static int ShapeCutSmall = 2131755416;
        public static int Theme_Norlatra = 2131755645;
    }
}
