package dev.teldelix.mation.view.rating;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.FragmentKt;

import bwd.prison.escape.R;

import com.google.android.play.core.assetpacks.g;
import com.google.android.play.core.internal.o;
import com.google.android.play.core.review.f;
import com.google.android.play.core.tasks.m;
import com.google.android.play.core.tasks.n;

import dev.teldelix.mation.App;
import dev.teldelix.mation.ads.controller.AdsController;

import java.util.concurrent.Executor;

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
                 RatingDialog dialog = this.dialog;
                 AdsController adsController = App.getAdsController();
                 FragmentActivity activity = dialog.requireActivity();
                 adsController.showAd(activity, new RatingAdCallback(dialog));
                 break;
              }
              default:{
                 RatingDialog dialog = this.dialog;
                 if (RatingState.ratingSaved >= 4) {
                    FragmentActivity activity = dialog.requireActivity();
                    Intent marketIntent = new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + activity.getPackageName()));
                    Intent webIntent = new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + activity.getPackageName()));
                    // Set the component state of the Play Core dialog wrapper activity
                    o.c(activity.getPackageManager(),
                            new ComponentName(activity.getPackageName(),
                                    "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1);
                    Context applicationContext = activity.getApplicationContext();
                    Context context = applicationContext == null ? activity : applicationContext;
                    com.google.android.play.core.review.c reviewManager =
                            new com.google.android.play.core.review.c(new f(context));

                    // Request the in-app review flow
                    f reviewService = reviewManager.a;
                    f.c.a(4, "requestInAppReview (%s)", new Object[]{reviewService.b});
                    n taskSource = new n();
                    reviewService.a.b(new g(reviewService, taskSource, taskSource));
                    m reviewFlowTask = (m) taskSource.a;

                    // Continue with the review flow once the request completes
                    com.smaato.sdk.core.repository.b reviewListener =
                            new com.smaato.sdk.core.repository.b(reviewManager, activity, marketIntent, webIntent);
                    Executor executor = com.google.android.play.core.tasks.d.a;
                    reviewFlowTask.b.a(new com.google.android.play.core.tasks.f<>(executor, reviewListener));
                    reviewFlowTask.c();
                 }
                 FragmentKt.findNavController(dialog).navigate(R.id.action_ratingDialog_to_detailsFragment);
                 break;
              }
           }
        }
}
