/*
 * Animation listener that sets a view's final visibility when its animation ends: GONE when show
 * is true, VISIBLE otherwise. PinFragment.showProgress attaches it to the form it fades.
 */
package com.melnoria.connect.ui.pin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {

    final View view;
    final boolean show;

    VisibilityAnimatorListener(View view, boolean show) {
        this.view = view;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        view.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
