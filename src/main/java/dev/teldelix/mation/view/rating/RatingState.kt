/*
 * Holds process-wide rating values; RatingDialog zeroes ratingSaved each time its view is created.
 */
package dev.teldelix.mation.view.rating

object RatingState {
    var rating: Int = 0
    /**
     * Exposes ratingSaved to Java as a plain static field, with no getter or setter.
     */
    @JvmField
    var ratingSaved: Int = 0
}
