/*
 * Sealed root of account-linking states used during login.
 */
package app.login

sealed class LinkAccountState
