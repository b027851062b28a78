/*
 * Holds seven Provider2 references for government ID steps without resolving any of them. The
 * constructor only stores the references, so each consumer decides when get() runs and how often.
 */
package app.inquiry.di;

import app.analytics.MediaJob;
import app.coroutines.AccessKey;
import app.di2.Provider2;
import inquiry.providers.InquiryNetworkService;
import app.sandbox.SandboxFlags;
import app.session.PresenterHolder;
import app.tokens.TokenStore;

import com.jalrador.sdk2.inquiry.internal.network.NetworkClient;

public final class GovernmentIdDependencies {
    /**
     * The type parameters, not the field names, tell what each provider yields; for example,
     * sessionProvider yields SandboxFlags and preferencesProvider yields PresenterHolder.
     */
    public final Provider2<InquiryNetworkService> clientProvider;
    public final Provider2<PresenterHolder> preferencesProvider;
    public final Provider2<SandboxFlags> sessionProvider;
    public final Provider2<MediaJob> mjProvider;
    public final Provider2<TokenStore> tkProvider;
    public final Provider2<AccessKey> akProvider;
    /**
     * The only entry yielding a NetworkClient, the same type that the worker factories in this
     * package resolve.
     */
    public final Provider2<NetworkClient> networkClientProvider;
    public GovernmentIdDependencies(Provider2<InquiryNetworkService> clientProvider, Provider2<PresenterHolder> preferencesProvider, Provider2<SandboxFlags> sessionProvider, Provider2<MediaJob> mjProvider, Provider2<TokenStore> tkProvider, Provider2<AccessKey> akProvider, Provider2<NetworkClient> networkClientProvider) {
        this.clientProvider = clientProvider;
        this.preferencesProvider = preferencesProvider;
        this.sessionProvider = sessionProvider;
        this.mjProvider = mjProvider;
        this.tkProvider = tkProvider;
        this.akProvider = akProvider;
        this.networkClientProvider = networkClientProvider;
    }
}
