package com.melvetro.unisdk.uniLibrary.build;

public final class R {
    public final static class layout {
        private layout() {}
        public static final int uni_logo_splash = 2131034117;
    }

    public final static class drawable {
        private drawable() {}
        public static final int uni_library_dun = 2130903126;
        public static final int notification_bg = 2130903094;
    }

    public final static class string {
        private string() {}
        public static final int app_name = 2131099648;
    }

    public final static class id {
        private id() {}
        public static final int fy_splash_root = 2130968654;
        public static final int uni_splash_logo = 2130968753;
    }

    private R() {}
}
