/*
 * Holds a flow entry's id and name, both private, with no accessors.
 */
package com.telrofen.welcome_sdk.data.remote.beans

data class FlowIndexItem(
    private val id: String,
    private val name: String
)
