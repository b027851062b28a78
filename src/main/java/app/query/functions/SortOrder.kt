/*
 * Names the sort direction chosen by the list sort function; Unspecified covers any unrecognised
 * input.
 */
package app.query.functions

sealed class SortOrder {
  object Unspecified : SortOrder()
  object Ascending : SortOrder()
  object Descending : SortOrder()
}
