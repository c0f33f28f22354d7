/*
 * Generic RecyclerView adapter for banner strips in four layouts, chosen by the type given to the
 * constructor. The tag layout packs two items per row, one above the other; slider, full and grid
 * layouts show one image per row through a shared holder and differ only in how the image is
 * sized. Subclasses turn an item into a title, image URL and size, and receive clicks. Binding
 * stores the item and its row position as view tags, and the one shared click listener reads them
 * back to call onItemClick.
 */
package com.jalbeno.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbeno.R;
import com.library.util.DensityUtil;
import com.library.util.StringHelper;
import com.library.util.ViewUtils;
import com.library.util.glide.ImageLoader2;
import com.quavolix.anna.client.impl.AnnaReceiver;

import java.util.List;

public abstract class BaseBannerAdapter<E> extends RecyclerView.Adapter {

    /**
     * Values for the type field; each picks the row count, the holder and the sizing below.
     */
    public static final int TYPE_TAG = 1;
    public static final int TYPE_SLIDER = 2;
    public static final int TYPE_FULL = 3;
    public static final int TYPE_GRID = 4;

    protected Activity activity;
    protected int type;
    protected List<E> items;
    /**
     * Placeholder passed to ImageLoader2; 0 until setPlaceholder is called.
     */
    protected int placeholderRes;

    private LayoutInflater inflater;

    public BaseBannerAdapter(Activity activity, List<E> items, int type) {
        this.activity = activity;
        this.items = items;
        this.type = type;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        int result = 0;

        if (items != null) {
            int itemsCount = items.size();

            if (itemsCount > 0) {
                if (type == TYPE_TAG) {
                    //将两个条件块视为一个条目, 所以实际的条目数是条件块个数
                    if (itemsCount % 2 == 0) {
                        //偶数
                        result = itemsCount / 2;
                    } else {
                        //奇数
                        result = (itemsCount / 2) + 1;
                    }
                } else {
                    if (type == TYPE_FULL) {
                        result = 1;
                    } else {
                        result = itemsCount;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // A type outside the four constants gets no holder here.
        if (type == TYPE_TAG) {
            holder = new TagViewHolder(inflater.inflate(R.layout.banner_tag, parent, false));
        } else if (type == TYPE_SLIDER || type == TYPE_FULL || type == TYPE_GRID) {
            holder = new SlideViewHolder(inflater.inflate(R.layout.banner_slide_block, parent, false));
        }

        return holder;
    }

    /**
     * @meaning 标签样式每个条目由两个条件块组成, 每两个条件放一个行里面竖向对齐
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, so the layout chosen in onCreateViewHolder decides which
        // binding runs.
        if (holder instanceof BaseBannerAdapter.TagViewHolder) {
            bindTagHolder((TagViewHolder) holder, position);
        } else if (holder instanceof BaseBannerAdapter.SlideViewHolder) {
            bindSlideHolder((SlideViewHolder) holder, position);
        }
    }

    /**
     * @meaning 条件一块放上面, 条件二放下面
     */
    private void bindTagHolder(TagViewHolder holder, int position) {
        if (items != null) {
            int itemsCount = items.size();

            if (itemsCount > 0) {
                E upItem = null;
                E downItem = null;

                // Row n holds items 2n (top) and 2n+1 (bottom); for 5 items, row 2 gets item 4 on
                // top and hides the bottom tag since index 5 is out of range. An item with an
                // empty title is hidden as well.
                if (position * 2 < itemsCount)
                    upItem = items.get(position * 2);

                if (position * 2 + 1 < itemsCount)
                    downItem = items.get(position * 2 + 1);

                if (upItem != null && StringHelper.isNotEmpty(getTitle(upItem))) {
                    holder.upTag.setVisibility(View.VISIBLE);
                    holder.upTag.setText(getTitle(upItem));
                    holder.upTag.setTag(R.id.banner_data, upItem);
                    // The row position, not the item index, is stored, so both tags of a row
                    // report the same position to onItemClick.
                    holder.upTag.setTag(R.id.banner_position, position);
                    holder.upTag.setOnClickListener(clickListener);
                } else {
                    holder.upTag.setVisibility(View.GONE);
                }

                if (downItem != null && StringHelper.isNotEmpty(getTitle(downItem))) {
                    holder.downTag.setVisibility(View.VISIBLE);
                    holder.downTag.setText(getTitle(downItem));
                    holder.downTag.setTag(R.id.banner_data, downItem);
                    holder.downTag.setTag(R.id.banner_position, position);
                    holder.downTag.setOnClickListener(clickListener);
                } else {
                    holder.downTag.setVisibility(View.GONE);
                }

                int leftPadding = 0;
                int rightPadding;

                // First row gets 20 left and 12 right padding, the last row 0 left and 20 right,
                // others 0 left and 12 right. The last row is the one holding index itemsCount-1,
                // e.g. row 2 for 5 or 6 items. A single row matches the first case, so its right
                // padding is 12.
                if (position == 0) {//第一项
                    leftPadding = (int) activity.getResources().getDimension(R.dimen.px2dp_20);
                    rightPadding = (int) activity.getResources().getDimension(R.dimen.px2dp_12);
                } else if (position * 2 == itemsCount - 1 || position * 2 + 1 == itemsCount - 1) {//最后一项
                    rightPadding = (int) activity.getResources().getDimension(R.dimen.px2dp_20);
                } else {//中间项
                    rightPadding = (int) activity.getResources().getDimension(R.dimen.px2dp_12);
                }

                if (holder.container != null)
                    holder.container.setPadding(leftPadding, (int) activity.getResources().getDimension(R.dimen.px2dp_20), rightPadding, (int) activity.getResources().getDimension(R.dimen.px2dp_20));
            }
        }
    }

    /**
     * A position past the list or a null item leaves the holder's image and tags untouched.
     */
    private void bindSlideHolder(SlideViewHolder holder, int position) {
        if (items != null) {
            int itemsCount = items.size();

            if (itemsCount > 0 && position < itemsCount) {
                E item = items.get(position);

                if (item != null) {
                    String url = getImageUrl(item);

                    // Full type stretches the image; slider fills the screen width for a single
                    // item and otherwise sizes it from the item's own width and height; grid
                    // splits the screen width evenly, e.g. 1080 / 4 items = 270 each.
                    if (type == TYPE_FULL) {
                        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else if (type == TYPE_SLIDER) {
                        //单张时充满屏幕宽度, 2张以上时按图片尺寸显示
                        if (itemsCount == 1) {
                            holder.image.getLayoutParams().width = ViewUtils.getScreenWidth(activity);
                        } else {
                            setImageSize(holder.image, getWidth(item), getHeight(item));
                        }
                    } else if (type == TYPE_GRID) {
                        holder.image.getLayoutParams().width = ViewUtils.getScreenWidth(activity) / itemsCount;
                        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    loadImage(url, holder.image);
                    holder.image.setTag(R.id.banner_data, item);
                    holder.image.setTag(R.id.banner_position, position);
                    holder.image.setOnClickListener(clickListener);
                }
            }
        }
    }

    /**
     * Shared by every bound view. When AnnaReceiver.onMethodEnter returns true, onIntercept runs
     * and both onItemClick and onMethodExit are skipped. A view without the position tag fails the
     * int cast; the exception is printed and swallowed.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AnnaReceiver.onMethodEnter("com.jalbeno.adapter.BaseBannerAdapter$1", this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.jalbeno.adapter.BaseBannerAdapter$1", this, "onClick", new Object[]{v}, "V");
                return;
            }
            try {
                BaseBannerAdapter.this.onItemClick(v, v.getTag(R.id.banner_data), (int) v.getTag(R.id.banner_position));
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnnaReceiver.onMethodExit("com.jalbeno.adapter.BaseBannerAdapter$1", this, "onClick", new Object[]{v}, "V");
        }
    };

    public abstract void onItemClick(View v, Object item, int position);

    public abstract String getTitle(E item);

    public abstract String getImageUrl(E item);

    public abstract int getWidth(E item);

    public abstract int getHeight(E item);

    /**
     * Empty URLs are skipped, so the view keeps whatever image it already showed.
     */
    public void loadImage(String url, ImageView image) {
        if (StringHelper.isNotEmpty(url)) {
            ImageLoader2.loadImage(activity, url, image, placeholderRes);
        }
    }


    /**
     * Does nothing when either size is 0; otherwise both are scaled against the screen width by
     * DensityUtil. The image must already have layout params.
     */
    public void setImageSize(ImageView image, int width, int height) {
        if (width != 0 && height != 0) {
            int screenWidth = ViewUtils.getScreenWidth(activity);

            image.getLayoutParams().width = DensityUtil.scaleByScreenWidth(screenWidth, width);
            image.getLayoutParams().height = DensityUtil.scaleByScreenWidth(screenWidth, height);
        }
    }

    /**
     * Read by loadImage at bind time, so rows bound earlier keep the placeholder they were loaded
     * with.
     */
    public void setPlaceholder(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    /**
     * Views come from banner_tag; container is null-checked in bindTagHolder before its padding is
     * set.
     */
    protected class TagViewHolder extends RecyclerView.ViewHolder {

        public TextView upTag;
        public TextView downTag;
        public LinearLayout container;

        public TagViewHolder(View itemView) {
            super(itemView);

            container = (LinearLayout) itemView.findViewById(R.id.linBannerTag);
            upTag = (TextView) itemView.findViewById(R.id.tvUpTag);
            downTag = (TextView) itemView.findViewById(R.id.tvDownTag);
        }
    }

    protected class SlideViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public SlideViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.ivSlidingBlock);
        }
    }
}
