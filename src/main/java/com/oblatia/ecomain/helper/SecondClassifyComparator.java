/*
 * Orders SecondClassifyItemModel items by one of four sort types fixed at construction. Each type
 * compares a chain of fields, moving to the next field only when the current ones are equal and
 * ending with the larger id first. compare casts its raw Object arguments, so any other element
 * type throws ClassCastException. Only the price type reads the descending flag, and only for its
 * first key.
 */
package com.oblatia.ecomain.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecomain.model.SecondClassifyModle;
import com.oblatia.ecomain.model.SecondClassifyModle.SecondClassifyItemModel;

import java.util.Comparator;

public class SecondClassifyComparator implements Comparator {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 排序类型 （0 综合 1 品牌特卖 2 新品推荐 3 价格）
     */
    private int sortType;
    /**
     * 排序规则
     */
    private boolean descending = false;
    /**
     * 排序类型 综合
     */
    private static final int SORT_ORDERS = 0;

    /**
     * 排序类型 品牌特卖
     */
    private static final int SORT_BRAND_AREA = 1;

    /**
     * 排序类型 新品推荐
     */
    private static final int SORT_PAGE_VIEWS = 2;

    /**
     * 排序类型 价格
     */
    private static final int SORT_PRICE = 3;

    /**
     * Uses ascending price order when the type is SORT_PRICE.
     */
    public SecondClassifyComparator(int type) {
        sortType = type;
    }

    /**
     * descending reverses only the primary price comparison of SORT_PRICE; the other types ignore
     * it.
     */
    public SecondClassifyComparator(int type, boolean descending) {
        sortType = type;
        this.descending = descending;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareModels((SecondClassifyItemModel) lhs, (SecondClassifyItemModel) rhs);
    }

    public int compareModels(SecondClassifyItemModel left, SecondClassifyItemModel right) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{left, right}, this, patchRedirect, false, 11942, new Class[]{SecondClassifyModle.SecondClassifyItemModel.class, SecondClassifyModle.SecondClassifyItemModel.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // Dispatches on sortType. An unknown type makes every pair equal, so a stable sort keeps
        // the input order.
        if (sortType == SecondClassifyComparator.SORT_ORDERS) {
            return compareByOrderCount(left, right);

        } else if (sortType == SecondClassifyComparator.SORT_BRAND_AREA) {
            return compareByBrandArea(left, right);

        } else if (sortType == SecondClassifyComparator.SORT_PAGE_VIEWS) {
            return compareByPageView(left, right);

        } else if (sortType == SecondClassifyComparator.SORT_PRICE) {
            return compareByPrice(left, right);
        }

        return 0;
    }

    private int compareByOrderCount(final SecondClassifyItemModel left, final SecondClassifyItemModel right) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{left, right}, this, patchRedirect, false, 11943, new Class[]{SecondClassifyModle.SecondClassifyItemModel.class, SecondClassifyModle.SecondClassifyItemModel.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // Order count descending, then page views descending, then VIP price ascending, then id
        // descending. For example, counts 5 and 3 give Integer(3).compareTo(5) = -1, so the item
        // with 5 comes first.
        if (left.tb_order_count == right.tb_order_count) {
            if (left.page_view == right.page_view) {
                if (left.vip_price == right.vip_price) {
                    return ((Long) right.id).compareTo(left.id);
                } else {
                    return ((Double) left.vip_price).compareTo((Double) right.vip_price);
                }
            } else {
                return ((Integer) right.page_view).compareTo(left.page_view);
            }
        } else {
            return ((Integer) right.tb_order_count).compareTo(left.tb_order_count);
        }
    }

    private int compareByBrandArea(final SecondClassifyItemModel left, final SecondClassifyItemModel right) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{left, right}, this, patchRedirect, false, 11944, new Class[]{SecondClassifyModle.SecondClassifyItemModel.class, SecondClassifyModle.SecondClassifyItemModel.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // Brand-area start time, brand-area ordinal, item start time, item ordinal and id, each
        // descending, so later starts and higher ordinals come first.
        if (left.brand_area_start_at == right.brand_area_start_at) {
            if (left.brand_area_ordinal == right.brand_area_ordinal) {
                if (left.item_start_at == right.item_start_at) {
                    if (left.item_ordinal == right.item_ordinal) {
                        return ((Long) right.id).compareTo(left.id);
                    } else {
                        return ((Long) right.item_ordinal).compareTo(left.item_ordinal);
                    }
                } else {
                    return ((Long) right.item_start_at).compareTo(left.item_start_at);
                }
            } else {
                return ((Integer) right.brand_area_ordinal).compareTo(left.brand_area_ordinal);
            }
        } else {
            return ((Long) right.brand_area_start_at).compareTo(left.brand_area_start_at);
        }
    }

    private int compareByPageView(final SecondClassifyItemModel left, final SecondClassifyItemModel right) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{left, right}, this, patchRedirect, false, 11945, new Class[]{SecondClassifyModle.SecondClassifyItemModel.class, SecondClassifyModle.SecondClassifyItemModel.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }


        // Page views descending, then order count descending, then VIP price ascending, then id
        // descending.
        if (left.page_view == right.page_view) {
            if (left.tb_order_count == right.tb_order_count) {
                if (left.vip_price == right.vip_price) {
                    return ((Long) right.id).compareTo(left.id);
                } else {
                    return ((Double) left.vip_price).compareTo((Double) right.vip_price);
                }
            } else {
                return ((Integer) right.tb_order_count).compareTo(left.tb_order_count);
            }
        } else {
            return ((Integer) right.page_view).compareTo(left.page_view);
        }
    }

    private int compareByPrice(final SecondClassifyItemModel left, final SecondClassifyItemModel right) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{left, right}, this, patchRedirect, false, 11946, new Class[]{SecondClassifyModle.SecondClassifyItemModel.class, SecondClassifyModle.SecondClassifyItemModel.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }


        // On a price tie, order count, page views and id are each compared descending, whatever
        // the descending flag is.
        if (left.vip_price == right.vip_price) {
            if (left.tb_order_count == right.tb_order_count) {
                if (left.page_view == right.page_view) {
                    return ((Long) right.id).compareTo(left.id);
                } else {
                    return ((Integer) right.page_view).compareTo(left.page_view);
                }
            } else {
                return ((Integer) right.tb_order_count).compareTo(left.tb_order_count);
            }
        } else {
            // Price 9.9 against 19.9 returns -1 when ascending and 1 when descending, so the
            // cheaper item comes first only in ascending order.
            if (descending) {
                return ((Double) right.vip_price).compareTo((Double) left.vip_price);
            } else {
                return ((Double) left.vip_price).compareTo((Double) right.vip_price);
            }
        }
    }
}
