/*
 * Packs several one-argument callbacks into one class, choosing the branch by caseIndex and
 * reading its inputs from the untyped first and second slots, while the invoke argument carries
 * the event value. Cases 1, 4 and the fallback return a built object or a delegate's result, and
 * the other cases return Unit. A slot or argument of the wrong type fails only when invoke runs,
 * with a ClassCastException.
 */
package app.activityscore.ui

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Y_2
import app.connection.CaptureUi
import com.stripe.android.uicore.elements.p
import events.ActionHandler
import app.feature.config.FeaturesRegistry
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lifecyclestate.LifecycleObserverDisposable
import lifecyclestate.LifecycleStateHolder
import lifecyclestate.StateHolderObserver
import app.receipts2.DownloadReceiptCoroutine
import app.receipts2.PendingDownload
import app.receipts2.ReceiptDetailViewModel
import app.receipts2.ViewState
import remoteconfig.RemoteValuesProvider
import sources.ValueSource

class SwitchingCallback1 : (Any?) -> Any? {
    val caseIndex: Int
    val first: Any?
    val second: Any?

    constructor(caseIndex: Int, first: Any?, second: Any?) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
    }

    constructor(
        first: MutableState<String>,
        second: (String) -> Unit
    ) {
        // The typed constructor always selects case 5, the text-state branch.
        caseIndex = 5
        this.second = second
        this.first = first
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // A zero-width range at the tapped offset is used, and when nothing matches,
                // second is never called.
                val offset = p1 as Int
                // first clickable annotation covering the tapped offset
                (first as AnnotatedString).g(offset, offset, "CLICKABLE_TAG")
                    .firstOrNull()?.let {
                        (second as (Any?) -> Any?)(it.f())
                    }
                return Unit
            }
            1 -> {
                val sizeVec = p1 as LayoutCoordinates
                return p(
                    first as Ref.BooleanRef,
                    second as Ref.IntRef,
                    sizeVec
                )
            }
            // The payload fixed at construction is what gets sent with the Help event, whatever
            // argument invoke receives.
            2 -> {
                (first as CaptureUi).handleEvent(
                    second as ActionHandler.EventPayload,
                    CaptureUi.CaptureUiEvents.Help
                )
                return Unit
            }
            3 -> {
                // Each guard stops silently: a null destination, no pending download, or a view
                // state other than Loaded means nothing is launched.
                val destination = p1 as Uri?
                destination?.let { nonNullDestination ->
                    val journey = (first as MutableState<PendingDownload?>).value
                    journey?.let { nonNullJourney ->
                        val theUrl = nonNullJourney.url
                        val states = (second as ReceiptDetailViewModel).mutableState
                        val stateLoad = states.value as? ViewState.Loaded
                        // The Loaded state is passed to the coroutine as it was read at this
                        // moment, together with the pending URL and the chosen destination.
                        stateLoad?.let {
                            (second as ReceiptDetailViewModel).launch(
                                block = DownloadReceiptCoroutine(
                                    second as ReceiptDetailViewModel,
                                    theUrl,
                                    nonNullDestination,
                                    stateLoad,
                                    null
                                ) as suspend CoroutineScope.() -> Unit
                            )
                        }
                    }
                }
                return Unit
            }
            4 -> {
                val stateHolder = second as LifecycleStateHolder
                val lifecycleEventObserver = StateHolderObserver(stateHolder)
                val owner = first as LifecycleOwner?
                owner?.lifecycle?.a(lifecycleEventObserver)
                // Without an owner no observer is attached, so the holder is set straight to the
                // state that ON_RESUME leads to, RESUMED, and refreshed, and the returned
                // disposable still receives the null owner.
                if (owner == null) {
                    stateHolder.state = Lifecycle.Event.ON_RESUME.targetState
                    stateHolder.refresh()
                }
                return LifecycleObserverDisposable(owner, lifecycleEventObserver, stateHolder)
            }
            5 -> {
                // The state is written before the callback runs, so a callback that reads first
                // already sees the new value.
                val type = p1 as String
                (first as MutableState<String>).value = type
                (second as (String) -> Unit)(type)
                return Unit
            }
            else -> {
                val relevantVar = p1 as String
                val featuresRegistry = first as FeaturesRegistry
                // The local feature starts as false and is keyed by the argument string, and the
                // combiner receives it together with the remote value.
                val localValue = FeaturesRegistry.createMutableFeature(
                    false,
                    relevantVar,
                    "Enables RideSafe Academy related UI components and links",
                )
                val remoteValue = (second as RemoteValuesProvider).rideSafeAcademyEnabled()
                // A fresh random id is drawn on every call, so two invocations never pass the
                // combiner the same id.
                val id = UUID.randomUUID().toString()
                return featuresRegistry.registerFeature(
                    Y_2.b(
                        ValueSource(
                            7,
                            null,
                            FeaturesRegistry.FeatureValueCombiner(localValue, remoteValue, featuresRegistry, id)
                        ),
                        FeaturesRegistry.FeatureValueMapper
                    )
                )
            }
        }
    }
}
