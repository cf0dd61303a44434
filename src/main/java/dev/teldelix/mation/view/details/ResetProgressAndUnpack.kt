/*
 * Callback that resets the bar to zero, shows it and starts the unpack steps.
 */
package dev.teldelix.mation.view.details

class ResetProgressAndUnpack(private val fragment: DetailsFragment) : (Boolean) -> Unit {
    override fun invoke(adShown: Boolean) {
        fragment.updateProgress(0)
        fragment.showProgress()
        fragment.animateUnpackProgress()
    }
}
