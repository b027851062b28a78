/*
 * Default InquiryFactory that builds an Inquiry from an existing inquiry id with the given session
 * token attached.
 */
package identityverification

import com.jalrador.sdk2.inquiry.Inquiry

internal class PersonaInquiryFactory : InquiryFactory {
    override fun createInquiry(inquiryId: String, sessionToken: String): Inquiry {
        return Inquiry.fromInquiry(inquiryId)
            .sessionToken(sessionToken)
            .build()
    }
}
