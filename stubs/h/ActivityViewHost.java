// Stand-in for an R8-renamed AndroidX activity base (the base of RenewActivity): a plain Activity.
package h;

import android.app.Activity;

public class ActivityViewHost extends Activity {
}
