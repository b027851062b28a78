/*
 * Defines six singleton navigation keys as data objects of a sealed NavKey class, so a when over
 * them can be exhaustive. Each key carries the Serializable2 annotation so it can be serialized.
 */
package identityverification

import androidx.navigation3.runtime.NavKey
import serialization.Serializable2

/**
 * Serializable navigation keys for the identity verification providers.
 */
@Serializable2
internal sealed class VerificationProvider : NavKey {
    @Serializable2
    internal data object Ixsafen : VerificationProvider()

    @Serializable2
    internal data object Landing : VerificationProvider()

    @Serializable2
    internal data object Incode : VerificationProvider()

    @Serializable2
    internal data object NorwegianBankId : VerificationProvider()

    @Serializable2
    internal data object Cyrazo : VerificationProvider()

    @Serializable2
    internal data object Persona : VerificationProvider()
}
