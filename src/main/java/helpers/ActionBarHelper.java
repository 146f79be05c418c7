package helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.callback.TaskCallback;

import api.ApiClient;
import app.handlers.ActionClickListener;
import app.ui.listeners.PresenterActionClickListener;
import app.ui.listeners.ReportSubmitClickListener;
import components.DialogBuilder;
import config.AppConfig;

/**
 * Dialogs of a screen: show(title) the About box (with a button to the panel's info page when it gives one),
 * setTitle(title) the report dialog (a reason, a report type; ReportSubmitClickListener sends post_report through
 * requestBuilder and client).
 */
public class ActionBarHelper {

    public final Object activity;
    public final Object requestBuilder;
    public final Object client;
    public Dialog dialog;

    public ActionBarHelper(Activity activity) {
        this.activity = activity;
        this.requestBuilder = new AppHelper(activity, 29);
        this.client = new ApiClient(activity);
    }

    /** The About box: the app name and its version. */
    public void show(String title) {
        Activity activity = (Activity) this.activity;
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        LinearLayout body = DialogBuilder.body(activity, title);
        DialogBuilder.text(body, String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager())));
        DialogBuilder.text(body, "Version " + version);
        LinearLayout row = DialogBuilder.row(body);
        DialogBuilder.button(row, "Close", new PresenterActionClickListener(this, 0));
        Button info = AppConfig.pageUrl.isEmpty() ? null : DialogBuilder.button(row, AppConfig.pageTitle, null);
        dialog = DialogBuilder.show(activity, body);
        // ActionClickListener 16 closes the dialog it holds, then opens the info page.
        if (info != null) {
            info.setOnClickListener(new ActionClickListener(new TaskCallback(16, dialog), 16, activity));
        }
    }

    /** The report dialog titled with the given text. */
    public void setTitle(String title) {
        Activity activity = (Activity) this.activity;
        LinearLayout body = DialogBuilder.body(activity, title);
        RadioGroup types = new RadioGroup(activity);
        for (String type : new String[]{"Not playing", "Wrong information", "Other"}) {
            RadioButton button = new RadioButton(activity);
            button.setText(type);
            types.addView(button);
        }
        body.addView(types);
        EditText reason = DialogBuilder.field(body, "Reason", false);
        LinearLayout row = DialogBuilder.row(body);
        DialogBuilder.button(row, "Close", new PresenterActionClickListener(this, 1));
        Button submit = DialogBuilder.button(row, "Submit", null);
        // The report type is fixed per listener, so each choice installs its own.
        types.setOnCheckedChangeListener((group, checkedId) -> submit.setOnClickListener(new ReportSubmitClickListener(
                this, reason, ((RadioButton) group.findViewById(checkedId)).getText().toString(), 1)));
        types.check(types.getChildAt(0).getId());
        dialog = DialogBuilder.show(activity, body);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
