// Stand-in for Media3's PlayerControlView under its obfuscated name; g() is hide().
package s1;

import android.content.Context;
import android.util.AttributeSet;

import app.views.PlaybackControls;

public class x_2 extends PlaybackControls {

    public x_2(Context context) {
        this(context, null);
    }

    public x_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void g() {
        hide();
    }
}
