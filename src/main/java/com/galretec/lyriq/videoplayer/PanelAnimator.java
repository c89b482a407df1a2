package com.galretec.lyriq.videoplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs property animations of one or more views together. Each property call animates the view
 * named last by of() or andAnimate(), duration() applies to the animation added last, and start()
 * or end() runs them all and calls its listener when they start or end.
 */
public class PanelAnimator {
    public interface Listeners {
        interface Ready {
            void onReady(PanelAnimator animator);
        }

        interface Start {
            void onStart();
        }

        interface End {
            void onEnd();
        }
    }

    private final List<Animator> animators = new ArrayList<>();
    private View view;

    private PanelAnimator(View view) {
        this.view = view;
    }

    public static PanelAnimator of(View view) {
        return new PanelAnimator(view);
    }

    /**
     * Calls ready from the view's message queue, which runs it once the view is attached.
     */
    public void whenReady(final Listeners.Ready ready) {
        view.post(new Runnable() {
            @Override
            public void run() {
                ready.onReady(PanelAnimator.this);
            }
        });
    }

    public PanelAnimator animate() {
        return this;
    }

    public PanelAnimator andAnimate(View next) {
        view = next;
        return this;
    }

    public PanelAnimator translationY(float... values) {
        return add(View.TRANSLATION_Y, values);
    }

    public PanelAnimator alpha(float... values) {
        return add(View.ALPHA, values);
    }

    private PanelAnimator add(Property<View, Float> property, float... values) {
        animators.add(ObjectAnimator.ofFloat(view, property, values));
        return this;
    }

    public PanelAnimator duration(long millis) {
        animators.get(animators.size() - 1).setDuration(millis);
        return this;
    }

    public void start(final Listeners.Start listener) {
        run(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onStart();
            }
        });
    }

    public void end(final Listeners.End listener) {
        run(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onEnd();
            }
        });
    }

    private void run(Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(listener);
        set.start();
    }
}
