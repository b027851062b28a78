/*
 * Strategy that passes only the resume token to PostResumeHandler.
 */
package io.primer.android.payments.core.resume.domain.handler

import io.primer.android.payments.core.create.domain.model.PaymentDecision

internal class ManualPaymentResumeHandlerStrategy(
    private val postResumeHandler: PostResumeHandler,
) : PaymentResumeHandlerStrategy {

    /**
     * paymentId is ignored because the post-resume handler accepts only the token.
     */
    override suspend fun handle(resumeToken: String, paymentId: String?): Result<PaymentDecision> =
        postResumeHandler.handlePostResume(resumeToken)
}
