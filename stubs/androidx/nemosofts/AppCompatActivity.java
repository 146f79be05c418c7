// Stand-in for the template library's base activity: an android.app.Activity whose onCreate sets the content
// view from setLayoutResourceId(). Every screen's setAppCompat() answers AppCompat.COMPAT(), so each keeps the
// theme of its manifest entry.
package androidx.nemosofts;

import android.app.Activity;
import android.os.Bundle;

public abstract class AppCompatActivity extends Activity {

    public abstract int setLayoutResourceId();

    public abstract int setAppCompat();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutResourceId());
    }
}
