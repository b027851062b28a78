/*
 * Declares a single hook, inject, that is handed a HelmetFeedbackFragment.
 */
package app.dispatch4;

import io.bratavo.voi.feedback.helmet.HelmetFeedbackFragment;

public interface HelmetFeedbackInjector {
    void inject(HelmetFeedbackFragment fragment);
}
