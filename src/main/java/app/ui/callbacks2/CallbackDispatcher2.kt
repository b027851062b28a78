/*
 * Routes a two-argument call to one of six behaviours chosen by caseId, with target holding the
 * object acted on. Case 0 starts a 3-D Secure verification. The other cases take a Compose
 * Composer and an Int and render or delegate content, with case 2 returning a title string. Target
 * and arguments are cast per case, so a wrong pairing throws ClassCastException.
 */
package app.ui.callbacks2

import android.app.RemoteAction
import androidx.compose.runtime.Composer
import animation.AnimatedValue
import app.compose.util.ComposeUtils
import app.payment2.NonceListener
import app.payment2.ThreeDsApi
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionActivity
import io.bratavo.mapbox.map.VoiMapComposeFragment
import io.bratavo.voi.payment.ui.add.ManagePaymentMethodsHostFragment
import slots.ContentSlot

class CallbackDispatcher2(
    val target: Any,
    val caseId: Int,
) : (Any?, Any?) -> Any? {

    // The arity argument is not stored.
    constructor(arity: Int, caseId: Int, target: Any) : this(target, caseId)

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (caseId) {
            0 -> {
                val config = o as ThreeDsApi.RequestParameters
                val listener = o1 as NonceListener
                val provider = (target as ManagePaymentMethodsHostFragment).braintree3DSHandler
                // The listener is stored on the handler and also passed to performVerification, so
                // both hold the same listener.
                provider.listener = listener
                provider.client.performVerification(config, listener)
                return Unit
            }
            1 -> {
                val element = o as Composer
                val _changed = o1 as Int

                // The content runs with flags 0 only when element.w returns true; otherwise
                // element.O() is called. The second argument to element.w is false exactly when
                // the low two bits of _changed are 0b10. For example, _changed = 2 gives (2 and 3)
                // == 2, so false, while _changed = 3 gives true.
                if (element.w(_changed and 0b1, (_changed and 0b11) != 0b10)) {
                    (target as ContentSlot).content().invoke(element, 0)
                } else {
                    element.O()
                }
                return Unit
            }
            2 -> {
                val action = target as RemoteAction
                val composer = o as Composer
                o1 as Int
                // The title is read between startReplaceGroup and composer.S(), and that String is
                // what this case returns.
                composer.startReplaceGroup(-1376593684)
                val title = action.title.toString()
                composer.S()
                return title
            }
            3 -> {
                val it = o as Composer
                o1 as Int
                (target as VoiMapComposeFragment).sourceLoadedEventListener(it, ComposeUtils.updateChangedFlags(1))
                return Unit
            }
            4 -> {
                val it = o as Composer
                val it1 = o1 as Int
                // The Composer and flags go to CvcRecollectionActivity.x as received, and its
                // result is returned.
                return CvcRecollectionActivity.x(target as CvcRecollectionActivity, it, it1)
            }
            else -> {
                // Any caseId other than 0 to 4 renders the AnimatedValue target.
                val it = o as Composer
                o1 as Int
                (target as AnimatedValue).render(it, ComposeUtils.updateChangedFlags(1))
                return Unit
            }
        }
    }
}
