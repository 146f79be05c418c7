// Stand-in for AndroidX ContextCompat under a renamed name: startActivity(context, intent, options).
package compat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityLauncher {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }
}
