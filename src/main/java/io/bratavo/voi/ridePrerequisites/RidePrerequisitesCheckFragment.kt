/*
 * Hosts the ride prerequisites screen in one of two forms, chosen by a feature flag: a Compose
 * TaskScreen whose callbacks navigate directly, or a data-bound layout whose list and events come
 * from PrerequisitesViewModel. onCreateView builds the chosen view. onViewCreated reads the flag
 * again and wires the list adapter and the event observer only for the layout form, because the
 * Compose form has no itemsList. Both forms route each Effect through the private handle
 * extension, which maps it to a navigation graph or a back-stack pop.
 */
package io.bratavo.voi.ridePrerequisites

import adapter.BindingListAdapter as ItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.compose.hiltViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.databinding.RideBindingBase as FragmentRidePrerequisitesCheckBinding
import app.databinding.PrerequisiteItemBindingBase as ItemRidePrerequisiteBinding
import androidx.core.os.bundleOf
import io.bratavo.voi.R
import javax.inject.Inject
import app.navigation2.NavigationHelper
import app.ui.callbacks.TaskUi.TaskScreen
import app.ui.theme3.ThemedSurface
import viewbinding.viewBinding

@AndroidEntryPoint
class RidePrerequisitesCheckFragment :
    Hilt_RidePrerequisitesCheckFragment() {

    @Inject
    lateinit var featuresRegistry: FeatureRegistry

    @Inject
    lateinit var navigationHelper: NavigationHelper

    private val viewModel: PrerequisitesViewModel by viewModels()

    private val binding: FragmentRidePrerequisitesCheckBinding by viewBinding()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The feature flag switches between the Compose screen and the data-bound layout
        return if (featuresRegistry.ridePrerequisitesComposeProvider().providerAsBoolean()) {
            // The Compose content gets its view model from hiltViewModel() and not from the
            // fragment's viewModels() property.
            ComposeView(requireContext()).apply {
                setContent {
                    ThemedSurface {
                        // These callbacks pass effects straight to navigation, skipping the view
                        // model's events.
                        TaskScreen(
                            hiltViewModel(),
                            { navigationHelper.handle(PrerequisitesViewModel.Effect.OpenIdentityVerification) },
                            { navigationHelper.handle(PrerequisitesViewModel.Effect.OpenAgeEstimation) },
                            { navigationHelper.handle(PrerequisitesViewModel.Effect.OpenAddPaymentMethod) },
                            { navigationHelper.handle(PrerequisitesViewModel.Effect.OpenObneVel) }
                        )
                    }
                }
            }
        } else {
            // Setting lifecycleOwner lets LiveData expressions in the layout refresh and stop with
            // the view's lifecycle. The binding's viewModel variable is set to the fragment's view
            // model so the layout reads stateLiveData from it.
            val view = FragmentRidePrerequisitesCheckBinding.inflate(inflater, container, false).apply {
                lifecycleOwner = viewLifecycleOwner
                viewModel = this@RidePrerequisitesCheckFragment.viewModel
            }
            view.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (featuresRegistry.ridePrerequisitesComposeProvider().providerAsBoolean().not()) {
            // Rows are keyed by PrerequisiteType. Keys come from map entries, so each type appears
            // at most once.
            // Each row binding gets the view model and its step (variables 21 and 4).
            binding.itemsList.adapter = ItemAdapter(
                { viewModel },
                { step: PrerequisitesViewModel.RidePrerequisiteStep -> step.item.key },
                ItemRidePrerequisiteBinding::inflate
            )
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // so a recreated view does not register a second one.
            viewModel.events.observe(viewLifecycleOwner) { navigationHelper.handle(it) }
        }
    }

    /**
     * Opens a step's flow by the routes the progress flow's StateCollector takes (the payments host
     * in add-only mode, as the tree's DispatchFunction case 1 does from this screen); closing pops
     * this screen (0x7f0a082b, the tree's ActionDispatcher case 0).
     */
    private fun NavigationHelper.handle(effect: PrerequisitesViewModel.Effect) {
        // Inside this extension, this refers to the NavigationHelper, so the fragment must be
        // named through the labelled this to serve as the navigation source.
        val fragment = this@RidePrerequisitesCheckFragment
        when (effect) {
            PrerequisitesViewModel.Effect.OpenAddPaymentMethod ->
                navigateToFragment(fragment, R.id.paymentsNavGraph, bundleOf("io.bratavo.payment_add_only" to true))
            // Identity verification and age estimation open the same destination.
            PrerequisitesViewModel.Effect.OpenIdentityVerification, PrerequisitesViewModel.Effect.OpenAgeEstimation ->
                navigateToFragment(fragment, R.id.identityVerificationNavRoot, null)
            PrerequisitesViewModel.Effect.OpenObneVel -> navigateToFragment(fragment, R.id.obneVelFragment, null)
            PrerequisitesViewModel.Effect.DismissEffect -> popBackTo(fragment, R.id.id_7f0a082b)
        }
    }
}
