package app.zonearea.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * Data access object for [AreaEntity]. [replaceAll] deletes every stored area before inserting
 * the new ones.
 */
@Dao
interface AreaDao {
    @Query("SELECT * FROM ZoneAreas")
    suspend fun loadAreas(): List<AreaEntity>

    @Query("SELECT COUNT(*) FROM ZoneAreas")
    suspend fun countAreas(): Int?

    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insertAll(areas: List<AreaEntity>)

    @Query("DELETE FROM ZoneAreas")
    suspend fun deleteAll()

    /**
     * Delete and insert run as one transaction, so readers never see a partially replaced table.
     * An empty list leaves the table empty.
     */
    @Transaction
    suspend fun replaceAll(areas: List<AreaEntity>) {
        deleteAll()
        insertAll(areas)
    }
}
