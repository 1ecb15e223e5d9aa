package com.melvetro.channel.build;

public final class R {

    private R() {}

    public static final class xml {
        public static final int sdk_file_paths = 0x7f070001;

        private xml() {}
    }
}
