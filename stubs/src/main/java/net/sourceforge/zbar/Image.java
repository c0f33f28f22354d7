// Stand-in for ZBar (net.sourceforge.zbar, served in me.dm7.barcodescanner:zbar): see Config.
package net.sourceforge.zbar;

/** A camera frame: width, height, format ("Y800": the luminance plane first), data and the crop to scan. */
public class Image {
    final int width;
    final int height;
    final String format;
    int cropX;
    int cropY;
    int cropWidth;
    int cropHeight;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
        setCrop(0, 0, width, height);
    }

    public void setCrop(int x, int y, int w, int h) {
        cropX = x;
        cropY = y;
        cropWidth = w;
        cropHeight = h;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
