/*
 * Runs one of several unrelated actions, picked by delegate, after casting scope and target to
 * that branch's types. The branches can deliver a surface wrapped in CodeLabelLambda to a
 * consumer, or pass a platform result or a ref's value to a listener. One branch reports loaded
 * payment methods to analytics and then, when a listener exists, to the checkout's event sink.
 * Others write or clear a cached transaction file, or report a camera disconnect to a forwarded
 * callback.
 */
package app.common

import android.hardware.camera2.CameraDevice
import android.view.Surface
import androidx.core.util.Consumer
import app.activityscore.ui.MiscHelpers
import app.camera2.CameraStateCallbacks
import app.platform.compat.PlatformListener
import app.platform.compat.PlatformResult
import app.results.ResultDispatcher
import app.values.ListenerHolder
import io.primer.android.analytics.domain.models.SdkFunctionParams
import io.primer.android.components.PrimerHeadlessUniversalCheckout
import io.primer.android.components.implementation.domain.handler.AvailablePaymentMethodsHandler
import io.primer.android.paymentMethods.core.domain.PrimerEventsInteractor
import io.primer.android.paymentMethods.core.domain.events.PrimerEvent
import kotlin.jvm.internal.Ref

/**
 * scope and target must match the types that run's branch for delegate casts them to; any mismatch
 * throws ClassCastException when run executes.
 */
class DispatchRunnable(
    @JvmField val delegate: Int,
    @JvmField val scope: Any?,
    @JvmField val target: Any?
) : Runnable {
    override fun run() {
        when (delegate) {
            0 -> (scope as Consumer<Any?>).accept(CodeLabelLambda(3, target as Surface?))
            1 -> (scope as ResultDispatcher).resultCallback().onResult(target as PlatformResult?)
            2 -> {
                val arrayList = target as ArrayList<Nothing>
                val availablePaymentMethodsHandler = scope as AvailablePaymentMethodsHandler
                // The analytics record stores only the list's toString, and it is written before
                // any event is dispatched.
                availablePaymentMethodsHandler.a.b(
                    SdkFunctionParams(
                        "PrimerHeadlessUniversalCheckout.onAvailablePaymentMethodsLoaded",
                        MiscHelpers.singletonMap(
                            "availablePaymentMethods",
                            arrayList.toString()
                        )
                    )
                )
                val events = PrimerHeadlessUniversalCheckout.Companion.a().c
                // When the checkout has no listener, the event is dropped and only the analytics
                // record remains.
                if (events != null) {
                    // The repository's event listener keeps the event sink in a captured field
                    events.`val$a`.f(
                        PrimerEvent.AvailablePaymentMethodsLoaded(
                            PrimerEventsInteractor.PaymentMethodsHolder(
                                arrayList,
                                null
                            )
                        )
                    )
                }
            }
            3 -> ((scope as ListenerHolder).listener() as PlatformListener).onValue((target as Ref.ObjectRef<*>).element)
            4 -> {
                val cache = scope as io.sentry.cache.h_2
                val str = target as String?
                if (str == null) {
                    cache.g("transaction.json")
                } else {
                    cache.k(str, "transaction.json")
                }
            }
            else -> (scope as CameraStateCallbacks.Forwarder).callback.onDisconnected(target as CameraDevice)
        }
    }
}
