/*
 * A TextView that fakes letter spacing. It puts a no-break space between characters and shrinks
 * each space horizontally with a ScaleXSpan derived from letterSpacing. setText and
 * setLetterSpacing both store their input and rebuild the displayed text through applySpacing.
 * getText and getLetterSpacing return the stored values, so callers get the text back without the
 * inserted spaces. A surrogate pair is kept together with no space inside it.
 */
package com.quasalia.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpacingTextView extends AppCompatTextView {

  private float letterSpacing = SpacingLevel.LARGE;
  /**
   * Holds the caller's text as given, while the base view holds the spaced, lower-cased copy.
   */
  private CharSequence text;
  public static ChangeQuickRedirect changeQuickRedirect;

  public SpacingTextView(Context context) {
    super(context);
  }

  public SpacingTextView(Context mContext, AttributeSet attrs) {
    super(mContext, attrs);
    // Field initializers run only after super(...) returns, so letterSpacing was still zero when the
    // base view first spaced the text. The spacing is therefore reapplied.
    applySpacing();
    this.invalidate();
  }

  public SpacingTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public float getLetterSpacing() {
    return this.letterSpacing;
  }

  @Override
  public void setLetterSpacing(float letterSpacing) {
    if(PatchProxy.proxy(new Object[]{new Float(letterSpacing)}, this, changeQuickRedirect,false,5751,new Class[]{float.class},Void.TYPE).isSupported){
      return;
    }
    // Only the span scale uses this value; the base class's own letter spacing is never set.
    this.letterSpacing = letterSpacing;
    applySpacing();
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    if(PatchProxy.proxy(new Object[]{text, type}, this, changeQuickRedirect,false,5752,new Class[]{CharSequence.class, TextView.BufferType.class},Void.TYPE).isSupported){
      return;
    }
    this.text=text;
    applySpacing();
  }

  @Override
  public CharSequence getText() {
    return this.text;
  }

  private void applySpacing() {
    if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,5753,new Class[]{},Void.TYPE).isSupported){
      return;
    }
    if (this == null || this.text == null) return;
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < text.length(); i++) {
      // Each character is lower-cased on its own, so the displayed text shows no capitals even
      // though getText still returns them.
      builder.append(((text.charAt(i)) + "").toLowerCase());
      // A space goes after every character except the last, and never between a high surrogate and
      // the low surrogate that follows it, so "abc" becomes "a b c".
      if (i + 1 < text.length()
          && !(Character.isHighSurrogate(text.charAt(i)) && Character.isLowSurrogate(text.charAt(i + 1)))) {
        builder.append("\u00A0");//每次追加一个不换行空格
      }
    }
    SpannableString finalText = new SpannableString(builder.toString());
    if (builder.toString().length() > 1) {
      // The spaces sit at odd indices, shifted by one after each surrogate pair: "abc" becomes 5
      // characters with spaces at 1 and 3. With LARGE (0.2), each space is drawn at 1.2 / 10 = 0.12
      // of its width.
      for (int i = 1; i < builder.toString().length() ; i+=2 ) {//每次隔一个字符处理
        // When the odd index lands on the low half of a pair, the space is one position further
        // on. For a, then a surrogate pair, then b, the builder holds a, space, high, low, space,
        // b, so i = 3 moves to 4.
        if (Character.isLowSurrogate(builder.charAt(i)) && Character.isHighSurrogate(builder.charAt(i - 1))) {
          if (++i >= builder.length()) break;
        }
        finalText.setSpan(new ScaleXSpan((letterSpacing + 1) / 10), i ,
            i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    // The base setter is called directly because going through the override would replace the
    // stored text with this spaced copy.
    super.setText(finalText, TextView.BufferType.SPANNABLE);
  }
  public class SpacingLevel {
    public final static float NONE = 0.f;
    public final static float SMALL = 0.025f;
    public final static float MEDIUM = 0.05f;
    public final static float LARGE = 0.2f;
  }
}
