/*
 * Static helpers for strings, URL query parameters, Base64, hex digests and the Android clipboard,
 * which is reached through the legacy android.text.ClipboardManager. Methods that take a Context
 * read the user id, token or credit count from Session.newInstance(context) and splice them into
 * URLs. The parameter helpers share one rule: append with "?" when the URL has no query, with
 * nothing when it already ends in "?", and with "&" otherwise. When the name is already present
 * they rewrite it with a regex replaceAll instead. Many methods catch and swallow exceptions,
 * handing back the input or an empty string rather than failing.
 */
package com.talvotix.utils;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Base64;

import com.library.util.StringHelper;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Holds only static members; the single field is the constant used by getNinePointNineChannelId.
 */
public class StringUtils {

	/**
	 * 验证手机号
	 * 
	 * @param tel
	 * @return
	 */
	public static boolean checkMobile(String tel) {
		// Stays false when matching throws; for example, a null tel makes Pattern.matcher throw
		// NullPointerException, and the empty catch absorbs it.
		boolean flag = false;
		try {
			String regex = "";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(tel);
			flag = m.matches();
		} catch (Exception e) {

		}
		return flag;
	}

	/**
	 * Hashes the UTF-8 bytes of str and renders each digest byte as two lowercase hex digits.
	 */
	public static String getMD5Str(String str) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("");

			messageDigest.reset();

			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
			// A missing digest algorithm ends the whole process with status -1 instead of
			// returning.
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			// After reset, a failed getBytes leaves the digest fed with no bytes, so the hash of
			// empty input is returned.
			e.printStackTrace();
		}

		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {
			// Pads single-digit bytes, so 0x0A becomes "0a" and not "a"; without this the output
			// length would vary.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}

		return md5StrBuff.toString();
	}

	/**
	 * 获取limit第一个字符之后的字符串，不包括第一个字符串
	 * 
	 * @param key
	 * @param limit
	 * @return
	 */
	public static String getFirstCharSequence(String key, String limit) {
		String returnfirstChar = "";
		try {
			// A null or empty key gives "" before indexOf can throw.
			if (!StringHelper.isNotEmpty(key)) {
				return returnfirstChar;
			} else {
				if (!key.contains(limit)) {
					return returnfirstChar;
				} else {
					// The +1 skips exactly one character, so the whole delimiter is dropped only
					// when limit is one character long; for key "a=b=c" and limit "=" the result
					// is "b=c".
					returnfirstChar = key.substring(key.indexOf(limit) + 1, key.length());
				}
			}
		} catch (Exception e) {

		}
		return returnfirstChar;
	}

	/**
	 * 获取字符串最后一个limit字符之后的字符串，不包括最后一个limit字符
	 * 
	 * @return
	 */
	public static String getLastCharSequence(String basic, String limit) {
		// For "a/b/c" and "/" this gives "c"; when limit is absent, lastIndexOf is -1 and the +1
		// makes it 0, so the whole string comes back. A null basic throws.
		return basic.substring(basic.lastIndexOf(limit) + 1, basic.length());
	}

	/**
	 * 获取limit第一个字符和第二个字符之间的字符串,不包进第一个字符和第二个字符
	 * 
	 * @return
	 */
	public static String getBetweenCharSequence(String key, String limit, String limit2) {
		// For "[abc]" with "[" and "]" this gives "abc"; it throws StringIndexOutOfBoundsException
		// when limit2 is missing or comes before limit.
		return key.substring(key.indexOf(limit) + 1, key.indexOf(limit2));
	}

	/**
	 * 获取两个特殊标识中间的字符串
	 * 
	 * @param mark1
	 * @param mark2
	 * @param str
	 * @return
	 */
	public static List<String> getBetweenString(String mark1, String mark2, String str) {
		List<String> list = new ArrayList<String>();
		try {
			// mark1 and mark2 are joined as regex source, not literal text, so a caller must
			// escape any metacharacters in them.
			String reg = mark1 + "" + mark2;
			Pattern pattern = Pattern.compile(reg);
			Matcher matcher = pattern.matcher(str);
			while (matcher.find()) {
				// group(1) requires the compiled pattern to have a capturing group; otherwise
				// IndexOutOfBoundsException is thrown, and the PatternSyntaxException catch does
				// not cover it.
				String result = matcher.group(1);
				list.add(result);
			}
		} catch (PatternSyntaxException e) {

		}

		return list;
	}

	public static void copy(String text, Context context) {
		// Trims before writing; a null text throws NullPointerException at trim.
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		String temp = text;
		temp = temp.trim();
		cmb.setText(temp);
	}

	public static String getTipString(Context context, int i) {
		String tips = "";
		// Each call adds to the stored mall credit count and saves it, so calling twice adds
		// twice; with 5 stored and i = 1, the value 7 is stored.
		int credits = Session.newInstance(context).getFanCreditsOfMall();
		switch (i) {
		case 0:
			credits += 1;
			break;
		case 1:
			credits += 2;
			break;
		case 2:
			credits += 3;
			break;
		// Any index other than 0 or 1 adds 3, the same as index 2.
		default:
			credits += 3;
			break;
		}
		Session.newInstance(context).setFanCreditsOfMall(credits);
		tips = String.format("", credits);
		return tips;
	}

	// 拼装渠道id
	public static String getQuasaliaChannelId(String channelId, String uid) {
		// An id is formatted as a number only when channelId is non-empty and uid is all digits;
		// otherwise the two are concatenated as they stand, so null values become "null".
		if (StringHelper.isNotEmpty(channelId) && isNumeric(uid)) {
			StringBuffer sb = new StringBuffer();
			// parseInt throws an uncaught NumberFormatException for digit strings beyond int
			// range, such as "3000000000".
			sb.append(channelId).append(String.format("", Integer.parseInt(uid)));
			return sb.toString();
		} else {
			return channelId + uid;
		}
	}

	// 获取九块九渠道号
	public static String getNinePointNineChannelId(String shopType, String shopCategoryDefault) {
		if (StringHelper.isNotEmpty(shopCategoryDefault) && StringHelper.isNotEmpty(shopType)) {
			// The loop runs must_r_id_count - length + 1 times, prepending the prefix literal once
			// each time; a length of 7 gives i = 0..3, which is four prepends.
			if (shopCategoryDefault.length() < must_r_id_count) {
				for (int i = 0; i <= must_r_id_count - shopCategoryDefault.length(); i++) {
					shopCategoryDefault = "" + shopCategoryDefault;
				}
			}
			return shopType + shopCategoryDefault;
		} else
			return shopCategoryDefault;
	}

	/**
	 * Target width used only by getNinePointNineChannelId.
	 */
	private static final int must_r_id_count = 10;

	/**
	 * 替换用户id
	 * 
	 * @return
	 */
	public static String replaceUserId(String key, String replaceValue) {
		String returnUrl = "";
		// Null in gives null out; any other key goes through two placeholder replacements, applied
		// one after the other.
		if (key == null) {
			returnUrl = null;
		} else {
			returnUrl = key;
			if (returnUrl.contains("")) {
				returnUrl = returnUrl.replace("", replaceValue);
			}
			if (returnUrl.contains("")) {
				returnUrl = returnUrl.replace("", replaceValue);
			}
		}
		return returnUrl;
	}

	/**
	 * 替换加密用户id
	 * 
	 * @return
	 */
	public static String replaceEncyptUserId(String key, String paramName, String encryptUserId, String channelId,
			String userId) {
		String returnUrl = "";
		if (!StringHelper.isNotEmpty(key)) {
			// A null or empty key is returned as is, so null stays null.
			return key;
		} else {
			returnUrl = key;
			// The two placeholder checks are exclusive: only the first one that matches is
			// replaced, and the parameter logic below is skipped.
			if (returnUrl.contains("")) {
				returnUrl = returnUrl.replace("", encryptUserId);
			} else if (returnUrl.contains("")) {
				returnUrl = returnUrl.replace("", encryptUserId);
			} else {
				try {
					if (!StringHelper.isNotEmpty(returnUrl) || !returnUrl.contains(paramName + "=")) {
						String replaceWith = channelId + userId;
						if (returnUrl.contains("?")) {
							if (returnUrl.endsWith("?")) {
								returnUrl = returnUrl + paramName + "=" + replaceWith;
							} else {
								returnUrl = returnUrl + "&" + paramName + "=" + replaceWith;
							}
						} else {
							returnUrl = returnUrl + "?" + paramName + "=" + replaceWith;
						}

					} else {
						String replaceWith = channelId + userId;
						if (StringHelper.isNotEmpty(returnUrl) && StringHelper.isNotEmpty(channelId)) {
							// paramName is spliced into regex source and replaceWith is read as a
							// replacement string, so "$" or "\" in either is interpreted by
							// replaceAll. A malformed pattern throws, and the catch leaves
							// returnUrl as it was before the call.
							returnUrl = returnUrl.replaceAll("(" + paramName + "", paramName + "=" + (replaceWith));
						}
					}
				} catch (Exception e) {

				}
			}
			return returnUrl;
		}
	}

	/**
	 * 添加unid
	 */
	public static String addUnid(String url, String userId) {
		if (url.contains("?")) {
			if (url.endsWith("?")) {
				url = url + "unid=" + userId;
			} else {
				url = url + "&" + "unid=" + userId;
			}
		} else {
			url = url + "?" + "unid=" + userId;
		}
		return url;
	}

	/**
	 * 添加token
	 */
	public static String addToken(String url, String token) {
		if (url.contains("?")) {
			url = url + "&" + "token=" + token;
		} else {
			url = url + "?" + "token=" + token;
		}
		return url;
	}

	/**
	 * 拼装跟单参数unid
	 * 
	 * @param
	 * @return
	 */
	public static String addGendanPara(String url, String paraName, String userId) {
		// Same separator rule as addUnid, with a caller-chosen parameter name; an existing
		// parameter of that name is not checked, so it can end up duplicated.
		if (url.contains("?")) {
			if (url.endsWith("?")) {
				url = url + paraName + "=" + userId;
			} else {
				url = url + "&" + paraName + "=" + userId;
			}
		} else {
			url = url + "?" + paraName + "=" + userId;
		}
		return url;
	}

	/**
	 * 拼装跟单参数unid category再跟上currentpage
	 * 
	 * @param
	 * @return
	 */
	public static String addCategoryPara(String url, String userId, String category, String basic) {
		if (url.contains("?")) {
			// Reads the last character to choose between no separator and "&"; the URL is
			// non-empty here because it contains "?".
			String last = url.substring(url.length() - 1, url.length());
			if (StringHelper.isNotEmpty(last) && "?".equals(last.toString().trim())) {
				// The result ends in a bare "&currentpage" with no "=", for example
				// "h?unid=5&category=c&basic=b&currentpage".
				url = url + "unid=" + userId + "&category=" + category + "&basic=" + basic + "&currentpage";
			} else {
				url = url + "&" + "unid=" + userId + "&category=" + category + "&basic=" + basic + "&currentpage";
			}
		} else {
			url = url + "?" + "unid=" + userId + "&category=" + category + "&basic=" + basic + "&currentpage";
		}
		return url;
	}

	/**
	 * 去除空格
	 * 
	 * @param str
	 * @return
	 */
	public static String replaceSpecialCharset(String str) {
		// Removes only the ASCII space U+0020 with a literal replace, not a regex; tabs and other
		// whitespace stay.
		String regEx = " ";
		return str.replace(regEx, "");
	}

	/**
	 * 参数存在则替换参数值,否则追加参数
	 * 
	 * @return
	 */
	public static String replaceTokenReg(String url, String paramName, String pValue) {
		String returnUrl = url;
		try {
			if (StringHelper.isNotEmpty(url)) {
				// Tests the bare name without "=", so a name that appears anywhere, such as "unid"
				// inside "mall_unid", sends the URL to the replace branch and not the append
				// branch.
				if (!returnUrl.contains(paramName)) {
					// Nothing is appended when pValue is empty, so the URL comes back unchanged.
					if (StringHelper.isNotEmpty(pValue)) {
						String replaceWith = pValue;
						if (url.contains("?")) {
							if (url.endsWith("?")) {
								url = url + paramName + "=" + replaceWith;
							} else {
								url = url + "&" + paramName + "=" + replaceWith;
							}
						} else {
							url = url + "?" + paramName + "=" + replaceWith;
						}
					}
				} else {
					String replaceWith = pValue;
					if (StringHelper.isNotEmpty(url) && StringHelper.isNotEmpty(pValue)) {
						// Replaces through replaceAll, so paramName is read as regex source and
						// pValue as a replacement string. A thrown exception is printed, and the
						// url reached so far is returned.
						url = url.replaceAll("(" + paramName + "", paramName + "=" + (replaceWith));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns url, the variable being edited; returnUrl is used only for the contains test.
		return url;
	}

	/**
	 * 替换掉channelId
	 * 
	 * @return
	 */
	public static String replaceTokenRegWithChannel(String url, String paramName, String pValue) {
		String returnUrl = url;
		try {
			if (StringHelper.isNotEmpty(url)) {
				// Unlike replaceTokenReg, this tests paramName + "=" and appends even when pValue
				// is empty or null, which would append "name=" or "name=null".
				if (!returnUrl.contains(paramName + "=")) {
					String replaceWith = pValue;
					if (url.contains("?")) {
						if (url.endsWith("?")) {
							url = url + paramName + "=" + replaceWith;
						} else {
							url = url + "&" + paramName + "=" + replaceWith;
						}
					} else {
						url = url + "?" + paramName + "=" + replaceWith;
					}
				} else {
					String replaceWith = pValue;
					if (StringHelper.isNotEmpty(pValue)) {
						url = url.replaceAll("(" + paramName + "", paramName + "=" + (replaceWith));
					}
				}
			}
		} catch (Exception e) {
		}
		return url;
	}

	/**
	 * 判断是否为整数
	 * 
	 * @param str
	 *            传入的字符串
	 * @return 是整数返回true,否则返回false
	 */
	public static boolean isNumeric(String str) {
		boolean flag = false;
		try {
			if (StringHelper.isNotEmpty(str)) {
				// The pattern allows only ASCII digits, and the emptiness check above rules out
				// ""; so "12" is true, while "-1", "1.5" and " 12" are false.
				Pattern pattern = Pattern.compile("[0-9]*");
				Matcher isNum = pattern.matcher(str);
				if (isNum != null && isNum.matches()) {
					flag = true;
				}
			}
		} catch (Exception e) {

		}
		return flag;
	}

	/**
	 * 判断字符串是否完全匹配规则
	 * 
	 * @param str
	 *            传入的字符串
	 * @return 匹配返回true,否则返回false
	 */
	public static boolean isJdCom(String str) {
		boolean flag = false;
		// Null or empty input returns false without compiling; errors from compiling or matching
		// are not caught here.
		if (StringHelper.isNotEmpty(str)) {
			Pattern pattern = Pattern.compile("");
			Matcher isJdCom = pattern.matcher(str);
			if (isJdCom != null && isJdCom.matches()) {
				flag = true;
			}
		}
		return flag;
	}

	public static String getClipBoardText(Context context) {
		String clipboardTxt = "";
		try {
			ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			if (cmb.hasText()) {
				// The numeric test runs on the untrimmed text, so " 123" is not numeric and comes
				// back as "123", while "123" gives "". Any failure, such as a null Context, also
				// gives "".
				if (isNumeric(cmb.getText().toString())) {
					return clipboardTxt;
				} else {
					clipboardTxt = cmb.getText().toString().trim();
				}
			}
		} catch (Exception e) {

		}
		return clipboardTxt;
	}

	public static String getLimitClipBoardText(Context context) {
		String clipboardTxt = "";
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cmb.hasText()) {
			if (isNumeric(cmb.getText().toString())) {
				return clipboardTxt;
			} else {
				// Strips every space, then keeps the result only when it is 10 to 40 characters
				// long; "ab cd" becomes "abcd", which has length 4, so "" is returned. There is no
				// try/catch, unlike getClipBoardText.
				clipboardTxt = cmb.getText().toString().trim().replaceAll(" ", "");
				if (StringHelper.isNotEmpty(clipboardTxt) && (clipboardTxt.length() < 10 || clipboardTxt.length() > 40)) {
					clipboardTxt = "";
				}
			}
		}
		return clipboardTxt;
	}

	public static String appendClipBoard(String url, Context context) {
		String content = StringUtils.getClipBoardText(context);
		StringBuffer sb = new StringBuffer();
		// Always joins with "&" whether or not url has a query, and the clipboard text is not
		// URL-encoded.
		sb.append(url).append("&clipboard=").append(content);
		return sb.toString();
	}

	public static void setClipBoardText(Context context) {
		ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText("");
	}

	/**
	 * 给key增加basic参数
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static String getBasicUrl(Context ctx, String key) {
		String result = key;
		StringBuilder sb = new StringBuilder();
		// An empty or null key is returned unchanged without reading the session.
		if (StringHelper.isNotEmpty(key)) {
			String basic = getBasic(ctx);
			if (!StringHelper.isNotEmpty(key) || key.contains("basic=")) {
				// Only a value starting with "0" is rewritten ("basic=0abc" also matches); any
				// other existing basic value leaves the key appended as given.
				if (key.contains("basic=0")) {
					sb.append(replaceTokenReg(key, "basic", basic));
				} else {
					replaceTokenReg(key, "basic", basic);
					sb.append(key);
				}

			} else {
				// With no basic parameter present, the encoded value is appended raw, without
				// URL-encoding.
				if (key.contains("?")) {
					sb.append(key).append("&basic=").append(basic);
				} else {
					sb.append(key).append("?basic=").append(basic);
				}
			}
			result = sb.toString();
		}
		return result;
	}

	/**
	 * 动态获取basic
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getBasic(Context ctx) {
		// Concatenating "" turns a null token into the text "null" before encoding. getBytes uses
		// the platform default charset, and Base64.DEFAULT adds line breaks, including a trailing
		// newline.
		String basicStr = Session.newInstance(ctx).getToken() + "";
		return new String(android.util.Base64.encode(basicStr.getBytes(), Base64.DEFAULT));
	}

	/**
	 * 替换unid
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static String getUrlWithUnid(Context ctx, String key) {
		String unid = Session.newInstance(ctx).getUserId();
		// Only placeholder values "null" and "0" are replaced; a URL that already holds a real
		// unid gets a second unid appended.
		if (key.contains("unid=null") || key.contains("unid=0")) {
			return replaceTokenReg(key, "unid", unid);
		} else if (key.contains("?")) {
			return key + "&unid=" + unid;
		} else {
			return key + "?unid=" + unid;
		}
	}

	/**
	 * 替换token
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static String getUrlWithToken(Context ctx, String key) {
		String token = Session.newInstance(ctx).getToken();
		// With a non-empty token, both branches make the same replaceTokenReg call, which appends
		// or rewrites the token; an empty token leaves key unchanged.
		if (StringHelper.isNotEmpty(token)) {

			if (key.contains("token=null") || key.contains("token=0")) {
				key = replaceTokenReg(key, "token", token);
			} else {
				key = replaceTokenReg(key, "token", token);
			}
		}
		return key;
	}

	/**
	 * 添加basic参数
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static String getUrlWithBasic(Context ctx, String key) {
		String basic = getBasic(ctx);
		StringBuffer sb = new StringBuffer();
		if (StringHelper.isNotEmpty(basic)) {
			// Like getUrlWithUnid, only "null" and "0" placeholders are rewritten; otherwise the
			// encoded value is appended without URL-encoding.
			if (key.contains("basic=null") || key.contains("basic=0")) {
				sb.append(replaceTokenReg(key, "basic", basic));
			} else if (key.contains("?")) {
				sb.append(key).append("&basic=").append(basic);
			} else {
				sb.append(key).append("?basic=").append(basic);
			}
		} else {
			sb.append(key);
		}
		return sb.toString();
	}

	/**
	 * 小写转成大写
	 * 
	 * @param str
	 * @return
	 */
	public static String exChangeToB(String str) {
		StringBuffer sb = new StringBuffer();
		if (str != null) {
			for (int i = 0; i < str.length(); i++) {
				// Converts one char at a time with Character.toUpperCase, so no locale applies and
				// characters that would expand under String.toUpperCase, such as "ß", stay as they
				// are; null gives "".
				sb.append(Character.toUpperCase(str.charAt(i)));
			}
		}
		return sb.toString();
	}

	/**
	 * 大写转成小写
	 * 
	 * @param str
	 * @return
	 */
	public static String exChangeToS(String str) {
		StringBuffer sb = new StringBuffer();
		if (str != null) {
			for (int i = 0; i < str.length(); i++) {
				// Char-by-char lowercase with the same null-to-"" rule as exChangeToB.
				sb.append(Character.toLowerCase(str.charAt(i)));
			}
		}
		return sb.toString();
	}

	/**
	 * 检查并替换unid
	 * 
	 * @param context
	 * @param url
	 * @return
	 */
	public static String checkUnid(Context context, String url) {
		String userId = Session.newInstance(context).getUserId();
		// An existing unid is rewritten through replaceTokenReg, which replaces it only when
		// userId is non-empty.
		if (!url.contains("unid=")) {
			if (url.contains("?")) {
				url = url + "&unid=" + userId;
			} else {
				url = url + "?unid=" + userId;
			}
		} else {
			url = replaceTokenReg(url, "unid", userId);
		}
		return url;
	}

	/**
	 * 添加参数
	 * 
	 * @param url
	 * @param paramValue
	 * @param paramName
	 * @return
	 */
	public static String checkUnid(String url, String paramValue, String paramName) {
		StringBuffer sb = new StringBuffer();
		// addGendanPara handles a trailing "?", so "h?" with name "a" and value "1" becomes
		// "h?a=1".
		if (!url.contains(paramName + "=")) {
			sb.append(addGendanPara(url, paramName, paramValue));
		} else {
			sb.append(replaceTokenReg(url, paramName, paramValue));
		}
		return sb.toString();
	}

	/**
	 * 检查并替换mall_unid
	 * 
	 * @param context
	 * @param url
	 * @return
	 */
	public static String checkMallUnid(Context context, String url) {
		String quasaliaId = Session.newInstance(context).getUserId();
		// Prefixes the user id with channel "41" through getQuasaliaChannelId before it is
		// inserted.
		quasaliaId = StringUtils.getQuasaliaChannelId("41", quasaliaId);
		if (url.contains("userId=")) {
			url = replaceTokenReg(url, "userId", quasaliaId);
		} else {
			// Always appends with "&", even when the URL has no "?".
			url = url + "&userId=" + quasaliaId;
		}
		return url;
	}

	/**
	 * 检查uri,如果未加入unid或者token,则提交日志
	 * 
	 * @param context
	 * @param key
	 */
	public static void checkUrl(Context context, String key) {
		boolean needCommitLog = false;
		if (!StringHelper.isNotEmpty(key)) {
			return;
		}
		try {
			// The checks are tried in order and only the first matching substring is checked; a
			// URL containing "unid" never reaches the userid or token checks.
			if (key.contains("unid")) {
				// If getParaNameValue throws, the catch leaves needCommitLog false, so nothing is
				// logged.
				String unid = GendanManager.getParaNameValue(key, "unid");
				if (unid == null || "null".equals(unid) || "".equals(unid.trim()) || unid.equals("0")
						|| unid.equals(0)) {
					needCommitLog = true;
				}
			} else if (key.contains("userid")) {
				String userid = GendanManager.getParaNameValue(key, "userid");
				if (userid == null || "null".equals(userid) || "".equals(userid.trim()) || userid.equals("0")
						|| userid.equals(0) || userid.equals(947) || userid.equals("947")) {
					needCommitLog = true;
				}
			} else if (key.contains("token")) {
				// URLRequest lowercases the whole URL first, so the token key is found only in
				// lowercase form, and its value is lowercased too.
				Map<String, String> paraMap = StringUtils.URLRequest(key);
				String token = paraMap.get("token");
				if (token == null || "null".equals(token) || "".equals(token.trim()) || token.equals("0")) {
					needCommitLog = true;
				}
			}
		} catch (Exception e) {
		}
		if (needCommitLog) {
			CommitLogUtil.commitLogMethod(context, key, 1);
		}
	}

	public static void checkIsValidateUrl(Context context, String key) {
		if (!StringHelper.isNotEmpty(key)) {
			return;
		} else {
			if (key.contains("http://http:") || key.contains("http:http")) {
				CommitLogUtil.commitLogMethod(context, key, 1);
			}
		}
	}

	/**
	 * 获取网址中的页面
	 * 
	 * @return
	 */
	public static String UrlPage(String strURL) {
		String strPage = null;
		String[] arrSplit = null;

		// Lowercases the URL before splitting, so the returned page is lowercase too.
		strURL = strURL.trim().toLowerCase();

		arrSplit = strURL.split("[?]");
		if (strURL.length() > 0) {
			if (arrSplit.length > 1) {
				if (arrSplit[0] != null) {
					strPage = arrSplit[0];
				}
			}
		}

		return strPage;
	}

	/**
	 * 去掉主页的字符 http://www
	 */
	private static String TruncateUrlPage(String strURL) {
		String strAllParam = null;
		String[] arrSplit = null;

		strURL = strURL.trim().toLowerCase();

		arrSplit = strURL.split("[?]");
		// Returns only the text between the first and second "?", lowercased; "h?B=1" gives "b=1",
		// and a URL with no query gives null.
		if (strURL.length() > 1 && arrSplit.length > 1) {
			if (arrSplit[1] != null) {
				strAllParam = arrSplit[1];
			}
		}

		return strAllParam;
	}

	/**
	 * 返回参数，提取url后的参数列表
	 * 
	 * @return 网址请求的参数列表
	 */
	public static Map<String, String> URLRequest(String URL) {
		Map<String, String> mapRequest = new HashMap<String, String>();
		String[] arrSplit = null;
		String strUrlParam = TruncateUrlPage(URL);
		if (strUrlParam == null) {
			return mapRequest;
		}
		// 每个键值为一组
		arrSplit = strUrlParam.split("[&]");
		// A duplicate key keeps the last value, because put overwrites the earlier one.
		for (String strSplit : arrSplit) {
			String[] arrSplitEqual = null;
			// Only element 1 is stored, so "a=b=c" maps "a" to "b"; a bare "x" maps to "".
			arrSplitEqual = strSplit.split("[=]");
			// 解析出键值
			if (arrSplitEqual.length > 1) {
				// 正确解析
				mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
			} else {
				if (arrSplitEqual[0] != "") {
					// 只有参数没有值，值记为空
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
		}
		return mapRequest;
	}

	public static boolean isLetterDigitOrChinese(String str) {
		String regex = "";
		// String.matches needs the whole string to match; a null str throws NullPointerException.
		return str.matches(regex);
	}

	/**
	 * 判断是否为字母
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isLetter(String str) {
		boolean flag = false;
		try {
			String regex = "";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(str);
			// Any exception, including one from a null str, leaves flag false.
			flag = m.matches();
		} catch (Exception e) {

		}
		return flag;
	}

	/**
	 * 添加unid
	 * 
	 * @return
	 */
	public static String addShareUnid(String url, Context context) {
		if (!StringHelper.isNotEmpty(url)) {
			return null;
		} else {
			String unid = GendanManager.getParaNameValue(url, "unid");
			String quasaliaUserId = Session.newInstance(context).getUserId();
			StringBuffer sb = new StringBuffer();
			// Appends the session user id only when the URL has no non-empty unid value; otherwise
			// the URL is returned as it is. Empty input gives null.
			if (!StringHelper.isNotEmpty(unid)) {
				if (url.contains("?")) {
					String limit = url.substring(url.length() - 1, url.length());
					if (StringHelper.isNotEmpty(limit) && "?".equals(limit)) {
						sb.append(url).append("unid=").append(quasaliaUserId);
					} else {
						sb.append(url).append("&unid=").append(quasaliaUserId);
					}
				} else {
					sb.append(url).append("?unid=").append(quasaliaUserId);
				}
			} else {
				sb = new StringBuffer(url);
			}
			return sb.toString();
		}
	}

	public static String addTokenBasic(String url, String token, String basic) {
		url = addToken(url, token);
		// addToken always leaves a "?" in the URL, so the "&" here is always a valid separator.
		url = url + "&basic=" + basic;
		return url;
	}

	/**
	 * 给网址加入token和basic
	 * 
	 * @param context
	 * @param url
	 * @return
	 */
	public static String getUrlTokenBasic(Context context, String url) {
		// Basic is applied before token; both read the current session, so a call before a token
		// is stored gives an encoded "null".
		url = getUrlWithBasic(context, url);
		url = getUrlWithToken(context, url);
		return url;
	}

	/**
	 * 获取origin,默认为md值
	 * 
	 * @return
	 */
	public static String getOrigin() {
		String origin = RandomUtil.getRandom(8);
		// Falls back to the raw 8-character random value when the MD5 helper returns empty.
		String originMD5 = BaseMD5Util.getMD5(origin);
		if (StringHelper.isNotEmpty(originMD5)) {
			origin = originMD5;
		}
		return origin;

	}

	public static String getOrigin(String key) {
		String origin = "";
		// An existing originfortrack value in the key is reused, so repeated calls on the same URL
		// keep the same origin.
		if (key.contains("originfortrack")) {
			origin = GendanManager.getParaNameValue(key, "originfortrack");
		}
		if (!StringHelper.isNotEmpty(origin)) {
			origin = RandomUtil.getRandom(8);
			String originMD5 = BaseMD5Util.getMD5(origin);
			if (StringHelper.isNotEmpty(originMD5)) {
				origin = originMD5;
			}
		}
		return origin;

	}

	public static String bytes2Hex(byte[] bts) {
		String des = "";

		String tmp = null;

		// Same two-digit padding as getMD5Str: bytes {0x01, 0xFF} give "01ff".
		for (int i = 0; i < bts.length; i++) {
			tmp = (Integer.toHexString(bts[i] & 0xFF));

			if (tmp.length() == 1) {
				des += "0";
			}
			des += tmp;
		}

		return des;
	}

	/**
	 * Url的域名匹配时,加入originfortrack参数
	 * 
	 * @param key
	 * @return
	 */
	public static String checkUrlDomain(String key, String origin) {
		// Returns key unchanged when either argument is empty.
		if (!StringHelper.isNotEmpty(key) || !StringHelper.isNotEmpty(origin)) {
			return key;
		} else {
			try {
				URL url = new URL(key);
				String host = url.getHost();
				// The host is matched by substring, so any host containing one of the listed
				// fragments qualifies.
				if (StringHelper.isNotEmpty(host)
						&& (host.contains("portal.example") || host.contains("") || host.contains("") || host
								.contains(""))) {
					if (!key.contains("originfortrack")) {
						if (key.contains("?")) {
							if (key.endsWith("?")) {
								key = key + "originfortrack" + "=" + origin;
							} else {
								key = key + "&" + "originfortrack" + "=" + origin;
							}
						} else {
							key = key + "?" + "originfortrack" + "=" + origin;
						}
					} else {
						// An existing originfortrack is overwritten with the new origin, so one
						// parameter is kept and not two.
						key = replaceParamValue(key, "originfortrack", origin);
					}

				}

			} catch (MalformedURLException e) {
				// A URL that java.net.URL cannot parse is printed and returned unchanged.
				e.printStackTrace();

			}
		}
		return key;
	}

	/**
	 * 如果参数存在,则替换
	 * 
	 * @param url
	 * @param pName
	 *            参数名称
	 * @param paramValue
	 *            参数值
	 * @return
	 */
	public static String replaceParamValue(String url, String pName, String paramValue) {
		String str = url;
		try {
			if (StringHelper.isNotEmpty(url)) {
				// Replace-only: when pName= is absent, or paramValue is empty, the URL comes back
				// unchanged and nothing is appended.
				if (StringHelper.isNotEmpty(url) && str.contains(pName + "=")) {
					String replaceWith = paramValue;
					if (StringHelper.isNotEmpty(url) && StringHelper.isNotEmpty(paramValue)) {
						url = url.replaceAll("(" + pName + "", pName + "=" + (replaceWith));
					}
				}
			}
		} catch (Exception e) {
		}
		return url;
	}

	/**
	 * 如果参数存在,则替换,否则追加
	 * 
	 * @param url
	 * @param pName
	 *            参数名称
	 * @param paramValue
	 *            参数值
	 * @return
	 */
	public static String replaceOrAddParamValue(String url, String pName, String paramValue) {
		String str = url;
		try {
			if (StringHelper.isNotEmpty(url)) {
				if (!StringHelper.isNotEmpty(url) || !str.contains(pName + "=")) {
					// 参数不存在,直接追加
					if (StringHelper.isNotEmpty(url) && str.contains("") && StringHelper.isNotEmpty(paramValue)) {
						final String param = pName + "=" + paramValue;
						if (str.contains("?")) {
							if (str.endsWith("?")) {
								url = str + param;
							} else {
								url = str + "&" + param;
							}
						} else {
							url = str + "?" + param;
						}
					}
				} else {
					if (StringHelper.isNotEmpty(url) && StringHelper.isNotEmpty(paramValue)) {
						String replaceWith = paramValue;
						// Same replaceAll path as replaceTokenReg; a thrown exception leaves url
						// in the state it had reached.
						url = url.replaceAll("(" + pName + "", pName + "=" + (replaceWith));
					}
				}
			}
		} catch (Exception e) {

		}
		return url;
	}

	/**
	 * 加密
	 * 
	 * @param pram
	 * @return
	 */
	public static String getBase64(String pram) {
		try {
			// Encodes with the platform charset and Base64.DEFAULT; a null pram throws inside the
			// try, and null is returned.
			pram = new String(android.util.Base64.encode(pram.getBytes(), Base64.DEFAULT));
		} catch (Exception e) {

		}
		return pram;
	}

	/**
	 * 解密Base64
	 * 
	 * @param pram
	 * @return
	 */
	public static String getDecodeBase64(String pram) {
		String defaultParam = "";
		if (TextUtils.isEmpty(pram)) {
			return defaultParam;
		} else if (!TextUtils.isEmpty(pram)) {
			// Decodes with the platform charset; malformed Base64 makes decode throw
			// IllegalArgumentException, which is not caught.
			pram = new String(android.util.Base64.decode(pram.getBytes(), Base64.DEFAULT));
		}
		return pram;
	}

	/**
	 * 将字符串各字符的编码值求和
	 * 
	 * @param pram
	 * @return
	 */
	public static int stringToAscii(String pram) {
		int value = 0;
		if (!StringHelper.isNotEmpty(pram))
			return value;
		try {

			char[] chars = pram.toCharArray();

			for (int i = 0; i < chars.length; i++) {
				// Sums UTF-16 code units, so "AB" gives 65 + 66 = 131; very long strings wrap
				// around int silently.
				value += (int) chars[i];
			}
		} catch (Exception e) {

		}
		return value;

	}

	/**
	 * 将逗号分隔的编码值转为字符串
	 * 
	 * @param pram
	 * @return
	 */
	public static String asciiToString(String pram) {
		String strString = "";
		if (!StringHelper.isNotEmpty(pram))
			return strString;

		try {
			StringBuffer buffer = new StringBuffer();
			String[] values = pram.split(",");
			for (int i = 0; i < values.length; i++) {
				// Each comma-separated value becomes one char: "72,105" gives "Hi". A value with a
				// space, such as "72, 105", fails parseInt and the whole result is "". Values
				// above 65535 are cut to 16 bits, so 65601 gives 'A'.
				buffer.append((char) Integer.parseInt(values[i]));
			}
			strString = buffer.toString();
		} catch (Exception e) {

		}
		return strString;

	}

	/**
	 * 获取剪切板内容
	 * 
	 * @param activity
	 * @return
	 */
	public static String getCompareClipBoardText(Activity activity) {
		String str = StringUtils.getClipBoardText(activity);
		String originStr = Session.newInstance(activity).getSilentClipBoardText();
		if (StringHelper.isNotEmpty(str)) {
			// Hides clipboard text equal to the copy saved in the session, so the same text is
			// reported only once.
			if (str.equals(originStr)) {
				str = "";
			}
		}
		return str;
	}

	public static String decodeKeyWord(String str) {
		String result = "";
		try {
			String newKey = str.replaceAll("", "%25");
			// URLDecoder turns "+" into a space and throws IllegalArgumentException on a malformed
			// "%" escape.
			result = URLDecoder.decode(newKey, "UTF-8");
			if (!StringHelper.isNotEmpty(result)) {
				result = str;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (!StringHelper.isNotEmpty(result)) {
				result = "";
			}
		} finally {
			// finally runs after the catch, so an empty or failed decode always gives back the
			// original str, even though the catch sets "".
			if (!StringHelper.isNotEmpty(result)) {
				result = str;
			}
		}
		return result;
	}

	/**
	 * URL中中文参数特殊处理
	 * 
	 * @param str
	 * @return
	 */
	public static String URLEncode(String str) {
		// url编码
		try {
			if (StringHelper.isNotEmpty(str)) {
				// Form-encodes as UTF-8: a space becomes "+" and "中" becomes "%E4%B8%AD"; null or
				// empty input is returned as it is.
				str = URLEncoder.encode(str, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
}
