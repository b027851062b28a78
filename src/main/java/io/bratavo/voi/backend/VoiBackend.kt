package io.bratavo.voi.backend

/** The name other versions of the app's screens give the backend client's interface, [BackendApi]. */
typealias VoiBackend = BackendApi
