/*
 * Packs many unrelated callbacks into one function object. The kind fixed at construction picks a
 * branch of the when, and first and second carry that branch's captured values, cast to whatever
 * types the branch expects. The single argument of each call is cast the same way. Most branches
 * return Unit, while kinds 7, 8, 9, 12, 13, 14 and 15 return a value computed from their inputs.
 * Captured values that do not fit a branch fail at its first cast when it runs, not when the
 * instance is built.
 */
package app.network

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.pager.MeasuredPage
import androidx.compose.foundation.text.K0_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Y_2
import app.actions5.RedirectPaymentAction
import app.backend.apicall.ApiAnonymousAction
import app.collections.CollectionRanges
import app.collections.CollectionUtils
import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScopeHolder
import app.database.DatabaseCallback
import app.database.DatabaseOwner
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import app.flow3.CombineScope
import app.functions.DataMapper
import app.geo.ZoneInfo
import app.helpers.AppUtils
import app.inquiry.dialog.CancelDialogWorker.Outcome
import app.inquiry.di.ActionStepHost
import app.inquiry.di.StepModel
import app.inquiry.ui2.InquiryStateManager
import karta.Layer
import karta.MarkerRef
import parking.guide.ParkingGuideViewModel
import app.parking.guides.ParkingGuides
import cyrazo.AddCyrazoRecurringViewModel
import cyrazo.OnAppNotInstalledCoroutine
import remoteconfig.RemoteValuesProvider
import app.dorlenex.WalletOptionItem
import app.settings.SettingsNavigator
import app.sqlite.SqlConnection
import app.steps.StepBuilder
import app.workflow.ActionHandler
import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.core.model.Country
import com.stripe.android.uicore.elements.TextFieldController
import com.stripe.android.uicore.elements.TextFieldUIKt
import com.stripe.android.view.CountryTextInputLayout
import com.jalrador.sdk2.inquiry.internal.b_2
import inquiry.steps.actions.AddressLookupController
import io.bratavo.voi.observability.errors.NonFatalError
import java.util.UUID
import kotlin.NoWhenBranchMatchedException
import kotlin.ranges.f_2
import kotlinx.coroutines.channels.ProducerScope
import permissions.ActionType
import permissions.ContextHolder
import permissions.PermissionRequestDialogWorker
import permissions.PermissionState

/**
 * Because kind never changes, every call on one instance runs the same branch. Kind 0 is the
 * branch that takes the NetworkConstraint values NetworkStateCallback sends.
 */
public class ActionLambda(public val kind: Int, public val first: Any?, public val second: Any?) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? {
        return when (kind) {
            0 -> {
                // The captured scope holder is cancelled, with a null cause, before the constraint
                // is handed to the producer scope, so each incoming constraint first cancels that
                // holder.
                val constraint = param as NetworkConstraint
                (first as CoroutineScopeHolder).cancel(null)
                (second as ProducerScope<NetworkConstraint>).f(constraint)
                Unit
            }
            // Configures the owner's connection manager with the connection passed in and the
            // callback captured as second.
            1 -> {
                (first as DatabaseOwner).connectionManager.configure(param as SqlConnection, second as DatabaseCallback)
                Unit
            }
            2 -> {
                val outcome = param as Outcome
                // A Skipped outcome leaves the state untouched. Each of the other three outcomes
                // either replaces the step's action host or emits an output, and any unknown
                // outcome throws NoWhenBranchMatchedException.
                if (outcome != Outcome.Skipped) {
                    val stateManager = first as InquiryStateManager
                    val stepModel = second as StepModel.Content
                    // Dismissed puts the step back into a dialog host built with null and false,
                    // while Cancel moves it to the Idle host. Both go through updateState rather
                    // than emitting output.
                    if (outcome == Outcome.Dismissed) {
                        stateManager.updateState(StepModel.Content.withAction(stepModel, ActionStepHost.Dialog(null, false)))
                    } else if (outcome == Outcome.Cancel) {
                        stateManager.updateState(StepModel.Content.withAction(stepModel, ActionStepHost.Idle))
                    } else {
                        if (outcome != Outcome.CancelDialog) {
                            throw NoWhenBranchMatchedException()
                        }
                        val inquiryId = stepModel.inquiryId
                        val cancelDialog = stepModel.cancelDialog
                        // Each dialog text is null when the step has no cancel dialog, so the
                        // output is still built and emitted, only with null texts.
                        val text = cancelDialog?.title
                        val body = cancelDialog?.prompt
                        val btnResume = cancelDialog?.btnResume
                        val btnSubmit = cancelDialog?.btnSubmit
                        val cancelOutcome = b_2.a_2(inquiryId, stepModel.sessionToken, stepModel.styles, text, body, btnResume, btnSubmit)
                        stateManager.emitOutput(cancelOutcome)
                    }
                }
                Unit
            }
            3 -> {
                val context = first as Context
                val action = param as RedirectPaymentAction
                // Only LaunchApp actions are handled; any other RedirectPaymentAction returns Unit
                // without effect.
                if (action is AddCyrazoRecurringViewModel.LaunchApp) {
                    try {
                        val uri = Uri.parse(action.url)
                        // When no installed activity can view the URL, startActivity throws
                        // ActivityNotFoundException, and an OnAppNotInstalledCoroutine is launched
                        // for the view model in second instead.
                        context.startActivity(Intent("android.intent.action.VIEW", uri))
                    }
                    catch (e: ActivityNotFoundException) {
                        val viewModel = second as AddCyrazoRecurringViewModel
                        CoroutineLauncher.launch(viewModel, null, null, OnAppNotInstalledCoroutine(viewModel, null), 3)
                    }
                }
                Unit
            }
            4 -> {
                val selectedItems = param as List<*>
                val binding = (first as AddressLookupController).binding
                // The back button and accessibility settings are restored on every result,
                // including an empty one, before the selection is looked at.
                binding.toolbar.getBackButton().setEnabled(true)
                binding.toolbar.setImportantForAccessibility(1)
                binding.content.setImportantForAccessibility(1)
                // An empty selection is dropped; the WalletOptionItem in second is invoked only
                // with a non-empty list.
                if (!selectedItems.isEmpty()) {
                    (second as WalletOptionItem).invoke(selectedItems)
                }
                Unit
            }
            5 -> {
                // The boolean becomes an ApiAnonymousAction, is combined by c0_2.d with the
                // ContextHolder in second, and is sent through the payload's action sink.
                val enabled = param as Boolean
                (first as ActionHandler.EventPayload).context.actionSink().send(
                    c0_2.d(second as ContextHolder, ApiAnonymousAction(enabled, 1))
                )
                Unit
            }
            6 -> {
                val scope = param as Placeable.PlacementScope
                // Pages come from second and are placed by index. The size is read once before the
                // loop, so the list must not change while pages are placed.
                val list = second as ArrayList<*>
                // The scope's flag is true only while the page loop runs and is reset right after
                // it.
                scope.a = true
                val size = list.size
                for (i in 0 until size) {
                    (list.get(i) as MeasuredPage).f(scope)
                }
                scope.a = false
                // read so the placement observes the state
                (first as MutableState<*>).value
                Unit
            }
            // Kinds 7, 8, 9 and 12 pass their captured values and argument straight to one
            // function or constructor and return its result unchanged.
            7 -> K0_2(first as MutableState<*>, second as MutableInteractionSource)
            8 -> TextFieldUIKt.d(first as MutableState<*>, second as TextFieldController, param as FocusState)
            9 -> CountryTextInputLayout.f(first as CountryTextInputLayout, second as String, param as Country)
            10 -> {
                val result = param as PermissionRequestDialogWorker.PermissionResult
                val navigator = first as SettingsNavigator
                // Success sends Close on the navigator's event sink. Denied is split by where the
                // request came from, and any other result throws NoWhenBranchMatchedException.
                if (result == PermissionRequestDialogWorker.PermissionResult.Success) {
                    navigator.eventSink.send(SettingsNavigator.Event.Close)
                } else {
                    if (result != PermissionRequestDialogWorker.PermissionResult.Denied) {
                        throw NoWhenBranchMatchedException()
                    }
                    val request = second as ContextHolder.SettingsRequest
                    // A denial of a request made from settings finishes with a PermissionRejected
                    // state for the request's source; otherwise the navigator only sends Back.
                    if (request.fromSettings) {
                        val permissionState = PermissionState(request.source, ActionType.PermissionRejected)
                        navigator.finishWith(permissionState)
                    } else {
                        navigator.eventSink.send(SettingsNavigator.Event.Back)
                    }
                }
                Unit
            }
            11 -> {
                val offset = param as Int
                // The offset is given as both bounds of the string's g call with the CLICKABLE_TAG
                // tag. Only the first returned range is used, and when there is none the handler
                // in second is never called.
                val range = CollectionUtils.firstOrNull((first as AnnotatedString).g(offset, offset, "CLICKABLE_TAG")) as AnnotatedString.Range<*>?
                if (range != null) {
                    (second as (Any?) -> Any?).invoke(range.f())
                }
                Unit
            }
            12 -> UserJavascriptInterfaceBase.i(first as String, second as String, param as BrazeUser)
            13 -> {
                val zoneInfo = param as ZoneInfo
                val savedStateHandle = first as SavedStateHandle
                // When no AddressFieldEnum key equals the saved text, guideContext stays null and
                // the default state at the end is returned.
                val text = savedStateHandle.get<String>("request_contextual_guide") ?: ""
                val guideContext = ParkingGuides.AddressFieldEnum.values().firstOrNull { it.key() == text }
                val viewModel = second as ParkingGuideViewModel
                if (guideContext != null) {
                    val formValues = zoneInfo.formValues
                    val contextGuides = when (guideContext) {
                        ParkingGuides.AddressFieldEnum.SOFT_MPZ_CONTEXT -> formValues.softMpzGuides
                        ParkingGuides.AddressFieldEnum.FREE_FLOATING_CONTEXT -> formValues.freeFloatingGuides
                        ParkingGuides.AddressFieldEnum.NO_PARKING_CONTEXT -> formValues.noParkingGuides
                        ParkingGuides.AddressFieldEnum.PARKING_SPOT_CONTEXT -> formValues.parkingSpotGuides
                    }
                    // A null list skips both the contextual state and the error report and falls
                    // through to the default state; only an empty list is reported.
                    if (contextGuides != null) {
                        if (!contextGuides.isEmpty()) {
                            val state = ParkingGuideViewModel.UiState(contextGuides, null, zoneInfo.isEnabled(), guideContext, 56)
                            // The contextual state has no title and keeps guideContext. The
                            // do_end_ride and hide_opt_out flags are copied in from the saved
                            // state, each false when absent.
                            return ParkingGuideViewModel.UiState.copyWith(
                                state,
                                AppUtils.orFalse(savedStateHandle.get<Boolean>("do_end_ride")),
                                AppUtils.orFalse(savedStateHandle.get<Boolean>("hide_opt_out")),
                                false,
                                103
                            )
                        }
                        // the requested context has no guides, so the default guides are shown
                        viewModel.errorDispatcher.report(NonFatalError.ParkingGuideAbsent(guideContext.key()))
                        val state = ParkingGuideViewModel.UiState(zoneInfo.formValues.defaultGuides, zoneInfo.title, zoneInfo.isEnabled(), null, 120)
                        return ParkingGuideViewModel.UiState.copyWith(
                            state,
                            AppUtils.orFalse(savedStateHandle.get<Boolean>("do_end_ride")),
                            AppUtils.orFalse(savedStateHandle.get<Boolean>("hide_opt_out")),
                            false,
                            103
                        )
                    }
                }
                // Reached when the text matched no context or the matched context's list is null.
                // The result equals the empty-list fallback above, but no error is reported.
                val state = ParkingGuideViewModel.UiState(zoneInfo.formValues.defaultGuides, zoneInfo.title, zoneInfo.isEnabled(), null, 120)
                return ParkingGuideViewModel.UiState.copyWith(
                    state,
                    AppUtils.orFalse(savedStateHandle.get<Boolean>("do_end_ride")),
                    AppUtils.orFalse(savedStateHandle.get<Boolean>("hide_opt_out")),
                    false,
                    103
                )
            }
            14 -> {
                val jiraKey = param as String
                val registry = first as FeaturesRegistry
                // A feature defaulting to false is created under the given key and paired with the
                // store's override by a combiner with a fresh random source id. The value returned
                // is Y_2.b applied to a CombineScope over that combiner.
                val data = registry.createMutableFeature(false, jiraKey, "Enables distant pre-check feature")
                val override = (second as FeatureStore).getOverrideS()
                val sourceId = UUID.randomUUID().toString()
                val combiner = FeaturesRegistry.SourceCombiner2(data, override, registry, sourceId)
                Y_2.b(CombineScope(7, null, combiner), FeaturesRegistry.FeatureCast2)
            }
            15 -> {
                val key = param as String
                val registry = first as FeaturesRegistry
                // Follows the same pattern as kind 14, but in two stages. The feature is first
                // combined with the remote value and passed through registry.applyOverrides, then
                // combined again with the registry's data source mapped by DataMapper(25).
                val data = registry.createMutableFeature(false, key, "Adds banner on Home Screen to promote FAQ feature")
                val override = (second as RemoteValuesProvider).getScooterFaqBannerEnabled()
                val sourceId = UUID.randomUUID().toString()
                val featureCombiner = FeaturesRegistry.SourceCombiner13(data, override, registry, sourceId)
                val featureData = registry.applyOverrides(Y_2.b(CombineScope(7, null, featureCombiner), FeaturesRegistry.FeatureCast13))
                val sourceData = Y_2.b(registry.dataSource.liveData, DataMapper(25))
                val combinedId = UUID.randomUUID().toString()
                val combiner = FeaturesRegistry.SourceCombiner15(featureData, sourceData, registry, combinedId)
                Y_2.b(CombineScope(7, null, combiner), FeaturesRegistry.FeatureCast15)
            }
            else -> {
                val step = param as StepBuilder.Scope
                // Any kind not listed above lands here. The step is started, and the captured
                // function is first called with marker -1, before any breakpoint is marked.
                step.start()
                val startMarker = MarkerRef(-1L)
                val function = first as (Any?, Any?) -> Any?
                function.invoke(step, startMarker)
                val breakpoints = (second as Layer).breakpoints
                // For each index produced by f_2.k over the layer's breakpoint indices, the step
                // is marked at that breakpoint's value as a double, then the function is called
                // again with a marker holding the index.
                for (index in f_2.k(CollectionRanges.indices(breakpoints))) {
                    step.mark((breakpoints.get(index) as Number).toDouble())
                    function.invoke(step, MarkerRef(index.toLong()))
                }
                Unit
            }
        }
    }
}
