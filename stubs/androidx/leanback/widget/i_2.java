// Stand-in for an R8-relocated ActivityCompat helper: u(activity, permissions) = requestPermissions(..., 102).
package androidx.leanback.widget;

import android.app.Activity;

public final class i_2 {

    public static void u(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 102);
    }
}
