/*
 * Bundles a kind with two untyped operands and runs one of fifteen actions when invoked. Each case
 * casts first and second to the types it expects, then either returns another call's result or
 * performs a side effect and returns Unit. Covered actions include messaging calls, styling text
 * views from component styles, launching coroutines, releasing a latch, payment-sheet calls and
 * selfie-step state updates. Both constructors fill the same three fields.
 */
package app.messaging;

import common.StyleDefaults;

import app.action.SelfieStepHandler;
import app.connection.CaptureUi;
import app.controller.SelfieStepStateManager;
import app.converter.KotlinResponseConverter;
import app.dispatch5.ActionLambda;
import app.inquiry.binding.RadioGroupBinding;
import app.inquiry.style.TextStyler;
import app.ui.lambdas2.FindScooterClickCoroutine;

import sheet.NavigationResult;
import sheet.SheetStateCoroutine;
import sheet.SheetStateHolder;

import android.net.Uri;
import android.widget.TextView;

import coroutines.CoroutineLauncher;

import com.braze.BrazeUser;
import com.braze.communication.dust.i;
import com.braze.storage.r;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;
import com.google.android.gms.internal.measurement.c0_2;
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;
import com.stripe.android.paymentsheet.PaymentOptionsViewModel;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenUIKt;
import com.jalrador.sdk2.camera.camera2.recorder.ImageReaderRecorder;
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputRadioGroup;
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Mdoc;
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle;
import com.jalrador.sdk2.inquiry.selfie.q_2;

import handlers.ActionHandler;
import handlers.PendingResult2;

import io.bratavo.voi.home.HomeViewModel;
import io.bratavo.voi.home.HomeViewModel2;

import vehicles.Vehicle;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

import callbacks.ActionCallback;

public final class DispatchAction implements Function0<Object> {

    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * Each kind needs particular runtime types in first and second, and a mismatch shows up only
     * as a ClassCastException inside invoke.
     */
    public DispatchAction(final int kind, final Object first, final Object second) {

        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Stores the same three fields as the other constructor, and the String parameter becomes
     * second.
     */
    public DispatchAction(final String second, final int kind, final Object first) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                String value = (String) this.second;
                return DefaultInAppMessageWebViewClientListener.g((Uri) this.first, value);
            }
            case 1: {
                // The field order is swapped here: second, the string, comes first in the call.
                return BrazeUser.b((String) this.second, (JSONObject) this.first);
            }
            case 2: {

                // Styling is skipped rather than failed when the radio group has no styles or no
                // text-based style, and Unit is returned either way.
                InputRadioGroup.InputRadioGroupComponentStyle radioGroupStyle = ((InputRadioGroup) this.first).getStyles();
                if (radioGroupStyle != null) {
                    TextBasedComponentStyle textBasedStyle = radioGroupStyle.getTextBasedStyle();
                    if (textBasedStyle != null) {
                        RadioGroupBinding binding3 = (RadioGroupBinding) this.second;
                        TextView labelView = binding3.label;
                        TextStyler.applyStyle(labelView, textBasedStyle, StyleDefaults.DEFAULT);
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {

                TextView binding = (TextView) this.first;
                // 8 is View.GONE, so the view is hidden whether or not an error label style
                // exists, and any style below is applied to the already hidden view.
                binding.setVisibility(8);
                Mdoc.MdocComponentStyle componentStyle = ((Mdoc) this.second).getStyles();
                if (componentStyle != null) {
                    TextBasedComponentStyle textStyle = componentStyle.getErrorLabelStyle();
                    if (textStyle != null) {
                        // Error text mapping
                        TextStyler.applyStyle(binding, textStyle, StyleDefaults.DEFAULT);
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                HomeViewModel.HeaderState.VehicleHeader header = (HomeViewModel.HeaderState.VehicleHeader) this.first;
                Vehicle v = header.vehicle;
                // A header without a vehicle does nothing; otherwise FindScooterClickCoroutine is
                // launched with the vehicle and the view model.
                if (v != null) {
                    HomeViewModel2 homeViewModel = (HomeViewModel2) this.second;
                    CoroutineLauncher.launch(
                        homeViewModel,
                        null,
                        null,
                        new FindScooterClickCoroutine(v, homeViewModel, null),
                        3
                    );
                }
                return Unit.INSTANCE;
            }
            case 5: {
                // Arguments go in reverse field order, second then first.
                return i.a((String) this.second, (String) this.first);
            }
            case 6: {
                ImageReaderRecorder recorderRef = (ImageReaderRecorder) this.first;
                CountDownLatch latch = (CountDownLatch) this.second;
                // The countdown runs while holding the monitor of the recorder's g object, so it
                // cannot interleave with other blocks synchronized on that same object.
                synchronized (recorderRef.g) {
                    latch.countDown();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                SheetStateHolder holderState = (SheetStateHolder) this.first;
                // The sheet coroutine is launched on the scope held in second only if
                // confirmChange accepts NavigationResult.Hidden; a false answer launches nothing.
                if (holderState.controller.confirmChange.invoke(NavigationResult.Hidden).booleanValue()) {
                    SheetStateCoroutine sheetOpenAction = new SheetStateCoroutine(holderState, null);
                    CoroutineLauncher.launch((CoroutineScope) this.second, null, null, sheetOpenAction, 3);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                return PaymentOptionsViewModel.k((PaymentOptionsViewModel) this.first, (EventReporter) this.second);
            }
            case 9: {
                ManageScreenInteractor interactor = (ManageScreenInteractor) this.first;
                DisplayableSavedPaymentMethod savedMethod = (DisplayableSavedPaymentMethod) this.second;
                return ManageScreenUIKt.b(interactor, savedMethod);
            }
            case 10: {
                SelfieStepHandler.SelfieStepState.SelfieStepIdle stateIdle = SelfieStepHandler.SelfieStepState.SelfieStepIdle.INSTANCE;
                SelfieStepHandler handler = (SelfieStepHandler) this.first;
                ActionHandler.EventPayload eventPayload = (ActionHandler.EventPayload) this.second;
                // Moves the handler to the idle selfie state and passes the event payload along
                // with the transition.
                handler.transition(eventPayload, stateIdle);
                return Unit.INSTANCE;
            }
            case 11: {
                KotlinResponseConverter converter = (KotlinResponseConverter) this.first;
                // getClass on first throws NullPointerException when first is null, so the
                // callback never runs in that case.
                converter.getClass();
                ActionCallback actionCallback = (ActionCallback) this.second;
                actionCallback.invoke();
                return Unit.INSTANCE;
            }
            case 12: {
                // Second again comes before first, and first is passed as an untyped Object.
                return r.a((String) this.second, this.first);
            }
            case 13: {
                // The manager receives a state derived from second through q_2.k.s, not second
                // itself.
                q_2.k result = q_2.k.s((q_2.k) this.second);
                SelfieStepStateManager manager = (SelfieStepStateManager) this.first;
                manager.update(result);
                return Unit.INSTANCE;
            }
            default: {
                ActionHandler.EventPayload eventPayload = (ActionHandler.EventPayload) this.first;
                // The pending result is taken from the payload's source first, then filled with
                // what c0_2.d produces for the activity and a new ActionLambda bound to that same
                // activity.
                PendingResult2 pendingResult = eventPayload.source.result();
                CaptureUi activity = (CaptureUi) this.second;
                pendingResult.set(c0_2.d(activity, new ActionLambda(activity, 29)));
                return Unit.INSTANCE;
            }
        }
    }
}
