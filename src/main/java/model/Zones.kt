package model

import com.mapbox.maps.extension.style.expressions.generated.Expression

/** The zone's area types as the map colours them. */
object Zones {
    /** One area type ("area_type" of the area features) and its colour, per filter mode where it differs. */
    data class Area(
        val id: String,
        val color: String,
        val colorByMode: Map<FilterMode, String> = emptyMap(),
    ) {
        fun colorFor(filterMode: FilterMode): Expression = Expression.literal(colorByMode[filterMode] ?: color)
    }

    data class AreaConfig(val areas: List<Area>)
}
