/*
 * Provides view helpers for list and feed screens: an expand/collapse toggle for long text, a
 * shared list footer driven by a state enum, image sizing and loading, numeric and VIP badges, and
 * a height-collapse animation. One lazily created instance keeps the footer views and the VIP
 * badge between calls. Because of that, inflateFooter must run before showBottomSpace, and
 * resetFooter drops those references. Before running its body, nearly every method lets the
 * hot-patch hook in changeQuickRedirect handle the call through PatchProxy.proxy, and returns the
 * hook's result when it reports support. The image methods read a width and height from the URL
 * through ImageUrlUtil, scale them with one rule (computeLayoutParams plus three inline copies)
 * and pass the resulting size to ImageLoader2. Most bodies catch Exception and only print it, so a
 * failure can leave views partly updated.
 */
package com.oblatia.app.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.callback.ObjectCallback;
import com.oblatia.framework.ui.model.ViewPositionModel;
import com.oblatia.framework.ui.views.BadgeImageView;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.loader.AbstractImageLoader.ImageLoadCallback;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 控制view的通用操作
 */
@SuppressLint({"InflateParams", "UseSparseArrays"})
public class ViewUtilController {
	// Hot-patch hook read at the top of most methods. When it is non-null and PatchProxy.proxy
	// reports the call as supported, the proxy's result is returned and the method body is
	// skipped.
	public static ChangeQuickRedirect changeQuickRedirect;
	// Set by the first getInstance call and reused after that, so the footer and VIP badge fields
	// below are shared by every caller of getInstance.
	private static ViewUtilController instance;

	// Footer root stored by inflateFooter or inflateFooterWithLayout and searched by
	// hideBottomSpace. updateFooterState works on the view it is given, not on this field.
	private View footerView;
	// progressBar and loadMoreText are overwritten by whichever method last bound a footer,
	// including updateFooterState with its own footer argument.
	private ProgressBar progressBar;
	private TextView loadMoreText;
	// Looked up only in hideBottomSpace, so showBottomSpace has a view to reveal only after
	// hideBottomSpace has run on the current footer.
	private View bottomSpaceView;
	// The loadImage type value that selects fixed-ratio sizing; every other type goes through
	// loadImageAdaptive.
	private static final int SINGLE_IMAGE_TYPE = 1; // 单图
	private static final int STYLE_ONE = 1;

	// Badge built by showVipBadge, together with the icon it was built for; the two are compared
	// to decide whether to rebuild.
	private BadgeImageView vipBadgeView;
	private ImageView vipBadgeIcon;
	// 全文收起的label
	private static final String expandLabel = "全文";
	// The label text doubles as the toggle state: the click listener in expandCollapseText
	// compares the current label against these two strings to choose its direction.
	private static final String collapseLabel = "收起";

	// 单数字红点的临界值：
	private static final int singleDigitLimit = 10;
	// 默认6行
	private static final int collapsedMaxLines = 6;

	private static final String TAG = "ViewUtilController";

	// Static entry point. A patched result returns before the singleton check, and the proxy call
	// passes a null receiver because the method is static.
	public static ViewUtilController getInstance() {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patch, true, 7033, new Class[0], ViewUtilController.class);
			if (proxyResult.isSupported) {
				return (ViewUtilController) proxyResult.result;
			}
		}

		if (instance == null) {
			instance = new ViewUtilController();
		}
		return instance;
	}

	// Footer states read by updateFooterState. NORMAL clears the label, LOADING shows the progress
	// bar, and COMPLETE and ERROR show an end text with the bar hidden.
	public enum ListViewFooterState {
		NORMAL, LOADING, COMPLETE, ERROR;

		public static ChangeQuickRedirect changeQuickRedirect;
	}

	/**
	 * 全部/收起
	 */
	public void expandCollapseText(final TextView contentTextView, final TextView lblExpand, String content, boolean isExpand, int maxWidth, final ObjectCallback clickCallback) {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{TextView.class, TextView.class, String.class, boolean.class, int.class, ObjectCallback.class};
			if (PatchProxy.proxy(new Object[]{contentTextView, lblExpand, content, new Byte(isExpand ? (byte) 1 : (byte) 0), maxWidth, clickCallback}, this, patch, false, 7034, argsClass, void.class).isSupported) {
				return;
			}
		}

		// Lays out content off-screen with the text view's own paint at maxWidth, with 1.0 spacing
		// multiplier, 0 extra and no font padding, to count the lines. maxWidth should match the
		// width the text view actually gets; otherwise this count and the shown text disagree.
		try {
			StaticLayout layout = new StaticLayout(content, contentTextView.getPaint(), maxWidth, Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
			int lineCount = layout.getLineCount();
			Logger.log("handleTextView:" + Integer.MAX_VALUE + ";all lines:" + lineCount);
			// Text of 8 lines exceeds the 6-line limit and gets the toggle. Text of exactly 6
			// lines fails the check, so the label is hidden and the text is shown in full.
			if (lineCount > collapsedMaxLines) {
				// isExpand is the caller's remembered state, so a recycled row is drawn the way
				// the user last left it rather than always collapsed.
				if (!isExpand) {
					// TruncateAt.valueOf("END") resolves to TruncateAt.END. It is paired with the
					// max-lines limit so the sixth line ends with an ellipsis.
					contentTextView.setEllipsize(TruncateAt.valueOf("END"));
					contentTextView.setMaxLines(collapsedMaxLines);
					lblExpand.setVisibility(View.VISIBLE);
					lblExpand.setText(expandLabel);
				} else {
					lblExpand.setVisibility(View.VISIBLE);
					contentTextView.setMaxLines(Integer.MAX_VALUE);
					lblExpand.setText(collapseLabel);
					contentTextView.setEllipsize(null);
				}
			} else {
				lblExpand.setVisibility(View.GONE);
				contentTextView.setMaxLines(Integer.MAX_VALUE);
				contentTextView.setEllipsize(null);
			}
			// The listener is attached in every branch, even when the label is GONE; a hidden
			// label simply receives no clicks.
			lblExpand.setOnClickListener(new OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					// An external method hook is consulted first. When onMethodEnter returns true,
					// onIntercept runs and the click body is skipped; every normal path ends with
					// onMethodExit.
					if (AnnaReceiver.onMethodEnter("com.oblatia.app.common.util.ViewUtilController$1", this, "onClick", new Object[]{v}, "V")) {
						AnnaReceiver.onIntercept("com.oblatia.app.common.util.ViewUtilController$1", this, "onClick", new Object[]{v}, "V");
						return;
					}
					ChangeQuickRedirect patch = changeQuickRedirect;
					if (patch != null) {
						Class[] argsClass = new Class[]{View.class};
						if (PatchProxy.proxy(new Object[]{v}, this, patch, false, 7062, argsClass, void.class).isSupported) {
							AnnaReceiver.onMethodExit("com.oblatia.app.common.util.ViewUtilController$1", this, "onClick", new Object[]{v}, "V");
							return;
						}
					}

					try {
						// Direction comes from the current label text. A label showing anything
						// other than the two known strings makes the click do nothing.
						if (lblExpand.getText().toString().equals(expandLabel)) {
							contentTextView.setMaxLines(Integer.MAX_VALUE);
							contentTextView.setEllipsize(null);
							lblExpand.setText(collapseLabel);
							// The callback gets true after expanding and false after collapsing,
							// so the caller can store the state it later passes back as isExpand.
							if (clickCallback != null) {
								clickCallback.accept(true);
							}
						} else if (lblExpand.getText().toString().equals(collapseLabel)) {
							contentTextView.setMaxLines(collapsedMaxLines);
							contentTextView.setEllipsize(TruncateAt.valueOf("END"));
							lblExpand.setText(expandLabel);
							if (clickCallback != null) {
								clickCallback.accept(false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					AnnaReceiver.onMethodExit("com.oblatia.app.common.util.ViewUtilController$1", this, "onClick", new Object[]{v}, "V");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Counts lines by reading str through a BufferedReader. For example, "a\nb" gives 2, "a\n"
	// gives 1 because a trailing terminator adds no line, and "" gives 0. -1 is returned only
	// after an IOException; a null str throws a NullPointerException out of the method.
	public int countLines(String str) {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{String.class};
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, this, patch, false, 7035, argsClass, int.class);
			if (proxyResult.isSupported) {
				return (Integer) proxyResult.result;
			}
		}

		BufferedReader reader = null;
		try {
			int count = 0;
			// getBytes and InputStreamReader both use the platform default charset, so the bytes
			// decode back into the same characters before line splitting.
			ByteArrayInputStream is = new ByteArrayInputStream(str.getBytes());
			reader = new BufferedReader(new InputStreamReader(is));
			try {
				while ((reader.readLine()) != null) {
					count++;
				}
				reader.close();
				return count;
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return -1;
	}

	// Records top and height of each visible row, keyed by its offset from firstPosition rather
	// than by adapter position. For example, firstPosition 12 and visibleItemCount 3 read children
	// 0, 1 and 2 into keys 0, 1 and 2. A missing child is stored with top and height 0 instead of
	// being skipped.
	public HashMap<Integer, ViewPositionModel> getChildPositions(int firstPosition, int visibleItemCount, ListView listView) {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{int.class, int.class, ListView.class};
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{firstPosition, visibleItemCount, listView}, this, patch, false, 7036, argsClass, HashMap.class);
			if (proxyResult.isSupported) {
				return (HashMap) proxyResult.result;
			}
		}

		HashMap<Integer, ViewPositionModel> childPositions = new HashMap<>();
		try {
			childPositions.clear();
			for (int i = firstPosition; i < firstPosition + visibleItemCount; ++i) {
				View child = listView.getChildAt(i - firstPosition);
				int top = child != null ? child.getTop() : 0;
				int height = child != null ? child.getHeight() : 0;
				int mPosition = i - firstPosition;
				ViewPositionModel positionModel = new ViewPositionModel();
				positionModel.top = top;
				positionModel.height = height;
				Logger.log(TAG, "HomeActivity计算出索引为：" + mPosition + "-->top:" + top + "-->height:" + height);
				childPositions.put(mPosition, positionModel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return childPositions;
	}

	// Inflates the fixed footer layout with no parent and caches its progress bar and label. It
	// then hides the bottom spacer, which also stores the spacer for a later showBottomSpace. This
	// method skips the patch check.
	@Deprecated
	public View inflateFooter(LayoutInflater mInflater) {
		footerView = mInflater.inflate(R.layout.listfooter_more, null);
		progressBar = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
		loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
		hideBottomSpace();
		return footerView;
	}

	// Finds the spacer in the current footerView, keeps it in bottomSpaceView and hides it. A null
	// footer or a layout without that id only prints the exception.
	private void hideBottomSpace() {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[0];
			if (PatchProxy.proxy(new Object[0], this, patch, false, 7037, argsClass, void.class).isSupported) {
				return;
			}
		}

		try {
			bottomSpaceView = footerView.findViewById(R.id.viewBottomSpace);
			bottomSpaceView.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Reveals the spacer stored by hideBottomSpace. If none was stored, for example after
	// resetFooter or after inflateFooterWithLayout alone, the exception is printed and nothing
	// changes.
	public void showBottomSpace() {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[0];
			if (PatchProxy.proxy(new Object[0], this, patch, false, 7038, argsClass, void.class).isSupported) {
				return;
			}
		}

		try {
			bottomSpaceView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Like inflateFooter, but inflates the caller's layout and leaves the bottom spacer alone. The
	// layout must contain the same progress bar and label ids. If inflation throws, the field
	// keeps its previous footer and that footer is returned.
	public View inflateFooterWithLayout(LayoutInflater mInflater, int resId) {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{LayoutInflater.class, int.class};
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mInflater, resId}, this, patch, false, 7039, argsClass, View.class);
			if (proxyResult.isSupported) {
				return (View) proxyResult.result;
			}
		}

		try {
			footerView = mInflater.inflate(resId, null);
			progressBar = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
			loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return footerView;
	}

	public void hideView(View view) {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{View.class};
			if (PatchProxy.proxy(new Object[]{view}, this, patch, false, 7040, argsClass, void.class).isSupported) {
				return;
			}
		}

		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	// Drops every cached footer reference held by the shared instance. showBottomSpace then has
	// nothing to show until hideBottomSpace runs against a new footer.
	public void resetFooter() {
		footerView = null;
		progressBar = null;
		loadMoreText = null;
		bottomSpaceView = null;
	}

	// Works on the footer passed in, which shadows the field of the same name, and returns early
	// when it is null. For LOADING, COMPLETE and ERROR, an empty stateText falls back to the
	// built-in text. NORMAL ignores stateText, and a null state only makes the footer and label
	// visible.
	public void updateFooterState(View footerView, ListViewFooterState state, String stateText) {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{View.class, ListViewFooterState.class, String.class};
			if (PatchProxy.proxy(new Object[]{footerView, state, stateText}, this, patch, false, 7041, argsClass, void.class).isSupported) {
				return;
			}
		}

		if (footerView == null) {
			return;
		}
		try {
			// These lookups also replace the shared progressBar and loadMoreText fields with views
			// from this footer.
			loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
			progressBar = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
			footerView.setVisibility(View.VISIBLE);
			loadMoreText.setVisibility(View.VISIBLE);
			if (state == ListViewFooterState.NORMAL) {
				loadMoreText.setText("");
				progressBar.setVisibility(View.INVISIBLE);
			} else if (state == ListViewFooterState.LOADING) {
				if (StringUtils2.isEmpty(stateText)) {
					loadMoreText.setText("正在加载更多...");
				} else {
					loadMoreText.setText(stateText);
				}
				progressBar.setVisibility(View.VISIBLE);
			} else if (state == ListViewFooterState.COMPLETE) {
				if (StringUtils2.isEmpty(stateText)) {
					loadMoreText.setText("没有更多数据啦~");
				} else {
					loadMoreText.setText(stateText);
				}
				progressBar.setVisibility(View.INVISIBLE);
			} else if (state == ListViewFooterState.ERROR) {
				if (StringUtils2.isEmpty(stateText)) {
					loadMoreText.setText("加载失败！");
				} else {
					loadMoreText.setText(stateText);
				}
				progressBar.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载图片，type为单图时按固定比例显示；否则按图片宽高显示，type为5时加载圆角图。
	 * adaptive = true 宽度固定为screenWidth，高度按比例调节；adaptive = false 宽高不超过screenWidth
	 */
	public void loadImage(Context mContext, LoaderImageView mOneImage, int type, String image, int screenWidth,
						  boolean adaptive, OnClickListener mCardOneImageClick, OnLongClickListener mImageViewCardOneLongClick) {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{Context.class, LoaderImageView.class, int.class, String.class, int.class, boolean.class, OnClickListener.class, OnLongClickListener.class};
			if (PatchProxy.proxy(new Object[]{mContext, mOneImage, type, image, screenWidth, new Byte(adaptive ? (byte) 1 : (byte) 0), mCardOneImageClick, mImageViewCardOneLongClick}, this, patch, false, 7042, argsClass, void.class).isSupported) {
				return;
			}
		}

		// Type 1 uses a fixed-ratio box the width of screenWidth. For example, a width of 1080
		// gives a height of (int)(1080 / 1.53) = 705. An empty image hides the view. Every other
		// type is sized from the URL's dimensions, and type 5 loads with rounded corners.
		if (type == SINGLE_IMAGE_TYPE) {
			try {
				if (StringUtils2.isEmpty(image)) {
					mOneImage.setVisibility(View.GONE);
				} else {
					LinearLayout.LayoutParams oneParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT);
					oneParams.width = screenWidth;
					oneParams.height = (int) (oneParams.width / 1.53);
					mOneImage.setLayoutParams(oneParams);
					mOneImage.setVisibility(View.VISIBLE);
					// The style argument is 0 and the computed box size is passed on as the
					// loader's target size.
					loadImageWithSize(mContext, mOneImage, image, 0, oneParams.width, oneParams.height, mCardOneImageClick, mImageViewCardOneLongClick);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			loadImageAdaptive(mContext, mOneImage, image, screenWidth, adaptive, mCardOneImageClick, mImageViewCardOneLongClick, type == 5);
		}
	}

	/**
	 * 显示单图
	 */
	public void loadImageWithSize(Context mContext, final LoaderImageView mOneImage, final String image, int style, final int width, final int height,
								  OnClickListener mCardOneImageClick, OnLongClickListener mImageViewCardOneLongClick) {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{Context.class, LoaderImageView.class, String.class, int.class, int.class, int.class, OnClickListener.class, OnLongClickListener.class};
			if (PatchProxy.proxy(new Object[]{mContext, mOneImage, image, style, width, height, mCardOneImageClick, mImageViewCardOneLongClick}, this, patch, false, 7043, argsClass, void.class).isSupported) {
				return;
			}
		}

		// Both the loading placeholder and the failure image are the black_f color, and the
		// computed width and height go to the loader as its target size.
		ImageOptions options = new ImageOptions();
		options.defaultHolder = R.color.black_f;
		options.failureRes = R.color.black_f;
		options.width = width;
		options.height = height;

		ImageLoader2.getInstance().displayPainterUrl(mContext, mOneImage, image, options, null);

		// Listeners are set only when given, so a null argument leaves any listener already on a
		// recycled view in place.
		if (mCardOneImageClick != null) {
			mOneImage.setOnClickListener(mCardOneImageClick);
		}
		if (mImageViewCardOneLongClick != null) {
			mOneImage.setOnLongClickListener(mImageViewCardOneLongClick);
		}
	}

	/**
	 * 加载图片，adaptive = true 宽度固定为screenWidth，高度按比例调节；adaptive = false 宽高不超过screenWidth
	 */
	public void loadImageAdaptive(final Context context, final LoaderImageView mOneImage, String image, final int screenWidth, boolean adaptive,
								  OnClickListener mCardOneImageClick, OnLongClickListener mImageViewCardOneLongClick, boolean isRounded) {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{Context.class, LoaderImageView.class, String.class, int.class, boolean.class, OnClickListener.class, OnLongClickListener.class, boolean.class};
			if (PatchProxy.proxy(new Object[]{context, mOneImage, image, screenWidth, new Byte(adaptive ? (byte) 1 : (byte) 0), mCardOneImageClick, mImageViewCardOneLongClick, new Byte(isRounded ? (byte) 1 : (byte) 0)}, this, patch, false, 7044, argsClass, void.class).isSupported) {
				return;
			}
		}

		try {
			if (StringUtils2.isEmpty(image)) {
				mOneImage.setVisibility(View.GONE);
			} else {
				// Dimensions come from the URL. If parsing yields anything but a two-element
				// array, the layout params stay fill-parent in both directions and the view gets
				// the placeholder drawable's height as its minimum height.
				final int[] imgs = ImageUrlUtil.parseWidthHeight(image);
				LinearLayout.LayoutParams oneParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				int height = 0;
				if (imgs != null && imgs.length == 2) {
					height = imgs[1];
					oneParams = computeLayoutParams(context, image, screenWidth, imgs, adaptive);
				} else {
					mOneImage.setMinimumHeight(ImageUrlUtil.getResourceHeight(context.getApplicationContext(),
							R.drawable.apk_quavolix_four));
				}
				mOneImage.setLayoutParams(oneParams);
				mOneImage.setVisibility(View.VISIBLE);

				// The rounded path uses a 2dp corner radius and calls the loader directly. Only
				// the non-rounded path attaches the click and long-click listeners.
				if (isRounded) {
					int imageRadius = DeviceUtils2.dipToPx(context, 2);
					ImageOptions options = new ImageOptions();
					options.width = oneParams.width;
					options.height = oneParams.height;
					options.cornerRadius = imageRadius;
					options.defaultHolder = R.color.black_f;
					ImageLoader2.getInstance().displayPainterUrlRounded(context, mOneImage, image, options, null);
				} else {
					loadImageWithSize(context, mOneImage, image, height, oneParams.width, oneParams.height, mCardOneImageClick, mImageViewCardOneLongClick);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Turns the source size into a display box. Non-adaptive mode keeps images that fit inside
	// screenWidth by screenWidth, and otherwise scales the longer side down to screenWidth.
	// Adaptive mode always uses screenWidth as the width. imgs needs at least two entries. In
	// adaptive mode a zero image width makes the division throw, which is caught only by the
	// caller.
	public LinearLayout.LayoutParams computeLayoutParams(Context mContext, String image, int screenWidth, int[] imgs, boolean adaptive) {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{Context.class, String.class, int.class, int[].class, boolean.class};
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext, image, screenWidth, imgs, new Byte(adaptive ? (byte) 1 : (byte) 0)}, this, patch, false, 7045, argsClass, LinearLayout.LayoutParams.class);
			if (proxyResult.isSupported) {
				return (LinearLayout.LayoutParams) proxyResult.result;
			}
		}

		LinearLayout.LayoutParams oneParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		int imageWidth = imgs[0];
		int imageHeight = imgs[1];
		if (!adaptive) {
			// With screenWidth 720, a 400x300 image fits and keeps its size. A 1440x960 image is
			// wider than tall and becomes 720 by 720*960/1440 = 480. A 400x1600 image becomes
			// 720*400/1600 = 180 by 720.
			if (imageWidth <= screenWidth && imageHeight <= screenWidth) {// 宽高都小于设置的最大宽高就显示原图
				oneParams.width = imageWidth;
				oneParams.height = imageHeight;
			} else { // 按比例重新排列
				if (imageWidth >= imageHeight) {// 根据最大宽高进行缩小；哪一个边大按哪一个显示
					oneParams.width = screenWidth;
					oneParams.height = screenWidth * imageHeight / imageWidth;
				} else {
					oneParams.height = screenWidth;
					oneParams.width = screenWidth * imageWidth / imageHeight;
				}
			}
		} else {
			// Adaptive stretching: with screenWidth 720, a 100x50 image becomes 720 by 720*50/100
			// = 360.
			oneParams.width = screenWidth; // 显示进行拉伸
			oneParams.height = screenWidth * imageHeight / imageWidth;

		}
		// fixWidth is three quarters of screenWidth, for example 540 for 720. It serves as a floor
		// for one side of very wide or very tall images.
		int fixWidth = screenWidth * 3 / 4;
		int imageValidMinValue = 50;
		int imageValidMaxValue = 2500;
		// A box wider than 2500 that is shorter than fixWidth gets its height raised to fixWidth.
		// The box can exceed 2500 only when screenWidth does, or when an unscaled image already
		// does.
		if (oneParams.width > imageValidMaxValue && oneParams.height < fixWidth) {// 宽度大、高度适宜情况
			oneParams.height = fixWidth;
		}
		if (oneParams.width < imageValidMinValue) {
			oneParams.width = imageValidMinValue;
		}

		// This check uses the source height, not the scaled one. A 400x3000 image at 720
		// non-adaptive scales to 96 by 720; the width is first raised to the minimum 50 only if
		// needed and then set to fixWidth, 540.
		if (imageHeight > imageValidMaxValue && oneParams.width < fixWidth) {// 高度大、宽度适宜情况
			oneParams.width = fixWidth;
		}
		// Minimum height of 50: a 3000x20 image at 720 scales to 720 by 720*20/3000 = 4, which is
		// raised to 50.
		if (oneParams.height < imageValidMinValue) {
			oneParams.height = imageValidMinValue;
		}

		return oneParams;
	}

	/**
	 * 加载图片，adaptive = true 宽度固定为screenWidth，高度按比例调节；adaptive = false 宽高不超过screenWidth。
	 * 长图会显示长图标识
	 */
	public void showImageInLayout(Context mContext, LinearLayout imageLayout, String image, int screenWidth,
								  boolean adaptive, OnClickListener mCardOneImageClick, OnLongClickListener mImageViewCardOneLongClick) {
		// Replaces all children of imageLayout with a new LoaderImageView, sized with the same
		// rule as computeLayoutParams written inline. It marks images more than three times taller
		// than wide with a long-image badge. An empty image hides the whole layout.
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{Context.class, LinearLayout.class, String.class, int.class, boolean.class, OnClickListener.class, OnLongClickListener.class};
			if (PatchProxy.proxy(new Object[]{mContext, imageLayout, image, screenWidth, new Byte(adaptive ? (byte) 1 : (byte) 0), mCardOneImageClick, mImageViewCardOneLongClick}, this, patch, false, 7046, argsClass, void.class).isSupported) {
				return;
			}
		}

		try {
			if (StringUtils2.isEmpty(image)) {
				imageLayout.setVisibility(View.GONE);
			} else {
				imageLayout.removeAllViews();
				imageLayout.setVisibility(View.VISIBLE);
				LoaderImageView oneImage = new LoaderImageView(mContext);
				LinearLayout.LayoutParams oneParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				int[] imgs = ImageUrlUtil.parseWidthHeight(image);
				if (imgs != null && imgs.length == 2) {
					Logger.log("获取图片宽高为：" + imgs[0] + "<-->" + imgs[1] + "   defaultImageWidht: " + screenWidth);
					int imageWidth = imgs[0];
					int imageHeight = imgs[1];
					if (adaptive == false) {
						if (imageWidth <= screenWidth && imageHeight <= screenWidth) {// 宽高都小于设置的最大宽高就显示原图
							oneParams.width = imageWidth;
							oneParams.height = imageHeight;
						} else { // 按比例重新排列
							if (imageWidth >= imageHeight) {// 根据最大宽高进行缩小；哪一个边大按哪一个显示
								oneParams.width = screenWidth;
								oneParams.height = screenWidth * imageHeight / imageWidth;
							} else {
								oneParams.height = screenWidth;
								oneParams.width = screenWidth * imageWidth / imageHeight;
							}
						}
					} else {
						oneParams.width = screenWidth; // 显示进行拉伸
						oneParams.height = screenWidth * imageHeight / imageWidth;

					}
					int fixWidth = screenWidth * 3 / 4;
					int imageValidMinValue = 50;
					int imageValidMaxValue = 2500;
					if (oneParams.width > imageValidMaxValue && oneParams.height < fixWidth) {// 宽度大、高度适宜情况
						oneParams.height = fixWidth;
					}
					if (oneParams.width < imageValidMinValue) {
						oneParams.width = imageValidMinValue;
					}

					if (imageHeight > imageValidMaxValue && oneParams.width < fixWidth) {// 高度大、宽度适宜情况
						oneParams.width = fixWidth;
					}
					if (oneParams.height < imageValidMinValue) {
						oneParams.height = imageValidMinValue;
					}
				} else {
					oneImage.setMinimumHeight(ImageUrlUtil.getResourceHeight(mContext.getApplicationContext(), R.drawable.apk_quavolix_four));
				}
				// The view is added with the computed params before loading starts, so the loader
				// and the badge both act on a view that is already attached.
				imageLayout.addView(oneImage, oneParams);

				if (!StringUtils2.isEmpty(image)) {
					ImageOptions options = new ImageOptions();
					options.width = oneParams.width;
					options.height = oneParams.height;
					options.defaultHolder = R.color.black_f;
					ImageLoader2.getInstance().displayPainterUrl(mContext, oneImage, image, options, null);
				}
				// isLongImage needs both dimensions positive. For example, 300x1000 gives a ratio
				// of about 3.33 and gets the badge, while 300x900 gives exactly 3 and does not.
				if (imgs != null && imgs.length > 1 && isLongImage(imgs)) {
					// The badge is built around oneImage itself. Since removeAllViews runs at the
					// start of each call, an old badge leaves together with the old image.
					BadgeImageView badgeImageView = new BadgeImageView(mContext, oneImage);
					badgeImageView.setBadgePosition(4);
					badgeImageView.setImageResource(R.drawable.apk_longpic);
					badgeImageView.show();
				}
				if (mCardOneImageClick != null) {
					oneImage.setOnClickListener(mCardOneImageClick);
				}
				if (mImageViewCardOneLongClick != null) {
					oneImage.setOnLongClickListener(mImageViewCardOneLongClick);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Compares height to width using float division. A null array, an array shorter than two, or a
	// zero or negative dimension returns false instead of dividing.
	public static boolean isLongImage(int[] sizes) {
		if (sizes != null && sizes.length > 1) {
			if (sizes[0] > 0 && sizes[1] > 0) {
				return sizes[1] * 1.f / sizes[0] > 3.f;
			}
		}
		return false;
	}

	// Same sizing and loading as showImageInLayout, without the long-image badge. An empty image
	// hides imageLayout.
	public void showImage(Context mContext, LinearLayout imageLayout, String image, int screenWidth, boolean adaptive, OnClickListener mCardOneImageClick,
						  OnLongClickListener mImageViewCardOneLongClick) {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{Context.class, LinearLayout.class, String.class, int.class, boolean.class, OnClickListener.class, OnLongClickListener.class};
			if (PatchProxy.proxy(new Object[]{mContext, imageLayout, image, screenWidth, new Byte(adaptive ? (byte) 1 : (byte) 0), mCardOneImageClick, mImageViewCardOneLongClick}, this, patch, false, 7047, argsClass, void.class).isSupported) {
				return;
			}
		}

		try {
			if (StringUtils2.isEmpty(image)) {
				imageLayout.setVisibility(View.GONE);
			} else {
				imageLayout.removeAllViews();
				imageLayout.setVisibility(View.VISIBLE);
				LoaderImageView oneImage = new LoaderImageView(mContext);
				LinearLayout.LayoutParams oneParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				int[] imgs = ImageUrlUtil.parseWidthHeight(image);
				if (imgs != null && imgs.length == 2) {
					Logger.log("获取图片宽高为：" + imgs[0] + "<-->" + imgs[1] + "   defaultImageWidht: " + screenWidth);
					int imageWidth = imgs[0];
					int imageHeight = imgs[1];
					if (adaptive == false) {
						if (imageWidth <= screenWidth && imageHeight <= screenWidth) {// 宽高都小于设置的最大宽高就显示原图
							oneParams.width = imageWidth;
							oneParams.height = imageHeight;
						} else { // 按比例重新排列
							if (imageWidth >= imageHeight) {// 根据最大宽高进行缩小；哪一个边大按哪一个显示
								oneParams.width = screenWidth;
								oneParams.height = screenWidth * imageHeight / imageWidth;
							} else {
								oneParams.height = screenWidth;
								oneParams.width = screenWidth * imageWidth / imageHeight;
							}
						}
					} else {
						oneParams.width = screenWidth; // 显示进行拉伸
						oneParams.height = screenWidth * imageHeight / imageWidth;

					}
					int fixWidth = screenWidth * 3 / 4;
					int imageValidMinValue = 50;
					int imageValidMaxValue = 2500;
					if (oneParams.width > imageValidMaxValue && oneParams.height < fixWidth) {// 宽度大、高度适宜情况
						oneParams.height = fixWidth;
					}
					if (oneParams.width < imageValidMinValue) {
						oneParams.width = imageValidMinValue;
					}

					if (imageHeight > imageValidMaxValue && oneParams.width < fixWidth) {// 高度大、宽度适宜情况
						oneParams.width = fixWidth;
					}
					if (oneParams.height < imageValidMinValue) {
						oneParams.height = imageValidMinValue;
					}
				} else {
					oneImage.setMinimumHeight(ImageUrlUtil.getResourceHeight(mContext.getApplicationContext(), R.drawable.apk_quavolix_four));
				}
				imageLayout.addView(oneImage, oneParams);

				ImageOptions options = new ImageOptions();
				options.width = oneParams.width;
				options.height = oneParams.height;
				options.defaultHolder = R.color.black_f;
				ImageLoader2.getInstance().displayPainterUrl(mContext, oneImage, image, options, null);

				if (mCardOneImageClick != null) {
					oneImage.setOnClickListener(mCardOneImageClick);
				}
				if (mImageViewCardOneLongClick != null) {
					oneImage.setOnLongClickListener(mImageViewCardOneLongClick);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Builds one rounded image and reports the load through callback. Unlike showImage, an empty
	// image does nothing at all: imageLayout keeps its previous children and visibility.
	public void showImageWithCallback(Context mContext, LinearLayout imageLayout, String image, int screenWidth, boolean adaptive, OnClickListener mCardOneImageClick,
									  OnLongClickListener mImageViewCardOneLongClick, ImageLoadCallback callback) {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{Context.class, LinearLayout.class, String.class, int.class, boolean.class, OnClickListener.class, OnLongClickListener.class, ImageLoadCallback.class};
			if (PatchProxy.proxy(new Object[]{mContext, imageLayout, image, screenWidth, new Byte(adaptive ? (byte) 1 : (byte) 0), mCardOneImageClick, mImageViewCardOneLongClick, callback}, this, patch, false, 7048, argsClass, void.class).isSupported) {
				return;
			}
		}

		try {
			if (!StringUtils2.isEmpty(image)) {
				imageLayout.removeAllViews();
				imageLayout.setVisibility(View.VISIBLE);
				LoaderImageView oneImage = new LoaderImageView(mContext);
				LinearLayout.LayoutParams oneParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				int[] imgs = null;
				// URLs containing either of the two hosts have their size read from a suffix
				// through parseSizeSuffix. If that returns null, the generic parser is tried as a
				// fallback.
				if (image.contains("dn-chunyu.qbox.me") || image.contains("www.chunyuyisheng.com/")) {
					imgs = ImageUrlUtil.parseSizeSuffix(image);
				} else {
					imgs = ImageUrlUtil.parseWidthHeight(image);
				}
				if (imgs == null) {
					imgs = ImageUrlUtil.parseWidthHeight(image);
				}
				if (imgs != null && imgs.length == 2) {
					Logger.log("获取图片宽高为：" + imgs[0] + "<-->" + imgs[1] + "   defaultImageWidht: " + screenWidth);
					int imageWidth = imgs[0];
					int imageHeight = imgs[1];
					if (adaptive == false) {
						if (imageWidth <= screenWidth && imageHeight <= screenWidth) {// 宽高都小于设置的最大宽高就显示原图
							oneParams.width = imageWidth;
							oneParams.height = imageHeight;
						} else { // 按比例重新排列
							if (imageWidth >= imageHeight) {// 根据最大宽高进行缩小；哪一个边大按哪一个显示
								oneParams.width = screenWidth;
								oneParams.height = screenWidth * imageHeight / imageWidth;
							} else {
								oneParams.height = screenWidth;
								oneParams.width = screenWidth * imageWidth / imageHeight;
							}
						}
					} else {
						oneParams.width = screenWidth; // 显示进行拉伸
						oneParams.height = screenWidth * imageHeight / imageWidth;

					}
					int fixWidth = screenWidth * 3 / 4;
					int imageValidMinValue = 50;
					int imageValidMaxValue = 2500;
					if (oneParams.width > imageValidMaxValue && oneParams.height < fixWidth) {// 宽度大、高度适宜情况
						oneParams.height = fixWidth;
					}
					if (oneParams.width < imageValidMinValue) {
						oneParams.width = imageValidMinValue;
					}

					if (imageHeight > imageValidMaxValue && oneParams.width < fixWidth) {// 高度大、宽度适宜情况
						oneParams.width = fixWidth;
					}
					if (oneParams.height < imageValidMinValue) {
						oneParams.height = imageValidMinValue;
					}
				} else {
					oneImage.setMinimumHeight(ImageUrlUtil.getResourceHeight(mContext.getApplicationContext(), R.drawable.apk_quavolix_four));
				}
				imageLayout.addView(oneImage, oneParams);
				// The corner radius 8 goes to the loader as is, while loadImageAdaptive converts
				// its 2dp radius with dipToPx.
				int imageRadius = 8;
				ImageOptions options = new ImageOptions();
				options.width = oneParams.width;
				options.height = oneParams.height;
				options.cornerRadius = imageRadius;
				options.defaultHolder = R.color.black_f;
				ImageLoader2.getInstance().displayPainterUrlRounded(mContext, oneImage, image, options, callback);

				if (mCardOneImageClick != null) {
					oneImage.setOnClickListener(mCardOneImageClick);
				}
				if (mImageViewCardOneLongClick != null) {
					oneImage.setOnLongClickListener(mImageViewCardOneLongClick);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// /////////////badge------------------------------------

	/**
	 * 设置小红点
	 */
	public void styleDotBadge(Context context, TextView txtView, int resId) {
		// Turns txtView into a 14dp square dot with the given background, or the default one when
		// resId is 0 or negative. The view's layout params must be RelativeLayout.LayoutParams; a
		// ClassCastException here is not caught inside this method.
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{Context.class, TextView.class, int.class};
			if (PatchProxy.proxy(new Object[]{context, txtView, resId}, this, patch, false, 7049, argsClass, void.class).isSupported) {
				return;
			}
		}

		RelativeLayout.LayoutParams msgCountLayoutParams = (RelativeLayout.LayoutParams) txtView.getLayoutParams();
		msgCountLayoutParams.width = DeviceUtils2.dipToPx(context, 14f); // dotRadius
		msgCountLayoutParams.height = DeviceUtils2.dipToPx(context, 14f); // dotRadius
		if (resId > 0) {
			SkinManager.getInstance().setViewBackground((View) txtView, resId);
		} else {
			SkinManager.getInstance().setViewBackground((View) txtView, R.drawable.apk_all_newsbg);
		}
		txtView.setVisibility(View.VISIBLE);
		txtView.requestLayout();
	}

	/**
	 * 设置小圆点
	 */
	public void styleSmallDot(Context context, TextView txtView, int resId) {
		// A 9dp dot with its text cleared. It does not change visibility, and any failure, such as
		// a parent that is not a RelativeLayout, is caught and printed.
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{Context.class, TextView.class, int.class};
			if (PatchProxy.proxy(new Object[]{context, txtView, resId}, this, patch, false, 7050, argsClass, void.class).isSupported) {
				return;
			}
		}

		try {
			RelativeLayout.LayoutParams msgCountLayoutParams = (RelativeLayout.LayoutParams) txtView.getLayoutParams();
			msgCountLayoutParams.width = DeviceUtils2.dipToPx(context, 9f); // dotRadius
			msgCountLayoutParams.height = DeviceUtils2.dipToPx(context, 9f); // dotRadius
			txtView.setText("");
			if (resId > 0) {
				SkinManager.getInstance().setViewBackground((View) txtView, resId);
			} else {
				SkinManager.getInstance().setViewBackground((View) txtView, R.drawable.apk_all_newsbg);
			}
			txtView.requestLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 弹跳效果
	 */
	private void playBounceAnimation(TextView view) {
		// Fades the view in over 300ms while scaling it about its centre from 0 up to 1.05 and
		// then back to 1, which the second scale starts halfway through. The set shares one
		// interpolator because of the true constructor argument.
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{TextView.class};
			if (PatchProxy.proxy(new Object[]{view}, this, patch, false, 7051, argsClass, void.class).isSupported) {
				return;
			}
		}

		try {
			int ANIM_ALPHA_DELAY_MILLIS = 300;
			AlphaAnimation mAlphaAnimation = new AlphaAnimation(0f, 1f);
			mAlphaAnimation.setDuration(ANIM_ALPHA_DELAY_MILLIS);
			ScaleAnimation mScaleAnimationUp = new ScaleAnimation(0f, 1.05f, 0f, 1.05f, Animation.RELATIVE_TO_SELF,
					0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			mScaleAnimationUp.setDuration(ANIM_ALPHA_DELAY_MILLIS / 2);
			ScaleAnimation mScaleAnimationDown = new ScaleAnimation(1.05f, 1f, 1.05f, 1f, Animation.RELATIVE_TO_SELF,
					0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			mScaleAnimationDown.setStartOffset(ANIM_ALPHA_DELAY_MILLIS / 2);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(mAlphaAnimation);
			animationSet.addAnimation(mScaleAnimationUp);
			animationSet.addAnimation(mScaleAnimationDown);
			animationSet.setDuration(ANIM_ALPHA_DELAY_MILLIS);
			view.startAnimation(animationSet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 带数字的红点，数值不小于singleDigitLimit时显示大红点，超过99显示99+
	 */
	public void setBadgeCount(Context context, TextView txtView, int count, int resId, int resId2, boolean bounce) {
		// Chooses the badge shape from count. 0 or below hides the view. For example, 7 gives a
		// 14dp dot showing "7"; 42 gives a 17dp by 13dp pill on resId2, or the default big
		// background, showing "42"; 150 gives a 19dp-wide pill showing "99+". resId styles only
		// the small dot.
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{Context.class, TextView.class, int.class, int.class, int.class, boolean.class};
			if (PatchProxy.proxy(new Object[]{context, txtView, count, resId, resId2, new Byte(bounce ? (byte) 1 : (byte) 0)}, this, patch, false, 7052, argsClass, void.class).isSupported) {
				return;
			}
		}

		try {
			if (count <= 0) {
				txtView.setVisibility(View.GONE);
				return;
			} else {
				txtView.setVisibility(View.VISIBLE);
			}

			// styleDotBadge also sets width and height, so switching from a pill back to a single
			// digit restores the square size.
			if (count < singleDigitLimit) {// 数值小于singleDigitLimit，显示数字红点
				styleDotBadge(context, txtView, resId);
				txtView.setText(String.valueOf(count));

				if (bounce) {
					playBounceAnimation(txtView);
				}
			} else {// 显示大红点
				if (resId2 > 0) {
					SkinManager.getInstance().setViewBackground((View) txtView, resId2);
				} else {
					SkinManager.getInstance().setViewBackground((View) txtView, R.drawable.reddot_big_bg);
				}
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtView.getLayoutParams();
				if (count < 100) {
					txtView.setText(String.valueOf(count));
					params.width = DeviceUtils2.dipToPx(context, 17f); // dotRadius
				} else {
					txtView.setText("99+");
					params.width = DeviceUtils2.dipToPx(context, 19f); // dotRadius
				}
				params.height = DeviceUtils2.dipToPx(context, 13f); // dotRadius
				txtView.requestLayout();
				if (bounce) {
					playBounceAnimation(txtView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 封顶版数字红点，超过999显示999+
	 */
	public void setBadgeCountCapped(Context context, TextView txtView, int count) {
		// Same tiers as setBadgeCount, with the pill cap raised: 10 to 999 use a 19dp-wide pill
		// showing the number, and 1000 or more show "999+" in a 25dp-wide pill. Only default
		// backgrounds are used and there is no bounce.
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{Context.class, TextView.class, int.class};
			if (PatchProxy.proxy(new Object[]{context, txtView, count}, this, patch, false, 7053, argsClass, void.class).isSupported) {
				return;
			}
		}

		try {
			if (count <= 0) {
				txtView.setVisibility(View.GONE);
				return;
			} else {
				txtView.setVisibility(View.VISIBLE);
			}

			if (count < singleDigitLimit) {// 数值小于singleDigitLimit，显示数字红点
				styleDotBadge(context, txtView, 0);
				txtView.setText(String.valueOf(count));
			} else {// 显示大红点
				SkinManager.getInstance().setViewBackground((View) txtView, R.drawable.reddot_big_bg);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtView.getLayoutParams();
				if (count < 1000) {
					txtView.setText(String.valueOf(count));
					params.width = DeviceUtils2.dipToPx(context, 19f); // dotRadius
				} else {
					txtView.setText("999+");
					params.width = DeviceUtils2.dipToPx(context, 25f); // dotRadius
				}
				params.height = DeviceUtils2.dipToPx(context, 13f); // dotRadius
				txtView.requestLayout();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Delegates to setBadgeCount with bounce set to false.
	public void setBadgeCountNoAnimation(Context context, TextView txtView, int count, int resId, int resId2) {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{Context.class, TextView.class, int.class, int.class, int.class};
			if (PatchProxy.proxy(new Object[]{context, txtView, count, resId, resId2}, this, patch, false, 7054, argsClass, void.class).isSupported) {
				return;
			}
		}

		setBadgeCount(context, txtView, count, resId, resId2, false);
	}

	// -------------------------------vip-----------------------------------------
	public void showVipBadge(Context context, ImageView icon) {
		// Only one icon is tracked at a time, so alternating between two icons builds a new badge
		// on every switch. show is called on each invocation, even when the badge is already
		// showing.
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{Context.class, ImageView.class};
			if (PatchProxy.proxy(new Object[]{context, icon}, this, patch, false, 7055, argsClass, void.class).isSupported) {
				return;
			}
		}

		// The badge is built with the application context, and built again when a different
		// icon is passed. Later calls with the same icon show that same badge.
		if (vipBadgeView == null || vipBadgeIcon != icon) {
			vipBadgeIcon = icon;
			vipBadgeView = new BadgeImageView(context.getApplicationContext(), icon);
			vipBadgeView.setBadgePosition(4);
			vipBadgeView.setImageResource(R.drawable.apk_personal_v);
		}
		vipBadgeView.show();
	}

	// Hides whichever badge showVipBadge built last, regardless of the icon passed, and only if
	// that badge currently reports isShown.
	public void hideVipBadge(ImageView icon) {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{ImageView.class};
			if (PatchProxy.proxy(new Object[]{icon}, this, patch, false, 7056, argsClass, void.class).isSupported) {
				return;
			}
		}

		if (vipBadgeView != null) {
			if (vipBadgeView.isShown()) {
				vipBadgeView.hide();
			}
		}
	}

	/**
	 * 设置drawable bounds
	 */
	public static void setCompoundDrawablesWithBounds(TextView textView, Drawable left, Drawable top, Drawable right, Drawable bottom) {
		// setCompoundDrawables draws each drawable using its own bounds, so each non-null drawable
		// is given its intrinsic size first. The padding is reset to 0 and the old drawables are
		// cleared before the new set is applied; null sides end up empty.
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{TextView.class, Drawable.class, Drawable.class, Drawable.class, Drawable.class};
			if (PatchProxy.proxy(new Object[]{textView, left, top, right, bottom}, null, patch, true, 7057, argsClass, void.class).isSupported) {
				return;
			}
		}

		try {
			textView.setCompoundDrawablePadding(0);
			textView.setCompoundDrawables(null, null, null, null);
			if (left != null) {
				left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
			}
			if (top != null) {
				top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
			}
			if (right != null) {
				right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
			}
			if (bottom != null) {
				bottom.setBounds(0, 0, bottom.getIntrinsicWidth(), bottom.getIntrinsicHeight());
			}
			textView.setCompoundDrawables(left, top, right, bottom);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Returns String.split on underscores. For example, "a_b_c" gives [a, b, c], "a__b" keeps an
	// empty middle entry, and "a_" drops its trailing empty entry to give [a]. When
	// StringUtils2.isEmpty reports the id empty, the result is null rather than an empty array.
	public String[] splitByUnderscore(String id) {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{String.class};
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, this, patch, false, 7058, argsClass, String[].class);
			if (proxyResult.isSupported) {
				return (String[]) proxyResult.result;
			}
		}

		if (!StringUtils2.isEmpty(id)) {
			return id.split("_");
		}
		return null;
	}

	/**
	 * 加载占位图
	 */
	public void loadPlaceholderImage(Context mContext, ImageView placeholderImage, String url, ImageLoadCallback callback) {
		// Shows the fixed placeholder drawable at its resource height right away, then starts
		// loading url. The loader call receives no view, so the loaded image reaches the caller
		// only through callback. An empty url hides placeholderImage.
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{Context.class, ImageView.class, String.class, ImageLoadCallback.class};
			if (PatchProxy.proxy(new Object[]{mContext, placeholderImage, url, callback}, this, patch, false, 7059, argsClass, void.class).isSupported) {
				return;
			}
		}

		try {
			if (StringUtils2.isEmpty(url)) {
				placeholderImage.setVisibility(View.GONE);
			} else {
				placeholderImage.setVisibility(View.VISIBLE);
				placeholderImage.setMinimumHeight(ImageUrlUtil.getResourceHeight(mContext.getApplicationContext(),
						R.drawable.apk_quavolix_four));
				placeholderImage.setImageResource(R.drawable.apk_quavolix_four);
				ImageOptions options = new ImageOptions();
				options.defaultHolder = 0;

				ImageLoader2.getInstance().display(mContext, url, options, callback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isViewVisibleOnScreen(View view, Activity activity) {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{View.class, Activity.class};
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, activity}, null, patch, true, 7060, argsClass, boolean.class);
			if (proxyResult.isSupported) {
				return (Boolean) proxyResult.result;
			}
		}

		try {
			Rect rect = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			int statusBarHeight = rect.top;
			int location[] = new int[2];
			view.getLocationOnScreen(location);
			// View底部相对于状态栏下方50dp的位置
			int top = location[1] - (statusBarHeight + DeviceUtils2.dipToPx(activity.getApplicationContext(), 50)) + view.getMeasuredHeight();
			if (top > 0) {

				return true;
			} else {

				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// Animates the layout-param height from its stored value down to 0 over 300ms, then marks the
	// view GONE. The params must be RelativeLayout or LinearLayout params holding an explicit
	// pixel height, because the start value is the stored height, not the measured one. A
	// ClassCastException from other params is caught and printed.
	public void collapseView(final View v) {
		ChangeQuickRedirect patch = changeQuickRedirect;
		if (patch != null) {
			Class[] argsClass = new Class[]{View.class};
			if (PatchProxy.proxy(new Object[]{v}, this, patch, false, 7061, argsClass, void.class).isSupported) {
				return;
			}
		}

		try {
			ValueAnimator animator;
			// The parent type chooses the cast. Any parent that is not a RelativeLayout is assumed
			// to give LinearLayout params.
			if (v.getParent() instanceof RelativeLayout) {
				final ValueAnimator heightAnimator = ValueAnimator.ofInt(((RelativeLayout.LayoutParams) v.getLayoutParams()).height, 0);
				final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
				heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						ChangeQuickRedirect patch = changeQuickRedirect;
						if (patch != null) {
							Class[] argsClass = new Class[]{ValueAnimator.class};
							if (PatchProxy.proxy(new Object[]{animation}, this, patch, false, 7063, argsClass, void.class).isSupported) {
								return;
							}
						}

						try {
							// Each frame writes the animated height back into the same params
							// object and reapplies it, so the layout shrinks step by step.
							int height = (Integer) animation.getAnimatedValue();
							params.height = height;
							v.setLayoutParams(params);
							v.requestLayout();
							// On the final frame the view is hidden and the listener removes
							// itself. The height stays 0, so showing the view again requires
							// restoring its height.
							if (height == 0) {
								v.setVisibility(View.GONE);
								heightAnimator.removeUpdateListener(this);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				animator = heightAnimator;
			} else {
				final ValueAnimator heightAnimator = ValueAnimator.ofInt(((LinearLayout.LayoutParams) v.getLayoutParams()).height, 0);
				final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
				heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						ChangeQuickRedirect patch = changeQuickRedirect;
						if (patch != null) {
							Class[] argsClass = new Class[]{ValueAnimator.class};
							if (PatchProxy.proxy(new Object[]{animation}, this, patch, false, 7064, argsClass, void.class).isSupported) {
								return;
							}
						}

						try {
							int height = (Integer) animation.getAnimatedValue();
							params.height = height;
							v.setLayoutParams(params);
							v.requestLayout();
							if (height == 0) {
								v.setVisibility(View.GONE);
								heightAnimator.removeUpdateListener(this);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				animator = heightAnimator;
			}
			animator.setDuration(300);
			animator.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
