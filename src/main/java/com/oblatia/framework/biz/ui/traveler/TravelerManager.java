/*
 * Shares one login between sibling apps listed in Destination. Each app keeps its login record as
 * an encoded JSON file in a package directory, reads sibling records from theirs, and exchanges
 * records through explicit broadcasts on a single action. login() first tries this app's own
 * record. Otherwise resetPackages() builds the set of installed siblings and notifyAllPackages()
 * asks each of them to reply. Replies pass through handleReceivedTraveler into pendingPackages and
 * pendingInfos, and after a one-second Handler delay notifyPendingLogin() posts an event and may
 * open TravelerLoginActivity. All of this state lives in the single instance, and setContext must
 * be called first, because with a null context most methods return early or end in their catch
 * blocks.
 */
package com.oblatia.framework.biz.ui.traveler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.oblatia.app.common.event.NamedEvent;
import com.oblatia.framework.storage.SerializableStore;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.framework.util.Base64Codec;
import com.oblatia.framework.util.DateUtils;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.framework.util.StorageUtils;
import com.oblatia.sdk.core.ByteCodec;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.Md5Util;
import com.oblatia.sdk.core.StringUtils2;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class TravelerManager {
    private static final String TAG = "AppTraveler";
    private static final String CONFIG_NAME_KEY = "config_name";
    private Context context;
    private TravelerConfig config;
    private LoginCallback callback;
    private PackageInfo packageInfo;
    private boolean skipLoginPage = false;
    /**
     * After resetPackages, the keys are the installed Destination packages other than this app,
     * and every value is true. notifyAllPackages broadcasts to these keys, and
     * removeLoginByAccountName walks them, so both only see packages from the latest reset.
     */
    private HashMap<String, Boolean> packageEnabledMap = new HashMap<>();
    /**
     * Linked so that iteration follows insertion order. Seeded keys keep the Destination
     * declaration order when a reply sets them to true, and a reply from an unseeded package is
     * appended at the end. notifyPendingLogin therefore picks by that order, not by which reply
     * came first.
     */
    private LinkedHashMap<String, Boolean> pendingPackages = new LinkedHashMap<>();
    /**
     * Holds the received reply for each package and is read by notifyPendingLogin for the package
     * it selects.
     */
    private LinkedHashMap<String, TravelerInfo> pendingInfos = new LinkedHashMap<>();
    /**
     * Set by cancel() and reset at the start of login(). It stops the login page from opening and
     * stops notifyPendingLogin from acting.
     */
    private boolean cancelled = false;
    /**
     * Computed once when the class loads, then used as the record file name in every package
     * directory that this class reads, writes or deletes.
     */
    private static final String FILE_NAME = Md5Util.md5("apptraveler_file");
    /**
     * Makes sure only one delayed notifyPendingLogin is queued per round. resetPackages clears it
     * so that the next round can schedule again.
     */
    private boolean notifyScheduled;

    /**
     * The JVM initialises SingletonHolder on the first call, so the instance is created once and
     * lazily, without explicit locking.
     */
    public static TravelerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    static class SingletonHolder {
        static TravelerManager INSTANCE = new TravelerManager();
    }

    /**
     * 获得配置
     *
     * @return
     */
    public TravelerConfig getConfig() {
        // Loads from SerializableStore only while the cached field is null. If the store yields
        // null, the next call tries again.
        if (config == null) {
            config = SerializableStore.getObject(context, CONFIG_NAME_KEY, TravelerConfig.class);
        }
        return config;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 保存app统一登录配置，并更新当前app登录者信息
     *
     * @param config
     */
    public void setConfig(TravelerConfig config) {
        try {
            if (this.context == null) {
                return;
            }
            // The field is assigned before persisting, so getConfig returns the new value even if
            // putObject throws and the error is caught below.
            this.config = config;
            SerializableStore.putObject(this.context, this.config, CONFIG_NAME_KEY);
            // Runs on a background thread and only writes a record when the config has a non-empty
            // token.
            updateAccountInfo();//更新当前app登录者信息
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统一登录的方法
     * 根据开关状态，先尝试最近一次登录的数据，否则通知所有包名
     *
     * @param callback
     */
    @Deprecated
    public void login(LoginCallback callback) {
        try {
            if (this.context == null) {
                return;
            }
            this.callback = callback;
            // Both flags are reset on every attempt, because a cancel or forceNotifyAll from an
            // earlier call would otherwise suppress this one.
            cancelled = false;
            skipLoginPage = false;
            // Off by default. When enabled, getLastLoginInfo imports any pending app_login_file
            // and reads this app's record. The page opens directly only when both the avatar and
            // the account name are non-empty; otherwise control falls through to the broadcast
            // path.
            if (isLastLoginEnabled(this.context)) {
                TravelerInfo info = getLastLoginInfo();
                if (info != null) {
                    info.setIsLastLoginData(true);
                    if (!cancelled && !StringUtils2.isEmpty(info.getAvatar())
                            && !StringUtils2.isEmpty(info.getAccountName())) {
                        TravelerLoginActivity.enterActivity(this.context, info, callback);
                        return;
                    }
                }
            }
            // On by default. Each installed sibling is asked for a reply, and replies are handled
            // asynchronously in handleReceivedTraveler.
            if (isUnionLoginEnabled(this.context)) {
                resetPackages();
                notifyAllPackages(this.context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 强制通知所有包名(不进入登录页)
     */
    @Deprecated
    public void forceNotifyAll() {
        // Replies are still queued and the uiUnionLoginComplete event is still posted, but
        // notifyPendingLogin returns before opening the login page.
        skipLoginPage = true;
        resetPackages();
        notifyAllPackages(this.context);
    }

    /**
     * 取消登录(不再跳转到登录页)
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 是否启用通知所有包名
     *
     * @param context
     * @return
     */
    public boolean isUnionLoginEnabled(Context context) {
        return SharedPreferencesUtil.getBoolean2(context, "is_enable_union_login", true);
    }

    /**
     * 设置启用通知所有包名
     *
     * @param context
     * @param isEnable
     */
    public void setUnionLoginEnabled(Context context, boolean isEnable) {
        SharedPreferencesUtil.putBoolean3(context, "is_enable_union_login", isEnable);
    }

    /**
     * 是否启用最近一次登录
     *
     * @param context
     * @return
     */
    public boolean isLastLoginEnabled(Context context) {
        return SharedPreferencesUtil.getBoolean2(context, "is_enable_last_login", false);
    }

    /**
     * 设置启用最近一次登录
     *
     * @param context
     * @param isEnable
     */
    public void setLastLoginEnabled(Context context, boolean isEnable) {
        SharedPreferencesUtil.putBoolean3(context, "is_enable_last_login", isEnable);
    }

    /**
     * 重置所有包名
     */
    private void resetPackages() {
        try {
            notifyScheduled = false;
            packageEnabledMap.clear();
            pendingPackages.clear();
            // Every Destination value is seeded as enabled and not yet replied, and the filtering
            // below then drops entries.
            Destination[] values = Destination.values();
            for (Destination value : values) {
                packageEnabledMap.put(value.value(), true);
                pendingPackages.put(value.value(), false);
                pendingInfos.put(value.value(), null);
            }
            // Cached in the field so the loops below can exclude this app's own package.
            packageInfo = PackageUtil.getPackageInfo(context);
        // Check package enable status
            for (Iterator<String> it = packageEnabledMap.keySet().iterator(); it.hasNext(); ) {
                String packageName = it.next();
                // Remove packages that are not installed, and this app itself
                if (!PackageUtil.isInstalled(context, packageName) || packageName.equals(packageInfo.packageName)) {
                    it.remove();
                }
            }
            // The same filter is applied to the pending map, so notifyPendingLogin can never
            // select this app or an uninstalled package.
            for (Iterator<String> it = pendingPackages.keySet().iterator(); it.hasNext(); ) {
                String packageName = it.next();
                // Remove packages that are not installed, and this app itself
                if (!PackageUtil.isInstalled(context, packageName) || packageName.equals(packageInfo.packageName)) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取当前包最近一次登录的数据
     */
    private void loadLastLoginFile() {
        try {
            // Reads the fixed app_login_file in this app's own package directory. The file is
            // deleted right after reading, so it is imported at most once, even if the decoding
            // below fails.
            String prePath = StorageUtils.getPackageDir(this.context, this.context.getPackageName());
            File lastLoginFile = new File(prePath, "app_login_file");
            if (lastLoginFile.exists()) {
                String encode64 = FileUtils.readFile(lastLoginFile);
                lastLoginFile.delete();
                // The import file is Base64 text. saveLoginInfo stamps the current time and
                // re-stores the record in the ByteCodec format under FILE_NAME.
                String json = new String(Base64Codec.decode(encode64.getBytes()));
                TravelerInfo info = JSON.parseObject(json, TravelerInfo.class);
                if (info != null) {
                    saveLoginInfo(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知所有包名
     *
     * @param context
     */
    private void notifyAllPackages(Context context) {
        try {
            // Every value is true, so each sibling gets a request with needReply set.
            for (Map.Entry<String, Boolean> entry : packageEnabledMap.entrySet()) {
                sendTraveler(context, entry.getKey(), entry.getValue(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 这里的逻辑是先缓存所有传进来的包名，然后在Handler里调用doNotify，在doNotify里判断要不要进入登录
     * 判断条件是：未取消且不跳过登录页，并且进入的包名有用户名和头像时，app跳转进login
     *
     * @param context
     * @param intent
     * @param travelerInfo
     */
    public void handleReceivedTraveler(Context context, Intent intent, TravelerInfo travelerInfo) {
        try {
            String action = intent.getAction();
            // Broadcasts with any other action are ignored.
            if (action != null && action.equals("com.velmefen.quavolix.arrived")) {
                // Two checks are needed. The signature string must equal one of four IDentify
                // values, and PackageManager must report that the sender's package is signed like
                // this app. A null signature throws inside isTrustedSignature and the message is
                // dropped by the catch.
                if (isTrustedSignature(travelerInfo.getSignature()) && context.getPackageManager().checkSignatures(
                        context.getPackageName(), travelerInfo.getPacakgeName()) == PackageManager.SIGNATURE_MATCH) {
                    Logger.log(TAG, "-->NetworkChangeReceiver handleReceiveTraveler come from：" + travelerInfo.getPacakgeName() + "--need reply:" + travelerInfo.isNeedReply());
                    // A request is answered directly to the sender with needReply false, so the
                    // exchange stops after one round. The account fields in the answer are copied
                    // from travelerInfo as received.
                    if (travelerInfo.isNeedReply()) {
                        sendTraveler(context, travelerInfo.getPacakgeName(), false, travelerInfo);
                    } else {
                        // A reply counts only when it carries a userId. It marks the sender as
                        // ready and stores its info, and later replies from the same package
                        // overwrite earlier ones.
                        if (!StringUtils2.isEmpty(travelerInfo.getUserId())) {
                            pendingPackages.put(travelerInfo.getPacakgeName(), true);
                            pendingInfos.put(travelerInfo.getPacakgeName(), travelerInfo);
                            scheduleNotify();
                        } else {
                            Logger.log(TAG, "-->token is null");
                        }
                    }
                } else {
                    Logger.log(TAG, "-->NetworkChangeReceiver handleReceiveTraveler checkIndenifyIsOk is not ok");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 延迟1秒后通知登录
     */
    private void scheduleNotify() {
        // Only the first reply in a round schedules the check. For example, if replies arrive at
        // 0.2 s and 0.7 s, both are already queued when the check runs at 1.2 s.
        if (!notifyScheduled) {
            notifyScheduled = true;
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one. Otherwise the constructor throws and the caller's catch swallows the
            // error.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyPendingLogin();
                }
            }, 1000);
        }
    }

    /**
     * 通知第一个等候登录的包名
     */
    private void notifyPendingLogin() {
        try {
            if (pendingPackages == null || pendingPackages.size() == 0) {
                Logger.log(TAG, "-->NetworkChangeReceiver doNotify hashMapData size 0");
                return;
            }

            // Stays blank when no package has replied with a userId, and then nothing below runs.
            String package_name = "";
            for (Map.Entry<String, Boolean> entry : pendingPackages.entrySet()) {
                if (entry.getValue()) {
                    package_name = entry.getKey();
                    break;
                }
            }

            Logger.log(TAG, "-->NetworkChangeReceiver doNotify package_name ：" + package_name);
            if (!StringUtils2.isEmpty(package_name) && !isCancelled()) {
                TravelerInfo info = pendingInfos.get(package_name);
                // The selected info is persisted and the event is posted before the skipLoginPage
                // check, so forceNotifyAll callers still receive the data.
                SerializableStore.putObject(context, info, "unionLogin");
                EventBus.getDefault().post(new NamedEvent("uiUnionLoginComplete", info)); // 统一登入成功后的返回数据
                if (skipLoginPage) {
                    return;
                }
                // Without both an avatar and an account name, the login page cannot show the
                // account, so only the event is delivered.
                if (StringUtils2.isEmpty(info.getAvatar()) || StringUtils2.isEmpty(info.getAccountName())) {
                    return;
                }
                TravelerLoginActivity.enterActivity(context, info, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否可信签名
     *
     * @param signature
     * @return
     */
    private boolean isTrustedSignature(String signature) {
        if (signature.equals(IDentify.QUAVOLIX_JINGQI.value()) || signature.equals(IDentify.QUAVOLIX_BABY.value())
                || signature.equals(IDentify.QUAVOLIX_PREGNANCY.value()) || signature.equals(IDentify.QUAVOLIX_YOUZIJIE.value())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 点对点通知其他包名
     *
     * @param context
     * @param package_name
     * @param needReply
     */
    private void sendTraveler(Context context, String package_name, boolean needReply, TravelerInfo info) {
        try {
            PackageInfo packageInfo = PackageUtil.getPackageInfo(context);
            // No broadcast is sent to this app itself or to packages that are not installed.
            if (packageInfo.packageName.equals(package_name)) {
                return;
            }
            if (!PackageUtil.isInstalled(context, package_name)) {
                return;
            }
            Intent intent = new Intent();
            intent.setPackage(package_name);
            intent.setAction("com.velmefen.quavolix.arrived");
            // From API 12 onward, broadcasts skip stopped apps unless this flag is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES); // 让已停止的应用也能收到广播
            }
            // The decimal hashCode of the first signing certificate. Receivers compare this string
            // in isTrustedSignature.
            String signature = packageInfo.signatures[0].hashCode() + "";
            TravelerInfo travelerInfo = new TravelerInfo();
            travelerInfo.setPacakgeName(packageInfo.packageName);
            travelerInfo.setSignature(signature);
            travelerInfo.setNeedReply(needReply);
            if (info != null) {
                travelerInfo.setAccountName(info.getAccountName());
                travelerInfo.setUserId(info.getUserId());
                travelerInfo.setAvatar(info.getAvatar());
                travelerInfo.setAppName(info.getAppName());
                travelerInfo.setToken(info.getToken());
                travelerInfo.setAccountType(info.getAccountType());
            }
            // Each field travels as a separate extra under fixed keys, so the receiving side must
            // rebuild the record from these same key names.
            intent.putExtra("APPNAME", travelerInfo.getAppName());
            intent.putExtra("ACCOUNTTYPE", travelerInfo.getAccountType());
            intent.putExtra("ACCOUNTNAME", travelerInfo.getAccountName());
            intent.putExtra("AVATAR", travelerInfo.getAvatar());
            intent.putExtra("USERID", travelerInfo.getUserId());
            intent.putExtra("TOKEN", travelerInfo.getToken());
            intent.putExtra("NEEDREPLY", travelerInfo.isNeedReply());
            intent.putExtra("ISLASTLOGINDATA", travelerInfo.isLastLoginData());
            intent.putExtra("LASTLOGINTIME", travelerInfo.getLastLoginTime());
            intent.putExtra("PACKAGENAME", travelerInfo.getPacakgeName());
            intent.putExtra("SIGNATURE", travelerInfo.getSignature());
            context.sendBroadcast(intent);
            Logger.log(TAG, "-->NetworkChangeReceiver package:" + packageInfo.packageName + "-->flyTo:" + package_name + "-->needReply:" + needReply);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在后台线程保存当前app登录者信息
     */
    private void updateAccountInfo() {
        try {
            // There is nothing to save without a config and a token. The token is checked again
            // inside the thread because the thread reads the config field when it runs, and
            // setConfig may have replaced it by then.
            if (config == null) {
                return;
            }
            if (StringUtils2.isEmpty(config.getToken())) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils2.isEmpty(config.getToken())) {
                        return;
                    }
                    Logger.log(TAG, "-->updateAccountInfo 账号名称:" + config.getAccountName());
                    // The config must have a non-null account type here, because value() is called
                    // on it.
                    TravelerInfo info = new TravelerInfo(config.getAppName(), config.getAccountType().value(), config.getAccountName(),
                            config.getAvatar(), config.getUserId(), config.getToken());
                    saveLoginInfo(info);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveLoginInfo(TravelerInfo info) {
        try {
            if (info == null) {
                return;
            }
            // The timestamp is set before serializing, so readLoginInfo's 90-day limit counts from
            // the latest save. Each save overwrites the previous file.
            info.setLastLoginTime(System.currentTimeMillis());
            String json = JSON.toJSONString(info);
            String path = StorageUtils.getAppDir(this.context) + '/' + FILE_NAME;
            String data = ByteCodec.encode(json);
            FileUtils.writeFile(path, data, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAllLoginInfoCleared() {
        // clearLoginInfo is called on the left of &&, so a failure never skips the remaining
        // packages. For example, if the second of three deletions fails, the result is false but
        // the third deletion is still attempted.
        boolean result = true;
        Destination[] values = Destination.values();
        for (Destination value : values) {
            String package_name = value.value();
            result = clearLoginInfo(package_name) && result;
        }
        return result;
    }

    public boolean isCurrentPackageCleared() {
        return clearLoginInfo(context.getPackageName());
    }

    public boolean clearLoginInfo(String package_name) {
        try {
            // Returns true when no file exists. It returns false only when the delete fails or an
            // exception occurs.
            String path = StorageUtils.getPackageDir(this.context, package_name) + '/' + FILE_NAME;
            File file = new File(path);
            if (file.exists()) {
                return file.delete();
            } else {
                return true;
            } // 不存在登入信息文件, 视为无统一登入信息
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据昵称，删除所有用户登录的登录信息
     *
     * @param nickName
     */
    public void removeLoginByAccountName(String nickName) {
        try {
            if (StringUtils2.isEmpty(nickName)) {
                Logger.log(TAG, "昵称为空,不能删除");
                return;
            }
            // These keys come from the last resetPackages, so if no reset has happened the map is
            // empty and nothing is removed. Only records whose account name equals nickName
            // exactly are deleted.
            Set<String> keySet = packageEnabledMap.keySet();
            for (String packageName : keySet) {
                Logger.log(TAG, "遍历包名:" + packageName);
                if (packageName.equals(this.context.getPackageName())) {
                    continue;
                }
                TravelerInfo info = readLoginInfo(packageName);
                if (info == null) {
                    Logger.log(TAG, packageName + "联合登录信息为空");
                    continue;
                }
                Logger.log(TAG, packageName + "账号名称:" + info.getAccountName() + "-->校验昵称为:" + nickName);
                if (nickName.equals(info.getAccountName())) {
                    Logger.log(TAG, packageName + "删除登录信息");
                    clearLoginInfo(packageName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TravelerInfo getLastLoginInfo() {
        try {
            // The import runs first so that a pending app_login_file is reflected in the record
            // read next.
            loadLastLoginFile();
            return readLoginInfo(this.context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public TravelerInfo findLoginInfo() {
        try {
            // Returns the record of the first package, in Destination declaration order, whose
            // record exists and has not expired, or null if there is none.
            Destination[] values = Destination.values();
            for (Destination value : values) {
                String package_name = value.value();
                TravelerInfo info = readLoginInfo(package_name);
                if (info != null) {
                    return info;
                } else {
                    continue;
                } // 如果不存在统一登入信息, 跳过
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the file is missing, when it fails to decode or parse, or when the record
     * is older than 90 days.
     */
    private TravelerInfo readLoginInfo(String package_name) {
        try {
            String prePath = StorageUtils.getPackageDir(this.context, package_name);
            File unionLoginFile = new File(prePath, FILE_NAME);
            if (!unionLoginFile.exists()) {
                return null;
            }
            String encode = FileUtils.readFile(unionLoginFile);
            String json = ByteCodec.decode(encode);
            TravelerInfo info = JSON.parseObject(json, TravelerInfo.class);
            if (info != null) {
                long mLastLoginTime = info.getLastLoginTime();
                // 超过90天未登录,视为无登录信息
                Calendar fromCalendar = (Calendar) Calendar.getInstance().clone();
                fromCalendar.setTimeInMillis(mLastLoginTime);
                long days = DateUtils.daysBetween(fromCalendar, Calendar.getInstance());
                if (days > 90) {
                    return null;
                }
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
