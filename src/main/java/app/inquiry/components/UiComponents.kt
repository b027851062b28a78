/*
 * Empty class with no members or behavior.
 */
package app.inquiry.components

class UiComponents
