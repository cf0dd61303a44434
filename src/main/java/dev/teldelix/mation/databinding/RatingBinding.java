/*
 * Keeps the views of a rating layout: cancel and rate MaterialButtons, five star ImageViews and a
 * TextView under a ConstraintLayout root. All of them are supplied to the public constructor,
 * which only stores them.
 */
package dev.teldelix.mation.databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

public final class RatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonRate;

  @NonNull
  public final ImageView imageViewStarFifth;

  @NonNull
  public final ImageView imageViewStarFirst;

  @NonNull
  public final ImageView imageViewStarFourth;

  @NonNull
  public final ImageView imageViewStarSecond;

  @NonNull
  public final ImageView imageViewStarThird;

  @NonNull
  public final TextView textViewRating;

  /**
   * The star parameters come in the same order as the fields: fifth, first, fourth, second, third.
   * Because all five are ImageView, a caller that passes them left to right compiles but binds
   * them to the wrong fields.
   */
  public RatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonCancel,
      @NonNull MaterialButton buttonRate,
      @NonNull ImageView imageViewStarFifth,
      @NonNull ImageView imageViewStarFirst,
      @NonNull ImageView imageViewStarFourth,
      @NonNull ImageView imageViewStarSecond,
      @NonNull ImageView imageViewStarThird,
      @NonNull TextView textViewRating) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonRate = buttonRate;
    this.imageViewStarFifth = imageViewStarFifth;
    this.imageViewStarFirst = imageViewStarFirst;
    this.imageViewStarFourth = imageViewStarFourth;
    this.imageViewStarSecond = imageViewStarSecond;
    this.imageViewStarThird = imageViewStarThird;
    this.textViewRating = textViewRating;
  }

  /**
   * getRoot returns the stored root as given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
