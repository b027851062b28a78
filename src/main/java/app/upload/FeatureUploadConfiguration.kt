/*
 * Wraps a single RequestFactory; data-class equality and hashing depend on it alone.
 */
package app.upload

internal data class FeatureUploadConfiguration
constructor(val requestFactory: RequestFactory)
