package app.location.follow

import androidx.lifecycle.J_2

/**
 * Implementations decide the starting flag; toggle, start and stop change it.
 */
interface FollowUserLocationKeeper {
    val followState: J_2<Boolean>

    fun stopFollowing()

    fun startFollowing()

    fun toggleFollow()
}
