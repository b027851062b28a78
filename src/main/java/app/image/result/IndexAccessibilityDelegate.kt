/*
 * Marks a view as one item of an accessibility collection, placed at the given row in column zero,
 * spanning one cell.
 */
package app.image.result

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class IndexAccessibilityDelegate(private val index: Int?) : AccessibilityDelegateCompat() {

  override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
    super.onInitializeAccessibilityNodeInfo(host, info)

    // The index must be non-null when node info is built, because the !! throws otherwise;
    // populateItems only creates this delegate with a real index.
    info.setCollectionItemInfo(
      AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
        /* rowIndex = */ index!!,
        /* rowSpan = */ 1,
        /* columnIndex = */ 0,
        /* columnSpan = */ 1,
        /* heading = */ false,
      ),
    )
  }
}
