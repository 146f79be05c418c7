/*
 * Routes clicks on the multi-screen activity's controls by index. Indexes 0 to 3 call pickChannel
 * with codes 101 to 104, indexes 4 to 6 call selectScreen with 1 to 3, and any other index calls
 * selectScreen(4).
 */
package app.handlers;

import android.view.View;

import java.net.CookieManager;

import bravovik.lite.activity.MultipleScreenActivity;

public final class TabClickListener implements View.OnClickListener {

    /**
     * For example, index 2 calls pickChannel(103), and index 7, or any value outside 0 to 6, calls
     * selectScreen(4).
     */
    public final int index;
    public final MultipleScreenActivity activity;

    public TabClickListener(MultipleScreenActivity screenActivity, int i) {
        this.index = i;
        this.activity = screenActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = index;
        MultipleScreenActivity screenActivity = activity;
        switch (i) {
            default:
                CookieManager cookieManager = MultipleScreenActivity.cookieManager;
                // The default branch continues the selectScreen series, in which the argument
                // equals the index minus 3 for indexes 4 to 6.
                screenActivity.selectScreen(4);
                return;
            case 6:
                CookieManager cookieManager2 = MultipleScreenActivity.cookieManager;
                screenActivity.selectScreen(3);
                return;
            case 5:
                CookieManager cookieManager3 = MultipleScreenActivity.cookieManager;
                screenActivity.selectScreen(2);
                return;
            case 4:
                CookieManager cookieManager4 = MultipleScreenActivity.cookieManager;
                screenActivity.selectScreen(1);
                return;
            case 3:
                CookieManager cookieManager5 = MultipleScreenActivity.cookieManager;
                // The pickChannel code equals 101 plus the index, so index 3 passes 104.
                screenActivity.pickChannel(104);
                return;
            case 2:
                CookieManager cookieManager6 = MultipleScreenActivity.cookieManager;
                screenActivity.pickChannel(103);
                return;
            case 1:
                CookieManager cookieManager7 = MultipleScreenActivity.cookieManager;
                screenActivity.pickChannel(102);
                return;
            case 0:
                CookieManager cookieManager8 = MultipleScreenActivity.cookieManager;
                screenActivity.pickChannel(101);
                return;
        }
    }
}
