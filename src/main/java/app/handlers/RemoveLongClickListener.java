/*
 * Clears one tile of the multi-screen grid on a long press. The index picks the tile: 2 for tile
 * 4, 1 for tile 3, 0 for tile 2 and any other value for tile 1. If that tile has a player, the
 * player is stopped, released and cleared, the tile's views return to the add state with the
 * default channel icon hidden, and a "Removed" toast appears. A tile without a player is left as
 * it is.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import bravovik.lite.R;
import bravovik.lite.activity.MultipleScreenActivity;

public final class RemoveLongClickListener implements View.OnLongClickListener {

    /**
     * This index is shifted by one from PlaybackEventListener's index, so the same number names
     * different tiles in the two classes.
     */
    public final int index;
    public final MultipleScreenActivity activity;

    public RemoveLongClickListener(MultipleScreenActivity screenActivity, int i) {
        this.index = i;
        this.activity = screenActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = index;
        MultipleScreenActivity screenActivity = activity;
        switch (i) {
            case 2:
                // The null check is the only guard, so a long press on an empty tile changes
                // nothing visible but still returns true.
                if (screenActivity.player4 != null) {
                    // Unlike the error path in PlaybackEventListener, no setPlayWhenReady(false)
                    // call comes before stop() here.
                    screenActivity.player4.stop();
                    screenActivity.player4.release();
                    // Clearing the field lets a later error or long press on this tile skip the
                    // release.
                    screenActivity.player4 = null;
                    screenActivity.progress4.setVisibility(View.GONE);
                    screenActivity.addView4.setVisibility(View.VISIBLE);
                    screenActivity.findViewById(R.id.player_view4_error).setVisibility(View.INVISIBLE);
                    screenActivity.findViewById(R.id.w3_default_logo).setVisibility(View.GONE);
                    // The icon is reset to ic_channel_default and hidden, a step that the error
                    // path in PlaybackEventListener does not take.
                    screenActivity.iconView4.setImageResource(R.drawable.ic_channel_default);
                    screenActivity.iconView4.setVisibility(View.GONE);
                    Toast.makeText(screenActivity, "Removed", Toast.LENGTH_LONG).show();
                }
                // Returning true consumes the long press in every case, so no ordinary click
                // follows it.
                return true;
            case 1:
                if (screenActivity.player3 != null) {
                    screenActivity.player3.stop();
                    screenActivity.player3.release();
                    screenActivity.player3 = null;
                    screenActivity.progress3.setVisibility(View.GONE);
                    screenActivity.addView3.setVisibility(View.VISIBLE);
                    screenActivity.findViewById(R.id.player_view3_error).setVisibility(View.INVISIBLE);
                    screenActivity.findViewById(R.id.w2_default_logo).setVisibility(View.GONE);
                    screenActivity.iconView3.setImageResource(R.drawable.ic_channel_default);
                    screenActivity.iconView3.setVisibility(View.GONE);
                    Toast.makeText(screenActivity, "Removed", Toast.LENGTH_LONG).show();
                }
                return true;
            case 0:
                if (screenActivity.player2 != null) {
                    screenActivity.player2.stop();
                    screenActivity.player2.release();
                    screenActivity.player2 = null;
                    screenActivity.progress2.setVisibility(View.GONE);
                    screenActivity.addView2.setVisibility(View.VISIBLE);
                    screenActivity.findViewById(R.id.player_view2_error).setVisibility(View.INVISIBLE);
                    screenActivity.findViewById(R.id.w1_default_logo).setVisibility(View.GONE);
                    screenActivity.iconView2.setImageResource(R.drawable.ic_channel_default);
                    screenActivity.iconView2.setVisibility(View.GONE);
                    Toast.makeText(screenActivity, "Removed", Toast.LENGTH_LONG).show();
                }
                return true;
            default:
                if (screenActivity.player1 != null) {
                    screenActivity.player1.stop();
                    screenActivity.player1.release();
                    screenActivity.player1 = null;
                    screenActivity.progress1.setVisibility(View.GONE);
                    screenActivity.addView1.setVisibility(View.VISIBLE);
                    screenActivity.findViewById(R.id.player_view1_error).setVisibility(View.INVISIBLE);
                    screenActivity.findViewById(R.id.w_default_logo).setVisibility(View.GONE);
                    screenActivity.iconView1.setImageResource(R.drawable.ic_channel_default);
                    screenActivity.iconView1.setVisibility(View.GONE);
                    Toast.makeText(screenActivity, "Removed", Toast.LENGTH_LONG).show();
                }
                return true;
        }
    }
}
