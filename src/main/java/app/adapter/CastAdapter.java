/*
 * Binds one untyped list to rows whose layout, holder and click handling depend on mode, fixed at
 * construction. The create and bind steps both switch on mode, and bind casts the holder that
 * create built, so every mode other than 0 and 1 uses the player layout. Click listeners receive
 * the adapter itself, plus the holder or position.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import utils.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import app.handlers.ActionClickListener;
import app.model.NotificationItem;
import bravovik.lite.R;
import config.AppConfig;
import model.CastMember;
import model.PlayerItem;

/**
 * A plain list in three modes: 0 cast members (CastViewHolder, a tap is ActionClickListener case 4; listener =
 * ActivityData role 2), 1 notifications (DetailViewHolder, ClickHandler action 1; listener = an ActionHandler),
 * 2 players (IconViewHolder, ActionClickListener case 13; listener = ActivityData role 3).
 */
public final class CastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Elements are cast by mode: CastMember, NotificationItem or PlayerItem.
     */
    public final List items;
    public final Object listener;
    public final int mode;

    public CastAdapter(ArrayList items, Object listener, int mode) {
        this.items = items;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Switches on mode, not viewType, so all rows of one adapter share a layout.
        switch (mode) {
            case 0:
                return new CastViewHolder(ViewUtils.inflate(parent, R.layout.row_cast, parent, false));
            case 1: {
                View view = ViewUtils.inflate(parent, R.layout.row_notification, parent, false);
                DetailViewHolder holder = new DetailViewHolder(view);
                // Mode 1 fills the holder's fields here, while the other two holders find their
                // own views in their constructors.
                holder.container = view.findViewById(R.id.notification_row);
                holder.titleView = view.findViewById(R.id.tv_notification_title);
                holder.subtitleView = view.findViewById(R.id.tv_notification_text);
                return holder;
            }
            default:
                return new IconViewHolder(ViewUtils.inflate(parent, R.layout.row_select_player, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (mode) {
            case 0: {
                CastViewHolder holder = (CastViewHolder) viewHolder;
                CastMember member = (CastMember) items.get(position);
                holder.nameView.setText(member.name);
                // profile_path is relative to the image host, which sits beside the credits API
                // (api.themoviedb.org/3 → image.tmdb.org/t/p/w185); any other credits server serves both.
                String path = member.profilePath;
                String url = path == null || path.isEmpty() || path.equals("null") ? "null" : path.startsWith("http") ? path
                        : AppConfig.creditsUrl.replace("api.themoviedb.org/3", "image.tmdb.org/t/p/w185") + path;
                Picasso.with(holder.photoView.getContext()).load(url).placeholder(R.color.poster_placeholder).into(holder.photoView);
                holder.container.setOnClickListener(new ActionClickListener(this, 4, holder));
                return;
            }
            case 1: {
                DetailViewHolder holder = (DetailViewHolder) viewHolder;
                NotificationItem item = (NotificationItem) items.get(position);
                holder.titleView.setText(item.title);
                holder.subtitleView.setText(item.message);
                // The position is captured at bind time and passed with action 1.
                holder.container.setOnClickListener(new ClickHandler(this, position, holder, 1));
                return;
            }
            default: {
                IconViewHolder holder = (IconViewHolder) viewHolder;
                holder.titleView.setText(((PlayerItem) items.get(position)).name);
                holder.leftIcon.setImageResource(R.drawable.ic_play);
                // Reads the stored player on every bind through a fresh preferences wrapper.
                // Before any choice is stored, this is the built-in player's name.
                String chosen = new ApiClient(holder.container.getContext()).getPlayer();
                // Resource 0 clears the tick on recycled rows that are not the chosen player.
                holder.rightIcon.setImageResource(((PlayerItem) items.get(position)).name.equals(chosen) ? R.drawable.ic_selected : 0);
                holder.container.setOnClickListener(new ActionClickListener(this, 13, holder));
            }
        }
    }
}
