package identityverification;

import io.bratavo.voi.identityVerification.IdentityVerificationFragment;

/**
 * Implementers receive the IdentityVerificationFragment instance through bindFragment.
 */
public interface IdentityVerificationCallback {
    void bindFragment(IdentityVerificationFragment identityVerificationFragment);
}
