/*
 * Callback interface whose only method receives an OffboardingFragment.
 */
package app.lambdas;

import io.bratavo.voi.feedback.endride.OffboardingFragment;

public interface OffboardingCallback {
    void onOffboardingEvent(OffboardingFragment offboardingFragment);
}
