/*
 * A single-line, centred TextView that can show shortened text, an unread count, a dot or a
 * new-label background, and can play show and hide animations. The styled attributes maxLength and
 * maxLengthMask, read once in the constructor, decide how setText shortens text. getText returns
 * the full text kept in fullText, while getShownText returns what was displayed. setUnread,
 * showDot and showNewBadge change visibility, background and text size together.
 */
package com.oblatia.framework.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.StringUtils2;

/**
 * 带提示气泡的TextView，根据属性<b>maxLengthMask</b>和<b>maxLength</b>设置，可根据设定的字符串长度决定是否截断显示的字符串.<br>
 * 使用另起特定的字符串进替代原字符串进行显示时，请通过属性<b>maxLengthMask</b>指定该字符串，并指定该字符串的最大长度<b>maxLength</b><br>
 * 使用截断原字符串方式进行手动截断显示时，只需要通过属性<b>maxLength</b>指定字符串的最大长度即可。
 * 
 */
public class TipBubble extends TextView {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Animation showAnimation;
	private Animation hideAnimation;
	/**
	 * 显示的字符长度最大值
	 */
	private int maxLength;
	/**
	 * 替代字符串，即全文字符串超过某一设定长度时，不是直接截断原字符串显示，而是直接显示此替代字符串；一般用于"..."或者“......”这种情况
	 */
	private String maxLengthMask;

	/**
	 * 原字符
	 */
	private CharSequence fullText;

	/**
	 * 直接显示在TextView中的文本，经过处理后的，可能已经被截断
	 */
	private CharSequence shownText;

	public TipBubble(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// maxLength defaults to 0, which turns shortening off; maxLengthMask may be null.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.tip_bubble, defStyle, 0);
		maxLength = a.getInt(R.styleable.tip_bubble_maxLength, 0);
		maxLengthMask = a.getString(R.styleable.tip_bubble_maxLengthMask);
		a.recycle();

		// setText applies the mask only when maxLength is above 0, so a mask without a positive
		// maxLength is rejected here.
		if (StringUtils2.isNotEmpty(maxLengthMask) && maxLength <= 0) {
			throw new IllegalArgumentException("使用maxLengthMask属性时，必须指定maxLength属性为大于0的值");
		}

		setSingleLine(true);
		// The end ellipsis still applies to text within maxLength that is wider than the view.
		setEllipsize(TextUtils.TruncateAt.END);
		setGravity(Gravity.CENTER);
		setBackgroundResource(R.drawable.apk_all_newsbg);
	}

	public TipBubble(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TipBubble(Context context) {
		this(context, null);
	}

	/**
	 * Returns the full stored text, not the possibly shortened text the TextView displays.
	 */
	@Override
	public CharSequence getText() {
		return fullText;
	}

	public CharSequence getShownText() {
		return shownText;
	}

	/**
	 * Example with maxLength 5: "abcdefgh" is shown as "abcde" without a mask, or as the mask
	 * itself when one is set. Text of five characters or fewer, or any text when maxLength is 0,
	 * is shown unchanged.
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		if (!PatchProxy.proxy(new Object[] { text, type }, this, changeQuickRedirect, false, 16899, new Class[] { CharSequence.class, BufferType.class }, Void.TYPE).isSupported) {
			// in case text is null
			fullText = text == null ? "" : StringUtils2.normalize(text.toString());
			shownText = fullText;

			if (maxLength > 0 && fullText.length() > maxLength) {
				if (StringUtils2.isEmpty(maxLengthMask)) {
					shownText = fullText.subSequence(0, maxLength);
				} else {
					shownText = maxLengthMask;
				}
			}

			super.setText(shownText, type);
		}
	}

	public void show() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16900, new Class[0], Void.TYPE).isSupported) {
			// Animations are loaded on first use and then reused; show and hide only animate and
			// leave visibility as it is.
			if (showAnimation == null)
				showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tip_bubble_show);
			startAnimation(showAnimation);
		}
	}

	public void hide() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16901, new Class[0], Void.TYPE).isSupported) {
			if (hideAnimation == null)
				hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tip_bubble_hide);
			startAnimation(hideAnimation);
		}
	}

	public void makeVisible() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16902, new Class[0], Void.TYPE).isSupported) {
			setVisibility(VISIBLE);
		}
	}

	public void makeGone() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16903, new Class[0], Void.TYPE).isSupported) {
			setVisibility(GONE);
		}
	}

	/**
	 * 是否显示未读消息提示，并刷新数字
	 * 
	 * @param unread
	 *            未读信息个数，如果<=0，将不显示任何东西
	 */
	public void setUnread(int unread) {
		if (!PatchProxy.proxy(new Object[] { Integer.valueOf(unread) }, this, changeQuickRedirect, false, 16904, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
			if (unread <= 0) {
				makeGone();
			} else {
				// TextView.setText(CharSequence) forwards to the overridden setText(CharSequence,
				// BufferType), so the count also passes through maxLength and maxLengthMask.
				super.setText(unread + "");
				int resId = R.drawable.apk_all_newsbg;
				// Example: 11 switches to the big background, while 10 keeps the regular one.
				if (unread > 10) {
					resId = R.drawable.apk_all_newsbigbg;
				}
				setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				setBackgroundResource(resId);
				makeVisible();
			}
		}
	}

	/**
	 * 显示提醒有新信息的点
	 * 
	 * @param unread
	 *            未读信息个数，如果<=0，将不显示任何东西,否则显示有新信息的点。
	 */
	public void showDot(int unread) {
		if (!PatchProxy.proxy(new Object[] { Integer.valueOf(unread) }, this, changeQuickRedirect, false, 16905, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
			if (unread <= 0) {
				makeGone();
			} else {
				setBackgroundResource(R.drawable.ic_new_msg);
				// A 1 px text size leaves the drawable as the visible content while any existing
				// text stays set.
				setTextSize(TypedValue.COMPLEX_UNIT_PX, 1);
				makeVisible();
			}
		}
	}

	/**
	 * 显示NEW标签
	 * 
	 * @param unread
	 *            未读信息个数，如果<=0，将不显示任何东西,否则显示NEW标签。
	 */
	public void showNewBadge(int unread) {
		if (!PatchProxy.proxy(new Object[] { Integer.valueOf(unread) }, this, changeQuickRedirect, false, 16906, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
			if (unread <= 0) {
				makeGone();
			} else {
				setBackgroundResource(R.drawable.ic_new_bg);
				// Same 1 px text trick as showDot, with the new-label drawable as background.
				setTextSize(TypedValue.COMPLEX_UNIT_PX, 1);
				makeVisible();
			}
		}
	}
}
