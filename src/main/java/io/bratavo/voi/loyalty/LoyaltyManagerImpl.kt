package io.bratavo.voi.loyalty

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.result.Result2
import app.user.UserSettings
import io.bratavo.voi.backend.ApiUserLoyalty
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext

/**
 * The rider's loyalty level as the backend gives it; the level whose upgrade was last shown and
 * the onboarding mark are kept in the rider's settings.
 */
class LoyaltyManagerImpl(
    private val backend: BackendApi,
    private val userSettings: UserSettings,
    private val ioCoroutineContext: CoroutineContext,
) : LoyaltyManager {

    /** The level id last read from the backend, recorded as shown by [markUpgradeShown]. */
    @Volatile
    private var currentLevelId: Int? = null

    /**
     * Reads the rider's level once per observation. Only a level above the lowest, not paused and
     * above the last one shown counts as an upgrade to show; anything else (or a failed read) is null.
     */
    override fun observeLevel(): LiveData<LoyaltyStatus?> = liveData(ioCoroutineContext) {
        val loyalty = (backend.fetchUserLoyalty() as? Result2.Success)?.value
        if (loyalty != null) currentLevelId = loyalty.currentLevelId
        val status = loyalty?.toStatus()
        val isUpgrade = status == LoyaltyStatus.LevelTwo || status == LoyaltyStatus.LevelThree || status == LoyaltyStatus.LevelFour
        emit(if (isUpgrade && loyalty!!.currentLevelId > userSettings.getLastShownLoyaltyLevel()) status else null)
    }

    override fun markUpgradeShown() {
        currentLevelId?.let { userSettings.setLastShownLoyaltyLevel(it) }
    }

    override fun markOnboardingSeen() = userSettings.markLoyaltyOnboardingSeen()

    private fun ApiUserLoyalty.toStatus(): LoyaltyStatus = when {
        isLoyaltyPaused -> LoyaltyStatus.Paused
        currentLevelId == 1 -> LoyaltyStatus.Lowest
        currentLevelId == 2 -> LoyaltyStatus.LevelTwo
        currentLevelId == 3 -> LoyaltyStatus.LevelThree
        currentLevelId == 4 -> LoyaltyStatus.LevelFour
        else -> LoyaltyStatus.Disabled
    }
}
