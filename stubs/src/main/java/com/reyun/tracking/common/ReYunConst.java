// Stand-in for the Reyun tracking SDK (not served by any registry): its debug switch (shrunk name a).
package com.reyun.tracking.common;

public class ReYunConst {
    /** Debug logging switch. */
    public static volatile boolean a;
}
