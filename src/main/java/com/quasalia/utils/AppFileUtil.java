/*
 * Static helpers for the app. They download files and images on background threads into internal
 * storage or cache directories, save bitmaps in a format picked from the URL, copy and delete
 * folder trees, and fetch an encrypted unid from the server into Session and the shared
 * unidString. Smaller tools cover URL parameters, the navigation bar, color darkening and a
 * calendar account. Each method except isFastClick starts with a PatchProxy.proxy call and returns
 * the patch result when it reports isSupported. Background work gives no signal unless a
 * ResultCallback, ActionListener or EncryptyUnidCallBack is passed, and those are invoked
 * asynchronously. saveTopSearchBanner and saveNetImage keep their latest thread in static fields.
 */
package com.quasalia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import com.quasalia.entity.BottomTip;
import com.quasalia.listener.ActionListener;
import com.quasalia.api.ApiConfig;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.entity.EncryptUnid;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.orhanobut.logger.Logger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.TimeZone;

import org.apache.http.Header;

/**
 * Holds only static members; the unidString value that both unid-fetching methods write and return
 * is inherited from BaseUtil, so it is shared by every caller.
 */
public class AppFileUtil extends BaseUtil {

    /**
     * Robust patch hook passed to every PatchProxy.proxy call in this class; when a loaded patch
     * handles the call, isSupported comes back true and the method returns the patch's result
     * instead of running its own body. Each anonymous thread and handler below declares its own
     * field of this name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Taps closer together than this are taken as one (isFastClick()). */
    private static final long FAST_CLICK_INTERVAL = 500;

    /** True when called again within FAST_CLICK_INTERVAL ms of the last accepted tap. */
    public static boolean isFastClick() {
        return isFastClick(FAST_CLICK_INTERVAL);
    }

    /**
     * Starts a background thread and returns at once, giving the caller no signal of completion or
     * failure. The file lands in the app's private internal storage under fileName. Because
     * openFileOutput with MODE_PRIVATE truncates, any earlier file of that name is replaced.
     */
    public static void downloadFileToInternal(final String url, final String fileName, final Context context) {
    	if (PatchProxy.proxy(new Object[]{url, fileName, context}, null, changeQuickRedirect, true, 4255, new Class[]{String.class, String.class, Context.class}, Void.TYPE).isSupported) {
    		return;
    	}
        new Thread() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
            	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4270, new Class[0], Void.TYPE).isSupported) {
            		return;
            	}
            	super.run();
                try {
                    URL httpUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
                    conn.setRequestMethod("GET");
                    // Only the connect phase is bounded to 5 s; no read timeout is set, so a
                    // stalled transfer keeps this thread blocked.
                    conn.setConnectTimeout(5 * 1000);
                    conn.connect();
                    // HttpURLConnection throws IOException here for error statuses (400 and
                    // above), which lands in the catch below. The whole body is buffered in memory
                    // before anything is written.
                    InputStream inputStream = conn.getInputStream();
                    ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
                    int ch;
                    byte[] buffer = new byte[1024];
                    while ((ch = inputStream.read(buffer)) != -1) {
                        bytestream.write(buffer, 0, ch);
                    }
                    byte[] data = bytestream.toByteArray();
                    bytestream.close();
                    inputStream.close();
                    // Nothing is written unless PriceUtil.hasBytes accepts the downloaded bytes,
                    // so a rejected body leaves any existing file untouched.
                    if (PriceUtil.hasBytes(data)) {
                        FileOutputStream f = null;
                        try {
                            // If opening fails, f stays null and the write below is skipped rather
                            // than throwing.
                            f = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (f != null) {
                                f.write(data);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (f != null) {
                                try {
                                    f.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Does the same download as downloadFileToInternal, but reports the outcome. callback.onResult
     * runs from the finally block on the worker thread and gets true only after the bytes were
     * fully written. callback must be non-null, and UI work inside it has to be posted to the main
     * thread.
     */
    public static void downloadFileToInternalWithCallback(final String url, final String fileName, final Context context, final ResultCallback callback) {
    	if (PatchProxy.proxy(new Object[]{url, fileName, context, callback}, null, changeQuickRedirect, true, 4256, new Class[]{String.class, String.class, Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
    		return;
    	}
    	new Thread() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
            	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4271, new Class[0], Void.TYPE).isSupported) {
            		return;
            	}
            	super.run();
                FileOutputStream f = null;
                boolean isDownloadSucceed = false;
                try {
                    URL httpUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(5 * 1000);
                    conn.connect();
                    InputStream inputStream = conn.getInputStream();
                    ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
                    int ch;
                    byte[] buffer = new byte[1024];
                    while ((ch = inputStream.read(buffer)) != -1) {
                        bytestream.write(buffer, 0, ch);
                    }
                    byte[] data = bytestream.toByteArray();
                    bytestream.close();
                    inputStream.close();
                    // A body rejected by hasBytes ends without any exception but still reports
                    // false, because isDownloadSucceed is set only after the write.
                    if (PriceUtil.hasBytes(data)) {
                        f = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                        if (f != null) {
                            f.write(data);
                            isDownloadSucceed = true;
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (f != null) {
                        try {
                            f.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after the stream is closed, so a true result means the file is complete
                    // on disk.
                    callback.onResult(isDownloadSucceed);
                }
            }
        }.start();
    }

    /**
     * Completion hook for downloadFileToInternalWithCallback, called once per download that
     * actually runs, on the download thread.
     */
    public static interface ResultCallback{
        public void onResult(boolean success);
    }

    /**
     * 获取加密的unid，成功后按type发送对应的广播
     */
    public static String fetchUnidAndBroadcastTip(final Context context, final int type, final BottomTip tip){
    	// Returns right after queuing the request, so the value returned is whatever unidString
    	// held at that moment, usually from an earlier fetch. The fresh value only reaches
    	// unidString and Session when onSuccess runs later.
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(type), tip}, null, changeQuickRedirect, true, 4253, new Class[]{Context.class, Integer.TYPE, BottomTip.class}, String.class);
    	if (proxyResult.isSupported) {
    		return (String) proxyResult.result;
    	}
    	// No request is made without a network or without a valid user id in Session. In that case
    	// nothing is stored or broadcast, and the current unidString is returned.
    	if (NetUtil.isNetworkAvailable(context, true) && PriceUtil.isValidString(Session.newInstance(context).getUserId())) {
            RequestParams params = new RequestParams();
            params.put("unid", Session.newInstance(context).getUserId());
            HttpClientUtil.getInstance().get(context, ApiConfig.getInstance().getUnidUrl(), params, new AsyncHttpResponseHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                	if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, changeQuickRedirect, false, 4268, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported) {
                		return;
                	}
                    // Success requires the body to parse as EncryptUnid JSON with a valid
                    // unidstring. An empty body, unparseable JSON or an invalid value stops here
                    // silently, with no broadcast.
                    String result = new String(responseBody);
                    if (PriceUtil.isValidString(result)) {
                        EncryptUnid encryptUnid = JsonUtil.fromJson(result, EncryptUnid.class);
                        if (encryptUnid != null) {
                            unidString = encryptUnid.getUnidstring();
                            if (PriceUtil.isValidString(unidString)) {
                                // Both Session keys receive the same value, after unidString
                                // itself, so later callers of either fetch method see it.
                                Session.newInstance(context).setUnidString(unidString);
                                Session.newInstance(context).setEncryptUnid(unidString);
                                // type selects the notice. 2 sends the NINE_FROM_TAB broadcast
                                // plus postLoginNine, 3 sends NINE_FROM_FIND plus
                                // postLoginNineFromFind, and any other value only stores the unid.
                                // A null tip suppresses both notices.
                                if(type == 2){
                                    if(tip != null){
                                        Intent tabIntent = new Intent();
                                        tabIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        tabIntent.setAction("com.quasalia.android.NINE_FROM_TAB");
                                        // tip travels under the extra key BottomTip; receivers
                                        // read it back with that exact key.
                                        tabIntent.putExtra("BottomTip", tip);
                                        context.sendBroadcast(tabIntent);
                                        EventBusHelper.getInstance().postLoginNine(tip);
                                    }
                                }else if(type == 3){
                                    if(tip != null){
                                        Intent intent = new Intent();
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction("com.quasalia.android.NINE_FROM_FIND");
                                        intent.putExtra("BottomTip", tip);
                                        context.sendBroadcast(intent);
                                        EventBusHelper.getInstance().postLoginNineFromFind(tip);
                                    }
                                }
                            }
                        }
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                	if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody, error}, this, changeQuickRedirect, false, 4269, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                		return;
                	}
                    // Failures are only logged; the caller of this method gets no signal.
                    PriceUtil.logBytes("onFailure:", responseBody);
                }
            });
        }
        return unidString;
    }

    /**
     * Adds the Base64 of basic plus the fixed suffix &lgfz as a basic query parameter, then
     * deviceid when that is valid. For example, url h?a=1, basic x, deviceid d gives
     * h?a=1&basic=<Base64 of x&lgfz>&deviceid=d. Nothing is added if url already contains &basic=,
     * so repeated calls leave it unchanged. The leading & means url is expected to carry a query
     * string already.
     */
    public static String appendBasicParams(String url, String basic, String deviceid){
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, basic, deviceid}, null, changeQuickRedirect, true, 4252, new Class[]{String.class, String.class, String.class}, String.class);
    	if (proxyResult.isSupported) {
    		return (String) proxyResult.result;
    	}
    	if(PriceUtil.isValidString(basic)) {
    		String basicTemp = basic + "&lgfz";
    		String cxAppV = new String(Base64.encode(basicTemp.getBytes(), Base64.DEFAULT));
    		// A url rejected by isValidString comes back unchanged on this path.
    		if(PriceUtil.isValidString(url) && !url.contains("&basic=")){
    			if(PriceUtil.isValidString(deviceid)){
    				url += "&basic=" + cxAppV + "&deviceid=" + deviceid;
    			}else{
    				url += "&basic=" + cxAppV;
    			}
    		}
    	} else {
    		if(!url.contains("&basic=")){ //公参为空时仍追加空的basic参数
    			url += "&basic=";
    		}
    	}
    	return url;
    }

    /**
     * 本地存储
     * 图片文件目录
     */
    public final static String newSkinImgDir = AppStorageUtils.cacheRoot + File.separator + "NewSkinImg" + File.separator;
    /**
     * Each directory ends with a separator so a file name can be concatenated directly, as
     * saveBitmapToFile and downloadImageToDir do with dir + fileName.
     */
    public final static String currentSkinImgDir = AppStorageUtils.cacheRoot + File.separator + "CurrentSkinImg" + File.separator;
    public final static String topSearchBannerDir = AppStorageUtils.cacheRoot + File.separator + "topSearchBannerBg" + File.separator;
    /**
     * Only a folder name, not a full path, unlike the cache directories above.
     */
    public final static String putDownImgDir = "PutDownImg";
    /**
     * Last thread started by saveNetImage; each call overwrites the reference without stopping the
     * previous thread.
     */
    public static Thread saveThread = null;
    /**
     * Current banner-save thread, which saveTopSearchBanner interrupts and replaces on every call.
     */
    public static Thread topSearchBannerThread = null;

    /**
     * 前半段中偶数位的字符与对称位置的字符互换
     */
    public static String swapCharsPairwise(String str) {
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 4254, new Class[]{String.class}, String.class);
    	if (proxyResult.isSupported) {
    		return (String) proxyResult.result;
    	}
        // For each even index j below length/2, swaps chars[j] with its mirror at length-1-j; odd
        // indexes stay put, and so does the middle char of an odd-length string. Example, abcdef
        // with half 3: j=0 swaps a and f giving fbcdea, then j=2 swaps c and d giving fbdcea. The
        // swapped pairs never overlap, so applying the method twice restores the input. str must
        // be non-null.
        char[] chars = str.toCharArray();
        char temp;
        int index;
        int len = str.length() / 2;
        for (int j = 0; j < len; j++) {
            if (j % 2 == 0) {
                index = chars.length - 1 - j;
                temp = chars[j];
                chars[j] = chars[index];
                chars[index] = temp;
            }
        }
        str = new String(chars);
        return str;
    }

    public static void saveTopSearchBanner(final String imageUrl, final Bitmap bitmap) {
    	if (PatchProxy.proxy(new Object[]{imageUrl, bitmap}, null, changeQuickRedirect, true, 4258, new Class[]{String.class, Bitmap.class}, Void.TYPE).isSupported) {
    		return;
    	}
        // interrupt() only sets the flag, and neither saveBitmapToFile nor the event post checks
        // it, so an earlier save can still finish after the new one starts. Both saves write the
        // same file name.
        if (topSearchBannerThread != null) {
            if (topSearchBannerThread.isAlive()) {
                topSearchBannerThread.interrupt();
            }
            topSearchBannerThread = null;
        }
        topSearchBannerThread = new Thread() {
        	public static ChangeQuickRedirect changeQuickRedirect;

        	@Override
        	public void run() {
        		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4272, new Class[0], Void.TYPE).isSupported) {
        			return;
        		}
                super.run();
                try {
                    // A null bitmap makes the save a no-op, yet the refresh event is still posted.
                    // Any exception skips the event and is dropped without logging.
                    saveBitmapToFile(imageUrl, bitmap, topSearchBannerDir, "TopSearchBannerBg");
                    EventBusHelper.getInstance().postKey("event_bus_key_refresh_top_search_bg");
                } catch (Exception e) {
                }
            }
        };
        topSearchBannerThread.start();
    }

    public static void saveBitmapToFile(String imageUrl, Bitmap bitmap, @NonNull String dir, @NonNull String fileName) throws Exception {
    	if (PatchProxy.proxy(new Object[]{imageUrl, bitmap, dir, fileName}, null, changeQuickRedirect, true, 4259, new Class[]{String.class, Bitmap.class, String.class, String.class}, Void.TYPE).isSupported) {
    		return;
    	}
        // A null bitmap returns without error, leaving any old file in place.
        if (bitmap !=null){
            File fileDir = new File(dir);
            if (!fileDir.exists()) {
                // mkdir creates only the last level, so the parent directory must already exist or
                // opening the file below throws FileNotFoundException.
                fileDir.mkdir();
            }
            // The old file is removed first so the new one is written fresh.
            AppStorageUtils.deleteFile(dir + fileName);
            File imageFile = new File(dir + fileName);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            // The format comes from a substring test on the URL, with .png checked before .webp
            // and anything else saved as JPEG; for example, b.webp?v=.png picks PNG. Quality 80
            // applies to JPEG and WEBP, while PNG is lossless and ignores it.
            if(imageUrl.contains(".png")){
                format = Bitmap.CompressFormat.PNG;
            }else if(imageUrl.contains(".webp")){
                format = Bitmap.CompressFormat.WEBP;
            }
            bitmap.compress(format, 80, bos);
            bos.flush();
            bos.close();
        }

    }

    /**
     * Runs downloadImageToDir on a new thread stored in saveThread. A run without exception is
     * reported through listener.onCancel(), including when the server answers with a status other
     * than 200 and nothing is saved. Any exception clears the session's new top and my image URLs
     * and passes its text to onError. listener may be null.
     */
    public static void saveNetImage(final String url, final String fileName, final String dir, final ActionListener listener){
    	if (PatchProxy.proxy(new Object[]{url, fileName, dir, listener}, null, changeQuickRedirect, true, 4260, new Class[]{String.class, String.class, String.class, ActionListener.class}, Void.TYPE).isSupported) {
    		return;
    	}
        saveThread = new Thread(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
            	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4273, new Class[0], Void.TYPE).isSupported) {
            		return;
            	}
                super.run();
                // this is the thread object itself, a fresh lock for each call, so concurrent
                // saves are not serialized by it.
                synchronized(this){
                    try {
                        downloadImageToDir(url,dir,fileName);
                        if(listener != null){
                            listener.onCancel();
                        }
                    } catch (Exception e) {
                        Session.getInstance().setNewTopImgUrl("");
                        Session.getInstance().setNewMyImgUrl("");
                        if(listener != null){
                            listener.onError(e.toString());
                        }
                        e.printStackTrace();
                    }
                }
            }
        };

        saveThread.start();
    }

    private static void downloadImageToDir(@NonNull String url, String targetDir, String fileName) throws Exception{
        InputStream in = null;
    	if (PatchProxy.proxy(new Object[]{url, targetDir, fileName}, null, changeQuickRedirect, true, 4257, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
    		return;
    	}
        Bitmap bitmap = null;

        // Only a 200 response is decoded; any other status leaves in null, and the method returns
        // without writing or throwing.
        URL mImageUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) mImageUrl.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(5 * 1000);
        conn.connect();
        if(conn.getResponseCode() ==200){
            in = conn.getInputStream();
        }
        if(in != null){
            // If the body cannot be decoded, bitmap is null and compress below throws
            // NullPointerException, which saveNetImage then reports through onError.
            bitmap = BitmapFactory.decodeStream(in);
            File fileDir = new File(targetDir);
            if(!fileDir.exists()){
                fileDir.mkdir();
            }
            // targetDir must end with a separator; an existing file of that name is overwritten.
            File imageFile = new File(targetDir + fileName);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            if(url.contains(".png")){
                format = Bitmap.CompressFormat.PNG;
            }else if(url.contains(".webp")){
                format = Bitmap.CompressFormat.WEBP;
            }
            bitmap.compress(format, 80, bos);
            bos.flush();
            bos.close();
            // The bitmap is local to this call, so it is recycled as soon as its bytes are
            // written.
            bitmap.recycle();
        }
    }

    /**
     * 复制整个文件夹内容（在新线程中执行）
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    public static void copyFolder(final String oldPath, final String newPath) {
    	if (PatchProxy.proxy(new Object[]{oldPath, newPath}, null, changeQuickRedirect, true, 4261, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
    		return;
    	}
        // The copy runs on its own thread, and the method returns immediately. Each subdirectory
        // is copied by a further call that starts yet another thread, so nothing signals when the
        // whole tree is done.
        new Thread() {
        	public static ChangeQuickRedirect changeQuickRedirect;

        	@Override
        	public void run() {
        		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4274, new Class[0], Void.TYPE).isSupported) {
        			return;
        		}
                super.run();
                try {
                    (new File(newPath)).mkdirs(); // 如果文件夹不存在 则建立新文件夹
                    File oldDir = new File(oldPath);
                    // list() returns null when oldPath is not a readable directory; then only
                    // newPath gets created.
                    String[] file = oldDir.list();
                    File temp = null;
                    if (file != null) {
                        for (int i = 0; i < file.length; i++) {
                            // Adds a separator only when oldPath lacks one, so both /a/ and /a
                            // with child f give /a/f.
                            if (oldPath.endsWith(File.separator)) {
                                temp = new File(oldPath + file[i]);
                            } else {
                                temp = new File(oldPath + File.separator + file[i]);
                            }
                            if (temp != null && temp.isFile()) {
                                FileInputStream input = new FileInputStream(temp);
                                // A file of the same name in newPath is overwritten; data moves in
                                // 5 KB chunks.
                                FileOutputStream output = new FileOutputStream(newPath + "/" + (temp.getName()).toString());
                                byte[] b = new byte[1024 * 5];
                                int len;
                                while ((len = input.read(b)) != -1) {
                                    output.write(b, 0, len);
                                }
                                output.flush();
                                output.close();
                                input.close();
                            }
                            if (temp.isDirectory()) { // 如果是子文件夹
                                copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i]);
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception stops the rest of this level's loop; subfolders already handed
                    // to their own threads keep going.
                    Log.e("copyFolder", "复制整个文件夹内容操作出错");
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 删除文件和文件夹
     */
    public static void deleteRecursively(File f) {
    	if (PatchProxy.proxy(new Object[]{f}, null, changeQuickRedirect, true, 4262, new Class[]{File.class}, Void.TYPE).isSupported) {
    		return;
    	}
        // Works depth-first on the caller's thread, deleting children before their directory,
        // since File.delete fails on a non-empty directory. The return values of delete are
        // ignored, so a child that cannot be removed leaves its parents in place with no error. A
        // path that does not exist is a no-op.
        if (f.exists()) {
            if (f.isFile()) { //如果是文件
                f.delete();
            } else if (f.isDirectory()) { //如果是目录
                File delFile[] = f.listFiles();
                if (delFile != null && delFile.length != 0) {
                    for (int j = 0; j < delFile.length; j++) {
                        deleteRecursively(delFile[j]);
                    }
                }
                f.delete();
            }
        }
    }

    /**
     * 判断是否有NavigationBar
     * @return true 有NavigationBar  false 没有
     */
    public static boolean hasNavigationBar(Context activity) {
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 4263, new Class[]{Context.class}, Boolean.TYPE);
    	if (proxyResult.isSupported) {
    		return (Boolean) proxyResult.result;
    	}
    	//判断是否有NavigationBar
    	boolean flag = true;
        // Default from the framework resource; an id of 0 means the device does not define it, and
        // false is kept.
        boolean hasNavigationBar = false;
        Resources rs = activity.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // SystemProperties is a hidden platform class, reached by reflection. A
            // qemu.hw.mainkeys value of 1 forces false and 0 forces true. Any other value,
            // including empty, or any reflection failure falls back to the resource value.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                flag = false;
            } else if ("0".equals(navBarOverride)) {
            	flag = true;
            } else {
            	flag = hasNavigationBar;
            }
        } catch (Exception e) {
        	flag = hasNavigationBar;
        }
        return flag;
    }

    /**
     * 获取NaviagtionBar的高度
     * @return 高度
     */
    public static int getNavigationBarHeight(Context activity) {
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 4264, new Class[]{Context.class}, Integer.TYPE);
    	if (proxyResult.isSupported) {
    		return (Integer) proxyResult.result;
    	}
    	// Reads the framework navigation_bar_height dimension in pixels without consulting
    	// hasNavigationBar, so callers check that first when the bar may be absent.
    	Resources resources = activity.getResources();
    	int resourceId = resources.getIdentifier("navigation_bar_height","dimen", "android");
        int height =  resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Navi height:" + height);
        return height;
    }

    /**
     * 算出背景色加深1成
     */
    public static String darkenHexColor(final String inputColor) {
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inputColor}, null, changeQuickRedirect, true, 4265, new Class[]{String.class}, String.class);
    	if (proxyResult.isSupported) {
    		return (String) proxyResult.result;
    	}
    	// Only #RRGGBB strings (length 7) are handled; any other length returns null, and non-hex
    	// digits throw NumberFormatException. The first char is dropped without being checked.
    	// Each channel is multiplied by 0.9 and truncated: #336699 gives 51→45, 102→91 and
    	// 153→137, so the result is #2d5b89, in lowercase.
    	String ret = null;
    	if (inputColor.length() == 7) {
    		final double multiplier = 0.9;
    		String rs = inputColor.substring(1);
    		String r = rs.substring(0, 2);
    		String g = rs.substring(2, 4);
    		String b = rs.substring(4, 6);
    		int ir = (int)(Integer.parseInt(r, 16) * multiplier);
    		int ig = (int)(Integer.parseInt(g, 16) * multiplier);
    		int ib = (int)(Integer.parseInt(b, 16) * multiplier);
    		// 每个分量固定两位，保证结果仍是#RRGGBB格式
    		ret = "#" + String.format("%02x", ir) + String.format("%02x", ig) + String.format("%02x", ib);
    	}
    	return ret;
    }

    /**
     * 添加日历账户
     */
    public static void addAppCalendar(Context ctx){
    	if (PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 4266, new Class[]{Context.class}, Void.TYPE).isSupported) {
    		return;
    	}
        // Each call inserts a new calendar owned by the fixed account appcal.example; nothing here
        // checks for an existing one, so repeated calls add more rows.
        TimeZone tz = TimeZone.getDefault();

        ContentValues contentValues = new ContentValues();
        contentValues.put(CalendarContract.Calendars.NAME, "appcal");
        contentValues.put(CalendarContract.Calendars.ACCOUNT_NAME, "appcal.example");
        contentValues.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange");

        contentValues.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "appcal");
        contentValues.put(CalendarContract.Calendars.VISIBLE, 1);
        //当前日历账户的颜色
        contentValues.put(CalendarContract.Calendars.CALENDAR_COLOR, -9206951);
        contentValues.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        contentValues.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        contentValues.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, tz.getID());
        contentValues.put(CalendarContract.Calendars.OWNER_ACCOUNT, "appcal.example");
        contentValues.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        // Writing as a sync adapter needs CALLER_IS_SYNCADAPTER plus ACCOUNT_NAME and ACCOUNT_TYPE
        // on the URI, matching the values above. The app also needs calendar write permission, or
        // the resolver throws SecurityException.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "appcal.example")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange")
                .build();
        // The returned row URI is discarded, so the new calendar's id must be queried later if it
        // is needed.
        ctx.getContentResolver().insert(uri, contentValues);
    }
    
    /**
    * 取得加密的unid
    */
    public static String fetchUnid(Context context, final EncryptyUnidCallBack callBack) {
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, callBack}, null, changeQuickRedirect, true, 4267, new Class[]{Context.class, EncryptyUnidCallBack.class}, String.class);
    	if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		} 
    	// Sends the same request and stores the result the same way as fetchUnidAndBroadcastTip,
    	// but reports through callBack: onSuccess with the unid, or onFail("fail") on HTTP
    	// failure. An empty or unparseable body, an invalid unid, no network or no user id produce
    	// no callback at all. The return value is the unidString held before the response arrives.
    	if (NetUtil.isNetworkAvailable(context, true) && PriceUtil.isValidString(Session.newInstance(context).getUserId())) {
            RequestParams params = new RequestParams();
            params.put("unid", Session.newInstance(context).getUserId());
            HttpClientUtil.getInstance().get(context, ApiConfig.getInstance().getUnidUrl(), params, new AsyncHttpResponseHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                	if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, changeQuickRedirect, false, 4275, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported) {
                		return;
                	}
                    String result = new String(responseBody);
                    if (PriceUtil.isValidString(result)) {
                        EncryptUnid encryptUnid = JsonUtil.fromJson(result, EncryptUnid.class);
                        if (encryptUnid != null) {
                            unidString = encryptUnid.getUnidstring();
                            if (PriceUtil.isValidString(unidString)) {
                                Session.newInstance(context).setUnidString(unidString);
                                Session.newInstance(context).setEncryptUnid(unidString);
                                // callBack must be non-null; it runs after Session is updated, so
                                // it can read the new unid from Session.
                                callBack.onSuccess(unidString);
                                Logger.d("unid:" + unidString);
                            }
                        }
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                	if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody, error}, this, changeQuickRedirect, false, 4276, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                		return;
                	}
                    PriceUtil.logBytes("onFailure:", responseBody);
                    callBack.onFail("fail");
                }
            });
        }
        return unidString;
    }

}
