/*
 * Registers the challenge HTML view's receiver for the given filter, using the registerReceiver
 * overload that takes flags.
 */
package view.compat;

import android.content.IntentFilter;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeHTMLView;
import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeHTMLView$b;

public final class ChallengeHtmlReceiverRegistrar {
    public static void registerHtmlReceiver(ChallengeHTMLView challengeHTMLView, ChallengeHTMLView$b receiver, IntentFilter intentFilter) {
        // The flags argument is the fixed value 4 on every call.
        challengeHTMLView.registerReceiver(receiver, intentFilter, 4);
    }
}
