/*
 * Keeps the signed-in user's personal tabs (MyTab) and common tabs (MyCommonTab), with their
 * red-tip badges, in step across the Session, the UserInfoDao store and EventBus listeners.
 * Profile data comes either from the network via syncUserInfo or from the stored record via
 * refreshUserInfo. It passes through mergeRedTips, which carries each tab's badge state over from
 * the older record by matching type and tallies counters in instance fields. updateUserInfo and
 * refreshUserInfo then copy that total and the general-tip flag into the Session and post refresh
 * events. addRedTip, updateRedTip and clearRedTip edit one tab in place, rewrite the tab JSON next
 * to the list, and persist it. Most methods first offer the call to PatchProxy, and the static
 * helpers convert between tab lists and the JSON strings stored on UserInfo.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.QuasaliaApplication;
import com.quasalia.db.UserInfoDao;
import com.quasalia.entity.MyCommonTab;
import com.quasalia.entity.MyTab;
import com.quasalia.net.ResponseCallback;
import com.quasalia.net.TokenRequest;
import com.quasalia.ui.account.api.AccountUrls;
import com.quasalia.ui.account.model.User;
import com.quasalia.ui.account.model.UserInfo;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TypeConvertUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 用户tab
 */
public class UserTabManager {

    /**
     * Static hook read by every PatchProxy.proxy call in this class; when a call reports
     * isSupported, its result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Taken from ApplicationHolder rather than from callers, so it is the application context and
     * outlives any screen.
     */
    private Context context;
    private Session session;
    //是否显示普通类型的红点提示
    private boolean showGeneralRedTip = false;
    /**
     * Running tallies filled by mergeMyTabs and mergeMyCommonTabs. mergeRedTips zeroes them before
     * each merge, and updateUserInfo and refreshUserInfo read totalRedTipCount and
     * showGeneralRedTip right afterwards, inside the same synchronized block.
     */
    private int totalRedTipCount = 0;
    /**
     * myTabCount and myCommonTabCount hold list sizes, with common tabs at skipStatus 0 taken off.
     * activeTabCount counts tabs whose picture is unread or whose general dot is on. The picture
     * and tip counts decide which branch mergeRedTips takes.
     */
    private int myTabCount = 0;
    private int myCommonTabCount = 0;
    private int activeTabCount = 0;
    private int newRedPicCount = 0;
    private int newGeneralRedTipCount = 0;
    private int redPicCount = 0;
    private int redTipCount = 0;
    /**
     * Newest background save started by saveTabsAsync; it is public and static and is replaced on
     * each call.
     */
    public static Thread refreshThread;
    /**
     * volatile, so the double-checked locking below publishes a fully built instance to other
     * threads.
     */
    private volatile static UserTabManager instance;


    private UserTabManager() {
        context = ApplicationHolder.getApplication();
        session = Session.getInstance();
    }

    /**
     * Builds the same singleton as getInstance(), but without the patch proxy check.
     */
    @Deprecated
    public static UserTabManager getInstance(Context context) {
        if (instance == null) {
            // Locks on the SingletonLock class, the same lock getInstance() takes, so the two
            // entry points cannot create two instances.
            synchronized (SingletonLock.class) {
                if (instance == null) {
                    instance = new UserTabManager();
                }
            }
        }
        return instance;
    }

    public static UserTabManager getInstance() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{}, null, quickRedirect, true, 4896, new Class[]{}, UserTabManager.class);
        if (patch.isSupported) {
            return (UserTabManager) patch.result;
        }
        // Double-checked: the outer test skips locking once the instance exists, and the inner
        // test stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (SingletonLock.class) {
                if (instance == null) {
                    instance = new UserTabManager();
                }
            }
        }
        return instance;
    }

    /**
     * 新增红点提示
     *
     * @param type 返利tab类型
     */
    public void addRedTip(int type) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(type)}, this, quickRedirect, false, 4897, new Class[]{int.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        // No session, a logged-out user, or a type of 0 or less makes this a no-op.
        if (session == null || !session.isLogin() || type <= 0) {
            return;
        }
        // A null conversion result ends the call with nothing changed.
        UserInfo userInfo = TypeConvertUtil.safeTypeConvert(session.getUserInfo(), UserInfo.class);
        if (null == userInfo) {
            return;
        }
        // Starts from the stored total, so each added tip raises it by one; e.g. a total of 3 and
        // a tab at 1 become 4 and 2.
        int totalRedTipCount = session.getTotalRedMsgTipNum();
        // Types 8 and up live in the common-tab list and 3 to 7 in the personal list; types 1 and
        // 2 fail both tests and get no tip here.
        if (type >= 8) {
            List<MyCommonTab> myCommonTabs = userInfo.getMyCommonTabs();
            if (myCommonTabs == null) {
                return;
            }
            for (int i = 0; i < myCommonTabs.size(); i++) {
                MyCommonTab th = myCommonTabs.get(i);
                // 可跳转状态下才能增加红点
                if (null != th && th.getType() == type) {
                    // A common tab with skipStatus 0 gets no tip, and the loop stops at the first
                    // tab of that type either way.
                    if (th.getSkipStatus() == 0) {
                        break;
                    }
                    totalRedTipCount++;
                    final int newRedTipNum = th.getRedTipNum() + 1;
                    th.setRedTipNum(newRedTipNum);
                    // Listeners get the changed tab first and the tab-bar refresh second, with the
                    // new session total stored between the two posts.
                    EventBusHelper.getInstance().postKeyValue("event_bus_key_refresh_my_common_item", th);
                    session.setTotalRedMsgTipNum(totalRedTipCount);
                    EventBusHelper.getInstance().postKey("event_bus_key_refresh_my_tab");
                    myCommonTabs.set(i, th);
                    userInfo.setMyCommonTabs(myCommonTabs);
                    // The JSON copy is rewritten with the list because the merge methods rebuild
                    // the list from that JSON when a stored record has only the JSON form.
                    userInfo.setMyCommonTabsJson(toMyCommonTabsJson(myCommonTabs));
                    session.setUserInfo(userInfo);
                    UserInfoDao.saveUserInfo(userInfo);
                    break;
                }
            }
        } else if (type > 2) {
            List<MyTab> myTabList = userInfo.getMyTabs();
            if (myTabList == null) {
                return;
            }
            // This loop has no break: every personal tab of the given type gets a tip, and the
            // total rises once per match.
            for (int i = 0; i < myTabList.size(); i++) {
                MyTab th = myTabList.get(i);
                if (th != null && th.getType() == type) {
                    totalRedTipCount++;
                    final int newRedTipNum = th.getRedTipNum() + 1;
                    th.setRedTipNum(newRedTipNum);
                    EventBusHelper.getInstance().postKeyValue("event_bus_key_refresh_my_item", th);
                    session.setTotalRedMsgTipNum(totalRedTipCount);
                    EventBusHelper.getInstance().postKey("event_bus_key_refresh_my_tab");
                    myTabList.set(i, th);
                    userInfo.setMyTabs(myTabList);
                    userInfo.setMyTabsJson(toMyTabsJson(myTabList));
                    // Session and DAO are written inside the loop, once for each matching tab.
                    session.setUserInfo(userInfo);
                    UserInfoDao.saveUserInfo(userInfo);
                }
            }
        }
    }

    /**
     * 更新红点提示
     *
     * @param type        返利tab类型
     * @param redTipCount 更新后的红点数量
     */
    public void updateRedTip(int type, int redTipCount) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(type), new Integer(redTipCount)}, this, quickRedirect, false, 4898, new Class[]{int.class, int.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        if (session == null || !session.isLogin() || type <= 0) {
            return;
        }
        UserInfo userInfo = TypeConvertUtil.safeTypeConvert(session.getUserInfo(), UserInfo.class);
        if (null == userInfo) {
            return;
        }
        // Same split as addRedTip, except that every type below 8, including 1 and 2, goes to the
        // personal list.
        if (type >= 8) {
            List<MyCommonTab> myCommonTabs = userInfo.getMyCommonTabs();
            if (myCommonTabs == null) {
                return;
            }
            for (int i = 0; i < myCommonTabs.size(); i++) {
                MyCommonTab th = myCommonTabs.get(i);
                if (null != th && th.getType() == type) {
                    // A numeric count or an unread picture outranks the general dot: either one
                    // clears redTip and newGeneralRedTip whatever redTipCount says. Only the third
                    // branch reads redTipCount; e.g. redTipNum 0, no picture and redTipCount 2
                    // give redTip 1 and turn on the session's general flag.
                    if (th.getRedTipNum() > 0) {
                        th.setRedTip(0);
                        th.setNewGeneralRedTip(false);
                    } else if (PriceUtil.isValidString(th.getImgUrl()) && !th.isReadRedPic()) {
                        th.setRedTip(0);
                        th.setNewGeneralRedTip(false);
                    } else {
                        if (redTipCount > 0) {
                            th.setRedTip(1);
                            th.setNewGeneralRedTip(true);
                            // Sets the session-wide general flag from this one tab, replacing the
                            // value mergeRedTips last computed.
                            session.setShowGeneralRedTip(true);
                        } else {
                            th.setRedTip(0);
                            session.setShowGeneralRedTip(false);
                            th.setNewGeneralRedTip(false);
                        }
                        // Events are posted only from this branch; the first two branches save
                        // without notifying listeners.
                        EventBusHelper.getInstance().postKeyValue("event_bus_key_refresh_my_common_item", th);
                        EventBusHelper.getInstance().postKey("event_bus_key_refresh_my_tab");
                    }
                    // The list is written back and serialized again before saving, so the list,
                    // its JSON, the session and the DAO hold the same state.
                    myCommonTabs.set(i, th);
                    userInfo.setMyCommonTabs(myCommonTabs);
                    userInfo.setMyCommonTabsJson(toMyCommonTabsJson(myCommonTabs));
                    session.setUserInfo(userInfo);
                    UserInfoDao.saveUserInfo(userInfo);
                    break;
                }
            }
        } else {
            List<MyTab> myTabList = userInfo.getMyTabs();
            if (myTabList == null) {
                return;
            }
            for (int i = 0; i < myTabList.size(); i++) {
                MyTab th = myTabList.get(i);
                // Same three-way rule as for common tabs above, applied to the first personal tab
                // of this type.
                if (null != th && th.getType() == type) {
                    if (th.getRedTipNum() > 0) {
                        th.setRedTip(0);
                        th.setNewGeneralRedTip(false);
                    } else if (PriceUtil.isValidString(th.getImgUrl()) && !th.isReadRedPic()) {
                        th.setRedTip(0);
                        th.setNewGeneralRedTip(false);
                    } else {
                        if (redTipCount > 0) {
                            th.setRedTip(1);
                            th.setNewGeneralRedTip(true);
                            session.setShowGeneralRedTip(true);
                        } else {
                            th.setRedTip(0);
                            th.setNewGeneralRedTip(false);
                            session.setShowGeneralRedTip(false);
                        }
                        //可能取消某个tab的红点
                        EventBusHelper.getInstance().postKeyValue("event_bus_key_refresh_my_item", th);
                        //通知我的页面tab条目的变化
                        EventBusHelper.getInstance().postKey("event_bus_key_refresh_my_tab");
                    }
                    myTabList.set(i, th);
                    userInfo.setMyTabs(myTabList);
                    userInfo.setMyTabsJson(toMyTabsJson(myTabList));
                    session.setUserInfo(userInfo);
                    UserInfoDao.saveUserInfo(userInfo);
                    break;
                }
            }
        }
    }

    /**
     * 保存个人tab
     *
     * @param userInfo
     */
    public void saveTabsAsync(final UserInfo userInfo) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{userInfo}, this, quickRedirect, false, 4899, new Class[]{UserInfo.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        // A save thread that is still running is interrupted and dropped, so the static field
        // refers only to the thread started below.
        if (null != refreshThread) {
            if (refreshThread.isAlive()) {
                refreshThread.interrupt();
            }
            refreshThread = null;
        }
        // Nothing is saved for a null user or one without a valid user id, although any earlier
        // thread has already been interrupted by this point.
        if (null == userInfo || !PriceUtil.isValidString(userInfo.getUserId())) {
            return;
        }
        refreshThread = new Thread() {
            // The anonymous thread has its own static hook for its PatchProxy call.
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void run() {
                PatchProxyResult patch = PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4914, new Class[]{}, Void.TYPE);
                if (patch.isSupported) {
                    return;
                }
                super.run();

                synchronized (this) {
                    // Both lists are serialized into their JSON fields before the DAO write, so
                    // the stored record carries the current tabs in the form the merge methods can
                    // parse back.
                    userInfo.setMyTabsJson(toMyTabsJson(userInfo.getMyTabs()));
                    userInfo.setMyCommonTabsJson(toMyCommonTabsJson(userInfo.getMyCommonTabs()));
                    UserInfoDao.saveUserInfo(userInfo);
                }
            }
        };
        refreshThread.start();
    }

    /**
     * 清除个人tab
     */
    public void clearUserInfo() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4900, new Class[]{}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        // Clears the general dot on the personal tab of type 6 and saves it to the DAO.
        // clearRedTip reads the user from the session, so it must run before the session's user
        // info is set to null.
        clearRedTip(6);
        session.setUserInfo(null);
        session.setTotalRedMsgTipNum(0);
        session.setShowGeneralRedTip(false);
        EventBusHelper.getInstance().postKey("event_bus_key_refresh_my_tab");
        // Listeners receive a null user under the refresh-my key.
        EventBusHelper.getInstance().postKeyValue("event_bus_key_refresh_my", null);
    }

    /**
     * 清除单个tab的红点
     *
     * @param type
     */
    private void clearRedTip(int type) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(type)}, this, quickRedirect, false, 4901, new Class[]{int.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        // Searches only the personal list and resets only redTip. redTipNum and the session total
        // stay as they are, and only the DAO is written, not the session.
        UserInfo userInfo = TypeConvertUtil.safeTypeConvert(session.getUserInfo(), UserInfo.class);
        if (null == userInfo) {
            return;
        }
        List<MyTab> myTabList = userInfo.getMyTabs();
        if (myTabList == null) {
            return;
        }
        for (int i = 0; i < myTabList.size(); i++) {
            MyTab th = myTabList.get(i);
            if (null != th && th.getType() == type) {
                th.setRedTip(0);
                myTabList.set(i, th);
                userInfo.setMyTabs(myTabList);
                userInfo.setMyTabsJson(toMyTabsJson(myTabList));
                UserInfoDao.saveUserInfo(userInfo);
                break;
            }
        }
    }

    /**
     * 同步用户信息
     *
     * @param context
     */
    public void syncUserInfo(final Context context) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{context}, this, quickRedirect, false, 4902, new Class[]{Context.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        // Logged-out users get neither the fetch nor the local refresh on failure.
        if (!session.isLogin()) {
            return;
        }
        TokenRequest.fetchUserInfo(context, new ResponseCallback() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onSuccess(String content) {
                PatchProxyResult patch = PatchProxy.proxy(new Object[]{content}, this, quickRedirect, false, 4915, new Class[]{String.class}, Void.TYPE);
                if (patch.isSupported) {
                    return;
                }
                try {
                    // A blank response returns without falling back to refreshUserInfo.
                    if (!PriceUtil.isValidString(content)) {
                        return;
                    }
                    // Any parse or merge exception is printed and reported with the manager's own
                    // application context, not the context passed in.
                    UserInfo userInfo = JsonUtil.fromJson(content, UserInfo.class);
                    updateUserInfo(userInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    AnalyticsUtil.reportTryCatchException(UserTabManager.this.context, e);
                }
            }

            @Override
            public void onFailure() {
                PatchProxyResult patch = PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4916, new Class[]{}, Void.TYPE);
                if (patch.isSupported) {
                    return;
                }
                // When the fetch fails, the page is rebuilt from the stored record instead.
                refreshUserInfo();
            }
        });
    }

    /**
     * 使用从服务器获得的UserInfo更新数据库中UserInfo的数据
     */
    public void updateUserInfo(UserInfo newUserInfo) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{newUserInfo}, this, quickRedirect, false, 4903, new Class[]{UserInfo.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        if (null == newUserInfo) {
            return;
        }
        // Locks the manager so that the counter reset and tally in mergeRedTips and the session
        // writes that read them do not interleave with refreshUserInfo.
        synchronized (this) {
            session.setJinBi((int) newUserInfo.getJinBi());
            // The session copy is preferred, and the DAO lookup by user id covers a session with
            // no user info. If both are null, the merge keeps the server's tab values and carries
            // no old badges over.
            UserInfo existUserInfo = TypeConvertUtil.safeTypeConvert(session.getUserInfo(), UserInfo.class);
            if (null == existUserInfo) {
                existUserInfo = UserInfoDao.findUserInfoById(session.getUserId());
            }
            // mergeRedTips sets totalRedTipCount and showGeneralRedTip, which are read a few lines
            // below, so it has to run first.
            UserInfo finalUserInfo = mergeRedTips(newUserInfo, existUserInfo);
            // superStatus 1 marks the user as a super user application-wide; any other value
            // clears that flag.
            if (finalUserInfo.getSuperStatus() == 1) {
                QuasaliaApplication.getInstance().setIsSuperUser(true);
            } else {
                QuasaliaApplication.getInstance().setIsSuperUser(false);
            }
            session.setUserInfo(finalUserInfo);
            // Both merge steps return the object they were given, so finalUserInfo and newUserInfo
            // are the same object here.
            session.updateMyUserInfo(newUserInfo);
            session.setTotalRedMsgTipNum(totalRedTipCount);
            session.setShowGeneralRedTip(showGeneralRedTip);
            // 刷新我的页面tab列表界面
            EventBusHelper.getInstance().postKey("event_bus_key_refresh_my_tab");
            EventBusHelper.getInstance().postKeyValue("event_bus_key_refresh_my", finalUserInfo);
        }
    }

    /**
     * 使用数据库中的数据刷新我的页面数据源
     */
    public void refreshUserInfo() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4904, new Class[]{}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        synchronized (this) {
            try {
                // With no user in the session, a default record with seven personal tabs is built
                // so the merge has a list to work on.
                UserInfo existUserInfo = TypeConvertUtil.safeTypeConvert(session.getUserInfo(), UserInfo.class);
                if (null == existUserInfo) {
                    existUserInfo = createDefaultUserInfo();
                }
                // Here the session copy plays the new side and the DAO record the old side. Badge
                // counts and flags saved to the DAO by addRedTip, updateRedTip or clearRedTip are
                // therefore copied onto the session object.
                existUserInfo = mergeRedTips(existUserInfo, UserInfoDao.findUserInfoById(session.getUserId()));
                session.setUserInfo(existUserInfo);
                session.setTotalRedMsgTipNum(totalRedTipCount);
                session.setShowGeneralRedTip(showGeneralRedTip);
                EventBusHelper.getInstance().postKey("event_bus_key_refresh_my_tab");
                EventBusHelper.getInstance().postKeyValue("event_bus_key_refresh_my", existUserInfo);
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsUtil.reportTryCatchException(context, e);
            }
        }
    }

    /**
     * 生成默认的UserInfo
     *
     * @return
     */
    private UserInfo createDefaultUserInfo() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4905, new Class[]{}, UserInfo.class);
        if (patch.isSupported) {
            return (UserInfo) patch.result;
        }
        UserInfo userInfo;
        userInfo = new UserInfo();
        userInfo.setUserId(session.getUserId());
        // Personal tabs of types 1 to 7, each with empty Content and ImgUrl; the same literal is
        // parsed on the next line so the JSON and the list agree.
        userInfo.setMyTabsJson("[{\"Type\": 1,\"Content\": \"\",\"ImgUrl\": \"\"},{\"Type\": 2,\"Content\": \"\",\"ImgUrl\": \"\"},{\"Type\": 3,\"Content\": \"\",\"ImgUrl\": \"\"},{\"Type\": 4,\"Content\": \"\",\"ImgUrl\": \"\"},{\"Type\": 5,\"Content\": \"\",\"ImgUrl\": \"\"},{\n\"Type\": 6,\"Content\": \"\",\"ImgUrl\": \"\"},{\"Type\": 7,\"Content\": \"\",\"ImgUrl\": \"\"}]");
        userInfo.setMyTabs(parseMyTabs("[{\"Type\": 1,\"Content\": \"\",\"ImgUrl\": \"\"},{\"Type\": 2,\"Content\": \"\",\"ImgUrl\": \"\"},{\"Type\": 3,\"Content\": \"\",\"ImgUrl\": \"\"},{\"Type\": 4,\"Content\": \"\",\"ImgUrl\": \"\"},{\"Type\": 5,\"Content\": \"\",\"ImgUrl\": \"\"},{\n\"Type\": 6,\"Content\": \"\",\"ImgUrl\": \"\"},{\"Type\": 7,\"Content\": \"\",\"ImgUrl\": \"\"}]"));
        return userInfo;
    }

    /**
     * 合并最终UserInfo中的红点状态
     *
     * @param newUserInfo
     * @param existUserInfo
     * @return
     */
    private UserInfo mergeRedTips(UserInfo newUserInfo, UserInfo existUserInfo) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{newUserInfo, existUserInfo}, this, quickRedirect, false, 4906, new Class[]{UserInfo.class, UserInfo.class}, UserInfo.class);
        if (patch.isSupported) {
            return (UserInfo) patch.result;
        }
        // Zeroes every counter first, because mergeMyTabs and mergeMyCommonTabs only add to them.
        showGeneralRedTip = false;
        totalRedTipCount = 0;
        myTabCount = 0;
        myCommonTabCount = 0;
        activeTabCount = 0;
        newRedPicCount = 0;
        newGeneralRedTipCount = 0;
        redPicCount = 0;
        redTipCount = 0;
        // Common tabs are merged into the result of the personal-tab merge, so both lists end up
        // on one object.
        UserInfo rightUserInfo = mergeMyTabs(newUserInfo, existUserInfo);
        rightUserInfo = mergeMyCommonTabs(rightUserInfo, existUserInfo);
        // Any numeric tip hides the general dot. Otherwise, when every counted tab is active, any
        // unread picture or lit dot shows it; when only some are active, only a new picture or a
        // new dot does. E.g. 7 personal and 2 common tabs with activeTabCount 9, redPicCount 0 and
        // redTipCount 1 give true; activeTabCount 5 with no new flags gives false.
        if (totalRedTipCount > 0) {
            //有数字红点提示 不需要显示普通红点
            showGeneralRedTip = false;
        } else {
            // 所有可显示的tab都有普通类型红点
            if (myTabCount + myCommonTabCount == activeTabCount) {
                if (redPicCount > 0) {
                    //普通类型红点有靓图
                    showGeneralRedTip = true;
                } else if (redTipCount > 0) {
                    showGeneralRedTip = true;
                } else {
                    showGeneralRedTip = false;
                }
            } else {
                //只有部分有普通类型红点
                if (newRedPicCount > 0) {
                    //靓图更新了
                    showGeneralRedTip = true;
                } else if (newGeneralRedTipCount > 0) {
                    //普通红点更新了
                    showGeneralRedTip = true;
                } else {
                    showGeneralRedTip = false;
                }
            }
        }
        return rightUserInfo;
    }

    /**
     * 个人中心tab
     *
     * @param newUserInfo   新的数据
     * @param existUserInfo 已经存在的数据
     * @return
     */
    public UserInfo mergeMyTabs(UserInfo newUserInfo, UserInfo existUserInfo) {
        // Public, so a direct call adds to the counters without the reset that mergeRedTips
        // performs first.
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{newUserInfo, existUserInfo}, this, quickRedirect, false, 4907, new Class[]{UserInfo.class, UserInfo.class}, UserInfo.class);
        if (patch.isSupported) {
            return (UserInfo) patch.result;
        }
        List<MyTab> existUserTab = null;
        if (null != existUserInfo) {
            existUserTab = existUserInfo.getMyTabs();
            // A record loaded from storage may hold only the JSON form, so the list is parsed from
            // it.
            if (existUserTab == null) {
                existUserTab = parseMyTabs(existUserInfo.getMyTabsJson());
            }
        }
        List<MyTab> newUserTab = null;
        if (null != newUserInfo) {
            newUserTab = newUserInfo.getMyTabs();
        }
        // With no new tabs, newUserInfo is returned untouched, possibly null, and no counter
        // changes.
        if (null == newUserTab || newUserTab.size() <= 0) {
            return newUserInfo;
        }
        // This count includes null entries, which the loop below skips.
        myTabCount = newUserTab.size();
        for (int i = 0; i < newUserTab.size(); i++) {
            MyTab newTab = newUserTab.get(i);
            if (null == newTab) {
                continue;
            }
            // 替换红点状态
            if (null != existUserTab && existUserTab.size() > 0) {
                // Tabs are matched by type, and every matching old tab is applied; with duplicate
                // types, each match adds its redTipNum to the total.
                for (int j = 0; j < existUserTab.size(); j++) {
                    MyTab existTab = existUserTab.get(j);
                    if (null != existTab && existTab.getType() == newTab.getType()) {
                        // The count is copied from the stored tab, not taken from the server, and
                        // then added to totalRedTipCount.
                        newTab.setRedTipNum(existTab.getRedTipNum());
                        totalRedTipCount = totalRedTipCount + newTab.getRedTipNum();
                        // A URL where there was none, or a changed URL, marks a new picture. The
                        // same URL keeps the old newRedPic while unread, or sets readRedPic once
                        // read. Without a new URL, only the read flag is carried over.
                        if (PriceUtil.isValidString(newTab.getImgUrl())) {
                            if (!PriceUtil.isValidString(existTab.getImgUrl())) {
                                // 以前没有靓图 则不管有没有阅读过都有靓图
                                newTab.setNewRedPic(true);
                            } else if (!existTab.getImgUrl().equals(newTab.getImgUrl())) {
                                // 不相等则为新的红点
                                newTab.setNewRedPic(true);
                            } else {
                                if (!existTab.isReadRedPic()) {
                                    //如果未点过
                                    if (existTab.isNewRedPic()) {
                                        newTab.setNewRedPic(true);
                                    } else {
                                        newTab.setNewRedPic(false);
                                    }
                                } else {
                                    //已经被点读过
                                    newTab.setReadRedPic(true);
                                }
                            }
                        } else {
                            newTab.setReadRedPic(existTab.isReadRedPic());
                        }
                        //显示普通类型红点
                        if (existTab.getRedTip() == 1) {
                            newTab.setRedTip(1);
                            if (existTab.isNewGeneralRedTip()) {
                                newTab.setNewGeneralRedTip(true);
                            } else {
                                newTab.setNewGeneralRedTip(false);
                            }
                        }
                        //替换
                        newUserTab.set(i, newTab);
                    }
                }
            }

            // A tab is active when its picture is unread, or when it is read but its general dot
            // is on; e.g. read=false is active, read=true with redTip 1 is active, and read=true
            // with redTip 0 is not.
            if (!newTab.isReadRedPic()) {
                activeTabCount++;
            } else {
                if (newTab.getRedTip() == 1) {
                    activeTabCount++;
                }
            }

            // Each tab adds to at most one of redPicCount (valid URL, unread) and redTipCount
            // (redTip 1).
            if (PriceUtil.isValidString(newTab.getImgUrl()) && !newTab.isReadRedPic()) {
                redPicCount++;
            } else {
                if (newTab.getRedTip() == 1) {
                    redTipCount++;
                }
            }
            // 是否有靓图为新靓图的
            if (newTab.isNewRedPic()) {
                newRedPicCount++;
            }
            // 是否有显示普通红点为新红点的
            if (newTab.isNewGeneralRedTip()) {
                newGeneralRedTipCount++;
            }
        }
        // The list and its JSON go back onto the new object, which is also the return value.
        newUserInfo.setMyTabs(newUserTab);
        newUserInfo.setMyTabsJson(toMyTabsJson(newUserTab));
        return newUserInfo;
    }

    /**
     * Same merge as mergeMyTabs for common tabs, except that state is copied only into tabs with
     * skipStatus 1. Tabs with skipStatus 0 are taken off myCommonTabCount and left out of every
     * other tally.
     */
    private UserInfo mergeMyCommonTabs(UserInfo newUserInfo, UserInfo existUserInfo) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{newUserInfo, existUserInfo}, this, quickRedirect, false, 4908, new Class[]{UserInfo.class, UserInfo.class}, UserInfo.class);
        if (patch.isSupported) {
            return (UserInfo) patch.result;
        }
        List<MyCommonTab> existUserTab = null;
        if (null != existUserInfo) {
            existUserTab = existUserInfo.getMyCommonTabs();
            if (existUserTab == null) {
                existUserTab = parseMyCommonTabs(existUserInfo.getMyCommonTabsJson());
            }
        }
        List<MyCommonTab> newUserTab = null;
        if (null != newUserInfo) {
            newUserTab = newUserInfo.getMyCommonTabs();
        }
        if (null == newUserTab || newUserTab.size() <= 0) {
            return newUserInfo;
        }
        myCommonTabCount = newUserTab.size();
        for (int i = 0; i < newUserTab.size(); i++) {
            MyCommonTab newTab = newUserTab.get(i);
            if (null == newTab) {
                continue;
            }
            // 修改红点数
            if (null != existUserTab && existUserTab.size() > 0) {
                for (int j = 0; j < existUserTab.size(); j++) {
                    MyCommonTab existTab = existUserTab.get(j);
                    // A new tab that cannot be followed keeps the server's values for redTipNum,
                    // the picture flags and the general dot.
                    if (null != existTab && existTab.getType() == newTab.getType() && newTab.getSkipStatus() == 1) {
                        newTab.setRedTipNum(existTab.getRedTipNum());
                        totalRedTipCount = totalRedTipCount + newTab.getRedTipNum();
                        if (PriceUtil.isValidString(newTab.getImgUrl())) {
                            if (!PriceUtil.isValidString(existTab.getImgUrl())) {
                                // 以前没有靓图
                                newTab.setNewRedPic(true);
                            } else if (!existTab.getImgUrl().equals(newTab.getImgUrl())) {
                                // 不相等则为新的红点
                                newTab.setNewRedPic(true);
                            } else {
                                if (!existTab.isReadRedPic()) {
                                    //如果未点过
                                    if (existTab.isNewRedPic()) {
                                        newTab.setNewRedPic(true);
                                    } else {
                                        newTab.setNewRedPic(false);
                                    }
                                } else {
                                    //已经被点读过
                                    newTab.setReadRedPic(true);
                                }
                            }
                        } else {
                            newTab.setReadRedPic(existTab.isReadRedPic());
                        }
                        // 显示普通红点
                        if (existTab.getRedTip() == 1) {
                            newTab.setRedTip(1);
                            if (existTab.isNewGeneralRedTip()) {
                                newTab.setNewGeneralRedTip(true);
                            } else {
                                newTab.setNewGeneralRedTip(false);
                            }
                        }
                        //替换
                        newUserTab.set(i, newTab);
                    }
                }
            }

            // E.g. four common tabs with one at skipStatus 0 leave myCommonTabCount at 3, which
            // mergeRedTips then compares with the active count; the > 0 test keeps it from going
            // negative.
            if (newTab.getSkipStatus() == 0) {
                // 不能跳转,不计入
                if (myCommonTabCount > 0) {
                    myCommonTabCount = myCommonTabCount - 1;
                }
            } else {
                if (!newTab.isReadRedPic()) {
                    activeTabCount++;
                } else {
                    if (newTab.getRedTip() == 1) {
                        activeTabCount++;
                    }
                }

                if (PriceUtil.isValidString(newTab.getImgUrl()) && !newTab.isReadRedPic()) {
                    redPicCount++;
                } else {
                    if (newTab.getRedTip() == 1) {
                        redTipCount++;
                    }
                }
                // 是否有靓图为新靓图的
                if (newTab.isNewRedPic()) {
                    newRedPicCount++;
                }
                // 是否有显示普通红点为新红点的
                if (newTab.isNewGeneralRedTip()) {
                    newGeneralRedTipCount++;
                }
            }

        }
        newUserInfo.setMyCommonTabs(newUserTab);
        newUserInfo.setMyCommonTabsJson(toMyCommonTabsJson(newUserTab));
        return newUserInfo;
    }

    /**
     * json转换为MyTab
     *
     * @param myTabsJson
     * @return
     */
    public static List<MyTab> parseMyTabs(String myTabsJson) {
        // Static helpers pass null as the receiver and true as the static flag to the proxy.
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{myTabsJson}, null, quickRedirect, true, 4909, new Class[]{String.class}, List.class);
        if (patch.isSupported) {
            return (List<MyTab>) patch.result;
        }
        List<MyTab> myTabs = null;
        try {
            // Blank input returns null, and malformed JSON is caught, printed and also yields
            // null.
            if (!PriceUtil.isValidString(myTabsJson)) {
                return null;
            }
            Gson gson = new Gson();
            // The TypeToken keeps the element type through erasure, so Gson builds MyTab objects
            // rather than maps.
            myTabs = gson.fromJson(myTabsJson, new TypeToken<ArrayList<MyTab>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myTabs;
    }

    /**
     * 将List<MyTab>类型转换为json字符串
     *
     * @param myTabs
     * @return
     */
    public static String toMyTabsJson(List<MyTab> myTabs) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{myTabs}, null, quickRedirect, true, 4910, new Class[]{List.class}, String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        String myTabJsonStr = null;
        try {
            // A null or empty list gives null rather than "[]", so JSON fields are cleared when a
            // list becomes empty.
            if (null == myTabs || myTabs.size() <= 0) {
                return null;
            }
            Gson gson = new Gson();
            myTabJsonStr = gson.toJson(myTabs, new TypeToken<ArrayList<MyTab>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myTabJsonStr;
    }

    public static List<MyCommonTab> parseMyCommonTabs(String myTabsJson) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{myTabsJson}, null, quickRedirect, true, 4911, new Class[]{String.class}, List.class);
        if (patch.isSupported) {
            return (List<MyCommonTab>) patch.result;
        }
        List<MyCommonTab> myCommonTabs = null;
        try {
            // Common-tab counterpart of parseMyTabs, with the same null results for blank or
            // malformed input.
            if (!PriceUtil.isValidString(myTabsJson)) {
                return null;
            }
            Gson gson = new Gson();
            myCommonTabs = gson.fromJson(myTabsJson, new TypeToken<ArrayList<MyCommonTab>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myCommonTabs;
    }

    /**
     * 将List<MyCommonTab>类型转换为json字符串
     *
     * @param myCommonTabs
     * @return
     */
    public static String toMyCommonTabsJson(List<MyCommonTab> myCommonTabs) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{myCommonTabs}, null, quickRedirect, true, 4912, new Class[]{List.class}, String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        String myCommonTabJsonStr = null;
        try {
            // Like toMyTabsJson, a null or empty list returns null.
            if (null == myCommonTabs || myCommonTabs.size() <= 0) {
                return null;
            }
            Gson gson = new Gson();
            myCommonTabJsonStr = gson.toJson(myCommonTabs, new TypeToken<ArrayList<MyCommonTab>>() {

            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myCommonTabJsonStr;
    }

    /**
     * 获取用户信息
     */
    public void fetchUserProfile() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4913, new Class[]{}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        final String token = session.getToken();
        // The request is skipped with no network, no login or no valid token; the token is read
        // before these checks.
        if (!NetUtil.isNetworkAvailable(context, true)) {// 没网不作处理
            return;
        }
        if (!session.isLogin()) {// 用户没有登录，不作处理
            return;
        }
        if (!PriceUtil.isValidString(token)) {// 没有token，不作处理
            return;
        }
        String homeUrl = AccountUrls.getInstance().homeUrl();
        // GET on the account home URL with no parameters, sending the session token.
        HttpClientUtil.getInstance().get(context, homeUrl, null, token, new AsyncHttpResponseHandler() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, response}, this, quickRedirect, false, 4917, new Class[]{int.class, Header[].class, byte[].class}, Void.TYPE);
                if (patch.isSupported) {
                    return;
                }
                // An empty body, or one that decodes to a blank string, ends the handler.
                if (!PriceUtil.hasBytes(response)) {
                    return;
                }
                // new String(byte[]) decodes with the platform default charset, which is UTF-8 on
                // Android.
                String content = new String(response);
                if (!PriceUtil.isValidString(content)) {
                    return;
                }
                User user = JsonUtil.fromJson(content, User.class);
                if (null != user && PriceUtil.isValidString(user.getPhoneNoUnEnpty())) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, errorResponse, error}, this, quickRedirect, false, 4918, new Class[]{int.class, Header[].class, byte[].class, Throwable.class}, Void.TYPE);
                if (patch.isSupported) {
                    return;
                }
                // A failure is only logged; there is no retry and the session is left unchanged.
                PriceUtil.logBytes("onFailure:", errorResponse);
            }
        });
    }
}
