/*
 * Builds an InquiryStateManager from an initial state and a SavedStateHandle, taking every other
 * constructor argument from the InquiryDependencies given at construction. InstanceFactory entries
 * supply their stored instance, cast to the worker factory type the manager expects. The other
 * providers are asked for a value through get() at the moment create runs, so each call sees
 * whatever those providers return then.
 */
package app.inquiry.ui2;

import app.inquiry.di.CaptureWorker;
import app.inquiry.di.CreateInquirySessionWorker;
import app.inquiry.di.DocumentWorker;
import app.inquiry.di.InquiryConfigWorker;
import app.inquiry.di.InquiryDelegate;
import app.inquiry.di.PermissionWorker;
import app.inquiry.di.RedeemRelaySessionWorker;
import app.inquiry.di.SilentNetworkAuthenticationManager;
import app.inquiry.di.StepEvent;
import app.inquiry.di.UploadWorker;
import app.inquiry.di.AddressSteps;
import app.connection.CaptureUi;
import app.featureflag.FeatureFlagWorker;
import app.wiring.Step;
import app.bridge.ServiceRequest;
import inquiry.steps.actions.ActionHandler;

import androidx.lifecycle.SavedStateHandle;

import com.jalrador.sdk2.inquiry.internal.InquiryFragment$a;
import com.jalrador.sdk2.inquiry.internal.c_2;
import com.jalrador.sdk2.inquiry.selfie.u_2;

import kotlinx.coroutines.CoroutineScope;

public final class InquiryViewModelFactory implements InquiryStateManager.Factory {
    public final InquiryDependencies component;

    public InquiryViewModelFactory(InquiryDependencies provider) {
        this.component = provider;
    }

    @Override
    public final InquiryStateManager create(c_2 initialState, SavedStateHandle savedStateHandleCallback) {
        InquiryDependencies provider = component;
        // Casts are not checked against the wiring, so an entry holding an object of another type
        // makes create fail with ClassCastException. Several pairings differ from what the field
        // names suggest. reviewFactory supplies the FeatureFlagWorker factory, stepsFactory the
        // AddressSteps state, and networkFactory the RedeemRelaySessionWorker factory.
        // webViewProvider supplies the payload of its ServiceRequest source.
        return new InquiryStateManager(initialState, savedStateHandleCallback, (InquiryConfigWorker.Factory) provider.configFactory.instance, (CreateInquirySessionWorker.Factory) provider.sessionFactory.instance, (StepEvent.Factory) provider.stepFactory.instance, (DocumentWorker.Factory) provider.documentFactory.instance, (CaptureWorker.Factory) provider.captureFactory.instance, (UploadWorker.Factory) provider.uploadFactory.instance, (PermissionWorker.Factory) provider.permissionFactory.instance, (RedeemRelaySessionWorker.Factory) provider.networkFactory.instance, (CaptureUi) provider.stateProvider.get(), (u_2) provider.selfieCaptureProvider.get(), (ActionHandler) provider.cameraProvider.get(), (app.action.ActionHandler) provider.apiClientProvider.get(), (Step) provider.resourceProvider.get(), (InquiryFragment$a) ((ServiceRequest) provider.webViewProvider.source).payload, provider.themeProvider.get(), provider.localeProvider.get(), provider.fileStorageProvider.get(), (AddressSteps.AddressStepState) provider.stepsFactory.instance, (FeatureFlagWorker.FeatureFlagWorkerFactory) provider.reviewFactory.instance, provider.sessionStore.get(), provider.eventsLogger.get(), provider.metadataProvider.get(), (SilentNetworkAuthenticationManager) provider.flowStore.get(), (InquiryDelegate) provider.navigationProvider.get(), (CoroutineScope) provider.coroutineScopeProvider.get());
    }
}
