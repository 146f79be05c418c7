/*
 * Handles clicks on the single-URL screen. Action 0 checks that both the name and URL fields are
 * filled and, if so, runs a Refresher with action 0. Any other action returns to
 * SingleStreamActivity and closes this screen.
 */
package app.handlers;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import utils.DeviceUtils;
import bravovik.lite.R;
import bravovik.lite.activity.AddSingleURLActivity;
import bravovik.lite.activity.UI.SingleStreamActivity;

public final class AddSingleUrlClickListener implements View.OnClickListener {
    public final int action;
    public final AddSingleURLActivity activity;

    public AddSingleUrlClickListener(AddSingleURLActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {


            case 0: {

                boolean bCancel = false;

                View viewFail = null;


                // Both errors are cleared up front, so only fields still empty after this click
                // show one.
                activity.nameEditText.setError(null);

                activity.urlEditText.setError(null);


                String strAccountNameSingle = activity.nameEditText.getText().toString();

                String str2 = activity.urlEditText.getText().toString();


                if (TextUtils.isEmpty(strAccountNameSingle)) {

                    activity.nameEditText.setError(DeviceUtils.errorText(activity.getString(R.string.err_field_empty)));

                    viewFail = activity.nameEditText;

                    bCancel = true;

                }


                // The URL check runs second, so when both fields are empty focus moves to the URL
                // field.
                if (TextUtils.isEmpty(str2)) {

                    activity.urlEditText.setError(DeviceUtils.errorText(activity.getString(R.string.err_field_empty)));

                    viewFail = activity.urlEditText;

                    bCancel = true;

                }


                if (bCancel) {

                    // viewFail is non-null here because each check that sets bCancel also assigns
                    // it.
                    viewFail.requestFocus();

                } else {

                    // The Refresher gets an empty argument array; it reads what it needs from the
                    // activity passed to it.
                    new Refresher(activity, 0).execute(new String[0]);

                }


                break;
            }


            default: {

                int i6 = AddSingleURLActivity.DEFAULT_VALUE;

                Intent iSingleStreamPage = new Intent(activity, SingleStreamActivity.class);

                // 0x4000000 is FLAG_ACTIVITY_CLEAR_TOP, so an existing SingleStreamActivity is
                // reused with the activities above it removed.
                iSingleStreamPage.setFlags(0x4000000);

                activity.startActivity(iSingleStreamPage);

                activity.finish();

                break;
            }
        }
    }
}
