/*
 * Shows a screen for picking a payment type, drawn either as a Compose route or as a data-bound
 * layout with a list, depending on a feature flag. createArguments turns the disabled payment
 * methods into strings in the argument bundle, and onCreate passes them to the view model's start.
 * Compose item clicks go straight to navigationHelper, and view-model events observed in
 * onViewCreated go there too. The flag is read separately in onCreateView and onViewCreated, so
 * both must see the same value for the list adapter to match the view that was built.
 */
package io.bratavo.voi.payment

import databinding.FragmentPaymentTypeSelectionBinding
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import e8.vb_2
import databinding.ItemPaymentTypeBinding
import payments.PaymentTypeViewModel
import app.navigation2.NavigationHelper
import adapters.BaseListAdapter
import app.feature.config.FeaturesRegistry
import theme.AppTheme
import utils.viewBinding
import javax.inject.Inject

class PaymentTypeSelectionFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var featuresRegistry: FeaturesRegistry

    val viewModel by viewModels<PaymentTypeViewModel> { viewModelFactory }
    private val binding: FragmentPaymentTypeSelectionBinding by viewBinding()

    // Chooses the Compose screen over the data-binding layout
    val isComposeEnabled: Boolean get() = featuresRegistry.composePaymentTypeSelection().value

    override fun onAttach(context: Context) {
        vb_2.n(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments or the key is missing, start receives null rather than an
        // empty list.
        viewModel.start(disabledMethods = arguments?.getStringArrayList(PAYMENT_METHODS_DISABLED))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return if (isComposeEnabled) {
            ComposeView(requireContext()).apply {
                setContent {
                    AppTheme {
                        PaymentTypeRoute(
                            onItemClick = navigationHelper::go
                        )
                    }
                }
            }
        } else {
            // attachToParent is false because the fragment manager adds the returned root to the
            // container itself.
            FragmentPaymentTypeSelectionBinding.inflate(inflater, container, false).also {
                // Using the view lifecycle stops the layout's LiveData bindings when the view is
                // destroyed, even if the fragment stays alive.
                it.lifecycleOwner = viewLifecycleOwner
                it.viewModel = viewModel
            }.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is set only on the data-binding path, since the Compose view has no
        // paymentTypeList.
        if (!isComposeEnabled) {
            binding.paymentTypeList.adapter = PaymentTypeAdapter(viewModel)
        }

        // Events are observed on both paths, so view-model navigation works whichever UI is shown.
        viewModel.events.observe(viewLifecycleOwner) { navigationHelper.go(it) }
    }

    class PaymentTypeAdapter(viewModel: PaymentTypeViewModel) :
        BaseListAdapter<PaymentTypeViewModel.Item>(
            { viewModel },
            ItemPaymentTypeBinding::inflate,
            { it.text }
        )

    companion object {
        // For example, createArguments(a, b) stores [a.toString(), b.toString()] under the key.
        // With no arguments it stores an empty list, so start gets an empty list rather than null.
        fun createArguments(vararg paymentMethodsDisabled: PaymentMethod): Bundle {
            val methods = ArrayList<String>(paymentMethodsDisabled.size)
            paymentMethodsDisabled.forEach { methods.add(it.toString()) }
            return bundleOf(
                PAYMENT_METHODS_DISABLED to methods
            )
        }

        // This key is shared by createArguments and onCreate, so both must use the same string.
        private const val PAYMENT_METHODS_DISABLED = "disable_payment_methods"
    }
}
