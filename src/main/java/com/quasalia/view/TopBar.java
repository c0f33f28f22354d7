/*
 * Builds a reusable title bar by inflating the top_bar layout into this LinearLayout, finding its
 * back text, title text and right icon views, then applying XML attributes to them. Clicks on the
 * back view and right icon go through onClick to the OnTopBarClickListener the caller registers.
 * initView, applyAttributes, onClick, setRightIsVisible and setTopBarTitle first ask PatchProxy
 * whether a patch handles the call, and skip their own body if it does. The setters rely on views
 * found during construction.
 */
package com.quasalia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopBar extends LinearLayout implements View.OnClickListener{

	/**
	 * Static, so one redirect is shared by every TopBar and passed to each PatchProxy.proxy call.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private String titleText;
	private float titleTextSize;
	private int titleTextColor;
	private TextView titleView;
	private String backText;
	private float backTextSize;
	private int backTextColor;
	private TextView backView;
	private Drawable backDrawable;
	private Drawable rightDrawable;
	private ImageView rightIconView;
	private View topBarLinear;
	private OnTopBarClickListener topBarClickListener;

	public interface OnTopBarClickListener{
		public abstract void onTopBarLeftOnclick();
		public abstract void onTopBarRightOnclick(); 
	}
	
	/**
	 * With no AttributeSet, applyAttributes gets no values from a layout tag.
	 */
	public TopBar(Context context) {
		super(context);
		initView(context,null);
	}

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}

	private void initView(Context context,AttributeSet attrs) {
		if(PatchProxy.proxy(new Object[]{context,attrs}, this, changeQuickRedirect, false, 5794, new Class[]{Context.class,AttributeSet.class}, void.class).isSupported)
		{
			return;
		}
		// With a non-null root, this inflate call attaches the layout's views as children, which
		// the findViewById calls below need.
		LayoutInflater.from(context).inflate(R.layout.top_bar, this);
		topBarLinear = findViewById(R.id.mTopbarLinear);
		backView = (TextView) findViewById(R.id.mTopBarBack);
		titleView = (TextView) findViewById(R.id.mTopBarText);
		rightIconView = (ImageView) findViewById(R.id.mTopBarRight);
		// Both views share this listener, so onClick tells them apart by id.
		backView.setOnClickListener(this);
		rightIconView.setOnClickListener(this);
		applyAttributes(context, attrs);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		if(PatchProxy.proxy(new Object[]{context,attrs}, this, changeQuickRedirect, false, 5795, new Class[]{Context.class,AttributeSet.class}, void.class).isSupported)
		{
			return;
		}
		// The code reads indices 0 to 8: 0 is the bar background, 1 to 4 are back text, drawable,
		// size and color, 5 to 7 are title text, size and color, and 8 is the right icon.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Toolbar);
		backText = ta.getString(1);
		context.getResources();
		
		// getDimension returns pixels, which is why the sizes are applied with COMPLEX_UNIT_PX
		// rather than being scaled again.
		backTextSize = ta.getDimension(3, 0);
		backTextColor = ta.getColor(4, 0);
		backDrawable = ta.getDrawable(2);
		titleText = ta.getString(5);
		titleTextSize = ta.getDimension(6, 0);
		titleTextColor = ta.getColor(7, 0);
		rightDrawable = ta.getDrawable(8);
		// Each hasValue guard keeps the inflated layout's own value when the attribute is absent.
		if(ta.hasValue(0)){
			topBarLinear.setBackgroundDrawable(ta.getDrawable(0));
		}
		if(ta.hasValue(1)){
			backView.setText(backText);
		}
		if(ta.hasValue(3)){
			backView.setTextSize(TypedValue.COMPLEX_UNIT_PX, backTextSize);
		}
		if(ta.hasValue(4)){
			backView.setTextColor(backTextColor);
		}
		if(ta.hasValue(2)){
			backView.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null, null, null);
		}
		if(ta.hasValue(5)){
			titleView.setText(titleText);
		}
		if(ta.hasValue(6)){
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		}
		if(ta.hasValue(7)){
			titleView.setTextColor(titleTextColor);
		}
		if(ta.hasValue(8)){
			rightIconView.setImageDrawable(rightDrawable);
		}
		// Recycled only after every read, since the TypedArray can't be used afterward.
		ta.recycle();
	}

	@Override
	public void onClick(View v) {
		// method hooks: entry may be intercepted, exit is reported on every other path
		if(AnnaReceiver.onMethodEnter("com.quasalia.view.TopBar", this, "onClick", new Object[]{v}, "V"))
		{
			// When entry is intercepted, onIntercept is reported instead of onMethodExit and the
			// body never runs.
			AnnaReceiver.onIntercept("com.quasalia.view.TopBar", this, "onClick", new Object[]{v}, "V");
			return;
		}
		if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5796, new Class[]{View.class}, void.class).isSupported)
		{
			// Exit is reported here too, so a patched call is recorded like a normal return.
			AnnaReceiver.onMethodExit("com.quasalia.view.TopBar", this, "onClick", new Object[]{v}, "V");
			return;
		}
		switch (v.getId()) {
		case R.id.mTopBarBack:
			topBarClickListener.onTopBarLeftOnclick();
			break;
		case R.id.mTopBarRight:
			topBarClickListener.onTopBarRightOnclick();
			break;

		// Other ids only reach the exit report.
		default:
			break;
		}
		AnnaReceiver.onMethodExit("com.quasalia.view.TopBar", this, "onClick", new Object[]{v}, "V");
	}

	public void setTopBarClickListener(OnTopBarClickListener topBarClickListener) {
		this.topBarClickListener = topBarClickListener;
	}

	
	public void setRightIsVisible(boolean isVisible){
		// The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array.
		if (!PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5797, new Class[]{boolean.class}, void.class).isSupported) {
			if(isVisible){
				rightIconView.setVisibility(View.VISIBLE);
			}else{
				// GONE, unlike INVISIBLE, frees the icon's space in the layout.
				rightIconView.setVisibility(View.GONE);
			}
		}
	}
	
	public void setTopBarTitle(String title){
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 5798, new Class[]{String.class}, void.class).isSupported) {
            titleView.setText(title);
        }
	}
}
