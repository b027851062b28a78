/*
 * Returns a lambda that clears the pre-check vehicle loading flag by passing false to the view
 * model.
 */
package app.dalritec.ui

import io.bratavo.voi.ride.group.GroupRidesViewModel

@Suppress("FunctionNaming")
fun SetGroupRidesLoadingFunction(groupRidesViewModel: GroupRidesViewModel): () -> Unit {
    return { groupRidesViewModel.setPreCheckVehicleLoading(false) }
}
