/*
 * Two callbacks share one class and are chosen by kind. Kind 0 refreshes the permissions required
 * by a government ID step, computing the stream-or-upload flag from the resolver as
 * ContextDispatchAction does. Any other kind replaces the current entry and both entry lists of a
 * NavigationState.
 */
package app.actions;

import android.content.Context;

import app.connection.CaptureUi;
import app.ui.lambdas.VideoCaptureModeResolver;
import app.verification.inquiry.GovernmentIdRenderHelpers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import navigation.compose.NavigationState;
import navigation.core.NavEntry;

import workflow2.WorkflowContextAdapter;

public final class SheetStateAction implements Function0 {
    // Selects the branch run by invoke()
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * The slot order differs by kind: for 0 it is renderer, sink, props and resolver; otherwise it
     * is navigation state, entry and two lists.
     */
    public final Object fourthArg;

    public SheetStateAction(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Context context = ((GovIdCaptureRenderer) this.firstArg).appContext;
                VideoCaptureModeResolver checker = (VideoCaptureModeResolver) this.fourthArg;
                CaptureUi.GovernmentIdStepProps request = (CaptureUi.GovernmentIdStepProps) this.thirdArg;
                boolean usesStreamOrUpload = checker.usesStreamOrUpload(request);
                GovernmentIdRenderHelpers.updateRequiredPermissions(context, (WorkflowContextAdapter) this.secondArg, request, usesStreamOrUpload);
                return Unit.INSTANCE;
            default:
                NavigationState navigationState = (NavigationState) this.firstArg;
                // These are three separate writes, not one atomic update, so an observer that
                // reads between them can see the new current entry beside the old lists.
                navigationState.currentEntry.setValue((NavEntry) this.secondArg);
                navigationState.entries.setValue((List) this.thirdArg);
                navigationState.otherEntries.setValue((List) this.fourthArg);
                return Unit.INSTANCE;
        }
    }
}
