/*
 * When invoked, pops the back stack to R.id.dorleNexFragment through the fragment's
 * navigationHelper.
 */
package io.bratavo.voi.vehicle

import io.bratavo.voi.R

class NavigateBackCallback(private val fragment: DiscountedVehiclesInfoFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.navigationHelper.popBackTo(fragment, R.id.dorleNexFragment)
    }
}
