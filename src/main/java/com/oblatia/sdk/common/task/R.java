package com.oblatia.sdk.common.task;

public final class R
{
    public static final class string
    {

        public static final int app_name = 0x7f090087;
        public static final int web_user_agent = 0x7f09057e;

        public string()
        {
        }
    }


    public R()
    {
    }
}
