/*
 * Holds up to five captured values and, when Compose calls invoke with a Composer and a
 * changed-flags Integer, replays them into one of three composable screens chosen by kind. Each
 * branch casts target, data, block, callback and onAction to the parameter types of its screen, so
 * what each field holds differs per kind. The changed Integer is unboxed and dropped, and each
 * branch builds its own flags through ComposeUtils.interleaveBits.
 */
package app.dispatch4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import app.receipts2.ReceiptExportScreensKt;
import io.bratavo.voi.feedback.helmet.HelmetFeedbackScreens;
import io.bratavo.voi.feedback.helmet.HelmetFeedbackViewModel;

import java.text.SimpleDateFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import subscription.cancel.SolvaRenCancellationLayoutScreenKt;
import subscription.cancel.SolvaRenCancellationViewModel;

public final class FeedbackLambda implements Function2 {

    public final int kind;
    public final Object target;
    public final Object data;
    public final Function0 callback;
    public final Object onAction;
    public final Object block;

    /**
     * This constructor fixes kind at 1, the cancellation navigation branch, and its typed
     * parameters match what that branch casts to.
     */
    public FeedbackLambda(Modifier.a_2 target, SolvaRenCancellationViewModel data, Function0 callback, Function0 onAction, Function2 block, int i) {
        this.kind = 1;
        this.target = target;
        this.data = data;
        this.callback = callback;
        this.onAction = onAction;
        this.block = block;
    }

    /**
     * The caller must supply values whose runtime types suit the chosen kind, because invoke casts
     * without checks and a mismatch surfaces only on the first composition.
     */
    public FeedbackLambda(Object target, Object data, Object block, Function0 callback, Object onAction, int i, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.block = block;
        this.callback = callback;
        this.onAction = onAction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any kind other than 0 or 1 is treated as the date field.
        switch (kind) {
            case 0:
                Composer helmetComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int helmetFlags = ComposeUtils.interleaveBits(1);
                Function0 feedbackCallback = callback;
                Object feedbackAction = onAction;
                // For this kind both data and block must be Function1 callbacks and target the
                // current collection phase.
                HelmetFeedbackScreens.FeedbackContent((HelmetFeedbackViewModel.CollectionPhase) target, (Function1) data, (Function1) block, (Function0) feedbackCallback, (Function0) feedbackAction, helmetComposer, helmetFlags);
                return Unit.INSTANCE;
            case 1:
                Composer cancellationComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int cancellationFlags = ComposeUtils.interleaveBits(1);
                SolvaRenCancellationViewModel viewModel = (SolvaRenCancellationViewModel) data;
                Function0 cancellationAction = (Function0) onAction;
                Function0 cancellationCallback = callback;
                Modifier.a_2 modifier = (Modifier.a_2) target;
                // block is handed on as a nested composable Function2 alongside the two Function0
                // actions.
                SolvaRenCancellationLayoutScreenKt.SolvaRenCancellationNavigation(modifier, viewModel, cancellationCallback, cancellationAction, (Function2) block, cancellationComposer, cancellationFlags);
                return Unit.INSTANCE;
            default:
                Composer receiptComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // This is the only branch that seeds the flags with 3073 instead of 1.
                int receiptFlags = ComposeUtils.interleaveBits(3073);
                Function0 receiptCallback = callback;
                // In this branch onAction holds a Modifier.a_2 value, not a function.
                Modifier.a_2 defaultFactory = (Modifier.a_2) onAction;
                // target supplies the String, data the boxed Long and block the SimpleDateFormat,
                // in that parameter order.
                ReceiptExportScreensKt.DateField((String) target, (Long) data, (SimpleDateFormat) block, (Function0) receiptCallback, defaultFactory, receiptComposer, receiptFlags);
                return Unit.INSTANCE;
        }
    }
}
