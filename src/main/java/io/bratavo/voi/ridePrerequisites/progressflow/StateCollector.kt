/*
 * Maps each PrerequisiteState from the refresh flow to a navigateToFragment call on the fragment's
 * navigation helper.
 */
package io.bratavo.voi.ridePrerequisites.progressflow

import androidx.core.os.bundleOf
import io.bratavo.voi.R
import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(
    private val fragment: RidePrerequisitesProgressFragment
) : FlowCollector<PrerequisiteState> {

    override suspend fun emit(value: PrerequisiteState) {
        // The when covers every subclass of the sealed class, so a new state will not compile
        // until it gets a branch.
        when (value) {
            PrerequisiteState.AddPaymentMethod -> {
                // Only this branch sends arguments: a single boolean flag set to true for the
                // payments graph.
                val args = bundleOf("io.bratavo.payment_add_only" to true)
                fragment.navigationHelper.navigateToFragment(
                    fragment = fragment,
                    action = R.id.paymentsNavGraph,
                    args = args
                )
            }

            // Age estimation and identity verification share one destination, so both open the
            // same nav root.
            PrerequisiteState.AgeEstimation,
            PrerequisiteState.IdentityVerification -> {
                fragment.navigationHelper.navigateToFragment(
                    fragment = fragment,
                    action = R.id.identityVerificationNavRoot,
                    args = null
                )
            }

            PrerequisiteState.ObneVel -> {
                fragment.navigationHelper.navigateToFragment(
                    fragment = fragment,
                    action = R.id.obneVelFragment,
                    args = null
                )
            }
        }
    }
}
