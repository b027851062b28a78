/*
 * Wraps a single ride dialog in a plain holder object.
 */
package io.bratavo.voi.ride.rides2

class RideDialogHolder(val dialog: RideDialog)
