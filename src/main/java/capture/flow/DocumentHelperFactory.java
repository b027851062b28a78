/*
 * Builds a CaptureDocumentHelper on each get() from a document configuration manager, the capture
 * configuration, a navigator, an analyzer and the remote config. The manager factory's result is
 * passed as is. The other four provider results are cast to the helper's parameter types.
 */
package capture.flow;

import app.core.NavigatorProvider;
import app.http.ConfigurationProvider;
import app.network2.Analyzer;
import app.network2.AnalyzerProvider;
import app.provider.ScopedProvider;
import config.CaptureConfiguration;
import sdk.di.SdkComponentImpl.RemoteConfigProvider;

import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager_Factory;
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig;
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator;
import com.ixsafen.workflow.internal.ui.processor.CaptureDocumentHelper;

public final class DocumentHelperFactory implements ScopedProvider {
    public final DocumentConfigurationManager_Factory managerFactory;
    public final ConfigurationProvider configurationProvider;
    public final NavigatorProvider navigatorProvider;
    public final AnalyzerProvider analyzerProvider;
    public final RemoteConfigProvider remoteConfigProvider;

    public DocumentHelperFactory(DocumentConfigurationManager_Factory managerFactory, ConfigurationProvider configurationProvider, NavigatorProvider navigatorProvider, AnalyzerProvider analyzerProvider, RemoteConfigProvider remoteConfigProvider) {
        this.managerFactory = managerFactory;
        this.configurationProvider = configurationProvider;
        this.navigatorProvider = navigatorProvider;
        this.analyzerProvider = analyzerProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    @Override
    public final Object get() {
        // All five providers are invoked in argument order on every call, so each helper receives
        // whatever those providers return at that moment.
        return new CaptureDocumentHelper(this.managerFactory.get(), (CaptureConfiguration) this.configurationProvider.get(), (Navigator) this.navigatorProvider.get(), (Analyzer) this.analyzerProvider.get(), (IxsafenRemoteConfig) this.remoteConfigProvider.get());
    }
}
