/*
 * Calls the OneUIActivity's refresh whenever onAction fires, whatever mode the callback was built
 * with.
 */
package app.ui.listeners;

import bravovik.lite.activity.UI.OneUIActivity;

public final class ReloadCallback implements ActionCallback, ActivityCallback {
   public final OneUIActivity activity;
   public final int mode;

   @Override
   public final void onAction() {
      this.activity.refresh();
   }

   public ReloadCallback(OneUIActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }
}
