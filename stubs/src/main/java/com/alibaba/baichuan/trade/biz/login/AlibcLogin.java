// Stand-in for the Alibaba Baichuan (Alibc) trade SDK (not served by any registry): Taobao account login.
package com.alibaba.baichuan.trade.biz.login;

/**
 * Plain stand-in: Taobao sign-in is not available, so the user is logged in only when a test has
 * said so (setSignedIn), and showLogin answers failure; logout signs out. The session is the empty one.
 */
public class AlibcLogin {
    public static final int LOGIN_NOT_AVAILABLE = -1;
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private final Session session = new Session();
    private boolean signedIn;

    /** The signed-in user's data; all null while nobody is signed in. */
    public static class Session {
        public String nick;
        public String avatarUrl;
        public String openId;
        public String openSid;
        public String userid;
        public String topAccessToken;
        public String topAuthCode;
        public String topExpireTime;
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return signedIn;
    }

    /** For tests only (nothing in the app calls it): the Taobao account counts as signed in. Starts signed out. */
    public void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
    }

    public Session getSession() {
        return session;
    }

    public void showLogin(AlibcLoginCallback callback) {
        if (callback != null) {
            callback.onFailure(LOGIN_NOT_AVAILABLE, "Taobao login is not available in this build");
        }
    }

    public void logout(AlibcLoginCallback callback) {
        signedIn = false;
        if (callback != null) {
            callback.onSuccess(0);
        }
    }
}
