package io.bratavo.mapbox

/**
 * Where the map web services (directions, geocoding) are: the system property `voi.mapbox.url`,
 * else the environment variable `VOI_MAPBOX_URL`, else the map provider's own host.
 */
object MapboxEndpoint {
    const val PROPERTY = "voi.mapbox.url"
    const val ENVIRONMENT_VARIABLE = "VOI_MAPBOX_URL"
    const val DEFAULT_URL = "https://api.mapbox.com/"

    fun baseUrl(): String {
        val url = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }
            ?: System.getenv(ENVIRONMENT_VARIABLE)?.takeIf { it.isNotBlank() }
            ?: DEFAULT_URL
        // Retrofit needs the base URL to end with a slash.
        return if (url.endsWith("/")) url else "$url/"
    }
}
