/*
 * Pairs a HomeViewModel.HomeTab with an icon value and a label value.
 */
package io.bratavo.voi.home

data class RidesNavTabItem(
    val tab: HomeViewModel.HomeTab,
    val icon: Int,
    val labelRes: Int
)
