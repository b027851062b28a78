/*
 * Pairs an inquiry id with its session token, the two arguments createInquiry takes.
 */
package identityverification

data class PersonaInquiryToken(
    val inquiryId: String,
    val sessionToken: String,
)
