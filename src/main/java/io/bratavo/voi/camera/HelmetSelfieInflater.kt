/*
 * Inflates the helmet selfie data binding, exposed as a plain function object so the camera
 * fragment can pick it as its binding factory for selfie mode.
 */
package io.bratavo.voi.camera

import android.view.LayoutInflater
import android.view.ViewGroup
import s4.ViewDataBinding
import vv.FragmentHelmetSelfieBinding

internal object HelmetSelfieInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewDataBinding {

    override operator fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToRoot: Boolean
    ): ViewDataBinding =
        FragmentHelmetSelfieBinding.inflate(layoutInflater, viewGroup, attachToRoot)
}
