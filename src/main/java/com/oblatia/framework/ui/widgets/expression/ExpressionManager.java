/*
 * Keeps the emoji catalogue in one shared instance. loadEmojis reads paired code and file-name
 * string arrays once, filling a code-to-file map and a model list that holds only codes whose
 * drawable exists. The list feeds a picker: buildPages cuts it into fixed-size pages with blank
 * fillers and an optional delete cell, and toExpressionModels tags each cell by kind. The map
 * drives text handling: bracketed codes found by one regex are turned into image spans, counted,
 * removed, or cut after the tenth. Bitmaps are decoded from resources and kept in two
 * soft-reference caches keyed by resource id.
 */
package com.oblatia.framework.ui.widgets.expression;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.widgets.expression.model.EmojiModel;
import com.oblatia.framework.ui.widgets.expression.model.ExpressionModel;
import com.oblatia.framework.util.BitmapUtil;
import com.oblatia.sdk.core.IoUtils;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情管理
 */
public class ExpressionManager {
    /**
     * Static, so it is shared by every PatchProxy.proxy call in the class, including the one in
     * getInstance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int PAGE_ROWS = 6; // 这个是最大的行数
    public static final int PAGE_COLUMNS = 3; // 这个是最大的列数
    /**
     * Checked by replaceMatches and limitEmojis; both count only codes that are keys in
     * codeToFileName.
     */
    public static final int MAX_IMAGE_SPANS = 10; // 最多只能有10个表情在一条消息中

    private static ExpressionManager instance;

    /**
     * Starts at 18, but buildPages and buildLimitedPages overwrite it with 17 or 18, so
     * getPageSize reports the size used by the last build.
     */
    private int pageSize = PAGE_ROWS * PAGE_COLUMNS; // 一共有 18 个表情
    /**
     * Counts the spans added during the current replaceWithImages call; it is reset at the start
     * of that call and compared with MAX_IMAGE_SPANS.
     */
    private int imageSpanCount = 0;

    /**
     * Filled by loadEmojis with every code, including codes whose drawable was not found; the text
     * methods treat only keys found here as emojis.
     */
    private HashMap<String, String> codeToFileName = new HashMap<String, String>();

    /**
     * Unscaled bitmaps by resource id, used when getBitmap is asked for a size that is not
     * positive.
     */
    private SparseArray<SoftReference<Bitmap>> bitmapCache = new SparseArray<SoftReference<Bitmap>>();
    /**
     * Holds one scaled bitmap per resource id; a request at another size replaces it.
     */
    private SparseArray<SoftReference<Bitmap>> scaledBitmapCache = new SparseArray<SoftReference<Bitmap>>();

    /**
     * Matches '[' then one or more characters other than ']' then ']', so "[a][b]" gives two
     * matches and "x[b[c]" gives "[b[c]".
     */
    private static final String EMOJI_REGEX = "\\[[^\\]]+\\]";

    /**
     * Only codes whose drawable exists, in array order; it is the source for paging and for
     * isEmoji.
     */
    private List<EmojiModel> emojis = new ArrayList<EmojiModel>();
    /**
     * Reused across builds: each build clears and refills this same list and returns it, so a list
     * returned earlier changes with the next build.
     */
    private List<List<EmojiModel>> pages = new ArrayList<List<EmojiModel>>();


    private ExpressionManager() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ExpressionManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 17041, new Class[]{}, ExpressionManager.class);
        if (proxyResult.isSupported) return (ExpressionManager) proxyResult.result;

        if (instance == null) {
            instance = new ExpressionManager();
        }
        return instance;
    }


    public int getPageSize() {
        return pageSize;
    }


    /**
     * 加载表情
     *
     * @param context
     */
    public void loadEmojis(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17042, new Class[]{Context.class}, Void.TYPE).isSupported) return;

        // Loads once: a non-empty map skips loading, while a failed read or mismatched arrays
        // leave the map empty so the next call tries again.
        if (codeToFileName == null || codeToFileName.size() <= 0) {// 已经加载就跳过
            try {
                String[] codes = context.getResources().getStringArray(R.array.emoji_code);
                String[] files = context.getResources().getStringArray(R.array.emoji_file);
                if (codes != null && codes.length > 0 && files != null && files.length > 0) {
                    // The arrays pair by index, so arrays of unequal length load nothing.
                    if (codes.length == files.length) {
                        for (int i = 0; i < codes.length; i++) {
                            String code = codes[i];
                            String fileName = files[i];
                            // A duplicate code keeps the later file name in the map but still adds
                            // one model per entry.
                            codeToFileName.put(code, fileName);
                            int id = context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
                            if (id != 0) { // 触发一次资源id获取来确认该表情存在
                                EmojiModel emojiModel = new EmojiModel();
                                emojiModel.setId(id);
                                emojiModel.setCharacter(code);
                                emojiModel.setEmojiName(fileName);

                                emojis.add(emojiModel);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception partway through keeps the entries already added, and because the
                // map is no longer empty, later calls skip loading.
                e.printStackTrace();
            }
        }

    }

    /**
     * 打包页(ui化) 有删除按钮时每页17个表情, 否则18个
     *
     * @param hasDelete 是否有删除按钮
     * @return
     */
    public List<List<EmojiModel>> buildPages(boolean hasDelete) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(hasDelete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17043, new Class[]{Boolean.TYPE}, List.class);
        if (proxyResult.isSupported) return (List<List<EmojiModel>>) proxyResult.result;

        try {
            // When hasDelete is set, one of the 18 cells is left free for the delete key.
            pageSize = hasDelete ? 17 : 18;
            // Ceiling division: with 40 emojis and a page size of 17, 40 % 17 is 6, and 40 / 17 =
            // 2 plus 0.1 rounds up to 3 pages. An empty list gives 0 pages and an empty result.
            int pageCount = emojis.size() % pageSize == 0 ? emojis.size() / pageSize : (int) Math.ceil(emojis.size() / pageSize + 0.1);
            pages.clear();
            for (int i = 0; i < pageCount; i++) {
                List<EmojiModel> pageEmojis = new ArrayList<EmojiModel>();
                int endIndex = i * pageSize + pageSize;
                // The last page takes only what is left: in that example page 2 takes indices 34
                // to 39, six models.
                pageEmojis.addAll(emojis.subList(i * pageSize, endIndex > emojis.size() ? emojis.size() : endIndex));
                // Blank models pad a short page to pageSize, so those six models gain eleven
                // blanks.
                if (pageEmojis.size() < pageSize) {
                    for (int j = pageEmojis.size(); j < pageSize; j++) {
                        pageEmojis.add(new EmojiModel());
                    }
                }
                // After padding, every page holds exactly pageSize entries, so with hasDelete each
                // page ends with the delete cell as its 18th entry.
                if (pageEmojis.size() == pageSize && hasDelete) {
                    EmojiModel delete = new EmojiModel();
                    delete.setId(R.drawable.btn_emoji_del_selector);
                    pageEmojis.add(delete);
                }
                pages.add(pageEmojis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pages;

    }

    /**
     * @param hasDelete
     * @return
     * @deprecated 最多只取前58个表情进行分页
     */
    @Deprecated
    public List<List<EmojiModel>> buildLimitedPages(boolean hasDelete) {
        try {
            pageSize = hasDelete ? 17 : 18;
            // Only the first 58 emojis are paged. With 58 and a page size of 17 that gives 4
            // pages, the last holding 7 emojis, 10 blanks and the delete cell.
            int max = 58;
            if (emojis.size() <= max) {// 如果加载的总数量小于max,则以实际加载的数量进行分页
                max = emojis.size();
            }
            int pageCount = max % pageSize == 0 ? max / pageSize : (int) Math.ceil(max / pageSize + 0.1);
            pages.clear();// 清空现有的
            for (int i = 0; i < pageCount; i++) {
                List<EmojiModel> pageEmojis = new ArrayList<EmojiModel>();
                int endIndex = i * pageSize + pageSize;
                pageEmojis.addAll(emojis.subList(i * pageSize, endIndex > max ? max : endIndex));// 表情的实际数量变为max
                if (pageEmojis.size() < pageSize) {// 不足一页时,直接用空对象补
                    for (int j = pageEmojis.size(); j < pageSize; j++) {
                        pageEmojis.add(new EmojiModel());
                    }
                }
                if (pageEmojis.size() == pageSize && hasDelete) {
                    EmojiModel delete = new EmojiModel();
                    delete.setId(R.drawable.btn_emoji_del_selector);
                    pageEmojis.add(delete);
                }
                pages.add(pageEmojis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pages;

    }

    /**
     * 将表情页转换为通用的表情的基本单元
     *
     * @param pageModels
     * @return
     */
    public List<List<ExpressionModel>> toExpressionModels(List<List<EmojiModel>> pageModels) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageModels}, this, changeQuickRedirect, false, 17044, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) return (List<List<ExpressionModel>>) proxyResult.result;

        List<List<ExpressionModel>> expressionModels = new ArrayList<List<ExpressionModel>>();
        try {
            for (List<EmojiModel> emojiModels : pageModels) {
                List<ExpressionModel> pages = new ArrayList<ExpressionModel>();
                for (EmojiModel emojiModel : emojiModels) {
                    ExpressionModel expressionModel = new ExpressionModel();
                    // The checks run in order, so an id of 0 is taken as blank before the delete
                    // id is compared; any other id counts as a normal emoji.
                    if (emojiModel.getId() == 0) {
                        expressionModel.type = 4; // 空白占位
                    } else if (emojiModel.getId() == R.drawable.btn_emoji_del_selector) {
                        expressionModel.type = 3; // 删除键

                    } else {
                        expressionModel.type = 1; // 普通表情
                    }
                    expressionModel.emojiModel = emojiModel;
                    pages.add(expressionModel);
                }
                expressionModels.add(pages);
            }
        } catch (Exception e) {
            // An exception returns the pages converted so far.
            e.printStackTrace();
        }

        return expressionModels;
    }

    /**
     * 从含表情的字符串中构建SpannableString 并替换为图片文件
     *
     * @param context
     * @param content
     * @return
     */
    public SpannableString buildSpannable(Context context, String content, int bitmapSizeWidth, int bitmapSizeHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, content, new Integer(bitmapSizeWidth), new Integer(bitmapSizeHeight)}, this, changeQuickRedirect, false, 17045, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE}, SpannableString.class);
        if (proxyResult.isSupported) return (SpannableString) proxyResult.result;

        // All matching and span placement is done by replaceWithImages on this new string.
        SpannableString spannableString = new SpannableString(content);
        return replaceWithImages(context, spannableString, bitmapSizeWidth, bitmapSizeHeight);
    }

    /**
     * @param context
     * @param spannableString
     * @param bitmapSizeWidth
     * @param bitmapSizeHeight
     * @return
     */
    public SpannableString replaceWithImages(Context context, SpannableString spannableString, int bitmapSizeWidth, int bitmapSizeHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, spannableString, new Integer(bitmapSizeWidth), new Integer(bitmapSizeHeight)}, this, changeQuickRedirect, false, 17046, new Class[]{Context.class, SpannableString.class, Integer.TYPE, Integer.TYPE}, SpannableString.class);
        if (proxyResult.isSupported) return (SpannableString) proxyResult.result;

        Pattern pattern = Pattern.compile(EMOJI_REGEX, Pattern.CASE_INSENSITIVE);
        // The ten-span limit is counted per call, so each string gets its own allowance of ten.
        imageSpanCount = 0;
        try {
            // Any exception is dropped, and the string comes back with whatever spans were already
            // set.
            replaceMatches(context, spannableString, pattern, 0, bitmapSizeWidth, bitmapSizeHeight);
        } catch (Exception e) {
        }

        // Returns the same object it was given, now carrying the spans.
        return spannableString;
    }

    /**
     * 自定义表情.不支持表情解析
     *
     * @param context
     * @param resourceId 图标的资源ID
     * @param title
     */
    public SpannableString createIconText(Context context, int resourceId, String title) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(resourceId), title}, this, changeQuickRedirect, false, 17047, new Class[]{Context.class, Integer.TYPE, String.class}, SpannableString.class);
        if (proxyResult.isSupported) return (SpannableString) proxyResult.result;

        // An empty or null title gives null, not an empty spannable.
        if (TextUtils.isEmpty(title)) {
            return null;
        }

        SpannableString spannableString = new SpannableString(title);
        try {
            // The icon is square, with both sides taken from the list_icon_height_22 dimension.
            Bitmap b = getBitmap(context, resourceId, (int) context.getResources().getDimension(R.dimen.list_icon_height_22), (int) context.getResources().getDimension(R.dimen.list_icon_height_22));
            if (b != null && !b.isRecycled()) {
                ImageSpan span = new ImageSpan(context, b);
                // One ImageSpan covers the whole title, so the icon shows in place of the title's
                // characters; if there is no usable bitmap, the plain title is returned.
                spannableString.setSpan(span, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * Places at most one span per call and recurses for the rest. A fresh matcher scans from the
     * start of the string and skips matches that begin before startIndex, codes not in the map and
     * codes without a drawable. It spans the first usable code, calls itself from the end of that
     * code and ends its own loop. For "[a]x[b]" with both codes known, the first call spans 0 to 3
     * and the second, starting at 3, spans 4 to 7. At 7 the string ends, so no further call is
     * made.
     */
    private void replaceMatches(Context context, SpannableString spannableString, Pattern pattern, int startIndex, int bitmapSizeWidth, int bitmapSizeHeight) throws Exception {
        if (PatchProxy.proxy(new Object[]{context, spannableString, pattern, new Integer(startIndex), new Integer(bitmapSizeWidth), new Integer(bitmapSizeHeight)}, this, changeQuickRedirect, false, 17048, new Class[]{Context.class, SpannableString.class, Pattern.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) return;

        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            if (matcher.start() < startIndex) {
                continue;
            }
            String fileName = codeToFileName.get(key);
            if (TextUtils.isEmpty(fileName)) {
                continue;
            }

            // Checked only once a code is known, so unknown bracketed text never uses up the
            // limit. Reaching ten returns from this call, and each caller above it then breaks out
            // as well.
            if (imageSpanCount >= MAX_IMAGE_SPANS) {
                return; // 已经达到最大图片Span,不再刷新
            }

            int resId = context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
            if (resId == 0) {
                continue;
            }

            // 根据size 获取新的bmp
            Bitmap bmp = getBitmap(context, resId, bitmapSizeWidth, bitmapSizeHeight);
            ExpressionImageSpan span = new ExpressionImageSpan(context, bmp);
            int end = matcher.start() + key.length();
            spannableString.setSpan(span, matcher.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            imageSpanCount++;

            if (end < spannableString.length()) { // 部分匹配，继续进行剩余匹配
                replaceMatches(context, spannableString, pattern, end, bitmapSizeWidth, bitmapSizeHeight);
            }
            // Matches after this one are handled by the recursive call, not by this loop.
            break;
        }


    }


    /**
     * 判断一个字符串是否为表情
     *
     * @param string
     * @return
     */
    public boolean isEmoji(String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 17049, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) return (boolean) proxyResult.result;

        // Searches the loaded model list, so a code that is in codeToFileName but has no drawable
        // is not an emoji here, although countEmojis counts it.
        boolean isEmoji = false;
        try {
            Iterator<EmojiModel> iterator = this.emojis.iterator();
            EmojiModel model = null;
            while (iterator.hasNext()) {
                model = iterator.next();
                if (string.equals(model.getCharacter())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEmoji;
    }

    /**
     * 计算string中包含的表情文本占位符的数量
     *
     * @param string
     * @return
     */
    public int countEmojis(String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 17050, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) return (int) proxyResult.result;

        int emojiCount = 0;
        Pattern regExpPattern = Pattern.compile(EMOJI_REGEX, Pattern.CASE_INSENSITIVE);
        Matcher matcher = regExpPattern.matcher(string);
        try {
            // Counts every occurrence, so "[a][a]" gives 2 when "[a]" is a known code; bracketed
            // text not in the map is skipped.
            while (matcher.find()) {
                String key = matcher.group();
                String emoji = codeToFileName.get(key);
                if (!TextUtils.isEmpty(emoji)) {
                    emojiCount++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emojiCount;
    }


    /**
     * 将string中的表情文本取消
     *
     * @param string
     * @return
     */
    public String removeEmojis(String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 17051, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) return (String) proxyResult.result;

        List<String> awitingForRemoves = new ArrayList<String>();
        Pattern regExpPattern = Pattern.compile(EMOJI_REGEX, Pattern.CASE_INSENSITIVE);
        Matcher matcher = regExpPattern.matcher(string);
        try {
            while (matcher.find()) {
                String key = matcher.group();
                String emoji = codeToFileName.get(key);
                // A code found several times is queued each time; the first replaceAll removes all
                // of its occurrences, and later ones change nothing.
                if (!TextUtils.isEmpty(emoji)) {
                    awitingForRemoves.add(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (String remove : awitingForRemoves) {
            // The key is used as a regex. The leading backslash makes its opening '[' literal, so
            // "[abc]" becomes the pattern \[abc], which matches that text.
            string = string.replaceAll("\\" + remove, "");
        }

        return string;
    }

    /**
     * 保留到第10个表情为止的文本, 其后的表情文本去掉
     *
     * @param string
     * @return
     */
    public String limitEmojis(String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 17052, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) return (String) proxyResult.result;

        int count = 0;
        // subhead defaults to the whole string, so with fewer than ten known codes rest stays
        // empty and the string comes back unchanged.
        String subhead = string;
        String remove = "";

        try {
            Pattern regExpPattern = Pattern.compile(EMOJI_REGEX, Pattern.CASE_INSENSITIVE);
            Matcher matcher = regExpPattern.matcher(string);
            String rest = "";

            while (matcher.find()) {
                String key = matcher.group();
                String emoji = codeToFileName.get(key);
                if (TextUtils.isEmpty(emoji)) {
                    continue;
                }
                count++;
                // At the tenth known code the text is split just after it: with twelve known
                // codes, the first ten and the text between them are kept, and the tail goes
                // through the removal below.
                if (count >= ExpressionManager.MAX_IMAGE_SPANS) {
                    subhead = string.substring(0, matcher.end()); // 前十个表情，包括第10个，
                    if (string.length() > matcher.end()) {// subhead 后面的字符串
                        rest = string.substring(matcher.end());
                    }
                    break;
                }
            }

            matcher = regExpPattern.matcher(rest);
            // The removal uses EMOJI_REGEX itself, so every bracketed run in the tail is dropped,
            // whether it is a known code or not.
            string = matcher.replaceAll(remove);// 将剩余的表情都过滤掉

            string = subhead + string;
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the result is an empty string.
            string = "";
        }

        return string;
    }


    /**
     * 按需获取Bitmap
     *
     * @param context
     * @param res
     * @param wantWidth
     * @param wantHeight
     * @return
     */
    public Bitmap getBitmap(Context context, int res, int wantWidth, int wantHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(res), new Integer(wantWidth), new Integer(wantHeight)}, this, changeQuickRedirect, false, 17053, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) return (Bitmap) proxyResult.result;

        Bitmap bmp = null;
        try {
            // Positive sizes use the scaled cache and any other size uses the unscaled one. Both
            // hold soft references, so a bitmap may be cleared under memory pressure and is then
            // decoded again.
            if (wantWidth > 0 && wantHeight > 0) {
                if (scaledBitmapCache.get(res) != null) {
                    bmp = scaledBitmapCache.get(res).get();
                }
                // The scaled cache keeps one bitmap per id, so asking for 40x40 and then 60x60 of
                // one resource decodes anew each time and replaces the entry.
                if (bmp != null && (bmp.getWidth() != wantWidth || bmp.getHeight() != wantHeight)) {
                    bmp = null;
                }
                if (bmp == null) {
                    bmp = decodeBitmap(context, res, wantWidth, wantHeight);
                    // A null decode result is stored as well; the next call retries, since that
                    // reference yields null.
                    scaledBitmapCache.put(res, new SoftReference<Bitmap>(bmp));
                }
            } else {
                if (bitmapCache.get(res) != null) {
                    bmp = bitmapCache.get(res).get();
                }
                if (bmp == null) {
                    bmp = decodeBitmap(context, res, wantWidth, wantHeight);
                    bitmapCache.put(res, new SoftReference<Bitmap>(bmp));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * 解析bitmap
     *
     * @param context
     * @param res
     * @param wantWidth
     * @param wantHeight
     * @return
     */
    public Bitmap decodeBitmap(Context context, int res, int wantWidth, int wantHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(res), new Integer(wantWidth), new Integer(wantHeight)}, this, changeQuickRedirect, false, 17054, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);

        if (proxyResult.isSupported) return (Bitmap) proxyResult.result;

        // Resource id 0 names no resource, so null is returned without opening anything.
        if (res == 0) {
            return null;
        }


        Bitmap bmp = null;
        InputStream stream = null;
        try {
            stream = context.getResources().openRawResource(res);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes the full pixels at the resource's own size; any scaling is done afterwards.
            options.inJustDecodeBounds = false;
            bmp = BitmapFactory.decodeStream(stream, null, options);

            if (wantWidth > 0 && wantHeight > 0) {
                // Scales only when both sizes are positive, which matches the cache that getBitmap
                // picks.
                bmp = BitmapUtil.scaleBitmap(bmp, wantWidth, wantHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bmp = null;
        } finally {
            // The stream is closed on success and on failure alike; any failure gives null.
            IoUtils.closeQuietly(stream);
        }
        return bmp;
    }

}
