/*
 * Sets a star rating from the clicked star's type code and records it in RatingState.ratingSaved,
 * which RatingClickListener compares against 4. The codes are not in star order: 1 gives one star,
 * 3 gives two, 0 gives three, 2 gives five, and any other code gives four. Each case calls
 * dialog.resetStars and then lights the first N stars with star_rated. Nothing here turns a star
 * off, so dimming stars left from an earlier, higher pick rests on resetStars.
 */
package dev.teldelix.mation.view.rating;

import android.view.View;

import bwd.prison.escape.R;

import dev.teldelix.mation.databinding.RatingBinding;

// ClickListeners for rating stars
public final class StarRatingClickListener implements View.OnClickListener {

      public final RatingDialog dialog;
      public final RatingBinding binding;
      public final int type;

      public StarRatingClickListener(RatingDialog dialog, RatingBinding binding, int type) {
         this.type = type;
         this.dialog = dialog;
         this.binding = binding;
      }

      @Override
      public void onClick(View v) {
         switch (type) {
            // Code 0 gives three stars and rating 3, which is below the review threshold.
            case 0:{
               dialog.resetStars();
               binding.imageViewStarFirst.setImageResource(R.drawable.star_rated);
               binding.imageViewStarSecond.setImageResource(R.drawable.star_rated);
               binding.imageViewStarThird.setImageResource(R.drawable.star_rated);
               RatingState.ratingSaved = 3;
               break;
            }
            // Code 1 gives one star and rating 1.
            case 1:{
               dialog.resetStars();
               binding.imageViewStarFirst.setImageResource(R.drawable.star_rated);
               RatingState.ratingSaved = 1;
               break;
            }
            // Code 2 gives five stars and rating 5, which leads to the review request.
            case 2:{
               dialog.resetStars();
               binding.imageViewStarFirst.setImageResource(R.drawable.star_rated);
               binding.imageViewStarSecond.setImageResource(R.drawable.star_rated);
               binding.imageViewStarThird.setImageResource(R.drawable.star_rated);
               binding.imageViewStarFourth.setImageResource(R.drawable.star_rated);
               binding.imageViewStarFifth.setImageResource(R.drawable.star_rated);
               RatingState.ratingSaved = 5;
               break;
            }
            // Code 3 gives two stars and rating 2.
            case 3:{
               dialog.resetStars();
               binding.imageViewStarFirst.setImageResource(R.drawable.star_rated);
               binding.imageViewStarSecond.setImageResource(R.drawable.star_rated);
               RatingState.ratingSaved = 2;
               break;
            }
            // Any code not listed, such as 4, lands here and gives four stars and rating 4, the
            // lowest rating that leads to the review request.
            default:{
               dialog.resetStars();
               binding.imageViewStarFirst.setImageResource(R.drawable.star_rated);
               binding.imageViewStarSecond.setImageResource(R.drawable.star_rated);
               binding.imageViewStarThird.setImageResource(R.drawable.star_rated);
               binding.imageViewStarFourth.setImageResource(R.drawable.star_rated);
               RatingState.ratingSaved = 4;
               break;
            }
         }
      }
}
