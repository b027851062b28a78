/*
 * Holds one GeoJSON feature collection in LiveData, fills it from raw GeoJSON and rewrites the
 * properties of chosen features. extractFeatures parses on the injected context, then publishes
 * under the mutex. updateFeatures reads the current value under the same mutex, copies each
 * feature whose id is in the code set, lets the caller's updater decide whether the copy changed,
 * and publishes a new collection only if at least one did. Missing ids and property parse failures
 * go to the callback instead of being thrown. extractFeatureAt runs an AreasUnderPointQuery on the
 * same context and returns its result as a set.
 */
package app.features

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import map.geo.GeoPoint
import map.geo.MapFeatureSource
import app.helpers.orFalse
import io.bratavo.geo.FeaturesExtractor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class GeoFeatureRepository(
    private val context: CoroutineContext
): FeaturesExtractor, MapFeatureSource {

    private val features = MutableLiveData<FeatureCollection>()
    private val gson = Gson()
    private val mutex: Mutex = Mutex()

    override fun features(): LiveData<FeatureCollection> {
        return features
    }

    override suspend fun extractFeatures(
        featuresList: ArrayList<GeoJsonFeature>,
        callback: (FeaturesExtractor.FeaturesExtractorException) -> Unit
    ) {
        try {
            // Any bad geoJson string makes Feature.fromJson throw into the catch below, so the
            // stored collection is replaced all-or-nothing.
            val feature = withContext(context) {
                FeatureCollection.fromFeatures(featuresList.map { Feature.fromJson(it.geoJson) })
            } ?: return

            // Taking the lock keeps this publish from landing between the read and the write in
            // updateFeatures.
            mutex.lock()
            try {
                features.setValue(feature)
            } finally {
                mutex.unlock()
            }
        } catch (exception: Exception) {
            callback.invoke(
                FeaturesExtractor.FeaturesExtractorException.InvalidFeaturesCollection(exception)
            )
        }
    }

    override suspend fun <T> updateFeatures(
        codes: Set<String>,
        cls: Class<T>,
        updater: suspend (String, JsonObject, T) -> Boolean,
        callback: (FeaturesExtractor.FeaturesExtractorException) -> Unit
    ) {

        // The whole read-modify-write stays under the lock, so a parallel extractFeatures cannot
        // replace the collection while edited copies are being built.
        mutex.lock()
        try {
            // The local name shadows the field, which is why the publish below uses this.features.
            // A null value or a null list leaves everything unchanged, and the finally still
            // unlocks.
            val feature = features.value ?: return
            val features = feature.features() ?: return

            val changedFeatures = ArrayList<Pair<Int, Feature>>()
            var modified = false

            for ((index, item) in features.withIndex()) {
                if (item.id() !in codes) continue

                // The JSON round trip gives the updater a separate object to edit, so features
                // whose updater returns false stay exactly as published.
                val cp: Feature = Feature.fromJson(item.toJson())

                val changed = parseProperties(
                    feature = cp,
                    cls = cls,
                    updater = updater,
                    callback = callback
                )

                // Example: with codes {"a","c"} over [a,b,c], if the updater returns true only for
                // c, this holds [(2,c')] and the result is [a,b,c'].
                if (changed) changedFeatures.add(index to cp)
                modified = modified || changed
            }

            if (modified) {
                // Replace the changed features by position, keeping the original order
                val data = features.toMutableList()
                for ((index, item) in changedFeatures) {
                    data[index] = item
                }
                val fc = FeatureCollection.fromFeatures(data)

                this.features.setValue(fc)
            }
        } finally {
            mutex.unlock()
        }
    }

    override suspend fun extractFeatureAt(x: GeoPoint): Set<String> {
        return withContext(context) { AreasUnderPointQuery(this@GeoFeatureRepository, x).query().toSet() }
    }

    private suspend fun <T> parseProperties(
        feature: Feature, cls: Class<T>,
        updater: (suspend (String, JsonObject, T) -> Boolean)?,
        callback: ((FeaturesExtractor.FeaturesExtractorException) -> Unit)?
    ): Boolean {
        // A feature without properties counts as unchanged and raises no callback.
        val properties = feature.properties() ?: return false
        val id = feature.id()

        if (id == null) {
            callback?.invoke(
                FeaturesExtractor.FeaturesExtractorException.FeaturePropertiesWithoutId(
                    properties.toString()
                )
            )
            return false
        }
        val features = try {
            gson.fromJson(properties, cls)
        } catch (e: Exception) {
            callback?.invoke(
                FeaturesExtractor.FeaturesExtractorException.FeaturePropertiesParsingException(
                    properties.toString(),
                    e
                )
            )
            null
        }

        // A failed parse lands here as null after the callback has already been told, so it counts
        // as unchanged.
        if (features == null || updater == null) return false
        return updater.invoke(
            id, properties, features
        ).orFalse()
    }
}
