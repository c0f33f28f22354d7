/*
 * Acts as the header of a pull-to-refresh view: it inflates its layout into itself, shows how long
 * ago the last refresh was, turns a circular progress view while the user pulls and spins it
 * during a refresh. The refreshing flag and whether an animation is attached to circleProgress
 * together decide whether pull updates may rotate it. e() sets both, c() clears both and reloads
 * the header image, while d() and f() only drop the flag.
 */
package com.quasalia.view.xrefreshview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.a.b;
import com.quasalia.R;
import com.quasalia.utils.BitmapUtil;
import com.quasalia.view.pulllistview.CircleProgress;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

public class XRefreshLayout extends LinearLayout implements b{

	public static ChangeQuickRedirect patchRedirect;
	private ViewGroup headerView;
	private ImageView arrowView;
	private TextView hintView;
	private TextView lastTimeView;
	private CircleProgress circleProgress;
	private ImageView refreshImg;
	//动画
	private final int rotateDuration = 180;
	private Animation pullDownAnimation;
	private Animation pullUpAnimation;
	private Animation loadingAnimation;
	private Context context;
	/**
	 * Set only by e(); while true, pull updates in a(double, int, int) leave the progress view
	 * alone.
	 */
	private boolean refreshing = false;

	public XRefreshLayout(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}
	
	public XRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	private void initView(Context context){
		if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 6202, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		//初始化容器
		headerView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, this);
		//获取容器里面的内容
		arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		// inflate was given this as root, so the layout is attached here and headerView is this
		// same view; the lookups here and getHeaderHeight act on it.
		hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		lastTimeView = (TextView) findViewById(R.id.xlistview_header_last_time_textview);
		circleProgress = (CircleProgress) findViewById(R.id.circle_progress);
		refreshImg = (ImageView) findViewById(R.id.xlistview_refrush_img);

		//初始化动画
		pullDownAnimation = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// The two arrow rotations mirror each other about the view centre over rotateDuration (180
		// ms), and setFillAfter keeps the end angle once they finish.
		pullDownAnimation.setDuration(rotateDuration);
		pullDownAnimation.setFillAfter(true);
		pullUpAnimation = new RotateAnimation(-180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		pullUpAnimation.setDuration(rotateDuration);
		pullUpAnimation.setFillAfter(true);
		loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.refreshing_progress_bar_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		// A linear interpolator makes the loading animation turn at a constant rate.
		loadingAnimation.setInterpolator(lin);
	}
	
	@Override
	public void setRefreshTime(long lastRefreshTime) {
		if (PatchProxy.proxy(new Object[]{new Long(
				lastRefreshTime)}, this, patchRedirect, false, 6203, new Class[]{long.class}, Void.TYPE).isSupported) {
			return;
		}
		long howLong;
		int minute;
		Calendar cal = Calendar.getInstance();
		howLong = cal.getTimeInMillis() - lastRefreshTime;
		// Elapsed milliseconds become whole minutes by truncation: 59 999 ms gives 0 and 120 000
		// ms gives 2.
		minute = (int) (howLong / 1000 / 60);
		Resources res = getContext().getResources();
		// Under a minute, under an hour, under a day, else days: 90 minutes gives 90 / 60 = 1
		// hour, and 3000 minutes gives 3000 / 1440 = 2 days. A negative count also takes this
		// first branch.
		if (minute < 1){ // 分钟以下时
			lastTimeView.setText(res.getString(R.string.xrefreshview_refresh_justnow));
		}else if(minute < 60){ // 1小时内
			lastTimeView.setText(com.andview.refreshview.d.b.a(res.getString(R.string.xrefreshview_refresh_minutes_ago), minute));
		}else if(minute < 60 * 24){ // 1天内
			lastTimeView.setText(com.andview.refreshview.d.b.a(res.getString(R.string.xrefreshview_refresh_hours_ago), (minute / 60)));
		}else{ // 显示日子
			lastTimeView.setText(com.andview.refreshview.d.b.a(res.getString(R.string.xrefreshview_refresh_days_ago), (minute / 60 / 24)));
		}
	}
	

	/**
	 * Hides this header outright; b() shows it again.
	 */
	@Override
	public void a() {
		if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6204, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		//隐藏下拉刷新
		setVisibility(View.GONE);
	}

	@Override
	public void b() {
		if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6205, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		//显示下拉刷新
		setVisibility(View.VISIBLE);
	}

	@Override
	public void c() {
		if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6206, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Clearing the animation lets a(double, int, int) rotate the view again on the next pull.
		circleProgress.clearAnimation();
		refreshing = false;
		getHeaderRefrushImg();
	}

	@Override
	public void d() {
		if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6207, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Only the flag and background change here; an animation still attached keeps pull
		// rotation blocked through the getAnimation check.
		refreshing = false;
		circleProgress.setBackgroundResource(R.drawable.refresh_circular);
	}

	@Override
	public void e() {
		if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6208, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Starts the spin and marks refreshing; pull rotation stays blocked until the flag is
		// cleared and the animation removed.
		refreshing = true;
		circleProgress.startAnimation(loadingAnimation);
	}

	@Override
	public void f() {
		refreshing = false;
	}

	@Override
	public void a(double fraction, int orientation, int headerHeight) {
		if (PatchProxy.proxy(new Object[]{new Double(fraction),
				new Integer(orientation), new Integer(headerHeight)}, this, patchRedirect, false, 6209, new Class[]{double.class,
				int.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		if (refreshing){
			//已经刷新时，不在旋转进度条
			return;
		}
		// Checked apart from refreshing because d() and f() reset the flag without removing a
		// running animation.
		if (circleProgress.getAnimation() != null){
			//更新中，不在旋转进度条
			return;
		}
		// The orientation value is applied, negated, as a rotation in degrees: 90 turns the view
		// to -90.
		circleProgress.setRotation(-1 * orientation);
	}

	@Override
	public int getHeaderHeight() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6210, new Class[]{}, int.class);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		// This is the measured height, so it reads 0 before the first measure pass.
		return headerView.getMeasuredHeight();
	}
	
	public void getHeaderRefrushImg() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6211, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Uses the bitmap from BitmapUtil.loadInternalImage when one comes back, otherwise the
		// bundled drawable.
		Bitmap bitmap = BitmapUtil.loadInternalImage(context, 5);
		if (bitmap != null) {
			refreshImg.setImageBitmap(bitmap);
		} else {
			refreshImg.setImageResource(R.drawable.refresh_word);
		}
	}
}
