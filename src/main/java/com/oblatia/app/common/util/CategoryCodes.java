/*
 * Defines numeric category codes as strings of three, six or nine digits, a few integer type
 * codes, and static helpers that classify codes or map integer types to codes. The prefix checks
 * return false for an empty code and otherwise compare the code's first three characters with the
 * first three characters of a chosen constant. The ad-code checks make the same kind of test
 * through startsWith. categoryCodeOf turns an integer tab or link type into a nine-digit code, and
 * getPathCodeByLinkType simply reuses it. isTypeOneCode, isTypeTwoCode, isTypeFiveCode,
 * isKnownCategory and isTopicInfoUrl first hand the call to the patch proxy through the shared
 * redirectTarget field, and run their own body only when no replacement result is supported.
 */
package com.oblatia.app.common.util;

import android.net.Uri;

import com.oblatia.sdk.core.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Many constants share one value: CATEGORY_001000_A, CATEGORY_001000_D, CATEGORY_001000_Y and
 * CATEGORY_001000_p are all "001000", for example. Every check below looks only at the value, so
 * such constants are interchangeable. Every nine-digit constant is a three-digit prefix followed
 * by six zeros. All of them are compile-time constants, so callers hold copies of the values and
 * must be recompiled when one changes.
 */
public class CategoryCodes {
	/**
	 * This field is shared by the five proxied methods of this class. PatchProxy.proxy receives it
	 * and reports through isSupported whether its result replaces the method body.
	 */
	public static ChangeQuickRedirect redirectTarget;

	// ============================== 以下找工作 start ==============================
	
	/**
	 * 以下找工作 单页已处理
	 */
	public static final String CATEGORY_001000_A = "001000";

	/**
	 * 微信分享 待处理
	 */
	public static final String CATEGORY_002_B = "002";

	/**
	 * 微信分享 待处理
	 */
	public static final String CATEGORY_002000000_C = "002000000";

	
	/**
	 * 肚子语录 tag 已处理
	 */
	public static final String CATEGORY_001000_D = "001000";
	
	/**
	 * 肚子语录 tab 已处理
	 */
	public static final String CATEGORY_002000_E = "002000";

	/**
	 * 肚子语录 新增
	 */
	public static final String CATEGORY_003000_F = "003000";

	/**
	 * 肚子语录 新增
	 */
	public static final String CATEGORY_004000_G = "004000";
	
	/**
	 * 肚子语录 新增
	 */
	public static final String CATEGORY_005000_H = "005000";
	
	/**
	 * 肚子语录 新增
	 */
	public static final String CATEGORY_006000_I = "006000";
	
	/**
	 * 肚子语录 新增
	 */
	public static final String CATEGORY_007000_J = "007000";
	
	/**
	 * 肚子语录 新增
	 */
	public static final String CATEGORY_008000_K = "008000";
	
	/**
	 * 肚子语录 新增
	 */
	public static final String CATEGORY_009000_L = "009000";

	/**
	 * 肚子语录 新增
	 */
	public static final String CATEGORY_010000_M = "010000";
	
	/**
	 * 肚子语录 新增
	 */
	public static final String CATEGORY_011000_N = "011000";
	
	/**
	 * 肚子语录 新增
	 */
	public static final String CATEGORY_012000_O = "012000";
	
	/**
	 * 肚子语录 新增
	 */
	public static final String CATEGORY_013000_P = "013000";
	
	/**
	 * 肚子语录 新增
	 */
	public static final String CATEGORY_014000_Q = "014000";

	/**
	 * 肚子语录 新增
	 */
	public static final String CATEGORY_015000_R = "015000";
	
	/**
	 * 肚子语录 新增
	 */
	public static final String CATEGORY_016000_S = "016000";
	
	
	/**
	 * 肚子语录 新增
	 */
	public static final String CATEGORY_017000_T = "017000";
	
	/**
	 * 肚子语录 新增
	 */
	public static final String CATEGORY_018000_U = "018000";
	
	/**
	 * 肚子语录 新增
	 */
	public static final String CATEGORY_019000_V = "019000";
	
	/**
	 * 微信邀请  已处理
	 */
	public static final String CATEGORY_003_W = "003";

	/**
	 * 微信邀请  已处理
	 */
	public static final String CATEGORY_003000000_X = "003000000";
	
	/**
	 * 肚子语录 类别  已处理
	 */
	public static final String CATEGORY_001000_Y = "001000";
	
	/**
	 * 肚子语录  所有 已处理
	 */
	public static final String CATEGORY_002000_Z = "002000";
	
	/**
	 * 细节心得  和-tab_类别一样 已处理
	 */
	public static final String CATEGORY_005001_aA = "005001";
	
	/**
	 * tag 细节心得 已处理
	 */
	public static final String CATEGORY_006000_aB = "006000";
	
	/**
	 * tab 细节心得 已处理
	 */
	public static final String CATEGORY_007000_aC = "007000";
	
	/**
	 * 美图  点击图片的所有  已处理
	 */
	public static final String CATEGORY_008000_aD = "008000";
	
	/**
	 * 美图  和-美图tab_种类 一样   已处理
	 */
	public static final String CATEGORY_009000_aE = "009000";
	
	/**
	 * TAB美图  已处理
	 */
	public static final String CATEGORY_010000_aF = "010000";
	
	/**
	 * 肚子语录=点击报名的   已处理
	 */
	public static final String CATEGORY_022_aG = "022";
	
	/**
	 * 肚子语录=点击报名的  所有的参数  已处理
	 */
	public static final String CATEGORY_022000000_aH = "022000000";
	
	/**
	 * 肚子语录  tag  已处理
	 */
	public static final String CATEGORY_001000_aI = "001000";
	
	/**
	 * This has the same value "022" as CATEGORY_022_aG, so either one serves for the same
	 * comparison.
	 */
	public static final String CATEGORY_022_aJ = "022";
	
	/**
	 * 肚子语录  所有 已处理
	 */
	public static final String CATEGORY_002000_aK = "002000";

	/**
	 * 夜间模式  点击的报名 已处理
	 */
	public static final String CATEGORY_017_aL = "017";

	/**
	 * 夜间模式  点击的报名所有的参数  已处理
	 */
	public static final String CATEGORY_017000000_aM = "017000000";

	/**
	 * 肚子语录 所有 已处理
	 */
	public static final String CATEGORY_002000_aN = "002000";

	/**
	 * 肚子语录 所有  已处理
	 */
	public static final String CATEGORY_003000_aO = "003000";

	/**
	 * 肚子语录  TAG 已成功
	 */
	public static final String CATEGORY_001000_aP = "001000";
	
	/**
	 * 香囊活动  已处理
	 */
	public static final String CATEGORY_004000_aQ = "004000";
	
	/**
	 * 香囊活动charge  已处理
	 */
	public static final String CATEGORY_003000000_aR = "003000000";

	/**
	 * 有奖评论
	 */
	public static final int CODE_P20001 = 20001;
	
	/**
	 * 肚子语录的轮播图
	 */
	public static final int CODE_P10007 = 10007;
	
	/**
	 * 美图的轮播图
	 */
	public static final int CODE_P10008= 10008; 
	
	/**
	 * 美图的
	 */
	public static final int CODE_P20002= 20002; 
	
	/**
	 * 香囊活动
	 */
	public static final int CODE_P20003= 20003;
	
	/**
	 *  肚子语录 tab
	 */
	public static final  String CATEGORY_003000_aa = "003000";
	
	/**
	 * 美图tab
	 */
	public static final String CATEGORY_006001_ab = "006001";
	
	/**
	 * 美图tab
	 */
	public static final String CATEGORY_004_ac = "004";
	
	/**
	 * 美图tab
	 */
	public static final String CATEGORY_004000000_ad = "004000000";
	
	
	/**
	 * 细节详情tag
	 */
	public static final String CATEGORY_001000_ae = "001000";
	
	/**
	 * 肚子语录详情列表
	 */
	public static final String CATEGORY_005_af = "005";
	/**
	 * 肚子语录详情列表
	 */
	public static final String CATEGORY_005000000_ag = "005000000";
	
	/**
	 * 细节心得 tag
	 */
	public static final String CATEGORY_001000_ah = "001000";
	
	/**
	 * 肚子语录  里的列表
	 */
	public static final String CATEGORY_006_ai = "006";
	/**
	 * 肚子语录  里的列表
	 */
	public static final String CATEGORY_006000000_aj = "006000000";
	
	/**
	 * 详情  tag
	 */
	public static final String CATEGORY_001000_ak = "001000";
	
	/**
	 *详情-报名 
	 */
	public static final String CATEGORY_007000000_al = "007000000";
	
	/**
	 * 美图tab 点击详情
	 */
	public static final String CATEGORY_008000000_am = "008000000";
	
	/**
	 * 大赛详情
	 */
	public static final String CATEGORY_009000000_an = "009000000";
	
	/**
	 * 香囊活动大赛详情
	 */
	public static final String CATEGORY_010000000_ao = "010000000";
	
	/**
	 * 香囊活动大赛 报名
	 */
	public static final String CATEGORY_011000000_ap = "011000000";
	
	/**
	 * 香囊活动大赛专家评委
	 */
	public static final String CATEGORY_012000000_aq = "012000000";
	
	/**
	 * 香囊活动大赛获奖名单
	 */
	public static final String CATEGORY_013000000_ar = "013000000";
	
	/**
	 * 大赛推送链接
	 */
	public static final String CATEGORY_009_as = "009";
	
	/**
	 * 大赛专家评委 tag
	 */
	public static final String CATEGORY_001000_at = "001000";
	
	/**
	 * 大赛获奖名单
	 */
	public static final String CATEGORY_015_au = "015";
	
	/**
	 * 大赛获奖名单 所有
	 */
	public static final String CATEGORY_015000000_av = "015000000";

	
	/**
	 * 大赛获奖名单 详情
	 */
	public static final String CATEGORY_001000_aw = "001000";
	
	/**
	 *大赛名单 
	 */
	public static final String CATEGORY_002000_ax = "002000";
	
	/**
	 * 评委介绍
	 */
	public static final String CATEGORY_003000_ay = "003000";
	
	/**
	 * 获奖名单详情
	 */
	public static final String CATEGORY_004000_az = "004000";
	
	/**
	 * 宝宝生日
	 */
	public static final String CATEGORY_001_b = "001";

	/**
	 * 宝宝生日
	 */
	public static final String CATEGORY_001000000_c = "001000000";
	
	/**
	 * 宝宝生日
	 */
	public static final String CATEGORY_001001_d = "001001";

	/**
	 * 宝宝生日
	 */
	public static final String CATEGORY_002000_e = "002000";

	/**
	 * 宝宝生日
	 */
	public static final String CATEGORY_005000_f = "005000";

	/**
	 * 宝宝生日
	 */
	public static final String CATEGORY_003001_g = "003001";

	/**
	 * 宝宝生日
	 */
	public static final String CATEGORY_005002_h = "005002";

	/**
	 * 宝宝生日
	 */
	public static final String CATEGORY_005001_i = "005001";

	/**
	 * 宝宝生日
	 */
	public static final String CATEGORY_020001_j = "020001";

	/**
	 * 宝宝生日
	 */
	public static final String CATEGORY_004000_k = "004000";

	/**
	 * 宝宝生日
	 */
	public static final String CATEGORY_015000_l = "015000";

	/**
	 * 宝宝生日
	 */
	public static final String CATEGORY_005000_m = "005000";

	/**
	 * 宝宝生日
	 */
	public static final String CATEGORY_006000_n = "006000";

	/**
	 * 宝宝生日
	 */
	public static final String CATEGORY_007000_o = "007000";

	/**
	 * 宝宝生日
	 */
	public static final String CATEGORY_001000_p = "001000";

	/**
	 * 备孕情况
	 */
	public static final String CATEGORY_017000000_q = "017000000";

	/**
	 * 备孕情况
	 */
	public static final String CATEGORY_017001_r = "017001";

	/**
	 * 心情随记
	 */
	public static final String CATEGORY_020_s = "020";

	/**
	 * 心情随记
	 */
	public static final String CATEGORY_001000_t = "001000";

	/**
	 * 分享——屏蔽营养管理
	 */
	public static final String CATEGORY_016_u = "016";

	/**
	 * 奶粉选购指南
	 */
	public static final String CATEGORY_001000_v = "001000";

	/**
	 * 夜间模式
	 */
	public static final String CATEGORY_017_w = "017";

	/**
	 * 上传头像
	 */
	public static final String CATEGORY_018_x = "018";

	/**
	 * 意见反馈
	 */
	public static final String CATEGORY_019_y = "019";

	/**
	 * 进入精品推荐
	 */
	public static final String CATEGORY_014_z = "014";

	/**
	 * Returns true only when a non-empty code starts with "001", the prefix of CATEGORY_001000_A:
	 * "001000" gives true and "002000" gives false. A non-empty code is expected to be at least
	 * three characters long, because substring(0, 3) is taken without a length check.
	 */
	public static boolean isTypeOneCode(String code) {
		// When the patch proxy supports this call, its boxed Boolean is returned and the body
		// below is skipped.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, null, redirectTarget, true, 6868,
				new Class[]{String.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		boolean result = false;
		// Codes that StringUtils2 treats as empty return false before substring is reached.
		if (StringUtils2.isEmpty(code)) {
			result = false;
		} else {
			String code6 = code.substring(0, 3);
			// equalsIgnoreCase makes no difference for digit prefixes, so the match is effectively
			// exact.
			if (code6.equalsIgnoreCase(CATEGORY_001000_A.substring(0, 3))) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Makes the same prefix test as isTypeOneCode, against "002" taken from CATEGORY_002000_E, so
	 * "002000000" gives true.
	 */
	public static boolean isTypeTwoCode(String code) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, null, redirectTarget, true, 6869,
				new Class[]{String.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		boolean result = false;
		if (StringUtils2.isEmpty(code)) {
			result = false;
		} else {
			String code6 = code.substring(0, 3);
			if (code6.equalsIgnoreCase(CATEGORY_002000_E.substring(0, 3))) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 是否是肚子语录 精品推荐
	 */
	public static boolean isTypeFiveCode(String code) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, null, redirectTarget, true, 6870,
				new Class[]{String.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		boolean result = false;
		if (StringUtils2.isEmpty(code)) {
			result = false;
		} else {
			String code6 = code.substring(0, 3);
			// Compares with "005" from CATEGORY_005000_H, so "005001" and "005000000" both count.
			if (code6.equalsIgnoreCase(CATEGORY_005000_H.substring(0, 3))) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 是否是已知的分类编码（按前三位比较）
	 */
	public static boolean isKnownCategory(String code) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, null, redirectTarget, true, 6871,
				new Class[]{String.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		
		boolean result = false;
		if (StringUtils2.isEmpty(code)) {
			result = false;
		} else {
			String code6 = code.substring(0, 3);
			// The nine accepted prefixes taken from these constants are "001" through "009" in
			// order. So "010000" returns false while "009000000" returns true.
			if (code6.equalsIgnoreCase(CATEGORY_001000_Y.substring(0, 3)) || code6.equalsIgnoreCase(CATEGORY_002000_Z.substring(0, 3)) ||
					code6.equalsIgnoreCase(CATEGORY_003000_aa.substring(0, 3)) || code6.equalsIgnoreCase(CATEGORY_004000_aQ.substring(0, 3)) ||
					code6.equalsIgnoreCase(CATEGORY_005001_aA.substring(0, 3)) || code6.equalsIgnoreCase(CATEGORY_006000_aB.substring(0, 3)) ||
					code6.equalsIgnoreCase(CATEGORY_007000_aC.substring(0, 3)) || code6.equalsIgnoreCase(CATEGORY_008000_aD.substring(0, 3)) ||
					code6.equalsIgnoreCase(CATEGORY_009000_aE.substring(0, 3))) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Maps an integer tab or link type to a nine-digit code, and returns an empty string for any
	 * type without a case. Some groups share a result value: 63 gives CATEGORY_003000000_X and 73
	 * gives CATEGORY_003000000_aR, both "003000000", and 64 and 10017 both give "017000000".
	 */
	public static String categoryCodeOf(int tab) {
		String result = "";
		// Cases fall through in groups, so each label before a break gets that group's code. For
		// example, 3004, 10019, 3003, 10018 and 4 all give "012000000".
		switch (tab) {
			case 20005:
			case 62: //精品赋兴趣
			case 3028:
			case 71: //动态页广告
			case 72: //动态页banner
				result = CATEGORY_002000000_C;
				break;
			case 63: //公告
			case 3029:
				result = CATEGORY_003000000_X;
				break;
			case 64:
			case 67:
			case 3017:
				result = CATEGORY_017000000_aM;
				break;
			case 3004: //肚子语录标签
			case 10019:
			case 3003: //里面的关注的分享
			case 10018:
			case 4: //里面的关注的分享
				result = CATEGORY_012000000_aq;
				break;
			case 10008:
			case 65: //美图点击轮播
			case 3030:
			case 77: //美图点击黑板报
				result = CATEGORY_007000000_al;
				break;
			case 10007:
			case 73: //肚子语录点击轮播 非标签
			case 10001:
				result = CATEGORY_003000000_aR;
				break;
			case 20001:
			case 74: // 美图tab页面轮播
			case 3031:
				result = CATEGORY_004000000_ad;
				break;
			case 20002:
			case 75: //大赛
			case 3032:
				result = CATEGORY_005000000_ag;
				break;
			case 3033:
			case 20003:
			case 78:
				result = CATEGORY_013000000_ar;
				break;
			case 10002:
			case 10003:
				result = CATEGORY_015000000_av;
				break;
			case 10017:
				result = CATEGORY_017000000_q;
				break;
			case 20006://活动--排行榜
				result = CATEGORY_022000000_aH;
				break;
		}

		// An unmatched tab such as 0 leaves the initial empty string, so the result is never null.
		return result;
	}

	/**
	 * 根据类型返回对应的标签，未知类型返回空串
	 */
	public String getCategoryTag(int type) {
		// This is an instance method, so callers need a CategoryCodes object. It checks the five
		// integer type codes in turn: 20003 (CODE_P20003) gives "su", 20001 gives "a", and any
		// other type keeps the empty string.
		String result = "";
		if(type == CODE_P20002){
			result = "ca";
		}else if(type == CODE_P20001){
			result = "a";
		}else if(type == CODE_P10007){
			result = "bA";
		}else if(type == CODE_P10008){ 
			result = "iD";
		}else if(type == CODE_P20003){
			result = "su";
		}
		
		return result;
	}
	
	/**
	 * Parses the URL with Android's Uri and returns true only when its path equals "/topic_info"
	 * or "/api/topic_info" exactly. The query is not part of getPath, so "/api/topic_info?id=1"
	 * still matches, whereas "/topic_info/" or "/topic_info/extra" does not.
	 */
	public static boolean isTopicInfoUrl(String js_url) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{js_url}, null, redirectTarget, true, 6872,
				new Class[]{String.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		boolean result = false;
		Uri uri = Uri.parse(js_url);
		String path = uri.getPath();
		if (!StringUtils2.isEmpty(path)) {
			if (path.equals("/topic_info") || path.equals("/api/topic_info")) {
				result = true;
			}
		}
		return result;
	}

	// ============================== 以上找工作 end ==============================

	/**
	 * The path code of a link type (as categoryCodeOf).
	 */
	public static String getPathCodeByLinkType(int linkType) {
		// For example, 75 gives "005000000" and an unmapped type gives an empty string, exactly as
		// categoryCodeOf does.
		return categoryCodeOf(linkType);
	}

	/**
	 * A source id of a subject (专题), tagged "su" as getCategoryTag names subjects.
	 */
	public static boolean isSubjectSourceId(String sourceId) {
		// The check is case-sensitive, so "su12" passes and "SU12" does not, and empty ids return
		// false.
		return !StringUtils2.isEmpty(sourceId) && sourceId.startsWith("su");
	}

	public static boolean isCircleAdCode(String code) {
		// Matches codes that start with "015", the value of CATEGORY_015_au, such as "015000000".
		// startsWith compares exactly and returns false for a code shorter than the prefix.
		return !StringUtils2.isEmpty(code) && code.startsWith(CATEGORY_015_au);
	}

	public static boolean isLogoAdCode(String code) {
		// Same form as isCircleAdCode, with the prefix "014" taken from CATEGORY_014_z.
		return !StringUtils2.isEmpty(code) && code.startsWith(CATEGORY_014_z);
	}

	public static boolean isYouMaAdCode(String code) {
		// Same form as isCircleAdCode, with the prefix "016" taken from CATEGORY_016_u.
		return !StringUtils2.isEmpty(code) && code.startsWith(CATEGORY_016_u);
	}

	public static boolean isHomeAdCode(String code) {
		// Tests the same "001" prefix that isTypeOneCode uses, but through startsWith, so a code
		// shorter than three characters, such as "00", simply returns false.
		return !StringUtils2.isEmpty(code) && code.startsWith(CATEGORY_001000_A.substring(0, 3));
	}
}
