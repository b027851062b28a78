/*
 * Puts one of two screens behind a single Function2, chosen by kind. Kind 0 draws
 * MapControlsKt.TopControls from MapOverlayState and MapActionsState. Any other kind draws
 * PhoneNumberInputScreen from a view model and a Function2 content slot. Both branches derive the
 * changed value from the captured flags.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeUtils;
import login.phonenumberinput.PhoneNumberInputScreenKt;
import login.phonenumberinput.PhoneNumberInputViewModel;

public final class ComposableSwitchLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int flags;

    /**
     * Arguments are not stored in order: the first int becomes flags, the second int becomes kind,
     * and the last object becomes second.
     */
    public ComposableSwitchLambda(final Object dataItem, final int view, final int data, final Object worker) {
        this.kind = data;
        this.first = dataItem;
        this.second = worker;
        this.flags = view;
    }

    @Override
    public final Object invoke(final Object firstDataItem, final Object secondDataItem) {
        switch (kind) {
            default:
                final Composer composer = (Composer) firstDataItem;
                ((Integer) secondDataItem).intValue();
                // flags | 1 keeps the low bit set, so flags 4 gives 5 and flags 5 stays 5.
                final int changed = ComposeUtils.interleaveBits(flags | 1);
                final PhoneNumberInputViewModel viewModel = (PhoneNumberInputViewModel) first;
                final Function2 content = (Function2) second;
                PhoneNumberInputScreenKt.PhoneNumberInputScreen(viewModel, content, composer, changed);
                return Unit.INSTANCE;
            case 0:
                final Composer firstComposer = (Composer) firstDataItem;
                ((Integer) secondDataItem).intValue();
                final int firstAmount = ComposeUtils.interleaveBits(flags | 1);
                final MapOverlayState firstState = (MapOverlayState) first;
                final MapActionsState firstParams = (MapActionsState) second;
                MapControlsKt.TopControls(firstState, firstParams, firstComposer, firstAmount);
                return Unit.INSTANCE;
        }
    }
}
