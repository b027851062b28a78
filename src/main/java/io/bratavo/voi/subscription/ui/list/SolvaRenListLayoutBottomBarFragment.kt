/*
 * Shows the pass list with tabs in a ComposeView and turns each list selection into arguments for
 * a new SolvaRenFragment. The view model is created through a Hilt assisted factory with
 * EntryPoint.TAB. ListRoute reports selections through its callbacks, and each callback builds a
 * bundle from SolvaRenFragment's keys and hands it to navigateTo, which pushes the fragment
 * through navigationHelper. The start-screen value in each bundle decides which screen
 * SolvaRenFragment opens, so it must be one of that fragment's INITIAL_SCREEN_* constants.
 */
package io.bratavo.voi.subscription.ui.list

import analytics.EventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import app.oyster.embed.EmbedRegistry
import io.bratavo.voi.R
import io.bratavo.voi.subscription.ui.SolvaRenFragment
import io.bratavo.voi.subscription.ui.SolvaRenFragment.Companion.INITIAL_SCREEN_AVAILABLE_PRODUCTS
import io.bratavo.voi.subscription.ui.SolvaRenFragment.Companion.INITIAL_SCREEN_CANCELLATION
import io.bratavo.voi.subscription.ui.SolvaRenFragment.Companion.INITIAL_SCREEN_DETAIL
import io.bratavo.voi.subscription.ui.SolvaRenFragment.Companion.INITIAL_SCREEN_FAQ
import io.bratavo.voi.subscription.ui.SolvaRenFragment.Companion.INITIAL_SCREEN_KEY
import io.bratavo.voi.subscription.ui.SolvaRenFragment.Companion.INITIAL_SCREEN_PAYG
import io.bratavo.voi.subscription.ui.SolvaRenFragment.Companion.INITIAL_SCREEN_STATIC_OYSTER_DOCUMENT
import io.bratavo.voi.subscription.ui.SolvaRenFragment.Companion.OYSTER_DOC_KEY
import io.bratavo.voi.subscription.ui.SolvaRenFragment.Companion.PRODUCT_ID_KEY
import io.bratavo.voi.subscription.ui.SolvaRenFragment.Companion.PRODUCT_NAME_KEY
import io.bratavo.voi.subscription.ui.SolvaRenFragment.Companion.ZONE_ID_KEY
import javax.inject.Inject
import app.navigation2.NavigationHelper
import app.subscription.EntryPoint
import theme.ThemedContent

/**
 * Bottom bar variant of the pass list with tabs shown. Every selection pushes a new
 * SolvaRenFragment, with the start screen and its ids packed into the arguments.
 */
@AndroidEntryPoint
class SolvaRenListLayoutBottomBarFragment : Hilt_SolvaRenListLayoutBottomBarFragment() {
    /**
     * viewModels scopes the view model to this fragment, and the factory only runs when none
     * exists yet for it, so the entry point given at creation holds for the view model's lifetime.
     */
    private val viewModel by viewModels<SolvaRenListLayoutViewModel>(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<SolvaRenListLayoutViewModel.Factory> {
                // The assisted argument is fixed to EntryPoint.TAB, so this list never reads an
                // entry point from its own arguments.
                it.create(EntryPoint.TAB)
            }
        },
    )
    /**
     * navigateTo reads this, so selections can only be handled after Hilt has injected the
     * fragment, which happens in onAttach.
     */
    @Inject
    lateinit var navigationHelper: NavigationHelper
    /**
     * Of the two trackers, only eventTracker is passed to ListRoute.
     */
    @Inject
    lateinit var tracker: EmbedRegistry

    /**
     * Handed to ListRoute for its event reporting.
     */
    @Inject
    lateinit var eventTracker: EventTracker


    /**
     * Returns a fresh ComposeView on each call, and no ViewCompositionStrategy is set on it, so
     * the ComposeView default applies.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Each callback below builds a bundle whose INITIAL_SCREEN_KEY value selects a branch in
        // SolvaRenFragment.onCreateView. For example, INITIAL_SCREEN_FAQ alone leads straight to
        // the Faq destination with no other keys.
        setContent {
            // The available-products bundle carries no SHOULD_DISMISS_AFTER_PURCHASE_KEY, so that
            // screen opens with shouldDismissAfterPurchase set to false. A product selection with
            // productId p1 and zoneId z1 reaches the Detail branch with those same strings.
            ThemedContent(false) {
                // The PAYG bundle carries no zone id, so SolvaRenFragment's PAYG branch always
                // opens its list screen. Product and status bundles carry no source key, so
                // EntryPoint.fromValue receives null. productName may be null and is stored as
                // such.
                Surface(content = {
                    ListRoute(
                        viewModel = viewModel,
                        eventTracker = eventTracker,
                        showTabs = true,
                        onPAYGSelected = {
                            navigateTo(
                                SolvaRenFragment(),
                                bundleOf(INITIAL_SCREEN_KEY to INITIAL_SCREEN_PAYG),
                            )
                        },
                        onUserStatusSelected = { productId: String, zoneId: String ->
                            navigateTo(
                                SolvaRenFragment(),
                                bundleOf(
                                    INITIAL_SCREEN_KEY to INITIAL_SCREEN_CANCELLATION,
                                    PRODUCT_ID_KEY to productId,
                                    ZONE_ID_KEY to zoneId,
                                ),
                            )
                        },
                        onAvailableProductsSelected = {
                            navigateTo(
                                SolvaRenFragment(),
                                bundleOf(INITIAL_SCREEN_KEY to INITIAL_SCREEN_AVAILABLE_PRODUCTS),
                            )
                        },
                        onAccessibilitySelected = {},
                        onProductSelected = { productId: String, zoneId: String, productName: String? ->
                            navigateTo(
                                SolvaRenFragment(),
                                bundleOf(
                                    INITIAL_SCREEN_KEY to INITIAL_SCREEN_DETAIL,
                                    PRODUCT_ID_KEY to productId,
                                    ZONE_ID_KEY to zoneId,
                                    PRODUCT_NAME_KEY to productName,
                                ),
                            )
                        },
                        onFaqSelected = {
                            navigateTo(
                                SolvaRenFragment(),
                                bundleOf(INITIAL_SCREEN_KEY to INITIAL_SCREEN_FAQ),
                            )
                        },
                        onOysterDocSelected = { docKey: String ->
                            navigateTo(
                                SolvaRenFragment(),
                                bundleOf(
                                    INITIAL_SCREEN_KEY to INITIAL_SCREEN_STATIC_OYSTER_DOCUMENT,
                                    OYSTER_DOC_KEY to docKey,
                                ),
                            )
                        },
                    )
                })
            }
        }
    }



    /**
     * navigateTo is an extension function declared inside the companion, so it can read the
     * instance's injected navigationHelper while staying internal to the module.
     */
    companion object {
        /**
         * Passes the new fragment and its bundle to navigateToFragmentDefault. The bundle
         * parameter is nullable, though each caller in this class passes one.
         */
        internal fun SolvaRenListLayoutBottomBarFragment.navigateTo(
            destination: Fragment,
            bundle: Bundle?,
        ) {
            // The current destination id is a fixed value rather than read from the nav
            // controller. This only matches when this fragment sits at
            // solvaRenListFragmentAtBottomBarLayout.
            navigationHelper.navigateToFragmentDefault(
                navigationFragment = destination,
                currentDestinationId = R.id.solvaRenListFragmentAtBottomBarLayout,
                args = bundle,
            )
        }
    }
}
