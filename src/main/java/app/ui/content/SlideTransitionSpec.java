/*
 * Builds a ContentTransitionSpec for an AnimatedContentTransitionScope. It takes the enter and
 * exit transitions from specs produced by slideOffset and pairs them with the stored fadeAlpha.
 */
package app.ui.content;

import androidx.compose.animation.AnimatedContentTransitionScope;

import kotlin.jvm.functions.Function1;

import transitions.ContentTransitionSpec;

public final class SlideTransitionSpec implements Function1 {
    public final float fadeAlpha;

    public final Function1 slideOffset;

    public SlideTransitionSpec(Function1 function1, float f) {
        this.slideOffset = function1;
        this.fadeAlpha = f;
    }

    @Override
    public final Object invoke(Object obj) {
        Function1 function1 = this.slideOffset;
        // slideOffset is invoked twice with the same scope, once for the enter transition and once
        // for the exit transition, so any work or side effects in it run twice per call.
        return new ContentTransitionSpec(
                ((ContentTransitionSpec) function1.invoke((AnimatedContentTransitionScope) obj)).enterTransition(),
                ((ContentTransitionSpec) function1.invoke((AnimatedContentTransitionScope) obj)).exitTransition(),
                this.fadeAlpha,
                null);
    }
}
