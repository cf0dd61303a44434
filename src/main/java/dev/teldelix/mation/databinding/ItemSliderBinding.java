/*
 * Binds a layout whose root is itself the ImageView: bind casts the root and stores that one view
 * as both rootView and imageView.
 */
package dev.teldelix.mation.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSliderBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageView;

  private ItemSliderBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSliderBinding bind(@NonNull View rootView) {
    // The explicit check raises a NullPointerException with a message for a null root. A root that
    // is not an ImageView throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    ImageView imageView = (ImageView) rootView;
    return new ItemSliderBinding(imageView, imageView);
  }
}
