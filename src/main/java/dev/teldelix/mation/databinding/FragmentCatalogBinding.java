/*
 * Binds a catalog layout. bind looks up a progress bar and a RecyclerView by id under the given
 * root and wraps them, together with the root cast to ConstraintLayout, in a new binding.
 */
package dev.teldelix.mation.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import bwd.prison.escape.R;

public final class FragmentCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBarCatalog;

  @NonNull
  public final RecyclerView recyclerViewCatalog;

  /**
   * The constructor is private, so bind is the only way to get an instance.
   */
  private FragmentCatalogBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBarCatalog, @NonNull RecyclerView recyclerViewCatalog) {
    this.rootView = rootView;
    this.progressBarCatalog = progressBarCatalog;
    this.recyclerViewCatalog = recyclerViewCatalog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * bind returns only when both ids resolve. The progress bar is checked first and the list
   * second, and the first one missing ends the labelled block. That view is then reported by its
   * resource name in a NullPointerException.
   */
  @NonNull
  public static FragmentCatalogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBarCatalog;
      ProgressBar progressBarCatalog = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCatalog == null) {
        break missingId;
      }

      id = R.id.recyclerViewCatalog;
      RecyclerView recyclerViewCatalog = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCatalog == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new FragmentCatalogBinding((ConstraintLayout) rootView, progressBarCatalog, recyclerViewCatalog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
