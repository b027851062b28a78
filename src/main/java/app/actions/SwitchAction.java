/*
 * Six unrelated zero-argument callbacks share this class; kind selects the branch, and the three
 * Object slots carry its inputs. Kind 0 reuses the government ID render state without a resolver.
 * Kinds 1 and 3 return the results of CachedConfigurationProvider.c and of the layout interactor's
 * Companion.a. Kind 2 and the default send an action through an event channel's pending result.
 * Kind 4 passes a selfie flow's context, payload, mode and h(mode) result to E_2.e. Only kinds 1
 * and 3 return something other than Unit.
 */
package app.actions;

import android.content.Context;

import app.actions2.ActionHandler;
import app.actions3.ContentCardFunction;
import app.actions3.SwitchMapFunction;
import app.connection.CaptureUi;
import app.verification.inquiry.GovernmentIdRenderHelpers;

import com.braze.configuration.CachedConfigurationProvider;
import com.braze.configuration.d_2;
import com.google.android.gms.internal.measurement.c0_2;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentsheet.CustomerStateHolder;
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;
import com.jalrador.sdk2.inquiry.selfie.E_2;
import com.jalrador.sdk2.inquiry.selfie.q_2;
import com.jalrador.sdk2.inquiry.selfie.u_2;

import events.EventChannel;
import events.PendingResult2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import permissions.ContextHolder;

import workflow2.WorkflowContextAdapter;

public final class SwitchAction implements Function0 {
    // Selects the branch run by invoke()
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public SwitchAction(Object firstArg, Object secondArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Passes null for the resolver, so the helper gets none on this path, unlike
                // SheetAction and ListenerAction.
                GovernmentIdRenderHelpers.reuseRenderState((WorkflowContextAdapter) this.firstArg, (CaptureUi.GovernmentIdStepProps) this.secondArg, null, (SwitchMapFunction) this.thirdArg);
                return Unit.INSTANCE;
            case 1:
                // The returned object goes straight back to the caller instead of Unit, so callers
                // of this kind must not assume a Unit result.
                return CachedConfigurationProvider.c((d_2) this.firstArg, (String) this.secondArg, this.thirdArg);
            case 2:
                PendingResult2 pending = ((EventChannel.EventPayload) this.firstArg).channel.pending();
                ContextHolder.SettingsRequest request = (ContextHolder.SettingsRequest) this.thirdArg;
                ContextHolder context = (ContextHolder) this.secondArg;
                // The same holder goes both to the outer call and into the ContentCardFunction,
                // together with the fixed selector 2.
                pending.send(c0_2.d(context, new ContentCardFunction(2, context, request)));
                return Unit.INSTANCE;
            case 3:
                PaymentMethodMetadata metadata = (PaymentMethodMetadata) this.secondArg;
                CustomerStateHolder holder = (CustomerStateHolder) this.thirdArg;
                // The result is returned unchanged, so kind 3 is the other branch whose value is
                // not Unit.
                return DefaultPaymentMethodVerticalLayoutInteractor.Companion.a((BaseSheetViewModel) this.firstArg, metadata, holder);
            case 4:
                u_2 flow = (u_2) this.firstArg;
                Context context2 = flow.a;
                u_2.b_2 mode = (u_2.b_2) this.thirdArg;
                // The flag is computed on each call from the current mode and then forwarded
                // together with the flow's context and the payload.
                boolean allowed = flow.h(mode);
                E_2.e(context2, (EventChannel.EventPayload) this.secondArg, mode, allowed);
                return Unit.INSTANCE;
            default:
                PendingResult2 pending2 = ((EventChannel.EventPayload) this.firstArg).channel.pending();
                q_2.r result = (q_2.r) this.thirdArg;
                // The fixed selector 20 is handed to ActionHandler together with the selfie
                // result.
                ActionHandler action = new ActionHandler(result, 20);
                pending2.send(c0_2.d((u_2) this.secondArg, action));
                return Unit.INSTANCE;
        }
    }
}
