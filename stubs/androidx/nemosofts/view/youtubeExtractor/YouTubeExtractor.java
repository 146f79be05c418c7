// Stand-in for the template library's YouTube stream extractor. YouTube cannot be reached from here, so this
// stand-in finds no streams: extract(...) completes on the main thread with an empty SparseArray (never null).
package androidx.nemosofts.view.youtubeExtractor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

public abstract class YouTubeExtractor extends AsyncTask<String, Void, SparseArray<Object>> {

    public YouTubeExtractor(Context context) {
    }

    public abstract void onExtractionComplete(SparseArray ytFiles, VideoMeta videoMeta);

    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        execute(youtubeLink);
    }

    @Override
    protected SparseArray<Object> doInBackground(String... params) {
        return new SparseArray<>();
    }

    @Override
    protected void onPostExecute(SparseArray<Object> files) {
        onExtractionComplete(files, new VideoMeta());
    }
}
