package com.quavolix.sdk.kernel;

public final class R {
    public static final class string {
        public static final int app_name = 2131296391;
        public static final int web_user_agent;

        static {
            web_user_agent = 2131297662;
        }
    }
}
