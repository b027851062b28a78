/*
 * Inflates the lottie layout into a LottieBinding, in the (inflater, parent, attach) shape the
 * loading fragment's base class takes; one shared instance is exposed.
 */
package com.jalrador.sdk2.inquiry.internal.loading

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalrador.sdk2.inquiry.internal.R
import databinding.LottieBinding

internal class BindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, LottieBinding> {
    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): LottieBinding {
        // The view is always inflated detached and added by hand when asked, so attachToParent
        // true with a null parent throws.
        val root = inflater.inflate(R.layout.lottie, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        return LottieBinding.bind(root)
    }

    companion object {
        val inflater = BindingInflater()
    }
}
