/*
 * Turns a two-float callback into a coroutine launch. Each invocation starts a SeekTransitionTask
 * in the stored scope, carrying the first float, the stored progress, the seekable transition
 * state and the keyed source. invoke returns Unit without waiting for the task.
 */
package app.ui.content;

import androidx.compose.animation.core.SeekableTransitionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import backstack.KeyedItem;

import concurrency.CoroutineLauncher;

public final class SeekProgressAction implements Function2 {
    public final CoroutineScope scope;
    public final float progress;
    public final KeyedItem source;
    public final SeekableTransitionState transitionState;

    public SeekProgressAction(
            CoroutineScope scope,
            float progress,
            SeekableTransitionState transitionState,
            KeyedItem source) {
        this.scope = scope;
        this.progress = progress;
        this.transitionState = transitionState;
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the first argument is used; the second is unboxed and discarded, so both arguments
        // must be non-null Floats.
        float fFloatValue = ((Float) obj).floatValue();
        ((Float) obj2).floatValue();
        // A new SeekTransitionTask is created on every invocation and handed to
        // CoroutineLauncher.launch with the stored scope.
        CoroutineLauncher.launch(
                this.scope,
                null,
                null,
                new SeekTransitionTask(
                        fFloatValue,
                        this.progress,
                        this.transitionState,
                        this.source,
                        null),
                3);
        return Unit.INSTANCE;
    }
}
