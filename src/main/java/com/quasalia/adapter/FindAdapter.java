/*
 * Feeds a RecyclerView from a FindDetail: an optional banner row comes first, then one row per
 * group of FindItem entries. getItemViewType maps each adapter position to a type code.
 * onCreateViewHolder and onBindViewHolder follow those codes, so all three must agree on the
 * banner shift. Single-item and multi-item rows both go through bindItem and bindMsgTip to fill
 * the title, icon and message tip. Their clickable views carry the group list and positions as
 * tags, which handleItemClick reads back to mark an item read, refresh its row and report it to
 * the OnItemActionListener. getFindDetail returns the detail with those changes written in.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.Banner;
import com.quasalia.entity.FindDetail;
import com.quasalia.entity.FindItem;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.DisplayUtils2;
import com.quasalia.view.rollviewpage.RollPagerView;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class FindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by every PatchProxy.proxy call in this class, including those in the click listeners.
     * When a patch accepts a call, the result's isSupported is true and the method returns at
     * once, using the patched result where there is one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private Activity activity;
    private FindDetail findDetail;
    /**
     * True only when the current FindDetail has a non-empty banner list. While true, every group
     * row sits one adapter position below its index in findGroups.
     */
    private boolean hasBanner = false;
    private List<Banner> bannerList;
    /**
     * One inner list per row after the banner. A list of size 1 becomes a single-item row and a
     * larger one a multi-item row; a null or empty list becomes an empty placeholder row.
     */
    private List<List<FindItem>> findGroups;
    private BannerPagerAdapter bannerAdapter;
    public OnItemActionListener itemListener;

    //only common item
    private View commonItemView;
    /**
     * Scratch fields for the common item being built inside the multi-item loop of
     * onBindViewHolder. They are reset to null before the loop and overwritten on every pass, so
     * they hold no row state between binds.
     */
    private View dividerView;
    private TextView titleView;
    private ImageView leftIconView;
    private LinearLayout msgTipWithTextLayout;
    private TextView msgTextView;
    private ImageView txtRedCircleTip;
    private RelativeLayout msgTipWithPicLayout;
    private ImageView msgImageView;
    private ImageView picRedCircleTip;
    private TextView msgWithPicTextView;

    /**
     * Takes the banner and group lists straight from the detail without copying them. With a null
     * detail both lists stay null, hasBanner stays false and getItemCount returns 0.
     */
    public FindAdapter(Activity activity, FindDetail findDetail) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.findDetail = findDetail;
        if (findDetail != null) {
            this.bannerList = findDetail.getFindingBanner();
            this.findGroups = findDetail.getFindingDetail();
            if (bannerList != null && bannerList.size() > 0) {
                hasBanner = true;
            } else {
                hasBanner = false;
            }
        }
    }

    /**
     * Swaps in a new detail, recomputes the lists and hasBanner the same way as the constructor,
     * then redraws every row.
     */
    public void updateData(FindDetail findDetail) {
        if (PatchProxy.proxy(new Object[]{findDetail}, this, changeQuickRedirect, false, 413, new Class[]{FindDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        this.findDetail = findDetail;
        if (findDetail != null) {
            bannerList = findDetail.getFindingBanner();
            findGroups = findDetail.getFindingDetail();
            if (bannerList != null && bannerList.size() > 0) {
                hasBanner = true;
            } else {
                hasBanner = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Count is one for the banner, if any, plus one per group. For example, a banner and 3
        // groups give 4; no banner and a null group list give 0.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 414, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int itemCount = 0;
        if (hasBanner) {
            itemCount += 1;
        }
        if (findGroups != null && findGroups.size() > 0) {
            itemCount += findGroups.size();
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 415, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Type codes are 1 for the banner, 2 for a one-item group, 3 for a multi-item group and 0
        // otherwise. With a banner, position 0 is the banner and position 2 is read from group 1.
        if (position == 0 && hasBanner) {
            return 1;//banner
        }
        if (hasBanner) {
            position -= 1;
        }
        // A position past the last group, or a null or empty group, falls through to 0.
        if (findGroups != null && findGroups.size() > 0 && findGroups.size() > position) {
            List<FindItem> findItems = findGroups.get(position);
            if (findItems != null && findItems.size() > 0) {
                if (findItems.size() == 1) {
                    return 2;//single item
                } else {
                    return 3;//more item
                }
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 416, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // Each code inflates the matching layout with the parent for layout params but does not
        // attach it, as RecyclerView requires.
        if (viewType == 1) {
            View bannerView = inflater.inflate(R.layout.banner_header, parent, false);
            return new BannerViewHolder(bannerView);
        } else if (viewType == 2) {
            View singleView = inflater.inflate(R.layout.find_single_item, parent, false);
            return new SingleItemViewHolder(singleView);
        } else if (viewType == 3) {
            View moreItemView = inflater.inflate(R.layout.find_more_item, parent, false);
            return new MoreItemViewHolder(moreItemView);
        }
        // Code 0 and any unknown code get a bare View with no content, which onBindViewHolder
        // skips.
        return new EmptyViewHolder(new View(activity));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(pos)}, this, changeQuickRedirect, false, 417, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Empty rows have nothing to bind.
        if (holder instanceof EmptyViewHolder) return;
        if (holder instanceof BannerViewHolder) {
            // The banner row is only created when hasBanner was true, but after updateData it may
            // be rebound with no banners, so it collapses instead.
            if (hasBanner) {
                ((BannerViewHolder) holder).bannerLayout.setVisibility(View.VISIBLE);
                bindBanner(((BannerViewHolder) holder).bannerLayout, ((BannerViewHolder) holder).rollPager);
            } else {
                ((BannerViewHolder) holder).bannerLayout.setVisibility(View.GONE);
            }
            return;
        }
        // Same shift as in getItemViewType, so pos now indexes findGroups. For example, adapter
        // position 3 with a banner is group 2.
        if (hasBanner) {
            pos -= 1;
        }
        // Returns without binding when the group has vanished or emptied since the row's type was
        // chosen.
        if (findGroups == null || findGroups.size() <= 0 || findGroups.size() <= pos) return;
        final List<FindItem> findItems = findGroups.get(pos);
        if (findItems == null || findItems.size() <= 0) return;
        if (holder instanceof SingleItemViewHolder) {
            FindItem findItem = findItems.get(0);
            if (findItem == null) return;
            // A single row shows the group's only item; bindItem gets the holder's views one by
            // one because it also serves multi-item children. The row layout is then tagged with
            // the whole group, its group index and item index 0, which handleItemClick reads back.
            bindItem(findItem, ((SingleItemViewHolder) holder).singleItemLayout, ((SingleItemViewHolder) holder).titleView, ((SingleItemViewHolder) holder).leftIcon, ((SingleItemViewHolder) holder).tipWithTextLayout, ((SingleItemViewHolder) holder).msgText, ((SingleItemViewHolder) holder).txtRedCircleTip, ((SingleItemViewHolder) holder).tipWithPicLayout, ((SingleItemViewHolder) holder).msgImage, ((SingleItemViewHolder) holder).picRedCircleTip, ((SingleItemViewHolder) holder).msgWithPicText);
            // The top divider shows only above the first list row, and that happens only when
            // there is no banner; a recycled holder may carry either state, so both branches set
            // it.
            if (pos == 0 && !hasBanner) {
                ((SingleItemViewHolder) holder).topDivider.setVisibility(View.VISIBLE);
            } else {
                ((SingleItemViewHolder) holder).topDivider.setVisibility(View.GONE);
            }
            ((SingleItemViewHolder) holder).singleItemLayout.setTag(R.id.find_group_data, findItems);
            ((SingleItemViewHolder) holder).singleItemLayout.setTag(R.id.find_group_position, pos);
            ((SingleItemViewHolder) holder).singleItemLayout.setTag(R.id.find_item_position, 0);
            ((SingleItemViewHolder) holder).singleItemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When onMethodEnter returns true, onIntercept is called and the click stops
                    // there; otherwise every path that returns first calls onMethodExit.
                    if (AnnaReceiver.onMethodEnter("com.quasalia.adapter.FindAdapter$1", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quasalia.adapter.FindAdapter$1", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    // A patched click skips handleItemClick but still reports the exit.
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 423, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("com.quasalia.adapter.FindAdapter$1", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    // v is the tagged singleItemLayout, so the tags set above reach
                    // handleItemClick.
                    handleItemClick(v);
                    AnnaReceiver.onMethodExit("com.quasalia.adapter.FindAdapter$1", this, "onClick", new Object[]{v}, "V");
                }
            });
        } else if (holder instanceof MoreItemViewHolder) {
            ((MoreItemViewHolder) holder).moreItemContainer.removeAllViews();
            // Clears the container on every bind, because a recycled holder may still hold
            // children built for another group.
            commonItemView = null;
            dividerView = null;
            titleView = null;
            leftIconView = null;
            msgTipWithTextLayout = null;
            msgTextView = null;
            txtRedCircleTip = null;
            msgTipWithPicLayout = null;
            msgImageView = null;
            picRedCircleTip = null;
            msgWithPicTextView = null;
            // Builds one find_common_item child per item in group order, so child i matches
            // findItems.get(i).
            for (int i = 0; i < findItems.size(); i++) {
                FindItem findItem = findItems.get(i);
                // A null entry ends the whole bind, leaving only the children built before it.
                if (findItem == null) return;
                // Inflated without a parent, so the layout has no params of its own; they are set
                // by hand below.
                commonItemView = LayoutInflater.from(activity).inflate(R.layout.find_common_item, null, false);
                dividerView = commonItemView.findViewById(R.id.vBottomDivider);
                titleView = (TextView) commonItemView.findViewById(R.id.tvItemTitle);
                leftIconView = (ImageView) commonItemView.findViewById(R.id.ivItemLeftIcon);
                msgTipWithTextLayout = (LinearLayout) commonItemView.findViewById(R.id.linMsgTipWithText);
                msgTextView = (TextView) commonItemView.findViewById(R.id.tvMsg);
                txtRedCircleTip = (ImageView) commonItemView.findViewById(R.id.ivTxtRedCircleMsgTip);
                msgTipWithPicLayout = (RelativeLayout) commonItemView.findViewById(R.id.rlMsgTipWithPic);
                msgImageView = (ImageView) commonItemView.findViewById(R.id.ivMsg);
                picRedCircleTip = (ImageView) commonItemView.findViewById(R.id.ivPicRedCircleMsgTip);
                msgWithPicTextView = (TextView) commonItemView.findViewById(R.id.tvMsgWithPic);
                // Every child is full width and fx_item_height tall, with the dimension truncated
                // to whole pixels by the int cast.
                float itemHeight = activity.getResources().getDimension(R.dimen.fx_item_height);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) itemHeight);
                commonItemView.setLayoutParams(layoutParams);
                bindItem(findItem, commonItemView, titleView, leftIconView, msgTipWithTextLayout, msgTextView, txtRedCircleTip, msgTipWithPicLayout, msgImageView, picRedCircleTip, msgWithPicTextView);
                // Only the last child hides its bottom divider. For 3 items, indices 0 and 1 show
                // it and index 2 does not.
                if (findItems.size() - 1 == i) {
                    dividerView.setVisibility(View.GONE);
                } else {
                    dividerView.setVisibility(View.VISIBLE);
                }
                // Each child is tagged with the shared group list, the group index and its own
                // index, so a click can find the exact item.
                commonItemView.setTag(R.id.find_group_data, findItems);
                commonItemView.setTag(R.id.find_group_position, pos);
                commonItemView.setTag(R.id.find_item_position, i);
                commonItemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (AnnaReceiver.onMethodEnter("com.quasalia.adapter.FindAdapter$2", this, "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.quasalia.adapter.FindAdapter$2", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 424, new Class[]{View.class}, Void.TYPE).isSupported) {
                            AnnaReceiver.onMethodExit("com.quasalia.adapter.FindAdapter$2", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        // v is the child view tagged in this pass, not the container.
                        handleItemClick(v);
                        AnnaReceiver.onMethodExit("com.quasalia.adapter.FindAdapter$2", this, "onClick", new Object[]{v}, "V");
                    }
                });
                ((MoreItemViewHolder) holder).moreItemContainer.addView(commonItemView);
            }
        }
    }

    /**
     * Rebuilds the banner on every bind. It stops auto-scroll, empties the layout, sizes the pager
     * from the first banner, sets a fresh BannerPagerAdapter over the whole list, then restarts
     * scrolling and adds the pager back.
     */
    private void bindBanner(LinearLayout parent, RollPagerView pager) {
        if (PatchProxy.proxy(new Object[]{parent, pager}, this, changeQuickRedirect, false, 418, new Class[]{LinearLayout.class, RollPagerView.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no banners the pager is left exactly as it was, still scrolling if it was.
        if (!PriceUtil.isCollectionNotEmpty(bannerList)) return;
        // Scrolling is stopped before the adapter is replaced and restarted only after the new one
        // is set.
        pager.stopAutoScroll();
        parent.removeAllViews();
        Banner banner = bannerList.get(0);
        DisplayUtils2.adjustBannerRollPager(activity, pager, banner);
        bannerAdapter = new BannerPagerAdapter(activity, bannerList, 2);
        pager.setAdapter(bannerAdapter);
        pager.startAutoScroll();
        parent.addView(pager);
    }

    /**
     * Fills one item's views from a FindItem. The same code serves single rows and every child of
     * a multi-item row, so the caller passes each view in. Every branch sets visibility
     * explicitly, because recycled views may hold another item's state.
     */
    private void bindItem(FindItem item, View itemView, TextView titleView, ImageView leftIconView, LinearLayout msgTipWithTextLayout, TextView msgTextView, ImageView txtRedCircleTip, RelativeLayout msgTipWithPicLayout, ImageView msgImageView, ImageView picRedCircleTip, TextView msgWithPicTextView) {
        if (PatchProxy.proxy(new Object[]{item, itemView, titleView, leftIconView, msgTipWithTextLayout, msgTextView, txtRedCircleTip, msgTipWithPicLayout, msgImageView, picRedCircleTip, msgWithPicTextView}, this, changeQuickRedirect, false, 419, new Class[]{FindItem.class, View.class, TextView.class, ImageView.class, LinearLayout.class, TextView.class, ImageView.class, RelativeLayout.class, ImageView.class, ImageView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The row is hidden only when the item's finding type is 6 and the app's channel matches
        // one of the fixed names below; every other case shows it.
        String channel = ChannelUtil.getChannel(activity);
        if (("anzhuoshichang".equals(channel) || "_91".equals(channel) || "xiaomi".equals
                (channel)
                || "baidu".equals(channel) || "baidusem".equals(channel) || "bdcpd"
                .equals(channel)
                || "baiduwm".equals(channel))
                && item.getFindingType() == 6) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        // The name and the icon URL both set leftIconView visibility, and the icon check runs
        // second, so the icon URL decides. A valid name with no icon URL still ends with the icon
        // gone.
        if (PriceUtil.isValidString(item.getName())) {
            leftIconView.setVisibility(View.VISIBLE);
            titleView.setText(item.getName());
        } else {
            leftIconView.setVisibility(View.GONE);
            titleView.setText("");
        }
        if (PriceUtil.isValidString(item.getIconUrl())) {
            leftIconView.setVisibility(View.VISIBLE);
            // Loads the icon stretched to the view in RGB_565, using the application context
            // rather than the activity.
            ImageLoaderUtils.displayImageScaled(item.getIconUrl(), leftIconView, 3, ImageScaleType.EXACTLY_STRETCHED, Bitmap.Config.RGB_565, activity.getApplicationContext());
        } else {
            leftIconView.setVisibility(View.GONE);
        }
        // isRead 1 means read. A read item shows at most the default copy as text, with no red dot
        // and no picture tip, whatever redDot holds.
        if (item.getIsRead() == 1) {//已读
            if (PriceUtil.isValidString(item.getDefaultCopy())) {
                msgTipWithTextLayout.setVisibility(View.VISIBLE);
                msgTipWithPicLayout.setVisibility(View.GONE);
                txtRedCircleTip.setVisibility(View.GONE);
                msgTextView.setVisibility(View.VISIBLE);
                msgTextView.setText(item.getDefaultCopy());
            } else {
                msgTipWithTextLayout.setVisibility(View.GONE);
                msgTipWithPicLayout.setVisibility(View.GONE);
            }
        } else {//未读
            // Unread items take the first tip that fits, in this order: activity copy with image,
            // activity copy alone, image alone, default copy, a bare red dot when redDot is 1, and
            // otherwise no tip.
            if (PriceUtil.isValidString(item.getActivityCopy()) &&
                    PriceUtil.isValidString(item.getImgUrl())) {//带图和活动文案
                bindMsgTip(2, msgTipWithTextLayout, msgTipWithPicLayout, msgTextView, msgImageView, txtRedCircleTip, picRedCircleTip, msgWithPicTextView, item.getActivityCopy(), item.getImgUrl(), item.getRedDot());
            } else if (PriceUtil.isValidString(item.getActivityCopy())) {//没有图片
                bindMsgTip(1, msgTipWithTextLayout, msgTipWithPicLayout, msgTextView, msgImageView, txtRedCircleTip, picRedCircleTip, msgWithPicTextView, item.getActivityCopy(), null, item.getRedDot());
            } else if (PriceUtil.isValidString(item.getImgUrl())) {//只有图片
                bindMsgTip(2, msgTipWithTextLayout, msgTipWithPicLayout, msgTextView, msgImageView, txtRedCircleTip, picRedCircleTip, msgWithPicTextView, null, item.getImgUrl(), item.getRedDot());
            } else if (PriceUtil.isValidString(item.getDefaultCopy())) {//默认文案
                bindMsgTip(1, msgTipWithTextLayout, msgTipWithPicLayout, msgTextView, msgImageView, txtRedCircleTip, picRedCircleTip, msgWithPicTextView, item.getDefaultCopy(), null, item.getRedDot());
            } else if (item.getRedDot() == 1) {
                // The bare red dot reuses the text tip layout with its text hidden.
                msgTipWithTextLayout.setVisibility(View.VISIBLE);
                msgTextView.setVisibility(View.GONE);
                txtRedCircleTip.setVisibility(View.VISIBLE);
                msgTipWithPicLayout.setVisibility(View.GONE);
            } else {
                msgTipWithTextLayout.setVisibility(View.GONE);
                msgTipWithPicLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Type 1 shows the text tip with the message and a red dot only when redDot is 1. Type 2 shows
     * the picture tip, loads picUrl and adds the message as a caption only when it is a valid
     * string. Any other type changes nothing.
     */
    private void bindMsgTip(int type, LinearLayout msgTipWithTextLayout, RelativeLayout msgTipWithPicLayout, TextView msgTextView, ImageView msgImageView, ImageView txtRedCircleTip, ImageView picRedCircleTip, TextView msgWithPicTextView, String message, String picUrl, int redDot) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), msgTipWithTextLayout, msgTipWithPicLayout, msgTextView, msgImageView, txtRedCircleTip, picRedCircleTip, msgWithPicTextView, message, picUrl, new Integer(redDot)}, this, changeQuickRedirect, false, 420, new Class[]{Integer.TYPE, LinearLayout.class, RelativeLayout.class, TextView.class, ImageView.class, ImageView.class, ImageView.class, TextView.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (type == 1) {
            msgTipWithTextLayout.setVisibility(View.VISIBLE);
            msgTipWithPicLayout.setVisibility(View.GONE);
            msgTextView.setVisibility(View.VISIBLE);
            msgTextView.setText(message);
            if (redDot == 1) {
                txtRedCircleTip.setVisibility(View.VISIBLE);
            } else {
                txtRedCircleTip.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            msgTipWithPicLayout.setVisibility(View.VISIBLE);
            msgTipWithTextLayout.setVisibility(View.GONE);
            // The picture branch never reads msgTextView, so image-only tips pass null for the
            // message and the caption is simply hidden.
            ImageLoaderUtils.displayImageWithContext(picUrl, msgImageView, 3, activity.getApplicationContext());
            if (redDot == 1) {
                picRedCircleTip.setVisibility(View.VISIBLE);
            } else {
                picRedCircleTip.setVisibility(View.GONE);
            }
            if (PriceUtil.isValidString(message)) {
                msgWithPicTextView.setVisibility(View.VISIBLE);
                msgWithPicTextView.setText(message);
            } else {
                msgWithPicTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads back the three tags set in onBindViewHolder, clears the clicked item's red dot and
     * marks it read inside the group list. It then refreshes only that row, so bindItem redraws it
     * in its read state.
     */
    private void handleItemClick(View clickedView) {
        if (PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 421, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (clickedView == null) return;
        List<FindItem> findGroup = (List<FindItem>) clickedView.getTag(R.id.find_group_data);
        // Unboxes the position tags directly, so it relies on the clicked view having been tagged
        // in onBindViewHolder.
        int groupPos = (Integer) clickedView.getTag(R.id.find_group_position);
        int itemPos = (Integer) clickedView.getTag(R.id.find_item_position);
        FindItem clickedItem = null;
        // An item index outside the group leaves clickedItem null, and no row is refreshed.
        if (findGroup != null && findGroup.size() > 0 && findGroup.size() > itemPos) {
            clickedItem = findGroup.get(itemPos);
            clickedItem.setRedDot(0);
            clickedItem.setIsRead(1);
            findGroup.set(itemPos, clickedItem);
            // The refresh is skipped when groupPos no longer fits the current group list, for
            // example after updateData shrank it.
            if (findGroups != null && findGroups.size() > 0 && findGroups.size() > groupPos) {
                findGroups.set(groupPos, findGroup);
                // the banner header takes adapter position 0
                notifyItemChanged(hasBanner ? groupPos + 1 : groupPos);
            }
        }
        // itemListener is used without a check, so setOnItemActionListener must be called before
        // any row can be clicked. The listener also runs with a null item when the index did not
        // fit.
        itemListener.onItemClick(clickedView, clickedItem, groupPos, itemPos);
    }

    /**
     * Writes the current group list, with any read and red-dot changes from clicks, back into the
     * detail before returning it. Returns null when no detail is held.
     */
    public FindDetail getFindDetail() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 422, new Class[0], FindDetail.class);
        if (proxyResult.isSupported) {
            return (FindDetail) proxyResult.result;
        }
        if (findDetail != null) {
            findDetail.setFindingDetail(findGroups);
        }
        return findDetail;
    }
    /*
    * 导航监听
    * */

    public void setOnItemActionListener(OnItemActionListener itemAction) {
        // Replaces any earlier listener; only one is kept.
        this.itemListener = itemAction;
    }

    /**
     * Holds the banner layout and the RollPagerView from banner_header; bindBanner rebuilds both
     * on every bind.
     */
    private class BannerViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout bannerLayout;
        public RollPagerView rollPager;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerLayout = (LinearLayout) itemView.findViewById(R.id.mLinBanner);
            rollPager = (RollPagerView) itemView.findViewById(R.id.mAutoScrollViewPager);
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View emptyView) {
            super(emptyView);
        }
    }

    /**
     * Caches each view from find_single_item that bindItem fills, plus the top divider and the
     * clickable row layout.
     */
    private class SingleItemViewHolder extends RecyclerView.ViewHolder {
        public View topDivider;
        public ImageView leftIcon;
        public TextView titleView;
        public ImageView newIcon;

        public LinearLayout tipWithTextLayout;
        public TextView msgText;
        public ImageView txtRedCircleTip;

        public RelativeLayout tipWithPicLayout;
        public ImageView msgImage;
        public ImageView picRedCircleTip;
        public TextView msgWithPicText;

        public LinearLayout singleItemLayout;

        public SingleItemViewHolder(View itemView) {
            super(itemView);
            topDivider = itemView.findViewById(R.id.vSingleItemTopDivider);
            leftIcon = (ImageView) itemView.findViewById(R.id.ivItemLeftIcon);
            titleView = (TextView) itemView.findViewById(R.id.tvItemTitle);
            newIcon = (ImageView) itemView.findViewById(R.id.ivNewIcon);
            tipWithTextLayout = (LinearLayout) itemView.findViewById(R.id.linMsgTipWithText);
            msgText = (TextView) itemView.findViewById(R.id.tvMsg);
            txtRedCircleTip = (ImageView) itemView.findViewById(R.id.ivTxtRedCircleMsgTip);
            tipWithPicLayout = (RelativeLayout) itemView.findViewById(R.id.rlMsgTipWithPic);
            msgImage = (ImageView) itemView.findViewById(R.id.ivMsg);
            msgWithPicText = (TextView) itemView.findViewById(R.id.tvMsgWithPic);
            picRedCircleTip = (ImageView) itemView.findViewById(R.id.ivPicRedCircleMsgTip);
            singleItemLayout = (LinearLayout) itemView.findViewById(R.id.linSingleItem);
        }
    }
    /*
    * 多个itemHolder
    * */
    private class MoreItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Parent that onBindViewHolder empties and refills with one common item per group entry.
         */
        private LinearLayout moreItemContainer;

        public MoreItemViewHolder(View itemView) {
            super(itemView);
            moreItemContainer = (LinearLayout) itemView.findViewById(R.id.linMoreItemContainer);
        }
    }

    /**
     * Receives clicks from handleItemClick, which passes the item's group index and its index
     * within that group.
     */
    public interface OnItemActionListener {
        void onItemClick(View v, FindItem findItem, int sectionGroupPos, int itemPos);

        void onItemLongClick(View v, FindItem findItem, int position, int groupId);
    }
}
