package io.bratavo.voi.home

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.HomeSubfragmentSolvaRenBffBinding

// The decompiled function reference's FunctionReferenceImpl base (a raw FunctionBase that clashes with Function3's
// result type) is left off; the reference's descriptor stays in the constructor's arguments.
@Suppress("UNUSED_PARAMETER")
class PassBffBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    Function3<LayoutInflater, ViewGroup?, Boolean, HomeSubfragmentSolvaRenBffBinding> {

    companion object {

        /**
         * A single shared reference to HomeSubfragmentSolvaRenBffBinding.inflate. The arity 3,
         * owner, name and signature strings describe that static method and must change with it.
         */
        @JvmField
        val instance: PassBffBindingInflater = PassBffBindingInflater(
            3,
            HomeSubfragmentSolvaRenBffBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lio/bratavo/voi/databinding/HomeSubfragmentSolvaRenBffBinding;",
            0
        );
    }

    /**
     * p2 may be null. p3 is passed through as attachToParent.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): HomeSubfragmentSolvaRenBffBinding {
        return HomeSubfragmentSolvaRenBffBinding.inflate(p1, p2, p3);
    }
}
