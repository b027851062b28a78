/*
 * Stores three untyped objects and a kind, and when invoked with a Composer and an Integer casts
 * them to the types one branch expects. Kind 0 draws VehicleTypeSelector from a List, a
 * VehicleType and a Function1. Kind 1 draws DeviceSwitchConfirmationScreen from a view model and
 * two Function0. Kinds 2 and 3 hand the objects and the raw Integer to Stripe static helpers and
 * return their result. Every other kind draws PassSection. Both constructors fill the fields the
 * same way; they differ only in the declared type of the third value.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import com.stripe.android.paymentelement.WalletButtonsViewClickHandler;
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity;
import com.stripe.android.paymentsheet.ui.WalletButtonsContent;
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeUtils;
import app.dispatch2.NavHostBinder;
import app.login.DeviceSwitchConfirmationKt;
import app.login.deviceswitch.DeviceSwitchViewModel;
import app.ride.PassSectionKt;
import io.bratavo.voi.ride.SectionItem;
import vehicles.VehicleType;

public final class ComposableMultiLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ComposableMultiLambda(final Object dataItem, final Object view, final Function three, final int number, final int data) {
        this.kind = data;
        this.first = dataItem;
        this.second = view;
        this.third = three;
    }

    public ComposableMultiLambda(final Object dataItem, final Object view, final Object worker, final int data) {
        this.kind = data;
        this.first = dataItem;
        this.second = view;
        this.third = worker;
    }

    @Override
    public final Object invoke(final Object firstDataItem, final Object secondDataItem) {
        switch (kind) {
            case 0:
                final Composer timerState = (Composer) firstDataItem;
                ((Integer) secondDataItem).intValue();
                final int changed = ComposeUtils.interleaveBits(1);
                // The list is passed as a raw List, so its element type is not checked here.
                final List vehicleTypes = (List) first;
                final VehicleType selectedVehicleType = (VehicleType) second;
                final Function1 onSelect = (Function1) third;
                MapControlsKt.VehicleTypeSelector(vehicleTypes, selectedVehicleType, onSelect, timerState, changed);
                return Unit.INSTANCE;
            case 3:
                // Unlike the drawing branches, kinds 2 and 3 pass the caller's Integer on as it is
                // instead of an interleaveBits value.
                return WalletButtonsContent.e((WalletButtonsContent) first, (WalletButtonsViewClickHandler) second, (State) third, (Composer) firstDataItem, ((Integer) secondDataItem).intValue());
            // Written between cases 3 and 2, default is still taken only when kind matches none of
            // 0 to 3.
            default:
                final Composer firstComposer = (Composer) firstDataItem;
                ((Integer) secondDataItem).intValue();
                // PassSection gets interleaveBits(7), not the interleaveBits(1) used by kinds 0
                // and 1.
                final int firstAmount = ComposeUtils.interleaveBits(7);
                final Modifier modifier = (Modifier) first;
                final SectionItem.PassSectionItem item = (SectionItem.PassSectionItem) second;
                final Function0 onClick = (Function0) third;
                PassSectionKt.PassSection(modifier, item, onClick, firstComposer, firstAmount);
                return Unit.INSTANCE;
            // Here first must be a StripeBottomSheetState, second an AddressElementActivity and
            // third a NavHostBinder, or the casts throw.
            case 2:
                final Composer stateTwo = (Composer) firstDataItem;
                final int flags = ((Integer) secondDataItem).intValue();
                final StripeBottomSheetState viewState = (StripeBottomSheetState) first;
                final AddressElementActivity activity = (AddressElementActivity) second;
                final NavHostBinder state1 = (NavHostBinder) third;
                return AddressElementActivity.p(viewState, activity, state1, stateTwo, flags);
            // The callbacks keep their stored order: second is passed as onCancel and third as
            // onConfirm.
            case 1:
                final Composer firstComposer1 = (Composer) firstDataItem;
                ((Integer) secondDataItem).intValue();
                final int firstAmount1 = ComposeUtils.interleaveBits(1);
                final DeviceSwitchViewModel firstViewModel = (DeviceSwitchViewModel) first;
                final Function0 onCancel = (Function0) second;
                final Function0 onConfirm = (Function0) third;
                DeviceSwitchConfirmationKt.DeviceSwitchConfirmationScreen(firstViewModel, onCancel, onConfirm, firstComposer1, firstAmount1);
                return Unit.INSTANCE;
        }
    }
}
