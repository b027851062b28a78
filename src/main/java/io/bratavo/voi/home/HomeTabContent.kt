/*
 * Renders the body for one home tab. The map tab shows a full layout node holding MapControls,
 * with RideListOverlay as its content, and RidesScreen below it. The pass, help and profile tabs
 * each hand a binding inflater and an update function to j2.a_2.a. Every callback and inflater is
 * cached in the composer behind its own replace group, so each startReplaceGroup must be closed by
 * a matching composer.S() in the same branch.
 */
package io.bratavo.voi.home

import analytics.EventTracker
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.state3.l1_2
import callbacks.StateCallback
import factory.SwitchFunction
import app.functions.ActionDispatcher
import app.functions.DataMapper
import handlers.StateUpdateHandler
import io.bratavo.voi.ride.rides2.RideSheetState
import io.bratavo.voi.ride.rides2.RidesViewModel
import app.ui.lambdas2.LayoutStateGetter
import app.ui.lambdas2.MapActionsState
import app.ui.lambdas2.MapControlsKt
import app.ui.lambdas2.MapOverlayState
import app.ui.lambdas2.RidesScreenKt
import app.payment.button.EmbedAction

/**
 * The MutableState fields are read during composition, and the other fields are captured by the
 * callbacks built in the MAP branch.
 */
class HomeTabContent(
    @JvmField val subfragmentState: MapActionsState,
    @JvmField val ridesViewModel: RidesViewModel,
    @JvmField val rideState: MutableState<Any?>,
    @JvmField val dataSource: EventTracker,
    @JvmField val onRideSelected: Function1<EmbedAction, Unit>,
    @JvmField val passesState: MutableState<MapOverlayState>,
    @JvmField val navigator: b1.e0_2,
    @JvmField val ridesStateHolder: MutableState<RideSheetState>
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * p1 must be a HomeViewModel.HomeTab, p2 the Composer and p3 a Number carrying change flags;
     * passing any other type fails the cast.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val tab = p1 as HomeViewModel.HomeTab;
        val composer = p2 as Composer;
        val optionsChanged: Int = (p3 as Number).toInt();
        var changed: Int = optionsChanged;
        // When neither of the two low flag bits is set, the flags are filled from composer.Y(tab).
        // For example, 0 becomes 4 if Y returns true and 2 if it returns false; flags that already
        // carry one of these bits are kept as given.
        if ((optionsChanged and 6) == 0) {
            changed = optionsChanged or (if (composer.Y(tab)) 4 else 2);
        }
        // 0x13 keeps bits 16, 2 and 1, and the match needs 16 and 2 set with 1 clear. So 2|16 = 18
        // passes the mask and goes to composer.O() when composer.j() is true, while 4|16 = 20
        // masks to 16 and builds the content.
        if ((changed and 0x13) == 18 && composer.j()) {
            composer.O();
        } else {
            val empty: Any? = Composer.a_2.b;
            // Each tab opens its own replace group with a distinct key, and any other tab value
            // throws the exception returned by Ed.d_2.f.
            when (tab) {
                HomeViewModel.HomeTab.MAP -> {
                    composer.startReplaceGroup(-1095612228);
                    val modifier: Modifier = androidx.compose.foundation.layout.n_2.d(Modifier, 1.0f);
                    val measurePolicy = androidx.compose.foundation.layout.b_2.a(Arrangement.d, Alignment.a_2.n, composer, 0);
                    val hash: Int = composer.p().hashCode();
                    val localMap = composer.t();
                    val materialized: Modifier = androidx.compose.ui.e_2.c(composer, modifier);
                    val nodeFactory = ComposeUiNode.a_2.b_5;
                    // A null from composer.k() stops the node from being built: Bb.d_2.i() runs
                    // first, and then a NullPointerException is thrown.
                    if (composer.k() == null) {
                        Bb.d_2.i();
                        throw NullPointerException();
                    }
                    // Which node call is made depends on composer.h(): M with nodeFactory when it
                    // is true, otherwise v. The node's values are then passed through l1_2 in a
                    // fixed order: measurePolicy, localMap, hash and materialized.
                    composer.K();
                    if (composer.h()) {
                        composer.M(nodeFactory);
                    } else {
                        composer.v();
                    }
                    l1_2.c(composer, measurePolicy, ComposeUiNode.a_2.g_4);
                    l1_2.c(composer, localMap, ComposeUiNode.a_2.f_4);
                    l1_2.a(composer, hash, ComposeUiNode.a_2.j);
                    l1_2.b(composer, ComposeUiNode.a_2.k);
                    l1_2.c(composer, materialized, ComposeUiNode.a_2.d_4);
                    val overlayState: MapOverlayState = passesState.value;
                    val mapModifier: Modifier = G0.A_2.a.a(androidx.compose.foundation.layout.n_2.e(Modifier, 1.0f), 1.0f, true);
                    composer.startReplaceGroup(1361523858);
                    var navigatorCallback: Any? = composer.G();
                    // This callback is created only when the composer returns the empty value; the
                    // check does not look at navigator.
                    if (navigatorCallback == empty) {
                        navigatorCallback = StateCallback(navigator, 10);
                        composer.x(navigatorCallback);
                    }
                    composer.S();
                    // RideListOverlay reads ridesStateHolder and rideState itself, so the rentals
                    // list follows those states without this lambda being rebuilt here.
                    val rideListOverlay = ComposableLambdaKt.b(-741408271, RideListOverlay(ridesStateHolder, rideState), composer);
                    MapControlsKt.MapControls(overlayState, subfragmentState, mapModifier, navigatorCallback as Function0<*>, rideListOverlay, composer, 27648, 0);
                    val sheetState: RideSheetState = ridesStateHolder.value;
                    composer.startReplaceGroup(1361545605);
                    val rideStateChanged: Boolean = composer.Y(rideState);
                    var rideStateCallback: Any? = composer.G();
                    // The getter is rebuilt whenever composer.Y(rideState) is true, so it always
                    // wraps the current rideState object.
                    if (rideStateChanged || rideStateCallback == empty) {
                        rideStateCallback = LayoutStateGetter(rideState, 0);
                        composer.x(rideStateCallback);
                    }
                    var navigatorHandler: Any? = N5.a_2.c(composer, 1361548498);
                    if (navigatorHandler == empty) {
                        navigatorHandler = StateUpdateHandler(navigator, 5);
                        composer.x(navigatorHandler);
                    }
                    composer.S();
                    val ridesModifier: Modifier = androidx.compose.foundation.layout.n_2.e(Modifier, 1.0f);
                    // RidesScreen gets the sheet state read just above, the two cached callbacks,
                    // a modifier from n_2.e and the same dataSource and onRideSelected held by
                    // this class.
                    RidesScreenKt.RidesScreen(ridesViewModel, sheetState, rideStateCallback as Function0<*>, navigatorHandler as Function1<*, *>, ridesModifier, dataSource, onRideSelected, composer, 27648);
                    // composer.z() comes before the S() that closes the MAP group opened with key
                    // -1095612228.
                    composer.z();
                    composer.S();
                }
                HomeViewModel.HomeTab.PASS -> {
                    composer.startReplaceGroup(-35288632);
                    // The inner group caches the shared PassBffBindingInflater.instance. The next
                    // group caches an ActionDispatcher(6), and both are created only when the
                    // composer returns the empty value.
                    composer.startReplaceGroup(-35288071);
                    var inflater: Any? = composer.G();
                    if (inflater == empty) {
                        inflater = PassBffBindingInflater.instance;
                        composer.x(inflater);
                    }
                    composer.S();
                    val modifier: Modifier = androidx.compose.foundation.layout.n_2.d(Modifier, 1.0f);
                    composer.startReplaceGroup(-35285966);
                    var update: Any? = composer.G();
                    if (update == empty) {
                        update = ActionDispatcher(6);
                        composer.x(update);
                    }
                    composer.S();
                    // The HELP and PROFILE branches make this same call with their own inflater
                    // and update function. All three use the flags 438 and 0.
                    j2.a_2.a(inflater as Function3<*, *, *, *>, modifier, update as Function1<*, *>, composer, 438, 0);
                    composer.S();
                }
                HomeViewModel.HomeTab.HELP -> {
                    composer.startReplaceGroup(-35284478);
                    composer.startReplaceGroup(-35283917);
                    var inflater: Any? = composer.G();
                    if (inflater == empty) {
                        inflater = HelpBindingInflater.instance;
                        composer.x(inflater);
                    }
                    composer.S();
                    val modifier: Modifier = androidx.compose.foundation.layout.n_2.d(Modifier, 1.0f);
                    composer.startReplaceGroup(-35281998);
                    var update: Any? = composer.G();
                    if (update == empty) {
                        // The help tab's update function is a SwitchFunction(4), cached in the
                        // same way as the other tabs' update functions.
                        update = SwitchFunction(4);
                        composer.x(update);
                    }
                    composer.S();
                    j2.a_2.a(inflater as Function3<*, *, *, *>, modifier, update as Function1<*, *>, composer, 438, 0);
                    composer.S();
                }
                HomeViewModel.HomeTab.PROFILE -> {
                    composer.startReplaceGroup(-35280411);
                    composer.startReplaceGroup(-35279850);
                    var inflater: Any? = composer.G();
                    if (inflater == empty) {
                        inflater = ProfileBindingInflater.instance;
                        composer.x(inflater);
                    }
                    composer.S();
                    val modifier: Modifier = androidx.compose.foundation.layout.n_2.d(Modifier, 1.0f);
                    composer.startReplaceGroup(-35277838);
                    var update: Any? = composer.G();
                    if (update == empty) {
                        // The profile tab's update function is a DataMapper(3), created only when
                        // the composer returns the empty value.
                        update = DataMapper(3);
                        composer.x(update);
                    }
                    composer.S();
                    j2.a_2.a(inflater as Function3<*, *, *, *>, modifier, update as Function1<*, *>, composer, 438, 0);
                    composer.S();
                }
                else -> throw Ed.d_2.f(composer, -35343536);
            }
        }
        // Unit is returned on every path, including the one that goes to composer.O().
        return Unit;
    }
}
