package com.oblatia.framework.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MarketUtil {

	public static ArrayList<String> getMarketPackages(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 18160, new Class[]{Context.class}, ArrayList.class);
		if (result.isSupported) {
			return (ArrayList) result.result;
		} else {
			ArrayList<String> packageNameList = new ArrayList<String>();
			// A null context yields an empty list rather than null, so callers can iterate without
			// checking.
			if (context == null)
				return packageNameList;
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_APP_MARKET);
			PackageManager pm = context.getPackageManager();
			List<ResolveInfo> list = null;
			// With flags 0, activities without CATEGORY_DEFAULT are included too, so a store whose
			// market activity is not a default one still appears.
			list = pm.queryIntentActivities(intent, 0);
			if (list == null || list.size() == 0) {
				return packageNameList;
			}
			int length = list.size();
			// A package with several market activities is added once per activity, so the list can
			// contain duplicates.
			for (int i = 0; i < length; i++) {
				ResolveInfo ri = list.get(i);
				String packageName = "";
				// If activityInfo cannot be read, the name stays empty and that entry is skipped
				// instead of failing the whole list.
				try {
					packageName = ri.activityInfo.packageName;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!TextUtils.isEmpty(packageName)) {
					packageNameList.add(packageName);
				}
			}

			return packageNameList;
		}
	}

	public static ArrayList<String> filterInstalledMarkets(Context context, ArrayList<String> pkgList) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pkgList}, null, quickRedirect, true, 18161, new Class[]{Context.class, ArrayList.class}, ArrayList.class);
		if (result.isSupported) {
			return (ArrayList) result.result;
		} else {
			ArrayList<String> installedMarketList = new ArrayList<String>();
			if (context == null || pkgList == null || pkgList.size() == 0)
				return installedMarketList;
			PackageManager pm = context.getPackageManager();
			// On newer Android versions, package visibility rules can hide packages from this
			// list, and a hidden store then counts as not installed.
			List<PackageInfo> packages = pm.getInstalledPackages(0);
			int packageSize = packages.size();
			String[] array = pkgList.toArray(new String[pkgList.size()]);
			int arrayLength = array.length;
			// Results follow pkgList order, not install order, and each entry adds at most one
			// item because the inner scan breaks on the first match; a name repeated in pkgList is
			// added again. The cost is list size times installed count, for example 5 names
			// against 300 packages is up to 1500 comparisons.
			for (int i = 0; i < arrayLength; i++) {
				for (int j = 0; j < packageSize; j++) {
					String localPackage = array[i];
					String name = "";
					// A package whose applicationInfo cannot be read leaves name empty, which
					// never matches.
					try {
						name = packages.get(j).applicationInfo.packageName;
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (!TextUtils.isEmpty(name) && name.equals(localPackage)) {
						installedMarketList.add(name);
						break;
					}
				}

			}
			return installedMarketList;
		}
	}

	public static void openMarketDetail(Context context, String targetMarketPackageName) {
		if (!PatchProxy.proxy(new Object[]{context, targetMarketPackageName}, null, quickRedirect, true, 18162, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
			// The argument fills the id query parameter, so it names the app whose page is shown;
			// no package is set, so any app that handles market Uris may answer.
			Uri uri = Uri.parse("market://details?id=" + targetMarketPackageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK allows starting from a non-Activity context such as the Application.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public static Intent createMarketIntent(Context context, String pkgName, String marketPkgName) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pkgName, marketPkgName}, null, quickRedirect, true, 18163, new Class[]{Context.class, String.class, String.class}, Intent.class);
		if (result.isSupported) {
			return (Intent) result.result;
		} else {
			Intent intent = null;
			try {
				// An empty or null pkgName leaves intent null, so callers must check the result
				// before starting it.
				if (!TextUtils.isEmpty(pkgName)) {
					Uri uri = Uri.parse("market://details?id=" + pkgName);
					intent = new Intent(Intent.ACTION_VIEW, uri);
					if (!TextUtils.isEmpty(marketPkgName)) {
						// setPackage restricts the intent to that one store; if the store is
						// absent, startActivity throws ActivityNotFoundException, which
						// filterInstalledMarkets can help avoid.
						intent.setPackage(marketPkgName);
					}
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return intent;
		}
	}

	public static ChangeQuickRedirect quickRedirect;
}
