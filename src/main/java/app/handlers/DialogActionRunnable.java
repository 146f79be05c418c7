/*
 * Runs a step for a DialogActivity after a post. Action 0 opens SingleStreamActivity and finishes
 * the dialog; actions 1, 2 and any other value all call DialogActivity.proceed.
 */
package app.handlers;

import android.content.Intent;

import bravovik.lite.activity.DialogActivity;
import bravovik.lite.activity.UI.SingleStreamActivity;

public final class DialogActionRunnable implements Runnable {

    public final int actionId;
    public final DialogActivity activity;
    public DialogActionRunnable(DialogActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (actionId) {
            case 0:
                Intent intent = new Intent(activity, SingleStreamActivity.class);
                // If a SingleStreamActivity is already on the back stack, CLEAR_TOP brings it
                // forward and finishes the activities above it; finish() then closes this dialog
                // activity as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 1:
                DialogActivity.proceed(activity);
                break;
            case 2:
                DialogActivity.proceed(activity);
                break;
            default:
                DialogActivity.proceed(activity);
                break;
        }
    }
}
