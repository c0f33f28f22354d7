package com.oblatia.sdk.appcompat;

public final class R {
    public static final class string {
        public static final int web_user_agent = 2131297662;

        public static final int app_name = 2131296391;
    }
}
