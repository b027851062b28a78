/*
 * Backs a parking photo issue onboarding screen. It exposes a `State` as `LiveData` and sends
 * one-shot events (dismiss, open a photo full screen) through a single-event `LiveData`. At
 * construction it builds four step texts, each with its key phrase highlighted. Each `State`
 * derives the title, colour and body layout to show from the issue kind. `formatAddress` builds
 * the issue message from the issue's address.
 */
package io.bratavo.voi.onboarding

import analytics.EventTracker
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.bratavo.voi.R
import manager.OnboardingManager
import app.resources.ResourceProvider
import ride.ParkingIssue
import ride.ParkingIssue.IssueKind
import text.TextRanges
import utils.HighlightStyle
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import utils.SpannableUtils

class ParkingPhotoIssueViewModel(
  private val onboardingManager: OnboardingManager,
  private val resourceProvider: ResourceProvider,
  private val spannableUtils: SpannableUtils,
  private val eventTracker: EventTracker
) : ViewModel() {

  private val mutableState = MutableLiveData<State>()
  val state: LiveData<State> = mutableState

  sealed class Event {
    object Dismissed : Event()
    data class OpenFullScreenPhoto(val url: String) : Event()
  }

  /**
   * Starts with a null value. Events sent through it are `Dismissed` or `OpenFullScreenPhoto`
   * carrying the photo URL.
   */
  private val eventChannel = SingleLiveEvent<Event>(null)
  val eventView: LiveData<Event> = eventChannel

  /**
   * Throws `IllegalStateException` while no `State` has been set. Read it only after the state has
   * been posted.
   */
  val getState: State
    get() = mutableState.value ?: throw IllegalStateException("State is not initialized")

  /**
   * These four texts have no initializer, so Kotlin requires each to be assigned exactly once in
   * the `init` block below.
   */
  val stepOneText: SpannableUtils.SpanRange
  val stepTwoText: SpannableUtils.SpanRange
  val stepThreeText: SpannableUtils.SpanRange
  val stepFourText: SpannableUtils.SpanRange

  data class UiModel(
    @StringRes val title: Int,
    @ColorRes val titleBackgroundColor: Int,
    @LayoutRes val bodyLayout: Int
  )

  /**
   * `isPhotoSuccessfullyLoaded` is nullable, so it can hold true, false or null.
   */
  data class State(
    val parkingPhotoNotification: OnboardingNotification.PhotoNotification,
    val isPhotoSuccessfullyLoaded: Boolean?,
    val isReadAndUnderstoodChecked: Boolean
  ) {
    /**
     * Computed once, when the `State` is built, from the issue kind. The `when` has no `else`
     * branch, so it must cover every `IssueKind`, and adding a kind will not compile until it gets
     * a mapping here.
     */
    val uiModel: UiModel = when (parkingPhotoNotification.issue.kind) {
      // Both of these kinds share one model: the within-zone title on the good colour.
      IssueKind.BAD_PHOTO_NOTIFY,
      IssueKind.BAD_PHOTO_TOO_DARK -> UiModel(
        title = R.string.within_parking_zone,
        titleBackgroundColor = R.color.good,
        bodyLayout = R.layout.include_smart_parking_onboarding_good_parking
      )
      IssueKind.BAD_PHOTO_WARN -> UiModel(
        title = R.string.outside_parking_zone,
        titleBackgroundColor = R.color.warning,
        bodyLayout = R.layout.include_smart_parking_onboarding_need_to_take_photo
      )
      IssueKind.BAD_PHOTO_FINE -> UiModel(
        title = R.string.no_parking_photo,
        titleBackgroundColor = R.color.critical,
        bodyLayout = R.layout.include_smart_parking_onboarding_escalation_warning
      )
      IssueKind.NOT_IDEAL_PARKING -> UiModel(
        title = R.string.not_ideal_parking,
        titleBackgroundColor = R.color.good,
        bodyLayout = R.layout.include_smart_parking_onboarding_not_ideal_parking
      )
      // This branch uses the same title and colour as `BAD_PHOTO_WARN` but a different body
      // layout. The two FINE kinds also share a title and colour and differ only in layout.
      IssueKind.BAD_PARKING_WARN -> UiModel(
        title = R.string.outside_parking_zone,
        titleBackgroundColor = R.color.warning,
        bodyLayout = R.layout.include_smart_parking_onboarding_need_to_park_properly
      )
      IssueKind.BAD_PARKING_FINE -> UiModel(
        title = R.string.no_parking_photo,
        titleBackgroundColor = R.color.critical,
        bodyLayout = R.layout.include_smart_parking_onboarding_parking_escalation_warning
      )
      IssueKind.BAD_PARKING_INFO -> UiModel(
        title = R.string.ride_completed,
        titleBackgroundColor = R.color.good,
        bodyLayout = R.layout.include_smart_parking_onboarding_ride_completed
      )
    }
  }

  init {
    // Each step block works the same way. It fetches the highlight phrase and formats the step
    // string with that phrase as its argument. Then it finds where the phrase occurs in the result
    // and spans those ranges with the style. For example, if the formatted text is "Read the guide
    // first" and the phrase is "the guide", that range gets the highlight.
    with(resourceProvider.getString(R.string.how_to_take_photo)) {
      val style = HighlightStyle(resourceProvider.getColor(), null)
      val highlight = resourceProvider.getString(R.string.how_to_take_photo)
      val text = resourceProvider.getString(
        R.string.smart_parking_onboarding_take_photo_step_one,
        highlight
      )
      // If the phrase does not occur in the formatted text, `find` yields no ranges and the text
      // gets no highlight.
      stepOneText = spannableUtils.spannable(
        text,
        TextRanges.ranges(
          style,
          TextRanges.find(text, highlight, false).toList()
        )
      )
    }
    with(resourceProvider.getString(R.string.whole_vehicle)) {
      val style = HighlightStyle(resourceProvider.getColor(), null)
      val highlight = resourceProvider.getString(R.string.whole_vehicle)
      val text = resourceProvider.getString(
        R.string.smart_parking_onboarding_take_photo_step_two,
        highlight
      )
      stepTwoText = spannableUtils.spannable(
        text,
        TextRanges.ranges(
          style,
          TextRanges.find(text, highlight, false).toList()
        )
      )
    }
    with(resourceProvider.getString(R.string.trunk_open)) {
      val style = HighlightStyle(resourceProvider.getColor(), null)
      val highlight = resourceProvider.getString(R.string.trunk_open)
      val text = resourceProvider.getString(
        R.string.smart_parking_onboarding_take_photo_step_three,
        highlight
      )
      stepThreeText = spannableUtils.spannable(
        text,
        TextRanges.ranges(
          style,
          TextRanges.find(text, highlight, false).toList()
        )
      )
    }
    // Unlike the first three blocks, this one uses the `with` receiver (`this`) directly as the
    // highlight phrase instead of fetching it again.
    with(resourceProvider.getString(R.string.submit)) {
      val style = HighlightStyle(resourceProvider.getColor(), null)
      val text = resourceProvider.getString(
        R.string.smart_parking_onboarding_take_photo_step_four,
        this
      )
      stepFourText = spannableUtils.spannable(
        text,
        TextRanges.ranges(
          style,
          TextRanges.find(text, this, false).toList()
        )
      )
    }
  }

  /**
   * `requireNotNull` throws `IllegalArgumentException` when the issue has no address. Call this
   * only for issues that carry one.
   */
  fun formatAddress(state: State) = with(state.parkingPhotoNotification) {
    resourceProvider.getString(
      R.string.smart_parking_onboarding_wrong_photo_issue_message,
      resourceProvider.getAddressText(requireNotNull(issue.address))
    )
  }

  companion object {
    /**
     * Returns true for the WARN and FINE kinds of bad photo and bad parking, and for
     * `BAD_PARKING_INFO`. It returns false for `BAD_PHOTO_NOTIFY`, `BAD_PHOTO_TOO_DARK` and
     * `NOT_IDEAL_PARKING`. For example, an issue of kind `BAD_PHOTO_FINE` gives true. As a
     * companion extension, it needs the companion in scope or imported.
     */
    fun ParkingIssue.isBadPhotoOrParking() =
      listOf(
        IssueKind.BAD_PHOTO_WARN,
        IssueKind.BAD_PHOTO_FINE,
        IssueKind.BAD_PARKING_WARN,
        IssueKind.BAD_PARKING_FINE,
        IssueKind.BAD_PARKING_INFO
      ).contains(kind)
  }
}
