/*
 * A Function0 that delivers a capture payload in one of two ways. Kind 0 passes the owner and the
 * payload to CaptureEvents.handle synchronously. Every other kind wraps the payload in a
 * ResolverTask and enqueues it on the owner's dispatcher queue, so it runs later. Both paths
 * return Unit.
 */
package app.ui.lambdas;

import app.actions2.ActionHandler;

import capture.CaptureEvents;

import com.google.android.gms.internal.measurement.c0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import tasks.ResolverTask;

public final class DispatchTask implements Function0 {
    public final int kind;

    public final ActionHandler.EventPayload owner;

    public final VideoCaptureModeResolver payload;

    public DispatchTask(ActionHandler.EventPayload owner, VideoCaptureModeResolver payload, int kind) {

        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                CaptureEvents.handle(owner, payload);
                return Unit.a;

            default:

                owner.dispatcher.getQueue().enqueue(c0_2.e(new ResolverTask(payload, 24)));
                return Unit.a;
        }
    }
}
