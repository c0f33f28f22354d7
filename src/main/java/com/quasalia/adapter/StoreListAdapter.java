/*
 * Backs a sticky-header store list. Each row shows the store name, "返还 " followed by the rough
 * return text, and the logo. The first character of getSortLetters serves as both the header id
 * and the section number. getHeaderView labels a group with the sort letters of the row at the
 * given position. getPositionForSection scans the rows in order for the first store whose
 * uppercased first letter matches. Each method first asks PatchProxy and returns its result when
 * supported.
 */
package com.quasalia.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.quasalia.R;
import com.quasalia.entity.Store;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 商家列表Adapter
 */
public class StoreListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private List<Store> stores;
    private Dialog dialog;

    private String token;

    public StoreListAdapter(Context context, List<Store> list) {
        this.context = context;
        this.stores = list;
        // The token is read once here and is not refreshed if the login changes later.
        token = Session.newInstance(context).getToken();
    }

    public void setStores(List<Store> stores) {
        if (!PatchProxy.proxy(new Object[]{stores}, this, changeQuickRedirect, false, 652, new Class[]{List.class}, Void.TYPE).isSupported) {
            this.stores = stores;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 653, new Class[0], Integer.TYPE);
        // A null list counts as zero rows.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : stores != null ? stores.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 654, new Class[]{Integer.TYPE}, Object.class);
        // An empty list yields null; otherwise the store at i is returned directly.
        return proxy.isSupported ? proxy.result : stores.size() != 0 ? stores.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 655, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        StoreViewHolder storeViewHolder;

        // Rows are recycled: a new one inflates item_store and keeps its views in a
        // StoreViewHolder stored in the row's tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_store, null);
            storeViewHolder = new StoreViewHolder(convertView);
            convertView.setTag(storeViewHolder);
        } else {
            storeViewHolder = (StoreViewHolder) convertView.getTag();
        }

        bindStoreView(position, storeViewHolder);

        return convertView;
    }

    private void bindStoreView(final int position, StoreViewHolder storeViewHolder) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), storeViewHolder}, this, changeQuickRedirect, false, 656, new Class[]{Integer.TYPE, StoreViewHolder.class}, Void.TYPE).isSupported) {
            final Store store = stores.get(position);
            int section = getSectionForPosition(position);
            storeViewHolder.storeName.setText(store.getBusinessName());
            // The "返还 " label is joined with the rough return text as given, with no formatting of
            // its own.
            storeViewHolder.benefitText.setText("返还 " + store.getRoughlyFh());
            // No image request is made for an invalid icon string; the ImageView is cleared so a
            // recycled row does not keep another store's logo.
            if (PriceUtil.isValidString(store.getIcon())) {
                ImageLoaderUtils.displayImageWithContext(store.getIcon(), storeViewHolder.logo, 3, context.getApplicationContext());
            } else {
                storeViewHolder.logo.setImageDrawable(null);
            }
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 657, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        HeaderHolder headerHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.stricky_header, null);
            headerHolder = new HeaderHolder(convertView);
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderHolder) convertView.getTag();
        }
        // Joining with "" means a null sort-letters value shows as the text "null".
        headerHolder.catalog.setText(stores.get(position).getSortLetters() + "");//头部标题
        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 658, new Class[]{Integer.TYPE}, Long.TYPE);
        // The header id is the character code of the first sort letter, not uppercased: "B..."
        // gives 66 and "b..." gives 98. Adjacent rows with equal ids share one header.
        return proxy.isSupported ? ((Long) proxy.result).longValue() : stores.get(i).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        // No section objects are offered.
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 659, new Class[]{Integer.TYPE}, Integer.TYPE);
        // Uses the same character code as getHeaderId, so the section number equals the header id.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : stores.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(section)}, this, changeQuickRedirect, false, 660, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Example: section 66 matches the first store whose sort letters begin with "b" or "B",
        // since only this side is uppercased. The method returns -1 when no store matches.
        for (int i = 0; i < getCount(); i++) {
            if (stores.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    private String toSectionLetter(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 661, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Trims the key and uppercases its first character. A–Z is kept, so " apple" gives "A";
        // anything else, such as "9lives", gives "#". A key that is empty after trimming makes
        // substring throw.
        String sectionLetter = key.trim().substring(0, 1).toUpperCase();
        if (sectionLetter.matches("[A-Z]")) {
            return sectionLetter;
        }
        return "#";
    }

    /**
     * Caches the three row views, so findViewById runs only when a row is inflated.
     */
    private final class StoreViewHolder {

        TextView storeName;
        TextView benefitText;
        ImageView logo;

        public StoreViewHolder(View view) {
            storeName = (TextView) view.findViewById(R.id.tv_store_name);
            benefitText = (TextView) view.findViewById(R.id.tv_quasalia_benefit);
            logo = (ImageView) view.findViewById(R.id.iv_store_logo);
        }
    }


    /**
     * Holds the header's catalog TextView for reuse.
     */
    private class HeaderHolder{
        TextView catalog;
        public HeaderHolder(View view) {
            catalog = (TextView) view.findViewById(R.id.tvCatalog);
        }
    }

}
