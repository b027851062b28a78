package io.bratavo.voi.backend

/** The name other versions of the backend client give [VoiBackendApi]. */
typealias RiderApi = VoiBackendApi
