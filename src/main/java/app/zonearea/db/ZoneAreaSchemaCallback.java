/*
 * Room open delegate for a database with a single ZoneAreas table. It creates that table along
 * with Room's master table that records the identity hash, drops ZoneAreas on a destructive reset,
 * and on open checks that the stored table still has the expected two-column shape. The hash
 * passed to the superclass matches the one written in createAllTables, so the two must change
 * together. onOpen connects the owning database's invalidation tracker to the connection.
 */
package app.zonearea.db;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import io.bratavo.voi.room.VoiRoomDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class ZoneAreaSchemaCallback extends RoomOpenDelegate {
    public final VoiRoomDatabase_Impl database;

    public ZoneAreaSchemaCallback(VoiRoomDatabase_Impl voiRoomDatabase_Impl) {
        // The first argument is schema version 1; the first hash is the same string that
        // createAllTables writes into room_master_table.
        super(1, "8e216b99152e1e25bf69edcf02464468", "276cbdaa126b7cc4eb0310c879f8c4a9");
        this.database = voiRoomDatabase_Impl;
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void createAllTables(SQLiteConnection sqlConnection) {
        // This definition must match the expected TableInfo in onValidateSchema, or validation fails when the
        // database is opened.
        SQLite.execSQL(sqlConnection, "CREATE TABLE IF NOT EXISTS `ZoneAreas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `geoJSON` TEXT NOT NULL)");
        SQLite.execSQL(sqlConnection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash; INSERT OR REPLACE keeps that single row current if this
        // runs again.
        SQLite.execSQL(sqlConnection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8e216b99152e1e25bf69edcf02464468')");
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void dropAllTables(SQLiteConnection sqlConnection) {
        // Only ZoneAreas is dropped; room_master_table is left in place.
        SQLite.execSQL(sqlConnection, "DROP TABLE IF EXISTS `ZoneAreas`");
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onCreate(SQLiteConnection sqlConnection) {
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onOpen(SQLiteConnection sqlConnection) {
        // The invalidation tracker is set up on every open, so table-change tracking covers this
        // connection.
        this.database.initInvalidationTracker(sqlConnection);
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onPostMigrate(SQLiteConnection sqlConnection) {
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onPreMigrate(SQLiteConnection sqlConnection) {
        // Room's FTS sync triggers are dropped before any migration runs.
        DBUtil.dropFtsSyncTriggers(sqlConnection);
    }

    @Override // androidx.room.RoomOpenDelegate
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection sqlConnection) {
        // The expected shape mirrors the CREATE TABLE in createAllTables: two non-null columns, with no foreign
        // keys and no indices.
        HashMap<String, TableInfo.Column> columns = new HashMap<>(2);
        // Column arguments are name, type, not-null flag, primary-key position and default; id is
        // key column 1.
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // A primary-key position of 0 means geoJSON is not part of the key.
        columns.put("geoJSON", new TableInfo.Column("geoJSON", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        TableInfo tableInfo = new TableInfo("ZoneAreas", columns, new HashSet<>(0), new HashSet<>(0));
        // The table as it exists on disk is read and compared with the expected shape; any
        // difference in columns, foreign keys or indices fails validation.
        TableInfo read = TableInfo.read(sqlConnection, "ZoneAreas");
        if (!tableInfo.equals(read)) {
            // The failure message includes both the expected and the found table so a mismatch can
            // be seen in full.
            return new RoomOpenDelegate.ValidationResult(false, "ZoneAreas(io.bratavo.voi.room.AreaEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
