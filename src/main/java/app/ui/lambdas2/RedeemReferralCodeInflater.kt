/*
 * Exposes inflation of the redeem-referral-code binding as a three-argument function value, with a
 * shared INSTANCE that takes an inflater, an optional parent and an attach flag and returns the
 * binding.
 */
package app.ui.lambdas2

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.HomeSubfragmentRedeemReferralCodeBinding

class RedeemReferralCodeInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    kotlin.jvm.internal.r(arity, owner, name, signature, flags),
    Function3<LayoutInflater, ViewGroup?, Boolean, HomeSubfragmentRedeemReferralCodeBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): HomeSubfragmentRedeemReferralCodeBinding {
        // Hands all three arguments and a fixed integer to a shared helper, then casts the result;
        // a result of any other type throws ClassCastException.
        return Z2.f_2.v(p1, 2131558537, p2, p3, null) as HomeSubfragmentRedeemReferralCodeBinding
    }

    companion object {
        /**
         * The constructor arguments describe the referenced member: arity 3, the binding class as
         * owner, and its inflate name and JVM signature.
         */
        @JvmField
        val INSTANCE = RedeemReferralCodeInflater(
            3,
            HomeSubfragmentRedeemReferralCodeBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lio/bratavo/voi/databinding/HomeSubfragmentRedeemReferralCodeBinding;",
            0
        )
    }
}
