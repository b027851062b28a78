/*
 * Packs two captured objects and a case index into a no-argument callback for twelve unrelated
 * actions: Braze and feature-flag lookups that return a value, and UI, navigation, payment and
 * rides steps that return Unit. Both objects are kept untyped and cast inside the chosen case, so
 * the index must match what the constructor received. A second constructor takes a String first
 * for the cases that need one, such as the Braze and notification-payload calls.
 */
package app.callbacks7;

import app.callback.Callback;
import app.converter.KotlinResponseConverter;
import app.events.Events.EventPayload;
import app.inquiry.binding.TextFieldOrAnimationBinding;
import app.inquiry.style.LottieStyles;
import app.payments.nav.PaymentNavigation;
import app.rides.ui.ActiveRental;
import app.rides.ui.ParkRequest;
import app.ui.ListHolder;
import home.nav.HomeNavKey;
import identity.verification.compose.BackStack;

import android.content.Context;
import android.os.Bundle;

import com.braze.Braze;
import com.braze.managers.n_2;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.storage.FeatureFlagsDataStoreProvider$Companion;
import com.stripe.android.ui.core.cardscan.CardScanLauncher;
import com.stripe.android.ui.core.elements.ScanCardButtonUIKt;
import com.jalrador.sdk2.inquiry.network.dto.ui.components.LocalImage;
import com.jalrador.sdk2.inquiry.selfie.u_2;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel;
import io.bratavo.voi.ride.rides2.RidesViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MultiArgThunk implements Function0 {
    public final int index;
    /**
     * The receiver or leading argument; it is a String for cases 0, 5, 6 and 10.
     */
    public final Object first;
    public final Object second;

    public MultiArgThunk(int i, Object obj, Object obj2) {
        this.index = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                String str = (String) this.second;
                return Braze.G0((String) this.first, str);
            case 1:
                Object obj = this.second;
                // The Lottie view is the binding's second element; four string arrays of color
                // codes go to applyWhenLaidOut along with the image's styles.
                LottieStyles.applyWhenLaidOut(((LocalImage) obj).getStyles(), (ThemeableLottieAnimationView) ((TextFieldOrAnimationBinding) this.first).second, new String[]{"#190051", "#02214F"}, new String[]{"#AA84FF"}, new String[0], new String[]{"#AA84FF"});
                return Unit.INSTANCE;
            case 2:
                BackStack backStack = (BackStack) this.first;
                HomeNavKey.ParkingPhoto parkingPhoto = (HomeNavKey.ParkingPhoto) this.second;
                // A HowToPark key that copies the photo key's parking mode and vehicle type is
                // pushed onto the back stack.
                backStack.add(new HomeNavKey.HowToPark(parkingPhoto.parkingMode, parkingPhoto.vehicleType));
                return Unit.INSTANCE;
            case 3:
                ((Function1) this.first).invoke((EditPaymentsViewModel.PaymentMethodItem) this.second);
                return Unit.INSTANCE;
            case 4:
                PaymentNavigation.invokeAction((ListHolder) this.first, (Function0) this.second);
                return Unit.INSTANCE;
            case 5:
                // Argument order is the reverse of the fields: the second object goes first and
                // the String follows.
                return n_2.a((n_2) this.second, (String) this.first);
            case 6:
                return BrazeNotificationPayload.Companion.g((Bundle) this.second, (String) this.first);
            case 7:
                return ScanCardButtonUIKt.a((CardScanLauncher) this.first, (Context) this.second);
            case 8:
                ((u_2) this.first).k((EventPayload) this.second, u_2.c_2.b_2.a);
                return Unit.INSTANCE;
            case 9:
                ((KotlinResponseConverter) this.first).getClass();
                ((Callback) this.second).invoke();
                return Unit.INSTANCE;
            case 10:
                return FeatureFlagsDataStoreProvider$Companion.g((Boolean) this.second, (String) this.first);
            default:
                RidesViewModel ridesViewModel = (RidesViewModel) this.first;
                // prepareRequest is called first, then the park request for the active rental is
                // sent with PARKING_RESTRICTIONS.
                ridesViewModel.prepareRequest();
                ridesViewModel.requestPark((ActiveRental) this.second, ParkRequest.PARKING_RESTRICTIONS);
                return Unit.INSTANCE;
        }
    }

    /**
     * Lets String-taking cases pass the string first; it is stored in first and the object in
     * second, matching the casts in cases 0, 5, 6 and 10.
     */
    public MultiArgThunk(String str, int i, Object obj) {
        this.index = i;
        this.second = obj;
        this.first = str;
    }
}
