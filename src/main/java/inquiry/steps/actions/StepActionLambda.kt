/*
 * Dispatches one callback value to one of five behaviours chosen by kind: building an
 * option-update action, writing a new flow state into an updater, deciding how an NFC card scan
 * proceeds, setting a camera status from the step type, and registering a LiveData observer inside
 * a Compose disposable effect. Each branch casts the owner, dependency and holder fields
 * differently, so the kind must match what the constructor received. The scan branch sends its
 * actions straight into the render context's sink instead of returning them.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import android.nfc.NfcAdapter
import app.dispatch.ActionBuilder
import app.flow3.ActionLambda
import app.inquiry.components.Component
import app.lifecycle.LifecycleDisposable
import app.lifecycle.LifecycleObserverAdapter
import app.nfcscan.MyNumberCard
import permissions.ContextHolder
import app.sandbox.SandboxFlags
import app.dispatch2.MultiCaseFunction
import app.util2.CollectionUtils
import app.util4.TextUtils2
import com.jalrador.sdk2.inquiry.steps.ui.components.JpMyNumberNfcScanComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.g_2
import com.jalrador.sdk2.inquiry.steps.ui.components.h_2

class StepActionLambda(
    val owner: Any,
    val dependency: Any,
    val holder: Any,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val list = value as List<*>
                val component = dependency as Component
                val factory = holder as FormComponentFactory
                val item = owner as ActionPayload.ActionPayloadItem
                // This action is returned rather than sent, so the caller must dispatch it.
                action("", OptionUpdateAction(0, component, item, list, factory))
            }
            1 -> {
                val scope = value as WorkflowAction<*, *, *>.Updater
                val item = owner as ActionPayload.ActionPayloadItem
                val components = item.components
                val component = dependency as Component
                // Rebuilds the item's components list with the component's replacement built from
                // the holder string, keeps the other copy arguments fixed, and wraps the result
                // with the component's i value into a FlowState.
                scope.state = FlowState.create(ActionPayload.ActionPayloadItem.copyWithDefaults(item, h_2.h(components, component, (component as g_2).c(holder as String)), null, null, null, null, null, null, false, null, null, null, false, 0, null, 0, 262142), (component as g_2).i)
                Unit
            }
            2 -> {
                val component = value as JpMyNumberNfcScanComponent
                val item = dependency as ActionPayload.ActionPayloadItem
                val handler = owner as ActionHandler
                val card: MyNumberCard? = component.i
                // If the component has no card, nothing is sent and Unit is returned.
                if (card != null) {
                    val sandboxFlags: SandboxFlags = handler.sandboxFlags
                    val sandboxEnabled = sandboxFlags.isEnabled
                    // 1 when the scan cannot run on NFC and the unavailable flow is shown instead
                    var nfcUnavailable = 0
                    // Outside sandbox mock mode, the device adapter decides. A present and enabled
                    // adapter sets 1, and the xor turns that into 0, so a missing or disabled
                    // adapter ends as 1.
                    if (!(sandboxEnabled && sandboxFlags.allowMocks)) {
                        val context = handler.context
                        val defaultAdapter = NfcAdapter.getDefaultAdapter(context)
                        if (defaultAdapter != null && defaultAdapter.isEnabled) {
                            nfcUnavailable = 1
                        }
                        nfcUnavailable = nfcUnavailable xor 1
                    } else {
                        // In sandbox mock mode no adapter is checked. The flag becomes 1 only when
                        // vendor mocks are not preferred and the card number's digits match the
                        // literal below.
                        val attributes = component.b.attributes
                        val preferVendorMocks = attributes?.preferVendorMocks == true
                        val number = CollectionUtils.firstOrNull(card.number) as String?
                        if (!preferVendorMocks && number != null) {
                            val builder = StringBuilder()
                            val length = number.length
                            // Non-digits are stripped before TextUtils2.takeChars is applied, so
                            // "12-34 56" becomes "123456".
                            for (index in 0 until length) {
                                val charAt = number[index]
                                if (Character.isDigit(charAt)) {
                                    builder.append(charAt)
                                }
                            }
                            val digits = builder.toString()
                            // Fewer than four digits yields null, which never equals the literal,
                            // so the flag stays 0.
                            if ((if (digits.length < 4) null else TextUtils2.takeChars(4, digits)) == "9010") {
                                nfcUnavailable = 1
                            }
                        }
                    }
                    val dispatcher = (holder as app.dispatch.StatefulWorkflow<*, *, *, *>.RenderContext).dispatcher
                    // A set flag sends the MultiCaseFunction action. Otherwise the component is
                    // updated first and the ActionLambda action is sent after it.
                    if (nfcUnavailable != 0) {
                        dispatcher.sink().send(handler.action("", MultiCaseFunction(4, item, component)))
                    } else {
                        ActionHandler.updateComponent(component, item, true)
                        dispatcher.sink().send(handler.action("", ActionLambda(3, item, component)))
                    }
                }
                Unit
            }
            3 -> {
                val scope = value as WorkflowAction<*, *, *>.Updater
                val type = (owner as ContextHolder.NfcScanStep).step.type
                // The branch uses the enum's ordinal, so reordering the step type's constants
                // changes which status is chosen.
                val i = type.ordinal
                val statusProvider = holder as app.action.ActionHandler.CameraStatusProvider
                when (i) {
                    0 -> {
                        val handler = dependency as app.action.ActionHandler
                        val permissionChecker = handler.permissionChecker
                        // The permission name comes from an app string resource. If that
                        // permission is granted the status becomes CameraRunning, and if not it
                        // becomes None.
                        val string = handler.context.getString(2132020818)
                        scope.state = if (permissionChecker.isGranted(string)) {
                            statusProvider.withStatus(app.action.ActionHandler.CameraStatusProvider.CameraStatus.CameraRunning)
                        } else {
                            statusProvider.withStatus(app.action.ActionHandler.CameraStatusProvider.CameraStatus.None)
                        }
                    }
                    // Ordinals 1 and 2 always set the status to None, and any further constant
                    // throws.
                    1, 2 -> {
                        scope.state = statusProvider.withStatus(app.action.ActionHandler.CameraStatusProvider.CameraStatus.None)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            else -> {
                val scope = value as DisposableEffectScope
                val state = holder as MutableState<*>
                val observer = LifecycleObserverAdapter(state)
                val lifecycleOwner = dependency as LifecycleOwner
                val liveData = owner as LiveData<*>
                // The observer is bound to lifecycleOwner. The returned LifecycleDisposable holds
                // both the live data and the observer, and Compose uses it as the effect's result
                // when the effect is disposed.
                liveData.observe(lifecycleOwner, observer)
                LifecycleDisposable(liveData, observer)
            }
        }
    }
}
