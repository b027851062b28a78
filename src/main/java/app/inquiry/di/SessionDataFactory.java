/*
 * Creates a CreateInquirySessionWorker for each token and session wrapper, adding a NetworkClient
 * fetched at create() time from the Provider2 held in the SessionFactoryDependencies delegate
 * field.
 */
package app.inquiry.di;

import app.di2.Provider2;
import app.workers.SessionFactoryDependencies;

import com.jalrador.sdk2.inquiry.internal.network.NetworkClient;
import com.jalrador.sdk2.inquiry.network.dto.InquirySessionDataWrapper;

public final class SessionDataFactory implements CreateInquirySessionWorker.Factory {
    public final SessionFactoryDependencies networkClientProvider;
    public SessionDataFactory(SessionFactoryDependencies networkClientProvider) {
        this.networkClientProvider = networkClientProvider;
    }
    @Override
    public final CreateInquirySessionWorker create(String token, InquirySessionDataWrapper session) {
        // Both casts must succeed, so delegate has to be a Provider2 that yields a NetworkClient.
        NetworkClient client = (NetworkClient) ((Provider2) networkClientProvider.delegate).get();
        CreateInquirySessionWorker worker = new CreateInquirySessionWorker(token, session, client);
        return worker;
    }
}
