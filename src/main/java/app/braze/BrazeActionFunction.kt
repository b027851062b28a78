/*
 * A one-argument function whose behaviour is picked by type: 0 calls BannerKt.b with the object as
 * a BannerView, 1 returns whether the object's NamedItem name equals arg, and any other value
 * calls AddToSubscriptionGroupStep.a. A mismatched object makes the cast throw ClassCastException.
 */
package app.braze

import app.named.NamedItem
import com.braze.BrazeUser
import com.braze.jetpackcompose.banners.BannerKt
import com.braze.ui.actions.brazeactions.steps.AddToSubscriptionGroupStep
import com.braze.ui.banners.BannerView

internal class BrazeActionFunction(
    private val arg: String,
    private val type: Int,
) : (Any) -> Any {
    override fun invoke(obj: Any): Any {
        return when (type) {
            0 -> BannerKt.b(obj as BannerView, arg)
            1 -> (obj as NamedItem).name == arg
            else -> AddToSubscriptionGroupStep.a(arg, obj as BrazeUser)
        }
    }
}
