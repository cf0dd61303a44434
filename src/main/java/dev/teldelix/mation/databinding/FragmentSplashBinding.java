/*
 * Binds the fragment_splash layout: a logo ImageView and a ProgressBar under a ConstraintLayout
 * root. inflate builds the view tree and passes its root to bind. bind finds both views by id and
 * builds the instance through the private constructor, or throws if either view is absent.
 */
package dev.teldelix.mation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import bwd.prison.escape.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ProgressBar progressBarSplash;

  private FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageViewLogo, @NonNull ProgressBar progressBarSplash) {
    this.rootView = rootView;
    this.imageViewLogo = imageViewLogo;
    this.progressBarSplash = progressBarSplash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false still lets parent supply layout params, while attaching is done
    // separately below. This way bind always gets the inflated root, never the parent.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.progressBarSplash;
      ProgressBar progressBarSplash = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSplash == null) {
        break missingId;
      }

      return new FragmentSplashBinding((ConstraintLayout) rootView, imageViewLogo, progressBarSplash);
    }
    // This is reached only through a break, and id still holds the last id tried, so the message
    // names the missing view. If imageViewLogo is missing, for example, the progress bar is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
