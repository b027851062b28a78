/*
 * Room database that exposes a single AreaDao through getDao.
 */
package io.bratavo.voi.room

import androidx.room.RoomDatabase
import app.zonearea.db.AreaDao

abstract class VoiRoomDatabase : RoomDatabase() {
    abstract fun getDao(): AreaDao
}
