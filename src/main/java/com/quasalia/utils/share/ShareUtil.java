/*
 * Downloads a list of share images into a cache folder on a background thread and hands their file
 * URIs to a callback; it can also start a multi-image share intent aimed at an external app. A
 * single lazily created instance owns the folder path, the cache directory and the current
 * callback. The download thread sits in a static field, so a new request or cancelDownload
 * interrupts and drops the previous one. shareImages parses a JSON array of URLs, and
 * downloadImages starts a thread that trims the cache, fetches each URL through downloadImage and
 * delivers the collected URIs.
 */
package com.quasalia.utils.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.quasalia.entity.Share;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppStorageUtils;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.RedPacketExpUtil;
import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 分享工具类
 */
public class ShareUtil {
    /**
     * Static hook passed to every PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = "ShareUtil";
    public static final int SHARE_IMAGE_LIMIT = 19;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ShareUtil instance = null;

    private String shareImgPath;//图片文件夹地址
    private File shareImgDir;//图片的文件夹
    /**
     * Replaced on each accepted shareImages call and read by the download thread when it finishes,
     * so a later request redirects delivery to its own callback.
     */
    private ShareImgCallback callback;//回调

    public interface ShareImgCallback {
        /**获取批量图片的uri
         * @param uris  输出图片的uri
         */
        void getURIs(ArrayList<Uri> uris);
    }

    /**
     * Builds the folder path under AppStorageUtils.CACHE_ROOT and creates the folder at once, so
     * shareImgDir is set before any download.
     */
    private ShareUtil() {
        shareImgPath = AppStorageUtils.CACHE_ROOT + File.separator + "ShareImg";
        ensureDirectory();
    }

    /**
     * Being static, the running thread can compare this field with itself to learn whether it has
     * been cancelled or replaced.
     */
    public static Thread downloadThread;//下载的线程

    /**
     * 双检锁单例模式
     */
    public static ShareUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 5493, new Class[]{}, ShareUtil.class);
        if (result.isSupported) {
            return (ShareUtil) result.result;
        }

        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ShareUtil.class) {
                if (instance == null) {
                    instance = new ShareUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 分享批量的图片
     * @param share 分享的实体
     * @param callback 回调
     */
    public void shareImages(Share share, ShareImgCallback callback) {
        if (PatchProxy.proxy(new Object[]{share, callback}, this, changeQuickRedirect, false, 5494, new Class[]{Share.class, ShareImgCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null share or an invalid shareImgList does nothing: the callback is neither stored nor
        // called.
        if (share != null && PriceUtil.isValidString(share.shareImgList)) {
            this.callback = callback;
            downloadImages(parseImageList(share.shareImgList));
        }
    }

    /**
     * 解析分享的图片数据
     * @param imgStr 数据字段
     */
    @SuppressWarnings("unchecked")
    private ArrayList<String> parseImageList(String imgStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgStr}, this, changeQuickRedirect, false, 5495, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<String>) result.result;
        }

        // Returns null for an invalid string or for JSON that fails to parse; the exception is
        // printed, not thrown.
        if (PriceUtil.isValidString(imgStr)) {
            try {
                return (ArrayList<String>) JsonUtil.fromJson(imgStr, new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获得第一张图片
     * @param imgStr 数据字段
     */
    public String getFirstImageUrl(String imgStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgStr}, this, changeQuickRedirect, false, 5496, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        ArrayList<String> urls = parseImageList(imgStr);
        // Null when parsing fails or the array is empty.
        return PriceUtil.isCollectionNotEmpty(urls) ? urls.get(0) : null;
    }

    /**
     * 下载图片的方法
     * @param urls 地址
     */
    private void downloadImages(final ArrayList<String> urls) {
        if (PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 5497, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty list starts no thread and calls no callback.
        if (PriceUtil.isCollectionNotEmpty(urls)) {
            // Any earlier download is interrupted and forgotten before the new thread is assigned,
            // so its end-of-run identity check fails and it delivers nothing.
            if (downloadThread != null) {
                if (downloadThread.isAlive()) {
                    downloadThread.interrupt();
                }
                downloadThread = null;
            }
            downloadThread = new Thread() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5504, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }

                    super.run();
                    try {
                        // Runs on the worker before each batch, so a folder over the size limit is
                        // emptied before new files are written.
                        trimCache();//缓存清除
                        ArrayList<Uri> uris = new ArrayList<Uri>();
                        for (int i = 0; i < urls.size(); i++) {
                            String url = urls.get(i);
                            if (PriceUtil.isValidString(url)) {
                                // The name comes from getMD5 of the URL plus .png; downloadImage
                                // returns an existing file of that name without downloading it
                                // again.
                                String fileName = RedPacketExpUtil.getMD5(url) + ".png";
                                Uri uri = null;
                                // A failure for one URL is printed and skipped, and the rest of
                                // the batch still downloads.
                                try {
                                    uri = downloadImage(url, shareImgDir, fileName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (uri != null) {
                                    uris.add(uri);
                                }
                            }
                        }
                        // The callback runs on this background thread, not the UI thread. If every
                        // download fails it still receives an empty list. A thread that has been
                        // cancelled or replaced does not call it.
                        if (callback != null && downloadThread == this) {
                            callback.getURIs(uris);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            downloadThread.start();
        }
    }

    /**
     * 下载方法
     * @param url 下载地址
     * @param saveDir 存入的地址
     * @param fileName 图片的名字
     * @return 图片的uri，方便分享
     * @throws Exception 错误异常处理
     */
    private Uri downloadImage(String url, File saveDir, String fileName) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, saveDir, fileName}, this, changeQuickRedirect, false, 5498, new Class[]{String.class, File.class, String.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }

        // A file already present under this name is returned with no network access.
        File file = new File(saveDir, fileName);
        if (file.exists()) {
            return Uri.fromFile(file);
        }
        if (PriceUtil.isValidString(url)) {
            // The folder is ensured again here in case it has been removed since construction.
            ensureDirectory();
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            //通过httpget这种方式来抓取 网络资源
            //设置连接网路的超时时间为5000毫秒
            conn.setConnectTimeout(5000);
            //设置本次http请求所使用的请求方式为Get，请注意其大写
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            //在发送请求后，若响应码为200，就可以开始对获取的数据进行操作

            InputStream is = null;
            FileOutputStream fos = null;
            boolean complete = false;
            try {
                // Only status 200 writes a file; any other status falls through to return null
                // after the finally block disconnects.
                if (conn.getResponseCode() == 200) {
                    // 通过HttpURLConnection对象，得到URL的输入流，从这里将请求得图片数据作为流来传输
                    is = conn.getInputStream();
                    fos = new FileOutputStream(file);
                    //定义存放数据的空间
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    is.close();
                    fos.close();
                    // complete is set only after both streams close without error. If reading or
                    // writing throws, the finally block deletes the partial file, so the exists
                    // check cannot later return a truncated image.
                    complete = true;
                    Log.e(TAG, "URI:" + Uri.fromFile(file));
                    return Uri.fromFile(file);
                }
            } finally {
                IoUtils.closeQuietly(is);
                IoUtils.closeQuietly(fos);
                if (fos != null && !complete) {
                    file.delete();
                }
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * 分享到微信的方法
     * @param context 上下文
     * @param text 文本内容
     * @param uris 批量的图片地址
     */
    public void shareToWeChat(Context context, String text, ArrayList<Uri> uris) {
        // Needs the target app to be installed and a non-empty URI list. Without the app it shows
        // a toast and returns; with a null or empty list it returns silently. The intent names its
        // component explicitly, sends all URIs as EXTRA_STREAM with ACTION_SEND_MULTIPLE, and adds
        // the text under a custom extra only when it is valid. Any exception, such as
        // startActivity finding no matching component, is reported when context is non-null.
        if (PatchProxy.proxy(new Object[]{context, text, uris}, this, changeQuickRedirect, false, 5499, new Class[]{Context.class, String.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            if (!isWeChatInstalled(context)) {
                Toast.makeText(context, "您没有安装微信", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!PriceUtil.isCollectionNotEmpty(uris)) return;
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            if (uris.size() == 0) {
                Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            } else {
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uris);
                if (PriceUtil.isValidString(text)) {
                    intent.putExtra("Kdescription", text);
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            if (context != null) {
                AnalyticsUtil.reportTryCatchException(context, e);
            }
            e.printStackTrace();
        }
    }

    /**
     * 判断微信是否安装了
     * @param context 上下文
     * @return true安装了
     */
    public boolean isWeChatInstalled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5500, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        PackageInfo pi = null;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
            // pi null and yields false; a null context also ends as false through the catch.
            pi = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi != null;
    }

    /**
     * 图片使用的空间超过了2M就清空
     */
    public void trimCache() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5501, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // 2097152 bytes is 2 x 1024 x 1024. Above that size the whole folder is deleted, not just
        // the oldest files, and is then recreated.
        if (AppStorageUtils.getFolderSize(shareImgDir) > 2097152L) {
            AppStorageUtils.deleteRecursive(shareImgPath, true);
            ensureDirectory();
        }
    }

    /**
     * 文件文件夹是否存在，不存在就创建
     */
    private void ensureDirectory() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5502, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // shareImgDir is rebuilt from the path on each call; mkdir creates only the last path
        // element, so CACHE_ROOT must already exist for it to succeed.
        shareImgDir = new File(shareImgPath);
        if (!(shareImgDir.exists())) {
            shareImgDir.mkdir();
        }
    }

    /**
     * 取消下载图片的方法
     */
    public void cancelDownload() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5503, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Interrupting the thread and clearing the static reference makes the running thread's
        // identity check fail, so it may still be downloading but will not call the callback.
        if (downloadThread != null) {
            if (downloadThread.isAlive()) {
                downloadThread.interrupt();
            }
            downloadThread = null;
        }
    }
}
