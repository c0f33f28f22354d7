// Stand-in for ZBar (net.sourceforge.zbar, served in me.dm7.barcodescanner:zbar): its decoder is a native library
// built for phones that the JVM host can't load; these classes hand the decoding on to ZXing.
package net.sourceforge.zbar;

/** Scanner settings (ZBar's config ids). */
public final class Config {
    public static final int ENABLE = 0;
    public static final int X_DENSITY = 256;
    public static final int Y_DENSITY = 257;

    private Config() {
    }
}
