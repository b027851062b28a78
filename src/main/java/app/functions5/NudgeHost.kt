package app.functions5

import androidx.lifecycle.LiveData
import io.bratavo.voi.onboarding.OnboardingNotification

/** Holds the onboarding nudge to show now, and takes what the rider did with it. */
interface NudgeHost {
    /** The nudge to show, or null for none. */
    val stateLiveData: LiveData<OnboardingNotification?>

    /** The rider saw or answered [event]: it is recorded so that nudge is not shown again. */
    fun handleEvent(event: OnboardingNotification)

    /** Works out the nudge again, as after a sign-in or sign-out. */
    fun dismiss()
}
