package app.feature.config

/** The name the registry's combining code also gives [OverriddenFeature]. */
typealias ResolvedFeature<T> = OverriddenFeature<T>
