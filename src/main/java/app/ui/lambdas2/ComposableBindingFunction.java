/*
 * Puts several unrelated two-argument callbacks behind one Function2 type. The kind number fixed
 * at construction picks the target, and invoke casts the captured value and both arguments to what
 * that branch needs. Kinds 0, 2 and 3 take a Composer and an Integer and draw UI, kind 1 takes a
 * ResolvableString and a Boolean, and any other kind takes a LifecycleOwner and a
 * CardWidgetViewModel. A mismatch between kind, captured value and argument types only shows up as
 * a ClassCastException at invoke time, not at construction.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;

import com.stripe.android.core.strings.ResolvableString;
import com.stripe.android.customersheet.CustomerSheetViewModel;
import com.stripe.android.paymentsheet.ui.PrimaryButtonNewKt;
import com.stripe.android.shoppay.ShopPayActivity;
import com.stripe.android.view.CardFormView;
import com.stripe.android.view.CardWidgetViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeUtils;
import io.bratavo.voi.ride.rides2.RideDialog;

public final class ComposableBindingFunction implements Function2 {
    public final int kind;
    public final Object value;

    public ComposableBindingFunction(final Object recipe, final int data) {
        this.kind = data;
        this.value = recipe;
    }

    /**
     * This constructor always selects kind 0 and does not store its int, so value must be the
     * RideDialog that RideMessage receives.
     */
    public ComposableBindingFunction(final RideDialog rideDialog, final int i) {
        this.kind = 0;
        this.value = rideDialog;
    }

    @Override
    public final Object invoke(final Object firstDataItem, final Object secondDataItem) {
        switch (kind) {
            // Although written first, default is taken only for kinds outside 0 to 3, negative
            // ones included.
            default:
                final LifecycleOwner lifecycleOwner = (LifecycleOwner) firstDataItem;
                final CardWidgetViewModel viewModel = (CardWidgetViewModel) secondDataItem;
                final CardFormView cardFormView = (CardFormView) this.value;
                return CardFormView.b(cardFormView, lifecycleOwner, viewModel);
            case 0:
                final Composer composer1 = (Composer) firstDataItem;
                ((Integer) secondDataItem).intValue();
                final int changed = ComposeUtils.interleaveBits(1);
                final RideDialog dataItem = (RideDialog) this.value;
                RidesScreenKt.RideMessage(dataItem, composer1, changed);
                return Unit.INSTANCE;
            case 1:
                final ResolvableString str = (ResolvableString) firstDataItem;
                final boolean isEnabled = ((Boolean) secondDataItem).booleanValue();
                return CustomerSheetViewModel.E((CustomerSheetViewModel) this.value, str, isEnabled);
            case 2:
                return PrimaryButtonNewKt.v((MutableState) this.value, (Composer) firstDataItem, ((Integer) secondDataItem).intValue());
            case 3:
                final Composer composer = (Composer) firstDataItem;
                return ShopPayActivity.s((ShopPayActivity) this.value, composer, ((Integer) secondDataItem).intValue());
        }
    }
}
