package com.seltevan.wood.block.puzzle;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int gp_appicon = 0x7f080133;
        public static int main_topscore_crown = 0x7f08016e;
        public static int setting_panel = 0x7f080225;
        public static int widget_bg = 0x7f080288;

        private drawable() {
        }
    }

    public static final class id {
        public static int widget_face = 0x7f0a02ed;
        public static int widget_highscore = 0x7f0a02ee;
        public static int widget_icon = 0x7f0a02ef;
        public static int widget_message = 0x7f0a02f0;

        private id() {
        }
    }

    public static final class mipmap {
        public static int app_icon = 0x7f0f0000;
        public static int app_icon_round = 0x7f0f0001;
        public static int ic_launcher_background = 0x7f0f0002;
        public static int ic_launcher_foreground = 0x7f0f0003;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f120026;

        private string() {
        }
    }

    public static final class xml {
        public static int highscore_widget_info = 0x7f150002;

        private xml() {
        }
    }
}
