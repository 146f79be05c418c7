/*
 * Opens a reload confirmation dialog when a section's date label is long-pressed, but only if that
 * section has a stored date. The mode picks both the date key and the ReloadCallback mode: 0 uses
 * date_tv with 2, 1 uses date_movies with 1, and any other value uses date_series with 3. The
 * confirm button gets a ReportSubmitClickListener that holds the dialog and that callback.
 */
package app.ui.listeners;

import helpers.ToastHelper;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import utils.ViewUtils;

import java.util.Objects;

import bravovik.lite.R;
import bravovik.lite.activity.UI.OneUIActivity;

public final class DateLongClickListener implements View.OnLongClickListener {
   public final OneUIActivity activity;
   public final int mode;

   @Override
   public final boolean onLongClick(View view) {
      int mode = this.mode;
      OneUIActivity activity = this.activity;
      ReloadCallback callback;
      // The dialog is only offered when a date has been stored for the section.
      if (mode == 0) {
         if (activity.apiClient.getDate("date_tv").isEmpty()) {
            // Returning early leaves the long click unconsumed, and no dialog is built.
            return false;
         }
         callback = new ReloadCallback(activity, 2);
      } else if (mode == 1) {
         if (activity.apiClient.getDate("date_movies").isEmpty()) {
            return false;
         }
         callback = new ReloadCallback(activity, 1);
      } else {
         if (activity.apiClient.getDate("date_series").isEmpty()) {
            return false;
         }
         callback = new ReloadCallback(activity, 3);
      }
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.dialog_reload);
      // ViewUtils.dismissOnClick wires the close icon and the confirm button, and whatever it
      // returns receives the submit listener.
      ViewUtils.dismissOnClick(dialog, 0, dialog.findViewById(R.id.iv_close), R.id.btn_dialog_confirm)
            .setOnClickListener(new ReportSubmitClickListener(dialog, callback, "date_tv", 0));
      Window window = dialog.getWindow();
      Objects.requireNonNull(window);
      // The window background is made transparent, so only the inflated layout is drawn.
      window.setBackgroundDrawableResource(android.R.color.transparent);
      dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
      dialog.show();
      window = dialog.getWindow();
      ToastHelper.checkNotNull(window);
      // The size is set after show(), with -1 and -2 as the layout values for match-parent width
      // and wrap-content height.
      window.setLayout(-1, -2);
      return false;
   }

   public DateLongClickListener(OneUIActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }
}
