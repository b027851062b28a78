/*
 * Holds a single shared value: the horizontal view-angle threshold of 60 separating narrow from
 * wide.
 */
package com.telrofen.camera

object CameraConstants {
    const val CAMERA_HORIZONTAL_VIEW_ANGLE_NARROW_WIDE_THRESHOLD: Int = 60
}
