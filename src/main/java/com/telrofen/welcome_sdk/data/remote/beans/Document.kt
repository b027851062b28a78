/*
 * Keeps a document reference and URL private, readable through getter functions.
 */
package com.telrofen.welcome_sdk.data.remote.beans

data class Document(
    private val documentRef: String,
    private val documentUrl: String
) {
    fun getDocumentRef() = documentRef
    fun getDocumentUrl() = documentUrl
}
