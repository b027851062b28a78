/*
 * Zero-argument Kotlin function that forwards its stored event payload to an ActionHandler as
 * either a Capture or an Upload action and returns Unit.
 */
package app.action;

import events.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelAction implements Function0 {

    public final int actionId;

    public final ActionHandler handler;

    public final Event.EventPayload payload;

    public ViewModelAction(ActionHandler handler, Event.EventPayload payload, int actionId) {
        this.actionId = actionId;
        this.handler = handler;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // Only id 0 selects Capture; every other value, such as 1 or -1, selects Upload.
        if (this.actionId == 0) {
            this.handler.dispatch(this.payload, ActionHandler.Action.Capture.INSTANCE);
        } else {
            this.handler.dispatch(this.payload, ActionHandler.Action.Upload.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
