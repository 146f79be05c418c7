/*
 * Handles clicks on the add-playlist screen, with the action given at construction picking one
 * behaviour. Actions 0 and 1 switch between file and URL input, 2 validates and starts the import,
 * 3 returns to the users list, and any other value opens a file picker after a storage permission
 * check. Every case works on the one activity passed in. Its enabled field records the chosen
 * input mode and steers both the validation and the source handed to AddPlaylistTask.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.task.AddPlaylistTask;
import helpers.ToastHelper;
import app.callback.TaskCallback;
import utils.DeviceUtils;
import bravovik.lite.R;
import bravovik.lite.activity.AddPlaylistActivity;
import bravovik.lite.activity.UsersListActivity;

public final class AddPlaylistClickListener implements View.OnClickListener {
    public final int action;
    public final AddPlaylistActivity activity;

    public AddPlaylistClickListener(AddPlaylistActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
switch (action) {
    case 0: {
        // A value of TRUE marks file mode. Case 2 reads it to decide which input to validate and
        // which value becomes the source.
        activity.enabled = Boolean.TRUE;
        activity.findViewById(R.id.file_section).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.url_section).setVisibility(View.GONE);
        break;
    }
    case 1: {
        activity.enabled = Boolean.FALSE;
        activity.findViewById(R.id.file_section).setVisibility(View.GONE);
        activity.findViewById(R.id.url_section).setVisibility(View.VISIBLE);
        break;
    }
    case 2: {
        boolean cancel = false;
        View focusView = null;
        // The old error is cleared first, so a field filled since the last click no longer shows
        // one.
        activity.nameEditText.setError(null);
        if (TextUtils.isEmpty(activity.nameEditText.getText().toString())) {
            activity.nameEditText.setError(DeviceUtils.errorText(activity.getString(R.string.err_field_empty)));
            focusView = activity.nameEditText;
            cancel = true;
        }
        // Only the active mode's input is checked. In file mode there is no field to focus, so an
        // empty path only shows a toast and focusView keeps whatever the name check set, possibly
        // null.
        if (Boolean.TRUE.equals(activity.enabled)) {
            if (activity.selectedPath.isEmpty()) {
                ToastHelper.show(activity, activity.getString(R.string.err_select_m3u), Toast.LENGTH_SHORT);
                cancel = true;
            }
        } else {
            activity.urlEditText.setError(null);
            // This check runs after the name check, so when both fields are empty the URL field is
            // the one that takes focus.
            if (TextUtils.isEmpty(activity.urlEditText.getText().toString())) {
                activity.urlEditText.setError(DeviceUtils.errorText(activity.getString(R.string.err_field_empty)));
                focusView = activity.urlEditText;
                cancel = true;
            }
        }
        if (cancel) {
            if (focusView != null) {
                focusView.requestFocus();
            }
        } else {
            // a chosen file in file mode, otherwise the typed URL
            String source = Boolean.TRUE.equals(activity.enabled) ? activity.selectedPath : activity.urlEditText.getText().toString();
            // The task gets the mode flag, the source and a TaskCallback through its constructor;
            // execute itself receives an empty argument array.
            new AddPlaylistTask(activity, activity.enabled, source, new TaskCallback(13, activity)).execute(new String[0]);
        }
        break;
    }
    case 3: {
        int i = AddPlaylistActivity.DEFAULT_VALUE;
        Intent intent = new Intent(activity, UsersListActivity.class);
        // 0x4000000 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing users-list instance is
        // reused with the activities above it removed. finish() then closes this screen as well.
        intent.setFlags(0x4000000);
        intent.putExtra("from", "");
        activity.startActivity(intent);
        activity.finish();
        break;
    }
    default: {
        int i = AddPlaylistActivity.DEFAULT_VALUE;
        // The permission needed depends on the API level. It is READ_MEDIA_AUDIO from 33,
        // READ_EXTERNAL_STORAGE from 29 to 32 and WRITE_EXTERNAL_STORAGE below that, and it counts
        // as granted below 23. A result of 0 is PERMISSION_GRANTED.
        int sdk = Build.VERSION.SDK_INT;
        Boolean granted;
        if (sdk >= 33) {
            if (activity.checkSelfPermission("android.permission.READ_MEDIA_AUDIO") == 0) {
                granted = Boolean.TRUE;
            } else {
                // When the permission is missing, a request goes out with code 102 and this click
                // does not open the picker.
                activity.requestPermissions(new String[]{"android.permission.READ_MEDIA_AUDIO"}, 102);
                granted = Boolean.FALSE;
            }
        } else if (sdk >= 29) {
            if (activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
                granted = Boolean.TRUE;
            } else {
                activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 102);
                granted = Boolean.FALSE;
            }
        } else if (activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0 || sdk < 23) {
            granted = Boolean.TRUE;
        } else {
            activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 102);
            granted = Boolean.FALSE;
        }
        if (granted) {
            // The button switches to its picking background and the previous file name is cleared
            // before the chooser appears.
            activity.browseButton.setBackgroundResource(R.drawable.btn_browse_picking);
            activity.fileNameTextView.setText("");
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("audio/*");
            intent.putExtra("android.intent.extra.MIME_TYPES",
                    new String[]{"audio/mpegurl", "audio/x-mpegurl", "application/x-mpegurl"});
            intent.addCategory("android.intent.category.OPENABLE");
            try {
                // The chosen file comes back to the activity's onActivityResult with request code
                // 1.
                activity.startActivityForResult(Intent.createChooser(intent,
                        activity.getResources().getString(R.string.title_choose_file)), 1);
            } catch (ActivityNotFoundException e) {
                // If no installed app can handle the chooser intent, this toast is shown instead.
                ToastHelper.show(activity, "Please install a File Manager or a File Explorer app.", Toast.LENGTH_SHORT);
            }
        }
        break;
    }
}
    }
}
