/*
 * Creates ResultMapper objects by combining the six values passed to create with seven services
 * drawn from the address lookup controller's providers.
 */
package app.inquiry.di;

import app.location.LocationInfo;

public final class InquiryFactory implements ResultMapper.Factory {
    public final AddressLookupController dependencies;

    public InquiryFactory(AddressLookupController addressLookupController) {
        this.dependencies = addressLookupController;
    }

    /**
     * The seven providers are read on every create call, not in the constructor, and their values
     * follow the six passed-through values in the ResultMapper constructor's order.
     */
    @Override // app.inquiry.di.ResultMapper.Factory
    public final ResultMapper create(String templateId, String inquiryId, String sessionToken, RideUiState rideUiState, LocationInfo locationInfo, boolean isDebugBuild) {
        return new ResultMapper(templateId, inquiryId, sessionToken, rideUiState, locationInfo, isDebugBuild, this.dependencies.inquiryNetworkServiceProvider.get(), this.dependencies.resultsStoreProvider.get(), this.dependencies.sandboxFlagsProvider.get(), this.dependencies.reviewRepositoryProvider.get(), this.dependencies.tokenStoreProvider.get(), this.dependencies.inquiryThemeProvider.get(), this.dependencies.inquiryNetworkClientProvider.get());
    }
}
