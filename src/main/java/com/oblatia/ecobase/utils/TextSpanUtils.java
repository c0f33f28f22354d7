/*
 * Puts labels in front of TextView text and loads images into views. setPrefixLabel wraps the
 * prefix in a RoundedTextSpan. setImageLabel and setRemoteLabel prepend two spaces and obtain a
 * bitmap: a resource with text drawn on it by drawTextOnBitmap, or an image from ImageLoader2.
 * They scale that bitmap to the TextView's text size with scaleBitmap and cover the first space
 * with a BitmapSpan; on failure both fall back to the plain text. loadImageIntoView uses the same
 * loader but places the result as a TextView's left drawable or an ImageView's image.
 */
package com.oblatia.ecobase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.oblatia.ecobase.R;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.loader.BaseImageLoader;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;

public class TextSpanUtils {

    /**
     * 自定义标签范围类型
     */
    public static int typeOne = 0x01;
    public static int typeTwo = 0x02;

    /**
     * 给TextView设置前缀自定义标签(圆角背景)
     *
     * @param tv              文本控件
     * @param text            文本内容
     * @param prefix          前缀
     * @param spanWidth       自定义span的宽度
     * @param spanTextColor   自定义span文字颜色
     * @param spanBgResColor  自定义span背景色
     */
    public static void setPrefixLabel(Context context, TextView tv, String text, String prefix,
                                      int spanWidth, int spanTextColor, int spanBgResColor) {
        // The span covers only the prefix characters, so the inserted space stays outside it as a
        // gap. Prefix "NEW" and text "Item" give "NEW Item" with the span on 0..3.
        String textWithBlank = prefix + " " + text;
        SpannableStringBuilder spannable = new SpannableStringBuilder(textWithBlank);
        RoundedTextSpan roundedTextSpan = new RoundedTextSpan(context, spanBgResColor, spanTextColor, spanWidth);
        // The dimension is in pixels and is truncated to int before it reaches the span.
        roundedTextSpan.setTextSize((int) context.getResources().getDimension(R.dimen.text_size_12));
        roundedTextSpan.setPadding(1);
        spannable.setSpan(roundedTextSpan, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannable);
    }



    /**
     * 在TextView文本前添加带文字的图片标签
     *
     * @param tv           文本控件
     * @param text         文本内容
     * @param labelResId   标签图片资源
     * @param labelContent 绘制在标签图片上的文字
     */
    public static void setImageLabel(Context context, TextView tv, String text, int labelResId, String labelContent) {
        // The span replaces only index 0 with the image, so the second leading space stays as a
        // gap before the text.
        String blankText = "  " + text;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(blankText);
        try {
            float fontSize = DeviceUtils2.spToPx(context, 14.0F);

            // BitmapFactory.decodeResource returns null for an undecodable resource.
            // drawTextOnBitmap then passes the null through, getHeight throws, and the catch shows
            // the plain text.
            Bitmap labelBitmap = drawTextOnBitmap(BitmapFactory.decodeResource(context.getResources(), labelResId),
                    labelContent, fontSize);

            float targetHeight = tv.getTextSize();
            // Sizes the label to 1.1 times the text size: text size 42 px and a 60 px tall label
            // give a scale of 0.77, so the label ends up about 46 px tall.
            float scale = (targetHeight / labelBitmap.getHeight()) * 1.1f;
            Bitmap scaledBitmap = scaleBitmap(labelBitmap, scale);

            spannableStringBuilder.setSpan(new BitmapSpan(context, scaledBitmap), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableStringBuilder);
        } catch (Exception e) {
            e.printStackTrace();
            tv.setText(text);
        }
    }

    /**
     * 设置远程图片作为标签，如果加载失败就不显示
     *
     * @param context  上下文
     * @param tv       目标 TextView
     * @param text     原始文本
     * @param imageUrl 图片 URL
     */
    public static void setRemoteLabel(Context context, TextView tv, String text, String imageUrl) {
        // 使用 SpannableStringBuilder 以便修改文本
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("  " + text);
        // The TextView is changed later, from the loader callback; this try covers exceptions
        // thrown by the display call itself.
        try {
            // 设置字体相关的参数
            int requestWidth = DeviceUtils2.spToPx(context, 16.0F);
            int requestHeight = DeviceUtils2.spToPx(context, 45.0F);
            float fontSize = DeviceUtils2.spToPx(context, 14.0F);
            ResizeOptions resizeOptions = new ResizeOptions(requestWidth, requestHeight);
            // 使用 ImageLoader 加载图片
            ImageLoader2.getInstance().display(
                    context,
                    imageUrl,
                    new ImageOptions(),
                    new BaseImageLoader.ImageLoadCallback() {
                        @Override
                        public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... extend) {
                            float targetHeight = tv.getTextSize();
                            // There is no 1.1 factor here, so the image height matches the text
                            // size: 84 px scaled by 42 / 84 becomes 42 px.
                            float scale = targetHeight / bitmap.getHeight();
                            Bitmap scaledBitmap = scaleBitmap(bitmap, scale);
                            BitmapSpan bitmapSpan = new BitmapSpan(context, scaledBitmap);
                            // The callback reuses the builder created before the load, so the
                            // image replaces the first of the two leading spaces.
                            spannableStringBuilder.setSpan(bitmapSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv.setText(spannableStringBuilder);
                        }

                        @Override
                        public void onFail(String url, Object... extend) {
                            tv.setText(text); // 在失败时保持原始文本
                        }

                        @Override
                        public void onProgress(int current, int total) {

                        }

                        @Override
                        public void onExtend(Object... extend) {

                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            tv.setText(text);
        }
    }

    /**
     * Draws the source into a new ARGB_8888 bitmap of the same size and writes white text over it,
     * leaving the source unchanged. A null bitmap or empty text returns the input as is.
     */
    public static Bitmap drawTextOnBitmap(Bitmap bitmap, String text, float textSize) {
        if (bitmap == null || TextUtils.isEmpty(text)) {
            return bitmap; // 如果 Bitmap 或文本为空，返回原始 Bitmap
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // Width is estimated as one textSize per character rather than measured. Two characters at
        // 40 px give 80, so on a 120 px bitmap x = (120 - 80) / 2 = 20. Text wider than the bitmap
        // makes x negative.
        float textWidth = text.length() * textSize;

        float x = (bitmapWidth - textWidth) / 2;

        Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0, 0, paint);

        paint.setColor(Color.WHITE);

        paint.setTextSize(textSize);

        paint.setAntiAlias(true);

        paint.setFilterBitmap(true);

        // Baseline estimate: a 60 px tall bitmap with 40 px text gives (60 + 40) / 2 = 50, and the
        // text is drawn 5 px higher, at 45.
        float y = (bitmapHeight + textSize) / 2;
        canvas.drawText(text, x, y - 5, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return newBitmap;
    }


    /**
     * 缩放 Bitmap
     *
     * @param bitmap 要缩放的 Bitmap
     * @param scale  缩放比例
     * @return 缩放后的 Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        // Scales both axes by the same factor with filtering, so a 60 x 60 bitmap at 0.7 becomes
        // 42 x 42.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 通用的图片加载方法，支持添加图片到 TextView 或 ImageView
     *
     * @param context  上下文
     * @param view     目标视图（TextView 或 ImageView）
     * @param imageUrl 图片 URL
     */
    public static void loadImageIntoView(Context context, final View view, String imageUrl) {
        // Returns without loading when the view is null, when StringUtils2.isNull rejects the URL,
        // or when the context is null.
        if (view == null){
            return;
        }
        try {
            if (StringUtils2.isNull(imageUrl) || context == null) {
                return;
            }
                // The placeholder and the failure image are both the transparent drawable. The
                // requested size is the 22 dp dimension in pixels, with CENTER scaling.
                ImageOptions options = new ImageOptions();
                options.defaultHolder = R.drawable.bg_transparent;
                options.failureRes = R.drawable.bg_transparent;
                options.defaultHolder = R.drawable.bg_transparent;
                options.defaultColorId = R.color.white_a;
                options.fadeIn = false;
                options.width = (int) context.getResources().getDimension(R.dimen.dp_value_22);
                options.height = (int) context.getResources().getDimension(R.dimen.dp_value_22);
                options.scaleType = ImageView.ScaleType.CENTER;
                // 使用 ImageLoader 加载图片
                ImageLoader2.getInstance().display(
                        context.getApplicationContext(),
                        imageUrl,
                        options,
                        new BaseImageLoader.ImageLoadCallback() {
                            @Override
                            public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... extend) {
                                if (view instanceof TextView) {
                                    Drawable drawable = new BitmapDrawable(bitmap);
                                    // The TextView gets the bitmap as its left drawable with fixed
                                    // 42 x 42 pixel bounds, which setCompoundDrawables needs in
                                    // order to draw it. Views that are neither TextView nor
                                    // ImageView are left unchanged.
                                    drawable.setBounds(0, 0, 42, 42);
                                    ((TextView) view).setCompoundDrawables(drawable, null, null, null);
                                } else if (view instanceof ImageView) {
                                    // 如果是 ImageView，直接设置图片
                                    ((ImageView) view).setImageBitmap(bitmap);
                                }
                            }

                            // On failure the view keeps whatever it showed before.
                            @Override
                            public void onFail(String url, Object... extend) {
                            }

                            @Override
                            public void onProgress(int current, int total) {

                            }

                            @Override
                            public void onExtend(Object... extend) {

                            }
                        }
                );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
