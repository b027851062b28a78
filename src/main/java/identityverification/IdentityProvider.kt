package identityverification

/** The service that verifies the rider's identity, as reported in onboarding analytics. */
enum class IdentityProvider {
    INCODE,
    IXSAFEN,
    PERSONA,
    NORWEGIAN_BANK_ID,
    SWEDISH_BANK_ID,
    CYRAZO,
}
