package app.feature.config

/** The name the feature config code also gives [UnderlyingFeature]. */
typealias Feature<T> = UnderlyingFeature<T>
