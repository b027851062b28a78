/*
 * Applies fetched occupancy to one feature while the extractor updates features. It copies the
 * used count and capacity into the properties and switches parking-spot types between their normal
 * and overcrowded variants. It then rewrites the feature JSON in place and replaces the mapped
 * Area in the map that AreasPuller publishes afterwards. Ids without an occupancy entry are left
 * untouched and return false.
 */
package app.geo

import com.google.gson.JsonObject
import io.bratavo.voi.backend.ApiFeatureProperties

internal class OccupancyMerger(
    private val owner: AreasPuller,
    private val occupancy: Map<String, ParkingOccupancy>,
    private val merged: LinkedHashMap<String, Area>,
) {
    fun merge(id: String, json: JsonObject, properties: ApiFeatureProperties): Boolean {
        val occupancyEntry = occupancy[id] ?: return false
        val withOccupancy = properties.copy(
            parkingOccupancy = occupancyEntry.used,
            parkingCapacity = occupancyEntry.capacity
        )
        // Example: a PARKING_SPOT that is now overcrowded becomes PARKING_SPOT_OVERCROWDED. A type
        // that already matches its crowding, or any other type, yields null, and the type is kept.
        val retyped = when (withOccupancy.type) {
            ZoneType.GREAT_PARKING_SPOT.value() ->
                withOccupancy.takeIf { it.isOverCrowded }
                    ?.copy(type = ZoneType.GREAT_PARKING_SPOT_OVERCROWDED.value())

            ZoneType.GREAT_PARKING_SPOT_OVERCROWDED.value() ->
                withOccupancy.takeIf { !it.isOverCrowded }
                    ?.copy(type = ZoneType.GREAT_PARKING_SPOT.value())

            ZoneType.PARKING_SPOT.value() ->
                withOccupancy.takeIf { it.isOverCrowded }
                    ?.copy(type = ZoneType.PARKING_SPOT_OVERCROWDED.value())

            ZoneType.PARKING_SPOT_OVERCROWDED.value() ->
                withOccupancy.takeIf { !it.isOverCrowded }
                    ?.copy(type = ZoneType.PARKING_SPOT.value())

            else -> null
        }
        val finalProps = retyped ?: withOccupancy
        val tree = owner.gson.toJsonTree(finalProps).asJsonObject
        // Keys are copied to a list before removal so the set is not modified while iterating.
        // Clearing first makes the JSON match finalProps exactly, with no leftover keys.
        json.keySet().toList().forEach { json.remove(it) }
        tree.entrySet().forEach { (k, v) -> json.add(k, v) }
        // If the mapper returns null, the previous Area stays in the map, yet true is still
        // returned.
        owner.featureMapper.mapFeature(id, finalProps)?.let { merged[id] = it }
        return true
    }
}
