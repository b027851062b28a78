/*
 * Builds SelfiePresenter instances from four providers. create stores the repository, consent
 * detector, recognition manager and view providers, and get or getPresenter pulls one value from
 * each and passes them to newInstance. newInstance can also be called directly with ready objects.
 * Each get asks every provider again, so whether dependencies are shared between presenters is up
 * to the providers.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import app.di2.Factory;
import app.di2.Provider2;

import com.telrofen.welcome_sdk.commons.RecogManager;
import com.telrofen.welcome_sdk.commons.detection.consent.ConsentDetector;
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository;

public final class SelfiePresenter_Factory implements Factory {
    private static int sState;
    private static int sStateSeed = 1;
    private final Provider2<ConsentDetector> consentProvider;
    private final Provider2<RecogManager> recogManagerProvider;
    private final Provider2<IncodeWelcomeRepository> repositoryProvider;
    private final Provider2<SelfieContract.View> viewProvider;

    /**
     * The parameter order repository, consent detector, recognition manager, view must match
     * create and the SelfiePresenter constructor.
     */
    private SelfiePresenter_Factory(Provider2<IncodeWelcomeRepository> repositoryProvider, Provider2<ConsentDetector> consentProvider, Provider2<RecogManager> recogManagerProvider, Provider2<SelfieContract.View> viewProvider) {
        this.repositoryProvider = repositoryProvider;
        this.consentProvider = consentProvider;
        this.recogManagerProvider = recogManagerProvider;
        this.viewProvider = viewProvider;
    }

    @Override // app.di2.Factory
    public Object get() {
        sState = (sStateSeed + 105) % 128;
        SelfiePresenter presenter = getPresenter();
        int i = sState + 121;
        sStateSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return presenter;
    }

    public static SelfiePresenter_Factory create(Provider2<IncodeWelcomeRepository> repositoryProvider, Provider2<ConsentDetector> consentProvider, Provider2<RecogManager> recogManagerProvider, Provider2<SelfieContract.View> viewProvider) {
        SelfiePresenter_Factory selfiePresenter_Factory = new SelfiePresenter_Factory(repositoryProvider, consentProvider, recogManagerProvider, viewProvider);
        sStateSeed = (sState + 91) % 128;
        return selfiePresenter_Factory;
    }

    /**
     * Calls the SelfiePresenter constructor directly with the four dependencies in the same order.
     */
    public static SelfiePresenter newInstance(IncodeWelcomeRepository repository, ConsentDetector consentDetector, RecogManager recogManager, SelfieContract.View view) {
        SelfiePresenter selfiePresenter = new SelfiePresenter(repository, consentDetector, recogManager, view);
        sState = (sStateSeed + 95) % 128;
        return selfiePresenter;
    }

    public SelfiePresenter getPresenter() {
        sState = (sStateSeed + 115) % 128;
        // Java evaluates the arguments left to right, so the providers are read in the order
        // repository, consent detector, recognition manager, view. A provider that throws stops
        // the presenter from being built, and the providers after it are not read.
        SelfiePresenter newInstance = newInstance(this.repositoryProvider.get(), this.consentProvider.get(), this.recogManagerProvider.get(), this.viewProvider.get());
        int i = sState + 113;
        sStateSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return newInstance;
    }
}
