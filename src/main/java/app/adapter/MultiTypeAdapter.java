/*
 * Binds one of five list kinds chosen by the constructor and tracks a single highlighted row. Each
 * bind draws the row at selectedPosition bright, or with its marker visible, and the other rows
 * dimmed; on TV it also asks that row for focus. Clicks go to ActionClickListener in modes 0 to 2
 * and to ClickHandler in modes 3 and 4. ClickHandler calls back into setSelectedPosition, which
 * rebinds every row so the highlight moves. Modes 2 to 4 fetch posters with Picasso at a fixed 300
 * by 300 size.
 */
package app.adapter;


import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.action.ActionHandler;
import app.card.ChannelCardViewHolder;
import app.card.StreamCardViewHolder;
import app.epg.EpgCategoryViewHolder;
import app.handlers.ActionClickListener;
import app.handlers.EpisodeSelectListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import model.ChannelItem;
import model.DnsItem;
import model.SeasonItem;
import model.StreamItem;
import app.session.SessionHolder;
import utils.DeviceUtils;

import utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import bravovik.lite.R;
import bravovik.lite.activity.DetailsSeriesActivity;
import bravovik.lite.activity.EPGActivity;

/**
 * One adapter for five row kinds. The constructor used fixes viewType, and every other method
 * switches on it, so items, context and listener hold different types per mode: 0
 * DnsItem/CategoryViewHolder, 1 SeasonItem/TitleViewHolder, 2 StreamItem/EpgCategoryViewHolder, 3
 * ChannelItem/ChannelCardViewHolder, 4 StreamItem/StreamCardViewHolder.
 */
public final class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the Activity in modes 1 to 4, cast to Context for colour lookups; in mode 0 it holds
     * the ActionHandler instead.
     */
    public final Object context;
    public final List items;
    /**
     * Per-mode callback object: EpisodeSelectListener, ActionHandler or SessionHolder.
     * ClickHandler reads the SessionHolder in modes 3 and 4.
     */
    public final Object listener;

    /**
     * Set at construction and never changed, so every holder this adapter creates and binds is of
     * the same class.
     */
    public final int viewType;
    /**
     * Starts at 0, so the first row is highlighted before any click. A negative value highlights
     * no row, because binding checks for a value above -1.
     */
    public int selectedPosition = 0;
    /**
     * Computed once in the constructor, so a later change of device mode is not picked up.
     */
    public Boolean tvMode;

    public MultiTypeAdapter(DetailsSeriesActivity activity, ArrayList data, EpisodeSelectListener listener) {
        this.viewType = 1;
        items = data;
        context = activity;
        this.listener = listener;

        tvMode = DeviceUtils.isTvMode(activity);
    }

    // In this mode the handler is kept in context and the TV flag in listener
    public MultiTypeAdapter(Context context, ArrayList items, ActionHandler listener) {
        viewType = 0;
        tvMode = DeviceUtils.isTvMode(context);
        this.items = items;
        this.context = listener;
        this.listener = DeviceUtils.isTvMode(context);
    }

    public MultiTypeAdapter(EPGActivity activity, ArrayList data, ActionHandler listener) {
        viewType = 2;
        context = activity;
        items = data;
        this.listener = listener;

        tvMode = DeviceUtils.isTvMode(activity);
    }

    /**
     * The trailing int is not stored; it only selects this overload, which gives mode 4 instead of
     * mode 3.
     */
    public MultiTypeAdapter(Activity context, ArrayList items, SessionHolder listener, int i) {
        viewType = 4;
        this.items = items;
        this.context = context;
        this.listener = listener;

        tvMode = DeviceUtils.isTvMode(context);
    }

    public MultiTypeAdapter(Activity context, ArrayList items, SessionHolder listener) {
        viewType = 3;
        this.items = items;
        this.context = context;
        this.listener = listener;

        tvMode = DeviceUtils.isTvMode(context);
    }

    @Override
    public final long getItemId(int position) {
        switch (viewType) {
            case 0:
            case 1:
                return position;

            default:
                return RecyclerView.NO_ID;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
                String categoryTitle = ((DnsItem) items.get(position)).title;
                categoryHolder.titleView.setText(categoryTitle);
                // In mode 0 focus is requested only when both tvMode and the TV flag kept in
                // listener are true. The selected row shows its thumbnail instead of changing
                // colour.
                if (selectedPosition > -1 && selectedPosition == position) {
                    if (tvMode && (Boolean) listener) categoryHolder.container.requestFocus();
                    categoryHolder.thumbnail.setVisibility(View.VISIBLE);
                } else {
                    categoryHolder.thumbnail.setVisibility(View.GONE);
                }

                // This is ActionClickListener code 6, which is separate from ClickHandler action 6
                // used by mode 4.
                categoryHolder.container.setOnClickListener(new ActionClickListener(this, 6, categoryHolder));
                return;
            case 1:
                TitleViewHolder titleHolder = (TitleViewHolder) holder;
                String title = ((SeasonItem) items.get(position)).title;
                titleHolder.titleView.setText(title);

                titleHolder.container.setOnClickListener(new ActionClickListener(this, 12, titleHolder));

                // The selected season title is drawn in w100 and the others in w40; focus is
                // requested only on TV.
                if (selectedPosition > -1 && selectedPosition == position) {
                    if (Boolean.TRUE.equals(tvMode)) titleHolder.container.requestFocus();
                    titleHolder.titleView.setTextColor(((Context) context).getColor(R.color.w100));
                } else {
                    titleHolder.titleView.setTextColor(((Context) context).getColor(R.color.w40));
                }
                return;
            case 2:
                EpgCategoryViewHolder fragmentHolder = (EpgCategoryViewHolder) holder;
                try {
                    // An empty image field is replaced by the literal text "null", because Picasso
                    // rejects an empty path; the load then fails instead of throwing.
                    String imageUrl = "null";
                    if (!((StreamItem) items.get(position)).image.isEmpty()) {
                        imageUrl = ((StreamItem) items.get(position)).image;
                    }

                    RequestCreator request = Picasso.with(fragmentHolder.imageView.getContext()).load(imageUrl);
                    request.resize(300, 300);
                    request.centerCrop();
                    request.placeholder(R.color.poster_placeholder);
                    request.into(fragmentHolder.imageView, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                String catTitle = ((StreamItem) items.get(position)).title;
                fragmentHolder.titleView.setText(catTitle);

                fragmentHolder.container.setOnClickListener(new ActionClickListener(this, 15, fragmentHolder));
                if (selectedPosition > -1 && selectedPosition == position) {
                    if (Boolean.TRUE.equals(tvMode)) fragmentHolder.container.requestFocus();
                    fragmentHolder.titleView.setTextColor(((Context) context).getColor(R.color.w100));
                    // Only the selected category shows the indicator.
                    fragmentHolder.indicator.setVisibility(View.VISIBLE);
                } else {
                    fragmentHolder.titleView.setTextColor(((Context) context).getColor(R.color.w40));
                    fragmentHolder.indicator.setVisibility(View.GONE);
                }
                return;
            case 3:
                ChannelCardViewHolder cardHolder = (ChannelCardViewHolder) holder;
                try {
                    String imageUrl1 = "null";
                    if (!((ChannelItem) items.get(position)).image.isEmpty()) {
                        imageUrl1 = ((ChannelItem) items.get(position)).image;
                    }

                    RequestCreator request1 = Picasso.with(cardHolder.imageView.getContext()).load(imageUrl1);
                    request1.resize(300, 300);
                    request1.centerCrop();
                    request1.noFade();
                    request1.placeholder(R.color.poster_placeholder);
                    request1.into(cardHolder.imageView, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Displayed number is position + 1
                int idx = 1;
                // Trace: for position 4 the loop runs for i = 1 to 4, so idx goes from 1 to 5.
                for (int i = 1; i < position + 1; i++) idx++;

                cardHolder.numberView.setText(String.valueOf(idx));
                String title1 = ((ChannelItem) items.get(position)).title;
                cardHolder.titleView.setText(title1);

                // ClickHandler gets this bind-time position and the holder. It reads the holder's
                // live adapter position both for the callback and for the new highlight.
                cardHolder.container.setOnClickListener(new ClickHandler(this, position, cardHolder, 5));
                if (selectedPosition > -1 && selectedPosition == position) {
                    // Channel cards request focus on the title view, while the other modes focus
                    // the container.
                    if (Boolean.TRUE.equals(tvMode)) cardHolder.titleView.requestFocus();
                    cardHolder.numberView.setTextColor(((Context) context).getColor(R.color.w100));
                    cardHolder.titleView.setTextColor(((Context) context).getColor(R.color.w100));
                } else {
                    cardHolder.numberView.setTextColor(((Context) context).getColor(R.color.w40));
                    cardHolder.titleView.setTextColor(((Context) context).getColor(R.color.w40));
                }

                return;
            default:
                StreamCardViewHolder cardHolder1 = (StreamCardViewHolder) holder;
                try {
                    String imageUrl = "null";
                    if (!((StreamItem) items.get(position)).image.isEmpty()) {
                        imageUrl = ((StreamItem) items.get(position)).image;
                    }

                    RequestCreator request2 = Picasso.with(cardHolder1.imageView.getContext()).load(imageUrl);
                    request2.resize(300, 300);
                    request2.centerCrop();
                    request2.noFade();
                    request2.placeholder(R.color.poster_placeholder);
                    request2.into(cardHolder1.imageView, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Displayed number is position + 1
                int idx1 = 1;
                for (int i = 1; i < position + 1; i++) idx1++;

                cardHolder1.numberView.setText(String.valueOf(idx1));
                String title2 = ((StreamItem) items.get(position)).title;
                cardHolder1.titleView.setText(title2);

                // Action 6 sends clicks to ClickHandler's default branch, which expects this
                // adapter in mode 4 with a StreamCardViewHolder.
                cardHolder1.container.setOnClickListener(new ClickHandler(this, position, cardHolder1, 6));
                if (selectedPosition > -1 && selectedPosition == position) {
                    if (Boolean.TRUE.equals(tvMode)) cardHolder1.container.requestFocus();
                    cardHolder1.numberView.setTextColor(((Context) context).getColor(R.color.w100));
                    cardHolder1.titleView.setTextColor(((Context) context).getColor(R.color.w100));
                } else {
                    cardHolder1.numberView.setTextColor(((Context) context).getColor(R.color.w40));
                    cardHolder1.titleView.setTextColor(((Context) context).getColor(R.color.w40));
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument from RecyclerView is ignored and getItemViewType is not
        // overridden, so every row uses the layout for this.viewType.
        switch (this.viewType) {
            case 0:
                return new CategoryViewHolder(ViewUtils.inflate(parent, R.layout.col_settings, parent, false));
            case 1:
                return new TitleViewHolder(ViewUtils.inflate(parent, R.layout.col_season_episode_item, parent, false));
            case 2:
                return new EpgCategoryViewHolder(ViewUtils.inflate(parent, R.layout.row_epg_category, parent, false));
            case 3:
                View view = ViewUtils.inflate(parent, R.layout.row_card_channel_portrait, parent, false);
                ChannelCardViewHolder viewHolder = new ChannelCardViewHolder(view);
                // Card view references are assigned here after construction, using the ids from
                // this layout.
                viewHolder.imageView = view.findViewById(R.id.iv_channel_card);
                viewHolder.container = view.findViewById(R.id.channel_card);
                viewHolder.numberView = view.findViewById(R.id.tv_channel_number);
                viewHolder.titleView = view.findViewById(R.id.tv_channel_title);
                return viewHolder;
            default:

                View itemView = ViewUtils.inflate(parent, R.layout.row_card_category, parent, false);
                StreamCardViewHolder viewHolder1 = new StreamCardViewHolder(itemView);
                viewHolder1.numberView = itemView.findViewById(R.id.tv_category_number);
                viewHolder1.imageView = itemView.findViewById(R.id.iv_category_card);
                viewHolder1.titleView = itemView.findViewById(R.id.tv_category_title);
                viewHolder1.container = itemView.findViewById(R.id.category_card);
                return viewHolder1;

        }
    }

    /**
     * Both branches store the position and call notifyDataSetChanged. That rebinds every visible
     * row, so the old highlight is cleared, the new one is applied, and focus is requested again
     * on TV.
     */
    public final void setSelectedPosition(int position) {
        switch (viewType) {
            case 0:
            case 1:
                this.selectedPosition = position;
                notifyDataSetChanged();
                return;

            default:
                this.selectedPosition = position;
                notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        // Every mode counts the whole items list.
        switch (viewType) {
            case 0:
            case 1:
            case 2:
            case 3:
                return items.size();

            default:
                return items.size();
        }
    }
}
