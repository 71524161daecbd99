package pelmerio.urgences;

public final class R {

    public static final class color {
        public static int colorPrimary = 2131034157;
        public static int colorPrimaryDark = 2131034158;

        private color() {
        }
    }

    public static final class drawable {
        public static int home = 2131165339;
        public static int ic_launcher_background = 2131165344;
        public static int logo = 2131165353;

        private drawable() {
        }
    }

    public static final class id {
        public static int WebView = 2131230734;
        public static int adView = 2131230791;
        public static int icon = 2131230937;
        public static int imageView = 2131230944;
        public static int linear_layout = 2131230964;
        public static int message = 2131230993;
        public static int title = 2131231184;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_splash = 2131427357;
        public static int notification = 2131427426;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int banner_ad_unit_id = 2131689502;
        public static int default_web_client_id = 2131689531;
        public static int gcm_defaultSenderId = 2131689538;
        public static int google_api_key = 2131689539;
        public static int google_app_id = 2131689540;
        public static int google_crash_reporting_api_key = 2131689541;
        public static int google_storage_bucket = 2131689542;
        public static int logo = 2131689546;
        public static int message = 2131689584;
        public static int project_id = 2131689652;
        public static int title = 2131689660;
        public static int todo = 2131689661;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131755017;

        private style() {
        }
    }

    private R() {
    }
}
