package com.telrofen.welcome_sdk.data.remote.beans

/**
 * Which image of a document an upload carries.
 */
enum class IdImageType {
    FRONT_ID,
    BACK_ID,
}
