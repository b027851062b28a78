package com.telrofen.camera

import C.F_2

/**
 * x and y go unchanged to the preview view's metering point factory, so they are in that view's
 * coordinate space.
 */
internal class IncodeCameraFocusBlockingAction(private val camera: IncodeCamera<*>, val x: Float, val y: Float) :
    Function0<F_2> {
    override operator fun invoke(): F_2 {
        val point = camera.previewView.meteringPointFactory.b(x, y)
        // metering action on the given point, mode flag 1, duration field set to 0
        val builder = F_2.a_2(point, 1)
        builder.d = 0L
        return F_2(builder)
    }
}
