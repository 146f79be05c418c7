package bravovik.lite.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import D7.ToastHelper;
import app.action.ActionHandler;
import app.adapter.CastAdapter;
import app.adapter.PositionCallback;
import app.model.NotificationItem;
import bravovik.lite.R;
import database.DatabaseHelper;
import j8.AppConfig;
import utils.DeviceUtils;

/**
 * The notifications the app holds (the notifications table, newest first), or an empty state. A
 * tap stores AppConfig.notificationPosition and opens NotificationsWebActivity.
 */
public class NotificationsActivity extends AppCompatActivity implements PositionCallback {

    public ArrayList<NotificationItem> notifications;
    public CastAdapter adapter;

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
        if (DeviceUtils.isTvDevice(this)) {
            findViewById(R.id.btn_notifications_back).setVisibility(View.GONE);
        }
        notifications = load(this);
        RecyclerView list = findViewById(R.id.rv_notifications);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new CastAdapter(notifications, new ActionHandler(30, this), 1);
        list.setAdapter(adapter);
        findViewById(R.id.tv_notifications_empty).setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The stored notifications, newest first; NotificationsWebActivity indexes the same list.
     */
    public static ArrayList<NotificationItem> load(Context context) {
        ArrayList<NotificationItem> items = new ArrayList<>();
        DatabaseHelper db = new DatabaseHelper(context);
        try (Cursor c = db.db.rawQuery("SELECT title, message, url FROM notifications ORDER BY id DESC", null)) {
            while (c.moveToNext()) {
                items.add(new NotificationItem(text(c, 0), text(c, 1), text(c, 2)));
            }
        } finally {
            db.close();
        }
        return items;
    }

    private static String text(Cursor c, int column) {
        return c.isNull(column) ? "" : c.getString(column);
    }

    @Override
    public void onItemSelected(int position) {
        AppConfig.notificationPosition = position;
        startActivity(new Intent(this, NotificationsWebActivity.class));
    }
}
