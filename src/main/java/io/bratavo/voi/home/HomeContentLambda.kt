/*
 * Builds the home navigation content inside a composition. It keeps a bottom-nav back stack and
 * caches fragment-bound callbacks across recompositions. It then passes those callbacks, together
 * with the main screen content, to HomeNavGraph. Each cached value is read with rememberedValue
 * and rebuilt only when its keyed inputs change or the slot is still Composer.Empty, and each sits
 * in its own replace group that is closed before the next one opens.
 */
package io.bratavo.voi.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import backstack.BackStackSync
import app.state3.ComposeRemember
import featureflags.providerAsBoolean
import flowcompose.collectAsStateWithLifecycle
import home.nav.HomeNavGraph
import home.nav.HomeNavKey
import navhandlers.NavigationEventHandler
import navkeys.ScreenKey
import navstate.rememberSaveableList

/** Wires HomeNavGraph with the fragment's effects + state. */
class HomeContentLambda(
    val fragment: HomeFragment,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composerActivity: Composer,
        composerActivity1: Int,
    ) {
        // If the caller's change flags show no changed inputs and the composer may skip, the whole
        // body is skipped and the previous output stays.
        if ((composerActivity1 and 3) == 2 && composerActivity.skipping) {
            composerActivity.skipToGroupEnd()
            return
        }
        val bottomNavBackStack = rememberSaveableList(
            arrayOf<ScreenKey>(HomeNavKey.HomeScreen),
            composerActivity,
        )
        composerActivity.startReplaceGroup(-1790546788)
        // Uses or rather than ||, so both changedInstance calls always run and each records its
        // key in the composer on every pass.
        val backStackChanged =
            composerActivity.changedInstance(fragment) or composerActivity.changedInstance(bottomNavBackStack)
        var backStackSync: Any? = composerActivity.rememberedValue()
        if (backStackChanged || backStackSync === Composer.Empty) {
            // Rebuilt whenever the fragment or the back stack list changes identity, so the
            // callback never keeps an old stack.
            backStackSync = BackStackSync(0, fragment, bottomNavBackStack)
            composerActivity.updateRememberedValue(backStackSync)
        }
        @Suppress("UNCHECKED_CAST")
        val syncBackStack = backStackSync as Function0<Unit>
        composerActivity.endReplaceGroup()
        ComposeRemember.sideEffect(composerActivity, syncBackStack)
        // Starts from the flag's current boolean and then follows its updates flow. The State
        // object itself goes to HomeSheetStateLambda, which reads its value to choose a branch.
        val isRideSheetVisible = fragment
            .featuresRegistry.rideSheet().updates
            .collectAsStateWithLifecycle(
                fragment.featuresRegistry.rideSheet()
                    .providerAsBoolean(),
                composerActivity, 0,
            )
        val analyticsEventDispatcher = fragment.analyticsEventDispatcher

        composerActivity.startReplaceGroup(-1790528681)
        val oysterChanged = composerActivity.changedInstance(fragment)
        var onOysterEffect: Any? = composerActivity.rememberedValue()
        if (oysterChanged || onOysterEffect === Composer.Empty) {
            onOysterEffect = fragment::handleOysterNavigation
            composerActivity.updateRememberedValue(onOysterEffect)
        }
        composerActivity.endReplaceGroup()

        // HomeNavGraph receives this wrapped HomeSheetStateLambda as its main screen content, and
        // the lambda holds the collected State rather than a copied boolean.
        val mainScreenContent = ComposableLambdaKt.b(
            1795987255,
            HomeSheetStateLambda(
                fragment = fragment,
                rideSheetVisible = isRideSheetVisible,
            ),
            composerActivity,
        )

        composerActivity.startReplaceGroup(-1790525802)
        val navigationChanged = composerActivity.changedInstance(fragment)
        var onNavigationEvent: Any? = composerActivity.rememberedValue()
        if (navigationChanged || onNavigationEvent === Composer.Empty) {
            onNavigationEvent = NavigationEventHandler(fragment, 4)
            composerActivity.updateRememberedValue(onNavigationEvent)
        }
        composerActivity.endReplaceGroup()

        @Suppress("UNCHECKED_CAST")
        HomeNavGraph(
            bottomNavBackStack,
            analyticsEventDispatcher,
            mainScreenContent,
            onNavigationEvent as Function1<Any?, Unit>,
            onOysterEffect as Function1<Any?, Unit>,
            null,
            composerActivity,
            384,
        )
    }
}
