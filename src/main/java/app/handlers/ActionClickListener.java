/*
 * Runs one of several click behaviours, chosen by an integer actionId fixed at construction.
 * onClick switches on that id and casts target and data to the types that case expects. It then
 * updates a screen, writes a preference, notifies a callback or starts an activity. target and
 * data are plain Objects, so the caller must pair each actionId with matching types, or the cast
 * throws ClassCastException at click time. Several adapter cases use holder.getAdapterPosition()
 * to index a second list held by an activity or a data holder, so that list must keep the same
 * order as the adapter's items.
 */
package app.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.action.ActionHandler;
import app.adapter.CastAdapter;
import app.adapter.CastViewHolder;
import app.adapter.CategoryViewHolder;
import app.adapter.ChannelAdapter;
import app.adapter.DownloadAdapter;
import app.adapter.DownloadViewHolder;
import app.adapter.IconViewHolder;
import app.adapter.ImageViewHolder;
import app.adapter.IndexCallback;
import app.adapter.LinearCardViewHolder;
import app.adapter.LinearTitleViewHolder;
import app.adapter.LinearViewHolder;
import app.adapter.MultiTypeAdapter;
import app.adapter.OnItemClickListener;
import app.adapter.PositionCallback;
import app.adapter.RatedItemAdapter;
import app.adapter.RatingViewHolder;
import app.adapter.StreamAdapter;
import app.adapter.TitleViewHolder;
import api.ApiClient;
import config.AppConfig;
import data.ActivityData;
import components.ConsentHandler;
import helpers.ActionBarHelper;
import app.list.ItemAdapter;
import model.CastMember;
import model.CategoryItem;
import model.ChannelItem;
import model.DnsItem;
import model.DownloadEntry;
import model.EpisodeInfo;
import model.MovieInfo;
import model.PlayerItem;
import model.SeasonItem;
import model.ChannelItem2;
import model.StreamItem;
import bravovik.lite.R;
import bravovik.lite.activity.DetailsMovieActivity;
import bravovik.lite.activity.DetailsSeriesActivity;
import bravovik.lite.activity.DownloadActivity;
import bravovik.lite.activity.PlayerDownloadActivity;
import bravovik.lite.activity.SelectPlayerActivity;
import bravovik.lite.activity.SettingFormatActivity;
import bravovik.lite.activity.SettingMultiScreenActivity;
import bravovik.lite.activity.SignInActivity;
import bravovik.lite.activity.WebActivity;
import actions.DelayedAction;
import app.callback.TaskCallback;
import app.epg.EpgCategoryViewHolder;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * target is the object the case acts on (an activity, adapter or callback holder) and data is
     * its second argument (a view holder, model, view or context); both are cast again inside each
     * case.
     */
    public final Object target, data;
    /**
     * Selects the branch in onClick: 0 to 16 each have their own case, and any other value runs
     * the default consent branch.
     */
    public final int actionId;

    public ActionClickListener(Object target, int actionId, Object data) {
        this.actionId = actionId;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // actionId selects which click behaviour runs for target and data
        switch (actionId) {
            case 0:
                DetailsSeriesActivity activity0 = (DetailsSeriesActivity) target;
                MovieInfo movieInfo0 = (MovieInfo) data;
                // Titles the action bar with the prefix and the movie's name; for example, a name
                // of Foo gives "Series - Foo".
                new ActionBarHelper(activity0).setTitle("Series - " + movieInfo0.name);
                return;
            case 1:
                SettingFormatActivity activity1 = (SettingFormatActivity) target;
                ApiClient favoriteDb = (ApiClient) data;
                // Saves whatever format the activity currently holds, which
                // SettingFormatClickListener sets to 0, 1 or 2. It then swaps the card for the
                // progress bar until DelayedAction 21 runs.
                favoriteDb.setFormat(activity1.liveFormat);
                activity1.findViewById(R.id.card_layout).setVisibility(View.GONE);
                activity1.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                // The no-argument Handler binds to the current thread's looper, which is the main
                // thread for a click, so DelayedAction runs on the UI thread 500 ms later.
                new Handler().postDelayed(new DelayedAction(21, activity1), 500);
                return;
            case 2:
                SettingMultiScreenActivity activity2 = (SettingMultiScreenActivity) target;
                CompoundButton compoundButton2 = (CheckBox) data;
                ApiClient preferences2 = activity2.preferences;
                // Stores the box's checked state under is_screen through the shared editor.
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                boolean checked2 = compoundButton2.isChecked();
                ((SharedPreferences.Editor) preferences2.editor).putBoolean("is_screen", checked2);
                ((SharedPreferences.Editor) preferences2.editor).apply();
                activity2.findViewById(R.id.card_layout).setVisibility(View.GONE);
                activity2.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                // After 500 ms, SettingMultiScreenRunnable action 0 hides the progress bar, brings
                // the card back and shows the Save Data toast.
                new Handler().postDelayed(new SettingMultiScreenRunnable(activity2, 0), 500L);
                return;
            case 3:
                SignInActivity activity3 = (SignInActivity) target;
                ImageView imageHide3 = (ImageView) data;
                // The flag is flipped first, and both lines below read the new value. Visible
                // gives ic_show and plain text; hidden gives ic_hide and masked input.
                activity3.passwordVisible = !activity3.passwordVisible;
                imageHide3.setImageResource(Boolean.TRUE.equals(activity3.passwordVisible) ?  R.drawable.ic_show : R.drawable.ic_hide);
                activity3.passInput.setTransformationMethod(Boolean.TRUE.equals(activity3.passwordVisible) ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                return;
            case 4:
                CastAdapter adapter4 = (CastAdapter) target;
                CastViewHolder holder4  = (CastViewHolder) data;
                ActivityData data4 = (ActivityData) adapter4.listener;
                CastMember category = (CastMember) adapter4.items.get(holder4.getAdapterPosition());
                // The position indexes data4.items rather than the adapter's list, so both must
                // hold the same cast members in the same order; the toast shows that member's
                // name.
                int position4 = holder4.getAdapterPosition();
                DetailsMovieActivity activity4 = (DetailsMovieActivity) data4.activity;
                ArrayList appCategories4 = (ArrayList) data4.items;
                Toast.makeText(activity4, ((CastMember) appCategories4.get(position4)).name, Toast.LENGTH_SHORT).show();
                return;
            case 5:
                ChannelAdapter adapter5 = (ChannelAdapter) target;
                CategoryItem category5 = (CategoryItem) data;
                String id5 = category5.id;
                // Defaults to the first page: when no adapter item has the tapped category's id,
                // position stays 0. id5 must not be null because equals is called on it.
                int position5 = 0;
                for (int index5 = 0; index5 < adapter5.items.size(); index5++) {
                    if (id5.equals(((CategoryItem) adapter5.items.get(index5)).id)) {
                        // Stops at the first match, so with duplicate ids the earliest index wins.
                        position5 = index5;
                        break;
                    }
                }
                // Only the found index is handed on; the listener decides what selecting that page
                // means.
                adapter5.listener.onPageSelected(position5);
                return;
            case 6:
                MultiTypeAdapter multiTypeAdapter6 = (MultiTypeAdapter) target;
                CategoryViewHolder holder6  = (CategoryViewHolder) data;
                ActionHandler listener6 = (ActionHandler) multiTypeAdapter6.context;
                DnsItem category6 = (DnsItem) multiTypeAdapter6.items.get(holder6.getAdapterPosition());
                int position6 = holder6.getAdapterPosition();
                SignInActivity signIn6 = (SignInActivity) listener6.target;
                // The form is shown only for the first DNS row (position 0); tapping any other row
                // hides it.
                signIn6.formLayout.setVisibility(position6 == 0 ? View.VISIBLE : View.GONE);
                MultiTypeAdapter dnsAdapter6 = signIn6.dnsAdapter;
                // Selection and position are set before notifyDataSetChanged so the redraw shows the
                // highlight on the tapped row.
                dnsAdapter6.tvMode = Boolean.TRUE;
                dnsAdapter6.selectedPosition = position6;
                dnsAdapter6.notifyDataSetChanged();
                return;
            case 7:
                DownloadAdapter adapter7 = (DownloadAdapter) target;
                DownloadViewHolder holder7  = (DownloadViewHolder) data;
                DownloadEntry category7 = (DownloadEntry) adapter7.items.get(holder7.getAdapterPosition());
                // Title and URL come from the activity's downloads list at this index, not from
                // adapter7.items, so both lists must share their order.
                int index7 = holder7.getAdapterPosition();
                TaskCallback handler7 = adapter7.callback;
                // PlayerDownloadActivity receives the entry as channel_title and channel_url.
                Intent intent7 = new Intent((DownloadActivity) handler7.target, PlayerDownloadActivity.class);
                intent7.putExtra("channel_title", ((DownloadEntry) ((DownloadActivity) handler7.target).downloads.get(index7)).title);
                intent7.putExtra("channel_url", ((DownloadEntry) ((DownloadActivity) handler7.target).downloads.get(index7)).url);
                ((DownloadActivity) handler7.target).startActivity(intent7);
                return;
            case 8:
                RatedItemAdapter adapter8 = (RatedItemAdapter) target;
                RatingViewHolder holder8  = (RatingViewHolder) data;
                EpisodeSelectListener listener8 = (EpisodeSelectListener) adapter8.listener;
                ChannelItem series8 = (ChannelItem) adapter8.items.get(holder8.getAdapterPosition());
                // Hands the tapped row's position to the series screen's episode selector.
                listener8.activity.episodeSelector.select(holder8.getAdapterPosition());
                return;
            case 9:
                ItemAdapter adapter9 = (ItemAdapter) target;
                LinearViewHolder holder9  = (LinearViewHolder) data;
                PositionCallback positionCallback9 = (PositionCallback) adapter9.callback;
                StreamItem movie9 = (StreamItem) ((List) adapter9.items).get(holder9.getAdapterPosition());
                // Only the row position reaches the callback, which works from that index.
                positionCallback9.onItemSelected(holder9.getAdapterPosition());
                return;
            case 10:
                StreamAdapter adapter10 = (StreamAdapter) target;
                LinearTitleViewHolder holder10  = (LinearTitleViewHolder) data;
                IndexCallback listener10 = (IndexCallback) adapter10.callback;
                ChannelItem2 movie10 = (ChannelItem2) adapter10.items.get(holder10.getAdapterPosition());
                // Reports the tapped row index to the adapter's IndexCallback.
                listener10.onIndexChanged(holder10.getAdapterPosition());
                return;
            case 11:
                ItemAdapter adapter11 = (ItemAdapter) target;
                ImageViewHolder holder11  = (ImageViewHolder) data;
                ActionHandler callback = (ActionHandler) adapter11.callback;
                StreamItem movie11 = (StreamItem) ((List) adapter11.items).get(holder11.getAdapterPosition());
                // Forwards the tapped position to the adapter's ActionHandler.
                callback.onItemClick(holder11.getAdapterPosition());
                return;
            case 12:
                MultiTypeAdapter adapter12 = (MultiTypeAdapter) target;
                TitleViewHolder holder12 = (TitleViewHolder) data;
                int position12 = holder12.getAdapterPosition();
                List seasons12 = adapter12.items;
                // a season numbered "0" cannot be selected
                if (!((SeasonItem) seasons12.get(position12)).number.equals("0")) {
                    EpisodeSelectListener listener12 = (EpisodeSelectListener) adapter12.listener;
                    SeasonItem season12 = (SeasonItem) seasons12.get(holder12.getAdapterPosition());
                    int index12 = holder12.getAdapterPosition();
                    DetailsSeriesActivity activity12 = listener12.activity;
                    // Reads the season number from the activity's seasons list at the same index,
                    // so that list must match the adapter's order, then loads that season's
                    // episodes.
                    activity12.selectedSeason = ((SeasonItem) activity12.seasons.get(index12)).number;
                    activity12.loadEpisodes();
                    // selectedPosition is set before notifyDataSetChanged so that the redraw marks
                    // the chosen season.
                    adapter12.selectedPosition = holder12.getAdapterPosition();
                    adapter12.notifyDataSetChanged();
                }
                return;
            case 13:
                CastAdapter adapter13 = (CastAdapter) target;
                IconViewHolder holder13 = (IconViewHolder) data;
                ActivityData data13 = (ActivityData) adapter13.listener;
                PlayerItem categoryItem13 = (PlayerItem) adapter13.items.get(holder13.getAdapterPosition());
                int position13 = holder13.getAdapterPosition();
                SelectPlayerActivity activity13 = (SelectPlayerActivity) data13.activity;
                ArrayList appCategories13 = (ArrayList) data13.items;
                // Looks up the player name in data13.items at the tapped position and saves it
                // through a fresh ApiClient. It then rebinds every row of the adapter.
                String playerName13 = ((PlayerItem) appCategories13.get(position13)).name;
                new ApiClient(activity13).setPlayer(playerName13);
                adapter13.notifyDataSetChanged();
                return;
            case 14:
                StreamAdapter adapter14 = (StreamAdapter) target;
                LinearCardViewHolder holder14  = (LinearCardViewHolder) data;
                OnItemClickListener listener14 = (OnItemClickListener) adapter14.callback;
                EpisodeInfo allEpisode14 = (EpisodeInfo) adapter14.items.get(holder14.getAdapterPosition());
                listener14.onItemClick(holder14.getAdapterPosition());
                return;
            case 15:
                MultiTypeAdapter adapter15 = (MultiTypeAdapter) target;
                EpgCategoryViewHolder holder15  = (EpgCategoryViewHolder) data;
                ActionHandler listener15 = (ActionHandler) adapter15.listener;
                StreamItem item15 = (StreamItem) adapter15.items.get(holder15.getAdapterPosition());
                listener15.onItemClick(holder15.getAdapterPosition());
                return;
            case 16:
                TaskCallback helper16 = (TaskCallback) target;
                Context context16 = (Context) data;
                Dialog dialog16 = (Dialog) helper16.target;
                // The dialog held by the TaskCallback is dismissed only when it exists and is
                // showing; a null target is skipped.
                if (dialog16 != null && dialog16.isShowing()) {
                    ((Dialog) helper16.target).dismiss();
                }
                // the page opens in an external app or in the in-app web view
                if (AppConfig.openMode.equals("external")) {
                    // With openMode "external", the page URL goes to any app that handles
                    // ACTION_VIEW. Any other value opens WebActivity with web_url and page_title
                    // extras. openMode must not be null.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.pageUrl));
                    context16.startActivity(i);
                } else {
                    Intent intent = new Intent(context16, WebActivity.class);
                    intent.putExtra("web_url", AppConfig.pageUrl);
                    intent.putExtra("page_title", AppConfig.pageTitle);
                    // A null options bundle starts the activity with default options.
                    context16.startActivity(intent, null);
                }
                return;
            default:
                // Consent is marked confirmed before the link is opened, so the flag is already
                // set even if starting the viewer throws.
                ConsentHandler consentAppCompatActivity = (ConsentHandler) target;
                Activity activity = (Activity) data;
                consentAppCompatActivity.setConfirmed(Boolean.TRUE);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.actionUrl)));
        }
    }
}
