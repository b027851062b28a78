package app.zonearea.db;

import androidx.room.B_2;

import app.ride.prerequisites.InteropUtils;

import io.bratavo.voi.room.VoiRoomDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

import roomutil.TableInfo;

import sqldriver.SqlConnection;

import support.SqlExecutor;

public final class ZoneAreaSchemaCallback extends B_2 {
    public final VoiRoomDatabase_Impl database;

    public ZoneAreaSchemaCallback(VoiRoomDatabase_Impl voiRoomDatabase_Impl) {
        // The first hash must stay identical to the one written into room_master_table below.
        super(1, "8e216b99152e1e25bf69edcf02464468", "271f7df92a62890832bd5de48b557acd");
        this.database = voiRoomDatabase_Impl;
    }

    @Override // androidx.room.B_2
    public final void a(SqlConnection sqlConnection) {
        // This definition must match the expected TableInfo in g, or validation fails when the
        // database is opened.
        SqlExecutor.execSql(sqlConnection, "CREATE TABLE IF NOT EXISTS `ZoneAreas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `geoJSON` TEXT NOT NULL)");
        SqlExecutor.execSql(sqlConnection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps exactly one identity row, which is
        // overwritten each time.
        SqlExecutor.execSql(sqlConnection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8e216b99152e1e25bf69edcf02464468')");
    }

    @Override // androidx.room.B_2
    public final void b(SqlConnection sqlConnection) {
        // Removes the table and every stored area with it.
        SqlExecutor.execSql(sqlConnection, "DROP TABLE IF EXISTS `ZoneAreas`");
    }

    @Override // androidx.room.B_2
    public final void c(SqlConnection sqlConnection) {
    }

    @Override // androidx.room.B_2
    public final void d(SqlConnection sqlConnection) {
        int version = VoiRoomDatabase_Impl.version;
        // Ties Room's change tracking to this connection so queries on ZoneAreas are told when the
        // table changes.
        this.database.internalInitInvalidationTracker(sqlConnection);
    }

    @Override // androidx.room.B_2
    public final void e(SqlConnection sqlConnection) {
    }

    @Override // androidx.room.B_2
    public final void f(SqlConnection sqlConnection) {
        InteropUtils.dropFtsSyncTriggers(sqlConnection);
    }

    @Override // androidx.room.B_2
    public final B_2.a_2 g(SqlConnection sqlConnection) {
        // The expected shape mirrors the CREATE TABLE in a: two non-null columns, with no foreign
        // keys and no indices.
        HashMap columns = new HashMap(2);
        columns.put("id", new TableInfo.Column("id", 1, "INTEGER", 1, null, true));
        columns.put("geoJSON", new TableInfo.Column("geoJSON", 0, "TEXT", 1, null, true));
        TableInfo tableInfo = new TableInfo("ZoneAreas", columns, new HashSet(0), new HashSet(0));
        TableInfo.Companion.getClass();
        TableInfo read = TableInfo.Companion.read(sqlConnection, "ZoneAreas");
        // Any difference, such as an extra column or a changed type, fails validation, and both
        // shapes go into the message.
        if (!tableInfo.equals(read)) {
            return new B_2.a_2(false, "ZoneAreas(io.bratavo.voi.room.AreaEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        return new B_2.a_2(true, null);
    }
}
