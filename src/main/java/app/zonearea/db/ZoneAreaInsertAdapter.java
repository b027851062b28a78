/*
 * Binds AreaEntity rows into Room's insert statement for the ZoneAreas table.
 */
package app.zonearea.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

public final class ZoneAreaInsertAdapter extends EntityInsertAdapter<AreaEntity> {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, AreaEntity entity) {
        AreaEntity areaEntity = entity;
        // Ids are bound to parameter 1 and geoJSON to parameter 2, matching the column order in
        // createQuery.
        statement.bindLong(1, areaEntity.getId());
        String geoJson = areaEntity.getGeoJSON();
        if (geoJson == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, geoJson);
        }
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, letting the AUTOINCREMENT key assign a new id, and OR
        // ABORT stops the statement when a row conflicts.
        return "INSERT OR ABORT INTO `ZoneAreas` (`id`,`geoJSON`) VALUES (nullif(?, 0),?)";
    }
}
