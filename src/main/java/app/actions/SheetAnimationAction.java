/*
 * Two callbacks share one class and are chosen by kind. Kind 0 reuses the government ID render
 * state with a DispatchingLambda listener. Any other kind drives a bottom sheet. If the sheet is
 * Expanded and the PartiallyExpanded check passes, it starts two coroutines in the given scope,
 * one holding the Animatable and one holding the sheet. Otherwise it starts a single coroutine on
 * the sheet and runs the callback once that coroutine completes.
 */
package app.actions;

import androidx.compose.animation.core.Animatable;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SheetValue;
import androidx.compose.material3.h2_2;
import androidx.compose.material3.j2_2;
import androidx.compose.material3.k2_2;
import androidx.compose.material3.l2_2;

import app.compose.layout.DispatchingLambda;
import app.connection.CaptureUi;
import app.ui.lambdas.VideoCaptureModeResolver;
import app.verification.inquiry.GovernmentIdRenderHelpers;

import coroutines.CoroutineLauncher;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import workflow2.WorkflowContextAdapter;

public final class SheetAnimationAction implements Function0 {
    // Selects the branch run by invoke()
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * Typed as Function so it can hold either the DispatchingLambda that kind 0 needs or the
     * Function0 that the other kind runs after its sheet job.
     */
    public final Function callback;

    public SheetAnimationAction(Object firstArg, Object secondArg, Object thirdArg, Function callback, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                DispatchingLambda listener = (DispatchingLambda) this.callback;
                GovernmentIdRenderHelpers.reuseRenderState((WorkflowContextAdapter) this.firstArg, (CaptureUi.GovernmentIdStepProps) this.secondArg, (VideoCaptureModeResolver) this.thirdArg, listener);
                return Unit.INSTANCE;
            default:
                SheetState sheetState = (SheetState) this.firstArg;
                // The two-coroutine path is taken only when the current value is Expanded and the
                // second check accepts PartiallyExpanded; if either fails, control falls to the
                // single-coroutine branch.
                if (sheetState.e.m() == SheetValue.Expanded && sheetState.e.k().d(SheetValue.PartiallyExpanded)) {
                    CoroutineScope coroutineScope = (CoroutineScope) this.secondArg;
                    // Both jobs are launched independently and not awaited, so they run
                    // concurrently, and the callback is never called on this path.
                    CoroutineLauncher.launch(coroutineScope, null, null, new j2_2((Animatable) this.thirdArg, null), 3);
                    CoroutineLauncher.launch(coroutineScope, null, null, new k2_2(sheetState, null), 3);
                } else {
                    // Job.invokeOnCompletion fires when the job finishes, whether it completes
                    // normally, fails or is cancelled, so the callback runs in each of those
                    // cases.
                    CoroutineLauncher.launch((CoroutineScope) this.secondArg, null, null, new l2_2(sheetState, null), 3).invokeOnCompletion(new h2_2(0, (Function0) this.callback));
                }
                return Unit.INSTANCE;
        }
    }
}
