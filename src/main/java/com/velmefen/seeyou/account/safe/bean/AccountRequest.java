/*
 * Collects login request parameters into params as each setter runs, then turns them into a URL
 * query with buildQuery. Every setter except setCallback also writes its value to params under a
 * fixed key, so params holds the last value set for each field. The password is stored only in its
 * EncryptHelper-encrypted form. The ResultCallback travels with the request so DnaVerifyController
 * can keep it and run it after verification.
 */
package com.velmefen.seeyou.account.safe.bean;

import com.velmefen.seeyou.account.safe.callback.ResultCallback;
import com.oblatia.framework.encrypt.EncryptHelper;
import com.oblatia.sdk.core.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class AccountRequest {
    private String account;
    private String platform;
    /**
     * Charset name given to URLEncoder.encode for every key and value in buildQuery.
     */
    private String charset="UTF-8" ;
    private ResultCallback callback ;
    /**
     * TreeMap sorts keys, so the query lists account, expires, nation_code, password, platform,
     * unionid in that order whatever the setter order.
     */
    private TreeMap<String, String> params = new TreeMap();
    /**
     * 登录校验密码（加密后）
     */
    private String password ;

    /**
     * 有效期
     */
    private String expires;
    /**
     * 手机区号
     */
    private String nationCode ;

    private String unionId ;

    public AccountRequest(String account, String platform, String password, String expires, String nationCode, String unionId, ResultCallback callback) {
        setAccount(account);
        setPlatform(platform);
        setPassword(password);
        setExpires(expires);
        setNationCode(nationCode);
        setUnionId(unionId);
        this.callback = callback;
    }

    /**
     * Sets only account and platform, so buildQuery emits at most those two pairs.
     */
    public AccountRequest(String account, String platform, ResultCallback callback) {
        this.callback = callback;
        setAccount(account);
        setPlatform(platform);
    }

    public String getPassword() {
        return password;
    }

    /**
     * If encryption throws, the stored password becomes "" and buildQuery's isNullOrEmpty check
     * leaves it out; getPassword returns the encrypted value, not the plain one.
     */
    public void setPassword(String password) {
        String encryptPwd = "";
        try {
            encryptPwd = EncryptHelper.getInstance().encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.password = encryptPwd;
        params.put("password", this.password);
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
        params.put("expires", this.expires);
    }

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
        params.put("nation_code", this.nationCode);
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
        params.put("unionid", this.unionId);
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public void setAccount(String account){
        this.account = account;
        params.put("account", this.account);
    }
    public String getAccount(){
        return account;
    }


    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
        params.put("platform", this.platform);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Skips pairs whose value isNullOrEmpty flags, URL-encodes the rest and joins them with "&".
     * With paramFirst false, the first kept pair gets "?"; with true, every pair gets "&", so the
     * result can follow existing parameters. Example: account "a b", platform "phone", paramFirst
     * false gives "?account=a+b&platform=phone". No kept pairs gives "".
     */
    public String buildQuery(boolean paramFirst) {
        StringBuilder builder = new StringBuilder();
        if (this.params.size() > 0) {
            Boolean first = null;
            for (Map.Entry<String, String> entry : this.params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (StringUtils2.isNullOrEmpty(value))
                    continue;
                // first goes from null to true at the first kept pair and to false after it, so
                // only that pair can take "?".
                if (first == null)
                    first = Boolean.valueOf(true);
                if (!paramFirst && first.booleanValue()) {
                    builder.append("?");
                } else {
                    builder.append("&");
                }
                try {
                    builder.append(URLEncoder.encode(key, this.charset))
                            .append("=")
                            .append(URLEncoder.encode(value, this.charset));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                first = Boolean.valueOf(false);
            }
        }
        return builder.toString();
    }
}
