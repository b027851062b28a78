/*
 * Declares the observable follow flag and the calls that start, stop or toggle it.
 */
package app.location.follow

import androidx.lifecycle.MediatorLiveData

interface FollowUserLocationKeeper {
    val followState: MediatorLiveData<Boolean>

    fun stopFollowing()

    fun startFollowing()

    fun toggleFollow()
}
