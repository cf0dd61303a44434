/*
 * Callback that takes a flag saying whether an ad was shown. It clears the downloading state, then
 * offers the selected pack file through a chooser restricted to one target package.
 */
package dev.teldelix.mation.view.details

import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import dev.teldelix.mation.view.CatalogState
import java.io.File

class OpenPackInChooser(private val fragment: DetailsFragment) : (Boolean) -> Unit {
    override fun invoke(adShown: Boolean) {
        CatalogState.isDownloading = false
        val intent = Intent(Intent.ACTION_VIEW)
        // The file lives in the download dir and is named after the selected title. The !! throws
        // if no details are selected.
        val uri = FileProvider.getUriForFile(fragment.requireContext(), "bwd.prison.escape.provider", File(fragment.getDownloadDir(false), CatalogState.selectedDetails!!.title))
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
        intent.setType(".mcpack")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // Falls back to text/plain when the URI's extension yields no MIME type.
        intent.setDataAndType(uri, mimeType ?: "text/plain")
        intent.setPackage("com.mojang.minecraftpe")
        fragment.requireContext().startActivity(Intent.createChooser(intent, "Open with"))
    }
}
