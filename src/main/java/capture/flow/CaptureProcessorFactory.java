/*
 * Supplies a new d_2 on each get(), built from six injected providers: a navigator, a permissions
 * flow helper, a capture document helper, a supported-documents store, an NFC interactor and the
 * remote config. Every provider is queried again on each call, so whether parts are shared depends
 * on those providers. The factory itself keeps nothing but the provider references.
 */
package capture.flow;

import app.core.NavigatorProvider;
import app.provider.ScopedProvider;

import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig;
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator;
import com.ixsafen.android.sdk.capture.internal.nfc.NfcInteractor;
import com.ixsafen.android.sdk.workflow.internal.workflow.tasks.documentupload.WorkflowSupportedDocumentsStore;
import com.ixsafen.workflow.internal.ui.processor.CaptureDocumentHelper;
import com.ixsafen.workflow.internal.ui.processor.d_2;

import sdk.di.SdkComponentImpl.DocumentsStoreProvider;
import sdk.di.SdkComponentImpl.NfcInteractorProvider;
import sdk.di.SdkComponentImpl.RemoteConfigProvider;

public final class CaptureProcessorFactory implements ScopedProvider {
    public final NavigatorProvider navigatorProvider;
    public final PermissionsFactory permissionsFactory;
    public final DocumentHelperFactory helperProvider;
    public final RemoteConfigProvider configProvider;
    public final DocumentsStoreProvider storeProvider;
    public final NfcInteractorProvider nfcProvider;

    /**
     * The constructor takes the store and NFC providers before the config provider, which differs
     * from the field order, so callers must pass arguments in exactly this order.
     */
    public CaptureProcessorFactory(NavigatorProvider navigatorProvider, PermissionsFactory permissionsFactory, DocumentHelperFactory helperProvider, DocumentsStoreProvider storeProvider, NfcInteractorProvider nfcProvider, RemoteConfigProvider configProvider) {
        this.navigatorProvider = navigatorProvider;
        this.permissionsFactory = permissionsFactory;
        this.helperProvider = helperProvider;
        this.storeProvider = storeProvider;
        this.nfcProvider = nfcProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        // Each provided value is cast to the type d_2 expects; a provider that yields another type
        // fails here with ClassCastException.
        return new d_2((Navigator) this.navigatorProvider.get(), (PermissionsFlowHelper) this.permissionsFactory.get(), (CaptureDocumentHelper) this.helperProvider.get(), (WorkflowSupportedDocumentsStore) this.storeProvider.get(), (NfcInteractor) this.nfcProvider.get(), (IxsafenRemoteConfig) this.configProvider.get());
    }
}
