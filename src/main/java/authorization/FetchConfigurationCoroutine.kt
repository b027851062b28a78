package authorization

/**
 * Class to fetch configuration for the current session.
 * */
internal class FetchConfigurationCoroutine(
    private val controller: AuthorizationController
) {

    /**
     * The returned configuration is discarded; only the fetch's side effects matter here.
     */
    suspend fun execute() {
        // Fetch current configuration.
        controller.eventReporter.fetchIdpConfiguration()
    }
}
