/*
 * Captures all thirty-eight arguments of a PreRideSheet call and renders that sheet again, with
 * exactly those values, each time it is invoked as a two-argument Kotlin function with a Composer.
 * The fields, the constructor parameters and the PreRideSheet argument list all share one order,
 * so adding or moving an input means changing all three in step. Nothing is validated or
 * transformed on the way through; the only computed value is the flag word.
 */
package app.ride;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;
import app.contentcard.ContentCard;
import app.ui.tooltip.SheetScaffoldHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ride.PricePromise;
import ride.PricingPaymentLayout;
import vehicles.Vehicle;

public final class RideDetailLambda implements Function2 {

    /**
     * The fields run in PreRideSheet's parameter order, so keeping field order and call order
     * matched makes both lists easy to compare entry by entry.
     */
    public final SheetScaffoldHost subtitleLine;
    public final PricePromise pricing;
    /**
     * titleRes, timestamp, maxCount and fallbackRes are boxed types, so they can hold null at this
     * level and are forwarded without unboxing here.
     */
    public final Integer titleRes;
    /**
     * Callbacks typed Function0 take no arguments. Those typed Function1, namely onPricesChanged,
     * onTimeSelected and onUIEvent, take one argument.
     */
    public final Function0 onToggle;
    public final Function0 onDetailsClicked;
    public final Vehicle vehicle;
    public final boolean showBadge;
    public final String subtitle;
    public final boolean showDorleNex;
    public final boolean isCompact;
    public final Long timestamp;
    public final Integer maxCount;
    public final String currency;
    public final Function0 onAddDiscountClicked;
    public final boolean isEnabled;
    public final Function0 onHowToRideClicked;
    public final Function0 onTakeSelfie;
    public final Function0 onDorleNex;
    public final Function1 onPricesChanged;
    public final boolean isFree;
    public final boolean isDiscounted;
    public final ContentCard contentCard;
    public final boolean isReserved;
    public final Function1 onTimeSelected;
    public final String primaryLabel;
    public final Integer fallbackRes;
    public final String unlockLabel;
    public final boolean showHowToRide;
    public final Function0 onRebalancedInfoClicked;
    public final Function1 onUIEvent;
    /**
     * headerContent and bodyContent are Function2 values, the same two-argument shape this class
     * implements, so they can be content functions that also take a Composer and flags.
     */
    public final Function2 headerContent;
    public final PricingPaymentLayout payment;
    public final boolean isLocked;
    public final Function2 bodyContent;
    public final Function0 onConfirm;
    public final boolean isRebalanced;
    public final String secondaryLabel;
    public final String title;

    /**
     * Each parameter is copied into the field of the same name in the same position; a mismatch in
     * argument order at a call site compiles silently whenever adjacent types agree, for example
     * among the many boolean or Function0 parameters.
     */
    public RideDetailLambda(
        SheetScaffoldHost subtitleLine, PricePromise pricing, Integer titleRes,
        Function0 onToggle, Function0 onDetailsClicked, Vehicle vehicle,
        boolean showBadge, String subtitle, boolean showDorleNex, boolean isCompact,
        Long timestamp, Integer maxCount, String currency,
        Function0 onAddDiscountClicked, boolean isEnabled,
        Function0 onHowToRideClicked, Function0 onTakeSelfie, Function0 onDorleNex,
        Function1 onPricesChanged, boolean isFree, boolean isDiscounted,
        ContentCard contentCard, boolean isReserved, Function1 onTimeSelected,
        String primaryLabel, Integer fallbackRes, String unlockLabel,
        boolean showHowToRide, Function0 onRebalancedInfoClicked,
        Function1 onUIEvent, Function2 headerContent, PricingPaymentLayout payment,
        boolean isLocked, Function2 bodyContent, Function0 onConfirm,
        boolean isRebalanced, String secondaryLabel, String title,
        int changed) {
        this.subtitleLine = subtitleLine;
        this.pricing = pricing;
        this.titleRes = titleRes;
        this.onToggle = onToggle;
        this.onDetailsClicked = onDetailsClicked;
        this.vehicle = vehicle;
        this.showBadge = showBadge;
        this.subtitle = subtitle;
        this.showDorleNex = showDorleNex;
        this.isCompact = isCompact;
        this.timestamp = timestamp;
        this.maxCount = maxCount;
        this.currency = currency;
        this.onAddDiscountClicked = onAddDiscountClicked;
        this.isEnabled = isEnabled;
        this.onHowToRideClicked = onHowToRideClicked;
        this.onTakeSelfie = onTakeSelfie;
        this.onDorleNex = onDorleNex;
        this.onPricesChanged = onPricesChanged;
        this.isFree = isFree;
        this.isDiscounted = isDiscounted;
        this.contentCard = contentCard;
        this.isReserved = isReserved;
        this.onTimeSelected = onTimeSelected;
        this.primaryLabel = primaryLabel;
        this.fallbackRes = fallbackRes;
        this.unlockLabel = unlockLabel;
        this.showHowToRide = showHowToRide;
        this.onRebalancedInfoClicked = onRebalancedInfoClicked;
        this.onUIEvent = onUIEvent;
        this.headerContent = headerContent;
        this.payment = payment;
        this.isLocked = isLocked;
        this.bodyContent = bodyContent;
        this.onConfirm = onConfirm;
        this.isRebalanced = isRebalanced;
        this.secondaryLabel = secondaryLabel;
        this.title = title;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Flags are computed from the constant 1 through ComposeUtils, so every invocation passes
        // the same value regardless of the captured inputs.
        int changed$iv = ComposeUtils.interleaveBits(1);
        String currency = this.currency;
        String secondaryLabel = this.secondaryLabel;
        String title = this.title;
        // All thirty-eight captured values are passed in field declaration order, followed by the
        // Composer and the flags. The Composer cast throws ClassCastException if invoke receives
        // any other non-null object.
        PreRideSheetKt.PreRideSheet(subtitleLine,
            pricing,
            titleRes,
            onToggle,
            onDetailsClicked,
            vehicle,
            showBadge,
            subtitle,
            showDorleNex,
            isCompact,
            timestamp,
            maxCount,
            currency,
            onAddDiscountClicked,
            isEnabled,
            onHowToRideClicked,
            onTakeSelfie,
            onDorleNex,
            onPricesChanged,
            isFree,
            isDiscounted,
            contentCard,
            isReserved,
            onTimeSelected,
            primaryLabel,
            fallbackRes,
            unlockLabel,
            showHowToRide,
            onRebalancedInfoClicked,
            onUIEvent,
            headerContent,
            payment,
            isLocked,
            bodyContent,
            onConfirm,
            isRebalanced,
            secondaryLabel,
            title,
            (Composer)composer,
            changed$iv);
        // Unit.INSTANCE fills Function2's Object return slot, because rendering yields no value.
        return Unit.INSTANCE;
    }
}
