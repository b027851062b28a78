/*
 * Starts an Adyen payment when the fragment's view is created and shows its progress in Compose.
 * On first display it builds a PaymentState from a fresh UUID, the current zone id and the payment
 * type passed in the arguments, then launches submitPayment. When the ViewModel already has a
 * state, it only clears loading. When no zone is known, it reports a non-fatal error and emits an
 * error event instead. Navigation and close events from the ViewModel are routed to
 * NavigationHelper and the back stack.
 */
package io.bratavo.voi.payment.ui.paymentmethods.adyen

import designsystem.ScreenScaffold
import app.feature.config.FeaturesRegistry
import paymenttype.AdyenPaymentType
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.navigation2.NavigationHelper
import io.bratavo.voi.R
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.payment.ui.paymentmethods.adyen.AddAdyenPaymentViewModel.Event
import io.bratavo.voi.payment.ui.paymentmethods.adyen.AddAdyenPaymentViewModel.PaymentState
import kotlinx.coroutines.launch
import java.util.UUID
import javax.inject.Inject
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

@AndroidEntryPoint
class AddAdyenPaymentFragment : Hilt_AddAdyenPaymentFragment() {
    @Inject
    lateinit var featuresRegistry: FeaturesRegistry

    @Inject
    lateinit var navigationHelper: NavigationHelper

    private val viewModel by viewModels<AddAdyenPaymentViewModel>()

    private val backPressedCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                // Do nothing
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment view's lifecycle rather than to the
        // view's window attachment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ScreenScaffold { AddAdyenPaymentContent() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewModel) {
            // A missing argument throws here, before any state or observers are set up.
            val paymentType =
                arguments?.getParcelable<AdyenPaymentType>("adyen_payment_type")
                    ?: throw IllegalStateException("Forgot to send adyen payment type?")

            val paymentState = paymentState.value
            // The ViewModel outlives the view, so a non-null state means a payment was already
            // started for it; it is not submitted again.
            if (paymentState != null) {
                events.value = Event.Loading(false)
            } else {
                val currentZoneId = zoneProvider.current().value?.id

                if (currentZoneId != null) {
                    this.paymentState.value =
                        PaymentState(UUID.randomUUID().toString(), false, currentZoneId, paymentType)
                    // Submission runs in a coroutine, so onViewCreated returns without waiting for
                    // it.
                    launch { submitPayment() }
                } else {
                    val nonFatalError =
                        NonFatalError.MissingZoneId(NonFatalError.Source.ADD_ADYEN_PAYMENT)

                    errorReporter.report(nonFatalError)

                    // The error is shown first, then loading is switched off.
                    events.value =
                        Event.ShowError(
                            title = stringProvider.getString(R.string.your_locations_not_loaded_title, *emptyArray<Any>()),
                            message = stringProvider.getString(R.string.your_locations_not_loaded_message)
                        )

                    events.value = Event.Loading(isLoading = false)
                }
            }

            // Registered with viewLifecycleOwner, so the callback is removed when the view is
            // destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressedCallback
            )
            navigationEvents.observe(viewLifecycleOwner, Observer(navigationHelper::onNewDestination))
            closeEvents.observe(viewLifecycleOwner) { findNavController().popBackStack() }
        }
    }
}
