package io.bratavo.voi.backend

/** The name older versions of the app's screens give the backend client's interface, [BackendApi]. */
typealias Backend = BackendApi
