/*
 * Picks placeholder drawables, hands image URLs to several loaders and builds image URLs from a
 * server image configuration. The display methods map an index from 0 to 30 (the imageTypeIndex
 * constants) through defaultDrawableIds to a placeholder resource, then call ImageHelper or
 * ImageLoaderHelper. The Glide methods pass defaultIndex straight to ImageLoader2 instead. The URL
 * builders read an ImgConfigEntity, combine it with the ApiConfig image host and write finished
 * URLs back into the Recommand objects they are given. Session supplies the flow model for
 * appendImageSuffix and the stored image config for buildVersionedUrl.
 */
package com.quasalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.Recommand;
import com.quasalia.utils.image.ImageHelper;
import com.talvotix.utils.Session;
import com.talvotix.utils.TypeConvertUtil;
import com.library.util.StringHelper;
import com.library.util.glide.ImageLoader2;
import com.library.util.glide.effect.transformation.EffectTransformation;
import com.library.util.glide.transform.RoundedCornerTransform;
import com.library.util.image.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageLoaderUtils {
    /**
     * Indexes into defaultDrawableIds. Each value equals its position, so imageTypeIndex3 picks
     * the fourth entry.
     */
    public static final int imageTypeIndex0 = 0;
    public static final int imageTypeIndex1 = 1;
    public static final int imageTypeIndex2 = 2;
    public static final int imageTypeIndex3 = 3;
    public static final int imageTypeIndex4 = 4;
    public static final int imageTypeIndex5 = 5;
    public static final int imageTypeIndex6 = 6;
    public static final int imageTypeIndex7 = 7;
    public static final int imageTypeIndex8 = 8;
    public static final int imageTypeIndex9 = 9;
    public static final int imageTypeIndex10 = 10;
    public static final int imageTypeIndex11 = 11;
    public static final int imageTypeIndex12 = 12;
    public static final int imageTypeIndex13 = 13;
    public static final int imageTypeIndex14 = 14;
    public static final int imageTypeIndex15 = 15;
    public static final int imageTypeIndex16 = 16;
    public static final int imageTypeIndex17 = 17;
    public static final int imageTypeIndex18 = 18;
    public static final int imageTypeIndex19 = 19;
    public static final int imageTypeIndex20 = 20;
    public static final int imageTypeIndex21 = 21;
    public static final int imageTypeIndex22 = 22;
    public static final int imageTypeIndex23 = 23;
    public static final int imageTypeIndex24 = 24;
    public static final int imageTypeIndex25 = 25;
    public static final int imageTypeIndex26 = 26;
    public static final int imageTypeIndex27 = 27;
    public static final int imageTypeIndex28 = 28;
    public static final int imageTypeIndex29 = 29;
    public static final int imageTypeIndex30 = 30;


    /**
     * Placeholder resource ids in imageTypeIndex order, with 31 entries covering indexes 0 to 30.
     * Positions 7 and 21, 9 and 23, 10 and 22, and 12 and 24 hold the same ids, so each of those
     * pairs shows the same drawable.
     */
    private static int[] defaultDrawableIds = {R.drawable.image_user_default,//用户图片默认图
            R.drawable.banner_default,//banner默认图
            R.drawable.cgf_10new,//商品列表10元模块默认图
            R.drawable.home_default,//商品列表默认图
            R.drawable.cgf_ren,//商品列表9块9模块默认图
            R.drawable.special_default,//特惠图片默认图
            R.drawable.all_store_defult_img,//全部商家图片默认图
            R.drawable.ico_sqzs_tabbar_normal,//分类默认图
            R.drawable.tabbar_fx_normal,//发现默认图
            R.drawable.ico_ssbk_tabbar_normal,//收藏默认图
            R.drawable.ico_sqzs_tabbar_pressed,//分类选中图
            R.drawable.tabbar_fx_selected,//发现选中图
            R.drawable.ico_ssbk_tabbar_pressed,//收藏选中图
            R.drawable.tabbar_bubble_default,//泡泡默认图
            R.drawable.category_default_bg,//分类下面默认图
            R.drawable.category_9k9_default_bg,//分类下面默认图
            R.drawable.home_top_category_default_bg,//首页上面分类默认图
            R.drawable.ico_home_tabbar_normal,//首页默认图
            R.drawable.ico_home_tabbar_pressed,//首页选中图
            R.drawable.ico_sale_tabbar_normal,//新品特惠默认图
            R.drawable.ico_sale_tabbar_pressed,//新品特惠选中图
            R.drawable.ico_sqzs_tabbar_normal,//省钱助手默认图
            R.drawable.ico_sqzs_tabbar_pressed,//省钱助手选中图
            R.drawable.ico_ssbk_tabbar_normal,//剁手购物默认图
            R.drawable.ico_ssbk_tabbar_pressed,//剁手购物选中图
            R.drawable.ico_my_tabbar_normal,//我的默认图
            R.drawable.ico_my_tabbar_pressed,//我的选中图
            R.drawable.ico_cart_tabbar_normal,//购物车默认图
            R.drawable.ico_cart_tabbar_pressed,//购物车选中图
            R.drawable.ico_task_tabbar_normal,//任务默认图
            R.drawable.ico_task_tabbar_pressed//任务选中图
    };

    public static void displayImageWithContext(String imageUrl, ImageView imageView, int defaultIndex, Context context) {
        // Loads through ImageHelper.loadImageWithBlur with the mapped placeholder. An index
        // outside 0 to 30 throws before any loading starts.
        ImageHelper.loadImageWithBlur(imageUrl,imageView,getDefaultDrawable(defaultIndex));
    }

    public static void displayImageDefault(String imageUrl, ImageView imageView, int defaultIndex) {
        // Goes through ImageLoaderHelper.displayImage2 rather than ImageHelper, and the URL is not
        // checked first.
        ImageLoaderHelper.displayImage2(imageUrl, imageView, getDefaultDrawable(defaultIndex));
    }

    /**
     * 默认图索引为负时不设置默认图
     */
    public static void displayImageAuto(String imageUrl, ImageView imageView, int defaultIndex) {
        if(!PriceUtil.isValidString(imageUrl)){
            // An invalid URL returns at once, leaving the ImageView showing whatever it already
            // had.
            return;
        }
        int defaultImageResId = 0;
        // A negative index keeps the resource id at 0 instead of indexing the array, which would
        // throw.
        if(defaultIndex>=0){
            defaultImageResId = getDefaultDrawable(defaultIndex);
        }
        // This is a case-sensitive substring test: "a.gif?x=1" goes to loadImageWithCorner, while
        // "a.GIF" falls through to loadImageWithBlur.
        if(imageUrl.contains(".gif")){
            ImageHelper.loadImageWithCorner(imageUrl,imageView,defaultImageResId);
        }else{
            ImageHelper.loadImageWithBlur(imageUrl,imageView,defaultImageResId);
        }
    }

    public static void displayImageWithSize(String imageUrl, final ImageView imageView, int widthLimit, int defaultIndex) {
        // Passes null as the callback, and all checks happen in displayImageWithListener.
        displayImageWithListener(imageUrl,imageView,widthLimit,defaultIndex,null);
    }


    public static void displayImageWithListener(final String imageUrl, final ImageView imageView, final int widthLimit,
                                                  int defaultIndex, final ImageHelper.ImageLoadCallback imageLoadCallback){
        if(!PriceUtil.isValidString(imageUrl)){
            return;
        }
        // widthLimit and the callback go to ImageHelper unchanged. Unlike displayImageAuto, a
        // negative defaultIndex is not guarded here and throws ArrayIndexOutOfBoundsException.
        ImageHelper.loadImageWithCallback(imageUrl,imageView,
                widthLimit,getDefaultDrawable(defaultIndex),imageLoadCallback);
    }

    private static int getDefaultDrawable(int index) {
        // There is no bounds check, so callers must keep index within 0 to 30.
        return defaultDrawableIds[index];
    }

    public static void displayImageSimple(String imageUrl, ImageView imageView, int defaultIndex) {
        // The URL is not validated, so empty values reach ImageHelper.
        ImageHelper.loadImageWithBlur(imageUrl,imageView,getDefaultDrawable(defaultIndex));
    }

    public static void displayImageWithCache(String imageUrl, ImageView imageView, int defaultIndex, Context context) {
        // Delegates exactly as displayImageSimple does.
        ImageHelper.loadImageWithBlur(imageUrl,imageView,getDefaultDrawable(defaultIndex));
    }



    public static void displayImageScaled(String imageUrl, ImageView imageView, int defaultIndex, ImageScaleType imageScaleType, Bitmap.Config config, Context context) {
        // Loads through ImageHelper. displayImageScaledUniversal is the variant that passes
        // imageScaleType and config on.
        ImageHelper.loadImageWithBlur(imageUrl,imageView,getDefaultDrawable(defaultIndex));
    }

    public static void displayImageScaledUniversal(String imageUrl, ImageView imageView, int defaultIndex, ImageScaleType imageScaleType, Bitmap.Config config, Context context) {
            // Passes the scale type and bitmap config through to ImageLoaderHelper.displayImage,
            // the Universal Image Loader path.
            ImageLoaderHelper.displayImage(imageUrl,imageView,getDefaultDrawable(defaultIndex),imageScaleType,config);
    }

    public static void loadGlideImage(Context context, String imageUrl, ImageView imageView, int defaultIndex, float roundingRadius) {
        // Gifs get EffectTransformation(2). defaultIndex goes to ImageLoader2 as given, not
        // through defaultDrawableIds.
        if (StringHelper.isNotEmpty(imageUrl) && imageUrl.contains(".gif")) {
            ImageLoader2.loadGifWithEffect(context, imageUrl, imageView, defaultIndex, new EffectTransformation(2));
        } else {
            ImageLoader2.loadGif(context, imageUrl, imageView, defaultIndex);
        }
    }

    public static void loadGlideImageWithCorners(Context context, String imageUrl, ImageView imageView, int defaultIndex, float roundingRadius, int width, int hight) {
        // Uses the same radius for all four corners, and width and height set Glide's decoded
        // size.
        loadGlideImageWithRadii(context, imageUrl, imageView, defaultIndex, width, hight, roundingRadius, roundingRadius, roundingRadius, roundingRadius);
    }
    public static void loadGlideImageWithRadii(Context context, String imageUrl, ImageView imageView, int defaultIndex, int width, int height,
                                               float topLeft, float topRight, float bottomRight, float bottomLeft) {
        RequestOptions option = new RequestOptions();
        // The return values are dropped, so these calls configure option itself. defaultIndex
        // serves directly as the placeholder and error resource.
        option.override(width, height).placeholder(defaultIndex).error(defaultIndex);
        if (StringHelper.isNotEmpty(imageUrl) && imageUrl.contains(".gif")) {
            // Gifs keep the size override and placeholder but take the effect transform built with
            // the URL, with no rounded corners.
            ImageLoader2.loadGifWithEffectOptions(context, imageUrl, imageView, new EffectTransformation(2, imageUrl), option);
        } else {
            // Radii are cast to int, which truncates: 7.9f becomes 7.
            option.transform(new RoundedCornerTransform((int) topLeft, (int) topRight, (int) bottomRight, (int) bottomLeft).fitCenter());
            ImageLoader2.loadWithOptions(context, imageUrl, imageView, option);
        }
    }
    public static void loadGlideImageSized(Context context, String imageUrl, ImageView imageView, int width, int height) {
        // DiskCacheStrategy.DATA puts the fetched source data, not the resized result, into
        // Glide's disk cache.
        RequestOptions option = new RequestOptions().override(width, height).diskCacheStrategy(DiskCacheStrategy.DATA);
        if (StringHelper.isNotEmpty(imageUrl) && imageUrl.contains(".gif")) {
            // Gifs go through loadGifFrames and other URLs through loadSimple, both with the same
            // size and cache options.
            ImageLoader2.loadGifFrames(context, imageUrl, imageView, option);
        } else {
            ImageLoader2.loadSimple(context, imageUrl, imageView, option);
        }
    }

    public static String appendImageSuffix(String imageUrl, Context context) {
        try {
            // Runs only when the session flow model is 1, the URL is valid, contains '@' or '!',
            // and is at least four characters long.
            if (Session.newInstance(context).getFlowModel() == 1 && PriceUtil.isValidString(imageUrl) && (imageUrl.contains("@") || imageUrl.contains("!")) && (imageUrl.length() >= 4)) {
                String str = imageUrl.substring(imageUrl.length() - 4, imageUrl.length());
                if ((str != null && !str.contains(".png")) && !str.contains(".jpg")) {
                    // String.replace changes every '?', so "p@200?a=1" becomes "p@200x80?a=1".
                    // Without a '?', "p!big" becomes "p!bigx80".
                    if (imageUrl.contains("?")) {
                        imageUrl = imageUrl.replace("?", "x80?");
                    } else {
                        imageUrl = imageUrl + "x80";
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and reported, and the URL is returned as far as it had been
            // changed.
            e.printStackTrace();
            AnalyticsUtil.reportTryCatchException(context, e);
        }
        return imageUrl;
    }

    /**
     * 根据不同类型的logo 和店铺名称构建不同的完整链接地址
     */
    public static String buildLogoUrl(String logoDomain, String mallName, int imgType) {
        // If either value is invalid the result is null, not an empty string.
        if (!PriceUtil.isValidString(logoDomain) || !PriceUtil.isValidString(mallName)) {
            return null;
        }
        StringBuffer logoImgUrl = new StringBuffer();
        // The two literal mall names map imgType 1 to 4 to fixed file names. Any other imgType
        // leaves the buffer empty, so the method returns "".
        if("天猫".equals(mallName)){
            if (imgType == 1) {
                logoImgUrl = logoImgUrl.append(logoDomain).append("/tmall.png");
            } else if (imgType == 2) {
                logoImgUrl = logoImgUrl.append(logoDomain).append("/tmall_1.png");
            } else if (imgType == 3) {
                logoImgUrl = logoImgUrl.append(logoDomain).append("/tmall_2.png");
            } else if (imgType == 4) {
                logoImgUrl = logoImgUrl.append(logoDomain).append("/tmall_3.png");
            }
        } else if("淘宝".equals(mallName)){
            if (imgType == 1) {
                logoImgUrl = logoImgUrl.append(logoDomain).append("/taobao.png");
            } else if (imgType == 2) {
                logoImgUrl = logoImgUrl.append(logoDomain).append("/taobao_1.png");
            } else if (imgType == 3) {
                logoImgUrl = logoImgUrl.append(logoDomain).append("/taobao_2.png");
            } else if (imgType == 4) {
                logoImgUrl = logoImgUrl.append(logoDomain).append("/taobao_3.png");
            }
        }else{
            // For any other mall the name itself becomes the file name, and types 1 and 2 share
            // it. With domain "d", mall "shop" and type 3 the result is "d/shop_1.png".
            if (imgType == 1 || imgType == 2) {
                logoImgUrl = logoImgUrl.append(logoDomain).append("/").append(mallName).append(".png");
            } else if (imgType == 3) {
                logoImgUrl = logoImgUrl.append(logoDomain).append("/").append(mallName).append("_1.png");
            } else if (imgType == 4) {
                logoImgUrl = logoImgUrl.append(logoDomain).append("/").append(mallName).append("_2.png");
            }
            // Logging at error level happens only on this branch.
            Log.e("商城logo链接",logoImgUrl.toString());
        }

        return logoImgUrl.toString();
    }


    /**
     * 生成图片链接服务
     */
    public static ArrayList<Recommand> buildImageUrls(ImgConfigEntity mImgConfigEntity, ArrayList<Recommand> recommandList) {
            // Config values are read once and shared by every item in the list.
            String domain = mImgConfigEntity.getDomain();
            String imgFormat = mImgConfigEntity.getImgFormat();
            String imgSizeDes = mImgConfigEntity.getImgSizeDes();
            String verSion = mImgConfigEntity.getVerSion();
            for(int i=0;i<recommandList.size();i++){
                String picname = recommandList.get(i).getPictureUrl();
                String smallName = "";//如果是大图加_b
                if(mImgConfigEntity.getImgType() == 1){
                    smallName = "_b";
                }
                StringBuffer tempurl = new StringBuffer();
                // With host "H/", domain "img", picture "p1", imgType 1, format "jpg", size "_200"
                // and version "3", the result is "H/img/p1_b.jpg_200?ver=3".
                tempurl.append(ApiConfig.getInstance().getImageHost()).append(domain).append("/").append(picname).append(smallName).append(".").append(imgFormat).append(imgSizeDes).append("?ver=").append(verSion);
                // Each item is updated in place, and the returned list is the same object that was
                // passed in.
                recommandList.get(i).setNewImgUrl(tempurl.toString());
            }
        return recommandList;
    }

    public static ArrayList<Recommand> buildImageUrlsWithFallback(ImgConfigEntity mImgConfigEntity, ArrayList<Recommand> recommandList) {
        // Delegates to buildPictureUrls, which reads the nested picture's URL rather than the
        // item's own getPictureUrl.
        return buildPictureUrls(mImgConfigEntity, recommandList);
    }

    /**
     * 生成图片链接服务
     */
    public static <T extends Recommand> ArrayList<T> buildPictureUrls(ImgConfigEntity mImgConfigEntity, ArrayList<T> recommandList) {
        String domain = mImgConfigEntity.getDomain();
        String imgFormat = mImgConfigEntity.getImgFormat();
        String imgSizeDes = mImgConfigEntity.getImgSizeDes();
        String verSion = mImgConfigEntity.getVerSion();
        for(int i=0;i<recommandList.size();i++){
            Recommand recommand = recommandList.get(i);
            // Null items and items without a picture are skipped and keep whatever new URL they
            // already had.
            if(recommand==null||recommand.getPicture()==null){
                continue;
            }
            String picname = recommand.getPicture().getPictureUrl();
            String smallName = "";//如果是大图加_b
            if(mImgConfigEntity.getImgType() == 1){
                smallName = "_b";
            }

            StringBuffer tempurl = new StringBuffer();
            tempurl.append(ApiConfig.getInstance().getImageHost()).append(domain).append("/").append(picname);

            boolean isImage = false;
            boolean isGif = false;

            // Only a name containing a dot is tested, and these two flags decide how much of the
            // config gets appended.
            if(StringHelper.isNotEmpty(picname)){
                if(picname.contains(".")){
                    isImage = isImageUrl(picname);
                    isGif = picname.contains(".GIF")||picname.contains(".gif");
                }
            }

            // A name that already ends in a known image extension keeps it. Otherwise the suffix
            // and format are added, so "p1" becomes "p1_b.jpg" with imgType 1 and format "jpg".
            if(!isImage){
                tempurl.append(smallName).append(".").append(imgFormat);
            }

            // Gifs skip the size descriptor, so "a.gif" gives host + domain + "/a.gif?ver=v". The
            // gif test is case-sensitive, so "a.Gif" counts as an image but not a gif and still
            // gets the size descriptor.
            if(!isGif){
                tempurl.append(imgSizeDes);
            }

            tempurl.append("?ver=").append(verSion);

            recommand.getPicture().setNewPictureUrl(tempurl.toString());
        }
        return recommandList;
    }

    /**
     * Matches the lowercased name against the listed extensions, and '$' anchors the match at the
     * end, so "a.jpg?x=1" does not match. Any error yields false.
     */
    private static boolean isImageUrl(String imgSrc){
        boolean isImage = false;
        try {
            if(StringHelper.isNotEmpty(imgSrc)){
                Pattern pat = Pattern.compile(".+(.JPEG|.jpeg|.JPG|.jpg|.GIF|.gif|.BMP|.bmp|.PNG|.png)$");//正则表达式
                Matcher mc = pat.matcher(imgSrc.toLowerCase());//条件匹配
                isImage = mc.find();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isImage;
    }

    /**
     * 给图片链接加上图片配置中的标签版本，链接为空时返回null
     */
    public static String buildVersionedUrl(String imgUrl){
        try {
            if(PriceUtil.isValidString(imgUrl)){
                // The session's stored image config is converted to ImgConfigEntity, and if that
                // gives null, NewConfigUtil's default config is used.
                ImgConfigEntity mImgConfigEntity = TypeConvertUtil.safeTypeConvert(Session.newInstance(QuasaliaApplication.getInstance().getApp()).getImgConfig(),ImgConfigEntity.class);
                if(mImgConfigEntity==null){
                    mImgConfigEntity = NewConfigUtil.getInstance().getDefaultImgConfig();
                }
                // tagVersion stays null when neither config is available and is passed to
                // ApiConfig as null.
                String tagVersion = null;
                if(mImgConfigEntity!=null){
                    tagVersion = mImgConfigEntity.getTagVersion();
                }
                return ApiConfig.getInstance().getTaggedImageUrl(imgUrl,tagVersion);
            }
        }catch (Exception e){
            e.printStackTrace();
            // After reporting the error, null is returned, the same result as for an invalid link.
            AnalyticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(),e);
        }
        return null;
    }
}
