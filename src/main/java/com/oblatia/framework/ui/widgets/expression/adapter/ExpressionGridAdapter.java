/*
 * Supplies the cells of one page of an expression grid from a list of ExpressionModel entries,
 * drawing each as an image chosen by the model's type. The constructor fixes the cell size,
 * deriving it from the screen when both passed sizes are zero, and getView applies that size to
 * each newly inflated cell. Cells are recycled through a ViewHolder kept in the view tag, so
 * getView resets visibility and background on every call before applying the per-type look.
 */
package com.oblatia.framework.ui.widgets.expression.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.widgets.expression.ExpressionManager;
import com.oblatia.framework.ui.widgets.expression.model.ExpressionModel;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;

import java.util.List;

/**
 * 表情的adapter
 */
public class ExpressionGridAdapter extends BaseAdapter {
	/**
	 * Redirect slot read by each PatchProxy.proxy call below; when a call reports isSupported, its
	 * result is returned in place of the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The Constant TAG.
	 */
	private static final String TAG = "ExpressionGridViewAdapter";

	/**
	 * The count.
	 */
	private int count = 0;
	
	/**
	 * The inflater.
	 */
	private LayoutInflater inflater;
	
	/**
	 * The items.
	 */
	private List<ExpressionModel> items;
	
	private Context context;
	
	private int itemWidth;
	private int itemHeight;
	private boolean selectable;
	private Resources resources;

	/**
	 * Instantiates a new expression grid adapter.
	 *
	 * @param context the context
	 * @param type the type
	 * @param items the items
	 */
	public ExpressionGridAdapter(Context context,int type, List<ExpressionModel> items,int itemWidth,int itemHeight,boolean selectable) {
		inflater = ViewFactory.from(context).getLayoutInflater();
		this.items = items;
		// The size is read once here, so later additions to or removals from items are not
		// reflected by getCount, while getItem and getView still index the live list.
		count = items.size();
		this.context = context;
		this.itemHeight = itemHeight;
		this.itemWidth = itemWidth;
		this.selectable = selectable;
		// Sizes are derived only when both are zero. For type 10, a 1080 px wide screen gives 1080
		// / 6 = 180 px width, and if dipToPx returns 540 for 180 dp the height is 540 / 3 = 180
		// px. Any other type keeps the zero sizes.
		if(itemWidth==0 && itemHeight==0){
			switch (type) {
				case 10:
					this.itemWidth = DeviceUtils2.getScreenWidth(context) / 6;
					this.itemHeight = DeviceUtils2.dipToPx(context, 180.0F) / 3;
					break;
			}
		}
	}

	/**
	 * 表情个数
	 * 
	 * @return the count
	 */
	@Override
	public int getCount() {
		return count;
	}

	/**
	 * 获取当前表情模型
	 * 
	 * @param position
	 *            the position
	 * @return the item
	 */
	@Override
	public Object getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17056, new Class[]{Integer.TYPE}, Object.class);
		if (result.isSupported) {
			return result.result;
		}
		return items.get(position);
	}

	/**
	 * 获取当前模型ID
	 * 
	 * @param positon
	 *            the positon
	 * @return the item id
	 */
	@Override
	public long getItemId(int positon) {
		// The position doubles as the id, so an id follows the slot rather than the model.
		return positon;
	}

	/**
	 * 获取当前View
	 * 
	 * @param position
	 *            the position
	 * @param convertView
	 *            the convert view
	 * @param parent
	 *            the parent
	 * @return View
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position),convertView,parent},this,changeQuickRedirect,false,17057,new Class[]{Integer.TYPE,View.class,ViewGroup.class},View.class);
		if(result.isSupported){
			return (View)result.result;
		}
		ExpressionModel expressionModel = items.get(position);
		ViewHolder holder = null;
		// A new cell is inflated only when there is no view to recycle; its holder, sized image
		// and original background are stored in the tag for later reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.expression_griditem_emoji, null);
            holder.imageView = (LoaderImageView) convertView.findViewById(R.id.item_iv_emoji);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				holder.titleView.setTextColor(context.getResources().getColor(R.color.black_a));

            // The cast requires the image's parent in the layout to be a RelativeLayout; the
            // params are changed in place before the cell is attached, so they take effect on its
            // first layout.
            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
			parms.height =itemHeight;
			parms.width = itemWidth;
            holder.imageView.requestFocus();
			// Saved so a recycled cell can get its background back after the delete and blank
			// cases below clear it.
			holder.background = convertView.getBackground();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExpressionModel model = items.get(position);
		// Reset on every bind because a recycled cell may last have been a blank cell with its
		// image hidden and its background cleared.
		holder.titleView.setVisibility(View.GONE);
		holder.imageView.setVisibility(View.VISIBLE);
		convertView.setBackgroundDrawable(holder.background);
        switch (model.type)
        {
            case 1:
                // Type 1 is a plain emoji, drawn from the bitmap the ExpressionManager singleton
                // returns for the emoji's id.
                holder.imageView.setImageBitmap(ExpressionManager.getInstance().getBitmap(context, model.emojiModel.getId(), 0, 0));
                break;
            // 删除键
            case 3:
                // The delete key drops the cell background and uses a selector drawable, so its
                // pressed look comes from the drawable itself.
                convertView.setBackgroundDrawable(null);
				holder.imageView.setImageResource(R.drawable.btn_emoji_del_selector);
                break;

            case 4:
                // Type 4 is an empty filler cell: INVISIBLE keeps its space in the grid while
                // showing nothing.
                holder.imageView.setVisibility(View.INVISIBLE);
                holder.imageView.setImageDrawable(null);
                convertView.setBackgroundDrawable(null);
                break;
        }

		return convertView;
	}
    /**
     * Caches the cell's child views and its inflated background; as an inner class, each instance
     * also holds a reference to the adapter.
     */
    class ViewHolder{
        public LoaderImageView imageView;
		public TextView titleView;// 表情标题
		public Drawable background;
    }
}
