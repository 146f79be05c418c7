// Stand-in for AndroidX ContextCompat under a renamed name: checkSelfPermission (0 = granted).
package app.compat;

import android.content.Context;

public final class PermissionHelper {

    public static int checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
