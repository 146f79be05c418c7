/*
 * Runs one of two UI steps for the single-URL screen. Action 0 goes to SingleStreamActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes this screen. Any other action hides the form behind the
 * loading view.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import utils.DeviceUtils;
import bravovik.lite.R;
import bravovik.lite.activity.AddSingleURLActivity;
import bravovik.lite.activity.UI.SingleStreamActivity;

public final class AddSingleUrlRunnable implements Runnable {
    public final int action;
    public final AddSingleURLActivity activity;

    public AddSingleUrlRunnable(AddSingleURLActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
switch (action) {
    case 0: {
        int i = AddSingleURLActivity.DEFAULT_VALUE;


        Intent intent = new Intent(activity, SingleStreamActivity.class);


        intent.setFlags(0x4000000);


        activity.startActivity(intent);


        activity.finish();


        break;
    }


    default: {

        int i = AddSingleURLActivity.DEFAULT_VALUE;

        activity.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);

        activity.findViewById(R.id.form_view).setVisibility(View.GONE);

        // On a TV device, focus is moved to btn_add after the form has been hidden.
        if (DeviceUtils.isTvDevice(activity)) {

            activity.findViewById(R.id.btn_add).requestFocus();

        }

        break;
    }
}
    }
}
