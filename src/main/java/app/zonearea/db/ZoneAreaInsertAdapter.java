package app.zonearea.db;

import activityscore2.ActivityScoreBase;

import sqldriver.SqlStatement;

public final class ZoneAreaInsertAdapter extends ActivityScoreBase {
    @Override // activityscore2.ActivityScoreBase
    public final void bind(SqlStatement statement, Object entity) {
        AreaEntity areaEntity = (AreaEntity) entity;
        statement.bindLong(1, areaEntity.id);
        String geoJson = areaEntity.geoJson;
        // A null geoJson binds SQL NULL, which the NOT NULL column rejects, so the insert aborts.
        if (geoJson == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, geoJson);
        }
    }

    @Override // activityscore2.ActivityScoreBase
    public final String getQuery() {
        // nullif turns id 0 into NULL so AUTOINCREMENT assigns a fresh id; OR ABORT fails the
        // statement on a duplicate id.
        return "INSERT OR ABORT INTO `ZoneAreas` (`id`,`geoJSON`) VALUES (nullif(?, 0),?)";
    }
}
