/*
 * Closes the subscription screen, whatever Boolean it is called with.
 */
package dev.teldelix.mation.view.sub

internal class PopBackCallback(private val fragment: SubFragment) : (Boolean) -> Unit {
    override fun invoke(clearFlags: Boolean) {
        SubFragment.closeAndNavigate(fragment)
    }
}
