/*
 * Exposes the name, price and date text views of a history row, each found by id once and kept in
 * a map so later reads skip the tree search.
 */
package io.bratavo.voi.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.bratavo.voi.R
import java.util.HashMap

class HistoryItemView : ConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    val name by lazy { findCachedView(R.id.historyItemName) as TextView }
    val price by lazy { findCachedView(R.id.historyItemPrice) as TextView }
    val date by lazy { findCachedView(R.id.historyItemDate) as TextView }

    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        // A stored null counts as a miss, so an id that is not found is searched again on every
        // call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
