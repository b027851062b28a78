/*
 * Function-reference object that inflates the current-ride card binding, with a shared instance in
 * the companion that names the binding class's static three-argument inflate method.
 */
package app.ui.lambdas2

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.BindingInflater
import io.bratavo.voi.databinding.HomeSubfragmentCurrentRideCardV2Binding
import kotlin.jvm.internal.FunctionReferenceImpl

class CurrentRideCardInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<LayoutInflater, ViewGroup?, Boolean, HomeSubfragmentCurrentRideCardV2Binding> {
    override fun invoke(
        p0: LayoutInflater,
        p1: ViewGroup?,
        p2: Boolean
    ): HomeSubfragmentCurrentRideCardV2Binding {
        // The inflater, optional parent and attach flag are passed unchanged, together with a
        // fixed layout resource id, and any other binding type returned fails the cast with
        // ClassCastException.
        return BindingInflater.inflateLayout(
            p0,
            2131558532,
            p1,
            p2,
            null
        ) as HomeSubfragmentCurrentRideCardV2Binding
    }

    companion object {
        @JvmField
        val instance = CurrentRideCardInflater(
            3,
            HomeSubfragmentCurrentRideCardV2Binding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lio/bratavo/voi/databinding/HomeSubfragmentCurrentRideCardV2Binding;",
            0
        )
    }
}
