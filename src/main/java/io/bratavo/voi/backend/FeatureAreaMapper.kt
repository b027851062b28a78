package io.bratavo.voi.backend

import app.geo.Area

/** Turns the properties of one GeoJSON area feature into an [Area] (VoiRiderDataMapper). */
interface FeatureAreaMapper {
    /** The area [areaId] with [apiFeatureProperties], or null where they can't be mapped. */
    fun mapFeature(areaId: String, apiFeatureProperties: ApiFeatureProperties): Area?
}
