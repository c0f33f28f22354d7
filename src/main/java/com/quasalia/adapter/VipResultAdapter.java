/*
 * Specializes ProductRecommandAdapter for search results. It fixes the tab type to "2", prepares a
 * VIP badge drawable, and hands item clicks to a caller-supplied ItemClickListener without calling
 * the base click handling. replaceResults appends search results to the inherited items list, or
 * on a new search clears that list first, and then redraws.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;

import com.quasalia.entity.Recommand;
import com.quasalia.entity.SearchResultData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class VipResultAdapter extends ProductRecommandAdapter {

    public static ChangeQuickRedirect redirect;
    private ItemClickListener listener;
    private boolean superUser;

    public VipResultAdapter(Activity activity, List<Recommand> items, int columnCount, ItemClickListener listener) {
        super(activity, items, null, columnCount);
        setTabType("2");
        this.listener = listener;
        // vipDrawable is an inherited field. A drawable draws nothing until it has bounds, so the
        // next line sets them to its own minimum width and height.
        vipDrawable = ResourcesCompat.getDrawable(activity.getResources(), com.quasalia.R.drawable.search_result_vip, null);
        vipDrawable.setBounds(0, 0, vipDrawable.getMinimumWidth(), vipDrawable.getMinimumHeight());
    }

    @Override
    public void onRecommandClick(@NonNull Recommand currentRecommand, int position) {
        if(redirect != null && PatchProxy.isSupport(new Object[]{currentRecommand, new Integer(position)}, this, redirect, false, 547, new Class[]{Recommand.class, Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[]{currentRecommand, new Integer(position)}, this, redirect, false, 547, new Class[]{Recommand.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // With no listener, the click is dropped.
        if (listener != null) {
            listener.onClickItem(currentRecommand, position);
        }
    }


    /**
     * Whether the searching user is a super (VIP) user, as the search result reports it.
     */
    public void setSuperUser(boolean superUser) {
        this.superUser = superUser;
    }

    /*for search result*/
    public interface ItemClickListener {
        /**
         * The second argument receives the position passed to onRecommandClick.
         */
        void onClickItem(Recommand recommand, int itemCount);
    }

    public void replaceResults(List<SearchResultData.ResultBean> recommands, boolean isNewSearch) {
        if(redirect != null && PatchProxy.isSupport(new Object[]{recommands, new Byte(isNewSearch?(byte)1:(byte)0)}, this, redirect, false, 548, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[]{recommands, new Byte(isNewSearch?(byte)1:(byte)0)}, this, redirect, false, 548, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Null or empty results change nothing, even on a new search, so the previous results stay
        // on screen.
        if (recommands != null && recommands.size() > 0) {
            if (isNewSearch) {
                items.clear();
            }
            // New results go at the end of the list, after the old results or, on a new search,
            // into the cleared list.
            items.addAll(items.size(), recommands);
            notifyDataSetChanged();
        }
    }

}
