/*
 * An AsyncTask that loads a movie's cast in the background, then shows it in a horizontal list on
 * the details screen. onPreExecute shows the cast section with its shimmer and hides the list.
 * doInBackground fetches the credits JSON and appends one CastMember per "cast" entry to the
 * caller's list, returning "1" on success or "0" on any exception. onPostExecute runs afterwards,
 * hides the shimmer, and either binds the list or hides the section.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.CastAdapter;
import data.ActivityData;
import model.CastMember;
import utils.DeviceUtils;
import bravovik.lite.R;
import bravovik.lite.activity.DetailsMovieActivity;

public final class CastLoaderTask extends AsyncTask<String, String, String> {

    public final DetailsMovieActivity activity;
    public final String movieId;
    /**
     * Owned by the caller and only appended to here, never cleared. Running the task twice on the
     * same list adds the cast twice.
     */
    public final ArrayList<CastMember> castList;

    public CastLoaderTask(DetailsMovieActivity activity, String movieId, ArrayList<CastMember> castList) {
        this.activity = activity;
        this.movieId = movieId;
        this.castList = castList;
    }

    @Override
    public final String doInBackground(String... strings) {
        try {
            // The key comes from the activity's settings object cast to SharedPreferences and
            // defaults to an empty string when unset.
            String response = DeviceUtils.fetchCredits(movieId, ((SharedPreferences) activity.settings.y).getString("tmdb_key", ""));
            JSONObject json = new JSONObject(response);
            JSONArray arr = json.getJSONArray("cast");

            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                // fails the whole load when an entry has no id
                obj.getString("id");
                String name = obj.getString("name");
                // getString throws when a key is missing. The catch then returns "0", but any
                // entries already added before the bad one stay in castList.
                String photo = obj.getString("profile_path");

                CastMember cast = new CastMember(name, photo);
                castList.add(cast);
            }
            // These status strings are the contract with onPostExecute, which only compares
            // against "1".
            return "1";

        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    public final void onPostExecute(String result) {
        // Skips all view work once the activity is finishing, so the task does not touch a screen
        // that is closing.
        if (!activity.isFinishing()){
            activity.findViewById(R.id.shimmer_cast).setVisibility(View.GONE);
            // On "0", liner_cast stays visible from onPreExecute with the list hidden, so the
            // section shows as an empty header.
            if (result.equals("1")) {
                if (castList != null && !castList.isEmpty()) {
                    RecyclerView recyclerView = activity.findViewById(R.id.recycler_view_cast);
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    CastAdapter castAdapter = new CastAdapter(castList, new ActivityData(activity, 2, castList), 0);
                    recyclerView.setAdapter(castAdapter);
                    activity.findViewById(R.id.liner_cast).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.recycler_view_cast).setVisibility(View.VISIBLE);
                } else {
                    // A successful load with no cast hides the whole section.
                    activity.findViewById(R.id.liner_cast).setVisibility(View.GONE);
                }
            }
        }
        super.onPostExecute(result);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Shows the section and shimmer and hides the list, so stale rows are not shown while
        // loading.
        activity.findViewById(R.id.liner_cast).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.shimmer_cast).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.recycler_view_cast).setVisibility(View.GONE);
    }
}
