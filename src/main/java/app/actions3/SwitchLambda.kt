/*
 * SwitchLambda is a single `Function1` whose `invoke` chooses one of many unrelated behaviours by
 * `caseIndex`, using the two captured values `first` and `second` together with the invocation
 * argument. Each branch casts `first`, `second` and `it` to the types that branch expects, so
 * creator and caller must agree on the index and on those types, or a `ClassCastException`
 * follows. Branches keep no state between calls, apart from what they write into the objects they
 * were handed. Most branches return `Unit`; a few return whatever their delegated call returns.
 */
package app.actions3

import android.nfc.NfcAdapter
import androidx.compose.foundation.text.T0_2
import androidx.compose.foundation.text.U0_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.J_2
import androidx.lifecycle.Y_2
import app.feature.config.FeaturesRegistry
import app.inquiry.di.StepModel
import app.inquiry.di.ActionStepHost
import app.inquiry.di.StepAction
import app.inquiry.ui2.InquiryStateManager
import app.zonearea.db.ZoneAreaDaoImpl
import app.connection.ConnectionState
import app.payment.button.EmbedAction
import app.uistate.NfcStateManager
import app.layout.OffsetPair
import app.compose.util.LongFieldAppender
import app.launcher.FileSaveLauncher
import app.livedata.FeatureSource
import app.state.StateSource
import app.dispatch.DispatcherHolder
import activityscore3.ActivityScoreViewModel
import velvivik.FastTrackAreaZoomInEvent
import remoteconfig.RemoteValuesProvider
import inquiry.steps.actions.ActionPayload
import inquiry.steps.actions.ComponentErrorToast
import inquiry.steps.actions.InputStep
import chain.ChainRoot
import badges.BadgeChainSource
import badges.BadgeSteps
import sqlite.SqlConnection
import com.jalrador.sdk2.inquiry.internal.b_2
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2
import com.jalrador.sdk2.inquiry.network.core.dto.UiComponentError
import com.jalrador.sdk2.inquiry.steps.ui.components.JpMyNumberNfcScanComponent
import com.stripe.android.paymentsheet.verticalmode.DisplayablePaymentMethod
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodEmbeddedLayoutUIKt
import com.stripe.android.uicore.text.HtmlKt
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * `caseIndex` is fixed at construction, so one instance always runs the same branch; an index with
 * no matching case falls through to the connection-state branch at the end.
 */
class SwitchLambda(val caseIndex: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?>{

    /**
     * Accepts a function as `second` and passes it on unchanged, so callers holding a typed lambda
     * need no cast of their own.
     */
    constructor(caseIndex: Int, first: Any?, second: Function1<*, *>) : this(caseIndex, first, second as Any?)

    /**
     * The argument's meaning depends on the branch: a SQL connection, a placement scope, a
     * builder, a step output and so on; some branches ignore it.
     */
    override fun invoke(it: Any?): Any?{
        return when (caseIndex) {
            0 -> {
                val _lastRequestedProgress = first as ReportClickAction
                // The pending value is read and then zeroed before the callback runs, so the
                // callback gets the old value and any later read sees 0; a pending 0.4 is
                // delivered as 0.4 and leaves 0f behind.
                val requestedProgress = _lastRequestedProgress.pendingValue; _lastRequestedProgress.pendingValue = 0f
                val onRequestAnimationEnd = second as ((Float) -> Unit)
                onRequestAnimationEnd.invoke(requestedProgress)
                Unit
            }

            1 -> {
                val connection = it as SqlConnection
                val daoImpl = first as ZoneAreaDaoImpl
                val adapter = daoImpl.insertAdapter
                // A null list inserts nothing, and null items inside the list are skipped.
                val zoneAreaEntities = second as List<*>?
                if (zoneAreaEntities != null) {
                    // One prepared statement is reused for every entity: each row is bound,
                    // stepped, then reset. `nullif(?, 0)` turns a bound id of 0 into NULL. With OR
                    // ABORT a conflicting row throws, and `use` still closes the statement.
                    connection.prepare("INSERT OR ABORT INTO `ZoneAreas` (`id`,`geoJSON`) VALUES (nullif(?, 0),?)").use { statement ->
                        for (item in zoneAreaEntities) {
                            if (item != null) {
                                adapter.bind(statement, item)
                                statement.step()
                                statement.reset()
                            }
                        }
                    }
                }
                Unit
            }

            2 -> {
                val activityScoreViewModel = first as ActivityScoreViewModel
                val areaTitle = it as String
                val myTag = (second as MutableState<ActivityScoreViewModel.ActivityScoreState>).value
                // When `zoneInfo` is null the safe call yields null, and `toString()` on it gives
                // the string "null", which is then sent as the zone id.
                val zoneId = myTag.zoneInfo?.id.toString()

                val action = FastTrackAreaZoomInEvent(zoneId, areaTitle)
                activityScoreViewModel.analyticsEventDispatcher.dispatch(action)
                Unit
            }

            3 -> {
                val scope = it as Placeable.PlacementScope
                val offset = first as OffsetPair
                val placeable = second as Placeable
                with(scope) {
                    // `placeRelative` mirrors x in right-to-left layouts, while `place` uses the
                    // offsets as given; both are rounded to whole pixels first.
                    if (offset.isRtl) {
                        placeable.placeRelative(
                                offset.offsetX.roundToPx(),
                                offset.offsetY.roundToPx()
                        )
                    } else {
                        placeable.place(
                                offset.offsetX.roundToPx(),
                                offset.offsetY.roundToPx(),
                                zIndex = 0f
                        )
                    }
                }
                Unit
            }

            4 -> {
                (it as Boolean)             // unused
                (second as MutableState<Any?>).value = null
                // `Ref.ObjectRef` is the box Kotlin uses for a captured `var`, so the callback
                // read here is the one stored at invocation time, not at construction time.
                val cb = (first as Ref.ObjectRef<(() -> Unit)?>).element
                cb?.invoke()
                Unit
            }

            5 -> {
                val builder = it as ChainRoot.MatchScope
                // The base steps go in first, then five badges with a threshold between each pair.
                // For name "x" the chain is badge `_x_2`, threshold 5, `_x_5`, 10, `_x_10`, 20,
                // `_x_20`, 50, `_x_50`, and the last badge has no threshold after it.
                BadgeSteps.addBaseSteps(builder, (first as BadgeChainSource).baseSteps)
                val rtBadgeName = second as String

                builder.badge("karta_badge_${rtBadgeName}_2")
                builder.threshold(5L)

                builder.badge("karta_badge_${rtBadgeName}_5")
                builder.threshold(10L)

                builder.badge("karta_badge_${rtBadgeName}_10")
                builder.threshold(20L)

                builder.badge("karta_badge_${rtBadgeName}_20")
                builder.threshold(50L)

                builder.badge("karta_badge_${rtBadgeName}_50")
                Unit
            }

            6 -> {
                val manager = first as InquiryStateManager
                val model = second as StepModel.StepModelDetails
                when (val output = it as InputStep.InputStepOutput) {
                    InputStep.InputStepOutput.Canceled -> {
                        // With no cancel dialog, the title, prompt and both button values are
                        // passed as null.
                        val cancelDialog = model.cancelDialog
                        manager.setOutput(
                                b_2.a_2(
                                        model.sessionToken,
                                        model.inquiryId,
                                        model.styles,
                                        cancelDialog?.title,
                                        cancelDialog?.prompt,
                                        cancelDialog?.btnResume,
                                        cancelDialog?.btnSubmit
                                )
                        )
                    }

                    is InputStep.InputStepOutput.NetworkError -> {
                        manager.run {
                            // A retryable error moves the step to the retry state built from the
                            // same model; any other error is reported with a fixed message
                            // instead.
                            if (InquiryStateManager.isRetryable(output.errorInfo)) {
                                setState(InquiryStateManager.retryState(model))
                            } else {
                                emitError(model.inquiryId, output.errorInfo, "Couldn't load address.")
                            }
                        }
                    }

                    is InputStep.InputStepOutput.ActionRequested -> {
                        val args = output
                        manager.run {
                            // Carries the requested component, its params and the action name into
                            // the host, so the action runs with exactly what the step asked for.
                            setState(model.copy(host = ActionStepHost.RunningAction(
                                    StepAction.ComponentAction(args.component, args.componentParams, args.actionName))))
                        }
                    }
                    is InputStep.InputStepOutput.Pending -> {
                        manager.run {
                            // Pending and Dismissed only swap the host on a copy of the model,
                            // keeping every other field.
                            setState(model.copy(host = ActionStepHost.Loading(null, true)))
                        }
                    }

                    is InputStep.InputStepOutput.Dismissed -> {
                        manager.run {
                            setState(model.copy(host = ActionStepHost.Idle))
                        }
                    }

                    is InputStep.InputStepOutput.Completed -> {
                        // Completion hands the session, status, fields, inquiry id and step name
                        // to the manager as output, instead of changing the state.
                        manager.setOutput(
                                b_2.b_3(
                                        model.sessionToken,
                                        model.status,
                                        model.fields,
                                        model.inquiryId,
                                        model.stepName
                                )
                        )
                    }
                }
                Unit
            }

            7 -> {
                val delegate = first as T0_2
                val newTextSelection = second as AnnotatedString.Range<*>
                val contentScope = it as GraphicsLayerScope
                val text = delegate.c
                val textLayoutResult = delegate.g()
                val textLayoutResultText = textLayoutResult?.layoutInput?.text
                // A range is computed only when the delegate's text matches the text the layout
                // was built from, so a stale layout never shapes the clip.
                val range = if (text == textLayoutResultText && textLayoutResult != null)
                {
                    T0_2.f(newTextSelection, textLayoutResult)
                } else {
                    null
                }
                val selectionPath = if (range != null && textLayoutResult != null)
                {
                    textLayoutResult.getPathForRange(range.start, range.end).also { path ->
                        val startBox = textLayoutResult.getBoundingBox(range.start)
                        // `range.end - 1` is the last character inside the range, since `end` is
                        // exclusive.
                        val endBox = textLayoutResult.getBoundingBox(range.end - 1)
                        // a range on a single line keeps its left edge, otherwise the path starts at 0
                        val left = if (textLayoutResult.getLineForOffset(range.start) == textLayoutResult.getLineForOffset(range.end - 1))
                            minOf(endBox.left, startBox.left) else 0f
                        // Moves the path so the selection's top-left becomes the origin. A
                        // one-line range from x=30 to x=80 with top 12 is shifted by (-30, -12); a
                        // multi-line range is shifted only by -12 vertically.
                        path.translate(-Offset(left, startBox.top))
                    }
                } else {
                    null
                }

                // Without a path, `shape` and `clip` are left as they were on the layer.
                if (selectionPath != null) {
                    contentScope.shape = U0_2(selectionPath)
                    contentScope.clip = true
                }
                Unit
            }

            8 -> {
                val nfcStateManager = first as NfcStateManager
                val state = second as ActionPayload.ActionPayloadItem
                val component = it as JpMyNumberNfcScanComponent

                val scanResult = component.i
                // Nothing happens until the component holds a scan result.
                if (scanResult != null) {
                    val sd = nfcStateManager.sandboxFlags
                    val config = component.b
                    val isNfcUnavailable =
                        if (!(sd.enabled && sd.allowMocks)) {
                            val adapter = NfcAdapter.getDefaultAdapter(nfcStateManager.context)
                            !(adapter != null && adapter.isEnabled)
                        } else {
                            // in sandbox mode a card number starting with 9010 reports NFC as unavailable
                            val preferVendorMocks = config.attributes?.preferVendorMocks == true
                            val scannedCardNumber = scanResult.values.firstOrNull() as String?
                            if (!preferVendorMocks && scannedCardNumber != null) {
                                // "9010-1234" gives digits "90101234", whose first four match, so
                                // the scan reports NFC unavailable; "901" has fewer than four
                                // digits, gives null and does not match. `preferVendorMocks` turns
                                // this check off.
                                val digits = scannedCardNumber.filter { it.isDigit() }
                                "9010" == (if (digits.length >= 4) digits.take(4) else null)
                            } else {
                                false
                            }
                        }

                    if (isNfcUnavailable) {
                        // The error carries the component's `a` value and the configured
                        // enable-NFC prompt, or an empty prompt when none is set.
                        val scanError = UiComponentError.UiInputComponentError(
                                component.a,
                                "",
                                config.attributes?.enableNfcPrompt ?: "",
                        )
                        val updatedScanState = state.copy(
                                toasts = listOf(ComponentErrorToast(scanError))
                        )
                        nfcStateManager.setState(updatedScanState)

                    } else {
                        // The scan is prepared before the state switches to scanning, and the new
                        // state replaces any earlier toasts with an empty list.
                        NfcStateManager.prepareScan(component, state, true)

                        val updatedScanState = state.copy(
                                toasts = emptyList(),
                                ui = ActionPayload.ActionPayloadItem.NfcScanning(component),
                        )
                        nfcStateManager.setState(updatedScanState)
                    }
                }
                Unit
            }

            9 -> {
                val paymentSheetActionCallback = first as ((Any?, Any?) -> Unit)
                val method = second as DisplayablePaymentMethod
                val layoutCoordinates = it as LayoutCoordinates

                // Returns the result of this call directly rather than `Unit`.
                PaymentMethodEmbeddedLayoutUIKt.b(paymentSheetActionCallback,
                        method,
                        layoutCoordinates
                )
            }

            10 -> {
                val receiver = it as SemanticsPropertyReceiver
                // Arguments are passed in the order `second`, `first`, then the receiver, which
                // differs from the field order.
                HtmlKt.g(second as ((Any?) -> Unit), first as AnnotatedString, receiver)
            }

            11 -> {
                val current = (second as StateSource).snapshot()
                (first as J_2<Any?>).value = current
                Unit
            }

            12 -> {
                val inlineContentOnClick = second as ((Any?) -> Unit)
                val linkInteractionOnClick = first as ((Any?) -> Unit)
                // The inline-content handler always runs before the link handler, and both receive
                // the same argument.
                inlineContentOnClick.invoke(it)
                linkInteractionOnClick.invoke(it)
                Unit
            }

            13 -> {
                val embedAction = it as EmbedAction
                embedAction.toString()
                // Dismissal calls the no-argument `first` callback; every other action goes to
                // `second` with the action itself.
                when (embedAction) {
                    is EmbedAction.Dismissed -> (first as (() -> Any?)).invoke()
                    else -> {
                        val callback = second as ((EmbedAction) -> Unit)
                        callback.invoke(embedAction)
                    }
                }
                Unit
            }

            14 -> {
                val itt = it as String
                val filenameState = second as MutableState<String?>
                val emailLauncher = first as FileSaveLauncher

                // The received string is stored in the state before the launch; the launched file
                // name comes only from the current epoch milliseconds with the "receipts-" prefix
                // and ".zip" suffix.
                filenameState.value = itt
                val filename = LongFieldAppender.wrap(System.currentTimeMillis(),
                        "receipts-",
                        ".zip",
                )
                emailLauncher.launch(filename, null)
                Unit
            }

            15 -> {
                val feature = it as String
                val featuresRegistry = first as FeaturesRegistry
                val defaultValue = false
                val key = feature
                val description = "Enables support for Twin Ride warnings"
                // The local feature is keyed by the received string and defaults to false until
                // changed.
                val debugFeature = FeaturesRegistry.createMutableFeature(
                        defaultValue,
                        key,
                        description,
                )
                val providerFeature = (second as RemoteValuesProvider).twinRideWarning
                // A new random cache key is made on every call, so two registrations of the same
                // key never share a cache entry.
                val cacheKey = UUID.randomUUID().toString()
                val combineBlock = FeaturesRegistry.CombineBlock(
                        debugFeature,
                        providerFeature,
                        featuresRegistry,
                        cacheKey,
                )
                // Returns what `registerFeature` returns, not `Unit`.
                featuresRegistry.registerFeature(Y_2.b(FeatureSource(7, null, combineBlock), FeaturesRegistry.ValueMapper))
            }

            else -> {
                val state = it as ConnectionState?
                if (state != null) {
                    val scope = first as CoroutineScope
                    val workflow = second as a_2
                    val heartbeat = a_2.a(workflow, state, null)

                    // Every non-null state starts another coroutine on the shared dispatcher, and
                    // nothing here cancels the earlier ones.
                    scope.launch(DispatcherHolder.dispatcher, block = heartbeat as suspend CoroutineScope.() -> Unit)
                }
                Unit
            }
        }
    }

}
