package com.velmefen.seeyou.ui.widget;

import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

/**
 * 按视图状态播放的动画：addState 登记状态集合与对应动画，视图状态变化时播放第一个匹配的动画
 */
public class StateAnimator {
    private final List<Entry> entries = new ArrayList<Entry>();
    private Entry current;

    private static class Entry {
        final int[] states;
        final Animation animation;
        final Animation.AnimationListener listener;

        Entry(int[] states, Animation animation, Animation.AnimationListener listener) {
            this.states = states;
            this.animation = animation;
            this.listener = listener;
        }
    }

    /**
     * @param states 需要同时具备的状态（如 android.R.attr.state_pressed），空数组匹配任何状态
     */
    public void addState(int[] states, Animation animation, Animation.AnimationListener listener) {
        entries.add(new Entry(states, animation, listener));
    }

    void onStateChanged(View view, int[] drawableState) {
        Entry match = null;
        for (Entry entry : entries) {
            if (matches(entry.states, drawableState)) {
                match = entry;
                break;
            }
        }
        if (match == null || match == current) {
            return;
        }
        current = match;
        match.animation.setAnimationListener(match.listener);
        view.startAnimation(match.animation);
    }

    private static boolean matches(int[] required, int[] actual) {
        for (int state : required) {
            boolean found = false;
            for (int value : actual) {
                if (value == state) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
