/*
 * Shows an image inside a TextView's text, starting with the placeholder resource and replacing it
 * with a bitmap that is either decoded from a drawable resource or fetched from a URL through
 * Glide, scaled to a fixed pixel height. getDrawable starts the load while bitmapLoaded is false.
 * setDrawableBitmap, or applyPlaceholder on failure, then writes the new drawable into ImageSpan's
 * private mDrawable field by reflection and clears DynamicDrawableSpan's cached reference. Each
 * sets bitmapLoaded and re-sets the TextView's text so the span is measured and drawn again. draw
 * centres the current drawable on the text line.
 */
package com.quasalia.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.library.util.glide.ImageLoader2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

/**
 * 用于在文字中显示多样式的文字及资源图片
 */

public class AsyncImageSpan extends ImageSpan {
    /**
     * Redirect hook handed to PatchProxy.proxy at the start of the methods below; when a proxy
     * call reports isSupported, the method returns that result, or returns early, instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of the Context for resources and Glide, and the view whose text is re-set to refresh
     * the span once a drawable is installed.
     */
    private TextView textView;
    private String imageUrl;
    /**
     * Target height in pixels; loaded bitmaps are scaled so their height equals this, keeping the
     * aspect ratio.
     */
    private int imageHeight;
    /**
     * Once true, getDrawable stops starting loads and returns whatever drawable was installed.
     */
    private boolean bitmapLoaded;
    /**
     * A nonzero value selects the local decode path in getDrawable; 0 selects the URL path.
     */
    private int resourceId = 0;
    /**
     * Also passed to super, so ImageSpan shows this resource until a loaded bitmap replaces it;
     * applyPlaceholder reloads it on failure.
     */
    private int placeholderResId;

    /**
     * Resource-backed span; a dimenImageHight of 0 or less falls back to px2dp_30, whose pixel
     * value getDimension returns and the cast truncates.
     */
    public AsyncImageSpan(Context context, int resourceId, TextView textView, int resId, int dimenImageHight) {
        super(context, resId);
        this.resourceId = resourceId;
        this.textView = textView;
        this.placeholderResId = resId;
        if (dimenImageHight > 0) {
            imageHeight = dimenImageHight;
        } else {
            imageHeight = (int) QuasaliaApplication.getInstance().getApp().getResources().getDimension(R.dimen.px2dp_30);
        }
    }

    /**
     * URL-backed span; resourceId stays 0, so getDrawable takes the Glide path, and the default
     * height is px2dp_32.
     */
    public AsyncImageSpan(Context context, String imageUrl, TextView textView, int resId, int dimenImageHight) {
        super(context, resId);
        this.imageUrl = imageUrl;
        this.textView = textView;
        this.placeholderResId = resId;
        if (dimenImageHight > 0) {
            imageHeight = dimenImageHight;
        } else {
            imageHeight = (int) QuasaliaApplication.getInstance().getApp().getResources().getDimension(R.dimen.px2dp_32);
        }
    }

    @Override
    public Drawable getDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5799, new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        if (!bitmapLoaded) {
            if (resourceId != 0) {
                try {
                    // A missing resource throws here and falls back to the placeholder;
                    // setDrawableBitmap catches its own exceptions, so failures inside it never
                    // reach this catch.
                    Bitmap bitmap = BitmapFactory.decodeResource(textView.getContext().getResources(), resourceId);
                    setDrawableBitmap(bitmap);
                } catch (Exception e) {
                    applyPlaceholder();
                    e.printStackTrace();
                    return super.getDrawable();
                }
            } else {
                // The request is asynchronous, so this call still returns the placeholder; when
                // the bitmap arrives, setDrawableBitmap installs it and the text refresh calls
                // getDrawable again, which skips loading because bitmapLoaded is now true.
                ImageLoader2.getRequestManager(textView.getContext())
                        .asBitmap()
                        .load(imageUrl)
                        .listener(new RequestListener<Bitmap>() {

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{e, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5805, new Class[]{GlideException.class, Object.class, Target.class, boolean.class}, boolean.class);
                                if (result.isSupported) {
                                    return (Boolean) result.result;
                                } else {
                                    applyPlaceholder();
                                    // Returning false leaves the failure to Glide's normal
                                    // handling on the target after the placeholder is applied.
                                    return false;
                                }
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets the bitmap continue on to the SimpleTarget
                                // below, which installs it.
                                return false;
                            }

                        })
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (!PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 5804, new Class[]{Bitmap.class, Transition.class}, void.class).isSupported) {
                                    setDrawableBitmap(resource);
                                }
                            }
                        });
            }
        }
        // ImageSpan returns mDrawable when set, so after either installer has run this is the
        // loaded bitmap or the placeholder.
        return super.getDrawable();
    }

    private void setDrawableBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5800, new Class[]{Bitmap.class}, void.class).isSupported) {
            return;
        }
        try {
            Resources resources = this.textView.getContext().getResources();

            // Scaling happens before wrapping, so the drawable's size follows imageHeight rather
            // than the source bitmap.
            Bitmap scaleBitmap = scaleBitmap(bitmap, imageHeight);
            BitmapDrawable d = new BitmapDrawable(resources, scaleBitmap);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

            // The field names must match the platform's private fields; if either lookup fails,
            // the catch below leaves bitmapLoaded false and the next getDrawable tries again.
            Field sDrawable = ImageSpan.class.getDeclaredField("mDrawable");
            sDrawable.setAccessible(true);
            sDrawable.set(this, d);
            // cancel weak reference from superclass
            Field sDrawableRef = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
            sDrawableRef.setAccessible(true);
            sDrawableRef.set(this, null);

            // Set only after both fields are written, so a partial reflection failure does not
            // stop later retries.
            bitmapLoaded = true;

            // trigger text span update
            textView.setText(textView.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when loading fails: it installs the placeholder with zero-size bounds, so the span
     * measures zero width and draws nothing, instead of showing the default-sized placeholder.
     */
    private void applyPlaceholder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5801, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            BitmapDrawable drawable = (BitmapDrawable) ActivityCompat.getDrawable(this.textView.getContext().getApplicationContext(), placeholderResId);
            drawable.setBounds(0, 0, 0, 0);

            Field sDrawable = ImageSpan.class.getDeclaredField("mDrawable");
            sDrawable.setAccessible(true);
            sDrawable.set(this, drawable);

            // cancel weak reference from superclass
            Field sDrawableRef = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
            sDrawableRef.setAccessible(true);
            sDrawableRef.set(this, null);

            bitmapLoaded = true;

            // trigger text span update
            textView.setText(textView.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses getDrawable directly rather than the cached drawable, so drawing can itself start a
     * load while bitmapLoaded is false. Example: with baseline y 100, ascent -40, descent 10 and a
     * 30px-tall drawable, the text midpoint is (110 + 60) / 2 = 85 and transY is 85 - 15 = 70, so
     * the image spans 70 to 100.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (!PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 5802, new Class[]{Canvas.class, CharSequence.class, int.class, int.class, float.class, int.class, int.class, int.class, Paint.class}, void.class).isSupported) {
            Drawable b = getDrawable();
            canvas.save();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int transY = ((y + fm.descent + y + fm.ascent) / 2) - b.getBounds().bottom / 2;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }


    }

    /**
     * 按比例缩放图片
     *
     * @param origin 原图
     * @return 新的bitmap
     */
    public static Bitmap scaleBitmap(@NonNull Bitmap origin, int height) {
        // Static, so the proxy call passes null as the receiver and true for the static flag.
        // Example: a 200x100 bitmap with height 30 gives ratio 0.3 and a filtered 60x30 result.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{origin, new Integer(height)}, null, changeQuickRedirect, true, 5803, new Class[]{Bitmap.class, int.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            int width = origin.getWidth();
            int oldHeight = origin.getHeight();
            float ratio = height / (float) oldHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            return Bitmap.createBitmap(origin, 0, 0, width, oldHeight, matrix, true);
        }
    }
}
