/*
 * Data-free LinkAccountState, the counterpart of SingleSignOnLinkAccountRequired.
 */
package app.login

object NoLinkAccount : LinkAccountState()
