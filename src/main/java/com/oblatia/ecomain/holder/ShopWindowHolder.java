/*
 * Sizes and fills one shop-window row whose view tree is rooted at a DynamicLinearLayout.
 * setColumns, given the row's style, stores a column count and configures shopRoot; bindData then
 * reads the first activity's picture size, works out a width and height per child, and hands them
 * to bindModel. bindModel resizes each ShopWindowChildView in the tree and then binds activities
 * to them in tree order, with the childIndex field as the cursor shared by the recursive pass. The
 * area id from setAreaId and the ObservableTimer from the constructor are passed on to every bound
 * child.
 */
package com.oblatia.ecomain.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.ecobase.manager.ObservableTimer;
import com.oblatia.ecobase.model.ShopWindowActivityModel;
import com.oblatia.ecobase.model.ShopWindowModel;
import com.oblatia.ecobase.view.ShopWindowChildView;
import com.oblatia.ecobase.widget.recycle.BaseViewHolder;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.ui.adapter.ShopWindowAdapter;
import com.oblatia.ecomain.view.DynamicLinearLayout;
import com.oblatia.sdk.core.DeviceUtils2;

import java.util.LinkedList;
import java.util.List;

/**
 * 橱窗 1:商品模式，
 * 2：社区模式
 * <p/>
 * 橱窗样式：1:一行一个，
 * 2:一行两个，第一个大图
 * 3:一行两个，第二个大图
 * 4:一行四个
 * 5:一行两个,第一个大图，第二个图1,1
 * 6:一行三个
 * 7:一行5个
 */
public class ShopWindowHolder extends BaseViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DynamicLinearLayout shopRoot;
    /**
     * columns is only set by setColumns and starts at 0; while it is 0, bindData only binds type 1
     * rows of style 2, 3 or 5.
     */
    private int columns;
    private ObservableTimer manager;
    private long areaId;
    /**
     * childIndex counts ShopWindowChildView children met so far across the whole recursive walk,
     * which picks the next activity to bind.
     */
    private int childIndex;
    private static final int VIEW_TYPE_ONE = 1;
    private static final int VIEW_TYPE_TWO = 2;

    public ShopWindowHolder(View view, ObservableTimer manager) {
        super(view);
        this.manager = manager;
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10083, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        shopRoot = view.findViewById(R.id.shop_root);
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    /**
     * 橱窗 1:商品模式，
     * 2：社区模式
     * <p/>
     * 橱窗样式：1:一行一个，
     * 2:一行两个，第一个大图
     * 3:一行两个，第二个大图
     * 4:一行四个
     * 5:一行两个,第一个大图，第二个图1,1
     * 6:一行三个
     * 7:一行5个
     */
    public void bindData(ShopWindowAdapter adapter, int position, boolean isBottom, int albumNum) {
        if (PatchProxy.proxy(new Object[]{adapter, new Integer(position), new Byte(isBottom ? (byte) 1 : (byte) 0), new Integer(albumNum)}, this, changeQuickRedirect, false, 10084, new Class[]{ShopWindowAdapter.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The cursor is reset on every bind because the same holder is rebound for other
        // positions.
        childIndex = 0;
        ShopWindowModel m = (ShopWindowModel) adapter.getItem(position);

        if (m.activity_list == null || m.activity_list.size() == 0) {
            return;
        }
        // 坑爹 会有数据结果 为null
        List<ShopWindowActivityModel> activities = m.activity_list;
        if (activities == null || activities.size() == 0) {
            return;
        }
        ShopWindowActivityModel s = activities.get(0);
        int[] wh = null;
        if (s != null) {
            // 获取picWidth，picHeight
            wh = ImageUrlUtil.parseWidthHeight(s.picture_url);
        } else {
            return;
        }
        if (wh == null || wh.length != 2) {
            return;
        }
        // 获取item view 宽高
        float itemWidth = 0f;
        float itemHeight = 0f;
        // Every size below starts from the full screen width, with nothing taken off for padding.
        float layoutWidth = (float) DeviceUtils2.getScreenWidth(getContext());

        // Rows of any other type skip this switch, so itemHeight stays 0 and only the column width
        // further down is applied.
        if (m.type == 1) { // 商品
            switch (m.style) {
                case VIEW_TYPE_ONE:
                    // 1:一行一个，
                    itemWidth = layoutWidth;
                    // Height keeps the picture's aspect ratio, e.g. a 300 by 400 picture on a 1080
                    // px screen gives 1080 by 1440.
                    itemHeight = ((float) wh[1] * itemWidth / wh[0]);
                    break;
                case VIEW_TYPE_TWO:
                    // 2:一行两个，第一个大图
                case 3:
                    // 3:一行两个，第二个大图
                case 5:
                    // 5:一行两个,第一个大图，第二个图1,1
                    // 获取子item宽度
                    if (activities.size() > 1) {
                        ShopWindowActivityModel secondActivity = activities.get(1);
                        if (secondActivity != null) {
                            int[] secondSize = ImageUrlUtil.parseWidthHeight(secondActivity.picture_url);
                            if (secondSize != null && secondSize.length == 2) {
                                // The first child's share of the screen follows the two pictures'
                                // widths: with widths 600 and 300 on a 1080 px screen it gets 600
                                // * 1080 / 900 = 720, and resizeChildren later gives a style 2
                                // sibling the remaining 360. With fewer than two activities or a
                                // null second one, itemWidth stays 0 and so does itemHeight.
                                itemWidth = (wh[0] * layoutWidth) / (wh[0] + secondSize[0]);
                            } else {
                                itemWidth = 0f;
                            }
                        }
                    }
                    itemHeight = ((float) wh[1] * itemWidth / wh[0]);
                    // These styles bind here and return, so the column-based width below never
                    // overrides the proportional split.
                    bindModel(m, itemWidth, itemHeight, position, isBottom, albumNum);
                    return;
                case 4:
                    // 4:一行四个
                    itemWidth = (layoutWidth / 4);
                    // E.g. a 300 by 400 picture on a 1080 px screen gives cells of 270 by 360.
                    itemHeight = ((float) wh[1] * itemWidth / wh[0]);
                    break;
                case 6:
                    // 6:一行三个
                    itemWidth = (layoutWidth / 3);
                    itemHeight = ((float) wh[1] * itemWidth / wh[0]);
                    break;
                case 7:
                    // 7:一行5个
                    itemWidth = (layoutWidth / 5);
                    itemHeight = ((float) wh[1] * itemWidth / wh[0]);
                    break;
                default:
                    break;
            }
        }
        // For the remaining styles the width is recomputed as screen width divided by columns in
        // integer arithmetic (1082 / 4 gives 270), while the height worked out above is kept.
        if (columns > 0) {
            itemWidth = DeviceUtils2.getScreenWidth(getContext()) / columns;
            bindModel(m, itemWidth, itemHeight, position, isBottom, albumNum);
        }
    }

    private void bindModel(ShopWindowModel m, float itemWidth, float itemHeight, int groupPosition, boolean isBottom, int albumNum) {
        if (PatchProxy.proxy(new Object[]{m, new Float(itemWidth), new Float(itemHeight), new Integer(groupPosition), new Byte(isBottom ? (byte) 1 : (byte) 0), new Integer(albumNum)}, this, changeQuickRedirect, false, 10085, new Class[]{ShopWindowModel.class, Float.TYPE, Float.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (m.activity_list == null || m.activity_list.size() == 0) {
            return;
        }

        // Dynamic 设置宽高
        resizeChildren(m.style, shopRoot, itemWidth, itemHeight);
        shopRoot.requestLayout();
        bindChildren(shopRoot, m, groupPosition, isBottom, albumNum);
    }

    /**
     * 绑定数据
     *
     * @param groupPosition 组
     */
    private void bindChildren(ViewGroup parentView, ShopWindowModel m, int groupPosition, boolean isBottom, int albumNum) {
        if (PatchProxy.proxy(new Object[]{parentView, m, new Integer(groupPosition), new Byte(isBottom ? (byte) 1 : (byte) 0), new Integer(albumNum)}, this, changeQuickRedirect, false, 10086, new Class[]{ViewGroup.class, ShopWindowModel.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        LinkedList<ShopWindowActivityModel> list = m.activity_list;
        int count = parentView.getChildCount();
        // The walk is depth first in child order: a ShopWindowChildView takes the activity at
        // childIndex, and any other child is cast to ViewGroup and walked recursively, so nested
        // children are numbered before later siblings.
        for (int i = 0; i < count; i++) {
            View child = parentView.getChildAt(i);
            if (child instanceof ShopWindowChildView) {
                if (childIndex < list.size()) {
                    ShopWindowActivityModel activityModel = list.get(childIndex);
                    ShopWindowChildView v = (ShopWindowChildView) child;
                    ShopWindowChildView.ChildParams param = new ShopWindowChildView.ChildParams();
                    param.areaId = areaId;
                    param.manager = manager;
                    param.groupPosition = groupPosition;
                    param.windowId = m.id;
                    param.isBottom = isBottom;
                    param.albumNum = albumNum;
                    // The index passed is the child's position within its own parent, not
                    // childIndex.
                    v.bindData(param, activityModel, i);
                }
                // childIndex advances even when the list has run out, so child views beyond the
                // last activity are not bound.
                childIndex++;
            } else {
                bindChildren((ViewGroup) child, m, groupPosition, isBottom, albumNum);
            }
        }
    }

    /**
     * dynamicLayout 设置宽高
     */
    private void resizeChildren(int viewType, ViewGroup parent, float width, float height) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewType), parent, new Float(width), new Float(height)}, this, changeQuickRedirect, false, 10087, new Class[]{Integer.TYPE, ViewGroup.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ShopWindowChildView) {
                ShopWindowChildView view = (ShopWindowChildView) child;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                // For style 2 every child other than the first in its parent gets the screen width
                // minus width, so two cells fill the row; all other children get width itself.
                if (viewType == VIEW_TYPE_TWO && i != 0) {
                    layoutParams.width = (int) (DeviceUtils2.getScreenWidth(getContext()) - width);
                } else {
                    layoutParams.width = (int) width;
                }
                layoutParams.height = (int) height;
                view.setLayoutParams(layoutParams);
            } else if (child instanceof DynamicLinearLayout) {
                DynamicLinearLayout dynamicLinearLayout = (DynamicLinearLayout) child;
                if (dynamicLinearLayout.getOrientation() == LinearLayout.HORIZONTAL) { // 横向，值为width
                    // A horizontal nested layout halves the width and keeps the height; a vertical
                    // one gives the rest of the screen width and half the height, e.g. 720 by 480
                    // on a 1080 px screen gives 360 by 240. Children of other types are not
                    // resized.
                    resizeChildren(viewType, dynamicLinearLayout, width / 2, height);
                } else {
                    resizeChildren(viewType, dynamicLinearLayout, (int) (DeviceUtils2.getScreenWidth(getContext()) - width), height / 2);
                }
            }
        }
    }

    /**
     * setColumns must run before bindData for any style that relies on columns. Styles 3 and 5
     * configure shopRoot through setStyle rather than a column count; an unknown style returns
     * with columns and shopRoot unchanged.
     */
    public void setColumns(int viewType) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 10088, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        switch (viewType) {
            case VIEW_TYPE_ONE: // 一行1个
                columns = 1;
                shopRoot.setColumnCount(1);
                return;
            case VIEW_TYPE_TWO: // 一行2个，第一个大图
                columns = 2;
                shopRoot.setColumnCount(2);
                return;
            case 3: // 一行2个，第二个大图
                columns = 2;
                shopRoot.setStyle(3);
                return;
            case 5: // 一行2个，第一个大图，第二个图1,1
                columns = 2;
                shopRoot.setStyle(5);
                return;
            case 4: // 一行4个
                columns = 4;
                shopRoot.setColumnCount(4);
                return;
            case 6: // 一行3个
                break;
            case 7: // 一行5个
                columns = 5;
                shopRoot.setColumnCount(5);
                return;
            default:
                return;
        }
        // 样式6走到这里，设为三列
        columns = 3;
        shopRoot.setColumnCount(3);
    }
}
