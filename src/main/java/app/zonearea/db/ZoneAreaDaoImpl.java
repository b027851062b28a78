package app.zonearea.db;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import io.bratavo.voi.room.VoiRoomDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for ZoneAreas. Each method returns either its result or the coroutine-suspended marker.
 */
public final class ZoneAreaDaoImpl implements AreaDao {
    public final VoiRoomDatabase_Impl __db;
    public final ZoneAreaInsertAdapter __insertAdapterOfAreaEntity;

    public ZoneAreaDaoImpl(VoiRoomDatabase_Impl voiRoomDatabase_Impl) {
        this.__db = voiRoomDatabase_Impl;
        this.__insertAdapterOfAreaEntity = new ZoneAreaInsertAdapter();
    }

    @Override
    public final Object deleteAll(Continuation<? super Unit> continuation) {
        // deleteAll passes the same flag pair as insertAll; loadAreas and countAreas pass the
        // opposite pair.
        return DBUtil.performSuspending(this.__db, false, true, connection -> {
            // This removes every row in ZoneAreas. The statement is closed in the finally block
            // even if running it throws.
            SQLiteStatement statement = connection.prepare("DELETE FROM ZoneAreas");
            try {
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    @Override
    public final Object loadAreas(Continuation<? super List<AreaEntity>> continuation) {
        return DBUtil.performSuspending(this.__db, true, false, connection -> {
            // The statement is closed in the finally block even when a column lookup or a row read
            // throws, and the rows read so far are then lost.
            SQLiteStatement statement = connection.prepare("SELECT * FROM ZoneAreas");
            try {
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int geoJsonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "geoJSON");
                List<AreaEntity> areas = new ArrayList<>();
                while (statement.step()) {
                    // The id is read as a Long and narrowed to Int, so values outside the Int
                    // range wrap around.
                    int id = (int) statement.getLong(idIndex);
                    areas.add(new AreaEntity(id, statement.getText(geoJsonIndex)));
                }
                return areas;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    @Override
    public final Object countAreas(Continuation<? super Integer> continuation) {
        return DBUtil.performSuspending(this.__db, true, false, connection -> {
            // Null is returned when there is no row or the value is null.
            SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM ZoneAreas");
            try {
                if (statement.step() && !statement.isNull(0)) {
                    return (int) statement.getLong(0);
                }
                return null;
            } finally {
                // The statement is closed even when step or a getter throws.
                statement.close();
            }
        }, continuation);
    }

    @Override
    public final Object insertAll(final List<AreaEntity> list, Continuation<? super Unit> continuation) {
        // A null list throws here, before any transaction is started.
        list.getClass();
        return DBUtil.performSuspending(this.__db, false, true, connection -> {
            // One statement is prepared for the whole list and reset after each step; a
            // conflicting row fails the statement and stops the rest of the list.
            this.__insertAdapterOfAreaEntity.insert(connection, list);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public final Object replaceAll(List<AreaEntity> list, Continuation<? super Unit> continuation) {
        // The replace logic is AreaDao's own (delete, then insert); here it only runs as one
        // transaction, so readers never see a partially replaced table.
        return DBUtil.performInTransactionSuspending(this.__db, transaction -> AreaDao.super.replaceAll(list, transaction), continuation);
    }
}
