package com.library.util.glide.effect.transformation;

/**
 * The frame effect transformation under the name the image helpers import; same behaviour as
 * {@link com.library.util.glide.frame.effect.EffectTransformation}.
 */
public class EffectTransformation extends com.library.util.glide.frame.effect.EffectTransformation {

    public EffectTransformation(int effect) {
        super(effect);
    }

    public EffectTransformation(int effect, String key) {
        super(effect, key);
    }
}
