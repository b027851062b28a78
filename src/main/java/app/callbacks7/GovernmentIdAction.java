/*
 * Packs one of three deferred calls into a Function0. Each constructor fixes kind and fills the
 * same three Object fields with different meanings, and invoke casts them back by kind. Kind 0
 * passes a Braze instance and two strings to a Braze static helper. Kind 1 passes a request
 * object, a response and a string to a static helper on the request class. Kind 2 hands a selected
 * action and a Context to the fragment and returns Unit.
 */
package app.callbacks7;

import android.content.Context;

import app.connection.ActionHolder;

import com.braze.Braze;
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.GovernmentIdStepFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GovernmentIdAction implements Function0 {
    public final int kind;
    public final Object owner;
    public final Object value;
    public final Object context;

    /**
     * Sets kind 0. The Braze instance goes into context, and the two strings reach Braze.w in
     * owner-then-value order.
     */
    public GovernmentIdAction(Braze context, String owner, String value) {
        kind = 0;
        this.owner = owner;
        this.context = context;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                Braze braze = (Braze) this.context;
                String value = (String) this.value;
                return Braze.w(braze, (String) this.owner, value);
            case 1:
                com.braze.models.response.c_2 response = (com.braze.models.response.c_2) this.context;
                String owner = (String) this.owner;
                return com.braze.requests.e_2.a((com.braze.requests.e_2) this.value, response, owner);
            default:
                // The double cast first requires an ActionHolder and then narrows it to Selected,
                // so any other ActionHolder subtype throws ClassCastException here.
                ActionHolder.Selected action = (ActionHolder.Selected) (ActionHolder) this.value;
                ((GovernmentIdStepFragment) this.owner).w(action, (Context) this.context);
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets kind 1. The request object goes into value and the response into context, which matches
     * the casts in invoke.
     */
    public GovernmentIdAction(com.braze.requests.e_2 value, com.braze.models.response.c_2 response, String owner) {
        kind = 1;
        this.value = value;
        this.context = response;
        this.owner = owner;
    }

    /**
     * Sets kind 2. The fields keep the roles their names suggest: fragment, action holder and
     * Context.
     */
    public GovernmentIdAction(GovernmentIdStepFragment owner, ActionHolder value, Context context) {
        kind = 2;
        this.owner = owner;
        this.value = value;
        this.context = context;
    }
}
