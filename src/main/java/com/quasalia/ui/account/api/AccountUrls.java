/*
 * Builds full request URLs for account features such as code and SMS login, registration, binding,
 * nickname, address, member pages and the cart list. Each URL joins one of three inherited hosts
 * (passport, gateway or mobile) with a fixed path. The two WeChat OAuth URLs are built instead
 * from their public base addresses. Callers share one instance through getInstance or
 * getInstance2, which create it lazily from Session.getInstance(). Every method first asks
 * Robust's PatchProxy whether a patch handles it and, if one does, returns the patched result
 * instead of running its body. No URL is cached, so each call reads the host getter again.
 */
package com.quasalia.ui.account.api;

import com.talvotix.common.ApiUrlBuilder;
import com.talvotix.utils.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 
 * 功能描述:账号api地址管理
 */
public class AccountUrls extends ApiUrlBuilder {
    /**
     * The shared instance, created lazily. It is volatile so that a thread that sees it non-null
     * in the unlocked check also sees a fully built object.
     */
    private static volatile AccountUrls instance2 = null;
    /**
     * Patch hook passed to PatchProxy.proxy by every method in this class. Because it is public
     * and static, it can be assigned from outside the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

	public static AccountUrls getInstance2() {
		// A static method, so it passes null as the target and true in the slot where every
		// instance method here passes false. Its number differs from that of every other method in
		// this class.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2897, new Class[0], AccountUrls.class);
		// When a patch takes over, its result is cast and returned as the instance, and no
		// AccountUrls is created here.
		if (result.isSupported) {
			return (AccountUrls) result.result;
		}
		// Double-checked locking: the outer check skips the lock once the instance exists. The
		// inner check, made while holding the lock, stops two threads that both saw null from each
		// building an instance.
		if (instance2 == null) {
            synchronized(AccountUrls.class) {
            	if (instance2 == null) {
            		// Session.getInstance() is read only once, on first use, and handed to the
            		// ApiUrlBuilder constructor.
            		instance2 = new AccountUrls(Session.getInstance());
				}
            }
        }
        return instance2;
	}
	
	/**
	 * The same shared instance as getInstance2, under the name the login screens call.
	 */
	public static AccountUrls getInstance() {
		// Delegates, so both names share the same lazy creation and any patch applied to
		// getInstance2.
		return getInstance2();
	}

	/**
	 * Each path is appended verbatim after a host, so each begins with "/". Letter case differs
	 * between paths (for example "/Login/" and "/login/") and must be kept as written.
	 */
	private final static String askLoginCodePath = "/login/AskLoginCodeWithSign";
	private final static String phoneCheckCodePath = "/my/GetPhoneCheckCode";
	private final static String msgLoginPath = "/login/msglogin";
	private final String mobileAuthCodePath = "/login/MobileAuthCodeV2";
	private final String unionLogForMobilePath = "/login/UnionLogForMobile";
	private final String bindAfterLoginPath = "/Login/BindAfterLogin";
	private final String unbindTbPath = "/my/UnbindTb";
	private final String checkBeforeBindPath = "/Login/CheckBeforeBind";
	private final String registerCheckCodePath = "/register/GetCheckCode";
	private final String registerVerifyPath = "/register/Verify";
	private final String setPasswordPath = "/register/SetPassword";
	private final String saveUnionInfoPath = "/my/SaveUnionInfo";
	private final String sqCartListPath = "/SQCart/GetSQCartList";
    private final String veriAccountPath = "/my/veriAccount";
    private final String customerHomePath = "/my/customerhome";
    private final String loginTPath = "/login/t";
    private final static String createAuthCodePath = "/Checkcode/CreateAuthCodeV2";
    private final String bindBeforeLoginPath = "/Login/BindBeforeLogin";
    /**
     * Ends with "?", so callers can append query pairs straight after it. verifyToBindUrl returns
     * it with the "?" but no pairs.
     */
    private final String verifyToBindPath = "/my/VerifyToBind?";
    private final static String nickTimesPath = "/my/nicktimes";
    /**
     * The only public path, so other classes can read the nickname path without an instance.
     */
    public final static String setUserNickPath = "/my/set_user_nick"; 
    private final String updateUserAddressPath = "/my/update_user_address";
    private final String homePath = "/my/home";
	/**
	 * Also ends with "?". bindPhoneUrlWithToken depends on this and appends "token=" directly.
	 */
	private final String bindPhonePath = "/my/BindPhone?";
    private static final String quavoLixPath = "/fanhuan2meetyou/MeetYou";
	
	/**
	 * Complete WeChat OAuth base addresses, each already ending in "?". The static wx methods use
	 * them without any session host.
	 */
	public static final String wxAccessTokenBaseUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?";
	public static final String wxUserInfoBaseUrl = "https://api.weixin.qq.com/sns/userinfo?";
	
	/**
	 * Public, so instances other than the shared one can be built, each with the Session it is
	 * given.
	 */
	public AccountUrls(Session session) {
		super(session);
	}
	
	/**
	 * 
	 * 功能描述:验证码登录验证码的地址
	 */
	public String askLoginCodeUrl() {
		// Instance methods pass this as the target and false as the flag. A supported patch result
		// is returned as the URL.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2898, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Example: if getPassportHost() returns H, the result is H followed by
		// "/login/AskLoginCodeWithSign", with nothing inserted between the two parts.
		StringBuffer sb = new StringBuffer();
		sb.append(getPassportHost())
			.append(askLoginCodePath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:验证码
	 */
	public String phoneCheckCodeUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2899, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// Uses the gateway host rather than the passport host that the login and register URLs
		// use.
		sb.append(getGatewayHost())
			.append(phoneCheckCodePath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:短信登录
	 */
	public String msgLoginUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2900, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(getPassportHost())
			.append(msgLoginPath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:通过手机验证码认证登录的短信下发接口
	 */
	public String mobileAuthCodeUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2901, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// Built on the passport host, like the other login endpoints in this class.
		sb.append(getPassportHost())
		.append(mobileAuthCodePath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:通过手机验证码认证登录
	 */
	public String unionLogForMobileUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2902, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(getPassportHost())
		.append(unionLogForMobilePath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:使用登录接口进行TB绑定
	 */
	public String bindAfterLoginUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2903, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(getPassportHost())
		.append(bindAfterLoginPath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:取消已绑定的淘宝账户
	 */
	public String unbindTbUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2904, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// Gateway host; the matching bind checks are built on the passport host.
		sb.append(getGatewayHost())
		.append(unbindTbPath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:绑定前校验
	 */
	public String checkBeforeBindUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2905, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(getPassportHost())
		.append(checkBeforeBindPath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:注册，获取手机验证码
	 */
	public String registerCheckCodeUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2906, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// This result is also the base that buildCheckCodeUrl extends with a query.
		sb.append(getPassportHost())
		.append(registerCheckCodePath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:注册合法性校验
	 */
	public String registerVerifyUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2907, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(getPassportHost())
		.append(registerVerifyPath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:设置密码
	 */
	public String setPasswordUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2908, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(getPassportHost())
		.append(setPasswordPath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:保存认证信息
	 */
	public String saveUnionInfoUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2909, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// Gateway host, like the other "/my/" paths except veriAccount, customerhome and
		// BindPhone.
		sb.append(getGatewayHost())
		.append(saveUnionInfoPath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:获取购物车列表
	 */
	public String sqCartListUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2910, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// Gateway host, joined with the cart list path.
		sb.append(getGatewayHost())
		.append(sqCartListPath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:获取验证码的地址
	 */
	public String buildCheckCodeUrl(String mobileNo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{mobileNo}, this, changeQuickRedirect, false, 2911, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// Appends "?mobileNo=" right after registerCheckCodeUrl(), then the number as given, with
		// no encoding.
		sb.append(registerCheckCodeUrl()).append("?mobileNo=")
			.append(mobileNo);
		// Example: with passport host H and mobileNo "123", the result is H +
		// "/register/GetCheckCode?mobileNo=123". A null mobileNo becomes the text "null", as
		// StringBuffer.append writes it.
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:请求微信授权的access_token
	 */
	public static String wxAccessTokenUrl(String code) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 2912, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Does not depend on the session. It joins the base address, appid, secret, the given code
		// and grant_type=authorization_code with "&", in that order.
		StringBuilder sb = new StringBuilder();
		sb.append(wxAccessTokenBaseUrl)
		.append("appid=")
		.append("YOUR_WX_APP_ID")
		.append("&")
		.append("secret=")
		.append("YOUR_WX_APP_SECRET")
		.append("&")
		.append("code=")
		.append(code)
		.append("&")
		.append("grant_type=authorization_code");
		// The code is appended raw: it is not encoded, and a null code yields "code=null".
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:访问微信userInfo的接口
	 */
	public static String wxUserInfoUrl(String accessToken, String openId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{accessToken, openId}, null, changeQuickRedirect, true, 2913, new Class[]{String.class, String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// A static method, so it builds the URL the same way for every instance.
		StringBuilder sb = new StringBuilder();
		sb.append(wxUserInfoBaseUrl)
		  .append("access_token=")
		  .append(accessToken)
		  .append("&")
		  .append("openid=")
		  .append(openId);
		// Result: wxUserInfoBaseUrl + "access_token=" + accessToken + "&openid=" + openId, with
		// neither value encoded.
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:会员信息
	 */
	public String veriAccountUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2914, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// Mobile host. Only veriAccountUrl, customerHomeUrl and bindPhoneUrl are built on it.
		sb.append(getMobileHost())
			.append(veriAccountPath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:获取会员信息
	 */
	public String customerHomeUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2915, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// Mobile host, whereas homeUrl joins "/my/home" to the gateway host.
		sb.append(getMobileHost())
			.append(customerHomePath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:生成登录令牌
	 */
	public String loginTUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2916, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// Passport host, joined with the "/login/t" path.
		sb.append(getPassportHost())
			.append(loginTPath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:获取验证码（图形）
	 */
	public String createAuthCodeUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2917, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// createAuthCodePath is static but is appended the same way as the instance paths.
		sb.append(getPassportHost())
			.append(createAuthCodePath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:TB绑定校验
	 */
	public String bindBeforeLoginUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2918, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// Passport host, the same host as bindAfterLoginUrl and checkBeforeBindUrl.
		sb.append(getPassportHost())
			.append(bindBeforeLoginPath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:绑定校验
	 */
	public String verifyToBindUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2919, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// Because the path ends in "?", the result is ready for callers to append "key=value"
		// pairs.
		sb.append(getGatewayHost())
			.append(verifyToBindPath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:综合接口-更新收获地址
	 */
	public String updateUserAddressUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2920, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// Gateway host, joined with the address update path.
		sb.append(getGatewayHost())
			.append(updateUserAddressPath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:设置昵称次数
	 */
	public String nickTimesUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2921, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// Gateway host; setUserNickUrl builds its nickname URL the same way.
		sb.append(getGatewayHost())
			.append(nickTimesPath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:设置昵称
	 */
	public String setUserNickUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2922, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// Reads the public static path, so this URL and any outside use of setUserNickPath share
		// the same text.
		sb.append(getGatewayHost())
			.append(setUserNickPath);
		return sb.toString();
	}
	
	/**
	 * 获取我的主页
	 */
	public String homeUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2923, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// Gateway host, unlike customerHomeUrl, which uses the mobile host.
		sb.append(getGatewayHost())
			.append(homePath);
		return sb.toString();
	}

	/**
	 * 
	 * 功能描述:绑定手机
	 */
	public String bindPhoneUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2924, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// Returns the mobile host + "/my/BindPhone?", which bindPhoneUrlWithToken extends.
		sb.append(getMobileHost())
			.append(bindPhonePath);
		return sb.toString();
	}
	
	/**
	 * 
	 * 功能描述:绑定手机
	 */
	public String bindPhoneUrlWithToken(String token) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 2925, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// Calls bindPhoneUrl() rather than reading the path, so a patch on bindPhoneUrl also
		// changes this base. Example: with mobile host M and token "t1", the result is M +
		// "/my/BindPhone?token=t1&user". The token is not encoded.
		sb.append(bindPhoneUrl())
		  .append("token=")
		  .append(token)
		  .append("&user");
		return sb.toString();
	}

    public String quavoLixUrl() {
        // Passes its own number, the last in this class's sequence, with no arguments.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2926, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer sb = new StringBuffer();
        // Gateway host followed by quavoLixPath, with no query added.
        sb.append(getGatewayHost())
                .append(quavoLixPath);
        return sb.toString();
    }

}
