package com.oblatia.framework.ui.widgets.emoji;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.expression.ExpressionManager;
import com.oblatia.framework.ui.widgets.expression.data.ExpressionDataSource;
import com.oblatia.framework.ui.widgets.expression.model.EmojiModel;
import com.oblatia.framework.ui.widgets.expression.model.ExpressionModel;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

/**
 * The emoji panel under an input box: a pager of emoji pages (ExpressionDataSource) that is shown
 * in place of the keyboard. A click on an emoji puts its code, drawn as the picture, at the cursor
 * of the input box (setEtContent); the delete key removes the character or emoji before the cursor.
 */
public class EmojiLayout extends LinearLayout {

    public interface OnEmojiViewShowListener {
        void onEmojiViewShow();

        void onEmojiViewHide();
    }

    /** Told a click on a "big" expression (not an emoji character). */
    public interface OnExpressionClickListener {
        void onExpressionClick(Object expression);
    }

    private EditText etContent;
    private Activity activity;
    private View emojiView;
    private ViewPager viewPager;
    private OnEmojiViewShowListener showListener;
    private OnExpressionClickListener expressionClickListener;
    private boolean showExpressionPreview;
    private PopupWindow previewWindow;
    private int emojiSize;

    public EmojiLayout(Context context) {
        super(context);
        init(context);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        emojiSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        int pagerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        panel.addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pagerHeight));
        emojiView = panel;
        emojiView.setVisibility(GONE);
        addView(emojiView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void ensureAdapter() {
        if (viewPager.getAdapter() == null) {
            ExpressionDataSource.getInstance().load(getContext());
            viewPager.setAdapter(new EmojiPagerAdapter());
        }
    }

    public void setEtContent(EditText etContent) {
        this.etContent = etContent;
    }

    public EditText getEtContent() {
        return etContent;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public View getEmojiView() {
        return emojiView;
    }

    public void setOnEmojiViewShowListener(OnEmojiViewShowListener listener) {
        this.showListener = listener;
    }

    public void setOnExpressionClickListener(OnExpressionClickListener listener) {
        this.expressionClickListener = listener;
    }

    public boolean isEmojiViewShown() {
        return emojiView.getVisibility() == VISIBLE;
    }

    /** Shows the panel (the keyboard is hidden first). */
    public void showEmojiView() {
        ensureAdapter();
        hideKeyboard();
        emojiView.setVisibility(VISIBLE);
        if (showListener != null) {
            showListener.onEmojiViewShow();
        }
    }

    /**
     * Hides the panel.
     *
     * @param showKeyboard whether the keyboard comes back for the input box
     */
    public void hideEmojiView(boolean showKeyboard) {
        if (emojiView.getVisibility() != VISIBLE) {
            return;
        }
        emojiView.setVisibility(GONE);
        dismissExpressionPreview();
        if (showKeyboard && etContent != null) {
            etContent.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(etContent, 0);
            }
        }
        if (showListener != null) {
            showListener.onEmojiViewHide();
        }
    }

    private void hideKeyboard() {
        View focus = etContent != null ? etContent : (activity != null ? activity.getCurrentFocus() : null);
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Puts the emoji at the cursor (up to ExpressionManager.MAX_IMAGE_SPANS emojis per text). */
    public void onEmojiClick(EmojiModel emoji) {
        if (etContent == null || emoji == null || emoji.getCharacter() == null) {
            return;
        }
        Editable text = etContent.getText();
        ExpressionManager manager = ExpressionManager.getInstance();
        if (manager.countEmojis(text.toString()) >= ExpressionManager.MAX_IMAGE_SPANS) {
            return;
        }
        SpannableString span = manager.buildSpannable(getContext(), emoji.getCharacter(), emojiSize, emojiSize);
        int start = Math.max(etContent.getSelectionStart(), 0);
        int end = Math.max(etContent.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), span == null ? emoji.getCharacter() : span);
    }

    public void onExpressionClick(Object expression) {
        if (expressionClickListener != null) {
            expressionClickListener.onExpressionClick(expression);
        }
    }

    /** Deletes the character (or whole emoji) before the cursor, like the keyboard's delete key. */
    public void onDeleteClick() {
        if (etContent == null) {
            return;
        }
        etContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        etContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    public void setIsShowExpressionPreview(boolean show) {
        this.showExpressionPreview = show;
    }

    public boolean isShowExpressionPreview() {
        return showExpressionPreview;
    }

    /** Shows a bigger preview of the text (emoji code) above the anchor. */
    public void showExpressionPreview(View anchor, String text) {
        dismissExpressionPreview();
        if (anchor == null || text == null) {
            return;
        }
        showExpressionPreview = true;
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        int big = emojiSize * 3;
        view.setText(ExpressionManager.getInstance().buildSpannable(getContext(), text, big, big));
        previewWindow = new PopupWindow(view, big + emojiSize, big + emojiSize);
        previewWindow.showAsDropDown(anchor, 0, -anchor.getHeight() - big - emojiSize);
    }

    public void dismissExpressionPreview() {
        if (previewWindow != null) {
            try {
                previewWindow.dismiss();
            } catch (Exception ignored) {
            }
            previewWindow = null;
        }
    }

    /** Pages of ExpressionDataSource as grids of emoji pictures (6 columns). */
    private class EmojiPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return ExpressionDataSource.getInstance().getPageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final List<ExpressionModel> models = ExpressionDataSource.getInstance().getPageExpressions(position);
            GridView grid = new GridView(getContext());
            grid.setNumColumns(6);
            grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return models.size();
                }

                @Override
                public Object getItem(int i) {
                    return models.get(i);
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(int i, View convertView, ViewGroup parent) {
                    ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                    int pad = emojiSize / 2;
                    image.setPadding(pad, pad, pad, pad);
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ExpressionModel model = models.get(i);
                    if (model.emojiModel != null && model.emojiModel.getId() != 0) {
                        image.setImageResource(model.emojiModel.getId());
                    } else {
                        image.setImageDrawable(null);
                    }
                    return image;
                }
            });
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    ExpressionModel model = models.get(i);
                    if (model.type == ExpressionModel.TYPE_EMOJI) {
                        onEmojiClick(model.emojiModel);
                    } else if (model.type == ExpressionModel.TYPE_DELETE) {
                        onDeleteClick();
                    } else if (model.type == 2) {
                        onExpressionClick(model.expressionSubModel);
                    }
                }
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
