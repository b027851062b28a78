/*
 * Inflates the parking photo data binding, exposed as a plain function object so the camera
 * fragment can pick it as its binding factory for parking mode.
 */
package io.bratavo.voi.camera

import android.view.LayoutInflater
import android.view.ViewGroup
import s4.ViewDataBinding
import vv.FragmentParkingPhotoBinding

internal object ParkingPhotoInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewDataBinding {

    override operator fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToRoot: Boolean
    ): ViewDataBinding =
        FragmentParkingPhotoBinding.inflate(layoutInflater, viewGroup, attachToRoot)
}
