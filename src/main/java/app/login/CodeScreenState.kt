/*
 * A stateless singleton LinkAccountState, so every reference is the same instance.
 */
package app.login

object CodeScreenState : LinkAccountState()
