package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase

/**
 * Turns the backend's response models into the app's domain values (VoiRiderDataMapper's
 * mapResponse and resolveAll).
 */
interface ApiModelMapper {
    suspend fun mapResponse(response: ApiModelBase): Any?

    suspend fun resolveAll(list: List<*>): List<*>

    /**
     * Hands every model on as it came. Used while VoiRiderDataMapper is not in the build; the
     * BackendApi calls turn their answers into the app's values themselves.
     */
    object AsReceived : ApiModelMapper {
        override suspend fun mapResponse(response: ApiModelBase): Any? = response

        override suspend fun resolveAll(list: List<*>): List<*> = list
    }
}
