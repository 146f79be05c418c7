/*
 * Shows the activity_renew layout after setting the decor view's system UI visibility and the
 * window flags, with no input handling of its own.
 */
package bravovik.lite.activity;

import android.os.Bundle;

import android.app.Activity;
import bravovik.lite.R;

public class RenewActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(4);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_renew);
    }
}
