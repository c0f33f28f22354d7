/*
 * Fetches the ad list from the server when the service is started, picks at most one full-screen
 * ad and one pop-up ad, writes the chosen ad's fields into Session and downloads its images into
 * the app's private files directory. onStart reads the address and the background-to-foreground
 * flag and calls requestAds, whose async GET handler parses the response and hands each list to
 * the selection logic: downloadFullGreenAd or selectFullGreenAd for full-screen ads, and showPopAd
 * then downloadPopAd for pop-ups. Each of these selection paths ends in save*Ad followed by
 * downloadFile. A failure (no network, an empty body, non-JSON text, a null parse or a failed
 * request) clears both Session ad records, deletes the four cached image files and stops the
 * service. The fixed file names DialogAd, DialogBackImg, FullGreenAd and FullGreenBackImg are
 * shared by the download and delete code, so they must stay in step.
 */
package com.quasalia.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.quasalia.api.ApiConfig;
import com.quasalia.entity.AdData;
import com.quasalia.entity.AdDataNew;
import com.quasalia.utils.PopAdManager;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.Header;

/**
 * @ClassName: AdIntentService
 * @Description: 获取广告数据并下载广告图片的服务
 */

public class AdIntentService extends IntentService {
    /**
     * Passed to every PatchProxy.proxy guard in this class; when a guard's result reports
     * isSupported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key of the boolean extra read in onStart; callers must use this exact key, and an absent
     * extra reads as false.
     */
    public final static String BACKGROUND_TO_FOREGROUND_KEY = "Background_To_Foreground";// 后台进入前台的键
    /**
     * Assigned in onStart just before requestAds runs; every helper below reads it, so none of
     * them may run before onStart has received a non-null intent.
     */
    private Session session;
    // 启动AdIntentService是传入的地址
    private String address;
    private int count;
    // 下载线程
    private Thread downloadThread;

    /**
     * The name passed to IntentService is used to name its worker thread.
     */
    public AdIntentService() {
        super("AdIntentService");
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
    }

    /**
     * All work starts here: the address and flag come from the start intent and the request is
     * launched from this method, so its results arrive later through the async handler.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(startId)}, this, changeQuickRedirect, false, 1533, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart(intent, startId);
        // A null intent skips everything, leaving session and address unset.
        if (intent != null) {
            // May be null if the extra is missing; both equality checks on address later are
            // written as "literal".equals(address), so a null address simply matches neither.
            address = intent.getStringExtra("address");
            session = Session.getInstance();
            boolean isBackgroundToForeground = intent
                    .getBooleanExtra(BACKGROUND_TO_FOREGROUND_KEY, false);
            // requestAds returns at once after queuing the HTTP call; onSuccess or onFailure does
            // the rest.
            requestAds(address, isBackgroundToForeground);
        }
    }

    /**
     * Stops the download thread last stored in the field if it is still alive, and drops the
     * reference.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (downloadThread != null && downloadThread.isAlive()) {
            downloadThread.interrupt();
            downloadThread = null;
        }
        stopSelf();
        super.onDestroy();
    }

    /**
     * Left empty; onStart drives the work.
     */
    @Override
    public void onHandleIntent(Intent intent) {
    }

    /**
     * @param address 接口地址
     * @param isBackgroundToForeground 是否是后台回到前台
     * @Description:请求广告，开始下载或删除过时广告
     */
    private void requestAds(final String address, final boolean isBackgroundToForeground) {
        if (PatchProxy.proxy(new Object[]{address, new Byte(isBackgroundToForeground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1535, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no network, nothing from an earlier response is kept: both Session records and all
        // four image files are removed before the service stops.
        if (!NetUtil.isNetworkAvailable(this)) {
            clearFullGreenAdData();
            clearPopAdData();
            deleteAdFiles();
            stopSelf();
            return;
        }
        RequestParams params = new RequestParams();
        // The server receives the logged-in user id, or "0" when the session holds no valid user
        // id.
        if (PriceUtil.isValidString(session.getUserId())) {
            params.put("userId", session.getUserId());
        } else {
            params.put("userId", "0");
        }
        // The handler below receives the outcome; only onSuccess parses data, and every other
        // outcome goes through the same cleanup as the offline case.
        HttpClientUtil.getInstance().get(this, ApiConfig.getInstance().getAdUrl(), params, new AsyncHttpResponseHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBytes}, this, changeQuickRedirect, false, 1546, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty body gets the same full cleanup as a network failure.
                if (!PriceUtil.hasBytes(responseBytes)) {
                    clearFullGreenAdData();
                    clearPopAdData();
                    deleteAdFiles();
                    stopSelf();
                    return;
                }
                // Decoded with the platform default charset, since no charset is passed to new
                // String.
                String json = new String(responseBytes);
                // The raw text is stored before the JSON check, so even a non-JSON body ends up in
                // the session.
                session.setAdResponseJson(json);
                if (!JsonUtil.isJson(json)) {
                    clearFullGreenAdData();
                    clearPopAdData();
                    deleteAdFiles();
                    stopSelf();
                    return;
                }
                // 处理广告数据并开始下载
                AdDataNew oAdData = JsonUtil.fromJson(json, AdDataNew.class);
                // A null parse falls through to the else branch, which does the same full cleanup
                // as an empty body.
                if (null != oAdData) {
                    ArrayList<AdData> fullGreenAdList = oAdData.getFullAdDtos();
                    ArrayList<AdData> popList = oAdData.getPopAdDtos();
                    // 服务器返回满屏绿广告和弹窗广告，表示有效的数据
                    if ("splash".equals(address)) {
                        // 启动广告下载
                        if (null != fullGreenAdList && fullGreenAdList.size() > 0) {
                            // The loop stops at the first ad that is not in the shown record and
                            // still has shows left. Example: the record is ",3,5," and the list is
                            // [id 3, id 7 with num 2 and a shown count of 0]. At i=0, id 3 is in
                            // the record and is not the last entry, so the loop moves on. At i=1,
                            // id 7 is missing and 2 > 0, so downloadFullGreenAd(list, 1) runs and
                            // the loop breaks.
                            for (int i = 0; i < fullGreenAdList.size(); i++) {
                                //判断是否登录
                                if (PriceUtil.isValidString(session.getUserId())) {
                                    //已经登录后的逻辑
                                    // 检查是否有本地缓存的“完成显示的广告的记录”
                                    String localLoginAccountFullGreenShowIds = session.getFullGreenAdIdHasShow(session.getUserId());
                                    // 如果有本地缓存的广告记录，就检查与服务器返回的相关数据是否需要下载图片
                                    if (PriceUtil.isValidString(localLoginAccountFullGreenShowIds)) {
                                        // Wrapping the id in commas makes id 3 match only a whole
                                        // entry, never the 3 inside 13 or 30, so the stored record
                                        // is expected to start and end with a comma.
                                        if (!localLoginAccountFullGreenShowIds.contains("," + fullGreenAdList.get(i).getID() + ",")) {
                                            // 本地完成显示的记录中没有当前广告的id，就下载
                                            if (fullGreenAdList.get(i).getNum() >
                                                    session.getFullGreenAdIdHasShowCount(session.getUserId(), fullGreenAdList.get(i).getID())) {
                                                downloadFullGreenAd(fullGreenAdList, i);
                                                break;
                                            }
                                        } else {
                                            // Only when the last ad is also in the record does the
                                            // fallback selection run; an ad missing from the
                                            // record whose num is not above its count is passed
                                            // over without action.
                                            if (i == (fullGreenAdList.size() - 1)) {
                                                // 本地完成显示的记录中有当前广告的id，并且最后一个广告也在本地完成显示的记录中，就选择一个广告显示
                                                selectFullGreenAd(fullGreenAdList, session.getUserId());
                                            }
                                        }
                                    } else {
                                        // 没有本地缓存的广告记录，就选择一个广告显示
                                        selectFullGreenAd(fullGreenAdList, session.getUserId());
                                    }
                                } else {
                                    //未登录后的逻辑
                                    // 检查是否有本地缓存的“完成显示的广告的记录”
                                    String localNoLoginAccountFullGreenShowIds = session.getFullGreenAdIdHasShow("947");
                                    // Same logic as the logged-in branch, but with "947" used as
                                    // the account key in place of a user id when nobody is logged
                                    // in.
                                    if (PriceUtil.isValidString(localNoLoginAccountFullGreenShowIds)) {
                                        if (!localNoLoginAccountFullGreenShowIds.contains("," + fullGreenAdList.get(i).getID() + ",")) {
                                            // 本地完成显示的记录中没有当前广告的id，就下载
                                            if (fullGreenAdList.get(i).getNum() > session.getFullGreenAdIdHasShowCount("947", fullGreenAdList.get(i).getID())) {
                                                downloadFullGreenAd(fullGreenAdList, i);
                                                break;
                                            }
                                        } else {
                                            if (i == (fullGreenAdList.size() - 1)) {
                                                // 本地完成显示的记录中有当前广告的id，并且最后一个广告也在本地完成显示的记录中，就选择一个广告显示
                                                selectFullGreenAd(fullGreenAdList, "947");
                                            }
                                        }
                                    } else {
                                        // 没有本地缓存的广告记录，就选择一个广告显示
                                        selectFullGreenAd(fullGreenAdList, "947");
                                    }
                                }
                            }
                        } else {
                            // 没有获取到满屏绿广告id，删除记忆的用户缓存
                            clearFullGreenAdData();
                        }
                    }
                    // 获取弹窗广告
                    if (null != popList && popList.size() > 0) {
                        // Pop-up ads are handled whatever the address; the loop stops at the first
                        // index where showPopAd returns true.
                        int index = 0;
                        for (; index < popList.size(); index++) {
                            // 有弹窗广告的记录
                            if (showPopAd(isBackgroundToForeground, popList, index)) {
                                break;
                            }
                        }
                    } else {
                        // 没有弹窗广告id的情况
                        clearPopAdData();
                    }
                } else {
                    clearFullGreenAdData();
                    clearPopAdData();
                    deleteAdFiles();
                    stopSelf();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes,
                                  Throwable error) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBytes, error}, this, changeQuickRedirect, false, 1547, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                PriceUtil.logBytes("onFailure:", responseBytes);
                clearFullGreenAdData();
                clearPopAdData();
                deleteAdFiles();
                stopSelf();
            }
        });
    }

    /**
     * @param isBackgroundToForeground 是否是后台回到前台
     * @param popList                  弹窗数据集合
     * @param indexs                   弹窗数据对应标离
     * @Description: 显示弹窗广告并开始下载
     */
    private boolean showPopAd(boolean isBackgroundToForeground,
                              @NonNull ArrayList<AdData> popList, int indexs) {
        // Patched result is unboxed and returned as-is when the redirect handles the call.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isBackgroundToForeground ? (byte) 1 : (byte) 0), popList, new Integer(indexs)}, this, changeQuickRedirect, false, 1536, new Class[]{Boolean.TYPE, ArrayList.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A true result tells the caller loop in onSuccess to stop; it is set whenever a download
        // was started or the fallback at the last index ran.
        boolean isDialogAndFullScreenAdNull = false;
        try {
            // With no records at all, the current index is downloaded; since the caller breaks on
            // true, that is always index 0.
            if (PopAdManager.getInstance().getRecords().size() > 0) {
                // Ids are turned into strings by appending "" because PopAdManager is keyed by
                // string.
                if (!PopAdManager.getInstance().hasRecord(popList.get(indexs).getID() + "")) {
                    downloadPopAd(popList, indexs);
                    isDialogAndFullScreenAdNull = true;
                } else {
                    // An ad that already has a record is downloaded again only if PopAdManager
                    // says it may be shown again.
                    if (PopAdManager.getInstance().isAgainstShow(popList.get(indexs).getID() + "")) {
                        downloadPopAd(popList, indexs);
                        isDialogAndFullScreenAdNull = true;
                    } else {
                        // Fallback runs only once the last index is reached with no ad qualifying.
                        if (indexs == popList.size() - 1) {
                            // 没有可展示的弹窗广告
                            //没有应该展示的弹窗广告，且为后台进入前台的,就取第一个没展示的弹窗
                            if (isBackgroundToForeground) {
                                for (int i = 0; i < popList.size(); i++) {
                                    if (!PopAdManager.getInstance().isShownToday(popList.get(i).getID() + "")) {
                                        PopAdManager.getInstance().recordShow(popList.get(i).getID() + "", true);
                                        downloadPopAd(popList, i);
                                        isDialogAndFullScreenAdNull = true;
                                        return isDialogAndFullScreenAdNull;
                                    }
                                }
                            } else {
                                // Otherwise the records are reset, and the first ad is recorded
                                // and downloaded, so the rotation starts over at index 0.
                                PopAdManager.getInstance().resetRecords();
                                PopAdManager.getInstance().recordShow(popList.get(0).getID() + "", true);
                                downloadPopAd(popList, 0);
                            }
                            // Set even if the background loop found no unshown ad, so the caller
                            // still stops looping.
                            isDialogAndFullScreenAdNull = true;
                        }
                    }
                }
            } else {
                downloadPopAd(popList, indexs);
                isDialogAndFullScreenAdNull = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDialogAndFullScreenAdNull;
    }

    /**
     * @param fullGreenAdList = 满屏绿广告列表
     * @Description: 选择其中一个满屏绿广告的居本地缓存是否显示完成的比较，然后下载之
     */
    private void selectFullGreenAd(ArrayList<AdData> fullGreenAdList, String accountId) {
        // Picks the first ad whose num exceeds its shown count for accountId. Example: list [id 1
        // num 3 count 3, id 2 num 1 count 0, id 3 num 2 count 0] with last id 2. i=0 fails 3 > 3
        // and clears the data. i=1 matches the last id with size 3 > 2, so it is skipped. i=2
        // downloads id 3.
        if (PatchProxy.proxy(new Object[]{fullGreenAdList, accountId}, this, changeQuickRedirect, false, 1537, new Class[]{ArrayList.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < fullGreenAdList.size(); i++) {
            if (fullGreenAdList.get(i).getNum() >
                    session.getFullGreenAdIdHasShowCount(accountId,
                            fullGreenAdList.get(i).getID())) {
                // getFullGreenLastId is compared with == against getID, so both are treated as
                // primitive ids.
                if (fullGreenAdList.get(i).getID() == session.getFullGreenLastId()) {
                    // 运行到该行，服务器上要下载展示的满屏绿广告和当前正在被展示在即将要删除的满屏绿广告重叠了
                    if (fullGreenAdList.size() > 2) {
                        // 当前有超过2个满屏绿广告
                        continue;
                    } else {
                        downloadFullGreenAd(fullGreenAdList, i);
                        break;
                    }
                } else {
                    downloadFullGreenAd(fullGreenAdList, i);
                    break;
                }
            } else {
                // Clearing is repeated for each exhausted ad met before a choice; a later
                // downloadFullGreenAd overwrites the cleared fields through saveFullGreenAd.
                clearFullGreenAdData();
            }
        }
    }

    /**
     * @param popList 弹窗数据集合
     * @param indexs  弹窗数据对应标离
     * @Description: 下载弹窗广告的图片, 背景图片(背景图片地址是可选的)
     */
    private void downloadPopAd(ArrayList<AdData> popList, int indexs) {
        if (PatchProxy.proxy(new Object[]{popList, new Integer(indexs)}, this, changeQuickRedirect, false, 1538, new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Old files are removed first, so a failed or empty new download leaves no earlier image
        // under these names.
        File adFile = new File(getFilesDir(), "DialogAd");
        // 删除存储路径下已有的文件
        adFile.delete();
        File adBackImgFile = new File(getFilesDir(), "DialogBackImg");
        adBackImgFile.delete();
        // 保存弹窗广告的其他数据
        savePopAd(popList, indexs);
        Logger.debug("AdIntentService", "下载第" + indexs + "个弹窗广告");
        // 保存弹窗图片
        if (PriceUtil.isValidString(popList.get(indexs).getImgUrl())) {
            // Each downloadFile call starts its own thread, so the main image and the background
            // image download concurrently.
            downloadFile(popList.get(indexs).getImgUrl(), "DialogAd");
        }
        // 保存弹窗广告背景图片
        if (PriceUtil.isValidString(popList.get(indexs).getBackImgurl())) {
            downloadFile(popList.get(indexs).getBackImgurl(), "DialogBackImg");
        }
    }

    /**
     * @param fullGreenAdList 满屏绿广告集合
     * @param indexs          集合中对应要下载的广告的标离
     * @Description: 根据用户是否登录情况下载对应满屏绿广告的图片
     */
    private void downloadFullGreenAd(ArrayList<AdData> fullGreenAdList, int indexs) {
        if (PatchProxy.proxy(new Object[]{fullGreenAdList, new Integer(indexs)}, this, changeQuickRedirect, false, 1539, new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The old full-screen files are deleted even if the checks below end up downloading
        // nothing.
        File adFile = new File(getFilesDir(), "FullGreenAd");
        // 删除存储路径下已有的文件
        adFile.delete();
        File adBackImgFile = new File(getFilesDir(), "FullGreenBackImg");
        adBackImgFile.delete();
        // The account is resolved again here, and the num-versus-shown-count check is repeated; if
        // it fails, the old files are already gone and the Session fields are left unchanged.
        if (PriceUtil.isValidString(session.getUserId())) {
            // 已经登录，
            if (fullGreenAdList.get(indexs).getNum() > session.getFullGreenAdIdHasShowCount(session.getUserId(), fullGreenAdList.get(indexs).getID())) {
                // 保存下载到本地的满屏绿广告的其他数据
                saveFullGreenAd(fullGreenAdList, indexs);
                // 保存满屏绿广告的图片
                if (PriceUtil.isValidString(fullGreenAdList.get(indexs).getImgUrl())) {
                    downloadFile(fullGreenAdList.get(indexs).getImgUrl(), "FullGreenAd");
                }
                // 保存满屏绿广告的背景图片
                if (PriceUtil.isValidString(fullGreenAdList.get(indexs).getBackImgurl())) {
                    downloadFile(fullGreenAdList.get(indexs).getBackImgurl(), "FullGreenBackImg");
                }
            }
        } else {
            // 没有登录,本地的过渡账户id为"947"
            if (fullGreenAdList.get(indexs).getNum() > session.getFullGreenAdIdHasShowCount("947", fullGreenAdList.get(indexs).getID())) {
                // 保存下载到本地的满屏绿广告的其他数据
                saveFullGreenAd(fullGreenAdList, indexs);
                // 保存满屏绿广告的图片
                if (PriceUtil.isValidString(fullGreenAdList.get(indexs).getImgUrl())) {
                    downloadFile(fullGreenAdList.get(indexs).getImgUrl(), "FullGreenAd");
                }
                // 保存满屏绿广告的背景图片
                if (PriceUtil.isValidString(fullGreenAdList.get(indexs).getBackImgurl())) {
                    downloadFile(fullGreenAdList.get(indexs).getBackImgurl(), "FullGreenBackImg");
                }
            }
        }
    }

    /**
     * @param imgUrl 图片地址
     * @param name   要存储到本地文件名
     * @Description:下载图片
     */
    private void downloadFile(final String imgUrl, final String name) {
        // Starts a new thread per call and stores it in downloadThread, replacing any earlier
        // reference.
        if (PatchProxy.proxy(new Object[]{imgUrl, name}, this, changeQuickRedirect, false, 1540, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 开启子线程下载图片
        downloadThread = new Thread() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1548, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Thread.run on a subclass built without a Runnable does nothing, so this call has
                // no effect.
                super.run();
                URL url;
                try {
                    // A malformed URL throws MalformedURLException, caught below, and nothing is
                    // written.
                    url = new URL(imgUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Only the connect timeout is set here, at 5000 ms.
                    conn.setConnectTimeout(5000);
                    conn.connect();
                    // HttpURLConnection.getInputStream throws an IOException for error status
                    // codes, which ends the thread through the catch at the bottom.
                    InputStream is = conn.getInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int len;
                    byte[] buffer = new byte[1024];
                    // The whole body is buffered in memory in 1024-byte reads before anything
                    // touches the disk.
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    byte[] pictureInByte = baos.toByteArray();
                    baos.close();
                    is.close();
                    // An empty body writes no file and sends no broadcast; the earlier delete has
                    // already removed the old image.
                    if (!PriceUtil.hasBytes(pictureInByte)) {
                        return;
                    }
                    FileOutputStream fos = null;
                    try {
                        // openFileOutput with MODE_PRIVATE writes to getFilesDir()/name, the same
                        // path the delete code builds, and replaces any existing content.
                        fos = openFileOutput(name, Context.MODE_PRIVATE);//写到磁盘，文件存储路径：/data/data/文件包名/files
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        // fos stays null if opening failed, in which case the write, the close and
                        // the broadcast are all skipped.
                        if (null != fos) {
                            fos.write(pictureInByte);// 将图片的字节流写入文件
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (null != fos) {
                            try {
                                fos.close();
                                // 图片下载完成，发送广播通知主页面显示广播
                                if ("DialogAd".equals(name) && !"achieve".equals(address)) {
                                    Logger.debug("AdIntentService", "下载成功发送广播：BROADCAST_MAIN_ABOUT_AD");
                                    Intent intent = new Intent();
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Receivers must register for this exact action string to
                                    // learn that the pop-up image is ready.
                                    intent.setAction("com.quasalia.android.MAIN_ABOUT_AD");
                                    sendBroadcast(intent);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e1) {
                    e1.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }

            }
        };
        downloadThread.start();
    }

    /**
     * @Description: 没有获取到满屏绿广告和弹窗广告ID时, 删除用户记忆的广告缓存数据
     */
    private void clearFullGreenAdData() {
        // Resets every full-screen field to an empty value: -1 for ids, numbers and types, "" for
        // strings, and 0 or false for the wake-up fields.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // -1 is the id written when no full-screen ad is held.
        session.setFullGreenAdId(-1);
        session.setFullGreenAdHrefUrl("");
        session.setFullGreenAdIsNeedLogin(-1);
        session.setFullGreenAdShareContent("");
        session.setFullGreenAdShareImg("");
        session.setFullGreenAdShareTitle("");
        session.setFullGreenAdShareUrl("");
        session.setFullGreenAdSharePlatform(-1);
        session.setFullGreenAdShareType(-1);
        session.setFullGreenAdBackTargetUrl("");
        session.setFullgreenAdServiceType(-1);
        session.setFullGreenAdNum(-1);
        // The wake-up fields reset to 0 and false rather than -1.
        session.setFullScreenWakeUpType(0);
        session.setFullSrceenAdWakeUpTb(false);
        session.setFullScreenWakeUpClient(0);
    }

    private void clearPopAdData() {
        // Same reset as clearFullGreenAdData, applied to the pop-up fields of the session.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1542, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        session.setPopAdId(-1);
        session.setPopAdHrefUrl("");
        session.setPopAdIsNeedLogin(-1);
        session.setPopAdShareContent("");
        session.setPopAdShareImg("");
        session.setPopAdShareTitle("");
        session.setPopAdShareUrl("");
        session.setPopAdSharePlatform(-1);
        session.setPopAdShareType(-1);
        session.setPopAdBackTargetUrl("");
        session.setPopAdServiceType(-1);
        session.setPopAdNum(-1);
        session.setPopAdWakeUpTb(false);
        session.setPopAdWakeUpType(0);
        session.setPopAdWakeUpClient(0);
    }

    /**
     * @Description: 没有获取到满屏绿广告和弹窗广告ID时, 删除用户下载到本地的广告图片文件
     */
    private void deleteAdFiles() {
        // Removes both images of both ad kinds; File.delete quietly returns false for a file that
        // is already gone.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 删除满屏绿广告的图片和背景图片
        File fullGreenAdImg = new File(getFilesDir(), "FullGreenAd");
        fullGreenAdImg.delete();
        File fullGreenBackImg = new File(getFilesDir(), "FullGreenBackImg");
        fullGreenBackImg.delete();
        File dialogImg = new File(getFilesDir(), "DialogAd");
        dialogImg.delete();
        File dialogBackImg = new File(getFilesDir(), "DialogBackImg");
        dialogBackImg.delete();
    }

    private void saveFullGreenAd(ArrayList<AdData> fullGreenAdList, int indexs) {
        // Copies the fields of the chosen ad into the session's full-screen slots;
        // clearFullGreenAdData resets this same set of fields.
        if (PatchProxy.proxy(new Object[]{fullGreenAdList, new Integer(indexs)}, this, changeQuickRedirect, false, 1544, new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        session.setFullGreenAdId(fullGreenAdList.get(indexs).getID());//满屏绿广告id
        session.setFullGreenAdHrefUrl(fullGreenAdList.get(indexs).getHrefUrl2());//满屏绿广告跳转链接
        session.setFullGreenAdIsNeedLogin(fullGreenAdList.get(indexs).getNeedLogin());//满屏绿广告是否需要登录
        session.setFullGreenAdShareContent(fullGreenAdList.get(indexs).getShareContent());//满屏绿广告分享内容
        session.setFullGreenAdShareImg(fullGreenAdList.get(indexs).getShareImg());//满屏绿广告分享的图片
        session.setFullGreenAdShareTitle(fullGreenAdList.get(indexs).getShareTitle());//满屏绿广告分享标题
        session.setFullGreenAdShareUrl(fullGreenAdList.get(indexs).getShareUrl());//满屏绿广告分享链接
        session.setFullGreenAdSharePlatform(fullGreenAdList.get(indexs).getSharePlatform());//满屏绿广告分享平台
        session.setFullGreenAdShareType(fullGreenAdList.get(indexs).getShareType());//满屏绿广告分享类型
        session.setFullGreenAdBackTargetUrl(fullGreenAdList.get(indexs).getBackTargetUrl());//满屏绿广告点击图片后跳转地址
        // Service type and num are stored as received; num is the show limit that the selection
        // code compares against the shown count.
        session.setFullgreenAdServiceType(fullGreenAdList.get(indexs).getServiceType());
        session.setFullGreenAdNum(fullGreenAdList.get(indexs).getNum());
        session.setFullScreenWakeUpType(fullGreenAdList.get(indexs).getWeakUpType());//满屏绿唤醒类型
        // Stored as true only when the server value is exactly 1; any other value becomes false.
        session.setFullSrceenAdWakeUpTb(fullGreenAdList.get(indexs).getWeakeUpTaobao() == 1);//满屏绿广告是否唤醒淘宝
        session.setFullScreenWakeUpClient(fullGreenAdList.get(indexs).getWakeUpClientType());//满屏绿广告唤醒客户端类型
    }

    private void savePopAd(ArrayList<AdData> popList, int indexs) {
        // Pop-up counterpart of saveFullGreenAd, covering the same fields that clearPopAdData
        // resets.
        if (PatchProxy.proxy(new Object[]{popList, new Integer(indexs)}, this, changeQuickRedirect, false, 1545, new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        session.setPopAdId(popList.get(indexs).getID());
        session.setPopAdHrefUrl(popList.get(indexs).getHrefUrl2());
        session.setPopAdIsNeedLogin(popList.get(indexs).getNeedLogin());
        session.setPopAdShareContent(popList.get(indexs).getShareContent());
        session.setPopAdShareImg(popList.get(indexs).getShareImg());
        session.setPopAdShareTitle(popList.get(indexs).getShareTitle());
        session.setPopAdShareUrl(popList.get(indexs).getShareUrl());
        session.setPopAdSharePlatform(popList.get(indexs).getSharePlatform());
        session.setPopAdShareType(popList.get(indexs).getShareType());
        session.setPopAdBackTargetUrl(popList.get(indexs).getBackTargetUrl());
        session.setPopAdServiceType(popList.get(indexs).getServiceType());
        session.setPopAdNum(popList.get(indexs).getNum());
        // Same rule as the full-screen case: only the value 1 becomes true.
        session.setPopAdWakeUpTb(popList.get(indexs).getWeakeUpTaobao() == 1);
        session.setPopAdWakeUpType(popList.get(indexs).getWeakUpType());
        session.setPopAdWakeUpClient(popList.get(indexs).getWakeUpClientType());
    }

}
