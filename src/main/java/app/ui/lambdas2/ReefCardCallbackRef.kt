/*
 * Dispatches a no-argument callback by variant to seven actions across the home, rides,
 * verification, subscription detail and list, link-email and profile view models. Three branches
 * act only under a guard: opening ride details needs a selected ride, verification starts only
 * when the status is not Verifying, and code verification starts only when not loading. A repeat
 * call in those states launches nothing. The last branch shows the profile help prompt that
 * HelpCallbackRef and NearestParkingCallbackRef hide.
 */
package app.ui.lambdas2

import analytics.HelpPromptOpened
import analytics.RideDetailsClicked
import app.contentcard.ContentCardEvent
import app.lambdas.CoroutineLauncher
import cu.DoCodeVerificationCoroutine
import cu.LinkEmailDeeplinkViewModel
import app.profile.ProfileViewModel
import app.subscription.detail.SolvaRenDetailLayoutViewModel
import pelsanix.verification.PelsanixVerificationState
import pelsanix.verification.PelsanixVerificationViewModel
import pelsanix.verification.VerifyCoroutine
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.ride.rides2.RideSheetAction
import io.bratavo.voi.ride.rides2.RidesViewModel
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel
import io.bratavo.voi.subscription.ui.list.SolvaRenListRefreshCoroutine

/**
 * Bound function reference without arguments; [variant] selects the bound member.
 */
public class ReefCardCallbackRef(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
  public val variant: Int,
) : kotlin.jvm.internal.r(arity, receiver, owner, name, signature, flags), Function0<Any?> {

  /**
   * Fixes arity 0, the HomeViewModel3 onReefContentCardClicked metadata and variant 0.
   */
  public constructor(receiver: Any?) : this(
    0,
    receiver,
    HomeViewModel3::class.java,
    "onReefContentCardClicked",
    "onReefContentCardClicked()V",
    0,
    0,
  )

  public override fun invoke(): Any? {
    when (variant) {
      0 -> {
        val viewModel = this.receiver as HomeViewModel3
        // This is null when there is no ui state or no reef content card; the CLICK event is still
        // tracked, with null properties.
        val properties = viewModel.uiState.value?.reefContentCard?.analyticsProperties
        viewModel.contentCardTracker.track(ContentCardEvent.CLICK, properties)
        return Unit
      }

      1 -> {
        val viewModel = this.receiver as RidesViewModel
        val ride = viewModel.selectedRide()
        // With no selected ride, neither the event nor the sheet action is sent.
        if (ride != null) {
          viewModel.analyticsTracker.track(RideDetailsClicked())
          viewModel.sheetActions.send(RideSheetAction.OpenRide(ride.id))
        }
        return Unit
      }

      2 -> {
        val viewModel = this.receiver as PelsanixVerificationViewModel
        // A repeat call while the status is Verifying launches nothing; any other status starts
        // VerifyCoroutine.
        if (viewModel.state.value.status !is PelsanixVerificationState.Status.Verifying) {
          CoroutineLauncher.launch(viewModel, null, null, VerifyCoroutine(viewModel, null), 3)
        }
        return Unit
      }

      3 -> {
        // Hides the dialog only, with no analytics and no proceed, unlike the other dialog
        // branches in these callback refs.
        val stateFlow = (this.receiver as SolvaRenDetailLayoutViewModel).uiState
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
        return Unit
      }

      4 -> {
        val viewModel = this.receiver as SolvaRenListLayoutViewModel
        CoroutineLauncher.launch(viewModel, null, null, SolvaRenListRefreshCoroutine(viewModel, null), 3)
        return Unit
      }

      5 -> {
        val viewModel = this.receiver as LinkEmailDeeplinkViewModel
        if (!viewModel.stateHolder.state.value.isLoading) {
          CoroutineLauncher.launch(viewModel, null, null, DoCodeVerificationCoroutine(viewModel, null), 3)
        }
        return Unit
      }

      else -> {
        // Variants 6 and above, and negative ones, reach here. The prompt is set visible only
        // after HelpPromptOpened is tracked.
        val viewModel = this.receiver as ProfileViewModel
        viewModel.analyticsTracker.track(HelpPromptOpened())
        while (true) {
          val stateFlow = viewModel.state
          val current = stateFlow.value
          if (stateFlow.compareAndSet(current, current.copy(isHelpPromptVisible = true))) {
            break
          }
        }
        return Unit
      }
    }
  }
}
