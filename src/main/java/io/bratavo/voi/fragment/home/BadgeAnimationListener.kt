/*
 * Moves the selected-cluster badge during an animation: each frame sets both the badge circle and
 * its text to x 15 and y equal to the animated float, keeping them aligned. Does nothing while no
 * style is loaded.
 */
package io.bratavo.voi.fragment.home

import android.animation.ValueAnimator

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleTranslate
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textTranslate

class BadgeAnimationListener(private val mapboxMap: MapboxMap) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val offsets = arrayOf(15f, animation.animatedValue as Float)

        mapboxMap.style?.getLayer(SELECTED_BADGE_BACKGROUND_LAYER_ID)?.setProperties(
            circleTranslate(offsets))

        mapboxMap.style?.getLayer(SELECTED_BADGE_TEXT_LAYER_ID)?.setProperties(
            textTranslate(offsets))
    }
}
