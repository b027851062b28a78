/*
 * Deferred action that, when invoked, sends a RideDialogRequest.ReactionTest on the events channel
 * of the captured RidesViewModel.
 */
package app.rides.ui;

import channels.EventChannel;
import io.bratavo.voi.ride.rides2.RideDialogRequest;
import io.bratavo.voi.ride.rides2.RidesViewModel;
import ride.CatchTheHelmetGameParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RideEventAction implements Function0 {
    public final RidesViewModel p1;
    public final CatchTheHelmetGameParams p3;
    public final String p2;
    public final String p4;

    public RideEventAction(RidesViewModel ridesViewModel, CatchTheHelmetGameParams catchTheHelmetGameParams, String str, String str2) {
        this.p1 = ridesViewModel;
        this.p3 = catchTheHelmetGameParams;
        this.p2 = str;
        this.p4 = str2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EventChannel events = this.p1.events;
        // The request takes the game params and the two strings in constructor order (second,
        // third, fourth arguments); note that p3 holds the second argument and p2 the third.
        events.send(new RideDialogRequest.ReactionTest(this.p3, this.p2, this.p4));
        return Unit.INSTANCE;
    }
}
