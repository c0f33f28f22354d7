package com.oblatia.framework.ui.widgets.expression.data;

import android.content.Context;

import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.ui.widgets.expression.ExpressionManager;
import com.oblatia.framework.ui.widgets.expression.model.EmojiModel;
import com.oblatia.framework.ui.widgets.expression.model.ExpressionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the emoji panel: the emojis of ExpressionManager cut into pages (each with its
 * delete key), as ExpressionModels. Emoji pages have type {@link #PAGE_TYPE_EMOJI} (6 columns).
 */
public class ExpressionDataSource {
    public static final int PAGE_TYPE_EMOJI = 10;

    private static final ExpressionDataSource INSTANCE = new ExpressionDataSource();

    private List<List<ExpressionModel>> pages;

    public static ExpressionDataSource getInstance() {
        return INSTANCE;
    }

    /** (Re)builds the pages from the emoji resources. */
    public synchronized void load(Context context) {
        ExpressionManager manager = ExpressionManager.getInstance();
        if (context != null) {
            manager.loadEmojis(context);
        }
        List<List<EmojiModel>> emojiPages = manager.buildPages(true);
        pages = manager.toExpressionModels(emojiPages);
    }

    private synchronized List<List<ExpressionModel>> pages() {
        if (pages == null || pages.isEmpty()) {
            load(ApplicationHolder.getContext());
        }
        return pages == null ? new ArrayList<List<ExpressionModel>>() : pages;
    }

    public int getPageCount() {
        return pages().size();
    }

    public int getPageType(int pageIndex) {
        return PAGE_TYPE_EMOJI;
    }

    /** The models of a page, empty for a page that does not exist. */
    public List<ExpressionModel> getPageExpressions(int pageIndex) {
        List<List<ExpressionModel>> all = pages();
        if (pageIndex < 0 || pageIndex >= all.size()) {
            return new ArrayList<ExpressionModel>();
        }
        return all.get(pageIndex);
    }
}
