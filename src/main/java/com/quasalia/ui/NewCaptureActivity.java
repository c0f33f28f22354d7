/*
 * Shows a camera preview behind a finder frame, decodes barcodes from the preview frames with
 * zbar, and routes the decoded text by its URL. surfaceCreated opens the camera, and
 * surfaceChanged starts the preview with a per-frame callback and an auto-focus loop. Each frame
 * goes to a fresh DecodeTask only when the previous task has finished, so at most one decode runs
 * at a time. Non-empty text triggers a beep and vibration, then opens one of two result screens
 * for http text or shows a toast otherwise, and the activity finishes in every one of these cases.
 * The camera is released in surfaceDestroyed and the beep player in onDestroy.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.utils.BitmapFileUtils;
import com.quasalia.view.FinderView;
import com.talvotix.utils.ToastUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dalvatia.SaoMiaoResultActivity;

import java.io.IOException;
import java.util.Locale;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 * 新的扫码页面
 */
public class NewCaptureActivity extends AbsFragmentActivity implements SurfaceHolder.Callback {
    /**
     * Read by each PatchProxy.proxy call below. When a call reports isSupported, the method
     * returns (or returns the proxied result) without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SurfaceHolder mHolder;
    private SurfaceView surface_view;
    private FinderView finder_view;
    /**
     * Null when Camera.open failed or after surfaceDestroyed released the camera. surfaceChanged
     * and doAutoFocus both rely on that null state.
     */
    private Camera mCamera;
    private ImageScanner scanner;
    private Handler autoFocusHandler;
    /**
     * Holds the most recent decode task. Its ready flag gates onPreviewFrame, and it is replaced
     * for every decoded frame because an AsyncTask instance can be executed only once.
     */
    private DecodeTask asyncDecode;
    static {
        // Loads the native iconv library when the class is initialized, before any scanner or
        // image is created.
        System.loadLibrary("iconv");
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2058, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void setContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2059, new Class[0], void.class).isSupported) {
            return;
        } else {
            setContentView(R.layout.activity_new_capture);
        }
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initializeViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2060, new Class[0], void.class).isSupported) {
            return;
        } else {
            initilizeTopBar();
            init();
            // The beep is enabled only in normal ringer mode, so silent and vibrate modes clear
            // it. This must be set before initBeepSound, which creates the player only when
            // playBeep is true.
            playBeep = true;
            AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false;
            }
            initBeepSound();
            // Set once here and cleared after the first vibration, so a scan vibrates at most once
            // per activity instance.
            vibrate = true;
        }
    }

    @Override
    public void initializeData() {

    }

    /**
     * 初始化导航栏
     */
    private void initilizeTopBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2061, new Class[0], void.class).isSupported) {
            return;
        } else {
            TextView mTopBarBack;
            TextView mTopBarText;
            mTopBarBack = (TextView) findViewById(R.id.mTopBarBack);
            mTopBarBack.setCompoundDrawables(BitmapFileUtils.getDrawableWithBounds(NewCaptureActivity.this, R.drawable.btn_topbar_white_back), null, null, null);
            mTopBarBack.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View view) {
                    // The AnnaReceiver hooks bracket the click. If onMethodEnter returns true, the
                    // click is intercepted and finish is not called; otherwise onMethodExit is
                    // reported on both remaining paths.
                    if (AnnaReceiver.onMethodEnter("com.quasalia.ui.NewCaptureActivity$1", this, "onClick", new Object[]{view}, "V")) {
                        AnnaReceiver.onIntercept("com.quasalia.ui.NewCaptureActivity$1", this, "onClick", new Object[]{view}, "V");
                    } else if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2068, new Class[]{View.class}, void.class).isSupported) {
                        AnnaReceiver.onMethodExit("com.quasalia.ui.NewCaptureActivity$1", this, "onClick", new Object[]{view}, "V");
                    } else {
                        finish();
                        AnnaReceiver.onMethodExit("com.quasalia.ui.NewCaptureActivity$1", this, "onClick", new Object[]{view}, "V");
                    }
                }
            });
            mTopBarText = (TextView) findViewById(R.id.mTopBarText);
            mTopBarText.setText("扫描二维码");
        }
    }

    /**
     * 初始化
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2062, new Class[0], void.class).isSupported) {
            return;
        } else {
            surface_view = (SurfaceView) findViewById(R.id.surface_view);
            finder_view = (FinderView) findViewById(R.id.finder_view);
            mHolder = surface_view.getHolder();
            // Push-buffer surfaces let the camera draw its preview straight into the surface.
            // Older Android versions need this setting, and newer ones ignore it.
            mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Registering the callback makes surfaceCreated, surfaceChanged and surfaceDestroyed
            // drive the camera's lifecycle.
            mHolder.addCallback(this);
            scanner = new ImageScanner();
            // Symbol type 0 applies the setting to all symbologies. A density of 3 makes the
            // scanner examine every third pixel row and column, trading thoroughness for speed.
            scanner.setConfig(0, Config.Y_DENSITY, 3);
            scanner.setConfig(0, Config.X_DENSITY, 3);
            autoFocusHandler = new Handler();
            // This first task is never executed. It only supplies ready == true, so the first
            // preview frame gets decoded.
            asyncDecode = new DecodeTask();
        }
    }
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 2063, new Class[]{SurfaceHolder.class}, void.class).isSupported) {
            return;
        } else {
            try{
                // Camera.open throws when the camera is busy or access is refused. mCamera then
                // stays null, and surfaceChanged handles that case.
                mCamera = Camera.open();
            }catch(Exception ex){
                mCamera = null;
            }
        }
    }
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 2064, new Class[]{SurfaceHolder.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        } else {
            if (mHolder.getSurface() == null){
                return;
            }

            // stop preview before making changes
            try {
                // When opening failed, mCamera is null and this call throws. That makes this catch
                // also the path for a missing camera: it shows the permission toast and finishes
                // the activity.
                mCamera.stopPreview();
            }catch (Exception e){
                ToastUtil.getInstance(this).showShort("照相机权限被禁止，请手动开启");
                mCamera = null;
                NewCaptureActivity.this.finish();
                return;
            }

            // start preview with new settings
            try {
                // Rotating the display by 90 degrees suits portrait, but the frames delivered to
                // the callback keep the sensor orientation. That is why onPreviewFrame swaps width
                // and height for the finder rect.
                mCamera.setDisplayOrientation(90);
                mCamera.setPreviewDisplay(mHolder);
                mCamera.setPreviewCallback(previewCallback);
                mCamera.startPreview();
                // Starts the focus loop: autoFocusCallback posts doAutoFocus after one second, and
                // doAutoFocus calls autoFocus again.
                mCamera.autoFocus(autoFocusCallback);
            } catch (Exception e){
                // Failures are only logged, so the screen stays open without a preview.
                Log.d("DBG", "Error starting camera preview: " + e.getMessage());
            }
        }
    }
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback()
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onPreviewFrame(byte[] data, Camera camera)
        {
            if (PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 2069, new Class[]{byte[].class, Camera.class}, void.class).isSupported) {
                return;
            } else if (asyncDecode.isReady()) {
                if (camera == null) {
                    return;
                }

                //获取扫描框区域对应摄像头返回图片的旋转角度rect
                Camera.Size size = camera.getParameters().getPreviewSize();
                // Y800 is 8-bit grayscale. The default NV21 preview buffer starts with width ×
                // height luminance bytes, so zbar reads that plane directly; for example, a
                // 1280×720 preview yields 921600 grey bytes.
                Image barcode = new Image(size.width, size.height,
                        "Y800");
                // Height and width are passed swapped to match the 90-degree display rotation. The
                // returned rect limits scanning to the area under the finder frame.
                Rect rect = finder_view.getScanImageRect(size.height, size.width);
                barcode.setCrop(rect.top, rect.left, rect.bottom, rect.right);
                barcode.setData(data);
                // A new task is built because each AsyncTask runs only once. Clearing ready before
                // execute makes later frames skip decoding even before doInBackground has started.
                asyncDecode = new DecodeTask();
                asyncDecode.ready = false;
                asyncDecode.execute(barcode);
            }
        }
    };
    // Mimic continuous auto-focusing
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback()
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onAutoFocus(boolean success, Camera camera)
        {
            if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), camera}, this, changeQuickRedirect, false, 2070, new Class[]{boolean.class, Camera.class}, void.class).isSupported) {
                return;
            } else {
                // The loop waits 1000 ms on the main-thread handler before focusing again, whether
                // or not this focus attempt succeeded.
                autoFocusHandler.postDelayed(doAutoFocus, 1000);
            }
        }
    };
    private Runnable doAutoFocus = new Runnable()
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run()
        {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2071, new Class[0], void.class).isSupported) {
                return;
            } else if ((mCamera == null) || (autoFocusCallback == null)) {
                return;
            } else {
                mCamera.autoFocus(autoFocusCallback);
            }
        }
    };
    /**
     * decode runs off the main thread in doInBackground, and handleResult runs on the main thread
     * from onPostExecute. Because the result type is Void, the text travels between them through
     * decodedText.
     */
    private class DecodeTask extends AsyncTask<Image, Void, Void>
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean ready = true;
        /**
         * An empty string means nothing was found, and handleResult ignores empty text.
         */
        private String decodedText = "";
        @Override
        protected Void doInBackground(Image[] images)
        {
            return decode(images);
        }
        @Override
        public void onPostExecute(Void empty)
        {
            handleResult(empty);
        }
        public Void decode(Image... images)
        {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 2073, new Class[]{Image[].class}, Void.class);
            if (proxyResult.isSupported) {
                return (Void) proxyResult.result;
            } else {
                ready = false;
                StringBuilder sb = new StringBuilder();
                int result = 0;
                // Only the first image is read; onPreviewFrame always passes exactly one.
                Image image = images[0];
                // scanImage returns the number of symbols found, so 0 leaves the text empty.
                result = scanner.scanImage(image);
                if (result != 0)
                {
                    SymbolSet syms = scanner.getResults();
                    for (Symbol sym : syms)
                    {
                        switch (sym.getType())
                        {
                            case Symbol.ISBN10:
                                sb.append(sym.getData() + "\n");
                                break;
                            case 0:
                                sb.append(sym.getData() + "\n");
                                break;
                            case 14:
                                sb.append(sym.getData() + "\n");
                                break;
                            case 38:
                                sb.append(sym.getData() + "\n");
                                break;
                            case Symbol.QRCODE:
                                sb.append(sym.getData() + "\n");
                                break;
                            case 128:
                                sb.append(sym.getData() + "\n");
                                break;
                            default:
                                sb.append(sym.getData() + "\n");
                        }
                    }
                }
                // Written on the background thread and read on the main thread in handleResult
                // once the task has finished.
                decodedText = sb.toString();
                return null;
            }
        }
        public void handleResult(Void result)
        {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2074, new Class[]{Void.class}, void.class).isSupported) {
                return;
            } else {
                super.onPostExecute(result);
                // Restoring ready means an empty result lets the next preview frame be decoded, so
                // scanning simply continues.
                ready = true;
                if ((decodedText != null) && (!"".equals(decodedText)))
                {
                    playBeepSoundAndVibrate();
                    // The "http" prefix also matches "https" text.
                    if (decodedText.startsWith("http")) {
                        if (isOwnHost(decodedText)) {
                            Intent it = new Intent(NewCaptureActivity.this, SaoMiaoResultActivity.class);
                            it.putExtra("mSaomiaoResult", decodedText);
                            startActivity(it);
                            NewCaptureActivity.this.finish();
                        } else {
                            Intent intent = new Intent(NewCaptureActivity.this, ErweimaResultActivity.class);
                            intent.putExtra("result", decodedText);
                            startActivity(intent);
                            NewCaptureActivity.this.finish();
                        }
                    } else {
                        // Text that does not start with "http" only gets a toast, and the screen
                        // closes.
                        ToastUtil.getInstance(NewCaptureActivity.this).show("只支持网址扫描", Toast.LENGTH_SHORT);
                        NewCaptureActivity.this.finish();
                    }
                }
            }
        }
        public boolean isReady()
        {
            return (ready);
        }
    };
    private boolean isOwnHost(String text) {
        // Text without a scheme parses to a null host, which returns false. Lowercasing with
        // Locale.ROOT makes the suffix test ignore case regardless of the default locale. A bare
        // "host.example" fails the check, because a leading dot is required.
        String host = Uri.parse(text.trim()).getHost();
        return host != null && host.toLowerCase(Locale.ROOT).endsWith(".host.example");
    }
    private boolean playBeep;
    private MediaPlayer mediaPlayer;
    private boolean vibrate;
    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Scale applied to both channels relative to the stream volume, so the beep plays at one tenth
     * of it.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * 声音加载
     */
    private void initBeepSound() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2066, new Class[0], void.class).isSupported) {
            return;
        } else if (playBeep && mediaPlayer == null) {
            // Makes the volume keys adjust the music stream, which is the same stream the beep
            // plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            // Uses an offset and length because the raw resource lives inside the package file
            // rather than as a file of its own.
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On failure the player is dropped, so playBeepSoundAndVibrate skips the beep but
                // can still vibrate.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
    /**
     * 播放提示音并震动
     */
    private void playBeepSoundAndVibrate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2067, new Class[0], void.class).isSupported) {
            return;
        } else {
            if (playBeep && mediaPlayer != null) {
                // Plays from the current position. beepListener rewinds to 0 after each playback,
                // so every start plays the whole beep.
                mediaPlayer.start();
            }
            if (vibrate) {
                // Cleared before vibrating, so only the first successful scan vibrates.
                vibrate = false;
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }
    }
    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 2072, new Class[]{MediaPlayer.class}, void.class).isSupported) {
                return;
            } else {
                mediaPlayer.seekTo(0);
            }
        }
    };
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 2065, new Class[]{SurfaceHolder.class}, void.class).isSupported) {
            return;
        } else {
            if (mCamera != null) {
                // Clearing the preview callback before stopping keeps frames from reaching
                // onPreviewFrame once the camera is released.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                // Null marks the camera as released, which stops doAutoFocus and any later use.
                mCamera = null;
            }
        }
    }
    @Override
    public void onDestroy() {
        // This sits outside any PatchProxy check, so the player is always released here.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
