package identityverification

import com.jalrador.sdk2.inquiry.Inquiry

// Builds the Persona SDK inquiry for a given inquiry id and session token.
interface InquiryFactory {
    fun createInquiry(inquiryId: String, sessionToken: String): Inquiry
}
