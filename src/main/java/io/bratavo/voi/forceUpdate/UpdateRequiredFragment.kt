/*
 * Hosts the forced-update screen as a ComposeView rather than an inflated layout, with the view
 * model supplied by the composition's viewModel() and both screen callbacks leading back to this
 * fragment. Events passed to onDismiss other than StartUpdateFlow are ignored. The fragment must
 * be attached when a callback fires, since requireContext and requireActivity are used inside
 * them.
 */
package io.bratavo.voi.forceUpdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.AndroidEntryPoint
import theme.ThemedContent
import app.dispatch5.UpdateRequiredScreen
import app.dispatch5.UpdateRequiredViewModel
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType

@AndroidEntryPoint
class UpdateRequiredFragment : Hilt_UpdateRequiredFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                ThemedContent {
                    // An available update starts the store's immediate update flow without a transition, as
                    // the tree's lambda for this fragment (ActionLambda2 case 0) does; close finishes the
                    // hosting activity.
                    UpdateRequiredScreen(
                        viewModel(),
                        onDismiss = { event ->
                            (event as? UpdateRequiredViewModel.UpdateEvent.StartUpdateFlow)?.let {
                                // A new update manager is created on each such event.
                                // startUpdateFlow takes the activity so the store's immediate
                                // update UI can be launched from it.
                                AppUpdateManagerFactory.create(requireContext())
                                    .startUpdateFlow(it.appUpdateInfo, requireActivity(), AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
                                // Passing 0 for both the enter and exit animation resources turns
                                // off the animation for the transition the update flow has just
                                // started.
                                requireActivity().overridePendingTransition(0, 0)
                            }
                        },
                        onClose = { requireActivity().finish() }
                    )
                }
            }
        }
}
