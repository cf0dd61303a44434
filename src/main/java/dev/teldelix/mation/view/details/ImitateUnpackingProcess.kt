/*
 * Works like the install step but loops through animateUnpackProgress. Once the bar reaches max,
 * it relabels the download button install and shows it.
 */
package dev.teldelix.mation.view.details

import android.widget.ProgressBar
import bwd.prison.escape.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun imitateUnpackingProcess(delay: Long, fragment: DetailsFragment, progressBar: ProgressBar, step: Int) {
    delay(delay)
    withContext(Dispatchers.Main) {
        fragment.updateProgress((progressBar.progress + step).coerceAtMost(progressBar.max))
        // The bar is read back right after updateProgress, so it must already hold the new value
        // here.
        if (progressBar.progress < progressBar.max) fragment.animateUnpackProgress()
        else {
            fragment.binding.buttonDownload.text = fragment.getString(R.string.install)
            fragment.showDownloadButton()
        }
    }
}
