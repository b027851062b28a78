/*
 * Bundles unrelated single-argument callbacks into one function object, where the constructor's
 * kind picks a branch and target and extra carry the objects that branch needs. Each call casts
 * p1, target and extra to the types its branch expects, so a mismatched argument throws
 * ClassCastException rather than being ignored. The branches cover several jobs: turning a card
 * into offboarding state, sending a location check-in, setting up map filters, starting an
 * inquiry, storing insets, handling location-permission results, choosing an area from zone ids
 * and building feature values. Some branches return Unit, while others return the delegated call's
 * result or a Boolean.
 */
package app.lambdas

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.J_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Y_2
import app.backend.apicall.ApiLocationV2
import app.backend.apicall.UserLocationRequest
import app.compose.layout.InsetsPlacement
import app.compose.layout.Placement
import app.contentcard.ContentCard
import app.contentcard.ContentCardAction
import app.contentcard.ContentCardEvent
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import app.functions.LambdaDispatcher
import app.geo.Area
import app.geo.AreaSelector
import app.geo.ZoneSource
import app.geo.ZoneType
import app.geo.firstByPriority
import app.help.HelpClickAction
import app.featureflags.DeviceMetricsMobileSdkFlag
import app.featureflags.PersonaWorkflowsFlag
import app.featureflag.FeatureFlagWorker
import app.inquiry.di.InquirySessionStarter
import app.inquiry.di.StepModel
import app.inquiry.ui2.InquiryStateManager
import app.flow3.CombineScope
import location.LocationSample
import app.map.vehicle.MapStyle
import permissions.ActionType
import app.permissions.location.LocationPermissionFlow
import app.permissions.location.LocationPermissionHolder
import permissions.PermissionState
import app.permissions.navigation.SettingsNavigator
import remoteconfig.RemoteValuesProvider
import app.selfie.ActionHandler
import app.selfie.ui.SelfieScreen
import app.lambdas2.VehicleMapViewModel
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import com.stripe.android.model.SourceParams
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingViewModel
import com.stripe.android.paymentsheet.paymentdatacollection.polling.g
import com.stripe.android.ui.core.elements.SetAsDefaultPaymentMethodController
import com.stripe.android.ui.core.elements.b
import com.stripe.android.uicore.elements.TextFieldController
import com.stripe.android.uicore.elements.u
import com.jalrador.sdk2.inquiry.internal.c_2
import com.jalrador.sdk2.inquiry.tracking.model.InquiryConfigData
import com.jalrador.sdk2.inquiry.tracking.model.UiFramework
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.feedback.endride.OffboardingViewModel
import io.bratavo.voi.feedback.endride.OffboardingViewModel.OffboardingState
import kotlinx.coroutines.launch
import java.net.URL
import java.util.UUID
import kotlin.NoWhenBranchMatchedException
import kotlin.math.roundToInt

// Several small callbacks in one class; [kind] selects which one runs.
class ReceiptNavigator(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : (Any?) -> Any? {
    /**
     * Any kind other than 0 through 12 falls to the last branch, which builds the Rides 2.0
     * feature value.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // A null card, or any card that is not a CaptionedImageCard, leaves contentCard null,
            // which then clears the card from the offboarding state below.
            val offer = p1 as Card?
            var contentCard: ContentCard? = null
            if (offer != null) {
                when (offer) {
                    is CaptionedImageCard -> {
                        val uid = offer.id
                        val headline = offer.title
                        val description = offer.description
                        // An image URL that cannot be parsed gives a card without an image.
                        val imageUrl = runCatching { URL(offer.imageUrl) }.getOrNull()
                        val action = offer.url?.takeIf { !it.isBlank() }?.trim()?.let { ContentCardAction.Deeplink(url = it) }
                        val extras = offer.extras
                        contentCard = ContentCard(uid = uid, headline = headline, description = description, imageUrl = imageUrl, imageRes = null, action = action, extras = extras)
                    }
                    else -> Unit
                }
            }
            // Notify the provider about the shown card.
            if (contentCard != null) {
                (target as OffboardingViewModel).contentCardProvider.trackEvent(ContentCardEvent.SHOWN, contentCard.extras)
            }

            @Suppress("UNCHECKED_CAST")
            val state = extra as J_2<OffboardingState>

            // If the current state is null, new is also null and nothing is assigned, so no state
            // is created from a card alone.
            val new = state.value?.copy(contentCard = contentCard)

            // The value is written only when the copy differs, so an unchanged card does not
            // trigger a new emission.
            if (state.value != new) {
                state.value = new
            }

            Unit
        }
        1 -> {
            val apiClient = p1 as VoiBackendApi
            val repo = extra as RiderBackendRepository

            // With no sample, every coordinate, the accuracy and the timestamp are sent as zero.
            val sample = target as LocationSample?
            val location = if (sample != null) {
                // A missing accuracy is sent as 0, and a present one is rounded to the nearest
                // whole number, so 4.6 becomes 5.
                ApiLocationV2(latitude = sample.latitude, longitude = sample.longitude, horizontalAccuracy = sample.accuracy?.roundToInt() ?: 0, timestamp = sample.timestamp)
            } else {
                ApiLocationV2(latitude = 0.0, longitude = 0.0, horizontalAccuracy = 0, timestamp = 0L)
            }

            // The result of the check-in call is returned to the caller unchanged.
            apiClient.checkInAppSession(repo.authenticationData.current(), UserLocationRequest(location = location), null)
        }
        2 -> {
            val viewModel = target as VehicleMapViewModel
            p1 as qg.j_2

            // The map-style color filter comes from the extra argument and is applied before the
            // area and vehicle-type filters are added to the builder.
            p1.b()
            p1.h(viewModel.buildColorFilter(mapStyle = extra as MapStyle))

            // The builder first gets the matching-area filter, then the vehicle-type filter with a
            // null argument, and is then passed on to p1.
            val builder = ng.a_2.c_2("all")
            viewModel.addMatchingAreaFilter(builder, FilterLambdas(5))
            VehicleMapViewModel.addVehicleTypeFilter(builder, null)
            builder.c(LambdaDispatcher(3))
            p1.a(builder.a())

            Unit
        }
        3 -> {
            val manager = target as InquiryStateManager
            val params = extra as StepModel.InquiryLaunchParams
            val flagResult = p1 as FeatureFlagWorker.FeatureFlagResult
            // Only a success or an error result lets the branch continue, and both follow the same
            // path afterwards; any other subtype throws NoWhenBranchMatchedException.
            if (flagResult !is FeatureFlagWorker.FeatureFlagResult.SuccessResult) {
                val errorResult = flagResult as? FeatureFlagWorker.FeatureFlagResult.ErrorResult
                if (errorResult == null) {
                    throw NoWhenBranchMatchedException()
                }
            }

            // Logging is switched on or off from the current inquiry state before any start event
            // is written.
            manager.logger.setIsEnabled(!(manager.state.value as c_2).C())
            // Every known flag is reported to the metadata provider as a name-to-enabled map.
            manager.metadataProvider.setFeatureFlags(manager.featureFlagManager.flags.mapValues { (_, it) ->
                manager.featureFlagManager.isEnabled(it)
            })
            // The workflow flag decides which UI framework value goes into every start event
            // below.
            val framework = if (manager.featureFlagManager.isEnabled(PersonaWorkflowsFlag)) UiFramework.PersonaWorkflow else UiFramework.SquareWorkflow
            val state = manager.state.value as c_2
            // Each state subtype fills a different set of InquiryConfigData fields, and the
            // remaining fields are left null.
            val inquiryEventName = when (state) {
                is c_2.d_2 -> {
                    InquiryConfigData(state.a, state.b, state.i.name.lowercase(), state.e, null, framework, state.g, state.c != null, !state.f.isNullOrEmpty(), null, null, state.l != null, state.d != null, true, state.j != null)
                }

                is c_2.a_2 -> {
                    InquiryConfigData(null, null, state.d.name.lowercase(), null, null, framework, null, null, null, true, null, null, null, true, state.e != null)
                }

                is c_2.b_2 -> {
                    InquiryConfigData(null, null, state.b.name.lowercase(), null, null, framework, null, null, null, null, true, null, null, true, state.c != null)
                }

                is c_2.c_3 -> {
                    InquiryConfigData(null, null, state.b.name.lowercase(), null, null, framework, null, null, null, null, null, null, null, true, state.c != null)
                }
            }

            manager.logger.logInquiryStartEvent(inquiryEventName)
            // Device metrics start only when their flag is on; the started marker is set before
            // launching, so a repeated call on the same delegate does not launch a second job.
            if (manager.featureFlagManager.isEnabled(DeviceMetricsMobileSdkFlag)) {
                val delegate = manager.inquiryDelegate
                val sessionToken = params.sessionToken
                // Starts the session work only once per delegate.
                if (!delegate.started) {
                    delegate.started = true
                    delegate.scope.launch(block = InquirySessionStarter(delegate, sessionToken, null))
                }
            }

            // The completion event is emitted whether or not the metrics session was started.
            manager.emit(StepModel.InquiryCompletedEvent(params.sessionToken, params.referenceId, params.inquiryId, null, params.metadata))
            Unit
        }
        4 -> {
            val insets = p1 as WindowInsets

            val scope = extra as Placement
            // The current insets and the placement are stored together, so any reader of
            // insetsState sees both at once.
            val comp = InsetsPlacement(scope, insets)

            (target as HelpClickAction).insetsState.value = comp

            Unit
        }
        5 -> {
            val params = extra as SourceParams
            // The value of the delegated call is returned as the callback's result.
            StripeApiRepository.q(target as StripeApiRepository, params, p1 as Aw.m_2)
        }
        6 -> {
            val target = target as PollingViewModel
            p1 as DisposableEffectScope
            // The result of g is returned, so the caller receives whatever g gives back for this
            // effect scope.
            g(target, extra as LifecycleOwner, p1)
        }
        7 -> {
            // The toggled Boolean and the state are passed through unchanged, and the call's
            // result is returned.
            b(target as SetAsDefaultPaymentMethodController, extra as State<*>, p1 as Boolean)
        }
        8 -> {
            // The annotated text and the function from extra are handed on as they are, and the
            // call's result is returned.
            u(target as TextFieldController, extra as Function1<*, *>, p1 as AnnotatedString)
        }
        9 -> {
            val result = p1 as LocationPermissionHolder.LocationPermissionResult

            val target = target as SettingsNavigator

            val request = extra as LocationPermissionFlow.SettingsRequest

            // Each permission result publishes a state tagged with the request's source, so
            // listeners can tell which flow the result belongs to.
            when (result) {
                is LocationPermissionHolder.LocationPermissionResult.Granted -> {
                    target.publish(PermissionState(source = request.source, action = ActionType.PermissionGranted))
                }
                is LocationPermissionHolder.LocationPermissionResult.Rejected -> {
                    target.publish(PermissionState(source = request.source, action = ActionType.PermissionRejected))
                }
                is LocationPermissionHolder.LocationPermissionResult.SettingsOpened -> {
                    // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when the stored
                    // context is not an Activity.
                    val settingsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }

                    // If starting the activity throws, the SettingsLaunched state below is not
                    // published.
                    target.context.startActivity(settingsIntent)

                    target.publish(PermissionState(source = request.source, action = ActionType.SettingsLaunched))
                }
            }
            Unit
        }
        10 -> {
            val zoneIds = p1 as List<*>
            val areaSelector = target as AreaSelector
            // True only when the selected area is a parking spot.
            var isParkingSpot = false
            // An empty id list clears the selection and returns false.
            if (zoneIds.isEmpty()) {
                areaSelector.clear()
            } else {
                // When the zone source has no data yet, the selection is left as it is and false
                // is returned.
                val areasDataSource = (extra as ZoneSource).getLiveData().value
                if (areasDataSource != null) {
                    val areasForZones = areasDataSource.values.toList().filter { it.id in zoneIds }
                    // Matching areas are grouped by zone type, and firstByPriority picks one of
                    // them; with no match the selection is cleared.
                    val selectedArea = areasForZones.groupBy { area: Area ->
                        area.zoneType
                    }.firstByPriority()
                    if (selectedArea == null) {
                        areaSelector.clear()
                    } else {
                        areaSelector.select(selectedArea)
                    }
                    // The four parking zone types, plain or overcrowded, give true; a null
                    // selection is not in the list and gives false.
                    isParkingSpot = selectedArea?.zoneType in listOf(ZoneType.GREAT_PARKING_SPOT, ZoneType.GREAT_PARKING_SPOT_OVERCROWDED, ZoneType.PARKING_SPOT, ZoneType.PARKING_SPOT_OVERCROWDED)
                }
            }
            isParkingSpot
        }
        11 -> {
            (target as ActionHandler).handleAction(extra as SelfieScreen.EventPayload, ActionHandler.SelfieStepState.SelfieStepIdle)
            Unit
        }
        12 -> {
            val featureKey = p1 as String

            val featuresRegistry = target as FeaturesRegistry

            // The feature defaults to false, so it reads as off until the combined sources say
            // otherwise.
            val feature = FeaturesRegistry.createMutableFeature(
                    defaultValue = false,
                    featureKey = featureKey,
                    description = "Forces the Filter to exclude Hyre by default"
                )

            val overrideSource = (extra as RemoteValuesProvider).getHideVehiclesByDefault()

            // A fresh random registration id is made on every call, so two calls never share an
            // id.
            val combiner = FeaturesRegistry.HideHyreSourcesCombiner(
                    feature = feature,
                    overrideSource = overrideSource,
                    registry = featuresRegistry,
                    registrationId = UUID.randomUUID().toString()
                )

            // This branch registers the combined feature with the registry and returns whatever
            // registerFeature returns.
            featuresRegistry.registerFeature(Y_2.b(CombineScope(7, null, combiner), FeaturesRegistry.HideHyreValueMapper))
        }
        else -> {
            val jiraKey = p1 as String

            val featuresRegistry = target as FeaturesRegistry

            val feature = FeaturesRegistry.createMutableFeature(
                    defaultValue = false,
                    featureKey = jiraKey,
                    description = "Enables Rides 2.0"
                )

            // The override comes from the feature store rather than from remote values, unlike the
            // branch above.
            val overrideSource = (extra as FeatureStore).getRides2Override()

            val combiner = FeaturesRegistry.Rides2SourcesCombiner(
                    feature = feature,
                    overrideSource = overrideSource,
                    registry = featuresRegistry,
                    registrationId = UUID.randomUUID().toString()
                )

            // This branch returns the combined value without passing it to registerFeature.
            Y_2.b(CombineScope(7, null, combiner), FeaturesRegistry.Rides2ValueMapper)
        }
    }
}
