package app.navigation2

/** Checks whether the internet is reachable. */
interface InternetChecker {
    /**
     * Suspends; the answer reflects only the moment of the check.
     */
    suspend fun isInternetAvailable(): Boolean
}
