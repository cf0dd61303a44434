package dev.teldelix.mation.view.details

import bwd.prison.escape.R
import com.downloader.OnDownloadListener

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

    override fun onError(error: com.downloader.Error) {
    }
}
