/*
 * Contract for handling a resume from the token alone.
 */
package io.primer.android.payments.core.resume.domain.handler

import io.primer.android.payments.core.create.domain.model.PaymentDecision

internal interface PostResumeHandler {
    suspend fun handlePostResume(resumeToken: String): Result<PaymentDecision>
}
