/*
 * Hands each file tap to App.adsController.showInterstitialAd together with a
 * DialogFileItemClickCallback that toggles the tapped file.
 */
package dev.teldelix.mation.view.files

import dev.teldelix.mation.App

class DialogFileItemListener(private val dialog: FilesDialog) : FileItemListener{
    override fun onItemClick(position: Int, holder: FileAdapter.FileViewHolder){
        App.adsController.showInterstitialAd(dialog.requireActivity(), DialogFileItemClickCallback(dialog, position, holder))
    }
}
