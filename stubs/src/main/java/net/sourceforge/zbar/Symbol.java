// Stand-in for ZBar (net.sourceforge.zbar, served in me.dm7.barcodescanner:zbar): see Config.
package net.sourceforge.zbar;

/** One decoded code: its type (ZBar's numbers) and text. */
public class Symbol {
    public static final int NONE = 0;
    public static final int EAN8 = 8;
    public static final int UPCE = 9;
    public static final int ISBN10 = 10;
    public static final int UPCA = 12;
    public static final int EAN13 = 13;
    public static final int ISBN13 = 14;
    public static final int CODE39 = 39;
    public static final int QRCODE = 64;
    public static final int CODE128 = 128;

    private final int type;
    private final String data;

    Symbol(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
