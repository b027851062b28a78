/*
 * Declares a single operation, execute, that takes no arguments and returns nothing.
 */
package app.tasks

interface Task2 {

    fun execute()
}
