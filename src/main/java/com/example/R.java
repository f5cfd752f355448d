package com.example;

public final class R {
    public static final class color {
        public static int black = 2130837506;
        public static int purple_200 = 2130837511;
        public static int purple_500 = 2130837512;
        public static int purple_700 = 2130837513;
        public static int teal_200 = 2130837514;
        public static int teal_700 = 2130837515;
        public static int white = 2130837518;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_bot = 2130968576;
        public static int ic_dark_mode = 2130968583;
        public static int ic_draw = 2130968584;
        public static int ic_fire = 2130968585;
        public static int ic_group = 2130968586;
        public static int ic_launcher_background = 2130968587;
        public static int ic_launcher_foreground = 2130968588;
        public static int ic_light_mode = 2130968589;
        public static int ic_restart = 2130968590;
        public static int ic_rps_paper = 2130968591;
        public static int ic_rps_rock = 2130968592;
        public static int ic_rps_scissors = 2130968593;
        public static int ic_shield = 2130968594;
        public static int ic_sparkle = 2130968595;
        public static int ic_trophy = 2130968596;
        public static int ic_volume_off = 2130968597;
        public static int ic_volume_up = 2130968598;
        public static int img_rps_icon_fg_1796568232372 = 2130968599;

        private drawable() {
        }
    }

    public static final class font {
        public static int fredoka = 2131034112;
        public static int plus_jakarta_sans = 2131034113;

        private font() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131296256;
        public static int ic_launcher_round = 2131296257;

        private mipmap() {
        }
    }

    public static final class string {
        public static int action_new_match = 2131361792;
        public static int action_play_again = 2131361793;
        public static int action_reset_scores = 2131361794;
        public static int app_name = 2131361796;
        public static int app_tagline = 2131361797;
        public static int cd_choose_paper = 2131361805;
        public static int cd_choose_rock = 2131361806;
        public static int cd_choose_scissors = 2131361807;
        public static int cd_move_locked = 2131361808;
        public static int cd_reset_scores = 2131361809;
        public static int cd_sound_off = 2131361810;
        public static int cd_sound_on = 2131361811;
        public static int cd_switch_dark_theme = 2131361812;
        public static int cd_switch_light_theme = 2131361813;
        public static int first_to_target = 2131361819;
        public static int footer_brand_friendsbuddy = 2131361820;
        public static int footer_brand_wbms = 2131361821;
        public static int footer_middle = 2131361822;
        public static int footer_prefix = 2131361823;
        public static int footer_url_friendsbuddy = 2131361824;
        public static int footer_url_wbms = 2131361825;
        public static int format_best_of_3 = 2131361826;
        public static int format_best_of_5 = 2131361827;
        public static int format_endless = 2131361828;
        public static int match_bot_champion = 2131361888;
        public static int match_p1_champion = 2131361889;
        public static int match_p2_champion = 2131361890;
        public static int match_you_champion = 2131361891;
        public static int mode_smart_bot = 2131361892;
        public static int mode_two_players = 2131361893;
        public static int mode_vs_bot = 2131361894;
        public static int move_paper = 2131361895;
        public static int move_paper_beats = 2131361896;
        public static int move_rock = 2131361897;
        public static int move_rock_beats = 2131361898;
        public static int move_scissors = 2131361899;
        public static int move_scissors_beats = 2131361900;
        public static int outcome_bot_wins = 2131361903;
        public static int outcome_draw = 2131361904;
        public static int outcome_p1_wins = 2131361905;
        public static int outcome_p2_wins = 2131361906;
        public static int outcome_you_win = 2131361907;
        public static int player_bot = 2131361908;
        public static int player_one = 2131361909;
        public static int player_two = 2131361910;
        public static int player_you = 2131361911;
        public static int prompt_choose_move = 2131361912;
        public static int prompt_clashing = 2131361913;
        public static int prompt_p1_secret = 2131361914;
        public static int prompt_p2_secret = 2131361915;
        public static int recent_rounds_label = 2131361918;
        public static int rule_paper_rock = 2131361919;
        public static int rule_rock_scissors = 2131361920;
        public static int rule_same_move = 2131361921;
        public static int rule_scissors_paper = 2131361922;
        public static int score_draws = 2131361923;
        public static int status_locked_in = 2131361929;
        public static int status_waiting = 2131361930;
        public static int streak_label = 2131361931;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_MyApplication = 2131427338;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131558400;
        public static int data_extraction_rules = 2131558401;

        private xml() {
        }
    }

    private R() {
    }
}
