/*
 * Packs many unrelated one-argument callbacks into a single Function1 class: caseIndex picks the
 * branch that runs on each invoke, and capture0 and capture1 are cast back to the types that
 * branch expects. Each branch also casts p1, so a caller that passes the wrong type gets a
 * ClassCastException at that cast. Any caseIndex other than 0 through 16 runs the final
 * park-request branch. Cases 1, 4, 11, 12, 14 and 15 return their call's result, and every other
 * case returns Unit.
 */
package app.dispatch4

import actions.AddressUpdateAction
import app.actions3.ContentCardFunction
import app.actions3.ScrollState2
import apicall.LoggingParams
import capture.DocumentCaptureScreen
import chain.ChainRoot
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import app.geo.AreasPuller
import app.inquiry.di.ActionStepHost
import app.inquiry.di.StepModel
import livedata.FlagLiveData
import livedata.updateValue
import app.lambdas2.VehicleMapViewModel
import parking.reservation.SpotSelectionKeeperImpl
import remoteconfig.RemoteValuesProvider
import app.rides.ui.ActiveRental
import app.rides.ui.ParkRequest
import sqlite.SqlConnection
import steps.ActionHandler
import inquiry.steps.actions.ActionPayload
import steps.ActionResult
import storage.StorageDao
import storage.StoredEntity
import uistate.UiStateStore
import app.inquiry.ui2.InquiryStateManager
import androidx.compose.foundation.text.T0_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.J_2
import androidx.lifecycle.Y_2
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.uicore.elements.CheckboxElementUIKt
import com.jalrador.sdk2.inquiry.document.step.a_2
import com.jalrador.sdk2.inquiry.internal.b_2
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.permissions.permissionRequest.d_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import io.bratavo.geo.FeaturesExtractor
import io.bratavo.voi.backend.ApiVerificationToken
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.feedback.helmet.HelmetFeedbackViewModel
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.ride.rides2.RidesViewModel
import java.util.UUID
import kotlin.NoWhenBranchMatchedException

/**
 * Single-argument function whose body is chosen by [caseIndex]; [capture0] and [capture1]
 * hold the values that body closes over.
 */
class CaseLambda(
    val caseIndex: Int,
    val capture0: Any?,
    val capture1: Any?
) : Function1<Any?, Any?> {

    /**
     * Always selects case 5 and stores liveData in capture0 and homeViewModel in capture1, the
     * reverse of the parameter order, because that is where case 5 reads them back.
     */
    constructor(homeViewModel: HomeViewModel3, liveData: J_2<*>) : this(5, liveData, homeViewModel)

    /**
     * Generic type arguments in these casts are erased, so only the outer class is checked at the
     * cast; a wrong element type fails later, where the value is used.
     */
    override fun invoke(p1: Any?): Any? {
        // No branch rejects an unknown index; values below 0 or above 16 reach the else branch and
        // are treated as a park request.
        when (caseIndex) {
            0 -> {
                val list = p1 as List<*>
                val helmetFeedbackViewModel = capture1 as HelmetFeedbackViewModel
                val helmetState = capture0 as J_2<Any?>
                // The new LambdaDispatcher uses index 0 and closes over the incoming list and the
                // view model; it is handed, not its result, to updateValue together with the
                // captured state holder.
                val lambda1 = LambdaDispatcher(0, list, helmetFeedbackViewModel)
                updateValue(helmetState, lambda1)
                return Unit
            }
            1 -> {
                // p1 is ignored; the value returned by handleError is passed straight back to the
                // caller.
                return AddressUpdateAction.handleError(capture0 as AddressUpdateAction, capture1 as ScrollState2.Target)
            }
            2 -> {
                // Here the argument is the extractor's exception and capture1 is a String, so this
                // case only fits a callback that receives an error.
                AreasPuller.reportGeoJsonError(
                    capture0 as AreasPuller,
                    capture1 as String,
                    p1 as FeaturesExtractor.FeaturesExtractorException
                )
                return Unit
            }
            // The SQL connection arrives as the argument, while the DAO and the entity to insert
            // come from the captures.
            3 -> {
                (capture0 as StorageDao).insertAdapter.insert(p1 as SqlConnection, capture1 as StoredEntity)
                return Unit
            }
            4 -> {
                val voiBackendApi = p1 as VoiBackendApi
                // The token is built from capture0 each time the case runs, and the API call's
                // return value is returned unchanged.
                val apiVerificationToken = ApiVerificationToken(capture0 as String)
                return voiBackendApi.associatePhoneVerification(apiVerificationToken, capture1 as LoggingParams)
            }
            5 -> {
                val homeViewModel = capture1 as HomeViewModel3
                val liveData = capture0 as J_2<Any?>
                // p1 is ignored; only the two captured values are passed on.
                HomeViewModel3.syncScreenMode(
                    homeViewModel,
                    liveData
                )
                return Unit
            }
            6 -> {
                // The argument is the scope being filled; the title is added through the view
                // model before the arrow child below.
                val scope = p1 as ChainRoot.MatchScope
                (capture0 as VehicleMapViewModel).addTitle(scope, capture1 as String)
                val children = scope.children
                val arrow = ChainRoot.MatchScope(">")
                // Style and size are set on the arrow scope before build() produces the value
                // appended to the outer scope's children.
                arrow.applyStyle()
                arrow.setSize(14.0)
                children.add(arrow.build())
                return Unit
            }
            7 -> {
                val selfieCaptureMode = p1 as u_2.c_2
                val inquiryStateManager = capture0 as InquiryStateManager
                val stepModel = capture1 as StepModel.State

                // Three outcomes are matched by equality and the fourth by type, the one that
                // carries a throwable; any other value throws NoWhenBranchMatchedException.
                if (selfieCaptureMode == u_2.c_2.b_2) {
                    val cancelDialog = stepModel.cancelDialog
                    // When cancelDialog is null, all four dialog texts are passed as null; the two
                    // false flags and 896 are passed as they stand.
                    inquiryStateManager.finish(
                        b_2.a_2(
                            stepModel.inquiryId,
                            stepModel.stepName,
                            stepModel.styles,
                            cancelDialog?.title,
                            cancelDialog?.prompt,
                            cancelDialog?.btnResume,
                            cancelDialog?.btnSubmit,
                            false,
                            false,
                            896
                        )
                    )
                } else if (selfieCaptureMode == u_2.c_2.d_2) {
                    // Retry is built with null and false and attached to the current step state
                    // with withAction.
                    inquiryStateManager.update(StepModel.State.withAction(stepModel, ActionStepHost.Retry(null, false)))
                } else if (selfieCaptureMode == u_2.c_2.a_2) {
                    inquiryStateManager.update(StepModel.State.withAction(stepModel, ActionStepHost.Idle))
                } else if (selfieCaptureMode is u_2.c_2.c_3) {
                    val throwable = selfieCaptureMode.a
                    // Network errors replace the whole state with errorStateFor(stepModel); any
                    // other throwable is reported through showError with the step name.
                    if (inquiryStateManager.isNetworkError(throwable)) {
                        inquiryStateManager.update(inquiryStateManager.errorStateFor(stepModel))
                    } else {
                        inquiryStateManager.showError(stepModel.stepName, throwable, null)
                    }
                } else {
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            8 -> {
                // The local text state is written first, so it already holds newValue when the
                // captured callback receives the same string.
                val newValue = p1 as String
                (capture1 as MutableState<String>).value = newValue

                val onValueChange: (Any) -> Unit = capture0 as Function1<Any, Unit>
                onValueChange(newValue)
                return Unit
            }
            9 -> {
                val textLayoutResult = p1 as TextLayoutResult
                // Both captures are optional; a null one is skipped, and when both are present the
                // provider gets the layout result before the callback.
                val textLayoutResultProvider = capture0 as T0_2?
                if (textLayoutResultProvider != null) {
                    textLayoutResultProvider.h(textLayoutResult)
                }

                val onTextLayout = capture1 as ((TextLayoutResult) -> Unit)?
                if (onTextLayout != null) {
                    onTextLayout(textLayoutResult)
                }
                return Unit
            }
            10 -> {
                val actionResultOutcome = p1 as ActionResult.Outcome
                val uiStateStore = capture0 as UiStateStore
                val actionPayloadItem = capture1 as ActionPayload.ActionPayloadItem

                // On Success the item is copied with mask 261887 and a Reset(0) is emitted; a
                // Failure never emits Reset.
                if (actionResultOutcome == ActionResult.Outcome.Success) {
                    uiStateStore.update(
                        ActionPayload.ActionPayloadItem.copyWith(
                            actionPayloadItem, null, null, null, null, null, null, null, false, null, null, null,
                            false, 0, null, 0, 261887
                        )
                    )
                    uiStateStore.emit(ActionHandler.InputStepOutput.Reset(0))
                } else if (actionResultOutcome is ActionResult.Outcome.Failure) {
                    uiStateStore.update(
                        if (actionResultOutcome.error is InternalErrorInfo.NetworkErrorInfo) {
                            ActionPayload.ActionPayloadItem.copyWith(
                                actionPayloadItem, null, null, uiStateStore.context.getString(2132020866), null, null,
                                null, null, false, null, null, null, false, 0, null, 0, 261871
                            )
                        } else {
                            ActionPayload.ActionPayloadItem.copyWith(
                                actionPayloadItem, null, null, null, null, null, null, null, false, null, null, null,
                                false, 0, null, 0, 261887
                            )
                        }
                    )
                } else {
                    // Outcomes that are neither Success nor a Failure throw
                    // NoWhenBranchMatchedException.
                    throw NoWhenBranchMatchedException()
                }

                return Unit
            }
            11 -> {
                val semanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
                // Both captures are Strings and go to the call ahead of the semantics receiver;
                // its result is returned.
                val onValueChange = capture0 as String
                val testTag = capture1 as String
                return CheckboxElementUIKt.a(onValueChange, testTag, semanticsPropertyReceiver)
            }
            12 -> {
                // p1 is ignored; a ContentCardFunction with index 4 is built over the same two
                // captured values and passed on.
                val fragment = capture0 as u_2
                val selfieCaptureMode = capture1 as u_2.b_2
                return c0_2.d(
                    fragment,
                    ContentCardFunction(4, fragment, selfieCaptureMode)
                )
            }
            13 -> {
                val permissionRequestState = (p1 as d_2.b_2)
                val actionType = permissionRequestState.a.b
                val documentStepController = capture0 as a_2
                val cameraStatusProvider = capture1 as DocumentCaptureScreen.CameraStatusProvider

                // The choice depends on the enum's declaration order: ordinal 0 checks a
                // permission and ordinals 1 and 2 always give None, so reordering the constants
                // changes the result.
                when (actionType.ordinal) {
                    0 -> {
                        val checker = documentStepController.g
                        val string = documentStepController.f.getString(2132020818)
                        // The permission name is a string resource; if it is granted, the status
                        // is CameraRunning, otherwise None.
                        val status = if (checker.hasPermission(string)) {
                            cameraStatusProvider.withCameraStatus(
                                DocumentCaptureScreen.CameraStatusProvider.CameraStatus.CameraRunning
                            )
                        } else {
                            cameraStatusProvider.withCameraStatus(
                                DocumentCaptureScreen.CameraStatusProvider.CameraStatus.None
                            )
                        }
                        documentStepController.b.d(status)
                    }
                    1, 2 -> documentStepController.b.d(
                        cameraStatusProvider.withCameraStatus(
                            DocumentCaptureScreen.CameraStatusProvider.CameraStatus.None
                        )
                    )
                    else -> throw NoWhenBranchMatchedException()
                }

                return Unit
            }
            14 -> {
                val key = p1 as String
                val featuresRegistry = capture0 as FeaturesRegistry
                // The local override defaults to false and carries a description; the remote value
                // comes from the captured provider.
                val localOverride = featuresRegistry.overrideFlag(
                    false,
                    key,
                    "Kill switch - when enabled, powers Parking Photo flows provided by parking configuration endpoint after end ride (i.e. not mandatory)"
                )
                val remoteValue = (capture1 as RemoteValuesProvider).getParkingPhotoAfterEndRide()
                // A new random UUID is made on each invoke, so every call builds a flag source
                // with a distinct id.
                val sourceId = UUID.randomUUID().toString()
                val flagSource = FeaturesRegistry.ParkingPhotoFlag(localOverride, remoteValue, featuresRegistry, sourceId)
                // The live data wraps the flag source with index 7 and the parking-photo mapper,
                // and the value returned by register is what this case returns.
                return featuresRegistry.register(
                    Y_2.b(FlagLiveData(7, null, flagSource), FeaturesRegistry.ParkingPhotoFlagMapper)
                )
            }
            15 -> {
                val key = p1 as String
                val featuresRegistry = capture0 as FeaturesRegistry
                val localOverride = featuresRegistry.overrideFlag(
                    false,
                    key,
                    "Pauses/resumes the ride via the Edge rentals API (/edge/rentals/{rental_id}/pause|resume) instead of the legacy lock/unlock endpoints"
                )
                val remoteValue = (capture1 as FeatureStore).getEdgeRentalsPauseFlag()
                val sourceId = UUID.randomUUID().toString()
                val flagSource = FeaturesRegistry.EdgePauseFlag(localOverride, remoteValue, featuresRegistry, sourceId)
                // This case returns the wrapped live data directly, without passing it through
                // register as case 14 does.
                return Y_2.b(FlagLiveData(7, null, flagSource), FeaturesRegistry.EdgePauseFlagMapper)
            }
            16 -> {
                // p1 is ignored; the reservable state is read when the case runs and written into
                // the captured live data.
                val isReservableRide = (capture1 as SpotSelectionKeeperImpl).isReservableRide()
                (capture0 as J_2<Any?>).setValue(isReservableRide)
                return Unit
            }
            else -> {
                // This branch handles index 17 and every other index outside 0 through 16, and
                // forwards the rental and the request to the view model.
                val parkRequest = p1 as ParkRequest
                val ridesViewModel = capture0 as RidesViewModel
                val activeRental = capture1 as ActiveRental

                ridesViewModel.onParkRequest(activeRental, parkRequest)
                return Unit
            }
        }
    }
}
