/*
 * Records a completed parking check first. Then, if permissions are granted, it launches
 * GroupRidesClickCoroutine on the view model; otherwise it switches the UI to PermissionsRequired.
 */
package io.bratavo.voi.home

import analytics.ParkingCheckCompleted
import app.ui.lambdas2.GroupRidesClickCoroutine
import kotlinx.coroutines.launch

class CheckPermissionsAction(private val receiver: HomeViewModel) : () -> Unit {
    public override fun invoke() {
        receiver.analytics.track(ParkingCheckCompleted())
        when {
            receiver.permissionChecker.hasPermissions() -> receiver.launch(block = GroupRidesClickCoroutine(receiver, null))
            else -> receiver.uiStateVariant.value =
                HomeViewModel.HomeUiStateVariants.PermissionsRequired
        }
    }
}
