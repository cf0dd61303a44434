/*
 * Holds two constant ranges, one of Long values and one of Int values.
 */
package dev.teldelix.mation.view

object TimeWindow {
    val timeRange: LongRange = 810L..6020L
    val clockRange: IntRange = 21..52
}
