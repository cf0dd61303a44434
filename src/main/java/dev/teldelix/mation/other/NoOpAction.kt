package dev.teldelix.mation.other

/**
 * A shared callback that does nothing, usable wherever a () -> Unit is required.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
