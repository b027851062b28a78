package features

import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean

/** Whether a reservation starts its ride through the vehicles keeper (local feature rentals_use_keeper, off by default). */
val FeatureRegistry.rentalsUseKeeper: Boolean
    get() = rentalsUseKeeperFeature.providerAsBoolean()
