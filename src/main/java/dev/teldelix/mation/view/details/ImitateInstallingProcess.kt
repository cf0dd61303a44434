/*
 * Runs one timed step of install progress. It waits delay milliseconds, switches to the main
 * thread and advances the bar by step up to max. It then either calls animateInstallProgress for
 * the next step or finishes.
 */
package dev.teldelix.mation.view.details

import android.widget.ProgressBar
import androidx.navigation.fragment.findNavController
import bwd.prison.escape.R
import dev.teldelix.mation.view.rating.RatingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun imitateInstallingProcess(delay: Long, fragment: DetailsFragment, progressBar: ProgressBar, step: Int) {
    delay(delay)
    withContext(Dispatchers.Main) {
        // The value is capped at max. For example, progress 90 with step 15 and max 100 gives 100,
        // which ends the loop.
        fragment.updateProgress((progressBar.progress + step).coerceAtMost(progressBar.max))
        if (progressBar.progress < progressBar.max) fragment.animateInstallProgress()
        else {
            // Offer the rating dialog on every second finished install
            RatingState.rating++
            if (RatingState.rating % 2 == 0) {
                fragment.findNavController().navigate(R.id.action_detailsFragment_to_ratingDialog)
            }
            // On finish, the download button is relabelled play and shown again.
            fragment.binding.buttonDownload.text = fragment.getString(R.string.play)
            fragment.showDownloadButton()
        }
    }
}
