/*
 * A zero-argument function that does one of three jobs, chosen by the tag given at construction.
 * The owner and the two arguments are untyped and are cast in invoke to what that branch expects.
 * Tag 0 starts the payload's dispatcher and enqueues a task built from a ContextMenuDefaults and
 * its action. Tag 1 passes a context and two strings to n1.a and returns its result. Any other tag
 * rebuilds the workflow's state from the current and an earlier q_2.f_2 state.
 */
package permissions;

import app.dispatch2.MultiCaseFunction;
import app.camera2.CameraProperties;
import app.controller.SelfieFlowUtils;

import android.content.Context;

import com.braze.storage.n1;
import com.google.android.gms.internal.measurement.c0_2;
import com.jalrador.sdk2.inquiry.selfie.g_2;
import com.jalrador.sdk2.inquiry.selfie.q_2;
import com.jalrador.sdk2.inquiry.selfie.u_2;

import actions.ActionHandler;
import actions.PendingResult2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import workflow2.WorkflowContextAdapter;
import workflow2.WorkflowState;

public final class TaskRunner implements Function0 {
    public final int tag;
    public final Object owner;
    public final Object argumentOne;
    public final Object argumentTwo;

    public TaskRunner(Object owner, Object argumentOne, Object argumentTwo, int tag) {
        this.tag = tag;
        this.owner = owner;
        this.argumentOne = argumentOne;
        this.argumentTwo = argumentTwo;
    }

    @Override
    public Object invoke() {
        switch (tag) {
            case 0: {
                ActionHandler.EventPayload handler = (ActionHandler.EventPayload) owner;
                PendingResult2 pending = handler.dispatcher.start();
                ContextMenuDefaults.Action action = (ContextMenuDefaults.Action) argumentTwo;
                ContextMenuDefaults defaults = (ContextMenuDefaults) argumentOne;
                // The task is built as case 5 over the defaults and action, and what c0_2.d
                // returns for them is enqueued.
                MultiCaseFunction task = new MultiCaseFunction(5, defaults, action);
                pending.enqueue(c0_2.d(defaults, task));
                return Unit.INSTANCE;
            }
            case 1: {
                Context context = (Context) owner;
                String contact = (String) argumentOne;
                String key = (String) argumentTwo;
                // This is the only branch whose result is not Unit.
                return n1.a(context, contact, key);
            }
            default: {
                WorkflowContextAdapter context = (WorkflowContextAdapter) owner;
                WorkflowState state = context.getState();
                // Only a ready state of this type is acted on
                if (!(state instanceof q_2.f_2)) {
                    return Unit.INSTANCE;
                }
                q_2.f_2 success = (q_2.f_2) state;
                // A matching state whose d flag is false is also left unchanged.
                if (!success.d) return Unit.INSTANCE;

                u_2.b_2 mode = (u_2.b_2) argumentOne;
                g_2 config = mode.A;
                // The earlier state supplies e and f to the new state, while a comes from the
                // current state.
                q_2.f_2 earlierSuccess = (q_2.f_2) argumentTwo;
                CameraProperties props = earlierSuccess.e;
                q_2 result = SelfieFlowUtils.resultFor(context, false);
                long createdAt = earlierSuccess.f;

                // The new state is built with null in its fourth slot and with a result that
                // resultFor computed using false.
                context.updateState(SelfieFlowUtils.buildState(context, config, success.a, null, props, createdAt, result));
                return Unit.INSTANCE;
            }
        }
    }
}
