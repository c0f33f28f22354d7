package com.oblatia.framework.ui.animation2;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose subclasses say how a removed item leaves (animateRemoveImpl) and how an added
 * one enters (preAnimateAddImpl / animateAddImpl). Removals run first, then moves, then additions;
 * moved items slide from their old place with a plain translation, changed items are swapped at once.
 */
public abstract class RecyclerViewItemAnimator extends SimpleItemAnimator {

    protected Interpolator interpolator = new LinearInterpolator();

    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final List<MoveInfo> pendingMoves = new ArrayList<>();

    protected final List<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    protected final List<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    protected final List<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();

    private static class MoveInfo {
        RecyclerView.ViewHolder holder;
        int fromX, fromY, toX, toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    /**
     * Puts an added item at its start state before its animation runs.
     */
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
    }

    protected void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        preAnimateRemoveImpl(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        preAnimateAddImpl(holder);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        fromX += (int) ViewCompat.getTranslationX(view);
        fromY += (int) ViewCompat.getTranslationY(view);
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            ViewCompat.setTranslationX(view, -deltaX);
        }
        if (deltaY != 0) {
            ViewCompat.setTranslationY(view, -deltaY);
        }
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        if (oldHolder != null) {
            endAnimation(oldHolder);
            dispatchChangeFinished(oldHolder, true);
        }
        if (newHolder != null) {
            endAnimation(newHolder);
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !pendingRemovals.isEmpty();
        boolean moves = !pendingMoves.isEmpty();
        boolean additions = !pendingAdditions.isEmpty();
        if (!removals && !moves && !additions) {
            return;
        }
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            removeAnimations.add(holder);
            animateRemoveImpl(holder);
        }
        pendingRemovals.clear();

        final List<MoveInfo> moveList = new ArrayList<>(pendingMoves);
        pendingMoves.clear();
        for (MoveInfo info : moveList) {
            moveAnimations.add(info.holder);
        }
        Runnable mover = new Runnable() {
            @Override
            public void run() {
                for (MoveInfo info : moveList) {
                    if (moveAnimations.contains(info.holder)) {
                        animateMoveImpl(info.holder);
                    }
                }
            }
        };
        if (moves) {
            if (removals) {
                ViewCompat.postOnAnimationDelayed(moveList.get(0).holder.itemView, mover, getRemoveDuration());
            } else {
                mover.run();
            }
        }

        final List<RecyclerView.ViewHolder> addList = new ArrayList<>(pendingAdditions);
        pendingAdditions.clear();
        addAnimations.addAll(addList);
        Runnable adder = new Runnable() {
            @Override
            public void run() {
                for (RecyclerView.ViewHolder holder : addList) {
                    if (addAnimations.contains(holder)) {
                        animateAddImpl(holder);
                    }
                }
            }
        };
        if (additions) {
            if (removals || moves) {
                long delay = (removals ? getRemoveDuration() : 0) + (moves ? getMoveDuration() : 0);
                ViewCompat.postOnAnimationDelayed(addList.get(0).itemView, adder, delay);
            } else {
                adder.run();
            }
        }
    }

    private void animateMoveImpl(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        ViewCompat.animate(view).translationX(0).translationY(0).setDuration(getMoveDuration())
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View v) {
                        dispatchMoveStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(View v) {
                        ViewCompat.animate(view).setListener(null);
                        dispatchMoveFinished(holder);
                        moveAnimations.remove(holder);
                        dispatchFinishedWhenDone();
                    }

                    @Override
                    public void onAnimationCancel(View v) {
                        ViewCompat.setTranslationX(view, 0);
                        ViewCompat.setTranslationY(view, 0);
                    }
                }).start();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        ViewCompat.animate(view).cancel();
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == holder) {
                ViewCompat.setTranslationX(view, 0);
                ViewCompat.setTranslationY(view, 0);
                dispatchMoveFinished(holder);
                pendingMoves.remove(i);
            }
        }
        if (pendingRemovals.remove(holder)) {
            ViewResetHelper.resetView(view);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            ViewResetHelper.resetView(view);
            dispatchAddFinished(holder);
        }
        if (removeAnimations.remove(holder)) {
            ViewResetHelper.resetView(view);
            dispatchRemoveFinished(holder);
        }
        if (addAnimations.remove(holder)) {
            ViewResetHelper.resetView(view);
            dispatchAddFinished(holder);
        }
        if (moveAnimations.remove(holder)) {
            ViewCompat.setTranslationX(view, 0);
            ViewCompat.setTranslationY(view, 0);
            dispatchMoveFinished(holder);
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public boolean isRunning() {
        return !pendingAdditions.isEmpty() || !pendingRemovals.isEmpty() || !pendingMoves.isEmpty()
                || !addAnimations.isEmpty() || !removeAnimations.isEmpty() || !moveAnimations.isEmpty();
    }

    @Override
    public void endAnimations() {
        List<RecyclerView.ViewHolder> all = new ArrayList<>();
        all.addAll(pendingRemovals);
        all.addAll(pendingAdditions);
        for (MoveInfo info : pendingMoves) {
            all.add(info.holder);
        }
        all.addAll(removeAnimations);
        all.addAll(addAnimations);
        all.addAll(moveAnimations);
        for (RecyclerView.ViewHolder holder : all) {
            endAnimation(holder);
        }
        dispatchAnimationsFinished();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    protected class RemoveAnimationListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;

        public RemoveAnimationListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchRemoveStarting(holder);
        }

        @Override
        public void onAnimationEnd(View view) {
            ViewCompat.animate(view).setListener(null);
            ViewResetHelper.resetView(view);
            if (removeAnimations.remove(holder)) {
                dispatchRemoveFinished(holder);
            }
            dispatchFinishedWhenDone();
        }

        @Override
        public void onAnimationCancel(View view) {
            ViewResetHelper.resetView(view);
        }
    }

    protected class AddAnimationListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;

        public AddAnimationListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchAddStarting(holder);
        }

        @Override
        public void onAnimationEnd(View view) {
            ViewCompat.animate(view).setListener(null);
            if (addAnimations.remove(holder)) {
                dispatchAddFinished(holder);
            }
            dispatchFinishedWhenDone();
        }

        @Override
        public void onAnimationCancel(View view) {
            ViewResetHelper.resetView(view);
        }
    }
}
