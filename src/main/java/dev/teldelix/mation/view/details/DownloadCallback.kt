package dev.teldelix.mation.view.details

import bwd.prison.escape.R

class DownloadCallback(private val fragment: DetailsFragment) : com.downloader.b {
    /**
     * Shows the button again, labelled for the unpack step.
     */
    override fun a() {
        fragment.run {
            DetailsFragment.showDownloadButton(this)
            binding.buttonDownload.text = getString(R.string.unpack)
        }
    }

    override fun b(error: com.downloader.a) {
    }
}
