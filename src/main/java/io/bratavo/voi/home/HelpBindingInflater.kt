package io.bratavo.voi.home

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.HomeSubfragmentHelpBinding

// The decompiled function reference's FunctionReferenceImpl base (a raw FunctionBase that clashes with Function3's
// result type) is left off; the reference's descriptor stays in the constructor's arguments.
@Suppress("UNUSED_PARAMETER")
class HelpBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    Function3<LayoutInflater, ViewGroup?, Boolean, HomeSubfragmentHelpBinding> {

    companion object {

        /**
         * A single shared reference to HomeSubfragmentHelpBinding.inflate. The arity, owner, name
         * and signature must keep describing that static method.
         */
        @JvmField
        val instance: HelpBindingInflater = HelpBindingInflater(
            3,
            HomeSubfragmentHelpBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lio/bratavo/voi/databinding/HomeSubfragmentHelpBinding;",
            0
        );
    }

    /**
     * p2 may be null. p3 is forwarded unchanged as attachToParent.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): HomeSubfragmentHelpBinding {
        return HomeSubfragmentHelpBinding.inflate(p1, p2, p3);
    }
}
