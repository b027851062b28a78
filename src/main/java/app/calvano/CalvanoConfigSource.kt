package app.calvano

/**
 * Where the parking photo's vehicle detection takes its settings (CalvanoConfigProvider), written
 * from its callers (CalvanoConfigProvider, CameraViewModel's calvanoConfigFetcher).
 */
interface CalvanoConfigSource {
    fun loadConfig(): CalvanoConfig
}
