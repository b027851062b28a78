package attribution

import android.view.View

/**
 * Operations a view must provide to show the attribution button and handle its clicks.
 */
internal interface AttributionView {

  /**
   * Call after changing margins or gravity so the new layout takes effect.
   */
  fun requestLayout()

  /**
   * Add click listener for attribution info view
   * @param onClick click listener
   */
  fun setViewOnClickListener(onClick: View.OnClickListener)

  /**
   * Set view margins for attribution info buttons
   * @param marginLeft left margin
   * @param marginRight right margin
   * @param marginBottom bottom margin
   * @param marginTop top margin
   */
  fun setAttributionMargins(
    marginLeft: Int,
    marginRight: Int,
    marginBottom: Int,
    marginTop: Int
  )

  /**
   * Set view gravity for attribution info buttons
   * @param gravity gravity
   */
  fun setGravity(gravity: Int)

  /**
   * Set icon color
   * @param color int
   */
  fun setIconColor(color: Int)

  /**
   * Enable or disable the attribution view.
   * @param attributionEnabled boolean
   */
  fun setEnable(attributionEnabled: Boolean)
}
