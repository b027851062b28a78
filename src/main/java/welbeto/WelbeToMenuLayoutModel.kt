/*
 * A menu title with an actions list whose elements read as Any?.
 */
package welbeto

data class WelbeToMenuLayoutModel(
	val title: String,
	val actions: ArrayList<*>
)
