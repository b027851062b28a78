/*
 * Inflates one troubleshooting tips page and wraps it in its binding, failing fast when a required
 * child view is absent. invoke inflates without attaching, optionally adds the view to the parent,
 * then looks up the text view and the Lottie animation view in that order. The shared companion
 * instance serves as a three-argument function reference to the binding's inflate.
 */
package app.click

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.Pi2NavigationTroubleshootingTipsPageItemBinding
import app.views.ViewLookup
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView
import kotlin.jvm.internal.FunctionReferenceImpl

class TipsItemBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<LayoutInflater, ViewGroup?, Boolean, Pi2NavigationTroubleshootingTipsPageItemBinding> {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): Pi2NavigationTroubleshootingTipsPageItemBinding {
        // The parent is still passed to inflate for layout parameters while attaching is done by
        // hand; a true flag with a null parent throws at parent!!.
        val view: View = inflater.inflate(2131558874, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }

        // missingId always holds the id being checked, so if the text view is found but the
        // animation view is not, the error names the second id.
        var missingId: Int = 2131362619
        val textView: TextView? = ViewLookup.findChildView(2131362619, view) as TextView?
        if (textView != null) {
            missingId = 2131363343
            val animationView: ThemeableLottieAnimationView? =
                ViewLookup.findChildView(2131363343, view) as ThemeableLottieAnimationView?
            if (animationView != null) {
                return Pi2NavigationTroubleshootingTipsPageItemBinding(view as LinearLayout, textView, animationView)
            }
        }

        // The resource name of the absent view goes into the exception message.
        val resourceName: String = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    companion object {
        /**
         * Shared reference with arity 3 naming the binding's inflate method, so callers can pass
         * it wherever a three-argument inflate function is expected.
         */
        @JvmField
        val inflater: TipsItemBindingInflater = TipsItemBindingInflater(
            3,
            Pi2NavigationTroubleshootingTipsPageItemBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/jalrador/sdk2/inquiry/shared/databinding/Pi2NavigationTroubleshootingTipsPageItemBinding;",
            0
        )
    }
}
