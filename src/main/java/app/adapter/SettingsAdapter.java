/*
 * Binds SettingItem tiles showing title, icon and an optional subtitle. Each tile's tap creates a
 * ClickHandler carrying the adapter, the position and the holder with action 2. The ActionHandler
 * is kept as a public field.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import app.action.ActionHandler;
import bravovik.lite.R;
import bravovik.lite.activity.SettingActivity;
import model.SettingItem;

/**
 * The settings tiles (title, icon, subtitle). A tap is ClickHandler action 2, which routes by
 * the tile's title; actionHandler.activity is the SettingActivity.
 */
public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ActionHandler actionHandler;
    public final List<SettingItem> items;

    public SettingsAdapter(SettingActivity activity, ArrayList<SettingItem> items, ActionHandler actionHandler) {
        this.items = items;
        this.actionHandler = actionHandler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Tile(ViewUtils.inflate(parent, R.layout.row_setting_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Tile tile = (Tile) holder;
        SettingItem item = items.get(position);
        tile.titleView.setText(item.title);
        tile.iconView.setImageResource(item.iconRes);
        tile.subtitleView.setText(item.subtitle);
        // Visibility is set both ways because a recycled tile may still hold the state of the item
        // it showed before.
        tile.subtitleView.setVisibility(item.subtitle == null || item.subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        tile.itemView.setOnClickListener(new ClickHandler(this, position, holder, 2));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three views once per tile so each bind only sets their content.
     */
    public static final class Tile extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView subtitleView;

        public Tile(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_setting_icon);
            titleView = itemView.findViewById(R.id.tv_setting_title);
            subtitleView = itemView.findViewById(R.id.tv_setting_subtitle);
        }
    }
}
