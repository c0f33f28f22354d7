/*
 * Fills a grid with mall logo images from a list of BannerMall entries, one ImageView per cell.
 * The constructor sizes the logos once from the list length and the device width. getView then
 * inflates or reuses a cell, applies that size to newly inflated cells and loads the entry's image
 * URL. An itemsDisabled flag, set from outside, makes every cell report as not clickable. Several
 * methods first ask PatchProxy and return its result instead when it reports isSupported.
 */
package com.quasalia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quasalia.R;
import com.quasalia.entity.BannerMall;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MallGridAdapter extends BaseAdapter {
	public static ChangeQuickRedirect patchRedirect;
	private List<BannerMall> mallList;
	private LayoutInflater inflater;
	/**
	 * Shared by every newly inflated logo view. It stays null when the list was null or empty at
	 * construction, so the logo keeps the size from its layout.
	 */
	private RelativeLayout.LayoutParams layoutParams;
	private Context context;
	private boolean itemsDisabled;
	public MallGridAdapter(Context context, List<BannerMall> mallList){
		inflater = LayoutInflater.from(context);
		this.mallList = mallList;
		this.context = context;
		calculateLayoutParams();
	}

	/**
	 * Divides the device width by the column count, capped at four, and takes the height from the
	 * fixed 140:188 ratio. For example, 1080 px with 5 entries gives 270 px wide and round(270 ×
	 * 0.7447) = 201 px high. A single entry keeps the full width.
	 */
	private void calculateLayoutParams() {
		if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 465, new Class[0], Void.TYPE).isSupported && this.mallList != null && this.mallList.size() > 0) {
			int mallItemCount = this.mallList.size();
			double itemProportion = Double.valueOf(140).doubleValue() / Double.valueOf(188).doubleValue();
			int devWidth = Session.newInstance(this.context).getDevWidth();
			if (mallItemCount >= 4) {
				devWidth /= 4;
			} else if (mallItemCount == 3) {
				devWidth /= 3;
			} else if (mallItemCount == 2) {
				devWidth /= 2;
			}
			int itemHeight = Math.round((float) devWidth * (float) itemProportion);
			layoutParams = new RelativeLayout.LayoutParams(devWidth, itemHeight);
		}
		}

	/**
	 * Replaces the list and redraws, but logo size keeps the value computed from the constructor's
	 * list, because calculateLayoutParams runs only from the constructor.
	 */
	public void setMallList(ArrayList<BannerMall> mallList) {
		if (!PatchProxy.proxy(new Object[]{mallList}, this, patchRedirect, false, 466, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
			this.mallList = mallList;
			this.notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 467, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		} else {
			return this.mallList != null ? this.mallList.size() : 0;
		}
	}

	@Override
	public Object getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 468, new Class[]{Integer.TYPE}, Object.class);
		if (result.isSupported) {
			return result.result;
		} else {
			// Throws if the list is null or the position is out of range; getCount bounds the
			// positions the framework asks for.
			return this.mallList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public boolean areAllItemsEnabled() {
		// areAllItemsEnabled and isEnabled report the same flag, so disabling applies to every
		// cell at once and position is ignored.
		return !this.itemsDisabled;
	}

	public boolean isItemsDisabled() {
		return this.itemsDisabled;
	}

	public void setItemsDisabled(boolean itemsDisabled) {
		this.itemsDisabled = itemsDisabled;
	}

	@Override
	public boolean isEnabled(int position) {
		return !this.itemsDisabled;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(postion), convertView, parent}, this, patchRedirect, false, 469, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		return result.isSupported ? (View) result.result : this.getConvertView(postion, convertView, parent);
	}

	private View getConvertView(int position, View convertView, ViewGroup parent) {
		MallGridAdapter.ViewHolder peopleHolder;
		// A recycled view without a ViewHolder tag is not reused but replaced by a fresh
		// inflation.
		if (convertView != null && convertView.getTag() != null) {
			peopleHolder = (MallGridAdapter.ViewHolder) convertView.getTag();
		} else {
			peopleHolder = new MallGridAdapter.ViewHolder();
			// Inflated without a parent, so the XML root's layout attributes are not applied. The
			// logo's size comes from layoutParams when that is set.
			convertView = this.inflater.inflate(R.layout.item_mall_grid, (ViewGroup) null, false);
			peopleHolder.logo = (ImageView) convertView.findViewById(R.id.iv_store_logo);
			if (this.layoutParams != null) {
				// Applied only at inflation; recycled cells keep the size they got then.
				peopleHolder.logo.setLayoutParams(this.layoutParams);
			}

			convertView.setTag(peopleHolder);
		}

		this.bindLogo(position, peopleHolder, convertView);
		return convertView;
	}

	private void bindLogo(int position, MallGridAdapter.ViewHolder holder, View convertView) {
		if (!PatchProxy.proxy(new Object[]{new Integer(position), holder, convertView}, this, patchRedirect, false, 470, new Class[]{Integer.TYPE, MallGridAdapter.ViewHolder.class, View.class}, Void.TYPE).isSupported) {
			// Positions beyond the current list load nothing, leaving a recycled logo showing
			// whatever it last displayed.
			if (position < this.mallList.size()) {
				BannerMall mall = this.mallList.get(position);
				// Nothing is loaded when PriceUtil.isValidString rejects the URL.
				if (PriceUtil.isValidString(mall.getImgUrl())) {
					// the non-ASCII mall name inside the URL has to be percent-encoded before loading
					if (mall.getImgUrl().contains("淘宝网")) {
						try {
							// UTF-8 is a charset every Java platform must support, so the catch
							// below is not expected to run. Every occurrence of the segment is
							// replaced with its encoded form.
							String name = URLEncoder.encode("淘宝网", "utf-8");
							// RGB_565 stores two bytes per pixel, half of ARGB_8888. The loader
							// receives the application context rather than the adapter's context.
							ImageLoaderUtils.displayImageScaled(mall.getImgUrl().replace("淘宝网", name), holder.logo, 3, ImageScaleType.EXACTLY_STRETCHED, Bitmap.Config.RGB_565, this.context.getApplicationContext());
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						ImageLoaderUtils.displayImageScaled(mall.getImgUrl(), holder.logo, 3, ImageScaleType.EXACTLY_STRETCHED, Bitmap.Config.RGB_565, this.context.getApplicationContext());
					}
				}
			}

		}
	}

	/**
	 * Caches the logo lookup in the cell's tag so recycled cells skip findViewById.
	 */
	private class ViewHolder {
		public ImageView logo;

		private ViewHolder() {
		}

	}

}
