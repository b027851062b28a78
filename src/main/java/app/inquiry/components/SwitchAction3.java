/*
 * Packs many unrelated zero-argument callbacks into one Function0, chosen by the kind passed first
 * to the constructor. Each call to invoke casts first and second to the types that kind expects.
 * It then either forwards them to another method and returns that method's result, or does the
 * work itself and returns Unit. The fields never change after construction, so repeated invokes
 * repeat the same call on the same objects. A kind given objects of the wrong types fails with
 * ClassCastException at invoke time rather than at construction.
 */
package app.inquiry.components;

import android.content.Context;

import androidx.camera.view.PreviewView;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;

import app.actions3.BoundFunction;
import app.inquiry.binding.TextFieldOrAnimationBinding;
import app.camera2.CameraController;
import camera.OverlayState;
import app.controller.SelfieFlowUtils;
import app.controller.SelfieStepStateManager;
import preview.PreviewBinder;
import app.factory3.CameraScreenRunner;
import app.inquiry.style.LottieStyles;
import app.payments.nav.PaymentNavigation;

import com.braze.enums.DataStoreKey;
import com.braze.models.Banner;
import com.braze.storage.DataStoreProvider;
import com.stripe.android.paymentsheet.addresselement.InputAddressScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.FormArguments;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;
import com.jalrador.sdk2.inquiry.network.dto.ui.components.LocalImage;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

import countrypicker.CountryPickerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.descriptors.SerialDescriptor;

import lists.ListHolder;

import org.json.JSONArray;

import serialization.PolymorphicSerializer;

import serial.SealedDescriptors;
import serial.StructureKind;

public final class SwitchAction3 implements Function0 {
    /**
     * Values 0 to 12 select a specific case; any other value, negatives included, reaches the
     * default branch, which needs first to be a Function0 and second a MutableState.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchAction3(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
    	switch (kind) {
    	    case 0:
        		// Fixed palette of one primary and one accent color, unlike StyleAction, which
        		// takes its colors from the caller.
        		String[] primaryColors = {"#02214F"};
        		String[] accentColors = {"#AA84FF"};
        		LottieStyles.applyWhenLaidOut(((LocalImage) second).getStyles(), ((ThemeableLottieAnimationView) ((TextFieldOrAnimationBinding) first).second), primaryColors, accentColors, new String[0], new String[0]);
        		return Unit.INSTANCE;
        	case 1:
	        	return com.braze.events.d_2.b((Class<?>)first, second);
            case 2:
            	PaymentNavigation.popOrExit((ListHolder) first, (Function0) second);
            	return Unit.INSTANCE;
            case 3:
            	return com.braze.managers.j_2.a((String)first,(Banner)second);
            case 4:
                ((Function1) first).invoke((CountryPickerViewModel.CountriesListItem) second);
                return Unit.INSTANCE;
            case 5:
            	return com.braze.models.outgoing.event.a_2.d((String)first,(String)second);
            case 6:
            	return InputAddressScreenKt.c((FocusManager) first, (Function0) second);
            case 7:
            	return USBankAccountFormKt.r((USBankAccountFormArguments) first, (FormArguments) second);
            case 8:
            	return com.braze.requests.e_2.a((com.braze.requests.e_2)first,(JSONArray)second);
            case 9:
            	// Both the overlay state and the preview view are read from the runner in first,
            	// while the controller comes from second.
            	OverlayState overlayState = ((CameraScreenRunner) first).overlayState;
            	PreviewView view = ((CameraScreenRunner) first).screenView.getPreviewView();
                PreviewBinder.bind(overlayState, (CameraController) second, view);
            	return Unit.INSTANCE;
            case 10:
            	return DataStoreProvider.h((DataStoreKey)first,(Long)second);
            case 11:
            	SelfieStepStateManager stateManager = (SelfieStepStateManager)first;
            	Context context = stateManager.context;
            	com.jalrador.sdk2.inquiry.selfie.u_2.b_2 mode = (com.jalrador.sdk2.inquiry.selfie.u_2.b_2) second;
            	// Availability is computed for the requested mode and passed along, so applyMode
            	// receives the mode even when it is unavailable.
            	boolean available = stateManager.isModeAvailable(mode);
            	SelfieFlowUtils.applyMode(context, stateManager.state, mode, available);
            	return Unit.INSTANCE;
            case 12:
            	// Builds a map-kind descriptor named by first with no element descriptors; the
            	// serializer in second is wrapped, together with 18, in a BoundFunction passed as
            	// the last argument.
            	return SealedDescriptors.build((String)first, StructureKind.MapKind.INSTANCE, new SerialDescriptor[0], new BoundFunction((PolymorphicSerializer)second, 18));
    	    default:
    	        // Default case: execute the Function0 and set the mutable state to true
    	        ((Function0) first).invoke();
    	        ((MutableState) second).setValue(Boolean.TRUE);
    	        return Unit.INSTANCE;
    	}
    }
}
