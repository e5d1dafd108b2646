package com.zenbevio.androidnotifications;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int icon_0 = 0x7f080161;

        private drawable() {
        }
    }
}
