package io.bratavo.voi.backend

/**
 * Where the rider backend is: the system property `voi.backend.url`, else the environment variable
 * `VOI_BACKEND_URL`, else the backend on this machine.
 */
object BackendEndpoint {
    const val PROPERTY = "voi.backend.url"
    const val ENVIRONMENT_VARIABLE = "VOI_BACKEND_URL"
    const val DEFAULT_URL = "http://localhost:8480/"

    fun baseUrl(): String {
        val url = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }
            ?: System.getenv(ENVIRONMENT_VARIABLE)?.takeIf { it.isNotBlank() }
            ?: DEFAULT_URL
        // Retrofit needs the base URL to end with a slash.
        return if (url.endsWith("/")) url else "$url/"
    }
}
