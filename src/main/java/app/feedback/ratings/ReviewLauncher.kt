/*
 * Contract for preparing, then launching, an in-app review on an activity.
 */
package app.feedback.ratings

import androidx.fragment.app.FragmentActivity

interface ReviewLauncher {
    fun prepareForReview()
    fun launchReview(activity: FragmentActivity)
}
