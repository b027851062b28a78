/*
 * Keeps profile, ride, experience and theme state in LiveData, mirroring what UserSettings stores.
 * Backend results are written into UserSettings first, and syncLiveData then copies them out. This
 * makes UserSettings the single source for the profile, ride and experience values. Profile fetch
 * requests go to a throttledSuspending job on the given scope, which fetches the profile and then
 * refreshes the experienced-rider flag.
 */
package app.user

import analytics.BrazeUserAttributes
import androidx.lifecycle.MutableLiveData
import app.result.Result2
import app.result.getValueOrNull
import app.user.UserInfoRepository.AppThemeMode
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.CoroutineScope
import scopes.throttledSuspending

internal class UserInfoRepositoryImpl(
    globalCoroutineScope: CoroutineScope,
    private val userSettings: UserSettings,
    private val braze: BrazeUserAttributes,
    private val backend: BackendApi
) : UserInfoRepository {

    override val themeMode = MutableLiveData(AppThemeMode.LIGHT)

    private val profileData: MutableLiveData<Profile?> = MutableLiveData<Profile?>()


    private val fetchUserProfile = globalCoroutineScope.throttledSuspending<Unit> { _, _ ->
        fetchProfile()
        refreshUserExperience()
    }

    /**
     * These are lateinit because logout replaces them with new instances.
     */
    private lateinit var hadSuccessfulRide: MutableLiveData<Boolean>
    private lateinit var isExperiencedUser: MutableLiveData<Boolean>

    /**
     * Both must be assigned before syncLiveData writes to them, because reading an unassigned
     * lateinit throws.
     */
    init {
        hadSuccessfulRide = MutableLiveData()
        isExperiencedUser = MutableLiveData()
        syncLiveData()
    }

    override fun logout() {
        userSettings.clearSession()

        // Observers still holding the previous instances get no further updates. profileData and
        // themeMode keep their instances, and themeMode is not reset.
        hadSuccessfulRide = MutableLiveData()
        isExperiencedUser = MutableLiveData()
        syncLiveData()
    }

    override fun requestProfileFetch() {
        fetchUserProfile.submit(Unit)
    }

    override fun setDarkTheme(isDarkTheme: Boolean) {
        themeMode.value = when {
            isDarkTheme -> AppThemeMode.DARK
            else -> AppThemeMode.LIGHT
        }
    }

    override suspend fun updateUserName(userName: String): Result2<Profile> =
        backend.updateProfileName(userName).also {
            handleProfileResult(it)
        }

    suspend fun fetchProfile(): Result2<Profile> = backend.fetchProfile().also {
        handleProfileResult(it)
    }

    private suspend fun refreshUserExperience() {
        // The experienced-rider answer is stored under the phone-verified flag, which syncLiveData
        // reads back into isExperiencedUser.
        userSettings.setPhoneVerifiedFlag(backend.fetchIsExperiencedRider().getValueOrNull())
        syncLiveData()
    }

    private fun handleProfileResult(result: Result2<Profile>) {
        // On failure the stored data and LiveData stay unchanged; the caller still receives the
        // Result2.
        when (result) {
            is Result2.Success -> {
                userSettings.setRidePrerequisites(result.value)
                syncLiveData()
            }

            is Result2.Failure -> Unit
        }
    }

    override fun getProfile(): MutableLiveData<Profile?> = profileData

    override fun isExperiencedUser(): MutableLiveData<Boolean> = isExperiencedUser

    override fun hadSuccessfulRide(): MutableLiveData<Boolean> = hadSuccessfulRide

    /**
     * Null values from UserSettings leave hadSuccessfulRide and isExperiencedUser at their prior
     * values, which are unset after construction or logout. profileData, by contrast, is set to
     * null.
     */
    private fun syncLiveData() {
        profileData.value = userSettings.getRidePrerequisites()

        userSettings.getRidePrerequisites()?.let { hadSuccessfulRide.value = it.hadSuccessfulRide }
        userSettings.getPhoneVerified()?.let { isExperiencedUser.value = it }
    }
}
