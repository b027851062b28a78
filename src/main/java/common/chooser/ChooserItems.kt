/*
 * Adds one text context menu entry for each activity that ChooserDefaults.activityQuery resolves
 * for the context, labelled with that activity's label and bracketed by separators. Each entry
 * carries a ChooserTarget holding the context, the resolved activity, the selectable flag, the
 * text and the packed selection.
 */
package common.chooser

import android.content.Context
import android.content.pm.ResolveInfo
import androidx.compose.ui.text.TextRange
import menubuilder.ItemsBuilder
import textmenu.ItemKey
import textmenu.TextContextMenuItem

object ChooserItems {

    fun ItemsBuilder.addChooserItems(
        context: Context,
        selectable: Boolean,
        view: CharSequence,
        selection: Long
    ) {

        // Nothing is added, not even separators, when TextRange.c reports true for the selection
        // or the text is empty.
        if (TextRange.c(selection) || view.isEmpty()) {

            return

        }

        val pm = context.packageManager

        // The result is cast to List<*> and each element later to ResolveInfo, so an element of
        // any other type throws ClassCastException. An empty list adds nothing.
        val activities = ChooserDefaults.activityQuery.invoke(context) as List<*>

        if (activities.isEmpty()) {

            return

        }

        // The chooser entries are enclosed by separators.
        separator()

        for (i in activities.indices) {

            val resolveInfo = activities[i] as ResolveInfo

            // Keys follow list position, so three activities get keys 0, 1 and 2 in query order.
            items.add(
                TextContextMenuItem(
                    ItemKey(
                        index = i
                    ),
                    resolveInfo.loadLabel(pm).toString(),
                    0,
                    ChooserTarget(
                        context = context,
                        resolveInfo = resolveInfo,
                        selectable = selectable,
                        view = view,
                        selection = selection
                    )
                )
            )

        }

        separator()

    }

}
