/*
 * Singleton router that maps a URL path to a sale-module fragment. createFragment parses the URL,
 * collects its parameters into a map, adds the full URL, its path and a JSON form of its
 * parameters, and then dispatches on the path. Every branch turns the map into fragment arguments
 * via buildArguments. Unknown paths and the default route both end at the channel fragment, whose
 * concrete class is chosen by the shared flowChannelEnabled flag. Because there is a single
 * instance, that flag applies to every caller.
 */
package com.oblatia.ecomain.ui.router;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.ui.EcoEmbedPadWebFragment;
import com.oblatia.ecobase.ui.EcoEmbedWebViewFragment;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecomain.ui.TodaySaleHuodongFragment;
import com.oblatia.ecomain.ui.sale.FlowChannelFragment;
import com.oblatia.ecomain.ui.sale.SaleBrandFragment;
import com.oblatia.ecomain.ui.sale.SaleChannelFragment;
import com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;

import java.util.Map;

import org.json.JSONObject;

public class FragmentRouter extends AbstractFragmentRouter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly. The private constructor makes getInstance the only way in, and it is the
     * method AbstractFragmentRouter.getDefault invokes by name.
     */
    private static final FragmentRouter instance = new FragmentRouter();
    /**
     * Read only when a channel fragment is created, so changing it affects fragments created
     * afterwards, not ones already built.
     */
    private boolean flowChannelEnabled;
    public boolean getFlowChannelEnabled() {
        return flowChannelEnabled;
    }

    public void setFlowChannelEnabled(boolean flowChannelEnabled) {
        this.flowChannelEnabled = flowChannelEnabled;
    }

    private FragmentRouter() {
    }

    public static FragmentRouter getInstance() {
        return instance;
    }

    @Override
    public Fragment createFragment(String redirectUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{redirectUrl}, this, changeQuickRedirect, false, 11019, new Class[]{String.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }else{
            Uri uri = Uri.parse(redirectUrl);
            // The switch below needs a non-null path, since switching on a null String throws.
            String path = uri.getPath();
            Map<String, String> hashMap = ParamUtils.parseParamsSorted(redirectUrl);

            // These puts overwrite any query parameter with the same name, so the three keys below
            // always carry the router's values.
            hashMap.put("redirect_url", redirectUrl);
            hashMap.put("uri-call-path", path);
            // If building the JSON fails, the error is only printed; uri-call-param is then absent
            // and routing still continues.
            try {
                hashMap.put("uri-call-param", new JSONObject(WebViewUrlUitl.getParamMap(uri)).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Fragment fragment = null;
            // For example, path "/brand" yields a SaleBrandFragment, and "/ebweb", "/webview" and
            // "/web" all share createWebFragment. Any other path, including the root, falls back
            // to a channel fragment.
            switch (path) {
                case "/sale/channel":
                    fragment = createChannelFragment(hashMap);
                    break;
                case "/brand":
                    fragment = createBrandFragment(hashMap);
                    break;
                case "/sale/session":
                    fragment = createSpecialFragment(hashMap);
                    break;
                case "/sale/activity":
                    fragment = createActivityFragment(hashMap);
                    break;
                case "/ebweb":
                    fragment = createWebFragment(hashMap);
                    break;
                case "/webview":
                    fragment = createWebFragment(hashMap);
                    break;
                case "/web":
                    fragment = createWebFragment(hashMap);
                    break;
                default:
                    fragment = createChannelFragment(hashMap);
                    break;
            }
            return fragment;
        }
    }

    @Override
    public Fragment createDefaultFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11020, new Class[0], Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }else{
            // With a null map, buildArguments returns an empty Bundle, so the default channel
            // fragment starts with no arguments.
            return createChannelFragment(null);
        }
    }

    private Fragment createSpecialFragment(Map<String, String> hashMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hashMap}, this, changeQuickRedirect, false, 11021, new Class[]{Map.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        } else {
            // Forces the value to "false" and overrides any value the URL carried.
            hashMap.put("is_show_next_brand_button", "false");
            Bundle bundle = buildArguments(hashMap);
            return SpecialTabCategoryMainFragment.newInstance(bundle, true);
        }
    }

    private EcoBaseFragment createChannelFragment(Map<String, String> hashMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hashMap}, this, changeQuickRedirect, false, 11022, new Class[]{Map.class}, EcoBaseFragment.class);
        if (result.isSupported) {
            return (EcoBaseFragment) result.result;
        }else {
            // The flag picks FlowChannelFragment over SaleChannelFragment; both receive the same
            // arguments.
            if (getFlowChannelEnabled()) {
                return FlowChannelFragment.newInstance(buildArguments(hashMap));
            }
            return SaleChannelFragment.newInstance(buildArguments(hashMap));
        }
    }

    private EcoBaseFragment createBrandFragment(Map<String, String> hashMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hashMap}, this, changeQuickRedirect, false, 11023, new Class[]{Map.class}, EcoBaseFragment.class);
        if (result.isSupported) {
            return (EcoBaseFragment) result.result;
        }else{
            return SaleBrandFragment.newInstance(
                    buildArguments(hashMap));
        }
    }

    private TodaySaleHuodongFragment createActivityFragment(Map<String, String> hashMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hashMap}, this, changeQuickRedirect, false, 11024, new Class[]{Map.class}, TodaySaleHuodongFragment.class);
        if (result.isSupported) {
            return (TodaySaleHuodongFragment) result.result;
        }else {
            return TodaySaleHuodongFragment.newInstance(buildArguments(hashMap), true);
        }
    }

    private EcoEmbedWebViewFragment createEmbedWebFragment(Map<String, String> hashMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hashMap}, this, changeQuickRedirect, false, 11025, new Class[]{Map.class}, EcoEmbedWebViewFragment.class);
        if (result.isSupported) {
            return (EcoEmbedWebViewFragment) result.result;
        }else{
            return EcoEmbedWebViewFragment.newInstance(buildArguments(hashMap));
        }
    }

    private EcoEmbedPadWebFragment createEmbedPadWebFragment(Map<String, String> hashMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hashMap}, this, changeQuickRedirect, false, 11026, new Class[]{Map.class}, EcoEmbedPadWebFragment.class);
        if (result.isSupported) {
            return (EcoEmbedPadWebFragment) result.result;
        }else{
            return EcoEmbedPadWebFragment.newInstance(buildArguments(hashMap));
        }
    }

    private EcoEmbedWebViewFragment createWebFragment(Map<String, String> hashMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hashMap}, this, changeQuickRedirect, false, 11027, new Class[]{Map.class}, EcoEmbedWebViewFragment.class);
        if (result.isSupported) {
            return (EcoEmbedWebViewFragment) result.result;
        }else{
            //redirect_url 含 padding 时用 embedPadWebFragment，否则用 embedWebFragment
            if(!TextUtils.isEmpty(hashMap.get("redirect_url")) && hashMap.get("redirect_url").contains("padding")){
                // The match is on the substring anywhere in the full URL, path and query included.
                // Returning the pad fragment from this method compiles only because
                // EcoEmbedPadWebFragment is an EcoEmbedWebViewFragment.
                return createEmbedPadWebFragment(hashMap);
            }else {
                return createEmbedWebFragment(hashMap);
            }
        }
    }
}
