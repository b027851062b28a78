/*
 * Declares Holder, whose Int constructor ignores its argument and delegates to the empty one.
 */
package app.di.factory

class Holder() {
    constructor(value: Int) : this()
}
