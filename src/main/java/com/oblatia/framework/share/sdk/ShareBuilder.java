/*
 * Collects what to share and where. The setters fill a ShareParams object and the builder's own
 * text, media and listener fields, and each returns this for chaining. share() then hands the
 * activity, this builder and the listener to ShareDispatcher. The target platform is whatever
 * setMedia last stored.
 */
package com.oblatia.framework.share.sdk;

import android.app.Activity;

import com.oblatia.framework.share.sdk.media.MeetyouediaObject;
import com.oblatia.framework.share.sdk.media.ImageMedia;
import com.oblatia.framework.share.sdk.media.MusicMedia;
import com.oblatia.framework.share.sdk.media.MusicObject;

import java.lang.ref.WeakReference;

public class ShareBuilder {
	private ShareParams params = new ShareParams();

	/**
	 * setText writes both this field and params.text, and getText returns this field.
	 */
	private String text = null;
	private SHARE_MEDIA media = null;
	private Activity activity;
	private AuthListener listener = null;

	/**
	 * A null activity leaves the field null, and share() then throws NullPointerException at
	 * activity.getApplication().
	 */
	public ShareBuilder(Activity activity) {
		if (activity != null) {
			this.activity = new WeakReference<Activity>(activity).get();
		}
	}

	public ShareParams getParams() {
		return params;
	}

	public String getText() {
		return text;
	}

	public SHARE_MEDIA getMedia() {
		return media;
	}

	public ShareBuilder setMedia(SHARE_MEDIA media) {
		this.media = media;
		return this;
	}

	public ShareBuilder setListener(AuthListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * @param params
	 *            要分享的内容对象
	 */
	public ShareBuilder setParams(ShareParams params) {
		// Replacing params drops any title, target URL or media set earlier, and it leaves the
		// builder's text field unchanged, so getText() and the new params.text can then differ.
		// Call setParams before the other setters to keep them.
		this.params = params;
		return this;
	}

	/**
	 * 设置文本内容
	 * 
	 * @param text
	 *            分享的文本内容
	 */
	public ShareBuilder setText(String text) {
		this.text = text;
		params.text = text;
		return this;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 *            分享的标题
	 */
	public ShareBuilder setTitle(String title) {
		params.title = title;
		return this;
	}

	/**
	 * 设置点击链接地址
	 * 
	 * @param url
	 *            点击链接地址
	 */
	public ShareBuilder setTargetUrl(String url) {
		params.targetUrl = url;
		return this;
	}

	/**
	 * 设置图片Media对象
	 * 
	 * @param image
	 *            Media对象
	 */
	public ShareBuilder setImage(ImageMedia image) {
		// setImage, setVideo and setMusic all write the same mediaItem slot, so the last one
		// called wins.
		params.mediaItem = image;
		return this;
	}

	/**
	 * 设置视频Media对象
	 * 
	 * @param video
	 *            视频对象
	 */
	public ShareBuilder setVideo(MusicMedia video) {
		params.mediaItem = video;
		return this;
	}

	/**
	 * 设置音乐Media对象
	 * 
	 * @param music
	 *            音乐对象
	 */
	public ShareBuilder setMusic(MusicObject music) {
		params.mediaItem = music;
		return this;
	}

	/**
	 * 设置收集数据
	 */
	public ShareBuilder setObject(MeetyouediaObject medium) {
		params.object = medium;
		return this;
	}

	/**
	 * 调用当前对象执行发送请求
	 */
	public void share() {
		ShareDispatcher.get(activity.getApplication()).share(activity, this, listener);
	}

}
