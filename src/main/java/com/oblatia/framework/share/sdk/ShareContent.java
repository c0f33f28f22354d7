/*
 * Holds one share's title, text, link, file and media, copied from ShareParams, and classifies it
 * with getShareType for the platform handlers. The constructor sorts params.mediaItem into the
 * image, video or music field by its runtime type. Voice, object and mini program are filled only
 * through their setters. The getMax and getDefault methods return fixed limits and defaults, and
 * cutToBytes trims a string to a byte budget.
 */
package com.oblatia.framework.share.sdk;

import android.text.TextUtils;

import com.oblatia.framework.share.sdk.media.MeetyouediaObject;
import com.oblatia.framework.share.sdk.media.MediaItem;
import com.oblatia.framework.share.sdk.media.MiniProgramMedia;
import com.oblatia.framework.share.sdk.media.ImageMedia;
import com.oblatia.framework.share.sdk.media.MusicMedia;
import com.oblatia.framework.share.sdk.media.MusicObject;

import java.io.File;

/**
 * 此类定义对象
 *
 */
public class ShareContent {

	private String title;
	private String text = "";
	private ImageMedia image;
	private String targetUrl;
	private MusicMedia video;
	private MusicObject music;
	private File file;
	private MediaItem voice;
	private MeetyouediaObject object;
	private MiniProgramMedia miniProgram;

	public ShareContent(ShareParams params) {
		text = params.text;
		title = params.title;
		targetUrl = params.targetUrl;
		file = params.file;
		// Each instanceof test runs on its own, so an item matching more than one of these types
		// fills more than one field. An item of none of these types is dropped.
		if (params.mediaItem != null && params.mediaItem instanceof ImageMedia) {
			image = (ImageMedia) params.mediaItem;
		}
		if (params.mediaItem != null && params.mediaItem instanceof MusicMedia) {
			setVideo((MusicMedia) params.mediaItem);
		}
		if (params.mediaItem != null && params.mediaItem instanceof MusicObject) {
			setMusic((MusicObject) params.mediaItem);
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 获取分享标题
	 * 
	 * @return 分享标题内容
	 */
	public String getTitle() {
		return this.title;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * 获取分享文本内容
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * 设置分享图片内容
	 * 
	 * @param image
	 *            多媒体对象
	 */
	public void setImage(ImageMedia image) {
		this.image = image;
	}

	/**
	 * 获取分享图片对象
	 */
	public ImageMedia getImage() {
		return this.image;
	}

	public void setTargetUrl(String url) {
		this.targetUrl = url;
	}

	public String getTargetUrl() {
		return this.targetUrl;
	}

	public void setVideo(MusicMedia v) {
		this.video = v;
	}

	public MusicMedia getVideo() {
		return this.video;
	}

	public void setMusic(MusicObject music) {
		this.music = music;
	}

	public MusicObject getMusic() {
		return this.music;
	}

	public int getTitleMaxLength() {
		return 512;
	}

	public int getDescriptionMaxLength() {
		return 1024;
	}

	public int getImageMaxSize() {
		return 104857;
	}

	/**
	 * 32 * 1024 = 32768.
	 */
	public int getThumbMaxSize() {
		return 32 * 1024;
	}

	public String getDefaultTitle() {
		return "";
	}

	public String getPlatformName() {
		return ShareConfig.platformName;
	}

	public String getDefaultDescription() {
		return "";
	}

	public File getFile() {
		return file;
	}
	
	public ShareContent setFile(File file) {
		this.file = file;
		return this;
	}

	/**
	 * Checks run in a fixed order and the first match wins. With no media and no file the result
	 * is 1 for non-empty text and -1 otherwise; after that, a file gives 6, voice 7, an image 2 or
	 * 3, video 4 and music 5. For example, a file plus an image gives 6, and an image with text
	 * "hi" gives 3.
	 */
	public int getShareType() {
		int result = -1;
		if (this.image == null && this.video == null && this.music == null && this.voice == null
				&& this.file == null) {
			if (TextUtils.isEmpty(text)) {
				result = -1;
			} else {
				result = 1;
			}
		} else if (this.file != null) {
			result = 6;
		} else if (this.voice != null) {
			result = 7;
		} else if (this.image != null) {
			if (isImageOnly()) {
				result = 2;
			} else {
				result = 3;
			}
		} else if (this.video != null) {
			result = 4;
		} else if (this.music != null) {
			result = 5;
		}
		return result;
	}

	/**
	 * True only when text and title are both non-null and blank after trim. An image with a null
	 * title therefore does not count as image-only, and getShareType returns 3.
	 */
	public boolean isImageOnly() {
		if (this.image != null && this.text != null && this.title != null
				&& TextUtils.isEmpty(this.text.trim()) && TextUtils.isEmpty(this.title.trim())) {
			return true;
		}
		return false;
	}

	public MediaItem getVoice() {
		return voice;
	}

	public ShareContent setVoice(MediaItem voice) {
		this.voice = voice;
		return this;
	}

	/**
	 * @return the object
	 */
	public MeetyouediaObject getObject() {
		return object;
	}

	/**
	 * @param object the object to set
	 */
	public ShareContent setObject(MeetyouediaObject object) {
		this.object = object;
		return this;
	}

	public MiniProgramMedia getMiniProgram() {
		return miniProgram;
	}

	public ShareContent setMiniProgram(MiniProgramMedia miniProgram) {
		this.miniProgram = miniProgram;
		return this;
	}

	// Keeps whole characters only, up to maxBytes bytes of the default charset.
	protected static String cutToBytes(String text, int maxBytes) {
		// Steps one code point at a time so a surrogate pair is never split. Example with a UTF-8
		// default charset: "aé" with maxBytes 2 keeps "a" (1 byte), because adding "é" (2 bytes)
		// would make 3. Empty text or maxBytes 0 returns an empty string, and null text throws
		// NullPointerException.
		int end = 0;
		int bytes = 0;
		while (end < text.length()) {
			int next = text.offsetByCodePoints(end, 1);
			int len = text.substring(end, next).getBytes().length;
			if (bytes + len > maxBytes) {
				break;
			}
			bytes += len;
			end = next;
		}
		return text.substring(0, end);
	}

}
