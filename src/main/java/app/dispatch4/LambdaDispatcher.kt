/*
 * Implements a single one-argument function whose behaviour is picked by caseIndex, so one class
 * can stand in for many small callbacks that each capture two values, rand0 and rand1. Each branch
 * casts the incoming argument and both captured values to the types that branch expects, so a
 * dispatcher built with values that don't match its caseIndex fails with a ClassCastException when
 * invoked. Some branches return a computed result, while others mutate state they were handed and
 * return Unit. Nothing is shared between invocations beyond the captured values themselves.
 */
package app.dispatch4

import animation.AnimatedValue
import app.action.ActionHandler
import app.action.Document
import app.activityscore.ui.DispatchingCallable
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import app.flow3.CombineScope
import app.inquiry.components.ActionRunner
import app.inquiry.components.InquiryUiAction
import app.lambdas2.VehicleMapViewModel
import app.selfie.pose.PoseInfo
import app.state3.ExtendedComposition
import apicall.LoggingParams
import attribution2.DisposeAction
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.lifecycle.Y_2
import com.stripe.android.model.ConfirmationTokenParams
import com.stripe.android.networking.StripeApiRepository
import com.jalrador.sdk2.inquiry.document.network.c_2
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import feedback.model.FeedbackTag
import app.result.getValueOrNull
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiVerificationToken
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.directions.DestinationSuggestionsManager
import io.bratavo.voi.feedback.helmet.HelmetFeedbackViewModel
import io.bratavo.voi.profile.ProfileViewModel
import io.bratavo.voi.profile.SocialLinksFragment
import java.util.ArrayList
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import parking.reservation.NavigateToReservedSpotContinuation
import parking.reservation.SpotSelectionKeeperImpl
import query.ChainRoot
import remoteconfig.RemoteValuesProvider
import requests.Result2
import ride.RideSnapshot
import sheet.NavigationResult
import sheet.SheetStateHolder
import tracking.ModifiedValueSet
import workflow.ActionBuilder

// Runs one of several small callbacks, chosen by caseIndex, with the two captured values.
class LambdaDispatcher(
    val caseIndex: Int,
    val rand0: Any?,
    val rand1: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // Any caseIndex outside 0 to 12, including negative values, falls through to the final
        // else branch rather than failing.
        when (caseIndex) {
            0 -> {
                var state = value as HelmetFeedbackViewModel.State
                // The collection phase is built only once; a state that already has a phase is
                // returned unchanged.
                if (state.collectionPhase == null) {
                    state = run {
                        val stateVal = state
                        val selected = (rand0 as List<FeedbackTag>?)?.takeIf { it.isNotEmpty() }
                        // A null or empty tag list skips tag collection and goes straight to a
                        // comment phase with no preset text.
                        if (selected == null) {
                            stateVal.copy(collectionPhase = HelmetFeedbackViewModel.CollectionPhase.Comment(null))
                        } else {
                            val p1Vm = rand1 as HelmetFeedbackViewModel
                            val selectedTags = selected
                            // Step count is one more than the deepest tag among the selection, so
                            // if the tags' depths are 0, 2 and 1, stepsAmount becomes 3.
                            val steps = (selectedTags.maxOfOrNull { p1Vm.computeDepth(it, selectedTags) } ?: 0) + 1
                            stateVal.copy(
                                collectionPhase = HelmetFeedbackViewModel.CollectionPhase.Tags(
                                    p1Vm.toUiTags(selectedTags),
                                ),
                                allTags = selectedTags,
                                stepsAmount = steps,
                            )
                        }
                    }
                }
                return state
            }
            1 -> {
                // Returns whatever the API call returns, so the caller receives the verification
                // result directly.
                return (value as VoiBackendApi).verifyEmail(
                    ApiVerificationToken((rand0 as String)),
                    (rand1 as LoggingParams),
                )
            }
            2 -> {
                var builder = value as ChainRoot.MatchScope
                (rand0 as VehicleMapViewModel).addVehicleTypeFilter(
                    builder,
                    (rand1 as String),
                )
                // The fixed numeric clause is appended after the vehicle-type filter, so it comes
                // after that filter in the builder's clause list.
                builder.clauses.add(
                    run {
                        val mb = ChainRoot.MatchScope(">")
                        mb.numeric()
                        mb.value(10L)
                        mb.build()
                    },
                )
                return Unit
            }
            3 -> {
                val semantics = (value as SemanticsPropertyReceiver)
                val pendingCursor = rand0 as SheetStateHolder
                // Accessibility actions are attached only while the sheet is visible; a hidden
                // sheet gets no dismiss, expand or collapse action.
                if (pendingCursor.isVisible) {
                    val coroutineScope = rand1 as CoroutineScope
                    val dismiss = ActionRunner(3, pendingCursor, coroutineScope)
                    semantics[SemanticsActions.Dismiss] = AccessibilityAction(null, dismiss)
                    val state = pendingCursor.draggableState
                    val targetValue = state.currentValueState.value
                    val qVar = NavigationResult.HalfExpanded
                    // The current value, not the target of any running animation, picks the
                    // action: a half-expanded sheet offers Expand, and any other state offers
                    // Collapse only when a half-expanded anchor exists to collapse to.
                    if (targetValue == qVar) {
                        val expand = DispatchingCallable(5, pendingCursor, coroutineScope)
                        semantics[SemanticsActions.Expand] = AccessibilityAction(null, expand)
                    } else if (state.anchors.hasAnchorFor(qVar)) {
                        val collapse = InquiryUiAction(5, pendingCursor, coroutineScope)
                        semantics[SemanticsActions.Collapse] = AccessibilityAction(null, collapse)
                    }
                }
                return Unit
            }
            4 -> {
                (rand0 as ExtendedComposition).recordModification(value)
                (rand1 as ModifiedValueSet?)?.add(value)
                return Unit
            }
            5 -> {
                return (rand0 as StripeApiRepository).f(
                    (rand1 as ConfirmationTokenParams),
                    (value as Result2),
                )
            }
            6 -> {
                val scope = value as ActionBuilder.ActionScope
                // Runs only when the current state is of the expected type; for any other state
                // the scope is left untouched.
                val current = scope.state as? q_2.a_2
                if (current == null) {
                    return Unit
                }
                val updated = q_2.a_2.s(current, false, listOf(rand1 as PoseInfo), 447)
                // The rebuilt state replaces the scope's state, so later actions in the same scope
                // see the new pose list.
                scope.state = (rand0 as u_2).i(scope, updated, null, null)
                return Unit
            }
            7 -> {
                val scope = value as ActionBuilder.ActionScope
                val documents = (scope.state as ActionHandler.CameraStatusProvider).documents
                val updated = ArrayList<Document>()
                // Builds a new list in the original order, swapping each document equal to the
                // captured entry's first value for its second; if nothing matches, the list is an
                // unchanged copy.
                for (doc in documents) {
                    var item = doc
                    val injected = rand1 as c_2.b_2.d_2
                    if (item == injected.a) {
                        item = injected.b
                    }
                    updated.add(item)
                }
                val p1 = (rand0 as ActionHandler.CameraStatusProvider.ReviewStatus.WithFile)
                // A file document among the updated ones decides the next status.
                val nextReviewStatus = if (updated.any { it is Document.FileDocument }) {
                    // Both statuses carry over the captured details, so only the with-file or
                    // without-file kind changes after the swap.
                    ActionHandler.CameraStatusProvider.ReviewStatus.WithFile(p1.details)
                } else {
                    ActionHandler.CameraStatusProvider.ReviewStatus.WithoutFile(p1.details)
                }
                // State is cast again here instead of reusing an earlier local, so the copy is
                // taken from whatever state the scope holds at this point.
                scope.state = (scope.state as ActionHandler.CameraStatusProvider).copy(
                    reviewStatus = nextReviewStatus,
                    documents = updated,
                )
                return Unit
            }
            8 -> {
                val receiver = (value as ProfileViewModel.State)
                val SHOW_DELETE_ACCOUNT_URL = (rand0 as ProfileViewModel)
                val EDIT_PROFILE_URL = ProfileViewModel.NavigationRequest.Edit
                val SHOW_SIGN_OUT_URL = (receiver.navigationRequest)
                // Despite its name, this flag is true only when the pending navigation request is
                // Edit.
                val liveDataProfileState = (SHOW_SIGN_OUT_URL == EDIT_PROFILE_URL)
                val socialLinksFragment = (rand1 as SocialLinksFragment)
                // Navigation is cleared on the view model's own state holder, not on the state
                // passed in, so the request is consumed where it is stored.
                val _requestNavigation = SHOW_DELETE_ACCOUNT_URL.state
                if (liveDataProfileState) {
                    socialLinksFragment.openUrl(
                        socialLinksFragment.getString(
                            R.string.profileUrl_editProfile,
                        ),
                    )
                    // After opening the link, the pending request is set to null so the same
                    // navigation is not handled twice; a null holder value stays null.
                    val current = _requestNavigation.value
                    val cleared = if (current != null) {
                        (current as ProfileViewModel.State).copy(navigationRequest = null)
                    } else {
                        null
                    }
                    // The holder is written only when the value actually changes, so observers are
                    // not notified for a no-op.
                    if (_requestNavigation.value != cleared) {
                        _requestNavigation.value = cleared
                    }
                } else if (SHOW_SIGN_OUT_URL == ProfileViewModel.NavigationRequest.Dismiss) {
                    socialLinksFragment.openUrl(
                        socialLinksFragment.getString(
                            R.string.profileUrl_deleteProfile,
                        ),
                    )
                    val current = _requestNavigation.value
                    val cleared = if (current != null) {
                        (current as ProfileViewModel.State).copy(navigationRequest = null)
                    } else {
                        null
                    }
                    if (_requestNavigation.value != cleared) {
                        _requestNavigation.value = cleared
                    }
                } else if (SHOW_SIGN_OUT_URL == ProfileViewModel.NavigationRequest.SignOut) {
                    socialLinksFragment.openUrl(
                        socialLinksFragment.getString(
                            R.string.web_login_url,
                        ),
                    )
                    val current = _requestNavigation.value
                    val cleared = if (current != null) {
                        (current as ProfileViewModel.State).copy(navigationRequest = null)
                    } else {
                        null
                    }
                    if (_requestNavigation.value != cleared) {
                        _requestNavigation.value = cleared
                    }
                } else if (SHOW_SIGN_OUT_URL != null) {
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            9 -> {
                var password = value as String
                // Input of up to six characters is accepted; longer input is dropped, so the field
                // keeps its previous value and the callback is not called.
                if (password.length <= 6) {
                    (rand1 as androidx.compose.runtime.MutableState<String>).value = password
                    (rand0 as Function1<String, Unit>).invoke(password)
                }
                return Unit
            }
            10 -> {
                // The feature key comes from the argument, and the flag defaults to off until a
                // local or remote source enables it.
                val enabledValue = (rand0 as FeaturesRegistry).createMutableFeature(
                    defaultValue = false,
                    key = (value as String),
                    description = "Kill switch - when enabled, powers Parking Photo flows provided by parking configuration endpoint before end ride (i.e. mandatory)",
                )
                // The remote value is merged with the local flag; a random identifier is passed
                // into each merge source created here.
                val remote = (rand1 as RemoteValuesProvider).getParkingPhotoBeforeEndRide()
                // Unlike the next branch, this result is wrapped in a local override before being
                // returned.
                return (rand0 as FeaturesRegistry).withLocalOverride(
                    Y_2.b(
                        CombineScope(7, null, FeaturesRegistry.CombinedSourceMergeOne(enabledValue, remote, (rand0 as FeaturesRegistry), java.util.UUID.randomUUID().toString())),
                        FeaturesRegistry.FeatureCastThree,
                    ),
                )
            }
            11 -> {
                val enabledValue = (rand0 as FeaturesRegistry).createMutableFeature(
                    defaultValue = false,
                    key = (value as String),
                    description = "Reserves/cancels a rental via the Edge rentals API (/edge/rentals/reserve, /edge/rentals/{rental_id}/cancel) instead of the legacy booking endpoints",
                )
                // The remote source here is an A/B override, and the combined value is returned
                // without a local-override wrapper.
                val remote = (rand1 as FeatureStore).getOverrideAb()
                return Y_2.b(
                    CombineScope(7, null, FeaturesRegistry.CombinedSourceMergeTen(enabledValue, remote, (rand0 as FeaturesRegistry), java.util.UUID.randomUUID().toString())),
                    FeaturesRegistry.FeatureCastTwelve,
                )
            }
            12 -> {
                val snapshot = (value as RideSnapshot)
                val self = (rand0 as SpotSelectionKeeperImpl)
                val nowReservable = self.isReservableRide()
                // A ride that can reserve again, and was not already in that state on the previous
                // snapshot, resets the suppressed and in-progress flags.
                if (nowReservable && !self.dismissed) {
                    self.reserveSuppressed = false
                    self.reserveInProgress = false
                }
                val selectedSpot = self.selectedSpot
                // When reservability is lost, the selected spot is cleared, and suggestions are
                // refreshed only if the current suggestion is a reserved parking spot.
                if (!nowReservable && self.dismissed && selectedSpot.value != null) {
                    selectedSpot.value = null
                    val suggestion = self.destinationSuggestions.getSuggestions().value?.getResultOrNull()?.let {
                        it.getValueOrNull()
                    }
                    if (suggestion is DestinationSuggestionsManager.DestinationSuggestion.ReservedParkingSpot) {
                        self.destinationSuggestions.refresh()
                    }
                }
                // Saved after both checks above, so each check compares against the previous
                // snapshot's value; false then true resets the flags, and true then false clears
                // the selection.
                self.dismissed = nowReservable
                val backendSpotId = snapshot.reservedParkingSpotId
                // A spot reserved on the backend is adopted only when no reservation is in
                // progress and nothing is selected, which avoids replacing a local choice.
                if (backendSpotId != null && !self.reserveInProgress && selectedSpot.value == null) {
                    selectedSpot.value = backendSpotId
                    self.uiScope.launch(
                        block = NavigateToReservedSpotContinuation(self, backendSpotId, null),
                    )
                }
                val hasSelection = self.isReserveEnabled()
                (rand1 as androidx.lifecycle.J_2<Boolean>).value = hasSelection
                return Unit
            }
            else -> {
                val holder = rand0 as AnimatedValue
                val entry = rand1 as AnimatedValue.Entry
                // Registration happens at once, and the returned action keeps both the holder and
                // the entry for later disposal.
                holder.register(entry)
                return DisposeAction(1, holder, entry)
            }
        }
    }
}
