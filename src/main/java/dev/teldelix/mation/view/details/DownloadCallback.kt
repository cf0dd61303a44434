package dev.teldelix.mation.view.details

import bwd.prison.escape.R
import com.downloader.OnDownloadListener
import dev.teldelix.mation.view.CatalogState

class DownloadCallback(private val fragment: DetailsFragment) : OnDownloadListener {
    /**
     * Shows the button again, labelled for the unpack step.
     */
    override fun onDownloadComplete() {
        fragment.run {
            DetailsFragment.showDownloadButton(this)
            binding.buttonDownload.text = getString(R.string.unpack)
        }
    }

    /**
     * Shows the button again, still labelled for the download step, and lets a new download start.
     */
    override fun onError(error: com.downloader.Error) {
        CatalogState.isDownloading = false
        DetailsFragment.showDownloadButton(fragment)
    }
}
