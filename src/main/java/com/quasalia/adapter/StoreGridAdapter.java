/*
 * Renders a grid of Store cells plus one trailing cell that shows an add icon and a fixed title,
 * so the grid always has at least one cell. Each store cell loads the store's icon and shows its
 * benefit text, with cells sized from the screen width, and in edit mode later cells play an
 * animation. A shared flag disables every cell, and a progress dialog is kept in loadingDialog
 * until releaseDialog drops it.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.Store;
import com.quasalia.utils.BitmapUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.DisplayUtils2;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.PriceUtil;
import com.talvotix.entity.Result;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class StoreGridAdapter extends BaseAdapter {
    /**
     * Held by reference: clearStores empties this same list object, which is the one the caller
     * passed to the constructor or setStores.
     */
    private List<Store> stores;
    private LayoutInflater inflater;
    private boolean itemsDisabled;
    private Context context;
    /**
     * Created once on first show and reused; releaseDialog drops it so the next show builds a new
     * one.
     */
    private Dialog loadingDialog;
    private boolean editMode;
    
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Redrawing the grid rebinds every cell, so in edit mode cells past index 13 play their
     * animation.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public StoreGridAdapter(Context context, List<Store> csStores) {
        inflater = LayoutInflater.from(context);
        this.stores = csStores;
        this.context = context;
    }
    
    public void setStores(ArrayList<Store> dataSet){
        stores = dataSet;
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        // One more than the store count for the trailing add cell; a null list still gives that
        // single cell. Example: 5 stores give 6 cells, positions 0 to 4 are stores and 5 is the
        // add cell.
        return  stores != null ? stores.size()+1 : 1;
    }

    @Override public Object getItem(int position) {
        // The trailing position returns the string "null" instead of a Store, so callers must
        // check the type before casting.
        return  position != stores.size() ? stores.get(position) : "null";
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public boolean areAllItemsEnabled() {
        return !itemsDisabled;
    }

    public boolean isItemsDisabled() {
        return itemsDisabled;
    }

    public void setItemsDisabled(boolean itemsDisabled) {
        this.itemsDisabled = itemsDisabled;
    }

    @Override public boolean isEnabled(int position) {
        // Same answer for every position, the add cell included.
        return !itemsDisabled;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        StoreViewHolder storeViewHolder;
        if (convertView!=null&&convertView.getTag()==null){
            storeViewHolder=(StoreViewHolder) convertView.getTag();
        }else{
            int width = DisplayUtils2.getScreenWidth(context);
            storeViewHolder=new StoreViewHolder();
            convertView=inflater.inflate(R.layout.item_store_grid, null);
            storeViewHolder.quasaliaContainer = (FrameLayout) convertView.findViewById(R.id.gl_store_quasalia); 
            storeViewHolder.selectorView = (ImageView) convertView.findViewById(R.id.img_allstore_selector);
            storeViewHolder.benefitView = (TextView) convertView.findViewById(R.id.tv_quasalia_benefit);
            storeViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_quasalia);
            storeViewHolder.logoView = (ImageView) convertView.findViewById(R.id.iv_store_logo);
            // Both the container and the selector overlay fill the cell width and get a height of
            // two ninths of the screen width, e.g. 240 px on a 1080 px screen.
            storeViewHolder.quasaliaContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,(width*2)/9));
            storeViewHolder.selectorView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,(width*2)/9));
            convertView.setTag(storeViewHolder);
         }
        bindView(position, storeViewHolder, convertView);
        return convertView;
    }
    
    
    private void bindView( int position, final StoreViewHolder storeViewHolder,
            View convertView) {
        // Positions inside the list are stores; everything else, including every position when the
        // list is null, becomes the add cell.
        if (stores!=null&&position<stores.size()){
            int width = DisplayUtils2.getScreenWidth(context);
            // The logo is sized to one sixth by one twelfth of the screen width, 180 by 90 px at
            // 1080 px wide, on every bind because the add-cell branch sets a different size.
            storeViewHolder.logoView.setLayoutParams(new LinearLayout.LayoutParams(width/6,width/12));
            Store store = stores.get(position);
            // Only positions 14 and above animate in edit mode; the first fourteen cells stay
            // still.
            if (editMode &&position>13){
                Animation anim= AnimationUtils.loadAnimation(context, R.anim.tran_del_bussiness);  
                convertView.startAnimation(anim);
            }
            if (PriceUtil.isValidString(store.getIcon())){
                // Icon URLs containing that literal Chinese text have it replaced with its UTF-8
                // percent-encoding before loading; if encoding throws, the icon is not loaded and
                // the stack trace is printed.
                if(store.getIcon().contains("淘宝网")){
                    try {
                        String mName =URLEncoder.encode("淘宝网","utf-8");
                        ImageLoaderUtils.displayImageWithContext(store.getIcon().replace("淘宝网", mName), storeViewHolder.logoView, 6, context.getApplicationContext());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else{
                    ImageLoaderUtils.displayImageWithContext(store.getIcon(), storeViewHolder.logoView, 6, context.getApplicationContext());
                }
            }
            storeViewHolder.benefitView.setText(store.getRoughlyFh());
        } 
        else
        {
            int width = DisplayUtils2.getScreenWidth(context);
            // The add icon is smaller and centered: width/9 by width/13, which is 120 by 83 px at
            // 1080 px wide after integer division.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/9,width/13);
            params.gravity = Gravity.CENTER;
            storeViewHolder.logoView.setLayoutParams(params);
            // The add cell hides the benefit text and shows a fixed title instead of store
            // details.
            Bitmap iconBmp = BitmapUtil.decodeRawResource(context, R.drawable.search_resort_add);
            storeViewHolder.logoView.setImageBitmap(iconBmp);
            storeViewHolder.benefitView.setVisibility(View.GONE);
            storeViewHolder.titleView.setText("全部商城");
        }
    } 
    
    private class StoreViewHolder{
        
        FrameLayout quasaliaContainer;

        ImageView selectorView;
        
        public ImageView logoView;
        
        public TextView benefitView;
        
        public TextView titleView;
        
    }
    private void deleteStore(final int position) {
        if (!NetUtil.isNetworkAvailable(context)) {
            return;
        }
        final Store store = stores.get(position);
        String url = ApiConfig.getInstance().getRemoveMallUrl();
        RequestParams params = new RequestParams();
        params.put("IdentityCode", store.getIdentityCode());
         HttpClientUtil.getInstance().get(context, url, params,
                 new AsyncHttpResponseHandler(){
             
            @Override
            public void onStart() {
                showDeletingDialog();
            }         
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    byte[] responseBody) {
                dismissDeletingDialog();
                if (PriceUtil.hasBytes(responseBody)){
                    String result = new String(responseBody);
                    if (PriceUtil.isValidString(result)){
                        Logger.debug("removeMall:"+result);
                        Result r = JsonUtil.fromJson(result, Result.class);
                         if( r.getRt()==1){
                             stores.remove(position);
                             editMode = false;
                             notifyDataSetChanged();
                         }
                    }
                }
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers,
                    byte[] responseBody, Throwable error) {
                dismissDeletingDialog();
            }
            
        });
    }
    
    private void showDeletingDialog(){
        if (loadingDialog==null){
            loadingDialog = DialogUtil.showProgressDialog(context, context.getString(R.string.deleting), false);
        }
        // context must be an Activity here, since it is cast for the isFinishing check; the dialog
        // is not shown once the activity is finishing or while it is already visible.
        if (!((Activity) context).isFinishing()&&!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }
    
    private void dismissDeletingDialog(){
        // Does nothing when no dialog exists or it is already hidden.
        if (loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
    
    public void releaseDialog(){
        dismissDeletingDialog();
        // Dropping the reference makes the next showDeletingDialog create a fresh dialog.
        loadingDialog = null;
    }
    
    public void clearStores(){
        // A null list is left as is, but the grid is still refreshed and then shows only the add
        // cell.
        if (stores!=null){
            stores.clear();
        }
        notifyDataSetChanged();
    }
}
