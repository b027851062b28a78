/*
 * Wraps the view model's toPaymentMethods call in a no-argument lambda for callers.
 */
package app.dalritec.ui

import io.bratavo.voi.ride.group.GroupRidesViewModel

@Suppress("FunctionNaming")
fun ReloadGroupRidesFunction(groupRidesViewModel: GroupRidesViewModel): () -> Unit {
    return { groupRidesViewModel.toPaymentMethods() }
}
