/*
 * Creates the animators to run on a given view, returned as an array.
 */
package com.quasalia.animation;

import android.animation.Animator;
import android.view.View;

public interface AnimatorFactory {
    Animator[] createAnimators(View view);
}
