/*
 * Builds a ListPopupWindow of card networks when the bound view is clicked. The popup uses the
 * fragment's context and a CardPopupMenuAdapter over the given items and network type. Item clicks
 * go to a CardNetworkItemClickListener, which receives the selection callback, the same item list
 * and the popup itself.
 */
package app.ui

import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ListPopupWindow
import io.primer.android.R
import io.primer.android.configuration.data.model.CardNetwork
import io.primer.android.ui.components.CardPopupMenuAdapter
import io.primer.android.ui.fragments.CardFormFragment
import resources.ResourceUtils

class CardNetworkClickListener(
    val fragment: CardFormFragment,
    val items: List<CardNetwork>,
    val networkType: CardNetwork.Type,
    val onNetworkSelected: (CardNetwork?) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        val context = fragment.requireContext()
        // densityDpi and DENSITY_MEDIUM are both Int, so their ratio is integer division: 3 at 480
        // dpi, but only 1 at 240 dpi. For example, a 4f dimension at 480 dpi gives 12f, which
        // toInt below turns into 12.
        val defaultElevation = context.resources.getDimension(R.dimen.popup_window_elevation) * (
            context.resources.displayMetrics.densityDpi /
                DisplayMetrics.DENSITY_MEDIUM
            )

        val listPopupWindow: ListPopupWindow =
            ListPopupWindow(fragment.requireContext()).apply {
                setAdapter(
                    CardPopupMenuAdapter(
                        fragment.requireContext(),
                        items,
                        networkType
                    )
                )
                o = fragment.Y().g
                e = ViewGroup.LayoutParams.WRAP_CONTENT
                d = ViewGroup.LayoutParams.WRAP_CONTENT
                n(
                    ResourceUtils.getDrawable(
                        fragment.requireContext(),
                        R.drawable.card_popup_menu_background
                    )
                )
                h(defaultElevation.toInt())
                p = CardNetworkItemClickListener(onNetworkSelected, items, this)
            }

        // a() is called only after every property above has been set on the popup.
        listPopupWindow.a()
    }
}
