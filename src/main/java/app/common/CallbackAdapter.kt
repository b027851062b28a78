/*
 * Gathers several unrelated callback implementations into one class. Only accept looks at
 * delegate; the other interface methods each do one fixed job. The companion holds standalone
 * helpers: registering security-provider algorithm names, wrapping ASN.1 vectors into DER
 * sequences, and small integer formulas used for sizes and hashes.
 */
package app.common

import android.view.View
import androidx.arch.core.util.Function
import androidx.camera.core.ImageCapture
import app.functions2.Consumer2
import app.graphics.DoubleTransform
import app.workflow.ActionCallback
import app.workflow.InvokeCallback
import app.workflow.tracking.ViewTracker
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.ml.modeldownloader.FirebaseMlException
import com.google.protobuf.CodedOutputStream
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter
import com.squareup.workflow1.ui.backstack.BackStackContainer
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider

/**
 * delegate is read only by accept. apply, transform, start and then behave the same for every
 * value.
 */
class CallbackAdapter(@JvmField val delegate: Int) : Function<Any?, Any?>, Consumer2<Any?>,
    Continuation<Any?, Any?>, TextInputLayout.f_2, InvokeCallback, DoubleTransform {
    override fun accept(p0: Any?) {
        // A delegate of 1 or 6 sends p0 to its own handler; every other value goes to
        // SelfiePresenter.A.
        when (delegate) {
            1 -> com.telrofen.welcome_sdk.data.local.k.b0(p0 as Throwable?)
            6 -> ValidationActivity.w0(p0 as Long?)
            else -> SelfiePresenter.A(p0)
        }
    }

    override fun apply(p0: Any?): Any? {
        // p0 must be a List or null, or the cast throws ClassCastException. Whatever the input,
        // apply returns null.
        val TAKE_PICTURE_CALLBACK_MAP_DATA = p0 as List<*>?
        ImageCapture.D
        return null
    }

    override fun transform(x: Double): Double {
        return androidx.compose.ui.graphics.colorspace.d_2.b(androidx.compose.ui.graphics.colorspace.d_2.d, x)
    }

    override fun start(ui: View, actionCallback: ActionCallback) {
        BackStackContainer.Companion
        // The tracker is attached to ui before the callback runs, so the view is already tracked
        // when the action executes.
        ViewTracker.ViewTrackerCompanion.attach(ViewTracker.Companion, ui)
        actionCallback.invoke()
    }

    override fun then(task: Task<Any?>): Any? {
        // The incoming task is ignored. The result is always an already failed task carrying this
        // FirebaseMlException and the code given here.
        return Tasks.forException<Any?>(
            FirebaseMlException(
                "Model download in bad state - please retry",
                13
            )
        )
    }

    companion object {
        @JvmStatic
        fun addAlgorithmAndBuild(provider: ConfigurableProvider,
                                 cipherName: String,
                                 providerName: String,
                                 aesName: String
        ): StringBuilder {
            // The algorithm is registered first. Then a new builder seeded with aesName is
            // returned, for the caller to keep extending.
            provider.addAlgorithm(cipherName, providerName)
            return StringBuilder(aesName)
        }

        @JvmStatic
        fun wrapSequence(vector: ASN1EncodableVector, outputVector: ASN1EncodableVector): ASN1EncodableVector {
            // The whole input vector becomes a single DER sequence appended to outputVector. The
            // fresh empty vector returned lets the caller start collecting the next group.
            outputVector.add(DERSequence(vector))
            return ASN1EncodableVector()
        }

        @JvmStatic
        fun addAlgorithmFromParts(pkcs: String, type: String, SHA256WithRSAPSS: String, wrapOidKey: StringBuilder,
                                  pss: org.spongycastle.jcajce.provider.config.ConfigurableProvider) {
            // wrapOidKey is changed in place: pkcs and then type are appended, and the combined
            // text is registered as the value for SHA256WithRSAPSS. For example, a builder holding
            // "A." with pkcs "B." and type "C" registers "A.B.C".
            wrapOidKey.append(pkcs)
            wrapOidKey.append(type)
            pss.addAlgorithm(SHA256WithRSAPSS, wrapOidKey.toString())
        }

        @JvmStatic
        fun computeQuadratic(i10: Int, i11: Int, i12: Int, i13: Int, i14: Int): Int {
            // Computes (i10*i11+i12)^2*i13+i14 in Int arithmetic, so overflow wraps silently. For
            // example, inputs 2,3,1,4,5 give 7*7*4+5 = 201.
            return ((i10 * i11 + i12) * (i10 * i11 + i12) * i13) + i14
        }

        @JvmStatic
        fun hashCombine(hashFactor: Int, result: Int, hashScale: Boolean): Int {
            // Boolean.hashCode is 1231 for true and 1237 for false. For example, hashCombine(1,
            // 31, true) = (1231+1)*31 = 38192.
            return (hashScale.hashCode() + hashFactor) * result
        }

        @JvmStatic
        fun sumSizes(field3Size: Int, field2Size: Int, field1Size: Int, messageSize: Int): Int {
            // Only field3Size goes through CodedOutputStream.I0; the other three sizes are added
            // as given.
            return CodedOutputStream.I0(field3Size) + field2Size + field1Size + messageSize
        }
    }
}
