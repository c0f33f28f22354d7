/*
 * Builds a compound text field from an inflated layout holding a label, an edit box and a clear
 * button, then configures the edit box from XML attributes. A text watcher shows the clear button
 * while the box has text and hides it when the box is empty. Tapping the button empties the box,
 * which in turn makes the watcher hide the button again. getText and setText pass straight through
 * to the inner edit box. Each method first offers its call to PatchProxy and runs its own body
 * only when no replacement reports the call as handled.
 */
package com.quasalia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CleanEditText extends RelativeLayout implements View.OnClickListener {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class; when a call comes back with
     * isSupported true, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView infoLabel;
    private EditText editText;
    private Button clearButton;

    public CleanEditText(Context context) {
        super(context);
        init(context, null);
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * All three constructors end here. The layout must be inflated into this view before the
     * findViewById lookups, and the edit box must be found before applyAttributes writes to it.
     */
    private void init(Context context, AttributeSet attrs){
        if (!PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 5598, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            LayoutInflater.from(context).inflate(R.layout.widget_login_editor,this);
            infoLabel = (TextView)findViewById(R.id.mWidgetEditorInfoLabel);
            editText = (EditText) findViewById(R.id.mWidgetEditorEdt);
            clearButton = (Button) findViewById(R.id.mWdigetEditorClearBtn);
            clearButton.setOnClickListener(this);
            applyAttributes(context,attrs);
            // The button's visibility changes only when the text changes, so before the first edit
            // it shows whatever the inflated layout gave it.
            editText.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5603, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        if(s.length() > 0){
                            clearButton.setVisibility(VISIBLE);
                        }else{
                            // INVISIBLE rather than GONE keeps the button's space, so views laid
                            // out against it do not shift when it hides.
                            clearButton.setVisibility(INVISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the custom attributes by their index within the editor styleable array. Each setter
     * runs only when that attribute carries a value, so unset attributes leave the inflated
     * layout's settings in place. With null attrs, as from the one-argument constructor, no XML
     * values are present.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (!PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 5599, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.editor);
            // Index 5 is the hint, 4 the input type, 0 the gravity, 2 and 1 the minimum and
            // maximum width in ems, 6 the label text and 3 the single-line flag.
            if (typedArray.hasValue(5)) {
                editText.setHint(typedArray.getString(5));
            }
            if (typedArray.hasValue(4)) {
                editText.setInputType(typedArray.getInt(4, InputType.TYPE_CLASS_TEXT));
            }
            if (typedArray.hasValue(0)) {
                editText.setGravity(typedArray.getInt(0, Gravity.LEFT));
            }
            if (typedArray.hasValue(2)) {
                editText.setMinEms(typedArray.getInt(2, -1));
            }
            if (typedArray.hasValue(1)) {
                editText.setMaxEms(typedArray.getInt(1, Integer.MAX_VALUE));
            }
            if (typedArray.hasValue(6)) {
                infoLabel.setText(typedArray.getString(6));
            }
            if (typedArray.hasValue(3)) {
                editText.setSingleLine(typedArray.getBoolean(3, true));
            }
            // Recycling hands the array back for reuse, so it must come after the last read.
            typedArray.recycle();
        }
    }

    /**
     * Returns a String snapshot of the inner box; an empty box gives an empty string.
     */
    public String getText(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5600, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return editText.getText().toString();
    }

    public void setText(String text){
        if (!PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5601, new Class[]{String.class}, Void.TYPE).isSupported) {
            editText.setText(text);
        }
    }

    /**
     * Registered only on the clear button in init, so v is that button.
     */
    @Override
    public void onClick(View v) {
        // AnnaReceiver can claim the call up front. When onMethodEnter returns true, onIntercept
        // is reported and the method returns without clearing the text or reaching onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.view.CleanEditText", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.view.CleanEditText", this, "onClick", new Object[]{v}, "V");
            return;
        }
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5602, new Class[]{View.class}, Void.TYPE).isSupported) {
            // A null text leaves the box empty, which fires the watcher and hides the clear
            // button.
            editText.setText(null);
        }
        AnnaReceiver.onMethodExit("com.quasalia.view.CleanEditText", this, "onClick", new Object[]{v}, "V");
    }


}
