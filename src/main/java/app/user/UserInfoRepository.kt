package app.user

import androidx.lifecycle.MutableLiveData
import app.result.Result2

/**
 * The signed-in rider's profile, the experience flags drawn from it and the app's theme mode.
 * The LiveData hold the last stored values; requestProfileFetch() refreshes them from the backend.
 */
interface UserInfoRepository {
    val themeMode: MutableLiveData<AppThemeMode>

    /** Clears the stored tokens and replaces the flag LiveData with fresh ones. */
    fun logout()

    fun requestProfileFetch()

    fun setDarkTheme(isDarkTheme: Boolean)

    suspend fun updateUserName(userName: String): Result2<Profile>

    fun getProfile(): MutableLiveData<Profile?>

    fun isExperiencedUser(): MutableLiveData<Boolean>

    fun hadSuccessfulRide(): MutableLiveData<Boolean>

    enum class AppThemeMode { LIGHT, DARK }
}
