package dev.teldelix.mation.view.rating

import androidx.navigation.fragment.findNavController
import bwd.prison.escape.R

class NavigateToDetailsCallback(private val dialog: RatingDialog) : (Boolean) -> Unit{
    /**
     * Navigates to details whatever the adShown flag holds.
     */
    override operator fun invoke(adShown: Boolean){
        dialog.findNavController().navigate(R.id.action_ratingDialog_to_detailsFragment)
    }
}
