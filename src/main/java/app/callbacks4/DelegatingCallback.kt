/*
 * Adapts one target object to several callback, factory and transform interfaces, so one class can
 * be registered wherever any of them is expected. Each override casts target to the type it needs,
 * then forwards to that object or computes from it. Only accept also reads kind, to pick a branch.
 * The creator must pair the target's runtime type with the interface that will actually be called,
 * because a mismatch shows up as a ClassCastException at call time, not at construction.
 */
package app.callbacks4

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.y_2
import app.components.CardViewedRef
import app.components.CatchTheHelmetGameViewModel
import app.components.ComponentContainer
import app.components.ComponentFactory
import app.curves.CurveParams
import app.curves.CurveTransform
import app.executors.Preconditions2
import app.functions2.Consumer2
import app.futures.FutureChains
import app.provided.ProvidedService
import app.reactive.Disposable2
import app.reflect.ObjectFactory
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.remote.beans.bd_2
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationPresenter
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter
import com.telrofen.welcome_sdk.ui.signature_form.SignatureFormPresenter
import com.mapbox.maps.RenderFrameFinished
import com.mapbox.maps.RenderFrameFinishedCallback
import com.mapbox.maps.renderer.MapboxRenderer
import com.nimbusds.jose.shaded.gson.JsonIOException
import com.stripe.android.stripe3ds2.views.ChallengeZoneWebView
import com.stripe.android.stripe3ds2.views.ThreeDS2WebViewClient
import com.jalrador.sdk2.inquiry.internal.InquiryActivity
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.concurrent.Executor
import kotlin.jvm.functions.Function0

class DelegatingCallback(
    val target: Any,
    val kind: Int
) : ComponentFactory, y_2, Consumer2<Any?>,
    RenderFrameFinishedCallback,
    ThreeDS2WebViewClient.OnHtmlSubmitListener,
    ObjectFactory,
    CallbackToFutureAdapter.Resolver<Any?>,
    CurveTransform {
    /**
     * Kinds 2 to 5 each pick a fixed receiver type, and every other value, including 0, 1 or 6,
     * falls to the SelfiePresenter branch. The argument is cast per branch, so in kinds 3 and 4 it
     * is not a Throwable.
     */
    override fun accept(throwable: Any?) {
        when (kind) {
            2 -> {
                SignatureFormPresenter.d(target as SignatureFormPresenter, throwable as Throwable)
            }
            3 -> {
                IncodeWelcomeRepository.U(target as IncodeWelcomeRepository, throwable as bd_2)
            }
            4 -> {
                IncodeWelcomeRepository.y(target as Function0<*>, throwable as Disposable2)
            }
            5 -> {
                BaseValidationPresenter.t(target as BaseValidationPresenter, throwable as Throwable)
            }
            else -> {
                SelfiePresenter.S(target as SelfiePresenter, throwable as Throwable)
            }
        }
    }

    /**
     * Builds an empty EnumMap from a generic type such as EnumMap<Color, String>, where the first
     * type argument, Color, becomes the key class. A raw type, or a first argument that is a
     * wildcard or type variable rather than a Class, raises JsonIOException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any {
        val type = target as Type
        if (type !is ParameterizedType) throw JsonIOException("Invalid EnumMap type: $type")
        val elementType = type.actualTypeArguments[0]
        val rawType =
            if (elementType is Class<*>) elementType else throw JsonIOException("Invalid EnumMap type: $type")
        return EnumMap<Nothing, Any?>(rawType as Class<Nothing>)
    }

    /**
     * Each dependency is fetched from the container by class, except the executor, which is looked
     * up under the qualifier held in target.
     */
    override fun create(container: ComponentContainer): Any {
        val restrictedContainer = container as CatchTheHelmetGameViewModel
        return CompactItemUpdate(
            restrictedContainer.get(Context::class.java),
            restrictedContainer.get(Zb.e_2::class.java).d(),
            restrictedContainer.getAll(CardViewedRef.of(ComponentDependency::class.java)),
            restrictedContainer.getProvider(ProvidedService::class.java),
            restrictedContainer.getQualified(target as CardViewedRef) as Executor
        )
    }

    /**
     * Links the target future to the completer on the executor from Preconditions2. The returned
     * string is what CallbackToFutureAdapter shows as the resulting future's label in toString.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val executor = Preconditions2.executor()
        val future = target as CallbackToFutureAdapter.c_2
        FutureChains.propagate(false, future, completer, executor)
        return "nonCancellationPropagating[$future]"
    }

    override fun inverseTransform(x: Double): Double {
        val target = target as CurveParams
        val scale = target.a()
        val rootShift = target.b()
        val rootScale = target.c()
        val breakpoint = target.d()
        val fractionAtBreakPoint = target.e()
        val valueAtBreakpoint = target.f()
        val exponent = target.g()

        // Two-piece inverse: at or above breakpoint times rootScale it inverts the power segment,
        // and below that the linear one. With rootScale 2 and breakpoint 1 the threshold is 2. For
        // x 3, fractionAtBreakPoint -1, exponent 2, rootShift 0 and scale 1 the result is sqrt(4)
        // = 2. For x 1 with valueAtBreakpoint 0.5 it is 0.25.
        return if (x >= breakpoint * rootScale) {
            ((Math.pow(x - fractionAtBreakPoint, 1.0 / exponent) - rootShift) / scale)
        } else {
            ((x - valueAtBreakpoint) / rootScale)
        }
    }

    override fun i(bundle: Bundle, fromSegmentName: String) {
        val intent = Intent()
        intent.putExtras(bundle)
        val target = target as InquiryActivity
        // -1 is Activity.RESULT_OK, so the caller receives the bundle's extras as a successful
        // result before the activity closes.
        target.setResult(-1, intent)
        target.finish()
    }

    override fun onHtmlSubmit(message: String?) {
        ChallengeZoneWebView.a(target as ChallengeZoneWebView, message)
    }

    override fun run(event: RenderFrameFinished) {
        MapboxRenderer.c(target as MapboxRenderer, event)
    }
}
