/*
 * Builds the pages of a ViewPager of expressions, one grid per page, with the page count given by
 * the caller and each page's type and models taken from the ExpressionDataSource singleton by page
 * index. instantiateItem creates a page grid, backs it with an ExpressionGridAdapter over the same
 * list the click listener reads, adds it to the container and returns the view itself as the page
 * key. Taps are forwarded to the owning EmojiLayout by model type, and lifting or cancelling a
 * touch closes its expression preview. destroyItem removes the page again, and no state is saved,
 * so pages are rebuilt on demand.
 */
package com.oblatia.framework.ui.widgets.expression.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.views.MeasureGridView;
import com.oblatia.framework.ui.widgets.emoji.EmojiLayout;
import com.oblatia.framework.ui.widgets.expression.data.ExpressionDataSource;
import com.oblatia.framework.ui.widgets.expression.model.ExpressionModel;

import java.util.List;

/**
 * 单个表情分组的adapter
 * 
 * 
 */
public class ExpressionPagerAdapter extends PagerAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The TAG.
	 */
	private String TAG = "ExpressionPagerAdapter";


	/**
	 * The context.
	 */
	private Context context;
	
	/**
	 * The emoji layout.
	 */
	private EmojiLayout emojiLayout;
	
	/**
	 * The page count.
	 */
	private int pageCount;

	/**
	 * Instantiates a new expression pager adapter.
	 *
	 * @param emojiLayout the emoji layout
	 * @param pageCount the page count
	 */
	public ExpressionPagerAdapter(EmojiLayout emojiLayout,int pageCount) {
		// The layout's context is used for inflating every page and for building each page's grid
		// adapter.
		this.context = emojiLayout.getContext();
		this.emojiLayout = emojiLayout;
		// Should match the number of pages ExpressionDataSource can supply, since createPageView
		// looks up type and models by this index.
		this.pageCount = pageCount;
	}

	/**
	 * 获取该组表情页码数量.
	 *
	 * @return the count
	 */
	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public boolean isViewFromObject(View p_view, Object p_object) {
		// Identity works because instantiateItem returns the page view itself as the key object.
		return p_view == p_object;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public Parcelable saveState() {
		// Returning null means nothing is restored; pages are recreated from the data source when
		// the pager needs them again.
		return null;
	}

	@Override
	public void restoreState(Parcelable p_state, ClassLoader p_loader) {
	}

	/**
	 * 获取一页表情视图.
	 *
	 * @param container the container
	 * @param position the position
	 * @return the object
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{container,new Integer(position)},this,changeQuickRedirect,false,17058,new Class[]{View.class,Integer.TYPE},Object.class);
		if(result.isSupported){
			return result.result;
		}
		View pageView = createPageView(position);
		((ViewGroup) container).addView(pageView);
		// The page index is kept in the view tag so the page view can later be matched to its
		// position.
		pageView.setTag(position);
		return pageView;
	}
	
	/**
	 * 创建一页表情的网格视图.
	 *
	 * @param pageIndex the page index
	 * @return the view
	 */
	private View createPageView(int pageIndex) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageIndex)},this,changeQuickRedirect,false,17059,new Class[]{Integer.TYPE},View.class);
		if(result.isSupported){
			return (View)result.result;
		}
		LayoutInflater inflater = ViewFactory.from(context).getLayoutInflater();
		View thisPageView = inflater.inflate(R.layout.custom_face_view, null);
		MeasureGridView gridView = (MeasureGridView) thisPageView.findViewById(R.id.chatCustomFaceGv);
		// Zero spacing lets cells sit edge to edge, with their size set entirely by the grid
		// adapter.
		gridView.setHorizontalSpacing(0);
		gridView.setVerticalSpacing(0);
		int type = ExpressionDataSource.getInstance().getPageType(pageIndex);
		switch (type) {
			case 10:
                // Six columns match ExpressionGridAdapter's type 10 cell width of screen width /
                // 6, so one row spans the screen.
                gridView.setNumColumns(6);
				break;

			default:
                gridView.setNumColumns(4);
				break;
		}
		gridView.setTouch(true);
		// Colour 0 is fully transparent, so neither the grid background nor its pressed-item
		// selector draws any highlight.
		gridView.setBackgroundColor(0);
		gridView.setSelector(new ColorDrawable(0));

		List<ExpressionModel> list = ExpressionDataSource.getInstance().getPageExpressions(pageIndex);
		// Passing 0 for both sizes makes the grid adapter derive them from the page type.
		ExpressionGridAdapter gridAdapter = new ExpressionGridAdapter(context,type,list,0,0,true);
        gridView.setAdapter(gridAdapter);
		// The same list goes to the listeners, so a clicked position indexes the very model that
		// cell shows.
		bindGridListeners(gridView, type,list);
		return thisPageView;
	}

	/**
	 * 给每个gridview绑定触摸监听器等.
	 *
	 * @param gridView the grid view
	 * @param type the type
	 * @param list the list
	 */
	private void bindGridListeners(MeasureGridView gridView, int type, final List<ExpressionModel> list) {
		if(PatchProxy.proxy(new Object[]{gridView,new Integer(type),list},this,changeQuickRedirect,false,17060,new Class[]{MeasureGridView.class,Integer.TYPE,List.class},Void.TYPE).isSupported){
			return;
		}
		try {
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				/**
				 * 表情item的点击时间.
				 *
				 * @param parent the parent
				 * @param view the view
				 * @param position the position
				 * @param id the id
				 */
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// When AnnaReceiver.onMethodEnter returns true, onIntercept is called and the
					// click handling below is skipped.
					if(AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.widgets.expression.adapter.ExpressionViewPagerAdapter$1",this,"onItemClick",new Object[]{parent,view,new Integer(position),new Long(id)},"V")){
						AnnaReceiver.onIntercept("com.oblatia.framework.ui.widgets.expression.adapter.ExpressionViewPagerAdapter$1",this,"onItemClick",new Object[]{parent,view,new Integer(position),new Long(id)},"V");
						return;
					}
					if(PatchProxy.proxy(new Object[]{parent,view,new Integer(position),new Long(id)},this,changeQuickRedirect,false,17062,new Class[]{AdapterView.class,View.class,Integer.TYPE,Long.TYPE},Void.TYPE).isSupported){
						// Exit is reported before this early return, as it is at the end of the
						// method.
						AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.expression.adapter.ExpressionViewPagerAdapter$1",this,"onItemClick",new Object[]{parent,view,new Integer(position),new Long(id)},"V");
						return;
					}
					ExpressionModel expression = list.get(position);
					// Type 1 goes to onEmojiClick, type 2 to onExpressionClick with its sub model,
					// and type 3 to onDeleteClick; blank cells and any other type do nothing.
					switch (expression.type) {
						case 1:
							// 普通表情
							emojiLayout.onEmojiClick(expression.emojiModel);
							break;
						case 2:
							// 大表情
							emojiLayout.onExpressionClick(expression.expressionSubModel);
							break;
						case 3:
							emojiLayout.onDeleteClick();
							break;
						default:
							break;
					}
					AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.expression.adapter.ExpressionViewPagerAdapter$1",this,"onItemClick",new Object[]{parent,view,new Integer(position),new Long(id)},"V");
				}
			});
			
			gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// Returning true consumes long presses, so the grid does not also fire a click
					// when the finger is lifted after one.
					return true;
				}
			});
			
			gridView.setOnTouchListener(new View.OnTouchListener() {
				public static ChangeQuickRedirect changeQuickRedirect;
			
				/**
				 * 抬起或取消触摸时关闭表情预览.
				 *
				 * @param v the v
				 * @param event the event
				 * @return true, if successful
				 */
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					PatchProxyResult result = PatchProxy.proxy(new Object[]{v,event},this,changeQuickRedirect,false,17063,new Class[]{View.class,MotionEvent.class},Boolean.TYPE);
					if(result.isSupported){
						return (Boolean)result.result;
					}
					try {
						// Only the end of a gesture matters here: up and cancel both turn the
						// preview flag off and dismiss the preview.
						switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							emojiLayout.setIsShowExpressionPreview(false);
							emojiLayout.dismissExpressionPreview();
							break;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					// Returning false leaves the event to the grid, so scrolling and item clicks
					// still work.
					return false;
				}
				
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Removes the view that instantiateItem added; the object passed in is that same view.
		if(PatchProxy.proxy(new Object[]{container,new Integer(position),object},this,changeQuickRedirect,false,17061,new Class[]{View.class,Integer.TYPE,Object.class},Void.TYPE).isSupported){
			return;
		}
		((ViewGroup) container).removeView((View) object);
	}
}
