/*
 * Backs the parking photo screen. Its State sits in a LiveData that requireState reads, one-shot
 * UI events go out through a SingleEventLiveData, and four hint texts are built once at
 * construction. Each hint formats a longer resource around a shorter example string and gives
 * every occurrence of that example a typeface span. State picks the title, colour and body layout
 * from the issue's decision, and buildPhotoLabel formats the issue's penalty for display.
 */
package io.bratavo.voi.onboarding

import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import util.CollectionUtils
import app.functions5.NudgeHost
import app.navigation2.findRanges
import app.navigation2.toSpan
import app.resources.ResourceProvider
import app.ui.text.SingleEventLiveData
import app.ui.text.SpanFormatter
import app.ui.text.TypefaceSpan
import io.bratavo.voi.R
import ride.ParkingPhotoIssue

class ParkingPhotoViewModel(
  private val onboardingManager: NudgeHost,
  private val resourceProvider: ResourceProvider,
  private val spannableUtils: SpanFormatter,
  private val eventTracker: EventTracker
) : ViewModel() {
  private val stateLiveData = MutableLiveData<State>()

  val state: LiveData<State> = stateLiveData

  /**
   * Throws IllegalStateException until a State has been set, so call it only afterwards.
   */
  fun requireState() = stateLiveData.value ?: error("State is not initialized")

  sealed class Event2 {
    object Dismiss : Event2()
    data class OpenFullScreenPhoto(val url: String) : Event2()
  }

  internal val uiFlow = SingleEventLiveData<Event2>(null)
  /**
   * Same instance as uiFlow, exposed publicly while that field stays internal.
   */
  val uiFlowReadOnly = uiFlow as SingleEventLiveData<Event2>

  /**
   * The step string is passed as the argument of the matching example_text resource. findRanges
   * then locates it in the formatted text, so only those ranges get the typeface span.
   */
  val firstHint = resourceProvider.getFormattedString(R.string.parking_photo_onboarding_step_1).let {
    val typefaceSpan = TypefaceSpan(resourceProvider.getTypeface(), null)
    val exampleText = resourceProvider.getFormattedString(R.string.parking_photo_onboarding_step_1)
    val text = resourceProvider.getFormattedString(
      R.string.parking_photo_onboarding_step_1_example_text,
      exampleText
    )
    spannableUtils.applySpans(
      text,
      toSpan(typefaceSpan, CollectionUtils.toList(findRanges(text, exampleText, false)))
    )
  }

  /**
   * Built the same way as firstHint, from the step 2 resources.
   */
  val secondHint = resourceProvider.getFormattedString(R.string.parking_photo_onboarding_step_2).let {
    val typefaceSpan = TypefaceSpan(resourceProvider.getTypeface(), null)
    val exampleText = resourceProvider.getFormattedString(R.string.parking_photo_onboarding_step_2)
    val text = resourceProvider.getFormattedString(
      R.string.parking_photo_onboarding_step_2_example_text,
      exampleText
    )
    spannableUtils.applySpans(
      text,
      toSpan(typefaceSpan, CollectionUtils.toList(findRanges(text, exampleText, false)))
    )
  }

  /**
   * Built the same way as firstHint, from the step 3 resources.
   */
  val thirdHint = resourceProvider.getFormattedString(R.string.parking_photo_onboarding_step_3).let {
    val typefaceSpan = TypefaceSpan(resourceProvider.getTypeface(), null)
    val exampleText = resourceProvider.getFormattedString(R.string.parking_photo_onboarding_step_3)
    val text = resourceProvider.getFormattedString(
      R.string.parking_photo_onboarding_step_3_example_text,
      exampleText
    )
    spannableUtils.applySpans(
      text,
      toSpan(typefaceSpan, CollectionUtils.toList(findRanges(text, exampleText, false)))
    )
  }

  /**
   * Here the short example string is both the let receiver and the argument of the full parking
   * text, and the span marks where it appears.
   */
  val fourthHint = resourceProvider.getFormattedString(R.string.booking_screen_parking_photo_example_parking_short)
    .let { exampleText ->
      val typefaceSpan = TypefaceSpan(resourceProvider.getTypeface(), null)
      val text = resourceProvider.getFormattedString(
        R.string.booking_screen_parking_photo_example_parking,
        exampleText
      )
      spannableUtils.applySpans(
        text,
        toSpan(typefaceSpan, CollectionUtils.toList(findRanges(text, exampleText, false)))
      )
    }

  /**
   * uiModel is a body property, so it is left out of equals, hashCode and copy's parameters. It is
   * computed again for each new instance, copies included.
   */
  data class State(
    val parkingPhotoNotification: OnboardingNotification.ParkingPhotoNotification,
    val isPhotoSuccessfullyLoaded: Boolean?,
    val isReadAndUnderstoodChecked: Boolean
  ) {
    /**
     * Exhaustive when expression: a new Decision will not compile until it gets a UiModel here.
     */
    val uiModel: UiModel = when (parkingPhotoNotification.parkingPhotoIssue.decision) {
      // Notify and too-dark photo decisions share one dark red model.
      ParkingPhotoIssue.Decision.BAD_PHOTO_NOTIFY,
      ParkingPhotoIssue.Decision.BAD_PHOTO_TOO_DARK -> UiModel(
        title = R.string.dialog_photo_rejected_warning_title,
        titleBackgroundColor = R.color.dark_red,
        bodyLayout = R.layout.layout_photo_rejected_mistake
      )
      // Warnings share title and colour across photo and parking problems but use different body
      // layouts, and the fine cases below follow the same pattern.
      ParkingPhotoIssue.Decision.BAD_PHOTO_WARN -> UiModel(
        title = R.string.parking_notification_title_warning,
        titleBackgroundColor = R.color.colorCardDarkOrange,
        bodyLayout = R.layout.layout_photo_rejected_warning
      )
      ParkingPhotoIssue.Decision.BAD_PHOTO_FINE -> UiModel(
        title = R.string.parking_notification_title_fined,
        titleBackgroundColor = R.color.colorCardRed,
        bodyLayout = R.layout.layout_photo_rejected_final_fine
      )
      ParkingPhotoIssue.Decision.NOT_IDEAL_PARKING -> UiModel(
        title = R.string.booking_screen_parking_photo_mixed_issue_title,
        titleBackgroundColor = R.color.dark_red,
        bodyLayout = R.layout.layout_photo_mixed_issue
      )
      ParkingPhotoIssue.Decision.BAD_PARKING_WARN -> UiModel(
        title = R.string.parking_notification_title_warning,
        titleBackgroundColor = R.color.colorCardDarkOrange,
        bodyLayout = R.layout.layout_photo_bad_parking_warning
      )
      ParkingPhotoIssue.Decision.BAD_PARKING_FINE -> UiModel(
        title = R.string.parking_notification_title_fined,
        titleBackgroundColor = R.color.colorCardRed,
        bodyLayout = R.layout.layout_photo_bad_parking_fine
      )
      ParkingPhotoIssue.Decision.BAD_PARKING_INFO -> UiModel(
        title = R.string.booking_screen_parking_photo_parking_panel_title,
        titleBackgroundColor = R.color.dark_red,
        bodyLayout = R.layout.layout_photo_bad_parking
      )
    }
  }

  /**
   * All three fields are Android resource ids: a string, a colour and a layout.
   */
  data class UiModel(
    val title: Int,
    val titleBackgroundColor: Int,
    val bodyLayout: Int
  )

  /**
   * Throws IllegalArgumentException when the issue has no penalty, so call it only for issues that
   * carry one.
   */
  fun buildPhotoLabel(viewState: State) = with(viewState.parkingPhotoNotification.parkingPhotoIssue) {
    /**
     * The penalty goes through formatAmount, and the result fills the refund label's placeholder.
     */
    resourceProvider.getFormattedString(
      R.string.photo_compliance_refund_label,
      requireNotNull(penalty).run { resourceProvider.formatAmount(this) }
    )
  }
}
