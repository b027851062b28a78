/*
 * Runs the step with the repository's riderApi, the given token and the userId, and returns
 * whatever the step produces.
 */
package app.backend.apicall

import io.bratavo.voi.backend.RiderBackendRepository

class ProceedApiCallTwo(
    private val step: ApiOrSelfieStepFunction3,
    private val repository: RiderBackendRepository,
    private val token: String,
    private val userId: String
) {
    suspend operator fun invoke(): Any? =
        step.invoke(repository.riderApi, token, userId)
}
