/*
 * Builds the selfie screen component. A caller passes the repository component to Builder, and
 * build checks that it was set before returning a new SelfieComponentImpl. The implementation
 * keeps no reference to that component. Builder is reached only through the static builder()
 * method.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import util.check.Preconditions2;

import com.telrofen.welcome_sdk.commons.components.IncodeWelcomeRepositoryComponent;

import java.util.Objects;

public final class DaggerSelfieComponent {
    private static int indexSeed = 1;
    private static int nextIndex;

    /**
     * The class is never instantiated; builder() is its entry point.
     */
    private DaggerSelfieComponent() {
    }

    public static Builder builder() {
        Builder builder = new Builder();
        int next = indexSeed + 19;
        nextIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return builder;
    }

    public static final class SelfieComponentImpl implements SelfieComponent {
        private static int sIndex;
        private static int sIndexSeed = 1;
        private final SelfieComponentImpl self = this;

        @Override
        public void inject(SelfieActivity selfieActivity) {
            int next = sIndexSeed + 47;
            sIndex = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
        }
    }

    public static final class Builder {
        private static int sIndex = 1;
        private static int sIndexSeed;
        /**
         * Null until incodeWelcomeRepositoryComponent is called, and build requires it to be set
         * by then.
         */
        private IncodeWelcomeRepositoryComponent repositoryComponent;

        /**
         * Rejects null at once with NullPointerException; calling it twice keeps the last value.
         */
        public Builder incodeWelcomeRepositoryComponent(IncodeWelcomeRepositoryComponent repositoryComponent) {
            sIndexSeed = (sIndex + 51) % 128;
            this.repositoryComponent = Objects.requireNonNull(repositoryComponent);
            sIndexSeed = (sIndex + 49) % 128;
            return this;
        }

        public SelfieComponent build() {
            // Fails when the repository component was never supplied, so build must come after
            // incodeWelcomeRepositoryComponent.
            Preconditions2.checkBuilderRequirement(IncodeWelcomeRepositoryComponent.class, this.repositoryComponent);
            SelfieComponentImpl selfieComponentImpl = new SelfieComponentImpl();
            sIndex = (sIndexSeed + 87) % 128;
            return selfieComponentImpl;
        }

        @Deprecated
        public Builder selfiePresenterModule(SelfiePresenterModule selfiePresenterModule) {
            int next = sIndexSeed + 35;
            sIndex = next % 128;
            if (next % 2 == 0) {
                Objects.requireNonNull(selfiePresenterModule);
                throw null;
            }
            Objects.requireNonNull(selfiePresenterModule);
            return this;
        }
    }
}
