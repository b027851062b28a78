/*
 * Dispatches a no-argument callback to one of six actions by variant: opening help from the home
 * screen, resetting verification status to Idle, confirming the detail-layout dialog, starting a
 * list purchase, dismissing a link-email error, or answering the profile help prompt positively.
 * State changes use compareAndSet retry loops on the receiver's state flow. Where a branch tracks
 * analytics, it does so before navigating, proceeding, launching or hiding the prompt.
 */
package app.ui.lambdas2

import analytics.HelpClicked
import analytics.HelpPromptAnswer
import analytics.HelpPromptAnswered
import analytics.PassDialogConfirmClicked
import analytics.SolvaRenListActionClicked
import app.lambdas.CoroutineLauncher
import cu.LinkEmailDeeplinkViewModel
import cu.OnErrorDismissedCoroutine
import app.profile.ProfileViewModel
import app.subscription.detail.SolvaRenDetailLayoutViewModel
import pelsanix.verification.PelsanixVerificationState
import pelsanix.verification.PelsanixVerificationViewModel
import io.bratavo.voi.home.HomeEvent
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel
import io.bratavo.voi.subscription.ui.list.SolvaRenListPurchaseCoroutine

/**
 * Bound function reference without arguments; [variant] selects the bound member.
 */
public class HelpCallbackRef(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
  public val variant: Int,
) : kotlin.jvm.internal.r(arity, receiver, owner, name, signature, flags), Function0<Any?> {

  /**
   * Fixes arity 0, the HomeViewModel3 onOpenHelpClicked metadata and variant 0.
   */
  public constructor(receiver: Any?) : this(
    0,
    receiver,
    HomeViewModel3::class.java,
    "onOpenHelpClicked",
    "onOpenHelpClicked()V",
    0,
    0,
  )

  public override fun invoke(): Any? {
    when (variant) {
      0 -> {
        val viewModel = this.receiver as HomeViewModel3
        viewModel.analyticsTracker.track(HelpClicked())
        // Navigation is signalled by assigning the events value directly, not through a
        // compareAndSet loop.
        viewModel.events.value = HomeEvent.Navigate.Help
        return Unit
      }

      1 -> {
        val stateFlow = (this.receiver as PelsanixVerificationViewModel).state
        while (true) {
          val current = stateFlow.value
          if (stateFlow.compareAndSet(current, current.copy(status = PelsanixVerificationState.Status.Idle))) {
            break
          }
        }
        return Unit
      }

      // Uses the same dialog-hiding loop as NearestParkingCallbackRef variant 1, plus the confirm
      // event. The dialog is hidden before proceed runs.
      2 -> {
        val viewModel = this.receiver as SolvaRenDetailLayoutViewModel
        val stateFlow = viewModel.uiState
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
        viewModel.analyticsTracker.track(PassDialogConfirmClicked())
        viewModel.proceed()
        return Unit
      }

      3 -> {
        val viewModel = this.receiver as SolvaRenListLayoutViewModel
        viewModel.analyticsTracker.track(SolvaRenListActionClicked())
        CoroutineLauncher.launch(viewModel, null, null, SolvaRenListPurchaseCoroutine(viewModel, null), 3)
        return Unit
      }

      4 -> {
        val viewModel = this.receiver as LinkEmailDeeplinkViewModel
        CoroutineLauncher.launch(viewModel, null, null, OnErrorDismissedCoroutine(viewModel, null), 3)
        return Unit
      }

      else -> {
        // Any variant outside 0 to 4 lands here and needs a ProfileViewModel receiver. It is the
        // HAPPY_TO_HELP counterpart of NearestParkingCallbackRef variant 3.
        val viewModel = this.receiver as ProfileViewModel
        viewModel.analyticsTracker.track(HelpPromptAnswered(HelpPromptAnswer.HAPPY_TO_HELP))
        while (true) {
          // The state flow is fetched inside the loop, so each retry rereads both the flow and its
          // current value.
          val stateFlow = viewModel.state
          val current = stateFlow.value
          if (stateFlow.compareAndSet(current, current.copy(isHelpPromptVisible = false))) {
            break
          }
        }
        return Unit
      }
    }
  }
}
