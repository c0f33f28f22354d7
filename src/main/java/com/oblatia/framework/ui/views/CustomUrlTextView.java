package com.oblatia.framework.ui.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView that shows HTML or plain text with clickable links. A link click opens the url
 * (ACTION_VIEW, or the listener when one is set); a click elsewhere reaches the view's own
 * OnClickListener. ClickableLinkMovementMethod flags link clicks through {@link #setLinkClick}
 * so the plain click that follows a link click is swallowed.
 */
public class CustomUrlTextView extends TextView {

    public interface OnUrlClickListener {
        /** @return true when the click was handled (the url is then not opened) */
        boolean onUrlClick(View widget, String url);
    }

    private int urlColorId;
    private boolean linkClick;
    private boolean underline;
    private OnUrlClickListener urlClickListener;

    public CustomUrlTextView(Context context) {
        super(context);
        init();
    }

    public CustomUrlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomUrlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setMovementMethod(ClickableLinkMovementMethod.getInstance());
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
    }

    /** Colour resource id used for the links (0 = the text's link colour). */
    public void setUrlColorId(int colorId) {
        this.urlColorId = colorId;
    }

    public int getUrlColorId() {
        return urlColorId;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public void setOnUrlClickListener(OnUrlClickListener listener) {
        this.urlClickListener = listener;
    }

    public void setLinkClick(boolean linkClick) {
        this.linkClick = linkClick;
    }

    public boolean isLinkClick() {
        return linkClick;
    }

    /** Shows HTML (a, br, b, ...) with its links clickable; bare web addresses become links too. */
    public void setHtmlText(String html) {
        if (html == null) {
            setText("");
            return;
        }
        Spanned spanned = Html.fromHtml(html.replace("\n", "<br/>"));
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        Linkify.addLinks(builder, Linkify.WEB_URLS);
        setText(replaceUrlSpans(builder));
    }

    /** Shows plain text with its web addresses clickable. */
    public void setUrlText(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Linkify.addLinks(builder, Linkify.WEB_URLS);
        setText(replaceUrlSpans(builder));
    }

    private CharSequence replaceUrlSpans(SpannableStringBuilder builder) {
        URLSpan[] spans = builder.getSpans(0, builder.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            builder.setSpan(new UrlSpan(span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @Override
    public boolean performClick() {
        if (linkClick) {
            linkClick = false;
            return true;
        }
        return super.performClick();
    }

    private void openUrl(View widget, String url) {
        if (urlClickListener != null && urlClickListener.onUrlClick(widget, url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(getContext() instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private class UrlSpan extends ClickableSpan {
        private final String url;

        UrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            openUrl(widget, url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            if (urlColorId != 0) {
                try {
                    ds.setColor(getResources().getColor(urlColorId));
                } catch (Exception ignored) {
                }
            }
            ds.setUnderlineText(underline);
        }
    }
}
