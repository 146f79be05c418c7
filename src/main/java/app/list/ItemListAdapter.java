/*
 * Shows one of two saved lists, chosen by mode at construction. Mode 0 binds each StreamUrlItem's
 * title and URL into row_single_stream. Any other mode binds each UserItem's name and type into
 * row_user. Each row's whole item view gets a ClickHandler carrying this adapter, the bound
 * position, the holder and an action (3 or 4). The mode must match the type of items, because both
 * view creation and binding cast by it.
 */
package app.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import utils.ViewUtils;

import java.util.List;

import app.adapter.ClickHandler;
import app.adapter.SingleStreamViewHolder;
import app.adapter.UserViewHolder;
import app.model.StreamUrlItem;
import app.model.UserItem;
import bravovik.lite.R;

/**
 * Rows of saved single stream URLs (mode 0, SingleStreamViewHolder, a tap is ClickHandler action 3) or of saved
 * accounts (mode 1, UserViewHolder, ClickHandler action 4). handler is the screen's ActionHandler.
 */
public final class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List items;
    public final Object handler;
    public final int mode;

    public ItemListAdapter(List items, Object handler, int mode) {
        this.items = items;
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only mode decides the holder; viewType is ignored, so every row in one adapter uses the
        // same layout.
        return mode == 0 ? new SingleStreamViewHolder(ViewUtils.inflate(parent, R.layout.row_single_stream, parent, false))
                : new UserViewHolder(ViewUtils.inflate(parent, R.layout.row_user, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mode == 0) {
            SingleStreamViewHolder row = (SingleStreamViewHolder) holder;
            StreamUrlItem item = (StreamUrlItem) items.get(position);
            row.titleView.setText(item.title);
            row.urlView.setText(item.url);
            // The position is fixed when the row is bound, so after a removal any row that is not
            // rebound keeps its old index.
            row.itemView.setOnClickListener(new ClickHandler(this, position, row, 3));
        } else {
            UserViewHolder row = (UserViewHolder) holder;
            UserItem item = (UserItem) items.get(position);
            row.nameView.setText(item.name);
            row.typeView.setText(item.type);
            row.itemView.setOnClickListener(new ClickHandler(this, position, row, 4));
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
