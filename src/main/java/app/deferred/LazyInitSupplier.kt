/*
 * Uses the same index-dispatch pattern as a Kotlin Function0. The index given at construction
 * selects one of the branches 0 through 28, or the else branch for any other value, and invoke()
 * evaluates that branch on each call. Most branches return the result of a static library
 * function. Others build their value inline: a handler chain with one default handler, a face
 * detector with a minimum face size, or a sorted list of fetcher factories paired with their
 * types. Several branches first touch a static member whose value is discarded.
 */
package app.deferred

import android.os.Build
import app.util3.CollectionUtils
import chain.DefaultChainHandler
import chain.HandlerChain
import com.braze.Braze
import com.braze.managers.BrazeGeofenceManager
import com.braze.managers.i1_2
import com.braze.models.inappmessage.InAppMessageSlideup
import com.braze.push.BrazeFirebaseMessagingService
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.`DefaultInAppMessageViewWrapper$createAnimationListener$1`
import com.braze.ui.inappmessage.views.InAppMessageModalView
import com.braze.events.a_2
import com.braze.managers.p_2
import com.braze.managers.r
import com.braze.requests.b_2
import com.braze.requests.framework.d_2
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.stripe.android.link.onramp.ui.OnrampKYCRefreshScreenKt
import com.stripe.android.link.ui.PrimaryButtonKt
import com.stripe.android.link.ui.verification.`ComposableSingletons$VerificationDialogKt`
import com.stripe.android.link.ui.wallet.PaymentDetailsKt
import com.stripe.android.paymentsheet.ui.PrimaryButtonThemeKt
import com.stripe.android.ui.core.elements.DisplayField
import comparators.FetcherTargetComparator
import coroutines.CoroutineDispatchers
import io.primer.android.paypal.implementation.validation.resolvers.PaypalValidOrderTokenRule
import io.primer.android.threeds.presentation.ThreeDsViewModel
import io.bratavo.voi.util.VoiAlertDialog
import loaders.FetcherLoaderTarget
import loaders.ServiceLoaderRegistry
import scheduling.SchedulerHolder
import kotlin.jvm.functions.Function0

class LazyInitSupplier(val index: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (index) {
            0 -> BrazeInAppMessageManager.f0()
            1 -> `DefaultInAppMessageViewWrapper$createAnimationListener$1`.a()
            2 -> InAppMessageModalView.i()
            // Returns the current wall-clock time as a Long of milliseconds. The
            // ThreeDsViewModel.Companion reference only forces that companion to initialize first.
            3 -> {
                ThreeDsViewModel.Companion
                System.currentTimeMillis()
            }
            4 -> {
                val s = Build.MODEL
                Braze.q()
            }
            5 -> Braze.Companion.j()
            // apply returns the receiver, so callers get the HandlerChain itself, whose handlers
            // list already contains one DefaultChainHandler.
            6 -> HandlerChain().apply {
                handlers.add(DefaultChainHandler())
            }
            7 -> app.crash.WorkflowHelpers.createStateHolder(2, false)
            // ML Kit reads the minimum face size as the ratio of head width to image width, so
            // heads narrower than a tenth of the image are not reported. All other detector
            // options keep their builder defaults.
            8 -> FaceDetection.getClient(
                FaceDetectorOptions.Builder().setMinFaceSize(0.1f).build()
            )
            9 -> a_2.T()
            // Only SchedulerHolder.dispatcher is returned. CoroutineDispatchers.instance is read
            // beforehand, so its holder is initialized first.
            10 -> {
                CoroutineDispatchers.instance
                SchedulerHolder.dispatcher
            }
            11 -> BrazeGeofenceManager.f()
            12 -> i1_2.d()
            13 -> p_2.g()
            14 -> r.s()
            15 -> InAppMessageSlideup.l()
            16 -> PaypalValidOrderTokenRule()
            17 -> Unit
            // Pairs each registered fetcher factory with the type it handles, in sorted order.
            18 -> CollectionUtils.sortedWith(
                ServiceLoaderRegistry.fetchers.value as List<*>, FetcherTargetComparator())
                .map { (it as FetcherLoaderTarget<Any>).factory() to (it as FetcherLoaderTarget<Any>).type() }
            19 -> OnrampKYCRefreshScreenKt.k()
            20 -> PrimaryButtonKt.h()
            21 -> `ComposableSingletons$VerificationDialogKt`.d()
            22 -> PaymentDetailsKt.l()
            23 -> PrimaryButtonThemeKt.b()
            24 -> DisplayField.a()
            25 -> BrazeFirebaseMessagingService.Companion.d()
            26 -> Unit
            27 -> b_2.k()
            28 -> d_2.b()
            else -> {
                VoiAlertDialog.bindingProperties
                Unit
            }
        }
    }
}
