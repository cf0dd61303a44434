package dev.teldelix.mation.view.rating

import androidx.navigation.fragment.findNavController
import bwd.prison.escape.R

class NavigateToDetailsCallback(private val dialog: RatingDialog) : (Boolean) -> Unit{
    /**
     * Navigates to details whatever the accepted flag holds.
     */
    override operator fun invoke(accepted: Boolean){
        dialog.findNavController().navigate(R.id.action_ratingDialog_to_detailsFragment)
    }
}
