package io.bratavo.voi.home

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.HomeSubfragmentProfileBinding

// The decompiled function reference's FunctionReferenceImpl base (a raw FunctionBase that clashes with Function3's
// result type) is left off; the reference's descriptor stays in the constructor's arguments.
@Suppress("UNUSED_PARAMETER")
class ProfileBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    Function3<LayoutInflater, ViewGroup?, Boolean, HomeSubfragmentProfileBinding> {

    companion object {

        /**
         * A single shared reference to HomeSubfragmentProfileBinding.inflate. Its arity, owner,
         * name and signature must stay in step with that static method.
         */
        @JvmField
        val instance: ProfileBindingInflater = ProfileBindingInflater(
            3,
            HomeSubfragmentProfileBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lio/bratavo/voi/databinding/HomeSubfragmentProfileBinding;",
            0
        );
    }

    /**
     * p2 may be null. p3 is forwarded unchanged as attachToParent.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): HomeSubfragmentProfileBinding {
        return HomeSubfragmentProfileBinding.inflate(p1, p2, p3);
    }
}
