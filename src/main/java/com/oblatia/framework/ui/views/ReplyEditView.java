/*
 * A reply bar pinned to the bottom of this frame, built from an inflated row with a text field, a
 * send button, an emoji button and an emoji panel. Send hands the field's text to one registered
 * listener. Visibility drives the keyboard: showing the bar focuses the field and raises the soft
 * keyboard, and hiding it closes the emoji panel and the keyboard before going GONE. The keyboard
 * and the panel take turns through short posted delays. A cached keyboardVisible flag, kept in
 * step by a KeyboardVisibility listener, guards toggleSoftInput so it only flips the keyboard
 * toward the wanted state. Most methods first offer themselves to Robust's PatchProxy and return
 * early when a patch handles them.
 */
package com.oblatia.framework.ui.views;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.widgets.emoji.EmojiLayout;

/**
 * 回复条
 */
public class ReplyEditView extends FrameLayout  {
    /**
     * Robust hook shared by all instances. When PatchProxy reports a method as supported, that
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private EditText replyInput;
    private TextView sendButton;
    private ImageView emojiButton;
    private InputMethodManager inputMethodManager;
    /**
     * Cached view of whether the soft keyboard is up. It is written by the KeyboardVisibility
     * listener and by showKeyboard/hideKeyboard. A toggle is issued only when this flag and the
     * live check agree that the keyboard is in the opposite state.
     */
    private boolean keyboardVisible;
    private EmojiLayout emojiLayout;
    /**
     * Root of the inflated bar and the only child this frame adds. Taps on the rest of the frame
     * reach this frame's own click listener.
     */
    private View inflatedView;

    private OnReplySendListener replySendListener;

    /**
     * Every constructor ends in initViews, so XML inflation and code creation build the same child
     * tree.
     */
    public ReplyEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ReplyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ReplyEditView(Context context) {
        super(context);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReplyEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent, so its layout params come from the addView call below rather
        // than from the XML root.
        inflatedView = ViewFactory.from(getContext()).getLayoutInflater().inflate(R.layout.layout_edit_reply,null);
        // Being clickable, the bar consumes taps on itself, so they do not reach this frame's
        // click listener, which hides the bar.
        inflatedView.setClickable(true);
        SkinManager.getInstance().setDrawable(inflatedView,R.drawable.apk_all_spreadkuang);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the bar spans the frame's
        // width and is only as tall as its content.
        addView(inflatedView,-1,-2);
        // addView gave the child FrameLayout.LayoutParams, which makes this cast hold. Gravity
        // BOTTOM then pins the bar to the frame's bottom edge.
        LayoutParams params = (LayoutParams) inflatedView.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        inflatedView.setLayoutParams(params);
        replyInput = (EditText) inflatedView.findViewById(R.id.editReply);
        replyInput.setVisibility(VISIBLE);
        SkinManager.getInstance().setDrawable((View) replyInput,R.drawable.input_edit_bg);
        sendButton = (TextView) inflatedView.findViewById(R.id.tvSend);
        emojiButton = (ImageView) inflatedView.findViewById(R.id.ivEmoji);
        SkinManager.getInstance().setDrawable(emojiButton,R.drawable.btn_emoji_selector);
        emojiLayout = (EmojiLayout) inflatedView.findViewById(R.id.emojiLayout);
        // The emoji panel is given the field that chosen emoji are written into.
        emojiLayout.setEtContent(replyInput);
        // The cast throws when the context is not an Activity. The exception is caught and
        // printed, so the view is still built, and the panel is then left without an activity.
        try {
            emojiLayout.setActivity((Activity) getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (emojiLayout!=null){
            SkinManager.getInstance().setDrawable(emojiLayout.getEmojiView(),R.drawable.apk_all_white);
        }

        // The photo button and the tvReply view are hidden, leaving only the input, the emoji
        // button and send.
        inflatedView.findViewById(R.id.ivPhoto).setVisibility(GONE);
        inflatedView.findViewById(R.id.tvReply).setVisibility(GONE);
        initListeners();
    }

    private void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The if has no braces, so only the KeyboardVisibility registration needs an Activity
        // context. The click and emoji listeners below are set either way.
        if (getContext() instanceof Activity)
        KeyboardVisibility.setEventListener((Activity) getContext(), new KeyboardVisibility.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVisibilityChanged(boolean visible) {
                if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16094, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Keeps the flag in step when the keyboard opens or closes by other means, such as
                // the user dismissing it.
                keyboardVisible = visible;
            }
        });
        // A tap on the frame outside the bar hides the whole view, subject to the alwaysVisible
        // check in hide.
        setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // If onMethodEnter returns true, the click goes to onIntercept and the handler
                // stops. Otherwise onMethodExit is reported on every later return path.
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.views.ReplyEditView$2", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.views.ReplyEditView$2", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16095, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.ReplyEditView$2", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                hide();
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.ReplyEditView$2", this, "onClick", new Object[]{v}, "V");
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.views.ReplyEditView$3", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.views.ReplyEditView$3", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16096, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.ReplyEditView$3", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                // Send neither clears the field nor hides the bar. The Editable is the field's own
                // buffer, so later edits show up in it.
                if(replySendListener!=null){
                    replySendListener.onSend(replyInput.getText());
                }
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.ReplyEditView$3", this, "onClick", new Object[]{v}, "V");
            }
        });
        emojiButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.views.ReplyEditView$4", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.views.ReplyEditView$4", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16097, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.ReplyEditView$4", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                    // Pressing the button toggles the panel. An open panel is closed; otherwise
                    // the keyboard is hidden first and the panel is shown 100 ms later, after the
                    // keyboard has had time to leave.
                    if (emojiLayout.isEmojiViewShown()) {
                        emojiLayout.hideEmojiView(false);
                    } else {
                        hideKeyboard();
                        emojiLayout.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16098, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                emojiLayout.showEmojiView();
                            }
                        }, 100);
                }
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.ReplyEditView$4", this, "onClick", new Object[]{v}, "V");
            }
        });
        emojiLayout.setOnEmojiViewShowListener(new EmojiLayout.OnEmojiViewShowListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEmojiViewShow() {}

            @Override
            public void onEmojiViewHide() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16099, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // When the panel closes, the keyboard returns 80 ms later, but only if the bar is
                // still visible. setVisibility(GONE) closes the panel before going GONE, so by the
                // time this check runs it fails and the keyboard stays down.
                emojiLayout.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16100, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (isReplyVisible()){
                            showKeyboard();
                        }
                    }
                }, 80);
            }
        });
    }

    /**
     * Any value other than VISIBLE, INVISIBLE included, ends as GONE.
     */
    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 16085, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(visibility == VISIBLE){
            // The bar is made visible first, then the field is enabled, focused and given a cursor
            // at position 0.
            super.setVisibility(visibility);
            replyInput.setFocusable(true);
            replyInput.setSelection(0);
            replyInput.setEnabled(true);
            replyInput.requestFocus();
            // In alwaysVisible mode the bar and focus are shown without raising the keyboard.
            if(!alwaysVisible)
                showKeyboard();
        }else {
            // Order on hide: close the emoji panel, then the keyboard, then go GONE.
            emojiLayout.hideEmojiView(false);

            hideKeyboard();
            super.setVisibility(GONE);
        }
    }

    private void showKeyboard(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // toggleSoftInput flips whatever state the keyboard is in, so it is called only when both
        // the flag and the live check say the keyboard is down. The flag ends true on either
        // branch.
        if(!keyboardVisible && !KeyboardVisibility.isKeyboardVisible((Activity) getContext())){
            keyboardVisible = true;
            toggleInputMethod();
        }else {
            keyboardVisible = true;
        }
    }
    private void hideKeyboard(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirror of showKeyboard: toggles only when both sources say the keyboard is up, and the
        // flag ends false either way.
        if(keyboardVisible && KeyboardVisibility.isKeyboardVisible((Activity) getContext())){
            keyboardVisible = false;
            toggleInputMethod();
        }else {
            keyboardVisible = false;
        }
    }
    /**
     * The InputMethodManager is fetched lazily once and cached. With HIDE_NOT_ALWAYS, the toggle
     * does not hide a keyboard that was shown with SHOW_FORCED. Exceptions are only printed.
     */
    private void toggleInputMethod(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if(inputMethodManager==null){
                inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public EditText getEditText() {
        return replyInput;
    }

    public ImageView getIvEmoji() {
        return emojiButton;
    }

    /**
     * When true, hide() does nothing and showing the bar skips raising the keyboard.
     */
    private boolean alwaysVisible;

    /**
     * 设置总是可视化
     */
    public void setEnableAlwayVisibility(boolean alwaysVisible){
        // Passing true also shows the bar at once. Passing false only clears the flag and leaves
        // the current visibility as it is.
        if (PatchProxy.proxy(new Object[]{new Byte(alwaysVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16089, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.alwaysVisible = alwaysVisible;
        if(alwaysVisible){
            this.show();
        }
    }

    public void show(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.setVisibility(VISIBLE);
    }

    public boolean isReplyVisible() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16091, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Reads only this view's own visibility flag, not its ancestors'. The delayed emoji
        // callback relies on this check.
        return this.getVisibility() == VISIBLE;
    }

    public void hide(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No-op in alwaysVisible mode. Calling setVisibility(GONE) directly still hides the bar.
        if(!alwaysVisible)
            this.setVisibility(GONE);
    }

    /**
     * Holds a single listener, and a new one replaces the old. Null is accepted, since send checks
     * for it.
     */
    public void setOnReplyEditViewListener(OnReplySendListener onReplyEditViewListener) {
        this.replySendListener = onReplyEditViewListener;
    }

    public void addTextWatcher(TextWatcher watcher){
        if (PatchProxy.proxy(new Object[]{watcher}, this, changeQuickRedirect, false, 16093, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        // Watchers accumulate on the field with each call.
        replyInput.addTextChangedListener(watcher);
    }

    public EmojiLayout getEmojiLayout() {
        return emojiLayout;
    }

    /**
     * Callback for the send button. It receives the field's current Editable.
     */
    public interface OnReplySendListener{
        void onSend(Editable content);
    }
}
