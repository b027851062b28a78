/*
 * A no-argument callback that dispatches on kind to one of fourteen branches and uses the two
 * stored objects as that branch's arguments. Each branch casts first and second to the types it
 * expects. The kind chosen at construction therefore fixes what those objects must be, and a
 * mismatch fails with a ClassCastException when invoke runs. Branches that only perform a side
 * effect return Unit. The others return the result of the method they call. Any kind other than 0
 * to 12 falls to the default branch, which returns an enum serial descriptor.
 */
package app.wiring;

import app.connection.CaptureUi;
import app.connection.ContentLoader;
import app.ui.lambdas.VideoCaptureModeResolver;
import app.uistate.AccountFormState;

import android.content.Intent;
import android.os.Bundle;

import androidx.compose.ui.focus.FocusManager;

import com.braze.BrazeUser;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.push.BrazePushReceiver;
import com.braze.support.BrazeImageUtils;
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodScreenKt;
import com.jalrador.sdk2.inquiry.selfie.E_2;
import com.jalrador.sdk2.inquiry.selfie.u_2;

import java.io.IOException;

import identity.verification.compose.BackStack;
import identity.verification.compose.NavKey;

import inquiry.steps.actions.ActionPayload;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import login.ConfirmExistingUserEmailNavArg;
import login.LoginDestination;

import transport.ConnectionHolder;
import transport.ErrorCode;

import welbeto.WelbeToMenuLayoutModel;

import okhttp3.internal.http2.Http2Stream;

import serializers.FlowController;

import events.ActionHandler;

public final class ActionInvoker implements Function0 {
    /**
     * Selects the branch in invoke and is fixed at construction.
     */
    public final int kind;
    /**
     * The runtime type of first and second depends on kind. For example, kind 2 needs a
     * ConnectionHolder and an Http2Stream.
     */
    public final Object first;
    public final Object second;

    public ActionInvoker(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Forwards the event payload in second to the Step in first, with the Standard
                // kind.
                Step.Kind.Standard kind = Step.Kind.Standard.INSTANCE;
                ((Step) this.first).handle((ActionHandler.EventPayload) this.second, kind);
                return Unit.INSTANCE;
            case 1:
                // The arguments go in reverse field order here: second first, and then first as
                // the String.
                return BrazeUser.k(this.second, (String) this.first);
            case 2:
                ConnectionHolder connectionHolder = (ConnectionHolder) this.first;
                Http2Stream http2Stream = (Http2Stream) this.second;
                // Hands the new stream to the connection's listener. If the listener throws an
                // IOException, the failure is logged with the peer name and the stream is then
                // closed with PROTOCOL_ERROR.
                try {
                    connectionHolder.listener.onStream(http2Stream);
                } catch (IOException e) {
                    okhttp3.internal.platform.c_2.Companion.getClass();
                    okhttp3.internal.platform.c_2.a.j("Http2Connection.Listener failure for " + connectionHolder.peerName, 4, e);
                    try {
                        http2Stream.c(ErrorCode.PROTOCOL_ERROR, e);
                    } catch (IOException ignored) {
                        // the stream is already failing; nothing more to report
                    }
                }
                return Unit.INSTANCE;
            case 3:
                return com.braze.models.outgoing.event.a_2.n((String) this.first, (String) this.second);
            case 4:
                // As in case 1, second is passed before first.
                return BrazeNotificationPayload.Companion.b((Bundle) this.second, (String) this.first);
            case 5:
                // A copy of the payload item is built and given to the form state, not the item
                // held in second.
                ActionPayload.ActionPayloadItem actionPayloadItem = ActionPayload.ActionPayloadItem.copy((ActionPayload.ActionPayloadItem) this.second, null, null, null, null, null, null, null, false, null, null, null, false, 0, null, 0, 262127);
                AccountFormState accountFormState = (AccountFormState) this.first;
                accountFormState.update(actionPayloadItem);
                return Unit.INSTANCE;
            case 6:
                return PaymentMethodScreenKt.f((FocusManager) this.first, (Function0) this.second);
            case 7:
                ((Function1) this.first).invoke((WelbeToMenuLayoutModel) this.second);
                return Unit.INSTANCE;
            case 8:
                return BrazePushReceiver.Companion.y((String) this.first, (Intent) this.second);
            case 9:
                // Passes the payload together with the p field read from the u_2 held in first.
                E_2.d((ActionHandler.EventPayload) this.second, ((u_2) this.first).p);
                return Unit.INSTANCE;
            case 10:
                return BrazeImageUtils.j((Exception) this.second, (String) this.first);
            case 11:
                Object companion = LoginDestination.ConfirmExistingUserEmailScreen.Companion;
                BackStack navBackStack = (BackStack) this.first;
                // This only works when second is an ExistingUserEmailScreen key. Its token is
                // carried into a new confirmation screen, which is pushed onto the back stack.
                String token = ((LoginDestination.ExistingUserEmailScreen) ((NavKey) this.second)).args.token;
                ConfirmExistingUserEmailNavArg navArg = new ConfirmExistingUserEmailNavArg(token);
                LoginDestination.ConfirmExistingUserEmailScreen screen = new LoginDestination.ConfirmExistingUserEmailScreen(navArg);
                navBackStack.add(screen);
                return Unit.INSTANCE;
            case 12:
                VideoCaptureModeResolver action = ((CaptureUi) this.first).captureModeResolver;
                // Handles the event with the capture mode resolver read from the capture UI at
                // invoke time.
                ContentLoader.handleEvent((ActionHandler.EventPayload) this.second, action);
                return Unit.INSTANCE;
            default:
                FlowController flowController = (FlowController) this.first;
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = flowController.descriptor;
                // When the controller already holds a descriptor, it is returned as is.
                if (pluginGeneratedSerialDescriptor != null) {
                    return pluginGeneratedSerialDescriptor;
                }
                Enum[] values = flowController.values;
                // Otherwise a fresh EnumDescriptor is built, named by second and sized to the enum
                // values. Each constant's name is passed to k in array order. Nothing here stores
                // the result in the controller, so each such call builds another one.
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor2 = new EnumDescriptor((String) this.second, values.length);
                for (Enum value : values) {
                    pluginGeneratedSerialDescriptor2.k(value.name(), false);
                }
                return pluginGeneratedSerialDescriptor2;
        }
    }

    /**
     * This constructor takes the payload before the handler and stores them swapped: the handler
     * goes into first and the payload into second. Branches such as 0, 9 and 12 read the payload
     * from second.
     */
    public ActionInvoker(ActionHandler.EventPayload payload, ActionHandler handler, int kind) {
        this.kind = kind;
        this.second = payload;
        this.first = handler;
    }
}
