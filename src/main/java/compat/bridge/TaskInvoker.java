/*
 * Packs one of sixteen deferred branches into a Function0 so it can run later with the two objects
 * captured at construction. invoke() switches on kind and casts first and second to the types that
 * branch expects, so a caller must pair each kind with matching objects or the cast throws
 * ClassCastException. Branches that only act return Unit.a, and the others return whatever their
 * call yields, such as a log message string.
 */
package compat.bridge;

import app.actions3.BoundFunction;
import app.capture2.ViewportSize;
import app.connection.ConnectionState;
import app.connection.DeviceStateProvider;
import app.inquiry.style.ButtonStyleApplier;
import app.login.VerificationType;
import app.login.linkaccount.FetchVerificationTokenJob;
import app.login.linkaccount.LinkAccountState;
import app.login.linkaccount.LinkAccountViewModel;
import app.rides.ui.PrecheckActions;
import app.state3.CachedLambdaHolder;
import app.state3.CompositionContext;
import app.state3.StateEntry;
import app.ui.callbacks.DispatchingFunction1;
import app.ui.lambdas.VideoCaptureModeResolver;

import coroutines.CoroutineLauncher;

import conditions.ConditionWrapper;
import errors.StackTraces;
import payments.LinkPaymentState;
import text.TextUtils2;
import obnevel.EventDispatchFunction;
import steps.SelfieStep;

import actions.ActionHandler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;

import com.braze.enums.DataStoreKey;
import com.braze.managers.y0_2;
import com.braze.storage.DataStoreProvider;
import com.braze.storage.u1_2;
import com.braze.triggers.actions.g_2;
import com.braze.ui.support.ViewUtils;
import com.google.android.gms.internal.measurement.c0_2;
import com.jalrador.sdk2.camera.camera2.Camera2Manager;
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.BaseButtonComponentStyle;
import com.jalrador.sdk2.inquiry.selfie.u_2;
import com.jalrador.sdk2.inquiry.shared.ui.ButtonWithLoadingIndicator;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TaskInvoker implements Function0 {
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * No checks run here, so a mismatch between kind and the objects only shows when invoke()
     * runs.
     */
    public TaskInvoker(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // kind selects which deferred call runs with first and second.
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return ViewUtils.f((View) first, (ViewGroup) second);
            }
            case 1: {
                ButtonStyleApplier.apply(
                        (ButtonWithLoadingIndicator) first, (BaseButtonComponentStyle) second);
                return Unit.a;
            }
            // Builds a failure message such as "initializeCamera failed for choice <choice>:
            // <trace>", with the exception's stack trace text passed through TextUtils2.take using
            // the 4000 limit.
            case 2: {
                String str;
                Camera2Manager manager = (Camera2Manager) first;
                // The choice is read when the message is built, so it reflects the manager's state
                // at invoke() time rather than when the task was created.
                ViewportSize choice = manager.b;
                Exception e = (Exception) second;
                final int maxLength = 4000;
                str = "initializeCamera failed for choice " + choice +
                        ": " +
                        TextUtils2.take(maxLength, StackTraces.stackTraceToString(e));
                return str;
            }
            // Kinds 3, 4 and 9 to 11 hand both objects straight to static functions and return
            // their results unchanged.
            case 3:
                return com.braze.images.a_2.a((String) first, (String) second);
            case 4:
                return y0_2.a((List) first, (ArrayList) second);
            case 5:
                // Kind 5 unpacks the entry's lambda holder, composition context and parameter, and
                // passes them with true to the composer held in first.
                StateEntry entry = (StateEntry) second;
                CachedLambdaHolder lambdaHolder = entry.getLambdaHolder();
                CompositionContext context = entry.getCompositionContext();
                Object b = entry.getParameter();
                ((ComposerImpl) first).s0(lambdaHolder, context, b, true);
                return Unit.a;
            case 6: {
                // The callback receives only the payment state's value string, read at invoke()
                // time.
                String value = ((LinkPaymentState) second).value;
                ((Function1) first).invoke(value);
                return Unit.a;
            }
            // Kinds 7 and 8 forward the event payload with a fixed next state: u_2.c_2.b_2.a for
            // the selfie helper and Idle for the SelfieStep.
            case 7:
                ((u_2) first).k((ActionHandler.EventPayload) second, u_2.c_2.b_2.a);
                return Unit.a;
            case 8:
                ((SelfieStep) first).transition((ActionHandler.EventPayload) second, SelfieStep.StepState.Idle.INSTANCE);
                return Unit.a;
            case 9:
                return DataStoreProvider.i((DataStoreKey) first, (Boolean) second);
            case 10:
                return u1_2.a((Context) first, (u1_2) second);
            case 11:
                return g_2.a((g_2) first, (com.braze.triggers.events.b_2) second);
            // Posts a BoundFunction over the resolver, built with 19 and wrapped by c0_2.e, to the
            // executor of the payload's host. invoke() returns without waiting for that work.
            case 12:
                ((ActionHandler.EventPayload) first).host.getExecutor()
                        .execute(c0_2.e(new BoundFunction((VideoCaptureModeResolver) second, 19)));
                return Unit.a;
            case 13: {
                // The account mode is read from the state's current value, so the verification
                // channel follows whatever mode is set when invoke() runs.
                LinkAccountState.AccountMode accountMode = ((LinkAccountState) ((MutableState) second).getValue()).accountMode;
                LinkAccountViewModel linkAccountViewModel = (LinkAccountViewModel) first;
                // Email mode requests an EMAIL token and phone mode requests an SMS token. Each
                // launches a FetchVerificationTokenJob on the view model with its own result
                // handler: DispatchingFunction1 for email and EventDispatchFunction for phone.
                if (accountMode instanceof LinkAccountState.AccountMode.EmailMode) {
                    VerificationType verificationType = VerificationType.EMAIL;
                    DispatchingFunction1 onToken = new DispatchingFunction1(linkAccountViewModel, 24);
                    CoroutineLauncher.launch(linkAccountViewModel, null, null, new FetchVerificationTokenJob(linkAccountViewModel, verificationType, onToken, null), 3);
                } else {
                    // Any other mode throws NoWhenBranchMatchedException, so a new mode subtype
                    // needs its own branch here.
                    if (!(accountMode instanceof LinkAccountState.AccountMode.PhoneMode)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    VerificationType verificationType = VerificationType.SMS;
                    EventDispatchFunction onToken = new EventDispatchFunction(linkAccountViewModel, 23);
                    CoroutineLauncher.launch(linkAccountViewModel, null, null, new FetchVerificationTokenJob(linkAccountViewModel, verificationType, onToken, null), 3);
                }
                return Unit.a;
            }
            case 14: {
                // Limits the picker to images of any subtype and to PDF files.
                String[] acceptedMimeTypes = new String[]{"image/*", "application/pdf"};
                com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2 scope =
                        (com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2) first;
                DeviceStateProvider receiverStatus = scope.h;
                receiverStatus.picker.launch(acceptedMimeTypes, null);
                // After the picker is launched, the captured state is replaced by a copy built
                // with true, null and 447, and that copy is handed to the scope.
                scope.b(ConnectionState.CapturedState.copyWith((ConnectionState.CapturedState) second, true, null, 447));
                return Unit.a;
            }
            // Every kind not matched above, including any above 14 or below 0, passes the
            // condition to the slow-zone callback.
            default:
                ((PrecheckActions) first).onSlowZoneAction.invoke((ConditionWrapper) second);
                return Unit.a;
        }
    }
}
