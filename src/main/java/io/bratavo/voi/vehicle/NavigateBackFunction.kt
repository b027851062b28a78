/*
 * When invoked, pops back to R.id.dorleNexFragment, the same target that NavigateBackCallback
 * uses.
 */
package io.bratavo.voi.vehicle

import io.bratavo.voi.R

class NavigateBackFunction(
    private val fragment: DiscountedVehiclesInfoFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.navigationHelper.popBackTo(fragment, R.id.dorleNexFragment)
    }
}
