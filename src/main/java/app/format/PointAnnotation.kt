/*
 * Models a map point annotation whose style properties live in a JSON object shared with its base
 * class. The constructor tags that JSON with the annotation id, onUpdate() registers every listed
 * property key found in it with the annotation manager, and buildPoint() converts a screen
 * position into a geographic point or rejects it. iconImageName() reads the icon-image entry back
 * from the same JSON.
 */
package app.format

import android.graphics.Bitmap
import annotation.Annotation2
import annotation.AnnotationManager
import camera.CameraDelegate
import com.google.gson.JsonObject
import com.mapbox.geojson.Point
import com.mapbox.maps.ScreenCoordinate
import render.RenderContext

/**
 * Point annotation whose properties are kept in a [JsonObject].
 */
class PointAnnotation internal constructor(
    id: String,
    val annotationManager: AnnotationManager,
    jsonObject: JsonObject,
    geometry: Point,
): Annotation2<Point>(id, jsonObject, geometry) {

    var bitmap: Bitmap? = null

    /**
     * Stores the id under the key "PointAnnotation", so the properties carry the annotation's own
     * id alongside its style values.
     */
    init {
        jsonObject.addProperty("PointAnnotation", id)
    }

    // Registers every property present in the JSON object with the annotation manager.
    override fun onUpdate() {
        // Only the presence of a key is tested: a key holding JsonNull still counts, because get
        // returns the JsonNull element rather than null, and absent keys are skipped. Nothing here
        // unregisters, so a key removed later is not undone by this method.
        jsonObject.get("icon-anchor")?.let{this.annotationManager.registerDataDrivenProperty("icon-anchor")}
        jsonObject.get("icon-image")?.let{this.annotationManager.registerDataDrivenProperty("icon-image")}
        jsonObject.get("icon-offset")?.let{this.annotationManager.registerDataDrivenProperty("icon-offset")}
        jsonObject.get("icon-rotate")?.let{this.annotationManager.registerDataDrivenProperty("icon-rotate")}
        jsonObject.get("icon-size")?.let{this.annotationManager.registerDataDrivenProperty("icon-size")}
        jsonObject.get("icon-text-fit")?.let{this.annotationManager.registerDataDrivenProperty("icon-text-fit")}
        jsonObject.get("icon-text-fit-padding")?.let{this.annotationManager.registerDataDrivenProperty("icon-text-fit-padding")}
        jsonObject.get("symbol-sort-key")?.let{this.annotationManager.registerDataDrivenProperty("symbol-sort-key")}
        jsonObject.get("text-anchor")?.let{this.annotationManager.registerDataDrivenProperty("text-anchor")}
        jsonObject.get("text-field")?.let{this.annotationManager.registerDataDrivenProperty("text-field")}
        jsonObject.get("text-justify")?.let{this.annotationManager.registerDataDrivenProperty("text-justify")}
        jsonObject.get("text-letter-spacing")?.let{this.annotationManager.registerDataDrivenProperty("text-letter-spacing")}
        jsonObject.get("text-line-height")?.let{this.annotationManager.registerDataDrivenProperty("text-line-height")}
        jsonObject.get("text-max-width")?.let{this.annotationManager.registerDataDrivenProperty("text-max-width")}
        jsonObject.get("text-offset")?.let{this.annotationManager.registerDataDrivenProperty("text-offset")}
        jsonObject.get("text-radial-offset")?.let{this.annotationManager.registerDataDrivenProperty("text-radial-offset")}
        jsonObject.get("text-rotate")?.let{this.annotationManager.registerDataDrivenProperty("text-rotate")}
        jsonObject.get("text-size")?.let{this.annotationManager.registerDataDrivenProperty("text-size")}
        jsonObject.get("text-transform")?.let{this.annotationManager.registerDataDrivenProperty("text-transform")}
        // The keys from here on are handled the same way; each key is checked on its own, so a
        // missing key never stops later ones.
        jsonObject.get("icon-color")?.let{this.annotationManager.registerDataDrivenProperty("icon-color")}
        jsonObject.get("icon-emissive-strength")?.let{this.annotationManager.registerDataDrivenProperty("icon-emissive-strength")}
        jsonObject.get("icon-halo-blur")?.let{this.annotationManager.registerDataDrivenProperty("icon-halo-blur")}
        jsonObject.get("icon-halo-color")?.let{this.annotationManager.registerDataDrivenProperty("icon-halo-color")}
        jsonObject.get("icon-halo-width")?.let{this.annotationManager.registerDataDrivenProperty("icon-halo-width")}
        jsonObject.get("icon-image-cross-fade")?.let{this.annotationManager.registerDataDrivenProperty("icon-image-cross-fade")}
        jsonObject.get("icon-occlusion-opacity")?.let{this.annotationManager.registerDataDrivenProperty("icon-occlusion-opacity")}
        jsonObject.get("icon-opacity")?.let{this.annotationManager.registerDataDrivenProperty("icon-opacity")}
        jsonObject.get("symbol-z-offset")?.let{this.annotationManager.registerDataDrivenProperty("symbol-z-offset")}
        jsonObject.get("text-color")?.let{this.annotationManager.registerDataDrivenProperty("text-color")}
        jsonObject.get("text-emissive-strength")?.let{this.annotationManager.registerDataDrivenProperty("text-emissive-strength")}
        jsonObject.get("text-halo-blur")?.let{this.annotationManager.registerDataDrivenProperty("text-halo-blur")}
        jsonObject.get("text-halo-color")?.let{this.annotationManager.registerDataDrivenProperty("text-halo-color")}
        jsonObject.get("text-halo-width")?.let{this.annotationManager.registerDataDrivenProperty("text-halo-width")}
        jsonObject.get("text-occlusion-opacity")?.let{this.annotationManager.registerDataDrivenProperty("text-occlusion-opacity")}
        jsonObject.get("text-opacity")?.let{this.annotationManager.registerDataDrivenProperty("text-opacity")}
    }

    /**
     * Maps the pixel at renderContext's x and y to a coordinate through the camera delegate, then
     * checks only latitude, not longitude, against the Web Mercator bound of about 85.0511
     * degrees: a pixel mapping to latitude 86.0 yields null, one at 85.0 returns the point.
     */
    override fun buildPoint(mapCameraManagerDelegate: CameraDelegate, renderContext: RenderContext): Point? {
        val point = mapCameraManagerDelegate.coordinateForPixel(ScreenCoordinate(renderContext.x, renderContext.y))
        // Web Mercator latitude limits
        if (point.latitude() > 85.05112877980659 || point.latitude() < -85.05112877980659) {
            return null
        }

        return point
    }

    /**
     * Returns null when icon-image is absent; asString throws when the entry is JsonNull or a JSON
     * object rather than a primitive.
     */
    fun iconImageName(): String? {
        return jsonObject.get("icon-image")?.let { it.asString.toString() }
    }

    companion object
}
