// Stand-in for Media3's PlayerControlView under its obfuscated name; g() is hide().
package s1;

import android.content.Context;

import app.views.PlaybackControls;

public class x_2 extends PlaybackControls {

    public x_2(Context context) {
        super(context);
    }

    public void g() {
        hide();
    }
}
