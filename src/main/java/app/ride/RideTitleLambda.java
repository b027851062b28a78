/*
 * Stores the fourteen inputs of a RideMenuContent.RideMenu call and renders that menu again with
 * them each time it is invoked as a two-argument Kotlin function with a Composer. The fields, the
 * constructor parameters and the RideMenu argument list share one order, so any change to the
 * inputs has to be made in all three places.
 */
package app.ride;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import vehicles.VehicleType;

public final class RideTitleLambda implements Function2 {

    /**
     * headerModifier is a boolean, not a Modifier, and it is passed on as the first RideMenu
     * argument.
     */
    public final boolean headerModifier;
    /**
     * titleRes is a boxed Integer, so it can be null and is forwarded without unboxing here.
     */
    public final Integer titleRes;
    public final boolean showSubtitle;
    public final boolean showBadge;
    /**
     * The five click callbacks are Function0 and take no arguments. onMenuEvent is a Function1 and
     * takes one argument.
     */
    public final Function0 onPaymentMethodClicked;
    public final Function0 onAddDiscountClicked;
    public final Function0 onHowToRideClicked;
    public final Function0 onTakeSelfie;
    public final Function0 onDorleNex;
    public final VehicleType vehicleType;
    public final String title;
    public final String subtitle;
    public final boolean isEnabled;
    public final Function1 onMenuEvent;

    /**
     * Every parameter is copied into the field at the matching position. Several neighbouring
     * parameters share a type, such as the booleans or the Function0 callbacks, so swapped
     * arguments at a call site compile without error.
     */
    public RideTitleLambda(
        boolean headerModifier, Integer titleRes, boolean showSubtitle, boolean showBadge,
        Function0 onPaymentMethodClicked, Function0 onAddDiscountClicked, Function0 onHowToRideClicked,
        Function0 onTakeSelfie, Function0 onDorleNex, VehicleType vehicleType, String title,
        String subtitle, boolean isEnabled, Function1 onMenuEvent, int changed) {
        this.headerModifier = headerModifier;
        this.titleRes = titleRes;
        this.showSubtitle = showSubtitle;
        this.showBadge = showBadge;
        this.onPaymentMethodClicked = onPaymentMethodClicked;
        this.onAddDiscountClicked = onAddDiscountClicked;
        this.onHowToRideClicked = onHowToRideClicked;
        this.onTakeSelfie = onTakeSelfie;
        this.onDorleNex = onDorleNex;
        this.vehicleType = vehicleType;
        this.title = title;
        this.subtitle = subtitle;
        this.isEnabled = isEnabled;
        this.onMenuEvent = onMenuEvent;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Flags come from ComposeUtils applied to the constant 1, so they stay the same on every
        // invocation.
        int changed$iv = ComposeUtils.interleaveBits(1);
        String title = this.title;
        boolean isEnabled = this.isEnabled;
        Function1 onMenuEvent = this.onMenuEvent;
        // All fourteen fields are passed in declaration order, followed by the Composer and the
        // flags. The Composer cast throws ClassCastException if invoke receives any other non-null
        // object.
        RideMenuContent.RideMenu(headerModifier,
            titleRes,
            showSubtitle,
            showBadge,
            onPaymentMethodClicked,
            onAddDiscountClicked,
            onHowToRideClicked,
            onTakeSelfie,
            onDorleNex,
            vehicleType,
            title,
            subtitle,
            isEnabled,
            onMenuEvent,
            (Composer)composer,
            changed$iv);
        // Unit.INSTANCE fills Function2's Object return slot for this call, which yields no value.
        return Unit.INSTANCE;
    }
}
