/*
 * Keeps direct references to the views of a details layout, so callers reach them without repeated
 * lookups. It holds the root ConstraintLayout and twelve child views: a download button, a
 * FrameLayout, three images, a progress bar, a RecyclerView, a ScrollView and four text views. The
 * public constructor is the only way to get an instance. It stores each argument as given and
 * looks nothing up.
 */
package dev.teldelix.mation.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

public final class DetailsBinding implements ViewBinding {
  /**
   * rootView is private and is exposed only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonDownload;

  @NonNull
  public final FrameLayout frameLayoutBanner;

  @NonNull
  public final ImageView imageViewCancel;

  @NonNull
  public final ImageView imageViewSliderNext;

  @NonNull
  public final ImageView imageViewSliderPrevious;

  @NonNull
  public final ProgressBar progressBarInstalling;

  @NonNull
  public final RecyclerView recyclerViewSlider;

  @NonNull
  public final ScrollView scrollViewContent;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewModTitleBig;

  @NonNull
  public final TextView textViewModTitleSmall;

  @NonNull
  public final TextView textViewStatus;

  public DetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonDownload,
      @NonNull FrameLayout frameLayoutBanner,
      @NonNull ImageView imageViewCancel,
      @NonNull ImageView imageViewSliderNext,
      @NonNull ImageView imageViewSliderPrevious,
      @NonNull ProgressBar progressBarInstalling,
      @NonNull RecyclerView recyclerViewSlider,
      @NonNull ScrollView scrollViewContent,
      @NonNull TextView textViewDescription,
      @NonNull TextView textViewModTitleBig,
      @NonNull TextView textViewModTitleSmall,
      @NonNull TextView textViewStatus) {
    // All fields are final, so each reference is fixed for the life of the binding, and pointing
    // at another view means building a new binding.
    this.rootView = rootView;
    this.buttonDownload = buttonDownload;
    this.frameLayoutBanner = frameLayoutBanner;
    this.imageViewCancel = imageViewCancel;
    this.imageViewSliderNext = imageViewSliderNext;
    this.imageViewSliderPrevious = imageViewSliderPrevious;
    this.progressBarInstalling = progressBarInstalling;
    this.recyclerViewSlider = recyclerViewSlider;
    this.scrollViewContent = scrollViewContent;
    this.textViewDescription = textViewDescription;
    this.textViewModTitleBig = textViewModTitleBig;
    this.textViewModTitleSmall = textViewModTitleSmall;
    this.textViewStatus = textViewStatus;
  }

  /**
   * getRoot fulfils ViewBinding by returning the same ConstraintLayout that was passed to the
   * constructor.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
