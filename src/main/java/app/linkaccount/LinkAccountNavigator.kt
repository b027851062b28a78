/*
 * Opens the email-linking screen from the link-account screen. It packs the sign-in token, masked
 * email, optional masked phone and linking token into a bundle whose string keys the destination
 * must read by the same names.
 */
package app.linkaccount

import app.compat.BundleBuilder
import io.bratavo.voi.R
import io.bratavo.voi.login.linkaccount.LinkAccountFragment

internal class LinkAccountNavigator(private val fragment: LinkAccountFragment) {

    fun navigateToLinkEmail(signInToken: String, maskedEmail: String, maskedPhone: String?, linkingToken: String) {
        val navigationHelper = fragment.navigationHelper
        val bundle = BundleBuilder.build(
            "signInToken" to signInToken,
            "maskedEmail" to maskedEmail,
            "maskedPhone" to maskedPhone,
            "linkingToken" to linkingToken
        )
        navigationHelper.navigateToFragment(fragment, R.id.linkEmailFragment, bundle)
    }

}
