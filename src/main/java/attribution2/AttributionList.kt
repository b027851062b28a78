/*
 * Fills a lazy list with one item per attribution, handing each row to AttributionListItem along
 * with the shared scope, the colour id and the click handler.
 */
package attribution2

import androidx.compose.foundation.lazy.LazyListScope
import attribution.Attribution

private class AttributionList(
    private val attributions : List<Attribution>,
    private val scope : AttributionScope,
    private val attributionColor : Int,
    private val onClick : (Attribution) -> Unit
): (LazyListScope) -> Unit
{

    override fun invoke(listScope: LazyListScope) {
        // The key is null and every content type is null, so items are identified by position.
        listScope.items(attributions.size, null, { null }, AttributionListItem(attributions, scope, attributionColor, onClick))
    }
}
