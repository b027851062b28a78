package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase

/**
 * Turns the backend's response models into the app's domain values (VoiRiderDataMapper's
 * mapResponse and resolveAll).
 */
interface ApiModelMapper {
    suspend fun mapResponse(response: ApiModelBase): Any?

    suspend fun resolveAll(list: List<*>): List<*>
}
