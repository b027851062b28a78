/*
 * Holds only the title string shown in a product header.
 */
package welbeto

data class WelbeToProductHeaderLayoutModel(
	val title: String
)
