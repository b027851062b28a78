package identityverification;

import io.bratavo.voi.identityVerification.IdentityVerificationFragment;

/**
 * Implementers receive the IdentityVerificationFragment instance through injectIdentityVerificationFragment.
 */
public interface IdentityVerificationCallback {
    void injectIdentityVerificationFragment(IdentityVerificationFragment identityVerificationFragment);
}
