/*
 * Builds the rating dialog's binding by hand and throws if any of its eight views is missing from
 * dialog_rating. It then zeroes RatingState.ratingSaved and wires each of the five stars to its
 * own StarRatingClickListener, which holds this dialog, the shared binding and an Int. The rate
 * and cancel buttons share RatingClickListener and differ only by their Int. resetStars puts every
 * star back to the unrated image.
 */
package dev.teldelix.mation.view.rating

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import bwd.prison.escape.R
import com.google.android.material.button.MaterialButton
import dev.teldelix.mation.databinding.RatingBinding

class RatingDialog : DialogFragment(R.layout.dialog_rating) {
    /**
     * Assigned in onViewCreated; the star listeners receive it directly, and reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: RatingBinding
    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val buttonCancel = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonCancel)
            ?: missingView(R.id.buttonCancel)
        val buttonRate = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonRate)
            ?: missingView(R.id.buttonRate)
        val imageViewStarFifth = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewStarFifth)
            ?: missingView(R.id.imageViewStarFifth)
        val imageViewStarFirst = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewStarFirst)
            ?: missingView(R.id.imageViewStarFirst)
        val imageViewStarFourth = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewStarFourth)
            ?: missingView(R.id.imageViewStarFourth)
        val imageViewStarSecond = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewStarSecond)
            ?: missingView(R.id.imageViewStarSecond)
        val imageViewStarThird = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewStarThird)
            ?: missingView(R.id.imageViewStarThird)
        val textViewRating = ViewBindings.findChildViewById<TextView>(view, R.id.textViewRating)
            ?: missingView(R.id.textViewRating)
        binding = RatingBinding(
            view as ConstraintLayout, buttonCancel, buttonRate, imageViewStarFifth, imageViewStarFirst,
            imageViewStarFourth, imageViewStarSecond, imageViewStarThird, textViewRating
        )
        // Reset each time the view is created, so a value saved during an earlier opening does not
        // carry over; RatingState.rating is left as it was.
        RatingState.ratingSaved = 0
        // Each listener gets a fresh instance holding the same dialog and binding, with the Int
        // written here passed as it stands.
        binding.imageViewStarFirst.setOnClickListener(StarRatingClickListener(this, binding, 1))
        binding.imageViewStarSecond.setOnClickListener(StarRatingClickListener(this, binding, 3))
        binding.imageViewStarThird.setOnClickListener(StarRatingClickListener(this, binding, 0))
        binding.imageViewStarFourth.setOnClickListener(StarRatingClickListener(this, binding, 4))
        binding.imageViewStarFifth.setOnClickListener(StarRatingClickListener(this, binding, 2))
        // The two buttons are told apart only by this Int: 1 for rate and 0 for cancel.
        binding.buttonRate.setOnClickListener(RatingClickListener(this@RatingDialog, 1))
        binding.buttonCancel.setOnClickListener(RatingClickListener(this@RatingDialog, 0))
    }
    /**
     * Needs binding, so it may be called only after onViewCreated; it sets all five stars to
     * star_unrated whatever they showed before.
     */
    fun resetStars(){
        binding.imageViewStarFirst.setImageResource(R.drawable.star_unrated)
        binding.imageViewStarSecond.setImageResource(R.drawable.star_unrated)
        binding.imageViewStarThird.setImageResource(R.drawable.star_unrated)
        binding.imageViewStarFourth.setImageResource(R.drawable.star_unrated)
        binding.imageViewStarFifth.setImageResource(R.drawable.star_unrated)
    }
}
