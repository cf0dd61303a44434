/*
 * Keeps the views of a file-choosing layout: a ConstraintLayout root, a confirm MaterialButton, a
 * files RecyclerView and a TextView. All are passed to the public constructor and kept in final
 * fields.
 */
package dev.teldelix.mation.databinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

public final class FilesDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonConfirm;

  @NonNull
  public final RecyclerView recyclerViewFiles;

  @NonNull
  public final TextView textViewChooseFiles;

  public FilesDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonConfirm,
      @NonNull RecyclerView recyclerViewFiles,
      @NonNull TextView textViewChooseFiles) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.recyclerViewFiles = recyclerViewFiles;
    this.textViewChooseFiles = textViewChooseFiles;
  }

  /**
   * getRoot hands back the stored root unchanged; the binding keeps no other state.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
