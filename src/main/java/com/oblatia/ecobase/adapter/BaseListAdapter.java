/*
 * Backs a ListView-style adapter with its own copy of the items, creating one ItemHolder per new
 * row view and reusing it from the view's tag when a row is recycled. Subclasses supply
 * createViewHolder, and bindViewHolder hands each item to the holder's bindData. setData and
 * setDataPair replace or extend the list and then notify observers, while getData exposes the very
 * list the adapter reads. Each patched method first asks PatchProxy whether a registered redirect
 * handles the call and, if so, returns that result instead of running its own body.
 */
package com.oblatia.ecobase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.viewholder.ItemHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseStatAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_DEFAULT = 0;
    /**
     * The constructor fills this list and never sets it to null, so the null checks below only
     * matter if a subclass assigns it.
     */
    protected List<T> dataList;
    protected Context context;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> data) {
        this.dataList = new ArrayList<>();
        this.context = context;
        // Copies the caller's items, so later edits to that list do not reach the adapter; a null
        // list makes addAll throw.
        this.dataList.addAll(data);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8008,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 8009, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return dataList == null ? 0 : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                changeQuickRedirect, false, 8010, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ItemHolder<T> holder = null;
        // A new row gets a holder whose item view becomes the row and carries the holder as its
        // tag; a recycled row already has one, so the cast assumes every convertView came from
        // this adapter.
        if (convertView == null) {
            holder = createViewHolder(context, position);
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder<T>) convertView.getTag();
        }
        // The position indexes dataList directly, so it must be below getCount.
        bindViewHolder(holder, dataList.get(position), position);
        return convertView;
    }

    public abstract ItemHolder<T> createViewHolder(Context context, int type);

    public void bindViewHolder(ItemHolder<T> holder, T data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 8011,
                new Class[]{ItemHolder.class, Object.class, int.class}, void.class).isSupported) {
            return;
        }
        holder.bindData(data);
    }

    public void setData(boolean append, List<T> data) {
        if (PatchProxy.proxy(new Object[]{new Byte(append ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect,
                false, 8012, new Class[]{boolean.class, List.class}, void.class).isSupported) {
            return;
        }
        // Appending keeps the existing rows, replacing empties the list first; either way a null
        // data list makes addAll throw.
        if (append) {
            dataList.addAll(data);
        } else {
            dataList.clear();
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setDataPair(boolean append,List<T> data1,List<T> data2) {
        if (PatchProxy.proxy(new Object[]{new Byte(append ? (byte) 1 : (byte) 0), data1, data2}, this,
                changeQuickRedirect, false, 8013, new Class[]{boolean.class, List.class, List.class},
                void.class).isSupported) {
            return;
        }
        // Null or empty lists are skipped and data2 always lands after data1; appending ends with
        // notifyDataSetChanged, replacing with notifyDataSetInvalidated.
        if (append) {
            if(data1!=null&&data1.size()>0) {
                dataList.addAll(data1);
            }
            if(data2!=null&&data2.size()>0){
                dataList.addAll(data2);
            }
            notifyDataSetChanged();
        } else {
            dataList.clear();
            if(data1!=null&&data1.size()>0){
                dataList.addAll(data1);
            }
            if(data2!=null&&data2.size()>0){
                dataList.addAll(data2);
            }
            notifyDataSetInvalidated();
        }
    }

    /**
     * Returns the live list, not a copy, so edits made through it send no notification.
     */
    public List<T> getData() {
        return dataList;
    }

    /**
     * Empties the list without notifying observers, so the list view only refreshes on a later
     * notify.
     */
    public void clearData(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8014, new Class[0],
                void.class).isSupported) {
            return;
        }
        dataList.clear();
    }
}
