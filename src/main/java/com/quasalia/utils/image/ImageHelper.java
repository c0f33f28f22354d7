/*
 * Loads a URL or drawable resource into an ImageView by forwarding to ImageLoader2, with each
 * method fixing the context, default drawable or transform that ImageLoader2 receives. Every
 * method first offers its arguments to PatchProxy; when that call reports isSupported, a loaded
 * patch has handled the call and the method returns without loading. Most methods take their
 * context from QuasaliaApplication.getInstance().getApp(), while the two that build a
 * RoundedCornerTransform use ApplicationHolder.getApplication(). The only shared state is the
 * static changeQuickRedirect field.
 */
package com.quasalia.utils.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.library.util.glide.ImageLoader2;
import com.library.util.glide.transform.RoundedCornerTransform;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.core.ApplicationHolder;

/**
 *图片加载
 */
public class ImageHelper {

    /**
     * Read by every PatchProxy.proxy call below; the normal body runs only when that call reports
     * isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 默认加载图片
     */
    public static void loadImage(String logo,ImageView view) {
        // The Object array carries the live arguments and the Class array the declared parameter
        // types, in the same order. Each method passes its own distinct number (5273 here, 5274 in
        // the next), so a new method written this way needs a new number and matching arrays.
        if (PatchProxy.proxy(new Object[]{logo, view}, null, changeQuickRedirect, true, 5273, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            // A patch has already run in place of this body, so nothing is loaded here.
            return;
        }
        // R.drawable.cgf_10new is the default drawable handed to ImageLoader2 with the URL;
        // loadImageCropped and loadImageWithListener pass the same one.
        ImageLoader2.loadImage(QuasaliaApplication.getInstance().getApp(), logo, view, R.drawable.cgf_10new);
    }

    /**
     * 按圆角变换加载图片，只处理上方两个角
     */
    public static void loadImageSized(String logo,ImageView view, int width, int height){
        // The ints are boxed for the Object array while the Class array names Integer.TYPE, so the
        // signature given matches the primitive int parameters.
        if (PatchProxy.proxy(new Object[]{logo, view, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 5274, new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // width fills the first two values of RoundedCornerTransform and the last two are 0;
        // height is not used by the transform and goes to ImageLoader2 separately. For width 12
        // and height 200 the transform is (12, 12, 0, 0) followed by centerCrop.
        ImageLoader2.loadWithTransformation(ApplicationHolder.getApplication(),logo,view, height, new RoundedCornerTransform(width, width, 0, 0).centerCrop());
    }

    public static void loadRoundedImage(String logo,ImageView view, int width, int height){
        if (PatchProxy.proxy(new Object[]{logo, view, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 5275, new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as loadImageSized except that all four transform values are width, so width 8 gives
        // (8, 8, 8, 8).
        ImageLoader2.loadWithTransformation(ApplicationHolder.getApplication(),logo,view, height, new RoundedCornerTransform(width, width, width, width).centerCrop());
    }

    public static void loadImageResource(ImageView view, int id){
        if (PatchProxy.proxy(new Object[]{view, new Integer(id)}, null, changeQuickRedirect, true, 5276, new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Takes a local drawable id instead of a URL, so no default drawable is passed.
        ImageLoader2.loadResource(QuasaliaApplication.getInstance().getApp(), view, id);
    }

    public static void loadImageWithPlaceholder(String logo,ImageView view, int placeholderResId) {
        if (PatchProxy.proxy(new Object[]{logo, view, new Integer(placeholderResId)}, null, changeQuickRedirect, true, 5277, new Class[]{String.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Two drawable ids reach ImageLoader2.loadTransformed: the fixed
        // native_search_result_def_goods_pic first and then the caller's placeholderResId; what
        // each is used for is decided inside ImageLoader2.
        ImageLoader2.loadTransformed(QuasaliaApplication.getInstance().getApp(), logo, view, R.drawable.native_search_result_def_goods_pic, placeholderResId);
    }

    public static void loadDefaultBackground(String logo,ImageView view) {
        if (PatchProxy.proxy(new Object[]{logo, view}, null, changeQuickRedirect, true, 5278, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same call shape as loadImage, differing only in the fixed drawable
        // nav_pb_three_default_bg.
        ImageLoader2.loadImage(QuasaliaApplication.getInstance().getApp(), logo, view, R.drawable.nav_pb_three_default_bg);
    }

    public static void loadImageCropped(String logo,ImageView view) {
        if (PatchProxy.proxy(new Object[]{logo, view}, null, changeQuickRedirect, true, 5279, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls ImageLoader2.loadPlaceholder with the same drawable as loadImage; no cropping is
        // done in this class.
        ImageLoader2.loadPlaceholder(QuasaliaApplication.getInstance().getApp(), logo, view, R.drawable.cgf_10new);
    }

    /**
     * 带请求监听加载图片
     */
    public static void loadImageWithListener(String logo, ImageView view, RequestListener<Drawable> listener) {
        if (PatchProxy.proxy(new Object[]{logo, view, listener}, null, changeQuickRedirect, true, 5280, new Class[]{String.class, ImageView.class, RequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // listener is forwarded as given, together with the default drawable, so which of its
        // callbacks fire is up to ImageLoader2.loadWithRequestListener.
        ImageLoader2.loadWithRequestListener(QuasaliaApplication.getInstance().getApp(), logo, view, R.drawable.cgf_10new, listener);
    }

    public static void loadImageNoPlaceholder(String logo,ImageView view){
        if (PatchProxy.proxy(new Object[]{logo, view}, null, changeQuickRedirect, true, 5281, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only context, URL and view are passed, so no drawable id reaches ImageLoader2 on this
        // path.
        ImageLoader2.loadImmediate(QuasaliaApplication.getInstance().getApp(), logo, view);
    }

    public static void loadImageScaled(String logo, ImageView view,int cropWidth,int cropHeight) {
        if (PatchProxy.proxy(new Object[]{logo, view, new Integer(cropWidth), new Integer(cropHeight)}, null, changeQuickRedirect, true, 5282, new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // cropWidth and cropHeight go unchanged to ImageLoader2.loadThumbnail; no sizes are
        // computed here.
        ImageLoader2.loadThumbnail(QuasaliaApplication.getInstance().getApp(), logo, view, cropWidth, cropHeight);
    }

    /**
     * 加载分类图片
     * 
     * @param logo 图片URL
     * @param view 目标ImageView
     */
    public static void loadCategoryImage(String logo,ImageView view) {
        if (PatchProxy.proxy(new Object[]{logo, view}, null, changeQuickRedirect, true, 5283, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Like loadImage, but with image_category_button as the drawable.
        ImageLoader2.loadDefault(QuasaliaApplication.getInstance().getApp(), logo, view, R.drawable.image_category_button);
    }

    public static void loadImageWithRadius(String logo,ImageView view,int radius) {
        if (PatchProxy.proxy(new Object[]{logo, view, new Integer(radius)}, null, changeQuickRedirect, true, 5284, new Class[]{String.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // radius is forwarded unchanged to ImageLoader2.loadCenterCrop; no transform is built
        // here.
        ImageLoader2.loadCenterCrop(QuasaliaApplication.getInstance().getApp(), logo, view, radius);
    }

    public static void loadImageWithCorner(String logo,ImageView view,int radius) {
        if (PatchProxy.proxy(new Object[]{logo, view, new Integer(radius)}, null, changeQuickRedirect, true, 5285, new Class[]{String.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // radius is forwarded unchanged to ImageLoader2.loadGifOnly, which decides how it is used.
        ImageLoader2.loadGifOnly(QuasaliaApplication.getInstance().getApp(), logo, view, radius);
    }

    public static void loadImageWithBlur(String logo,ImageView view,int blurRadius) {
        if (PatchProxy.proxy(new Object[]{logo, view, new Integer(blurRadius)}, null, changeQuickRedirect, true, 5286, new Class[]{String.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // blurRadius is forwarded unchanged to ImageLoader2.loadWithFallback.
        ImageLoader2.loadWithFallback(QuasaliaApplication.getInstance().getApp(), logo, view, blurRadius);
    }

    /**
     * 加载图片，不带回调
     */
    public static void loadImageWithOptions(String logo, ImageView view, int width, int height) {
        if (PatchProxy.proxy(new Object[]{logo, view, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 5287, new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through the public loadImageWithCallback with a null callback, so that method's own
        // PatchProxy check also runs and a patch of it changes this call as well.
        loadImageWithCallback(logo, view, width, height, null);
    }

    /**
     * 加载图片 - 带回调
     * 
     * @param logo 图片URL
     * @param view 目标ImageView
     * @param callback 加载回调
     */
    public static void loadImageWithCallback(String logo, ImageView view, int width, int height, final ImageLoadCallback callback) {
        if (PatchProxy.proxy(new Object[]{logo, view, new Integer(width), new Integer(height), callback}, null, changeQuickRedirect, true, 5288, new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE, ImageLoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The conditional yields callback itself in both branches, so a null callback reaches
        // ImageLoader2.loadScaledToWidth as null; width and height pass through unchanged.
        ImageLoader2.loadScaledToWidth(QuasaliaApplication.getInstance().getApp(), logo, view, width, height, callback != null ? callback : null);
    }

    /**
     * 加载图片 - 带回调
     * 
     * @param logo 图片URL
     * @param view 目标ImageView
     * @param callback 加载回调
     */
    public static void loadImageWithTransform(String logo, ImageView view, int quality, int targetWidth, int radius, final ImageLoadCallback callback) {
        if (PatchProxy.proxy(new Object[]{logo, view, new Integer(quality), new Integer(targetWidth), new Integer(radius), callback}, null, changeQuickRedirect, true, 5289, new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, ImageLoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // quality, targetWidth and radius pass through in that order to
        // ImageLoader2.loadSizedWithCallback, with callback forwarded as in loadImageWithCallback.
        ImageLoader2.loadSizedWithCallback(QuasaliaApplication.getInstance().getApp(), logo, view, quality, targetWidth, radius, callback != null ? callback : null);
    }

    public static void loadImageCircle(String logo, ImageView view, int targetWidth, int targetHeight) {
        if (PatchProxy.proxy(new Object[]{logo, view, new Integer(targetWidth), new Integer(targetHeight)}, null, changeQuickRedirect, true, 5290, new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // targetWidth and targetHeight go unchanged to ImageLoader2.loadScaledToHeight.
        ImageLoader2.loadScaledToHeight(QuasaliaApplication.getInstance().getApp(), logo, view, targetWidth, targetHeight);
    }

    public static void loadImageWithBorder(String logo, ImageView view, int borderWidth, int radius) {
        if (PatchProxy.proxy(new Object[]{logo, view, new Integer(borderWidth), new Integer(radius)}, null, changeQuickRedirect, true, 5291, new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // borderWidth and radius go unchanged, in that order, to ImageLoader2.loadFixedWidth.
        ImageLoader2.loadFixedWidth(QuasaliaApplication.getInstance().getApp(), logo, view, borderWidth, radius);
    }

    /**
     * 图片加载回调接口
     */
    public interface ImageLoadCallback extends ImageLoader2.ResourceCallback {
    }
}
