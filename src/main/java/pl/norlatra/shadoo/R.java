package pl.norlatra.shadoo;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int azure = 2131034141;
        public static int badge_bg = 2131034146;
        public static int bg = 2131034147;
        public static int brand = 2131034148;
        public static int coral = 2131034178;
        public static int correct = 2131034179;
        public static int dino = 2131034222;
        public static int grape = 2131034227;
        public static int ic_launcher_background = 2131034230;
        public static int ice = 2131034231;
        public static int leaf = 2131034232;
        public static int neon_cyan = 2131034887;
        public static int neon_lime = 2131034888;
        public static int neon_orange = 2131034889;
        public static int neon_pink = 2131034890;
        public static int neon_purple = 2131034891;
        public static int neon_yellow = 2131034892;
        public static int savanna = 2131034905;
        public static int shadow = 2131034910;
        public static int shadow_slot = 2131034911;
        public static int sky = 2131034912;
        public static int sky_bottom = 2131034913;
        public static int sky_top = 2131034914;
        public static int sunshine = 2131034915;
        public static int surface = 2131034916;
        public static int surface_stroke = 2131034917;
        public static int teal = 2131034924;
        public static int text_primary = 2131034925;
        public static int text_secondary = 2131034926;
        public static int warning_bg = 2131034929;
        public static int warning_fg = 2131034930;
    }

    public static final class drawable {
        private drawable() {}

        public static int chip_bg = 2131165316;
        public static int ic_launcher_foreground = 2131165356;
    }

    public static final class id {
        private id() {}

        public static int adContainer = 2131230791;
        public static int cheer = 2131230844;
        public static int homeButton = 2131230949;
        public static int infoButton = 2131230967;
        public static int languageButton = 2131230975;
        public static int menuScroll = 2131231012;
        public static int playfield = 2131231100;
        public static int setGrid = 2131231140;
        public static int stickerBoard = 2131231174;
        public static int stickerChip = 2131231175;
        public static int stickerClose = 2131231176;
        public static int stickerGrid = 2131231177;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 2131427356;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131689501;
        public static int app_subtitle = 2131689502;
        public static int cd_animal = 2131689523;
        public static int cd_shadow = 2131689524;
        public static int cheer_1 = 2131689528;
        public static int cheer_2 = 2131689529;
        public static int cheer_3 = 2131689530;
        public static int endless_play = 2131689551;
        public static int great = 2131689560;
        public static int menu = 2131689602;
        public static int parent_gate_button = 2131689679;
        public static int parent_gate_hint = 2131689680;
        public static int parent_gate_title = 2131689681;
        public static int play = 2131689687;
        public static int play_again = 2131689688;
        public static int set_arctic = 2131689700;
        public static int set_birds = 2131689701;
        public static int set_bugs = 2131689702;
        public static int set_dinos = 2131689703;
        public static int set_farm = 2131689704;
        public static int set_forest = 2131689705;
        public static int set_jungle = 2131689706;
        public static int set_ocean = 2131689707;
        public static int set_pets = 2131689708;
        public static int set_safari = 2131689709;
        public static int stickers = 2131689713;
    }

    public static final class style {
        private style() {}

        public static int GlobeButton = 2131755299;
        public static int RoundButton = 2131755335;
        public static int Theme_Shadoo = 2131755644;
    }

    public static final class xml {
        private xml() {}

        public static int locales_config = 2131886082;
    }
}
