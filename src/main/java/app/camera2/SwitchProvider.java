/*
 * Serves four separate bindings through one class: the int id fixed at construction picks the
 * branch that get runs, and dependency is cast to whatever type that branch expects.
 */
package app.camera2;

import kotlinx.coroutines.flow.MutableSharedFlow;

import app.di2.Factory;
import app.di2.Provider;
import contracts.ContractHolder;
import contracts.ContractLauncher;
import installations.InstallationsService;
import perf.PerfProvider;
import util.Preconditions;
import integrity.model.WebViewAdapter;

public final class SwitchProvider implements Factory {
    public final int id;
    public final Object dependency;

    public SwitchProvider(Object obj, int i) {
        this.id = i;
        this.dependency = obj;
    }

    // The id selects which value is produced from the held dependency.
    @Override // app.di2.Factory
    public final Object get() {
        switch (this.id) {
            case 0:
                // Id 0: dependency must be a Provider, and its value becomes the flow of a new
                // AnalyticsFeatureStateManager on every call.
                MutableSharedFlow remoteOperationFlow = (MutableSharedFlow) ((Provider) this.dependency).get();
                return new AnalyticsFeatureStateManager(remoteOperationFlow);
            case 1:
                // Ids 1 and 2 each return a ContractLauncher read from a field of the dependency,
                // passed through Preconditions.checkNotNullFromProvides before it is returned.
                ContractLauncher delegateFactory = (ContractLauncher) ((WebViewAdapter) this.dependency).delegate;
                Preconditions.checkNotNullFromProvides(delegateFactory);
                return delegateFactory;
            case 2:
                ContractLauncher pushNotificationsContract = ((ContractHolder) this.dependency).contractLauncher;
                Preconditions.checkNotNullFromProvides(pushNotificationsContract);
                return pushNotificationsContract;
            // Every id other than 0, 1 or 2 lands here, so a wrong id surfaces as a
            // ClassCastException on the PerfProvider cast unless dependency happens to be one.
            default:
                InstallationsService installationsService = (InstallationsService) ((PerfProvider) this.dependency).installations;
                Preconditions.checkNotNull(installationsService, "Cannot return null from a non-@Nullable @Provides method");
                return installationsService;
        }
    }
}
