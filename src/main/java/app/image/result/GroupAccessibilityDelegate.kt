/*
 * Reports a nested list to accessibility services as a flat, single-column collection with one row
 * per child text block.
 */
package app.image.result

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal class GroupAccessibilityDelegate(private val group: TextBlock.ListTextBlock) : AccessibilityDelegateCompat() {
  override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
    super.onInitializeAccessibilityNodeInfo(host, info)

    // The row count is read from textBlocks.size each time node info is built, so a list of three
    // blocks announces three rows.
    info.setCollectionInfo(
      AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
        /* rowCount = */ group.textBlocks.size,
        /* columnCount = */ 1,
        /* hierarchical = */ false,
      ),
    )
  }
}
