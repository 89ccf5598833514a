package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification;

public final class R {

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int file_paths = 2132082690;

        private xml() {
        }
    }

    private R() {
    }

    public static final class color {
        public static int AMRBackground = 2131034112;
        public static int AMRNativeButtonColor = 2131034113;
        public static int app_logo_background = 2131034143;
        public static int black = 2131034148;
        public static int bright_aqua = 2131034149;
        public static int card_bg = 2131034158;
        public static int card_border = 2131034159;
        public static int coral = 2131034164;
        public static int dark_grey = 2131034165;
        public static int deep_coral = 2131034166;
        public static int deep_navy = 2131034167;
        public static int grey = 2131034216;
        public static int ic_banner_background = 2131034219;
        public static int ic_channel_background = 2131034220;
        public static int ic_launcher_background = 2131034221;
        public static int light_grey = 2131034222;
        public static int offline_red = 2131034848;
        public static int online_green = 2131034849;
        public static int primary = 2131034851;
        public static int white = 2131034875;
        public static int yellow = 2131034876;

        private color() {
        }
    }

    public static final class drawable {
        public static int ad_button = 2131165303;
        public static int ad_button_full = 2131165304;
        public static int ad_circle = 2131165305;
        public static int ad_close = 2131165306;
        public static int ad_close_black = 2131165307;
        public static int ad_close_timer = 2131165308;
        public static int ad_flurry_starburst = 2131165309;
        public static int ad_image_back = 2131165310;
        public static int ad_mopub_daa = 2131165311;
        public static int ad_privacy_default_icon = 2131165312;
        public static int ad_test_suite_back = 2131165313;
        public static int ad_waterfall_circle = 2131165314;
        public static int add = 2131165315;
        public static int app_banner = 2131165316;
        public static int assets_2number = 2131165317;
        public static int assets_add = 2131165318;
        public static int assets_advantages = 2131165319;
        public static int assets_blurbg = 2131165320;
        public static int assets_cancel = 2131165321;
        public static int assets_copy = 2131165322;
        public static int assets_extra = 2131165323;
        public static int assets_firstbg = 2131165324;
        public static int assets_full = 2131165325;
        public static int assets_logobig = 2131165326;
        public static int assets_logopremium = 2131165327;
        public static int assets_logosinglesmall = 2131165328;
        public static int assets_notifications = 2131165329;
        public static int assets_number3 = 2131165330;
        public static int assets_numberbg = 2131165331;
        public static int assets_person = 2131165332;
        public static int assets_premiumbg = 2131165333;
        public static int assets_secure = 2131165334;
        public static int assets_stats = 2131165335;
        public static int assets_support = 2131165336;
        public static int assets_time = 2131165337;
        public static int assets_time2 = 2131165338;
        public static int assets_wait = 2131165339;
        public static int button_rounded_background = 2131165350;
        public static int clear = 2131165352;
        public static int custom_progress_dialog = 2131165353;
        public static int dot_yellow = 2131165359;
        public static int edittext_back = 2131165360;
        public static int ic_action_name = 2131165610;
        public static int ic_applogoapp = 2131165611;
        public static int ic_banner_foreground = 2131165614;
        public static int ic_channel_foreground = 2131165615;
        public static int ic_launcher_background = 2131165620;
        public static int ic_launcher_foreground = 2131165621;
        public static int ic_stat_name = 2131165630;
        public static int logo = 2131165631;
        public static int logo_full = 2131165632;
        public static int logo_square = 2131165633;
        public static int node_modules_reactnativecountrypickermodal_lib_assets_images_close = 2131165693;
        public static int node_modules_reactnativecountrypickermodal_lib_assets_images_closeios = 2131165694;
        public static int notification_icon_background = 2131165702;
        public static int person = 2131165707;
        public static int redbox_top_border_background = 2131165708;
        public static int tooltip_frame_dark = 2131165710;

        private drawable() {
        }
    }

    public static final class font {
        public static int poppins_medium = 2131230720;

        private font() {
        }
    }

    public static final class id {
        public static int btn_add = 2131296427;
        public static int btn_cancle = 2131296428;
        public static int btn_premium = 2131296429;
        public static int ccp = 2131296436;
        public static int cv_cancel = 2131296472;
        public static int cv_close = 2131296473;
        public static int et_name = 2131296516;
        public static int et_number = 2131296517;
        public static int fl_plan_1 = 2131296533;
        public static int fl_plan_2 = 2131296534;
        public static int fl_plan_3 = 2131296535;
        public static int imageView = 2131296566;
        public static int imageView4 = 2131296567;
        public static int includeProfile1 = 2131296573;
        public static int includeProfile2 = 2131296574;
        public static int iv_close = 2131296582;
        public static int iv_settings = 2131296583;
        public static int linearLayoutCompat = 2131296594;
        public static int linearLayoutCompat2 = 2131296595;
        public static int ll_sel_picheader = 2131296600;
        public static int nav_privacy_policy = 2131296661;
        public static int nav_rate_us = 2131296662;
        public static int nav_share = 2131296663;
        public static int profile1 = 2131296704;
        public static int profile2 = 2131296705;
        public static int progressBar1 = 2131296706;
        public static int pv_vieeww = 2131296709;
        public static int rv_list = 2131296724;
        public static int textView = 2131296821;
        public static int textView2 = 2131296822;
        public static int textView3 = 2131296823;
        public static int textView4 = 2131296824;
        public static int textView5 = 2131296825;
        public static int textView6 = 2131296826;
        public static int tv1MonthlyAmount = 2131296857;
        public static int tv1WeeklyAmount = 2131296858;
        public static int tv3MonthAmount = 2131296859;
        public static int tv_date = 2131296860;
        public static int tv_duration = 2131296861;
        public static int tv_loader = 2131296862;
        public static int tv_name = 2131296863;
        public static int tv_notification_status = 2131296864;
        public static int tv_number = 2131296865;
        public static int tv_offline_time = 2131296866;
        public static int tv_online_time = 2131296867;
        public static int tv_period = 2131296868;
        public static int tv_time = 2131296869;
        public static int webView = 2131296884;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131492892;
        public static int activity_membership = 2131492893;
        public static int activity_privacy_policy = 2131492894;
        public static int activity_splash = 2131492895;
        public static int item_activity = 2131492914;
        public static int item_new_profile = 2131492915;
        public static int item_profile = 2131492916;
        public static int pop_add_profile = 2131492978;
        public static int pop_getprimum = 2131492979;
        public static int progressdialog = 2131492980;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_setting = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int app_logo = 2131689472;
        public static int app_logo_foreground = 2131689473;
        public static int app_logo_round = 2131689474;
        public static int ic_banner = 2131689475;
        public static int ic_launcher = 2131689476;
        public static int ic_launcher_foreground = 2131689477;
        public static int ic_launcher_round = 2131689478;
        public static int launch_screen = 2131689479;

        private mipmap() {
        }
    }

    public static final class string {
        public static int activities = 2131886107;
        public static int add_new_profile = 2131886108;
        public static int app_name = 2131886110;
        public static int cancel = 2131886118;
        public static int close = 2131886124;
        public static int get_subscription = 2131886131;
        public static int offline = 2131886235;
        public static int online = 2131886236;
        public static int open = 2131886237;
        public static int parental_mode_get_instant_notification = 2131886238;
        public static int premium = 2131886244;
        public static int privacy_policy_url = 2131886245;
        public static int rate_us_url = 2131886246;
        public static int waiting_for_online_activity = 2131886256;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_WA = 2131951730;
        public static int Theme_Transparent = 2131952233;
        public static int Theme_WA = 2131952234;

        private style() {
        }
    }
}
