// Stand-in for the Alibaba auth (Baichuan login) SDK (not served by any registry): its shared context holder.
package com.ali.auth.third.core.context;

import android.content.Context;

public class KernelContext {
    /** Application context, set when the trade SDK is initialised. */
    public static volatile Context context;
}
