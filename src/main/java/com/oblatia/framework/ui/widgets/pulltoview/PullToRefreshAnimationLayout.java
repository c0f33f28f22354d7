/*
 * Draws a pull-to-refresh header. A BallView tracks pull progress and spins while refreshing, and
 * a text line switches between the three strings given to the constructor as the pull state
 * changes. When a refresh ends, the new style finishes at once. The old style instead widens a
 * loading image from a small fixed width to the screen width, then after a delay restores the
 * header text and tells the OnAnimationEndListener. Most methods first call PatchProxy.proxy and
 * run their own body only when the result's isSupported is false.
 */
package com.oblatia.framework.ui.widgets.pulltoview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.widgets.pulltorefreshview.LoadingLayout;
import com.oblatia.sdk.core.DeviceUtils2;

/**
 * Fills in the LoadingLayout hooks (reset, refreshing, pullToRefresh, releaseToRefresh, scroll
 * heights) for this header.
 */
public class PullToRefreshAnimationLayout extends LoadingLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	private BallView ballView;
	private TextView contentText;
	private TextView loadingTextView;
	private RelativeLayout loadingLayout;
	private ImageView loadingImage;

	/**
	 * Start and end widths, in pixels, of the loading image animation; the constructor sets them
	 * to 20 dp and to the full screen width.
	 */
	private int iconMinWidth = 0;
	private int iconMaxWidth = 0;

	/**
	 * pullText is shown at construction and by pullToRefresh, refreshText by releaseToRefresh and
	 * after the end animation, and finishText while refreshing.
	 */
	private String pullText;
	private String refreshText;
	private String finishText;
	private String completeText = "刷新完成"; // 刷新动画效果显示的文本
	private int loadingTextDismissDelay = 1000; // 动画刷新完成文本后，隐藏文本的延迟时长
	private int showCompleteTextDuration = 500; // 动画刷新完成文本显示长度

	private boolean newStyle = false; //是否使用新样式，新样式隐藏loadingTextView

	@SuppressLint("ResourceAsColor")
	public PullToRefreshAnimationLayout(Context context, String pullText, String refreshText, String finishText) 
	{
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing this as root attaches the inflated layout to this view, so the lookups below
		// search this header's own children.
		ViewGroup loadingView = (ViewGroup)inflater.inflate(R.layout.item_pulltorefresh_animation, this);
		
		ballView = (BallView)loadingView.findViewById(R.id.ballView);
		contentText = (TextView)loadingView.findViewById(R.id.tvContent);
		contentText.setText(pullText);
		loadingTextView = (TextView)loadingView.findViewById(R.id.tvLoading);
		// Sets the completion label once here; setCompleteText can replace it later.
		loadingTextView.setText(completeText);

		loadingImage = (ImageView)loadingView.findViewById(R.id.ivLoading);
		loadingLayout = (RelativeLayout)loadingView.findViewById(R.id.rlLoading);
		// Stays hidden until the old-style path of startAnimation shows it, and notifyAnimationEnd
		// hides it again.
		loadingLayout.setVisibility(View.GONE);
		
		this.pullText = pullText;
		this.refreshText = refreshText;
		this.finishText = finishText;

		iconMinWidth = DeviceUtils2.dipToPx(context, 20.0F);
		iconMaxWidth = DeviceUtils2.getScreenWidth(context);
	}

	@Override
	public void reset() {
		// Stops the ball and then plays the end animation. If stopAnimation throws, the exception
		// is only printed and startAnimation does not run.
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17668, new Class[0], Void.TYPE).isSupported) {
			try {
				ballView.stopAnimation();
				startAnimation();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void completeRefresh(){
		// Unlike reset, this skips the widening image and goes straight to the end step, so the
		// listener fires without delay.
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17669, new Class[0], Void.TYPE).isSupported) {
			try {
				ballView.stopAnimation();
				notifyAnimationEnd();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setPullProgress(float fractionComplete, boolean isPulling){
		// The boolean travels as a Byte of 1 or 0 in the argument array, while the type array
		// names Boolean.TYPE.
		if (!PatchProxy.proxy(new Object[]{new Float(fractionComplete), new Byte(isPulling ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17670, new Class[]{Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			ballView.setBallProgress(fractionComplete, isPulling);
		}
	}

	public boolean isAnimating(){
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17671, new Class[0], Boolean.TYPE);
		// Reports the ball's expanded state, not whether the width animator is still running.
		return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : ballView.isExpanded();
	}

	/**
	 * Milliseconds; startAnimation schedules the end step this long plus 100 ms after the image
	 * reaches full width.
	 */
	public int getLoadingTextDissmissDelay() {
		return loadingTextDismissDelay;
	}

	public void setLoadingTextDissmissDelay(int loadingTextDismissDelay) {
		this.loadingTextDismissDelay = loadingTextDismissDelay;
	}

	public int getShowCompleteTextDuration() {
		return showCompleteTextDuration;
	}

	/**
	 * Milliseconds the loading image takes to grow from iconMinWidth to iconMaxWidth.
	 */
	public void setShowCompleteTextDuration(int duration) {
		this.showCompleteTextDuration = duration;
	}

	public void setRotationStart(float start){
		if (!PatchProxy.proxy(new Object[]{new Float(start)}, this, changeQuickRedirect, false, 17672, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
			ballView.setRotationStart(start);
		}
	}

	@Override
	public void refreshing() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17673, new Class[0], Void.TYPE).isSupported) {
			// The ball spins and the text switches to finishText for as long as the refresh lasts.
			ballView.startAnimation();
			contentText.setText(finishText);
		}
	}

	public void setCompleteText(String completeText) {
		if (!PatchProxy.proxy(new Object[]{completeText}, this, changeQuickRedirect, false, 17674, new Class[]{String.class}, Void.TYPE).isSupported) {
			this.completeText = completeText;
			if (loadingTextView != null) {
				loadingTextView.setText(this.completeText);
			}
		}
	}

	private void notifyAnimationEnd() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17675, new Class[0], Void.TYPE).isSupported) {
			// Shared end step for both completion paths and for failures: it hides the loading
			// row, puts back refreshText and then notifies the listener.
			loadingLayout.setVisibility(View.GONE);
			contentText.setText(refreshText);
			// Alpha is restored only when it is exactly 0, the value startAnimation sets; any
			// other alpha is left unchanged.
			if (contentText.getAlpha() == 0) {
				contentText.setAlpha(1);
				ballView.setAlpha(1);
			}
			if (completeListener != null) {
				completeListener.onAnimationEnd();
			}
		}
	}

	@Override
	public int getScrollMiniHeight() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17676, new Class[0], Integer.TYPE);
		// The smallest scroll equals the header's current height.
		return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : getHeight();
	}

	@Override
	public int getScrollMaxHeight() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17677, new Class[0], Integer.TYPE);
		// Four times the header height; for example, a 60 px header allows up to 240 px.
		return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : getHeight() * 4;
	}

	@Override
	public void onPullStart() {
		
	}

	@Override
	public void pullToRefresh() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17678, new Class[0], Void.TYPE).isSupported) {
			contentText.setText(pullText);
		}
	}

	@Override
	public void releaseToRefresh() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17679, new Class[0], Void.TYPE).isSupported) {
			contentText.setText(refreshText);
		}
	}

	private void startAnimation() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17680, new Class[0], Void.TYPE).isSupported) {
			try {
				// Text and ball fade out before either branch, so notifyAnimationEnd must run
				// afterwards to bring them back.
				contentText.setAlpha(0);
				ballView.setAlpha(0);

				// In the new style the end step runs at once, with no image animation.
				if (newStyle) {
					ballView.stopAnimation();
					notifyAnimationEnd();
				} else {
					loadingLayout.setVisibility(View.VISIBLE);
					ViewGroup.LayoutParams layoutParams = loadingImage.getLayoutParams();

					// Sets the width back to the minimum so that each reset starts growing from
					// the small size.
					layoutParams.width = iconMinWidth;
					loadingImage.setLayoutParams(layoutParams);

					// With the defaults on a 1080 px wide screen, the width climbs from the 20 dp
					// value to 1080 px over 500 ms.
					final ValueAnimator valueAnimator = ValueAnimator.ofInt(iconMinWidth, iconMaxWidth);
					valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 17682, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
								int value = (Integer) animation.getAnimatedValue();
								ViewGroup.LayoutParams textLayoutParams = loadingImage.getLayoutParams();
								textLayoutParams.width = value;
								loadingImage.setLayoutParams(textLayoutParams);
								// The end step is scheduled only on the frame that reports exactly
								// iconMaxWidth. Removing the listener first ensures it is posted
								// once; with the defaults it runs 1000 + 100 = 1100 ms after the
								// growth ends.
								if (iconMaxWidth == value) {
									valueAnimator.removeUpdateListener(this);
									// new Handler() binds to the looper of the thread running the
									// update callback.
									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17683, new Class[0], Void.TYPE).isSupported) {
												notifyAnimationEnd();
											}
										}
									}, loadingTextDismissDelay + 100);
								}
							}
						}
					});
					valueAnimator.setDuration(showCompleteTextDuration);
					valueAnimator.start();
				}
			} catch (Exception e) {
				// Even after a failure the end step still runs, so text and ball alpha are
				// restored and the listener is still called.
				e.printStackTrace();
				notifyAnimationEnd();
			}
		}
	}

	public interface OnAnimationEndListener {
		void onAnimationEnd();
	}

	/**
	 * Optional; notifyAnimationEnd skips the callback when it is null.
	 */
	private OnAnimationEndListener completeListener;

	public void setCompleteListener(OnAnimationEndListener completeListener) {
		this.completeListener = completeListener;
	}

	public void setNewStyle(boolean newStyle) {
		// Besides hiding both text views, the flag also sends startAnimation down its
		// immediate-end branch.
		if (!PatchProxy.proxy(new Object[]{new Byte(newStyle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17681, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			this.newStyle = newStyle;
			contentText.setVisibility(newStyle ? View.GONE : View.VISIBLE);
			loadingTextView.setVisibility(newStyle ? View.GONE : View.VISIBLE);
		}
	}
}
