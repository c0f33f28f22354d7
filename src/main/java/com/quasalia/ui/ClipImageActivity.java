/*
 * Shows an image from a file path in a crop view, lets the user crop it, and saves the cropped
 * bitmap as a compressed file whose path goes back to a caller-supplied listener. Callers go
 * through enterActivity, which starts the screen and stores the path, retry mode, listener and
 * zoom value in static fields that the instance reads while building its views, so that state is
 * shared by every instance. The confirm button crops and saves asynchronously, then recycles the
 * bitmap on the UI thread and passes the cache path, or null, to ClipListener.onClipped or a toast
 * before closing. The retry button reports onRetry and the back key reports onCancel. Most methods
 * first ask PatchProxy.proxy and return at once when it reports the call as supported.
 */
package com.quasalia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.utils.AppStorageUtils;
import com.quasalia.utils.BitmapUtil;
import com.quasalia.view.cropper.CropImageView;
import com.talvotix.utils.ToastUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 图片裁剪
 */
public class ClipImageActivity extends AbsFragmentActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static double zoomValue;
    /**
     * Read by initUI to label the retry button and passed back through onRetry; being static, it
     * keeps the value from the latest enterActivity call.
     */
    private static RetryFrom mRetryFrom = RetryFrom.CAMERA;
    /**
     * File path that initLogic decodes into the crop view.
     */
    private static String mUri;
    /**
     * Decides whether the retry button is shown at all.
     */
    private static boolean bShowRetry;

    /**
     * Static, so it stays reachable after the screen closes until the next enterActivity call
     * replaces it; every callback site checks it for null first.
     */
    private static ClipListener clipListener;
    private CropImageView cropImageShow;
    private TextView btnOK;
    private TextView btnNO;
    private View mContentView;
    /**
     * Name handed to the async save and to AppStorageUtils.getCachePath, so every save reuses the
     * same file name.
     */
    private String cLipedImageName = "clip_image.jpg";
    /**
     * Holds the cropped bitmap while its async save runs; the save callback and onDestroy clear
     * it.
     */
    private Bitmap finalBitmap;
    int statusBarHeight = 0, titleBarHeight = 0, titleMyBarHeight = 0;
    int[] loc = new int[2];
    /**
     * Created with no looper argument, so it posts to the thread that builds the activity.
     */
    Handler mHandler = new Handler();

    public enum RetryFrom {
        CAMERA,
        ALBUM;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen. The statics are written
     * after startActivity; the launch is queued, so the new screen reads them later while it
     * builds its views.
     */
    public static void enterActivity(Context context, String uri, boolean showRetry, RetryFrom retryFrom, double zoomVal, ClipListener listener) {
        // Primitive arguments are boxed into the Object[] while the Class[] records their
        // primitive types.
        if (PatchProxy.proxy(new Object[]{context, uri, new Byte(showRetry ? (byte) 1 : (byte) 0), retryFrom, new Double(zoomVal), listener}, null, changeQuickRedirect, true, 1630, new Class[]{Context.class, String.class, Boolean.TYPE, RetryFrom.class, Double.TYPE, ClipListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, ClipImageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        mUri = uri;
        mRetryFrom = retryFrom;
        bShowRetry = showRetry;
        clipListener = listener;
        zoomValue = zoomVal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1626, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent and kept in mContentView so the delayed runnable in initUI can
        // read its window position.
        mContentView = LayoutInflater.from(this).inflate(R.layout.activity_clip_image, null);
        setContentView(mContentView);
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initializeViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initLogic must run after initUI, because it loads the image into cropImageShow, which
        // initUI looks up.
        initilizeTopBar();
        initUI();
        initLogic();
    }

    private void initilizeTopBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView textView = (TextView) findViewById(R.id.mTopBarText);
        // The top-bar back arrow only calls finish, so unlike the back key it never reports
        // onCancel.
        findViewById(R.id.mTopBarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onMethodEnter returns true, the handler reports onIntercept and returns
                // without closing; otherwise each later return reports onMethodExit.
                if (AnnaReceiver.onMethodEnter("com.quasalia.ui.ClipImageActivity$1", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.quasalia.ui.ClipImageActivity$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1640, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.quasalia.ui.ClipImageActivity$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                finish();
                AnnaReceiver.onMethodExit("com.quasalia.ui.ClipImageActivity$1", this, "onClick", new Object[]{v}, "V");
            }
        });
        textView.setText("移动和裁剪");
    }

    @Override
    public void initializeData() {

    }

    private void initUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cropImageShow = (CropImageView) findViewById(R.id.cropimage_filter_show_iv);
        btnOK = (TextView) findViewById(R.id.btnOK);
        btnNO = (TextView) findViewById(R.id.btnNO);
        // Visibility comes from bShowRetry and the label from mRetryFrom: CAMERA gives 重拍, ALBUM
        // gives 重选.
        if (bShowRetry) {
            btnNO.setVisibility(View.VISIBLE);
        } else {
            btnNO.setVisibility(View.GONE);
        }
        if (mRetryFrom.equals(RetryFrom.CAMERA)) {
            btnNO.setText("重拍");
        } else if (mRetryFrom.equals(RetryFrom.ALBUM)) {
            btnNO.setText("重选");
        }

        // After 200 ms the content view's window x and y are written into loc.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1641, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mContentView.getLocationInWindow(loc);
            }
        }, 200);
        setListener();
    }

    private void initLogic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The decoded bitmap goes straight into the crop view; cropping later works on this image.
        Bitmap mOriginBitmap = BitmapUtil.decodeSampledFile(mUri);
        cropImageShow.setImageBitmap(mOriginBitmap);
    }

    private void setListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.quasalia.ui.ClipImageActivity$3", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.quasalia.ui.ClipImageActivity$3", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1642, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.quasalia.ui.ClipImageActivity$3", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                // The screen stays open until getBitmap's callback runs: a non-null path goes to
                // onClipped, null shows a toast, and either way finish follows. If getBitmap
                // throws before saving, no callback comes and the screen stays open.
                getBitmap(new ResultListener() {
                    @Override
                    public void onResult(String s) {
                        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1643, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (s != null) {
                            if (clipListener != null) {
                                clipListener.onClipped(s);
                            }
                        } else {
                            ToastUtil.getInstance(ClipImageActivity.this).showShort("头像截取不成功");
                        }
                        finish();
                    }
                });
                AnnaReceiver.onMethodExit("com.quasalia.ui.ClipImageActivity$3", this, "onClick", new Object[]{v}, "V");
            }
        });
        btnNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.quasalia.ui.ClipImageActivity$4", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.quasalia.ui.ClipImageActivity$4", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1644, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.quasalia.ui.ClipImageActivity$4", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                // Reports which source to retry from and closes; the listener decides how to pick
                // a new image.
                if (clipListener != null) {
                    clipListener.onRetry(mRetryFrom);
                }
                finish();
                AnnaReceiver.onMethodExit("com.quasalia.ui.ClipImageActivity$4", this, "onClick", new Object[]{v}, "V");
            }
        });
    }

    /**
     * Receives the saved file's path, or null when the save failed.
     */
    public interface ResultListener {
        void onResult(String filePath);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // finalBitmap is still held here only if the screen closes before the async save has
        // reported back. The save callback recycles it once the save has finished.
        if (null != finalBitmap) {
            finalBitmap = null;
        }
    }

    /**
     * Reached only from the back key; finish is called before onCancel is reported.
     */
    private void handleFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
        if (clipListener != null) {
            clipListener.onCancel();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handleFinish();
    }

    /**
     * Crops the current view, keeps the result in finalBitmap and hands it to compressAndSaveAsync
     * with the constants 640f and 50 * 1024L (51200); the listener is called only from the save
     * callback.
     */
    private void getBitmap(final ResultListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1637, new Class[]{ResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // 首先初始化路径
        final String filename;
        try {
            filename = cLipedImageName;
            if (cropImageShow != null) {
                // 去得到这个bitmap
                final Bitmap clippedBitmap = cropImageShow.getCroppedImage();
                finalBitmap = clippedBitmap;
                // OnSaveResult may be called on any thread, so its work is posted with
                // runOnUiThread, keeping the recycle, toast and listener call on the UI thread.
                BitmapUtil.compressAndSaveAsync(getApplicationContext(), 640f, 50 * 1024L, clippedBitmap, filename, new BitmapUtil.SaveCallback() {
                    @Override
                    public void OnSaveResult(final boolean result, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect, false, 1645, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1646, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                try {
                                    // The bitmap given to this save is freed here, and the field
                                    // is cleared if it still refers to it.
                                    clippedBitmap.recycle();
                                    System.gc();
                                    // Guards against a newer save: if OK is pressed twice, two
                                    // saves run, each recycles its own bitmap, and only the one
                                    // still stored in finalBitmap clears the field.
                                    if (finalBitmap == clippedBitmap) {
                                        finalBitmap = null;
                                    }
                                    // On failure the listener gets null, so the OK handler adds
                                    // its own 头像截取不成功 toast after this 图片获取失败 one and then closes.
                                    if (!result) {
                                        if (listener != null) {
                                            listener.onResult(null);
                                        }
                                        ToastUtil.getInstance(ClipImageActivity.this).showShort("图片获取失败");

                                    } else {
                                        // On success the reported path is the cache path built
                                        // from the same file name the save used.
                                        String cachePath = AppStorageUtils.getCachePath(filename);
                                        if (listener != null) {
                                            listener.onResult(cachePath);
                                        }
                                    }
                                } catch (Exception e) {
                                    // An exception thrown here, including from the listener, is
                                    // only printed, so the listener may never run and the screen
                                    // stays open.
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });
            }
        } catch (Exception e) {
            // Covers a failure while cropping or starting the save; the listener is then never
            // called.
            e.printStackTrace();
        }
    }

    private void getBarHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        titleBarHeight = getWindow().findViewById(android.R.id.content).getTop() - statusBarHeight;

    }

    private Bitmap takeScreenShot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1639, new Class[0], Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        com.orhanobut.logger.Logger.w(" view.getDrawingCacheQuality():" + view.getDrawingCacheQuality(), new Object[0]);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        return view.getDrawingCache();
    }

    /**
     * Caller's hooks: onClipped gets the saved path, onCancel follows the back key, and onRetry
     * gets the source chosen in enterActivity.
     */
    public interface ClipListener {
        void onClipped(String filePath);

        void onCancel();

        void onRetry(RetryFrom retryFrom);
    }
}
