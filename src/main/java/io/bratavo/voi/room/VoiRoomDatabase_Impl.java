/*
 * Implements the Room database for one table, ZoneAreas, giving Room an open delegate, a change
 * tracker on that table and one lazily built DAO. No type converters, auto migrations or migration
 * specs are declared, so those methods return empty collections. getDao is the only route to table
 * data, and once built its DAO is returned to every caller of this database object.
 */
package io.bratavo.voi.room;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import app.zonearea.db.AreaDao;
import app.zonearea.db.ZoneAreaDaoImpl;
import app.zonearea.db.ZoneAreaSchemaCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VoiRoomDatabase_Impl extends VoiRoomDatabase {
  public static final int DEFAULT_VALUE;

  /**
   * Volatile for getDao's unlocked read; null until the first getDao call.
   */
  public volatile ZoneAreaDaoImpl _zoneAreaDaoImpl;

  static {
    DEFAULT_VALUE = 0;
  }

  @Override
  public final RoomOpenDelegate createOpenDelegate() {
    // A new delegate bound to this database is built on each call.
    final RoomOpenDelegate _openDelegate = new ZoneAreaSchemaCallback(this);
    return _openDelegate;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: with no shadow tables or views, only ZoneAreas itself is watched for
    // changes.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ZoneAreas");
  }

  @Override
  public final void clearAllTables() {
    // Clears ZoneAreas, the only table this database names.
    performClear(false, "ZoneAreas");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // AreaDao maps to an empty list, so no type converter must be supplied for it.
    _typeConvertersMap.put(AreaDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // The specs map is not read; each call returns a new empty list.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /** Lets the open delegate, a class of its own, start change tracking on a new connection. */
  public final void initInvalidationTracker(SQLiteConnection connection) {
    internalInitInvalidationTracker(connection);
  }

  @Override
  public final AreaDao getDao() {
    // Lock-free path once the DAO has been built.
    if (_zoneAreaDaoImpl != null) {
      return _zoneAreaDaoImpl;
    } else {
      // Locks on the database object; the second null test stops two racing threads from each
      // building a DAO, so all callers share one instance.
      synchronized(this) {
        if(_zoneAreaDaoImpl == null) {
          _zoneAreaDaoImpl = new ZoneAreaDaoImpl(this);
        }
        return _zoneAreaDaoImpl;
      }
    }
  }
}
