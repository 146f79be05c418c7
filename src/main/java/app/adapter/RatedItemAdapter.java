/*
 * Shows either device rows for the sign-in screen (mode 0) or rated poster cards (mode 1), with
 * the mode fixed by the constructor. Device rows get only a ClickHandler, which logs into the
 * device at that index. Rating cards load a poster, scale the item's rating onto the star bar and
 * format its duration. Their clicks go to ActionClickListener code 8.
 */
package app.adapter;


import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.action.ActionHandler;
import app.handlers.ActionClickListener;
import app.handlers.EpisodeSelectListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import model.ChannelItem;
import utils.DeviceUtils;

import utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import bravovik.lite.R;
import bravovik.lite.activity.SignInDeviceActivity;

public final class RatedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List items;
    /**
     * Holds the SignInDeviceActivity in mode 0 and the EpisodeSelectListener in mode 1.
     */
    public final Object listener;
    /**
     * Mode 0 stores the ActionHandler here, which ClickHandler action 0 reads; mode 1 stores a
     * string.
     */
    public final Object label;

    public final int viewType;

    // SignInDeviceActivity
    public RatedItemAdapter(SignInDeviceActivity activity, ArrayList items, ActionHandler listener) {
        viewType = 0;
        this.items = items;
        this.listener = activity;
        label = listener;
    }

    public RatedItemAdapter(ArrayList items, String questionTypeBoolean, EpisodeSelectListener listener) {
        viewType = 1;
        this.items = items;
        this.listener = listener;
        label = questionTypeBoolean;
    }

    @Override
    public final long getItemId(int position) {
        // Only mode 1 reports position-based ids.
        switch (viewType) {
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
                LayoutViewHolder itemHolder = (LayoutViewHolder) holder;
                // Only a click listener is bound here. ClickHandler looks up the device in the
                // activity's deviceItems at this position.
                itemHolder.container.setOnClickListener(new ClickHandler(this, itemHolder, position, 0));
                return;

            default:

                RatingViewHolder ratingHolder = (RatingViewHolder) holder;
                try {
                    String imageUrl = "null";
                    if (!((ChannelItem) items.get(position)).image.isEmpty()) {
                        imageUrl = ((ChannelItem) items.get(position)).image;
                    }

                    RequestCreator request = Picasso.with(ratingHolder.thumbnail.getContext()).load(imageUrl);
                    request.resize(450, 300);
                    request.centerCrop();
                    request.placeholder(R.color.poster_placeholder);
                    // DialogBuilder, created with code 25 and this holder, receives Picasso's
                    // success or error callback for the poster.
                    request.into(ratingHolder.thumbnail, new components.DialogBuilder(this, ratingHolder, 25));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                RatingBar ratingBar = ratingHolder.ratingBar;
                TextView durationView = ratingHolder.durationView;
                String nameTxt = ((ChannelItem) items.get(position)).title;
                ratingHolder.titleView.setText(nameTxt);

                try {
                    // Ratings map linearly from a 1 to 10 scale onto the bar: "10" gives 1 + 4·9/9
                    // = 5, "1" gives 1, and "5.5" gives 3. An empty rating becomes "0", which
                    // gives about 0.56.
                    String rating = ((ChannelItem) items.get(position)).rating.isEmpty() ? "0" : ((ChannelItem) items.get(position)).rating;
                    float rate = 0.0f;
                    if (rating != null && !rating.isEmpty()) {
                        rate = (float) (1.0 + (4.0 * (Double.parseDouble(rating) - 1.0)) / 9.0);
                    }
                    ratingBar.setRating(rate);
                } catch (Exception ignored) {
                    ratingBar.setRating(0.0f);
                }

                try {
                    String duration = ((ChannelItem) items.get(position)).duration;
                    durationView.setText(DeviceUtils.formatDuration(duration));
                } catch (Exception ignored) {
                    durationView.setText("0");
                }

                String cate = ((ChannelItem) items.get(position)).category;
                ratingHolder.subtitleView.setText(cate);
                ratingHolder.container.setOnClickListener(new ActionClickListener(this, 8, ratingHolder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // As in MultiTypeAdapter, the viewType argument is ignored and the layout follows the
        // constructor's mode.
        switch (this.viewType) {
            case 0:
                return new LayoutViewHolder(ViewUtils.inflate(parent, R.layout.row_select_device, parent, false));

            default:
                return new RatingViewHolder(ViewUtils.inflate(parent, R.layout.row_rating, parent, false));

        }
    }

    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
            case 1:
                return items.size();

            default:
                return items.size();
        }
    }
}
