/*
 * Builds a footer view from one inflated layout holding a hint text, a progress bar, a bottom
 * image, a banner pager with dot indicators, a full loading view and a recommendation tag block
 * inflated on demand. Callers first push data through setBootomBannerFromData or
 * setStateAndLabels, then call setState. setState re-shows the container, hides every child and
 * makes visible only what the chosen state and the stored banners, firstAds and labels call for.
 * The banner pager and BannerPageChangeListener share the banners list and indicatorGroup, so the
 * checked dot follows the current page.
 */
package com.quasalia.view.xrefreshview;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.BannerPagerAdapter;
import com.quasalia.entity.Banner;
import com.quasalia.utils.DisplayUtils;
import com.quasalia.utils.DisplayUtils2;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.ListUtils;
import com.quasalia.utils.PriceUtil;
import com.quasalia.view.AutoScrollViewPager;
import com.oblatia.ecobase.view.flowlayout.FlowLayout;
import com.oblatia.ecobase.view.flowlayout.TagAdapter;
import com.oblatia.ecobase.view.flowlayout.TagFlowLayout;
import com.braribex.entity.AdModule;
import com.braribex.entity.FirstAd;
import com.talvotix.utils.UMengUtils;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义样式的RecyclerViewFooter
 */
public class RecyclerViewFooter extends LinearLayout {

    /**
     * Shared by the PatchProxy.proxy guards that open many methods here: when a guard's result
     * reports isSupported, the method returns at once (or returns the proxied value) and its own
     * body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
	/** 什么都不显示*/
	public final static int STATE_HIDDEN = -2;
	/** 已加载全部*/
	public final static int STATE_ALL_LOADED = 0;
	/** 正常状态*/
	public final static int STATE_NORMAL = 1;
	/** 显示进度条*/
	public final static int STATE_LOADING = 2;
	/** 显示底部广告*/
	public final static int STATE_BANNER = 3;
	//底部什么都不显示
	public final static int STATE_IDLE = 4;
	//网络错误状态，用于非连续滴加载更多状态
	public final static int STATE_NETWORK_ERROR = 5;
	//显示loading页
	public final static int STATE_LOADING_VIEW = 6;
	/**底部推荐标签*/
	public final static int STATE_RECOMMEND = 7;
	/**推荐标签 标题*/
	private TextView recommendTopTip ;
	/**
	 * The tag layout, its adapter and the top tip are looked up only when the recommendation stub
	 * is first inflated in showRecommendLabels, and stay null until then.
	 */
	private TagFlowLayout tagFlowLayout;
	private TagAdapter tagAdapter;
	/**
	 * Read by showRecommendLabels; setStateAndLabels stores them before switching state so the
	 * adapter sees the new list.
	 */
	private ArrayList<String> recommendLabels;
	/**
	 * Attached to the tag layout only at the first stub inflation, so it must be set before the
	 * first STATE_RECOMMEND to take effect.
	 */
	private TagFlowLayout.OnTagClickListener tagClickListener;

	/**
	 * The host Activity, used as inflater and context for the banner adapter, indicator buttons,
	 * tag views and image loading.
	 */
	private Activity activity;
	private boolean flag;

	private int level;
	/**底部的整个框容器*/
	private LinearLayout footerContainer;
	/**底部的内容容器（非loading，非底部图， 即文字提示）*/
	private View contentView;
	/**下拉刷新时的loadingView*/
	private View loadingView;
	private View progressBar;
	private TextView hintView;
	private ImageView bottomImageView;

	private List<FirstAd> firstAds;
	/**banner view*/
	private LinearLayout bannerLayout;
	/**banner容器*/
	private LinearLayout bannerContainer;
	private AutoScrollViewPager autoScrollPager;
	private RadioGroup indicatorGroup;
	/**
	 * Starts empty rather than null; setBootomBannerFromData replaces it with whatever list it
	 * gets, null or empty included, and setState and onPageSelected test it before use.
	 */
	private List<Banner> banners = new ArrayList<>();
	private BannerPageChangeListener pageChangeListener;
	
	/**推荐标签容器*/
	private ViewStub recommendStub;
	/**推荐标签view*/
	private View recommendView;


	/**
	 * Both constructors look up the footer's child views through initView before any other method
	 * can use them.
	 */
	public RecyclerViewFooter(Activity context) {
		super(context);
        initView(context);
    }
	
	public RecyclerViewFooter(Activity context, AttributeSet attrs)
	{
		super(context, attrs);
        initView(context);
	}

	//设置底部标签的层级和文本框的点击标识
	public void setFlagAndLevel(boolean textViewFlag,int resultLevel){
		this.flag = textViewFlag;
		this.level = resultLevel;
	}

	public void  setOnTagClickListener(TagFlowLayout.OnTagClickListener tagClickListener){
		this.tagClickListener = tagClickListener;
	}

	/**
	 * 设置状态
	 * @param state
	 */
	public void setState(int state) {
		if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, patchRedirect, false, 6181, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		// showFooter runs first so a footer hidden with hideFooter comes back for any state; then
		// every child is reset to GONE and each branch below turns on only its own views.
		showFooter();
		//默认的状态隐藏了所有的元素
		hintView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		bottomImageView.setVisibility(View.GONE);
		bannerLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);

		// The recommendation view exists only after its stub was inflated, hence the null check.
		if (recommendView != null) recommendView.setVisibility(View.GONE);
		
		// STATE_HIDDEN and STATE_NORMAL keep every child hidden, leaving only the empty container.
		if (state == STATE_HIDDEN || state == STATE_NORMAL) {
			//隐藏的时候不影藏
		} else if (state == STATE_LOADING) {
			//如果是正在加载，那么显示进度条
			progressBar.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.GONE);
		} else if (state == STATE_BANNER) {
			// Banner data comes first: with banners empty but firstAds non-empty the banner layout
			// is still shown, and with both empty the bottom image is shown instead.
			if (PriceUtil.isCollectionNotEmpty(banners)) {
				bannerLayout.setVisibility(View.VISIBLE);
				bottomImageView.setVisibility(View.GONE);
			} else if(PriceUtil.isCollectionNotEmpty(firstAds)){
				bannerLayout.setVisibility(View.VISIBLE);
				bottomImageView.setVisibility(View.GONE);
			}else {
				bottomImageView.setVisibility(View.VISIBLE);
				bannerLayout.setVisibility(View.GONE);
			}
		}  else if (state == STATE_NETWORK_ERROR) {
			bottomImageView.setVisibility(View.GONE);
			bannerLayout.setVisibility(View.GONE);
			showNetworkError();
		} else if(state == STATE_LOADING_VIEW){
			bottomImageView.setVisibility(View.GONE);
			bannerLayout.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
		} else if(state==STATE_ALL_LOADED){
			hintView.setVisibility(View.VISIBLE);
			hintView
					.setText(R.string.xlistview_footer_hint_allload);
		}else if(state==STATE_RECOMMEND){
            // The recommendation view is made visible again inside showRecommendLabels, after the
            // reset above hid it.
            showRecommendLabels();
        } else {
			// Any other value, STATE_IDLE included, repeats the STATE_BANNER choice between banner
			// layout and bottom image.
			if (PriceUtil.isCollectionNotEmpty(banners)) {
				bannerLayout.setVisibility(View.VISIBLE);
				bottomImageView.setVisibility(View.GONE);
			} else if(PriceUtil.isCollectionNotEmpty(firstAds)){
				bannerLayout.setVisibility(View.VISIBLE);
				bottomImageView.setVisibility(View.GONE);
			}else {
				bottomImageView.setVisibility(View.VISIBLE);
				bannerLayout.setVisibility(View.GONE);
			}
			hintView.setVisibility(View.GONE);
		}
	}

	//设置推荐标签并切换状态
	public void setStateAndLabels(int status, ArrayList<String> labels){
		if (PatchProxy.proxy(new Object[]{new Integer(status),
				labels}, this, patchRedirect, false, 6182, new Class[]{int.class,
				ArrayList.class}, Void.TYPE).isSupported) {
			return;
		}
		// Labels are stored before setState, because for STATE_RECOMMEND setState reaches
		// showRecommendLabels, which reads them; for other states they wait for a later call.
		this.recommendLabels = labels;
		setState(status);
	}

	/**
	 * 展示底层的推荐标签
	 */
	private void showRecommendLabels(){
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6183, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		try {
			// recommendStub doubles as the inflated-once flag: after the first pass it is non-null
			// and later calls take the else branch, which re-shows the view and swaps in the
			// current labels.
			if(recommendStub==null){//只初始化一次
				recommendStub = (ViewStub) findViewById(R.id.vs_recommend_lable);
				// Inflating replaces the stub with its layout, so the tag views are looked up
				// afterwards by their own ids.
				recommendStub.inflate();

				recommendView = findViewById(R.id.l_recommend_lable);
				recommendTopTip = (TextView) recommendView.findViewById(R.id.tvRecommendLableTopTip);
				tagFlowLayout = (TagFlowLayout) recommendView.findViewById(R.id.tag_flow_layout);

				// The adapter is built over the labels current at first inflation; later lists
				// reach it through setData in the else branch.
				tagAdapter = new TagAdapter(recommendLabels) {
					public static ChangeQuickRedirect patchRedirect;

					@Override
					public View getView(FlowLayout parent, int position, Object entity) {
						PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(
								position), entity}, this, patchRedirect, false, 6200, new Class[]{FlowLayout.class,
								int.class, Object.class}, View.class);
						if (result.isSupported) {
							return (View) result.result;
						}
						// Each tag is inflated against tagFlowLayout without attaching, so it
						// takes layout params from that parent while the flow layout adds it; the
						// label is set only when the inflated root is a TextView.
						View checkBox = activity.getLayoutInflater().
								inflate(R.layout.search_pop_recommend_lable, tagFlowLayout, false);
						if (checkBox instanceof TextView) {
							((TextView) checkBox).setText((String) entity);
						}
						return checkBox;
					}
				};

				tagFlowLayout.setAdapter(tagAdapter);//设置自定义标签接口
                if (tagClickListener != null) {
                    tagFlowLayout.setOnTagClickListener(tagClickListener);
                }
			}else{
				// setState hid this view just before calling here, so each later call must make it
				// visible again.
				recommendView.setVisibility(View.VISIBLE);
				tagAdapter.setData(recommendLabels);
				tagAdapter.notifyDataChanged();
			}
		} catch (Exception e) {
            // Any exception while inflating or binding is reported through UMengUtils and
            // swallowed, so the footer just shows no tags.
            UMengUtils.reportTryCatchException(ApplicationHolder.getApplication(), e);
        }
	}

	/**
	 * 隐藏整个footer
	 */
	public void hideFooter() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6184, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Only the inner container is toggled; this LinearLayout keeps its own visibility, and a
		// container set to INVISIBLE is left as is by both hideFooter and showFooter.
		if (footerContainer != null) {
			if (footerContainer.getVisibility() == View.VISIBLE) {
				footerContainer.setVisibility(View.GONE);
		}
	}
	}

	/**
	 * 显示整个footer
	 */
	public void showFooter() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6185, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (footerContainer != null) {
			if (footerContainer.getVisibility() == View.GONE) {
				footerContainer.setVisibility(View.VISIBLE);
		}
	}
	}

	public void setBottomImgNoMore(int drawableId) {
		if (PatchProxy.proxy(new Object[]{new Integer(drawableId)}, this, patchRedirect, false, 6186, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		if (bottomImageView != null) {
			// Only the image changes here; whether it shows depends on the state last passed to
			// setState.
			showFooter();
			bottomImageView.setImageResource(drawableId);
		}
	}

	public void setBottomImgNoMoreFromUrl(final String drawableUrl) {
		if (PatchProxy.proxy(new Object[]{drawableUrl}, this, patchRedirect, false, 6187, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (bottomImageView != null) {
			// Unlike setBottomImgNoMore, this does not call showFooter.
			ImageLoaderUtils.displayImageWithCache(drawableUrl, bottomImageView, 4, activity.getApplicationContext());
		}
	}

	public void setBootomBannerFromData(List<Banner> bannerList) {
		if (PatchProxy.proxy(new Object[]{bannerList}, this, patchRedirect, false, 6188, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		//如果banner数据不为空
		banners = bannerList;
		// banners is assigned before this check, so a null or empty list clears earlier data for
		// setState and onPageSelected; the pager's size is taken from the first banner only.
		if(PriceUtil.isCollectionNotEmpty(bannerList)) {
			Banner banner = bannerList.get(0);
			//设置宽高
			setBannerAspectRatio(autoScrollPager, banner);
			BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(activity, bannerList, 5);
			autoScrollPager.setAdapter(bannerPagerAdapter);
			// With two or more banners the pager auto-scrolls every 3000 ms and gets one dot per
			// banner.
			if (bannerList.size() > 1) {
				//一组数据，超过一个就循环滚动
				//设置切换的间隔时间
				autoScrollPager.setInterval(3000);
				//设置边界滑动模式
				autoScrollPager.setSlideBorderMode(1);
				// Starting on a multiple of the list size keeps position % size at 0, matching the
				// first dot checked in initIndicators: with 3 banners the start item is 150 and
				// 150 % 3 = 0.
				autoScrollPager.setCurrentItem(ListUtils.size(bannerList) * 50);
				autoScrollPager.setBorderAnimation(false);
				initIndicators(bannerList.size(), indicatorGroup);
				pageChangeListener = new BannerPageChangeListener();
				autoScrollPager.setOnPageChangeListener(pageChangeListener);
			} else {
				//这组数据就一个，没有循环滚动
				autoScrollPager.setCurrentItem(0);
				// A single banner gets no dots: initIndicators with 0 clears the group and hides
				// it.
				initIndicators(0, indicatorGroup);
			}
		} else {
			initIndicators(0, indicatorGroup);
		}
	}
	
	public void setBootomBannerFromData(AdModule adModule) {
		if (PatchProxy.proxy(new Object[]{adModule}, this, patchRedirect, false, 6189, new Class[]{AdModule.class}, Void.TYPE).isSupported) {
			return;
		}
		showFooter();
		// Only firstAds is stored; setState treats a non-empty firstAds as reason to show the
		// banner layout even while banners is empty.
		if (adModule!=null) {
			firstAds = adModule.getFirstAds();
		}else {
			firstAds = null;
		}
	}

	/**
	 * 设置底部距离
	 */
	public void setBottomMargin(int height) {
		if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, patchRedirect, false, 6190, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		// Negative heights are ignored; zero is accepted and removes the margin.
		if (height < 0){
			return;
		}
		// LayoutParams here resolves to LinearLayout.LayoutParams, so the cast expects contentView
		// to sit in a LinearLayout.
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}
	
	/**
	 * 获取底部距离
	 */
	public int getBottomMargin(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6191, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * 显示底部，并显示全部加载完成这个状态msg
	 */
	public void showAllLoaded() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6192, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		showFooter();
		hintView.setText(R.string.xlistview_footer_hint_allload);
		hintView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		// The listener body only reports the click to AnnaReceiver (enter, then intercept or exit)
		// and changes nothing in the footer.
		hintView.setOnClickListener(new OnClickListener() {
			public static ChangeQuickRedirect patchRedirect;

			@Override
			public void onClick(View v) {
				//点击这个不对做出任何事情
				if (AnnaReceiver.onMethodEnter("com.quasalia.view.xrefreshview.RecyclerViewFooter$2", this,
						"onClick", new Object[]{v}, "V")) {
					AnnaReceiver.onIntercept("com.quasalia.view.xrefreshview.RecyclerViewFooter$2", this, "onClick",
							new Object[]{v}, "V");
				} else {
					AnnaReceiver.onMethodExit("com.quasalia.view.xrefreshview.RecyclerViewFooter$2", this, "onClick",
							new Object[]{v}, "V");
				}
			}
		});
	}
	public void showNetworkError(){
			if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6193, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			// The hint is built from HTML with two font spans in different colours; this does not
			// call showFooter, which setState has already done for STATE_NETWORK_ERROR.
			hintView.setText(Html.fromHtml("<font color='#999999' size='28' >网络不好哦，</font><font color='#ff3444' size='28' >点击重试</font>"));
			hintView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
	}
	
	@SuppressWarnings("unused")
	public TextView getHintView(){
		return hintView;
	}
	
	public void showLoading(){
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6194, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		showFooter();
		hintView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 *  当contentView占满这个栏目的时候，调用这个函数把contentView失踪
	 */
	public void collapseContent(){
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6195, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		
		// Collapsing sets the height to 0 but leaves the container's visibility alone;
		// expandContent restores WRAP_CONTENT and also calls showFooter.
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}
	
	/**
	 *  当contentView的内容不满一个屏幕时，调用这个函数把contentView显示出来
	 */
	public void expandContent(){
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6196, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		showFooter();
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
	
	private void initView(Activity context) {
		if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 6197, new Class[]{Activity.class}, Void.TYPE).isSupported) {
			return;
		}
        activity = context;

		// Inflated with a null root, so nothing is attached and no params come from the XML root;
		// the view is added by hand and given full-width, wrap-height params right after.
		footerContainer = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.recyclerview_footer, null);
		this.addView(footerContainer);
		footerContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		// All children are found inside footerContainer; the recommendation views are absent here
		// because their ViewStub is inflated on demand.
		contentView = footerContainer.findViewById(R.id.xlistview_footer_content);
		loadingView = footerContainer.findViewById(R.id.ll_loadingview);
		progressBar = footerContainer.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) footerContainer.findViewById(R.id.xlistview_footer_hint_textview);
		bottomImageView = (ImageView) footerContainer.findViewById(R.id.xlistview_footer_imageview);
		bannerLayout = (LinearLayout) footerContainer.findViewById(R.id.mLinBanner);
		autoScrollPager = (AutoScrollViewPager) footerContainer.findViewById(R.id.mAutoScrollViewPager);
		indicatorGroup = (RadioGroup) footerContainer.findViewById(R.id.mCirclePageIndicator);
		bannerContainer = (LinearLayout) footerContainer.findViewById(R.id.linBannerContainer);
	}

	/**
	 * 通过比例设置banner的宽高比
	 *
	 * @param autoScrollViewPager
	 * @param banner
	 */
	private void setBannerAspectRatio(AutoScrollViewPager autoScrollViewPager, Banner banner) {
		if (PatchProxy.proxy(new Object[]{autoScrollViewPager, banner}, this, patchRedirect, false, 6198, new Class[]{AutoScrollViewPager.class, Banner.class}, Void.TYPE).isSupported) {
			return;
		}
		// An empty height or width leaves the pager's current layout params untouched.
		String height = banner.getImgHeight();
		String width = banner.getImgWidth();
		//轮播图的宽高度保存在banner对象
		if (TextUtils.isEmpty(height) || TextUtils.isEmpty(width)) {
			return;
		}
		double hei = Double.parseDouble(height);
		double wid = Double.parseDouble(width);
		// A zero on either side skips resizing, which also keeps hei / wid from dividing by zero.
		if (hei != 0 && wid != 0) {
			// The ratio, e.g. 300 / 750 = 0.4, goes to DisplayUtils2.scaleWidth and its result
			// becomes the pager height, with width matching the parent.
			int imageHeight = DisplayUtils2.scaleWidth(activity, hei / wid);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, imageHeight);
			if (autoScrollViewPager != null) {
				autoScrollViewPager.setLayoutParams(lp);
			}
		}
	}

	/**
	 * 初始化指示器
	 *
	 * @param size
	 * @param indicatorGroup
	 */
	private void initIndicators(int size, RadioGroup indicatorGroup) {
		if (PatchProxy.proxy(new Object[]{new Integer(size),
				indicatorGroup}, this, patchRedirect, false, 6199, new Class[]{int.class,
				RadioGroup.class}, Void.TYPE).isSupported) {
			return;
		}
		// Old dots are removed first every time, so reloading banners never stacks indicators.
		indicatorGroup.removeAllViews();
		// Only two or more pages get dots; 0 or 1 hides the group.
		if (size > 1) {
			this.indicatorGroup.setVisibility(View.VISIBLE);
			for (int i = 0; i < size; i++) {
				RadioButton radioButton = new RadioButton(activity);
				// Dots are not clickable, so only onPageSelected moves the check; each is 10 dp
				// wide and drawn with the selector drawable.
				radioButton.setClickable(false);
				RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(DisplayUtils.dpToPx(activity, 10f),
						LayoutParams.WRAP_CONTENT);
				radioButton.setButtonDrawable(R.drawable.recommend_banner_point_selector);
				indicatorGroup.addView(radioButton, lp);
			}
			((RadioButton) indicatorGroup.getChildAt(0)).setChecked(true);
		} else {
			this.indicatorGroup.setVisibility(View.GONE);
		}
	}

	public LinearLayout getFooterBannerContainer() {
		return bannerContainer;
	}

	/**
	 * Keeps the checked dot in step with the pager; the scroll and scroll-state callbacks do
	 * nothing.
	 */
	public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
		public static ChangeQuickRedirect patchRedirect;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 6201, new Class[]{int.class}, Void.TYPE).isSupported) {
				return;
			}
			//根据页面来改变选中小圆点的位置，移动小圆点的位置要依靠getChild
			if (indicatorGroup.getChildCount() > 0 && PriceUtil.isCollectionNotEmpty(banners)) {
				// Maps the pager position back to a dot: with 3 banners, position 151 gives 151 %
				// 3 = 1, the second dot, and Math.abs keeps the index non-negative. The guard
				// above skips this when there are no dots, as with one banner.
				int index = Math.abs(position % ListUtils.size(banners));
				View view = indicatorGroup.getChildAt(index);
				if (view instanceof RadioButton) {
					((RadioButton) view).setChecked(true);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

}
