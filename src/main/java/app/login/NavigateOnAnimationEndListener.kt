/*
 * Animator listener that navigates the given fragment along the chooseMembership action when an
 * animation ends. Start, cancel and repeat callbacks do nothing.
 */
package app.login

import android.animation.Animator
import io.bratavo.voi.R
import io.bratavo.voi.login.EmailTokenValidationFragment

class NavigateOnAnimationEndListener(val fragment: EmailTokenValidationFragment) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {}
    /**
     * Android also calls this after a cancel, so a cancelled animation still navigates.
     */
    override fun onAnimationEnd(animation: Animator?) {
        fragment.navigationHelper.navigateToFragment(fragment, R.id.action_tokenValidation_to_chooseMembership, null)
    }

    override fun onAnimationCancel(animation: Animator?) {}
    override fun onAnimationRepeat(animation: Animator?) {}
}
