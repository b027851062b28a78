/*
 * Implements a no-argument function that returns a value picked by the kind given at construction.
 * Most branches return the result of a single static or companion call on messaging,
 * text-recognition or payment types, and four return Unit. Two branches build serialization values
 * for navigation destinations. Nothing is cached, so each invoke repeats the branch's calls.
 */
package app.lambdas

import androidx.compose.ui.graphics.Color
import app.scoring.ScoreCategory
import app.ui.ApiRequestFunction
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.images.DefaultBrazeImageLoader
import com.braze.models.inappmessage.InAppMessageHtmlBase
import com.braze.push.BrazeNotificationStyleFactory
import com.braze.push.BrazeNotificationUtils
import com.braze.push.NotificationTrampolineActivity
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.braze.ui.inappmessage.views.InAppMessageImageView
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.stripe.android.core.networking.AnalyticsRequestV2
import com.stripe.android.link.ui.verification.`ComposableSingletons$VerificationBodyKt`
import com.stripe.android.model.ConsumerSession
import com.stripe.android.uicore.address.FieldSchema
import identityverification.VerificationProvider
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/** No-argument function that produces one of several values, chosen by [kind]. */
class DispatchingSupplier(val kind: Int) : () -> Any? {
    /**
     * Any kind outside 0..28, negatives included, reaches the else branch and returns
     * NotificationTrampolineActivity.e().
     */
    override fun invoke(): Any? = when (kind) {
        // Kinds 0, 5, 10 and 11 return Unit and do no other work.
        0 -> Unit
        1 -> BrazeInAppMessageManager.u()
        2 -> DefaultInAppMessageViewWrapper.v()
        3 -> {
            val annotations: Array<Annotation> = emptyArray()
            // The qualified name, the ScoreCategory value and an empty annotation array are passed
            // together, and the result is returned unchanged.
            vx.m0_2(
                "io.bratavo.voi.activityscore.navigation.ActivityScoreDestination.ImprovingScoreLocalRules",
                ScoreCategory.ImprovingScoreLocalRules,
                annotations
            )
        }
        4 -> InAppMessageImageView.a()
        5 -> Unit
        6 -> Braze.i0()
        7 -> Braze.s0()
        8 -> Braze.r1()
        9 -> BrazeActivityLifecycleCallbackListener.i()
        10 -> Unit
        11 -> Unit
        12 -> com.braze.communication.dust.h_2.e()
        13 -> com.braze.dispatch.c_2.b()
        14 -> {
            // getClient is called again on each invoke with the default Latin options. The local
            // variable only names the returned recognizer.
            val client: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            client
        }
        15 -> {
            // Serializer for the sealed destination hierarchy and its object subclasses
            val baseClass = VerificationProvider::class
            // Both arrays list the six subclasses in the same order, so entry i of one matches
            // entry i of the other. A new subclass must be added to both arrays at the same
            // position.
            val subclasses: Array<KClass<out VerificationProvider>> = arrayOf(
                VerificationProvider.Incode::class,
                VerificationProvider.Landing::class,
                VerificationProvider.NorwegianBankId::class,
                VerificationProvider.Ixsafen::class,
                VerificationProvider.Persona::class,
                VerificationProvider.Cyrazo::class
            )
            // Each entry pairs a qualified name ending in the subclass's simple name with that
            // subclass's object instance, always with no annotations. The array's type shows that
            // every entry is a KSerializer.
            val serializers: Array<KSerializer<*>> = arrayOf(
                vx.m0_2(
                    "io.bratavo.voi.identityVerification.IdentityVerificationDestination.Incode",
                    VerificationProvider.Incode,
                    emptyArray<Annotation>()
                ),
                vx.m0_2(
                    "io.bratavo.voi.identityVerification.IdentityVerificationDestination.Landing",
                    VerificationProvider.Landing,
                    emptyArray<Annotation>()
                ),
                vx.m0_2(
                    "io.bratavo.voi.identityVerification.IdentityVerificationDestination.NorwegianBankId",
                    VerificationProvider.NorwegianBankId,
                    emptyArray<Annotation>()
                ),
                vx.m0_2(
                    "io.bratavo.voi.identityVerification.IdentityVerificationDestination.Ixsafen",
                    VerificationProvider.Ixsafen,
                    emptyArray<Annotation>()
                ),
                vx.m0_2(
                    "io.bratavo.voi.identityVerification.IdentityVerificationDestination.Persona",
                    VerificationProvider.Persona,
                    emptyArray<Annotation>()
                ),
                vx.m0_2(
                    "io.bratavo.voi.identityVerification.IdentityVerificationDestination.Cyrazo",
                    VerificationProvider.Cyrazo,
                    emptyArray<Annotation>()
                )
            )
            // The branch returns this result. Its inputs are the hierarchy name, the base class,
            // the subclass array and the serializer array, passed in that order, plus empty
            // annotations.
            rx.e_2(
                "io.bratavo.voi.identityVerification.IdentityVerificationDestination",
                baseClass,
                subclasses,
                serializers,
                emptyArray<Annotation>()
            )
        }
        16 -> com.braze.events.a_2.b0()
        17 -> DefaultBrazeImageLoader.c()
        18 -> com.braze.managers.r.r()
        19 -> ApiRequestFunction(Color.n)
        20 -> InAppMessageHtmlBase.m()
        21 -> {
            // The field is read and its value discarded, so kind 21 always yields null and callers
            // must accept a null result.
            androidx.compose.runtime.saveable.o_2.a
            null
        }
        22 -> AnalyticsRequestV2.d()
        23 -> `ComposableSingletons$VerificationBodyKt`.k()
        24 -> ConsumerSession.a()
        25 -> FieldSchema.b()
        26 -> BrazeNotificationStyleFactory.Companion.o()
        27 -> BrazeNotificationUtils.c0()
        // Kinds 27 and 28 call two different members of BrazeNotificationUtils, so their results
        // are not interchangeable.
        28 -> BrazeNotificationUtils.z()
        else -> NotificationTrampolineActivity.e()
    }
}
