package app.features

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.flow3.CombinedLiveData
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import map.geo.MapFeatureSource

class MergedFeatureSource(
    first: MapFeatureSource,
    second: MapFeatureSource,
) : MapFeatureSource {

    /**
     * Each combined pair of collections is mapped to one merged collection.
     */
    private val featuresLiveData = CombinedLiveData(
        first.features(),
        second.features(),
        distinct = true,
    ).map(::mergeMapFeatures)

    override fun features(): LiveData<FeatureCollection> {
        return featuresLiveData
    }

    /**
     * Merges the Point features of both data sets into one collection.
     * Features of the second data set that equal a feature of the first one are skipped.
     */
    private fun mergeMapFeatures(input: Pair<FeatureCollection, FeatureCollection>): FeatureCollection {

        val (firstDataSet, secondDataSet) = input

        // This will be the merged data set
        val allMapFeatures = mutableListOf<Feature>()

        // Filter to make sure only Points are merged.
        val firstMapFeatures = firstDataSet.features()
            ?.filterNotNull()
            ?.filter { it.geometry() is Point }
            .orEmpty()
            .also { allMapFeatures.addAll(it) }

        // Duplicates are checked only against the first set's points, so a second-set feature
        // equal to a first-set point is dropped. Duplicates inside the second set are kept. For
        // example, first A,B and second B,C,C give A,B,C,C.
        secondDataSet.features()
            ?.filterNotNull()
            ?.filterNot { feature2nd ->

                val overlappingWithFirst = firstMapFeatures.any { feature1st ->
                    feature2nd == feature1st
                }
                overlappingWithFirst
            }?.filter {
                // Only merge Points
                it.geometry() is Point
            }.orEmpty()
            .also { allMapFeatures.addAll(it) }

        // Order: the first set's points, then the second set's remaining points.
        return FeatureCollection.fromFeatures(allMapFeatures)
    }
}
