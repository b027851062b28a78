/*
 * Abstracts building a support URL string; SupportChatUrl implements it.
 */
package app.ui.callbacks3

interface SupportUrlProvider {
    fun buildUrl(): String
}
