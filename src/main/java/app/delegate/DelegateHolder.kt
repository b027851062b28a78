/*
 * Declares an empty singleton object with no members or state.
 */
package app.delegate

public object DelegateHolder
