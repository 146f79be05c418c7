// Stand-in for AndroidX ContextCompat under a renamed name: getColor.
package app.content;

import android.content.Context;

public final class AppDefaults {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
