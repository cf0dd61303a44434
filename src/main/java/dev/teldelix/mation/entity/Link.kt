/*
 * Pairs a display title with its URL, both read-only.
 */
package dev.teldelix.mation.entity

class Link(
    val title: String,
    val url: String
)
