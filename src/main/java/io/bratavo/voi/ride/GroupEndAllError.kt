/*
 * A data-class exception whose equality depends only on its error code and short name.
 */
package io.bratavo.voi.ride

data class GroupEndAllError(
    val errorCode : String,
    val shortName : String,
) : Exception()
