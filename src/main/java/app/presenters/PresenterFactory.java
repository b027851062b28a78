/*
 * Factory that, on each get, pulls a view model from its provider and wraps it in a new
 * AssessmentDecision.
 */
package app.presenters;

import app.di2.Factory;
import app.di2.Provider2;

public final class PresenterFactory implements Factory {
    public final Provider2<EditUserProfileViewModel> delegate;

    public PresenterFactory(Provider2<EditUserProfileViewModel> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        EditUserProfileViewModel vm = delegate.get();
        return new ErrorReason.AssessmentDecision(vm);
    }
}
