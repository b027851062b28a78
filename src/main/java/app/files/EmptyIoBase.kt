/*
 * Open base class with two constructors: one with no argument and one taking an Int that it does
 * not store.
 */
package app.files

open class EmptyIoBase {
    constructor()

    constructor(value: Int)
}
