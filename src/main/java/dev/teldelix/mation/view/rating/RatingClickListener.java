/*
 * Handles the rating dialog's buttons by type. Type 0 shows an interstitial ad through the app's
 * ads controller and leaves what follows to NavigateToDetailsCallback. For any other type, when
 * the saved rating is 4 or 5, it first asks Play for an in-app review. It then navigates from the
 * dialog to the details screen whatever the rating.
 */
package dev.teldelix.mation.view.rating;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.FragmentKt;

import bwd.prison.escape.R;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import dev.teldelix.mation.App;

public final class RatingClickListener implements View.OnClickListener {

        public final RatingDialog dialog;
        public final int type;

        public RatingClickListener(RatingDialog dialog, int type) {
           this.type = type;
           this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
           switch (type) {
              case 0:{
                 App.getAdsController().showInterstitialAd(dialog.requireActivity(), new NavigateToDetailsCallback(dialog));
                 break;
              }
              default:{
                 // ratingSaved is set by StarRatingClickListener, so a rating of 3 skips the
                 // review and goes straight to navigation.
                 if (RatingState.ratingSaved >= 4) {
                    FragmentActivity activity = dialog.requireActivity();
                    // Both intents are built before the asynchronous request so the completion
                    // listener can use them.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName()));
                    Intent webIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + activity.getPackageName()));
                    // Ask for the in-app review; where it can't be had, open the store page
                    ReviewManager reviewManager = ReviewManagerFactory.create(activity);
                    // The listener runs once the request completes, which is after the navigation
                    // below has already been issued, and it holds the activity rather than the
                    // dialog.
                    reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
                       if (task.isSuccessful()) {
                          reviewManager.launchReviewFlow(activity, task.getResult());
                       } else {
                          try {
                             activity.startActivity(marketIntent);
                          } catch (ActivityNotFoundException e) {
                             // Only when no app handles the market scheme is the browser URL
                             // opened.
                             activity.startActivity(webIntent);
                          }
                       }
                    });
                 }
                 FragmentKt.findNavController(dialog).navigate(R.id.action_ratingDialog_to_detailsFragment);
                 break;
              }
           }
        }
}
