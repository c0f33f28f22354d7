/*
 * Plain holder of upload parameters, with one getter and setter per field and no logic, so each
 * value stays at its Java default of false or null until it is set. Fields marked deprecated can
 * still be read and written like the others.
 */
package com.oblatia.framework.imageuploader.result;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 上传图片参数
 */
public class UploadParams {

	public static ChangeQuickRedirect patchRedirect;
	
	// 是否用自控开关
	private boolean enabled;
	// 空间名字
	@Deprecated
	private String bucket;
	// 图片签名
	@Deprecated
	private String signature;
	// 图片token
	private String token;
	// 上传图片的sessionId
	private String sessionId;
	// 上传图片的host地址
	@Deprecated
	private String host;
	// 上传图片的路径
	@Deprecated
	private String path;
	// 上传图片query
	@Deprecated
	private String query;
	// 上传图片scheme
	@Deprecated
	private String scheme;
	/**
	 * 后台扩展字段
	 */
	private String extra;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Deprecated
	public String getBucket() {
		return bucket;
	}

	@Deprecated
	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	@Deprecated
	public String getSignature() {
		return signature;
	}

	@Deprecated
	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	@Deprecated
	public String getHost() {
		return host;
	}

	@Deprecated
	public void setHost(String host) {
		this.host = host;
	}

	@Deprecated
	public String getPath() {
		return path;
	}

	@Deprecated
	public void setPath(String path) {
		this.path = path;
	}

	@Deprecated
	public String getQuery() {
		return query;
	}

	@Deprecated
	public void setQuery(String query) {
		this.query = query;
	}

	@Deprecated
	public String getScheme() {
		return scheme;
	}

	@Deprecated
	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	/**
	 * extra is stored and returned exactly as given, with no parsing.
	 */
	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	
}
