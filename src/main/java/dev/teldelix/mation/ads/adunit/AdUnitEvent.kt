package dev.teldelix.mation.ads.adunit

/**
 * SKIPPED means no ad was ready, so none was tried.
 */
enum class AdUnitEvent {
    SHOWN,
    DISMISSED,
    FAILED,
    SKIPPED
}
