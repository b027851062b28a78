/*
 * Declares a single method that receives a LinkEmailDeeplinkFragment instance for injection.
 */
package cu;

import io.bratavo.voi.login.linkemaildeeplink.LinkEmailDeeplinkFragment;

public interface LinkEmailDeeplinkListener {
    void injectLinkEmailDeeplinkFragment(LinkEmailDeeplinkFragment linkEmailDeeplinkFragment);
}
