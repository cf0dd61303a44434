/*
 * A single mutable counter shared process-wide through this object singleton.
 */
package dev.teldelix.mation.internet.converter

object ConverterDefaults {
    var count = 0
}
