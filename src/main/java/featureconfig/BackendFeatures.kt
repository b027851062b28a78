package featureconfig

/**
 * The settings the backend client reads: networkDelay holds back every response, for QA.
 */
interface BackendFeatures {
    fun networkDelay(): Feature<FeatureValue.Milliseconds>

    fun interface Feature<T> {
        fun value(): T
    }
}
