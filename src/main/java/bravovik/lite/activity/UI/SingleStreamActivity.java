/*
 * Lists the single stream URLs saved in the local DB and links to adding another or to the
 * accounts screen. The list is read once in onCreate, and the DatabaseHelper is closed right
 * after. The adapter gets the rows with ActionHandler 30 as its click handler, and the layout
 * switches between the list and an empty-state view.
 */
package bravovik.lite.activity.UI;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import helpers.ToastHelper;
import app.action.ActionHandler;
import app.list.ItemListAdapter;
import app.model.StreamUrlItem;
import bravovik.lite.R;
import bravovik.lite.activity.AddSingleURLActivity;
import bravovik.lite.activity.UsersListActivity;
import database.DatabaseHelper;
import utils.DeviceUtils;

/**
 * The saved single stream URLs. A tap plays the row (ClickHandler action 3); "Add URL" opens AddSingleURLActivity.
 */
public class SingleStreamActivity extends AppCompatActivity implements View.OnClickListener {

    public List<StreamUrlItem> streamItems;
    public RecyclerView streamList;
    public ItemListAdapter streamAdapter;

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_single_stream;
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
        DatabaseHelper db = new DatabaseHelper(this);
        streamItems = db.getSingleStreams();
        // The rows are already loaded into memory, so the helper can close before the adapter is
        // built.
        db.close();
        streamList = findViewById(R.id.single_stream_list);
        streamList.setLayoutManager(new LinearLayoutManager(this));
        streamAdapter = new ItemListAdapter(streamItems, new ActionHandler(30, this), 0);
        streamList.setAdapter(streamAdapter);
        boolean empty = streamItems.isEmpty();
        // Exactly one of the list and the empty message is visible.
        streamList.setVisibility(empty ? View.GONE : View.VISIBLE);
        findViewById(R.id.single_stream_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
        findViewById(R.id.single_stream_add).setOnClickListener(this);
        findViewById(R.id.single_stream_accounts).setOnClickListener(this);
        // On a TV device, focus goes to Add URL when there is nothing to pick, and to the list
        // otherwise.
        if (DeviceUtils.isTvDevice(this)) {
            (empty ? findViewById(R.id.single_stream_add) : streamList).requestFocus();
        }
    }

    @Override
    public final void onClick(View view) {
        // Any id other than single_stream_add (here the accounts button) opens UsersListActivity;
        // both get an empty from extra.
        Intent intent = new Intent(this, view.getId() == R.id.single_stream_add ? AddSingleURLActivity.class : UsersListActivity.class);
        intent.putExtra("from", "");
        startActivity(intent);
    }
}
