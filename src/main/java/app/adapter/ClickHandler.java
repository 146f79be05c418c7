/*
 * Routes a row click to the action chosen at bind time. Each adapter builds one instance per bound
 * row, passing itself, the row position, the view holder and an action code. onClick casts the
 * owner and holder to the types that action expects. It then reaches the hosting activity or
 * session through the adapter's stored handler and starts a login or playlist task, opens a
 * screen, or moves the selection highlight. Actions 0 to 5 have their own cases and any other code
 * runs the stream-card branch. The owner casts sit outside every try block, so an owner of the
 * wrong type throws.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import app.action.ActionHandler;
import api.ApiClient;
import app.card.ChannelCardViewHolder;
import app.card.StreamCardViewHolder;
import config.AppConfig;
import app.handlers.AsyncCategoryLoader;
import app.handlers.ResultHandler;
import helpers.ActionBarHelper;
import app.list.ItemListAdapter;
import model.ChannelItem;
import app.model.DeviceItem;
import app.model.NotificationItem;
import model.StreamItem;
import app.model.StreamUrlItem;
import app.model.UserItem;
import app.network.NetworkUtils;
import app.session.SessionHolder;
import app.task.LoadTask;
import app.task.LoginTask;
import helpers.ToastHelper;
import app.callback.TaskCallback;

import helpers.AppHelper;

import java.util.List;

import bravovik.lite.R;
import bravovik.lite.activity.NetworkSpeedActivity;
import bravovik.lite.activity.NotificationsActivity;
import bravovik.lite.activity.NotificationsWebActivity;
import bravovik.lite.activity.PlayerSingleURLActivity;
import bravovik.lite.activity.ProfileActivity;
import bravovik.lite.activity.SettingActivity;
import bravovik.lite.activity.SettingFormatActivity;
import bravovik.lite.activity.SettingGeneralActivity;
import bravovik.lite.activity.SettingMultiScreenActivity;
import bravovik.lite.activity.SettingUIActivity;
import bravovik.lite.activity.SignInDeviceActivity;
import bravovik.lite.activity.UI.SingleStreamActivity;
import bravovik.lite.activity.UsersListActivity;

public final class ClickHandler implements View.OnClickListener {

    public final RecyclerView.Adapter owner;
    /**
     * Row index captured at bind time. Cases 0, 2, 3 and 4 index the activity's own lists with it,
     * while several branches read the holder's live adapter position instead.
     */
    public final int position;
    /**
     * Typed Object so one field can hold any of the holder classes; each case casts it to the type
     * its adapter binds.
     */
    public final Object holder;
    /**
     * Selects the branch in onClick. The codes match what the binding adapters pass:
     * RatedItemAdapter mode 0 passes 0, and MultiTypeAdapter modes 3 and 4 pass 5 and 6.
     */
    public final int action;

    public ClickHandler(RecyclerView.Adapter owner, int position, RecyclerView.ViewHolder holder, int action) {
        this.action = action;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Same fields as the other constructor, with holder and position swapped in the parameter
     * list; RatedItemAdapter uses this form.
     */
    public ClickHandler(RecyclerView.Adapter owner, Object holder, int position, int action) {
        this.action = action;
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                RatedItemAdapter adapter = (RatedItemAdapter) owner;
                // In this mode RatedItemAdapter keeps its ActionHandler in the label field, and
                // that handler exposes the hosting activity.
                ActionHandler actionHandler = (ActionHandler) adapter.label;
                DeviceItem item = (DeviceItem) adapter.items.get(position);
                SignInDeviceActivity signInActivity = (SignInDeviceActivity) actionHandler.activity;
                // The device is read from the activity's deviceItems at the bound position, not
                // from the adapter's items, so both lists must keep the same order.
                DeviceItem device = (DeviceItem) signInActivity.deviceItems.get(position);
                // When offline, the click only shows a toast and no task starts.
                if (NetworkUtils.isConnected(signInActivity)) {
                    // ResultHandler gets the device and code 1; case 4 passes codes 3 and 2 for
                    // its login and playlist requests.
                    ResultHandler resultHandler = new ResultHandler(signInActivity, device, 1);
                    // The device name is passed as the LoginTask target, and AppHelper.loginBody
                    // packs the stored username and password.
                    new LoginTask(resultHandler, device.name, AppHelper.loginBody(device.username, device.password)).execute();
                } else {
                    Toast.makeText(signInActivity, signInActivity.getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                CastAdapter adapter1 = (CastAdapter) owner;
                DetailViewHolder itemHolder1 = (DetailViewHolder) holder;
                // getClass() here only forces a NullPointerException when the adapter is null,
                // before the try block is entered.
                adapter1.getClass();
                    try {
                        ActionHandler actionHandler1 = (ActionHandler) adapter1.listener;
                        NotificationItem item1 = (NotificationItem) adapter1.items.get(position);
                        int adapterPosition1 = itemHolder1.getAdapterPosition();

                        NotificationsActivity activity = (NotificationsActivity) actionHandler1.activity;

                        activity.getClass();
                        // The clicked row's live adapter position is handed over through the
                        // static AppConfig.notificationPosition rather than an Intent extra. It is
                        // set before startActivity is called.
                        AppConfig.notificationPosition = adapterPosition1;
                        activity.startActivity(new Intent(activity, NotificationsWebActivity.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                return;
            case 2:
                SettingsAdapter adapter2 = (SettingsAdapter) owner;
                SettingActivity activity = (SettingActivity) adapter2.actionHandler.activity;
                // Settings rows are matched by their displayed title against string resources, so
                // a branch runs only when the title equals that resource's text in the current
                // locale.
                String menuItem = activity.settingsItems.get(position).title;

                Intent intent;
                // A row with no title does nothing.
                if (menuItem == null) {
                    return;
                }

                if (menuItem.equals(activity.getResources().getString(R.string.tv_wifi_settings))) {
                    intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    activity.startActivity(intent);

                } else if (menuItem.equals(activity.getResources().getString(R.string.str_format))) {
                    intent = new Intent(activity, SettingFormatActivity.class);
                    activity.startActivity(intent);

                } else if (menuItem.equals(activity.getResources().getString(R.string.str_notifications))) {
                    intent = new Intent(activity, NotificationsActivity.class);
                    activity.startActivity(intent);

                } else if (menuItem.equals(activity.getResources().getString(R.string.str_notification_manager))) {
                        try {
                            Intent settingsIntent = new Intent();

                            // From API 26 the app's own notification settings screen opens
                            // directly, with the package name as an extra. Older versions open the
                            // general app details screen, addressed by a package: URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                settingsIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                            } else {
                                settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                settingsIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                            }
                            activity.startActivity(settingsIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                } else if (menuItem.equals(activity.getResources().getString(R.string.clear_cache))) {
                    // Clearing is skipped only when the shown cache size is exactly "0 MB". Any
                    // other text, including another way of writing zero, starts
                    // AsyncCategoryLoader in mode 3.
                    if (!activity.cacheSize.equals("0 MB")) {
                        new AsyncCategoryLoader(activity, 3).execute();
                    }

                } else if (menuItem.equals(activity.getResources().getString(R.string.clear_data))) {
                    // AppHelper is constructed with code 27 and not kept, so whatever it does
                    // happens in its constructor.
                    new AppHelper(activity, 27);

                } else if (menuItem.equals(activity.getResources().getString(R.string.str_profile))) {
                    intent = new Intent(activity, ProfileActivity.class);
                    activity.startActivity(intent);

                } else if (menuItem.equals(activity.getResources().getString(R.string.str_speed_test))) {
                    intent = new Intent(activity, NetworkSpeedActivity.class);
                    activity.startActivity(intent);

                } else if (menuItem.equals(activity.getResources().getString(R.string.settings_multi_screen))) {
                    intent = new Intent(activity, SettingMultiScreenActivity.class);
                    activity.startActivity(intent);

                } else if (menuItem.equals(activity.getResources().getString(R.string.str_about))) {
                    // About shows a dialog rather than opening a new screen.
                    new ActionBarHelper(activity).show(activity.getString(R.string.str_about));

                } else if (menuItem.equals(activity.getResources().getString(R.string.app_setting_str))) {
                    intent = new Intent(activity, SettingGeneralActivity.class);
                    activity.startActivity(intent);

                } else if (menuItem.equals(activity.getResources().getString(R.string.str_ui))) {
                    intent = new Intent(activity, SettingUIActivity.class);
                    activity.startActivity(intent);

                }
                return;
            case 3:
                ItemListAdapter adapter3 = (ItemListAdapter) owner;

                SingleStreamViewHolder itemHolder2 = (SingleStreamViewHolder) holder;
                ActionHandler actionHandler2 = (ActionHandler) adapter3.handler;
                // This item is looked up by the holder's live adapter position, while the player
                // extras below use the bound position.
                StreamUrlItem item3 = ((List<StreamUrlItem>) adapter3.items).get(itemHolder2.getAdapterPosition());

                SingleStreamActivity activity3 = (SingleStreamActivity) actionHandler2.activity;

                activity3.getClass();
                if (NetworkUtils.isConnected(activity3)) {
                    // TaskCallback is constructed with code 27 and not kept, so whatever it does
                    // happens in its constructor.
                    new TaskCallback(activity3, 27);

                    // login_type is set to single_stream in the setting_streambox preferences
                    // before the player starts. apply() writes to disk asynchronously, but the
                    // in-memory value is visible at once.
                    SharedPreferences.Editor editor = activity3.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE).edit();
                    editor.putString("login_type", "single_stream");
                    editor.apply();

                    // The player receives the stream's title and URL as the channel_title and
                    // channel_url extras, read from the activity's streamItems at the bound
                    // position.
                    Intent playerIntent = new Intent(activity3, PlayerSingleURLActivity.class);
                    playerIntent.putExtra("channel_title", activity3.streamItems.get(position).title);
                    playerIntent.putExtra("channel_url", activity3.streamItems.get(position).url);
                    activity3.startActivity(playerIntent);

                } else {
                    ToastHelper.show(activity3, activity3.getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                }

                return;
            case 4:
                ItemListAdapter adapter4 = (ItemListAdapter) owner;

                UserViewHolder itemHolder3 = (UserViewHolder) holder;
                ActionHandler actionHandler3 = (ActionHandler) adapter4.handler;
                UserItem item4 = ((List<UserItem>) adapter4.items).get(itemHolder3.getAdapterPosition());

                UsersListActivity activity4 = (UsersListActivity) actionHandler3.activity;

                // The user's type decides the request. xui and stream users log in with their
                // stored credentials, playlist users load their playlist URL, and any other type
                // is ignored.
                if (activity4.userItems.get(position).type.equals("xui") || activity4.userItems.get(position).type.equals("stream")) {
                    UserItem userItem = activity4.userItems.get(position);

                    if (NetworkUtils.isConnected(activity4)) {
                        // ResultHandler gets the whole user and code 3 here, but only the user
                        // name and code 2 in the playlist branch.
                        ResultHandler callback = new ResultHandler(activity4, userItem, 3);
                        new LoginTask(callback, userItem.url, AppHelper.loginBody(userItem.username, userItem.password)).execute();

                    } else {
                        ToastHelper.show(activity4, activity4.getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                    }

                } else if (activity4.userItems.get(position).type.equals("playlist")) {
                    String url = activity4.userItems.get(position).url;
                    String name = activity4.userItems.get(position).name;

                    if (NetworkUtils.isConnected(activity4)) {
                        ResultHandler callback = new ResultHandler(activity4, name, 2);
                        new LoadTask(activity4, false, url, callback).execute();

                    } else {
                        ToastHelper.show(activity4, activity4.getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                    }
                }
                return;
            // Action 5 comes from channel cards in MultiTypeAdapter mode 3. The SessionHolder
            // stored as that adapter's listener leads to the ApiClient, whose ActionHandler
            // receives the selection.
            case 5:
                MultiTypeAdapter adapter5 = (MultiTypeAdapter) owner;
                ChannelCardViewHolder itemHolder4 = (ChannelCardViewHolder) holder;
                adapter5.getClass();
                try {
                    SessionHolder sessionholder = (SessionHolder) adapter5.listener;
                    ChannelItem item6 = (ChannelItem) adapter5.items.get(position);
                    int adapterPosition22 = itemHolder4.getAdapterPosition();

                    ApiClient apiClient = (ApiClient) sessionholder.apiClient;
                    apiClient.getClass();
                    // The inner try keeps a failing selection callback from skipping the highlight
                    // update below.
                    try {
                        ((ActionHandler) apiClient.actionHandler).onItemSelected(adapterPosition22);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // setSelectedPosition rebinds every row, which moves the highlight to this
                    // card.
                    adapter5.setSelectedPosition(itemHolder4.getAdapterPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            // Every action code other than 0 to 5 lands here, so it must come from a
            // MultiTypeAdapter in mode 4 with a StreamCardViewHolder. The casts above the try
            // throw for any other owner.
            default:
                MultiTypeAdapter adapter7 = (MultiTypeAdapter) owner;
                StreamCardViewHolder itemHolder6 = (StreamCardViewHolder) holder;
                adapter7.getClass();
                try {
                    SessionHolder sessionholder = (SessionHolder) adapter7.listener;
                    StreamItem item5 = (StreamItem) adapter7.items.get(position);
                    int adapterPosition21 = itemHolder6.getAdapterPosition();

                    ApiClient apiClient = (ApiClient) sessionholder.apiClient;
                    apiClient.getClass();
                    try {
                        ((ActionHandler) apiClient.actionHandler).onItemSelected(adapterPosition21);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The order is the same as in case 5: the ActionHandler is notified first,
                    // then the highlight moves.
                    adapter7.setSelectedPosition(itemHolder6.getAdapterPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
