// Stand-in for the template library's base activity: an android.app.Activity whose onCreate sets the content
// view from setLayoutResourceId(). setAppCompat() may name a theme to apply first (0 = keep the manifest theme).
package androidx.nemosofts;

import android.app.Activity;
import android.os.Bundle;

public abstract class AppCompatActivity extends Activity {

    public abstract int setLayoutResourceId();

    public abstract int setAppCompat();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = setAppCompat();
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        setContentView(setLayoutResourceId());
    }
}
