/*
 * Bundles six unrelated no-argument actions into one class. The kind picks the action, and two
 * captured objects supply its operands. Some branches assign a field or start a flow and return
 * Unit, while others return the result of a library call.
 */
package app.ui.lambdas2;

import app.action.ActionHandler;
import app.controller.SelfieFlowUtils;
import app.controller.SelfieStepStateManager;
import app.events.ActionEvents;
import com.jalrador.sdk2.inquiry.selfie.u_2;
import identity.verification.compose.BackStack;
import io.bratavo.voi.home.HomeFragment;
import records.StorageRecord;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchFunction0 implements Function0 {
    public final int kind;
    public final Object first;
    /**
     * Its type depends on kind, and it is cast in invoke, so a wrong pairing fails only when the
     * action runs.
     */
    public final Object second;

    public SwitchFunction0(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                HomeFragment fragment = (HomeFragment) this.first;
                BackStack backStack = (BackStack) this.second;
                // Assigns the back stack to the fragment's pendingEvents field.
                fragment.pendingEvents = backStack;
                return Unit.INSTANCE;
            case 1:
                com.braze.managers.j_2 manager = (com.braze.managers.j_2) this.first;
                // Returns whatever the manager call yields, unlike the Unit-returning branches.
                return com.braze.managers.j_2.a(manager, (List) this.second);
            case 2:
                return com.braze.models.outgoing.event.a_2.b((String) this.first, (com.braze.enums.g_2) this.second);
            case 3:
                // The next step is always the LoadingStepState singleton, whatever event comes in.
                ActionHandler.SelfieStepState.LoadingStepState reviewState = ActionHandler.SelfieStepState.LoadingStepState.INSTANCE;
                ActionEvents.EventPayload event = (ActionEvents.EventPayload) this.second;
                ((ActionHandler) this.first).executeNext(event, reviewState);
                return Unit.INSTANCE;
            case 4:
                return com.braze.storage.n0_2.a(this.first, (StorageRecord.Builder) this.second);
            default:
                SelfieStepStateManager selfieStepStateManager = (SelfieStepStateManager) this.first;
                // The enabled flag is computed from the same step object that is then passed to
                // start, along with the manager's own context and flow configuration.
                boolean isEnabled = selfieStepStateManager.isEnabled((u_2.b_2) this.second);
                SelfieFlowUtils.start(selfieStepStateManager.context, selfieStepStateManager.flowConfig, (u_2.b_2) this.second, isEnabled);
                return Unit.INSTANCE;
        }
    }
}
