/*
 * Lists the app's active status-bar notifications in a vertical RecyclerView and shows an
 * empty-state text when there are none. The list comes from the static load method.
 * NotificationsWebActivity calls load again and indexes the result by position, so both screens
 * depend on load returning the same order for a tapped row to open the matching item.
 */
package bravovik.lite.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.View;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import helpers.ToastHelper;
import app.action.ActionHandler;
import app.adapter.CastAdapter;
import app.model.NotificationItem;
import bravovik.lite.R;
import utils.DeviceUtils;

/**
 * The notifications the app holds (see load), or an empty state. A tap (ClickHandler action 1)
 * stores AppConfig.notificationPosition and opens NotificationsWebActivity.
 */
public class NotificationsActivity extends AppCompatActivity {

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_notifications;
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ToastHelper.setupScreen(this);

        findViewById(R.id.btn_notifications_back).setOnClickListener(v -> finish());
        // On a TV device only the on-screen back button is hidden; the list and the empty text
        // behave the same.
        if (DeviceUtils.isTvDevice(this)) {
            findViewById(R.id.btn_notifications_back).setVisibility(View.GONE);
        }
        ArrayList<NotificationItem> notifications = load(this);
        RecyclerView list = findViewById(R.id.rv_notifications);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(new CastAdapter(notifications, new ActionHandler(30, this), 1));
        // The RecyclerView is attached even when the list is empty; it just has no rows, and the
        // empty text is shown on top.
        findViewById(R.id.tv_notifications_empty).setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The notifications the app holds in the status bar (posted by the push service), newest first;
     * NotificationsWebActivity indexes the same list. A web link in the text is the page to show.
     */
    public static ArrayList<NotificationItem> load(Context context) {
        ArrayList<NotificationItem> items = new ArrayList<>();
        StatusBarNotification[] active = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getActiveNotifications();
        // Sorting by the notification's when value, descending, puts the newest first; Arrays.sort
        // on objects is stable, so equal times keep the order the system returned.
        Arrays.sort(active, (a, b) -> Long.compare(b.getNotification().when, a.getNotification().when));
        for (StatusBarNotification n : active) {
            Bundle extras = n.getNotification().extras;
            // A missing or null text falls back to the given default, so the message is an empty
            // string and never the word "null".
            String text = String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, ""));
            // Only the first http or https link is kept, and the match runs up to the next
            // whitespace, so a full stop right after a link stays part of the URL. With no link
            // the URL is empty, which the web screen treats as "show the text".
            Matcher link = Pattern.compile("https?://\\S+").matcher(text);
            items.add(new NotificationItem(String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE, "")), text,
                    link.find() ? link.group() : ""));
        }
        return items;
    }
}
