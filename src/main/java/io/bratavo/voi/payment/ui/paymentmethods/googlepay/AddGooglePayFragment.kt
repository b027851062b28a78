/*
 * Adds Google Pay as a payment method. onCreate builds one BraintreeClient around the view model's
 * result listener, attaches the Google Pay, 3-D Secure and b0_2 clients to it, and routes their
 * callbacks to listeners on the same view model. It then calls setupGooglePay. The view is a
 * data-bound layout on that view model, and each emitted event is passed back to handleEvent.
 */
package io.bratavo.voi.payment.ui.paymentmethods.googlepay

import databinding.FragmentAddGooglePayBinding
import app.feature.config.FeaturesRegistry
import androidx.fragment.app.viewModels
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.GooglePayClient
import com.braintreepayments.api.ThreeDSecureClient
import com.braintreepayments.api.b0_2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation2.NavigationHelper

@AndroidEntryPoint
class AddGooglePayFragment : Hilt_AddGooglePayFragment() {
    @Inject
    lateinit var navigator: NavigationHelper

    @Inject
    lateinit var eventTracker: FeaturesRegistry

    lateinit var braintreeClient: BraintreeClient

    lateinit var googlePayClient: GooglePayClient

    lateinit var cardClient: b0_2

    lateinit var threeDSecureClient: ThreeDSecureClient

    private val viewModel: AddGooglePayViewModel by viewModels()

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // This client is built first because each of the other three clients is constructed from
        // it.
        braintreeClient = BraintreeClient(
            requireContext(),
            viewModel.resultListener,
        )

        googlePayClient = GooglePayClient(this, braintreeClient)
        threeDSecureClient = ThreeDSecureClient(this, braintreeClient)
        cardClient = b0_2(braintreeClient)

        // Both listeners are set before setupGooglePay is called below.
        googlePayClient.setListener(viewModel.nonceListener)
        threeDSecureClient.setListener(viewModel.threeDSecureListener)

        viewModel.setupGooglePay()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding: FragmentAddGooglePayBinding = FragmentAddGooglePayBinding.inflate(
            inflater,
            container,
            false,
        )

        binding.apply {
            // The view lifecycle, not the fragment's, drives bound LiveData, so updates stop when
            // the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@AddGooglePayFragment.viewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        // Tying the observer to viewLifecycleOwner removes it with the view, so a recreated view
        // does not add a second observer.
        viewModel.events.observe(viewLifecycleOwner) { viewModel.handleEvent(it) }
    }
}
