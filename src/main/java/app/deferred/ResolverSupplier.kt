/*
 * Dispatches an integer index to a value factory, like the other suppliers here. The exception is
 * branch 12, which searches a set of dependency containers for a CoroutineScopeProvider. It takes
 * the provider from the first container that yields one, or throws with the list of failure
 * messages, and then builds a coroutine-related value from that provider. The other branches
 * return library results, Unit, a new empty set, a string constant or a sorted list of decoder
 * factories.
 */
package app.deferred

import app.format.MessageFormatter
import app.geo.ZoneSpeedLimits
import app.util3.CollectionUtils
import com.braze.Braze
import com.braze.BrazeUser
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.managers.BrazeGeofenceManager
import com.braze.managers.i1_2
import com.braze.models.inappmessage.MessageButton
import com.braze.push.BrazeNotificationStyleFactory
import com.braze.push.BrazeNotificationUtils
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.views.InAppMessageSlideupView
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.stripe.android.customersheet.DefaultCustomerSheetLoader
import com.stripe.android.link.ui.verification.`ComposableSingletons$VerificationDialogKt`
import com.stripe.android.link.ui.wallet.PaymentDetailsKt
import com.stripe.android.model.parsers.ElementsSessionJsonParser
import com.stripe.android.paymentsheet.ui.PrimaryButtonThemeKt
import com.stripe.android.ui.core.elements.DropdownSpec
import com.stripe.android.uicore.image.DrawablePainterKt
import comparators.DecoderTargetComparator
import util.check.Preconditions2
import coroutines.CoroutineDispatchers
import coroutines.ParkingPhotoIssue
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.utils.CoroutineScopeProvider
import io.primer.android.paymentmethods.core.composer.InternalNativeUiPaymentMethodComponent
import kotlin.jvm.functions.Function0
import com.braze.events.a_2
import com.braze.managers.r
import com.braze.dispatch.f_2
import loaders.DecoderLoaderTarget
import loaders.ServiceLoaderRegistry
import locals.LocalDefaults

class ResolverSupplier(val index: Int) : Function0<Any?> {
    /**
     * Ignores the component argument and always selects index 12, the branch that resolves a
     * CoroutineScopeProvider.
     */
    constructor(component: InternalNativeUiPaymentMethodComponent) : this(12)

    override fun invoke(): Any? {
        return when (index) {
            0 -> BrazeInAppMessageManager.v()
            1 -> BrazeInAppMessageManager.s()
            2 -> InAppMessageSlideupView.c()
            3 -> {
                ZoneSpeedLimits.lazyFactory
                "253"
            }
            // Each call returns a new, empty HashSet<String>.
            4 -> hashSetOf<String>()
            5 -> Braze.e()
            6 -> Braze.C0()
            7 -> BrazeUser.U()
            8 -> BrazeConfigurationProvider.o()
            9 -> f_2.g()
            10 -> TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            11 -> a_2.J()
            12 -> {
                InternalNativeUiPaymentMethodComponent.f
                // The dependency containers in container.a are searched in the iteration order of
                // that map's values. The first container that resolves the provider wins.
                val container = DISdkComponent.DefaultImpls.a()
                // The lookup key pairs the provider class's fully qualified JVM name with its
                // KClass.
                val name = CoroutineScopeProvider::class.java.name
                val collection = LinkedHashSet<String?>()
                val containers = container.a.values
                val iterator = containers.iterator()
                var provider: CoroutineScopeProvider? = null
                // Takes the provider from the first container that resolves it; failures are kept for the error message.
                do {
                    val hasNext = iterator.hasNext()
                    // provider is reset to null on every pass. When the iterator is exhausted, the
                    // break therefore leaves it null, and the check after the loop throws.
                    provider = null
                    if (!hasNext) {
                        break
                    }
                    val dependencyContainer = iterator.next()
                    try {
                        val o = dependencyContainer.a.get(
                            DependencyContainer.Key(name, CoroutineScopeProvider::class)
                        )
                        // An entry may be a function, invoked on each resolution, or a Lazy, whose
                        // value is read. A missing entry or any other kind raises an error. That
                        // error is caught like any other exception, its message is recorded, and
                        // the search moves on to the next container.
                        provider = if (o is Function0<*>) {
                            o.invoke() as CoroutineScopeProvider
                        } else {
                            if (o !is Lazy<*>) {
                                error("Unregistered type ${CoroutineScopeProvider::class} for a key $name")
                            }
                            o.value as CoroutineScopeProvider
                        }
                    } catch (e: Exception) {
                        // A LinkedHashSet keeps messages in first-seen order and drops duplicates.
                        // For example, two containers that both lack the key produce the same
                        // "Unregistered type" message, which appears only once in the chain.
                        collection.add(e.message)
                    }
                } while (provider == null)
                if (provider == null) {
                    throw IllegalStateException(
                        MessageFormatter.concat(
                            "Unable to resolve type ",
                            CoroutineScopeProvider::class.java.name,
                            " with dependency chain: ",
                            CollectionUtils.joinToString(
                                CollectionUtils.toList(collection), " -> ", null, null, 0, null, null, 62
                            )
                        )
                    )
                }
                // The provider's scope data yields a job that is wrapped in ParkingPhotoIssue.
                // That value is combined with p_2.b using plus, and the result of c_2.a on it is
                // what invoke returns.
                val job = Preconditions2.jobOf(provider.O().a)
                val parkingPhotoIssue = ParkingPhotoIssue(job)
                CoroutineDispatchers.instance
                kotlinx.coroutines.c_2.a(
                    parkingPhotoIssue.plus(kotlinx.coroutines.internal.p_2.b)
                )
            }
            13 -> BrazeGeofenceManager.p()
            14 -> i1_2.e()
            15 -> r.a()
            16 -> MessageButton.c()
            17 -> Unit
            18 -> LocalDefaults.defaultValue
            19 -> Unit
            // Decoder targets are sorted with DecoderTargetComparator(0) before mapping, so the
            // resulting factory list keeps that comparator's order. Unlike the fetcher branch,
            // only the factories are kept, without their types.
            20 -> CollectionUtils.sortedWith(
                ServiceLoaderRegistry.decoders.value as List<*>, DecoderTargetComparator(0)
            ).map { (it as DecoderLoaderTarget).factory() }
            21 -> DefaultCustomerSheetLoader.a()
            22 -> `ComposableSingletons$VerificationDialogKt`.c()
            23 -> PaymentDetailsKt.s()
            24 -> ElementsSessionJsonParser.a()
            25 -> PrimaryButtonThemeKt.d()
            26 -> DropdownSpec.a()
            27 -> DrawablePainterKt.a()
            // Index 28 is the last explicit case. Every other index returns the result of
            // BrazeNotificationUtils.n0().
            28 -> BrazeNotificationStyleFactory.Companion.m()
            else -> BrazeNotificationUtils.n0()
        }
    }
}
