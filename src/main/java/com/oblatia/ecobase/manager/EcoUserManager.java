/*
 * Gathers user-account actions behind one lazily created singleton, forwarding each call to
 * LoginHelper, an IEcoUserStub created through ProtocolInterpreter, AccountManager2 or
 * O2OUCoinManager. Every method except handleRedirect first passes its arguments and a numeric id
 * to PatchProxy; when the returned result reports isSupported, that result is returned or the body
 * is skipped. The only state of its own is the cached Context, which getContext refills from
 * ApplicationHolder when it is null, so callers should go through getContext rather than the
 * field. openTaskDetail ties the parts together: it checks isLoggedIn, then either dispatches a
 * route with statistics or falls back to refreshEcoData.
 */
package com.oblatia.ecobase.manager;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.account.AccountManager2;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.ecobase.common.O2OUCoinManager;
import com.oblatia.ecobase.login.LoginHelper;
import com.oblatia.ecobase.protocolshadow.IEcoUserStub;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.views.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

public class EcoUserManager {
    /**
     * Passed with each method's id to PatchProxy.proxy, whose isSupported flag decides whether the
     * method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set on the first getInstance call and reused by every later call.
     */
    private static EcoUserManager instance;
    /**
     * Captured when the singleton is built, so it can be null if ApplicationHolder had no context
     * at that moment.
     */
    private Context context = ApplicationHolder.getContext();

    public Context getContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8236, new Class[0], Context.class);
        if (proxyResult.isSupported) {
            return (Context) proxyResult.result;
        }
        // Retrying here means an instance built before a context existed still gets one on a later
        // call.
        if (this.context == null) {
            this.context = ApplicationHolder.getContext();
        }
        return this.context;
    }

    public static EcoUserManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8237, new Class[0], EcoUserManager.class);
        if (proxyResult.isSupported) {
            return (EcoUserManager) proxyResult.result;
        }
        if (instance == null) {
            instance = new EcoUserManager();
        }
        return instance;
    }

    /**
     * Only asks LoginHelper to open the login page; openTaskDetail calls it as the fallback when
     * no user is logged in.
     */
    public void refreshEcoData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8238, new Class[0], Void.TYPE).isSupported) {
            LoginHelper.getInstance().openLoginPage();
        }
    }

    public void login() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8239, new Class[0], Void.TYPE).isSupported) {
            // The stub gets the application context, false and a null third argument.
            ProtocolInterpreter.getDefault().create(IEcoUserStub.class).handleLogin(getContext(), false, null);
        }
    }

    /**
     * Passes the map unchanged to LoginHelper.loginWithParams; nothing is recorded in this class.
     */
    public void trackEvent(Map map) {
        if (!PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 8240, new Class[]{Map.class}, Void.TYPE).isSupported) {
            LoginHelper.getInstance().loginWithParams(map);
        }
    }

    /**
     * Picks its source by host app: when AppPackageChecker reports true, the IEcoUserStub answer
     * is returned as is. Otherwise a user id above zero from AccountManager2 counts as logged in,
     * so an id of 0 or below gives false.
     */
    public boolean isLoggedIn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8241, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (AppPackageChecker.isSeeyouApp()) {
            return ProtocolInterpreter.getDefault().create(IEcoUserStub.class).isLogin();
        }
        if (AccountManager2.getInstance().getUserId(getContext()) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Forwards to O2OUCoinManager, which fills the given view; no avatar state is kept here.
     */
    public void showAvatar(Activity activity, RoundedImageView imageHeadView) {
        if (!PatchProxy.proxy(new Object[]{activity, imageHeadView}, this, changeQuickRedirect, false, 8242, new Class[]{Activity.class, RoundedImageView.class}, Void.TYPE).isSupported) {
            O2OUCoinManager.getInstance().showRoundedImage(activity, imageHeadView);
        }
    }

    public String getNickname() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8243, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return O2OUCoinManager.getInstance().getText(getContext());
    }

    public int getCoinBalance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8244, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return O2OUCoinManager.getInstance().getBalance(getContext());
    }

    /**
     * Returns O2OUCoinManager.getDailyLimit for the application context, unchanged.
     */
    public int getUserRole() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8245, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return O2OUCoinManager.getInstance().getDailyLimit(getContext());
    }

    /**
     * Hands role to O2OUCoinManager.notifyResult; nothing is stored here, so a later getUserRole
     * reads whatever O2OUCoinManager reports.
     */
    public void setUserRole(int role) {
        if (!PatchProxy.proxy(new Object[]{new Integer(role)}, this, changeQuickRedirect, false, 8246, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            O2OUCoinManager.getInstance().notifyResult(getContext(), role);
        }
    }

    /**
     * Reports O2OUCoinManager.isEnabled for the application context.
     */
    public boolean isFirstTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8247, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return O2OUCoinManager.getInstance().isEnabled(getContext());
    }

    /**
     * When logged in, dispatches the task detail route, then switches the statistics source and
     * sends a page event with 0 and an empty HashMap. The early return keeps the login fallback
     * from also running.
     */
    public void openTaskDetail() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8248, new Class[0], Void.TYPE).isSupported) {
            if (isLoggedIn()) {
                UiInterpreter.getInstance().dispatch("oblatia:///youbi/detail/task");
                EcoStatisticsManager.getInstance().switchToSource("017");
                EcoStatisticsManager.getInstance().sendPageEvent("001000", 0, new HashMap());
                return;
            }
            refreshEcoData();
        }
    }

    /**
     * Passes all seven arguments unchanged to O2OUCoinManager.showDialog.
     */
    public void openDialog(Activity activity, int titleInt, String title, String content, int btnVisible, String btnText, int type) {
        if (!PatchProxy.proxy(new Object[]{activity, new Integer(titleInt), title, content, new Integer(btnVisible), btnText, new Integer(type)}, this, changeQuickRedirect, false, 8249, new Class[]{Activity.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            O2OUCoinManager.getInstance().showDialog(activity, titleInt, title, content, btnVisible, btnText, type);
        }
    }

    /**
     * Opens what a sale banner points to: its redirect url when it has one, else its link value
     * when that is a web link.
     */
    public void handleRedirect(Activity activity, int linkType, String linkValue, String title, int redirectType, String redirectUrl, int shopType) {
        // A null activity skips both routes, so nothing opens.
        if (activity == null) {
            return;
        }
        // redirectUrl wins whenever it is non-empty. linkValue is tried only otherwise, and only
        // if it begins with http, which also admits https. With neither, the call does nothing.
        if (!android.text.TextUtils.isEmpty(redirectUrl)) {
            com.oblatia.ecobase.router.EcoRouter.open(activity, redirectUrl);
        } else if (linkValue != null && linkValue.startsWith("http")) {
            com.oblatia.ecobase.router.EcoRouter.open(activity, linkValue);
        }
    }
}
