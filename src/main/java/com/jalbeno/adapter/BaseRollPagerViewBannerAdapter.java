/*
 * Page adapter for a RollPagerView that builds each page either as a single clickable image or as
 * a three-column grid RecyclerView filled by the subclass. The mode and loop flag are fixed in the
 * constructor, and the page count is the list size. In image mode the item and its position go
 * into view tags, and the shared click listener reads them back to call onItemClick.
 */
package com.jalbeno.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalbeno.R;
import com.library.util.StringHelper;
import com.library.util.glide.ImageLoader2;
import com.library.view.newrollviewpager.RollPagerView;
import com.library.view.newrollviewpager.adapter.RollPagerAdapter;
import com.quavolix.anna.client.impl.AnnaReceiver;

import java.util.List;

public abstract class BaseRollPagerViewBannerAdapter<E> extends RollPagerAdapter {

    protected Activity activity;
    private List<E> data;
    protected boolean imageMode;
    protected boolean loop;

    /**
     * 生成一个广告轮播Adapter<br/>
     *
     * @param viewPager 显示轮播图的RollPagerView
     * @param mobs      广告数据
     * @param imageMode 设置模式，true为切换图片（用ImageView），false为切换布局（用RecyclerView）
     * @param loop      true循环模式,false是普通模式
     */
    public BaseRollPagerViewBannerAdapter(Activity activity, List<E> mobs, RollPagerView viewPager, boolean imageMode,
                                          boolean loop) {
        // loop goes to RollPagerAdapter and is also kept here, because createItemView uses it to
        // pick the image scale type.
        super(viewPager, loop);

        this.activity = activity;
        this.data = mobs;
        this.imageMode = imageMode;
        this.loop = loop;
    }


    /**
     * 非图片模式时会调用bindRecyclerItem方法
     */
    @Override
    public View createItemView(ViewGroup container, int position) {
        View view;

        if (imageMode) {
            // Inflated with no parent, so the root's layout_ attributes are not applied; the root
            // must be an ImageView or the cast fails.
            ImageView image = (ImageView) LayoutInflater.from(activity).inflate(R.layout.banner_roll_item, null, false);

            // Non-looping pagers crop images to fill; looping ones keep the scale type from the
            // layout.
            if (!loop) {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            view = image;

            if (data != null) {
                int mobCount = data.size();

                // A position outside the list or a null item gives a blank image with no click
                // handling.
                if (mobCount > 0 && position < mobCount) {
                    E mob = data.get(position);

                    if (mob != null) {
                        String url = getImageUrl(mob);
                        if (StringHelper.isNotEmpty(url)) {
                            loadImage(url, image);
                        }

                        image.setTag(R.id.banner_data, mob);
                        image.setTag(R.id.banner_position, position);
                        image.setOnClickListener(clickListener);
                    }
                }
            }
        } else {
            // Grid mode: the layout root must be a RecyclerView, and three columns are set before
            // bindRecyclerItem fills it.
            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(activity).inflate(R.layout.banner_roll_similar_item, null, false);
            view = recyclerView;

            GridLayoutManager lm = new GridLayoutManager(activity, 3);
            recyclerView.setLayoutManager(lm);

            bindRecyclerItem(recyclerView, position);
        }

        return view;
    }

    /**
     * Loads with placeholder 0, unlike BaseBannerAdapter, which passes its placeholderRes.
     */
    protected void loadImage(String url, ImageView image) {
        ImageLoader2.loadImage(activity, url, image, 0);
    }

    /**
     * Same contract as BaseBannerAdapter's listener: AnnaReceiver may intercept and skip
     * onItemClick, and a missing tag is caught and printed.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AnnaReceiver.onMethodEnter("com.jalbeno.adapter.BaseRollPagerViewBannerAdapter$1", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.jalbeno.adapter.BaseRollPagerViewBannerAdapter$1", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            try {
                BaseRollPagerViewBannerAdapter.this.onItemClick(v, v.getTag(R.id.banner_data), (int) v.getTag(R
                        .id.banner_position));
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnnaReceiver.onMethodExit("com.jalbeno.adapter.BaseRollPagerViewBannerAdapter$1", this, "onClick",
                    new Object[]{v}, "V");
        }
    };

    /**
     * Page count for the pager: one page per list item.
     */
    @Override
    public int getPageCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Key that identifies an item; subclasses may override it.
     */
    public String getItemKey(E item) {
        // Null items map to the empty string; others use their toString.
        return item == null ? "" : String.valueOf(item);
    }

    public abstract void onItemClick(View v, Object model, int position);

    /**
     * Image of an item in image mode; pages in RecyclerView mode need none (null).
     */
    public String getImageUrl(E mob) {
        // Image-mode subclasses override this to supply the URL that createItemView passes to
        // loadImage after its isNotEmpty check.
        return null;
    }

    /**
     * Called once per page in grid mode, after the three-column layout manager is set; the
     * subclass sets the adapter.
     */
    protected abstract void bindRecyclerItem(RecyclerView rv, int position);

}
