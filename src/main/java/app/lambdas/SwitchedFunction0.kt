/*
 * Bundles 29 numbered no-argument lambdas plus a fallback into one Function0, and the index given
 * to the constructor picks which body runs when invoke is called. Each call evaluates the chosen
 * branch again. Branches that construct objects, such as the serializable entries, the face
 * detector client and the SdkContainer, therefore build a new instance on every invoke. The index
 * is fixed at construction and is never validated, so callers must pass the number that belongs to
 * the lambda they mean.
 */
package app.lambdas

import app.deferred.InitLambda
import app.scoring.ScoreCategory
import com.braze.Braze
import com.braze.BrazeUser
import com.braze.managers.BrazeGeofenceManager
import com.braze.models.inappmessage.InAppMessageControl
import com.braze.push.BrazeNotificationStyleFactory
import com.braze.push.BrazeNotificationUtils
import com.braze.push.NotificationTrampolineActivity
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.stripe.android.core.networking.AnalyticsRequestV2
import com.stripe.android.link.ui.`ComposableSingletons$PrimaryButtonKt`
import com.stripe.android.link.ui.wallet.PaymentDetailsKt
import com.stripe.android.model.ConsentUi
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt
import com.stripe.android.ui.core.elements.BlikConfig
import com.stripe.android.ui.core.elements.DefaultCardNumberController
import io.primer.android.core.di.SdkContainer
import io.primer.android.ui.utils.DefaultCheckoutExitHandler
import serialization.SerializableEntry
import subscription.navigation.PassDestination

/**
 * Several no-argument lambdas merged into one class; [index] selects which one runs.
 */
class SwitchedFunction0(val index: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        // Branches 0, 10 and 24 return Unit and branch 6 returns null. Any index outside 0 to 28,
        // including a negative one, reaches the else branch, which builds a
        // DefaultCheckoutExitHandler around InitLambda(28).
        return when (index) {
            0 -> Unit
            1 -> BrazeInAppMessageManager.y()
            2 -> DefaultInAppMessageViewWrapper.o()
            // Pairs a fully qualified name string with its ScoreCategory value and an empty
            // annotation array. Case 11 builds the same shape with a PassDestination value.
            3 -> SerializableEntry("io.bratavo.voi.activityscore.navigation.ActivityScoreDestination.ImprovingScore", ScoreCategory.ImprovingScore, arrayOf<Annotation>())
            4 -> Braze.x()
            5 -> BrazeUser.N()
            6 -> null
            7 -> com.braze.communication.dust.h_2.b()
            // Builds a new ML Kit face detector client on every call, with a minimum face size of
            // 0.35 and landmark mode 2.
            8 -> FaceDetection.getClient(FaceDetectorOptions.Builder()
                .setMinFaceSize(0.35f).setLandmarkMode(2).build())
            9 -> com.braze.events.a_2.u()
            10 -> Unit
            11 -> SerializableEntry("io.bratavo.voi.subscription.navigation.SolvaRenDestination.TermsAndConditions", PassDestination.TermsAndConditions, arrayOf<Annotation>())
            12 -> BrazeGeofenceManager.s()
            13 -> com.braze.managers.j_2.i()
            14 -> com.braze.managers.n_2.c()
            15 -> InAppMessageControl.l()
            16 -> SdkContainer()
            17 -> AnalyticsRequestV2.b()
            18 -> `ComposableSingletons$PrimaryButtonKt`.b()
            19 -> PaymentDetailsKt.r()
            20 -> ConsentUi.ConsentPane.ScopesSection.a()
            21 -> PaymentSheetScreenKt.a()
            22 -> BlikConfig.a()
            23 -> DefaultCardNumberController.g()
            24 -> Unit
            25 -> BrazeNotificationStyleFactory.Companion.k()
            26 -> BrazeNotificationUtils.C()
            27 -> BrazeNotificationUtils.w()
            28 -> NotificationTrampolineActivity.g()
            else -> DefaultCheckoutExitHandler(InitLambda(28))
        }
    }
}
