/*
 * Holds the OSS settings an upload needs and fills them for the current environment as soon as an
 * instance is built. The constructor calls initUrls, which sets the bucket to an empty string and
 * chooses the SC, data-callback and avatar-callback addresses from ConfigManager's environment.
 * The other fields start empty, and callers may overwrite any value through the setters or the
 * public fields.
 */
package com.oblatia.framework.imageuploader.oss;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.config.ConfigManager;

/**
 * OSS的相关配置项
 */
public class OssConfig {

    /**
     * Checked by initUrls; when the proxy handles that call, none of the defaults are set and
     * every field keeps its empty initial value.
     */
    public static ChangeQuickRedirect patchRedirect;

    private Context context;
    //oss相关的参数
    public String bucket = "";
    public String region = "";
    public String domain = "";
    public String host = "";
    public String path = "";

    //SC请求单点签名地址
    public String scUrl = "";
    /**
     *  oss的回调地址
     */
    public String ossCallbackUrl = "";
    /**
     * oss的回调地址-头像资源
     */
    public String avatarCallbackUrl = "";

	public OssConfig(Context context){
        this.context = context;
        initUrls();
    }

    private void initUrls(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            setBucket("");
            // PRE_PRODUCT and TEST get their own callback hosts, and every other environment value
            // takes the last branch; the SC URL is the same in all branches.
            ConfigManager.Environment e = ConfigManager.getInstance(context).getEnvironment();
            if (e == ConfigManager.Environment.PRE_PRODUCT) {
                //预发布环境
                setScUrl("http://sc.upload-host.example");
                setOssCallbackUrl("http://yf-data.upload-host.example/oss_callback");
                setAvatarCallbackUrl("http://yf-users.upload-host.example/avatar_callback");
            } else if (e == ConfigManager.Environment.TEST) {
                setScUrl("http://sc.upload-host.example");
                setOssCallbackUrl("http://test-data.upload-host.example/oss_callback");
                setAvatarCallbackUrl("http://test-users.upload-host.example/avatar_callback");
            } else {
                setScUrl("http://sc.upload-host.example");
                setOssCallbackUrl("http://data.upload-host.example/oss_callback");
                setAvatarCallbackUrl("http://users.upload-host.example/avatar_callback");
            }
        } catch (Exception e) {
            e.printStackTrace();
            setScUrl("http://sc.upload-host.example");
            setOssCallbackUrl("http://data.upload-host.example/oss_callback");
            setAvatarCallbackUrl("http://users.upload-host.example/avatar_callback");
        }
        return;
    }
	
	public String getBucket() {
		return bucket;
	}
	public void setBucket(String bucket) {
		this.bucket = bucket;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getScUrl() {
		return scUrl;
	}
	public void setScUrl(String scUrl) {
		this.scUrl = scUrl;
	}
    public String getOssCallbackUrl() {
        return ossCallbackUrl;
    }
    public void setOssCallbackUrl(String ossCallbackUrl) {
        this.ossCallbackUrl = ossCallbackUrl;
    }
    public String getAvatarCallbackUrl(){
        return avatarCallbackUrl;
    }
    public void setAvatarCallbackUrl(String avatarCallbackUrl){
        this.avatarCallbackUrl = avatarCallbackUrl;
    }
}
