// Stand-in for ZBar (net.sourceforge.zbar, served in me.dm7.barcodescanner:zbar): see Config.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/** Scans the crop of a luminance frame with ZXing's readers; the densities only thin ZBar's own scan lines. */
public class ImageScanner {
    private SymbolSet results = new SymbolSet();

    public void setConfig(int symbology, int config, int value) {
    }

    /** Number of codes found; they are then in getResults(). */
    public int scanImage(Image image) {
        results = new SymbolSet();
        if (image.data == null || image.data.length < image.width * image.height) {
            return 0;
        }
        int left = clamp(image.cropX, image.width);
        int top = clamp(image.cropY, image.height);
        int w = Math.min(image.cropWidth, image.width - left);
        int h = Math.min(image.cropHeight, image.height - top);
        if (w <= 0 || h <= 0) {
            left = 0;
            top = 0;
            w = image.width;
            h = image.height;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                left, top, w, h, false);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            results.add(new Symbol(type(result.getBarcodeFormat()), result.getText()));
        } catch (NotFoundException e) {
            return 0;
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    private static int type(BarcodeFormat format) {
        switch (format) {
            case QR_CODE:
                return Symbol.QRCODE;
            case EAN_8:
                return Symbol.EAN8;
            case EAN_13:
                return Symbol.EAN13;
            case UPC_A:
                return Symbol.UPCA;
            case UPC_E:
                return Symbol.UPCE;
            case CODE_39:
                return Symbol.CODE39;
            case CODE_128:
                return Symbol.CODE128;
            default:
                return Symbol.NONE;
        }
    }
}
