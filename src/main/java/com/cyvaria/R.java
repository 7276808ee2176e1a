package com.cyvaria;

public final class R {
    private R() {}

    public static final class bool {
        public static final int isTablet = 2131034115;

        private bool() {}
    }

    public static final class string {
        public static final int last_update_test_preferences = 2131820667;
        public static final int loading = 2131820677;
        public static final int no = 2131820716;
        public static final int ok = 2131820726;
        public static final int please_wait = 2131820740;
        public static final int update_test = 2131820812;
        public static final int you_are_not_updated_message = 2131820816;
        public static final int you_are_not_updated_title = 2131820817;
        public static final int you_are_updated_message = 2131820818;
        public static final int you_are_updated_title = 2131820819;
        public static final int yes = 2131820815;

        private string() {}
    }
}
