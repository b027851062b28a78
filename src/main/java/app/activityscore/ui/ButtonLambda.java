/*
 * Holds two captured values and a change value, and when invoked with a Composer and an Integer it
 * dispatches on $r8$classId to one of three composable calls. Each call gets the captured pair,
 * the Composer and a change value derived from $$changed. Branch 0 passes an ActivityScoreState to
 * RideSummaryScreen.summaryDetails, and branch 1 passes a ReceiptsParkingDecoration to
 * ParkingReportUiKt.decorationBanner. Any other id passes a ParkingUiModel and a callback to
 * PhotoRejectedContent.rejectedContent.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import activityscore3.ActivityScoreViewModel;
import app.compose.util.ComposeUtils;
import app.photocapture.ParkingUiModel;
import app.photocapture.PhotoRejectedContent;
import app.receipts.ParkingReportUiKt;
import app.receipts.ReceiptsParkingDecoration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonLambda implements Function2 {
    public final /* synthetic */ int $$changed;
    public final /* synthetic */ Object $modifier;
    public final /* synthetic */ Object $state;
    /**
     * Selects the branch in invoke: 0 and 1 pick their own cases, and every other value falls to
     * the default branch.
     */
    public final /* synthetic */ int $r8$classId;

    /**
     * Argument order differs from field order: the first object becomes $modifier, the second int
     * becomes $r8$classId and the last object becomes $state.
     */
    public /* synthetic */ ButtonLambda(Object obj, int i, int i2, Object obj2) {
        this.$r8$classId = i2;
        this.$modifier = obj;
        this.$state = obj2;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Sets the lowest bit of $$changed before it goes to ComposeUtils.interleaveBits,
                // so a stored 6 is sent as 7 and a stored 7 stays 7.
                int interleaveBits = ComposeUtils.interleaveBits(this.$$changed | 1);
                RideSummaryScreen.summaryDetails((Modifier) this.$modifier, (ActivityScoreViewModel.ActivityScoreState) this.$state, composer, interleaveBits);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int interleaveBits2 = ComposeUtils.interleaveBits(this.$$changed | 1);
                ReceiptsParkingDecoration receiptsParkingDecoration = (ReceiptsParkingDecoration) this.$state;
                ParkingReportUiKt.decorationBanner((Modifier) this.$modifier, receiptsParkingDecoration, composer2, interleaveBits2);
                return Unit.INSTANCE;
            // In this branch $modifier holds the ParkingUiModel and $state holds the callback, so
            // the field names do not describe the values here.
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int interleaveBits3 = ComposeUtils.interleaveBits(this.$$changed | 1);
                PhotoRejectedContent.rejectedContent((ParkingUiModel) this.$modifier, (Function0) this.$state, composer3, interleaveBits3);
                return Unit.INSTANCE;
        }
    }
}
