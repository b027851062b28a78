/*
 * Puts one target object behind several callback interfaces. Each override casts target to the
 * type it needs, so only the methods that match the target's real type run without a
 * ClassCastException. The Rx transformer path combines start events from a CardViewedRef with
 * ObservableCombiner, and the insets path pads a view.
 */
package app.coroutines.util

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.colorspace.d_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.capture.CaptureEvent
import app.functions2.Consumer2
import app.functions2.Predicate
import app.streams.SubGameListsInUS
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter
import com.telrofen.welcome_sdk.ui.camera.video_selfie.Something
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.FrontId
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import java.lang.reflect.Type

/**
 * Adapter for methods matching different functional signatures but keeping only one instance.
 */
class ScreenCallbackAdapter(
    val target: Any,
) : ObservableTransformer<Any?, Any?>, Consumer2<Any?>, Predicate<Any?>, kh.h_2, x1.a_2,
    OnApplyWindowInsetsListener {

    /**
     * The type argument is dropped and only target is kept, which construct later reads.
     */
    constructor(target: com.nimbusds.jose.shaded.gson.l_2, type: Type) : this(target)

    override fun apply(upstream: Observable<Any?>): ObservableSource<Any?> {
        val owner = target as CardViewedRef
        // Start events come from the owner's events filtered by ProfileUiState.START_FILTER, and
        // ObservableCombiner receives both this upstream and the owner.
        return SubGameListsInUS.type(CaptureEvent.Start::class.java, owner.events.l(ProfileUiState.START_FILTER))
            .A(ObservableCombiner<Any?, Any>(upstream, owner))
    }

    override fun accept(throwable: Any?) {
        SelfiePresenter.i0(target as SelfiePresenter, throwable as Throwable)
    }

    override fun test(t: Any?): Boolean {
        return FrontId.f(target as Runnable, t as Something)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val rootView = target as ViewGroup
        val paddingInsets = insets.getInsets(WindowInsetsCompat.o_2.i())
        // Each side adds the root's existing padding to the inset, so a left padding of 16 plus an
        // inset of 24 gives 40. The same insets object is returned.
        v.setPadding(
            rootView.paddingLeft + paddingInsets.a,
            rootView.paddingTop + paddingInsets.b,
            rootView.paddingRight + paddingInsets.c,
            rootView.paddingBottom + paddingInsets.d
        )
        return insets
    }

    override fun construct(): Any = (target as com.nimbusds.jose.shaded.gson.l_2).a()

    override fun h(d: Double): Double = d_2.d(target as x1.e_2, d)
}
