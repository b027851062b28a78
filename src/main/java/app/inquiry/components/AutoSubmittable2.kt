/*
 * Declares one mutable autoSubmitted flag for implementers to read and write.
 */
package app.inquiry.components

interface AutoSubmittable2 {
    var autoSubmitted: Boolean
}
