// A stand-in for the map SDK's annotation plugin (not served): it hands out point annotation
// managers, which keep the annotations the code creates (nothing is drawn).
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager

enum class AnnotationType {
    PointAnnotation,
}

class AnnotationPlugin internal constructor() {
    val managers = ArrayList<PointAnnotationManager>()

    fun createAnnotationManager(type: AnnotationType): PointAnnotationManager =
        PointAnnotationManager().also { managers.add(it) }
}
