package bravovik.lite.activity;

import android.os.Bundle;
import android.view.View;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.TaskCallback;

import java.util.ArrayList;

import helpers.ToastHelper;
import app.adapter.DownloadAdapter;
import bravovik.lite.R;
import database.DatabaseHelper;
import model.DownloadEntry;

/**
 * The grid of downloaded movies (6 columns). A tap plays one in PlayerDownloadActivity (ActionClickListener case 7),
 * a long press offers to remove it (ItemLongClickListener → ConsentHandler → ActivityData role 4).
 */
public class DownloadActivity extends AppCompatActivity {

    /** The adapter's own list: ActivityData role 4 removes entries from it. */
    public final ArrayList<DownloadEntry> downloads = new ArrayList<>();
    public DownloadAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_download;
    }

    @Override
    public int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(0);
        ToastHelper.setupScreen(this);
        findViewById(R.id.btn_download_back).setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.rv_download);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        adapter = new DownloadAdapter(this, downloads, new TaskCallback(26, this));
        recyclerView.setAdapter(adapter);
    }

    /** The list is read again on each return, so a download finished meanwhile shows up. */
    @Override
    public void onResume() {
        super.onResume();
        DatabaseHelper db = new DatabaseHelper(this);
        downloads.clear();
        downloads.addAll(db.getDownloads());
        db.close();
        adapter.notifyDataSetChanged();
        showEmpty();
    }

    /** "No downloaded movies" shows while the list is empty: on each return and at once after the last removal. */
    public void showEmpty() {
        findViewById(R.id.tv_download_empty).setVisibility(downloads.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
