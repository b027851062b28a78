/*
 * Reads a start-screen key and its ids from the fragment arguments, turns them into one
 * SolvaRenDestination, and hosts PaymentNavHost in a ComposeView that starts at that destination.
 * A when on the start-screen value picks the destination, and any missing or unrecognised value
 * lands on the list screen. The Compose host then gets callbacks that map its requests back to the
 * activity, the navigation controller, intents and toasts. Callers such as the bottom bar list
 * open this fragment by packing the companion's keys into its arguments, so the sender and this
 * reader must use the same constants.
 */
package io.bratavo.voi.subscription.ui

import analytics.EventTracker
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import subscription.navigation.SolvaRenDestination
import app.feature.config.FeatureRegistry
import app.user.UserSettings
import javax.inject.Inject
import app.navigation2.NavigationHelper
import payment.PaymentNavHost
import app.subscription.EntryPoint
import theme.ThemedContent

@AndroidEntryPoint
class SolvaRenFragment : Hilt_SolvaRenFragment() {
    @Inject
    lateinit var eventTracker: EventTracker
    @Inject
    lateinit var navigationHelper: NavigationHelper
    @Inject
    lateinit var dataHelper: FeatureRegistry

    @Inject
    lateinit var settings: UserSettings


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val arguments = arguments
        // Matching is exact string equality against the INITIAL_SCREEN_* constants, so a null
        // arguments bundle, a missing key or a value like "detail " with a trailing space all fall
        // to the else branch.
        val initialScreen: SolvaRenDestination = when (arguments?.getString(INITIAL_SCREEN_KEY)) {
            INITIAL_SCREEN_PAYG -> {
                // A missing or blank zone id falls back to the list screen
                val zoneId = arguments?.getString(ZONE_ID_KEY)?.takeIf {
                    it.isNotBlank()
                }
                if (zoneId != null) {
                    // Latitude and longitude are read as strings and passed through unchanged;
                    // either is null when the sender leaves it out.
                    SolvaRenDestination.PaygMethod(
                        zoneId = zoneId,
                        lat = arguments?.getString(LATITUDE_KEY),
                        lng = arguments?.getString(LONGITUDE_KEY),
                    )
                } else {
                    // Unlike the else branch, no source is read here, so this list screen always
                    // gets a null source.
                    SolvaRenDestination.List(source = null)
                }
            }

            INITIAL_SCREEN_AVAILABLE_PRODUCTS -> {
                // getBoolean already defaults to false; the elvis only covers a null arguments
                // bundle, where the safe call yields null instead of a Boolean.
                SolvaRenDestination.AvailableProducts(
                    shouldDismissAfterPurchase = arguments?.getBoolean(SHOULD_DISMISS_AFTER_PURCHASE_KEY, false)
                        ?: false
                )
            }

            INITIAL_SCREEN_TERMS -> {
                SolvaRenDestination.TermsAndConditions
            }

            INITIAL_SCREEN_FAQ -> {
                SolvaRenDestination.Faq
            }

            INITIAL_SCREEN_DETAIL -> {
                // orEmpty turns missing product or zone ids into empty strings, so Detail always
                // receives non-null ids, while productName keeps its null. The source key here is
                // a literal, not a companion constant.
                SolvaRenDestination.Detail(
                    productId = arguments?.getString(PRODUCT_ID_KEY).orEmpty(),
                    zoneId = arguments?.getString(ZONE_ID_KEY).orEmpty(),
                    productName = arguments?.getString(PRODUCT_NAME_KEY),
                    source = EntryPoint.fromValue(arguments?.getString("io.bratavo.voi_pass_source").orEmpty()),
                )
            }

            INITIAL_SCREEN_CANCELLATION -> {
                // cancellationType stays nullable; the bottom bar list's status bundle never sets
                // it, so it arrives as null from that caller.
                SolvaRenDestination.Cancellation(
                    productId = arguments?.getString(PRODUCT_ID_KEY).orEmpty(),
                    zoneId = arguments?.getString(ZONE_ID_KEY).orEmpty(),
                    cancellationType = arguments?.getString(CANCELLATION_TYPE_KEY),
                )
            }

            INITIAL_SCREEN_STATIC_OYSTER_DOCUMENT -> {
                // A missing document key becomes an empty string rather than null.
                SolvaRenDestination.StaticOysterDoc(
                    documentKey = arguments?.getString(OYSTER_DOC_KEY).orEmpty()
                )
            }

            else -> {
                // Also reached when there are no arguments at all, since the safe calls then yield
                // null.
                SolvaRenDestination.List(
                    source = EntryPoint.fromValue(arguments?.getString("io.bratavo.voi_pass_source").orEmpty()),
                )
            }

        }
        // The ComposeView is built on each onCreateView call, so the destination above is
        // recomputed from the arguments whenever the view is recreated.
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner, the fragment's view
            // lifecycle here, is destroyed, so the composition goes away with the view rather than
            // lasting until the fragment itself is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ThemedContent(false) {
                    // Each callback turns a request from the host into one action: a back press,
                    // finishing the activity, a nav-controller move, an ACTION_VIEW intent for a
                    // URL, a short toast, or a fragment push through navigationHelper.
                    // requireNotNull throws if the nav controller has no current destination at
                    // that moment.
                    PaymentNavHost(
                        state = initialScreen,
                        eventTracker = eventTracker,
                        onBack = { requireActivity().onBackPressed() },
                        onClose = { requireActivity().finish() },
                        onNavigate = { destinationId: Int, args: Bundle? ->
                            findNavController().navigate(destinationId, args)
                        },
                        onOpenUrl = { url: String ->
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        },
                        onNavigateUp = { findNavController().navigateUp() },
                        onShowMessage = { message: String ->
                            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                        },
                        onOpenFragment = { destination: Fragment, args: Bundle? ->
                            navigationHelper.navigateToFragment(
                                destination,
                                requireNotNull(findNavController().currentDestination).id,
                                args,
                            )
                        },
                        useUpdatedPaymentMethods = false,
                    )
                }
            }
        }
    }

    /**
     * The *_KEY values name bundle entries and the INITIAL_SCREEN_* values are what
     * INITIAL_SCREEN_KEY holds. The bottom bar list imports these, so renaming one changes both
     * sides together.
     */
    companion object {
        const val INITIAL_SCREEN_KEY = "io.bratavo.voi_pass_initial_screen"
        const val PRODUCT_ID_KEY = "io.bratavo.voi_pass_product_id"
        const val ZONE_ID_KEY = "io.bratavo.voi_pass_zone_id"
        const val PRODUCT_NAME_KEY = "io.bratavo.voi_pass_product_name"
        const val LATITUDE_KEY = "io.bratavo.voi_pass_lat"
        const val LONGITUDE_KEY = "io.bratavo.voi_pass_lng"
        const val CANCELLATION_TYPE_KEY = "io.bratavo.voi_pass_cancellation_type"
        const val SHOULD_DISMISS_AFTER_PURCHASE_KEY: String =
            "io.bratavo.voi_pass_should_dismiss_after_purchase"
        const val OYSTER_DOC_KEY: String = "io.bratavo.Oyster_doc_key"

        /**
         * Changing one of these strings changes which branch of onCreateView's when a sender
         * reaches.
         */
        const val INITIAL_SCREEN_AVAILABLE_PRODUCTS = "available_products"
        const val INITIAL_SCREEN_DETAIL = "detail"
        const val INITIAL_SCREEN_CANCELLATION = "cancellation"
        const val INITIAL_SCREEN_PAYG = "payg_method"
        const val INITIAL_SCREEN_TERMS = "terms"
        const val INITIAL_SCREEN_FAQ = "faq"
        const val INITIAL_SCREEN_STATIC_OYSTER_DOCUMENT = "static_oyster_doc"
    }
}
