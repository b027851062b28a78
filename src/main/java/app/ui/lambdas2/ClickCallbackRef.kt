/*
 * Dispatches a no-argument callback to one of six view-model actions chosen by variant: dismissing
 * the parking-spot info card, hiding the detail-layout dialog, loading the list layout, resetting
 * screen state to Initial, submitting a profile code, or hiding the group-rides sheet. The
 * receiver held by the base class must match the type the chosen branch casts to, or invoke throws
 * ClassCastException. Several branches update a state flow with a compareAndSet retry loop, so
 * concurrent writes are not overwritten.
 */
package app.ui.lambdas2

import analytics.PassDialogDismissClicked
import analytics.ProfileActionClicked
import app.lambdas.CoroutineLauncher
import app.profile.ProfileViewModel
import app.profile.SubmitCodeCoroutine
import app.state.ScreenStateViewModel
import app.subscription.detail.SolvaRenDetailLayoutViewModel
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.ride.group.GroupRidesViewModel
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel
import io.bratavo.voi.subscription.ui.list.SolvaRenListLoadCoroutine

/**
 * Bound function reference without arguments; [variant] selects the bound member.
 */
public class ClickCallbackRef(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
  public val variant: Int,
) : kotlin.jvm.internal.r(arity, receiver, owner, name, signature, flags), Function0<Any?> {

  /**
   * Shortcut for the home-screen case. It fixes arity 0, the HomeViewModel3 member metadata and
   * variant 0; other variants need the primary constructor.
   */
  public constructor(receiver: Any?) : this(
    0,
    receiver,
    HomeViewModel3::class.java,
    "onDismissReserveParkingSpotInfoCardClicked",
    "onDismissReserveParkingSpotInfoCardClicked()V",
    0,
    0,
  )

  public override fun invoke(): Any? {
    // Variants 0 through 4 are matched explicitly. Any other value, including a negative one,
    // falls to the group-rides branch.
    when (variant) {
      0 -> {
        (this.receiver as HomeViewModel3).reserveParkingSpotInfo.dismissInfoCard()
        return Unit
      }

      1 -> {
        val viewModel = this.receiver as SolvaRenDetailLayoutViewModel
        val stateFlow = viewModel.uiState
        // Rereads the value on each pass and retries until compareAndSet succeeds, so a write that
        // lands between the read and the set is not lost to a stale copy.
        while (true) {
          val current = stateFlow.value
          if (stateFlow.compareAndSet(
              current,
              current.copy(dialogState = SolvaRenDetailLayoutViewModel.DialogState.Hidden),
            )
          ) {
            break
          }
        }
        viewModel.analyticsTracker.track(PassDialogDismissClicked())
        return Unit
      }

      2 -> {
        val viewModel = this.receiver as SolvaRenListLayoutViewModel
        CoroutineLauncher.launch(viewModel, null, null, SolvaRenListLoadCoroutine(viewModel, null), 3)
        return Unit
      }

      3 -> {
        val stateFlow = (this.receiver as ScreenStateViewModel).state
        while (true) {
          val current = stateFlow.value
          if (stateFlow.compareAndSet(current, ScreenStateViewModel.State.Initial)) {
            break
          }
        }
        return Unit
      }

      4 -> {
        val viewModel = this.receiver as ProfileViewModel
        val code = viewModel.state.value.code
        // A null code means nothing is tracked and no coroutine starts.
        if (code != null) {
          viewModel.analyticsTracker.track(ProfileActionClicked())
          CoroutineLauncher.launch(viewModel, null, null, SubmitCodeCoroutine(viewModel, code, null), 3)
        }
        return Unit
      }

      else -> {
        val stateFlow = (this.receiver as GroupRidesViewModel).state
        while (true) {
          val current = stateFlow.value
          if (stateFlow.compareAndSet(current, current.copy(sheet = GroupRidesViewModel.Sheet.Hidden))) {
            break
          }
        }
        return Unit
      }
    }
  }
}
