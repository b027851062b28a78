package app.zonearea.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity for a zone area. The [geoJSON] column stores the area's GeoJSON as text.
 */
@Entity(
        tableName = "ZoneAreas",
)
/**
 * Rows are keyed by id, so inserting a repeated id overwrites the stored row.
 */
data class AreaEntity(
        @PrimaryKey val id: Int,
        val geoJSON: String,
)
