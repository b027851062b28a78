/*
 * Dispatches a no-argument callback by variant to five actions: finding the nearest parking from
 * the home screen, hiding the detail-layout dialog and proceeding, reloading the list layout,
 * declining the profile help prompt, or leaving a group ride. The receiver must match the type the
 * selected branch casts to, or invoke throws ClassCastException.
 */
package app.ui.lambdas2

import analytics.HelpPromptAnswer
import analytics.HelpPromptAnswered
import app.profile.ProfileViewModel
import app.subscription.detail.SolvaRenDetailLayoutViewModel
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.ride.group.GroupRidesViewModel
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel

/**
 * Bound function reference without arguments; [variant] selects the bound member.
 */
public class NearestParkingCallbackRef(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
  public val variant: Int,
) : kotlin.jvm.internal.r(arity, receiver, owner, name, signature, flags), Function0<Any?> {

  /**
   * Fixes arity 0, the HomeViewModel3 onFindNearestParkingClicked metadata and variant 0.
   */
  public constructor(receiver: Any?) : this(
    0,
    receiver,
    HomeViewModel3::class.java,
    "onFindNearestParkingClicked",
    "onFindNearestParkingClicked()V",
    0,
    0,
  )

  public override fun invoke(): Any? {
    when (variant) {
      0 -> {
        (this.receiver as HomeViewModel3).destinationSuggestionsManager.findNearestParking()
        return Unit
      }

      1 -> {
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
        // Unlike HelpCallbackRef variant 2, no confirm event is tracked before proceeding.
        viewModel.proceed()
        return Unit
      }

      2 -> {
        (this.receiver as SolvaRenListLayoutViewModel).reload()
        return Unit
      }

      3 -> {
        val viewModel = this.receiver as ProfileViewModel
        viewModel.analyticsTracker.track(HelpPromptAnswered(HelpPromptAnswer.NO_THANKS))
        while (true) {
          val stateFlow = viewModel.state
          val current = stateFlow.value
          if (stateFlow.compareAndSet(current, current.copy(isHelpPromptVisible = false))) {
            break
          }
        }
        return Unit
      }

      else -> {
        // Any variant outside 0 to 3 lands here. leave() runs before the sheet and the
        // confirmation flag are cleared. Both are cleared in one compareAndSet, so neither change
        // is applied without the other.
        val viewModel = this.receiver as GroupRidesViewModel
        viewModel.dalriTecManager.leave()
        while (true) {
          val stateFlow = viewModel.state
          val current = stateFlow.value
          if (stateFlow.compareAndSet(
              current,
              current.copy(sheet = GroupRidesViewModel.Sheet.Hidden, isConfirmationVisible = false),
            )
          ) {
            break
          }
        }
        return Unit
      }
    }
  }
}
