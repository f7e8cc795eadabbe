/*
 * Shows the "meet" posts page by page from a Retrofit route, using filter values held in static
 * fields, and handles the row actions MeetsAdapter reports back. onCreateView reads the filters,
 * builds the list and asks for page 1. The scroll listener asks for later pages while the server's
 * total is larger than the list. Both replies pass through AddVisiblePosts into the single
 * itemList the adapter draws from. Row actions either start another screen or call a route; the
 * save, notification, hide and report replies go through CheckSession before a row changes.
 * Screens started for a result come back through onActivityResult, which reloads the list or
 * patches one row.
 */
package com.prinobex.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.CommentActivity;
import com.prinobex.activity.EditPostActivity;
import com.prinobex.activity.FiltersActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.OtherUserProfileVouchedForMeActivity;
import com.prinobex.activity.PrivateMutipleMessageActivity;
import com.prinobex.adapter.MeetsAdapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.view.EndlessRecyclerViewScrollListener;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.kcode.bottomlib.BottomDialognew;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Meets tab of the feed: the paged list of "meet" posts within the feed filters. Rows are drawn
 * by MeetsAdapter, whose clicks come back through MeetsAdapter.ClickItem and are handled the same
 * way NeedsFragment handles them for needs.
 */
public class MeetsFragment extends Fragment implements MeetsAdapter.ClickItem {
    /**
     * Request codes of the screens whose result changes a row. They must stay distinct.
     */
    public static int From_To_Comment_page = 78;
    /**
     * onActivityResult compares requestCode against the current value of each field, so the codes
     * passed to startActivityForResult and the ones checked there stay in step.
     */
    public static int RESPONSE_CODE_EDIT_POST = 101;
    /**
     * The filters are static, shared by every instance and written by FiltersActivity,
     * ChangeLocationActivity, SettingActivity and the feed's search. An empty string means the
     * filter is not set.
     */
    public static String str_search = "";
    /**
     * This field and the ones after it are overwritten from Preferences by FiltersFromPreferences
     * each time the view is created and each time the fragment resumes. str_search is never read
     * from Preferences here; it is only sent with each request.
     */
    public static String str_search_by_day = "";
    public static String str_category = "";
    /**
     * GetPostCall replaces an empty value with Utils.milesTokm(100.0) and stores it back here, so
     * later page requests reuse it until FiltersFromPreferences overwrites it again.
     */
    public static String str_radius = "";
    public static String str_closest = "";
    public static String str_latest = "";
    /**
     * GetPostCall passes any non-empty value other than "0.0" to Double.parseDouble, so such a
     * value must be numeric or the call throws NumberFormatException before any request is built.
     */
    public static String str_select_lat = "";
    /**
     * Parsed only when the latitude passes its check, and then it must be numeric too; it is never
     * checked on its own.
     */
    public static String str_select_lng = "";
    public static String str_select_filter_address = "";

    /**
     * Set in onCreateView and used afterwards for every context, dialog and intent, including
     * inside network callbacks that arrive later.
     */
    Activity activity;
    /**
     * Created anew for each Facebook share in OpenShareBottomDialog and kept here.
     */
    ShareDialog shareDialog;
    RecyclerView rvMeets;
    RelativeLayout rlNoMeetPostFound;
    TextView tvNoMeetsFound;
    /**
     * Null until the first page loads. Each first-page load replaces it with a new MeetsAdapter
     * over the same itemList. Rows can only be clicked once one has been set, and the handlers
     * that call notifyDataSetChanged on it directly depend on that.
     */
    MeetsAdapter adapter = null;
    /**
     * Positions captured by the sheets and dialogs index this list when a click arrives.
     */
    List<GetUserPostDetailsModel.Datum> itemList = new ArrayList<>();
    /**
     * Reset after each first-page load so its own page count restarts with the new list.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * The page sent by both requests, and the server's total used to stop paging.
     */
    int page_load = 1;
    /**
     * Stays 0 until a reply carries a non-empty total. At 0 no further page is ever requested,
     * because 0 never exceeds the list size.
     */
    int total_post = 0;
    /**
     * The row whose comment screen was opened last.
     */
    public int clickposition = 0;

    /**
     * Android needs a public no-argument constructor so it can re-create the fragment.
     */
    public MeetsFragment() {
    }

    /**
     * Inflates the layout, loads the filters, wires the list and the add-post button, asks for
     * page 1 when online, then attaches the paging listener. Offline, nothing is requested and the
     * empty view stays GONE as set below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout attributes on the root element are not applied to it; the
        // fragment framework attaches the returned view itself.
        View view = View.inflate(getContext(), R.layout.fragment_meets, null);
        activity = getActivity();
        // Must run before the first request below, because GetPostCall reads these static fields.
        FiltersFromPreferences();

        rvMeets = view.findViewById(R.id.rvMeets);
        rlNoMeetPostFound = view.findViewById(R.id.rlNoMeetPostFound);
        rlNoMeetPostFound.setVisibility(View.GONE);
        tvNoMeetsFound = view.findViewById(R.id.tvNoMeetsFound);
        tvNoMeetsFound.setText(activity.getString(R.string.no_meets_shared));

        // A one-column grid lays rows out as a vertical list. The same manager is handed to the
        // scroll listener, which reads positions from it.
        GridLayoutManager recyclerGrid = new GridLayoutManager(activity, 1);
        rvMeets.setLayoutManager(recyclerGrid);
        rvMeets.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself when items change.
        rvMeets.setHasFixedSize(true);

        view.findViewById(R.id.tvAddMeetPost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position argument is only there to fit the interface;
                // onClickShareaNeedButton does not read it.
                onClickShareaNeedButton(0);
            }
        });

        // Offline, no request is made and nothing here retries it. Within this class, only the
        // edit result in onActivityResult reloads page 1 again.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            // Reset so GetPostCall asks for page 1 even if scrolling had moved the counter on.
            page_load = 1;
            GetPostDetailsApi();
        }

        // page_load is kept one ahead of the page the listener reports, because the first page was
        // requested above.
        scrollListener = new EndlessRecyclerViewScrollListener(recyclerGrid) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // For example, a reported page of 2 makes the request ask for page 3.
                page_load = page + 1;
                // Loads only while the list has rows and the server total is larger. With
                // total_post 25 and 20 rows it loads; with 20 and 20 it stops.
                if (itemList != null && itemList.size() > 0 && total_post > itemList.size()) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        GetLoadMorePostDetailsApi();
                    }
                }
            }
        };
        // Added once per view creation, right after the first request has been started.
        rvMeets.addOnScrollListener(scrollListener);

        return view;
    }

    /**
     * Runs after onCreateView and on each return to the fragment, so values changed on other
     * screens are read again. It does not request a new page.
     */
    @Override
    public void onResume() {
        super.onResume();
        FiltersFromPreferences();
        // Must follow the read above; run first, it would store the values from the previous read.
        setFilterPreferences();
    }

    /*Reads the filter values from Preferences*/
    private void FiltersFromPreferences() {
        // Every static filter is overwritten from its Common_Filter_ key, so a value put into one
        // of these fields directly since the last read is lost. str_search is left untouched.
        str_category = Preferences.GetValues("Common_Filter_str_category");
        str_radius = Preferences.GetValues("Common_Filter_str_radius");
        str_closest = Preferences.GetValues("Common_Filter_str_closest");
        str_latest = Preferences.GetValues("Common_Filter_str_latest");
        str_search_by_day = Preferences.GetValues("Common_Filter_str_search_by_day");
        // Latitude and longitude come from separate keys and reach the request only through
        // GetPostCall's check and parse.
        str_select_lat = Preferences.GetValues("Common_Filter_str_latitude");
        str_select_lng = Preferences.GetValues("Common_Filter_str_longitude");
        str_select_filter_address = Preferences.GetValues("Common_Filter_str_select_address");
    }

    /**
     * FiltersActivity opened with type "meet" starts from these keys.
     */
    private void setFilterPreferences() {
        // Only five filters and the map flag are copied. Location, address and search text get no
        // Meet_ key.
        Preferences.SetValues("Meet_str_category", str_category);
        Preferences.SetValues("Meet_str_search_by_day", str_search_by_day);
        Preferences.SetValues("Meet_str_radius", str_radius);
        Preferences.SetValues("Meet_str_closest", str_closest);
        Preferences.SetValues("Meet_str_latest", str_latest);
        // Concatenating with an empty string stores the static isMap value in its String form.
        Preferences.SetValues("Meet_IS_MAP", "" + FiltersActivity.isMap);
    }

    /**
     * The picked location is sent only when a latitude other than "0.0" is set; an empty radius
     * becomes the 100-mile default, kept in the static field.
     */
    private Call<GetUserPostDetailsModel> GetPostCall() {
        // The token is read from Preferences on every call and handed to the client factory, so a
        // newly stored token is used by the next request.
        GetDataService getTransferList = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String str_lat = "", str_lng = "";
        // Example: an empty value or "0.0" sends empty latitude and longitude. "40.5" is parsed
        // and sent back as "40.5", and "40" becomes "40.0" because Double's string form always has
        // a decimal part.
        if (!Utils.isValidationEmptyWithNull(str_select_lat) && !str_select_lat.equalsIgnoreCase("0.0")) {
            str_lat = "" + Double.parseDouble(str_select_lat);
            str_lng = "" + Double.parseDouble(str_select_lng);
        }
        if (Utils.isValidationEmptyWithNull(str_radius)) {
            str_radius = String.valueOf(Utils.milesTokm(100.0));
        }
        // Arguments go in a fixed order: user id, the type "meet", the page as text, search,
        // category, day, latitude, longitude, radius, closest, latest, then an empty string and
        // "1". page_load 3, for example, is sent as "3".
        return getTransferList.GetUserPostDetails(Preferences.GetValues("UserID"), "meet", "" + page_load, str_search, str_category, str_search_by_day,
                str_lat, str_lng, str_radius, str_closest, str_latest, "", "1");
    }

    /**
     * Loads the first page and replaces itemList with its visible (not hidden) posts.
     */
    public void GetPostDetailsApi() {
        // The progress dialog is hidden first in both callbacks, so it closes on every outcome,
        // including a response with an error status.
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetPostCall().enqueue(new Callback<GetUserPostDetailsModel>() {
            @Override
            public void onResponse(Call<GetUserPostDetailsModel> call, Response<GetUserPostDetailsModel> response) {
                HomeActivity.hideProgressDialog();
                // A response that is not successful only closes the dialog; the previous list
                // stays as it was.
                if (response.isSuccessful()) {
                    // Codes -7 and 7 are checked before the result, so such replies never touch
                    // the list, even when their result is "True".
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        // NEW_TASK with CLEAR_TASK clears the task so MainActivity becomes its
                        // only screen; finishing this activity removes it at once as well.
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        // The badge is stored as received on every successful first-page load,
                        // empty or not.
                        Preferences.SetValues("PROFILE_ISAmbassador", response.body().getAmbassador_badge());
                        // The static view held by FeedFragment is checked for null because it may
                        // not be set. It is hidden first and shown again only when the badge is
                        // non-empty and maps to a drawable.
                        if (FeedFragment.ivAmbassador != null) {
                            FeedFragment.ivAmbassador.setVisibility(View.GONE);
                            if (!Utils.isValidationEmptyWithNull(response.body().getAmbassador_badge()) &&
                                    Utils.getAmbassadorImage(activity, response.body().getAmbassador_badge()) != null) {
                                FeedFragment.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, response.body().getAmbassador_badge()));
                                FeedFragment.ivAmbassador.setVisibility(View.VISIBLE);
                            }
                        }
                        // When the reply has no total, total_post keeps its previous value.
                        if (!Utils.isValidationEmptyWithNull(response.body().getTotal_post())) {
                            total_post = Integer.parseInt(response.body().getTotal_post());
                        }
                        // Cleared before filling, so a reload replaces the rows instead of adding
                        // to them. The list object stays the same one, so the new adapter and
                        // later handlers index the same list.
                        itemList.clear();
                        if (response.body().getData() != null) {
                            AddVisiblePosts(response.body().getData());
                        }
                        // Resetting after the list is refilled restarts the listener's own count
                        // so it matches the new list.
                        if (scrollListener != null) {
                            scrollListener.resetState();
                        }
                        // A new adapter is built for each first page, and the fragment is passed
                        // both to the constructor and to RegisterInterface.
                        adapter = new MeetsAdapter(activity, itemList, MeetsFragment.this);
                        adapter.RegisterInterface(MeetsFragment.this);
                        rvMeets.setAdapter(adapter);
                        // Shows the empty view when no post came back or every post returned was
                        // hidden.
                        ShowListOrEmpty();
                    } else {
                        // A false result shows the server's message and leaves the old list and
                        // adapter in place.
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserPostDetailsModel> call, Throwable t) {
                // A network error is only logged. The list, page_load and total_post stay as they
                // were.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Appends the next page to itemList.
     */
    public void GetLoadMorePostDetailsApi() {
        // Uses the same GetPostCall as the first-page load, so page_load is the only thing that
        // differs in the request.
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetPostCall().enqueue(new Callback<GetUserPostDetailsModel>() {
            @Override
            public void onResponse(Call<GetUserPostDetailsModel> call, Response<GetUserPostDetailsModel> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        // An empty page adds nothing and skips the refresh. total_post is not
                        // updated here; only first-page loads change it.
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            // AddVisiblePosts sorts the whole list again, so rows from the new
                            // page can land among earlier rows instead of at the end.
                            AddVisiblePosts(response.body().getData());
                            if (adapter != null) {
                                // Every row is rebound because the sort may have moved rows that
                                // were already shown.
                                adapter.notifyDataSetChanged();
                            }
                            ShowListOrEmpty();
                        }
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserPostDetailsModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Hidden posts are left out. The list is kept in ascending order of getNum read as an
     * integer, as the server numbers the posts for the chosen sort.
     */
    private void AddVisiblePosts(List<GetUserPostDetailsModel.Datum> data) {
        // isHide is read from every datum with equalsIgnoreCase, so each one the server sends must
        // carry it.
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).getIsHide().equalsIgnoreCase("1")) {
                itemList.add(data.get(i));
            }
        }
        // Sorting the whole list after each page keeps the num order across pages. Example: nums
        // "12", "3" and "7" end up as 3, 7, 12 because they are compared as integers; compared as
        // text, "12" would come first.
        Collections.sort(itemList, new Comparator<GetUserPostDetailsModel.Datum>() {
            @Override
            public int compare(GetUserPostDetailsModel.Datum o1, GetUserPostDetailsModel.Datum o2) {
                // Each num must parse as an int. Collections.sort is stable, so posts with equal
                // nums keep the order in which they were added.
                return Integer.valueOf(Integer.parseInt(o1.getNum())).compareTo(Integer.parseInt(o2.getNum()));
            }
        });
    }

    /**
     * Switches between the list and the empty view by whether itemList has any rows. It is called
     * after each change to the row count.
     */
    private void ShowListOrEmpty() {
        if (itemList.size() > 0) {
            rvMeets.setVisibility(View.VISIBLE);
            rlNoMeetPostFound.setVisibility(View.GONE);
        } else {
            rvMeets.setVisibility(View.GONE);
            rlNoMeetPostFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the post owner's profile with the owner's fields from the row; the city is capitalised
     * word by word before it is sent.
     */
    @Override
    public void clickVouch(int position) {
        Intent i = new Intent(activity, OtherUserProfileVouchedForMeActivity.class);
        i.putExtra("user_id", itemList.get(position).getUserId()).putExtra("fname", itemList.get(position).getFname()).putExtra("lname", itemList.get(position).getLname()).putExtra("city", Utils.FirstCharacterCapitalEveryWords(itemList.get(position).getCity())).putExtra("state", itemList.get(position).getState()).putExtra("profile", itemList.get(position).getProfile()).putExtra("profile_thumb", itemList.get(position).getThumb()).putExtra("ambassador_badge", itemList.get(position).getAmbassador_badge());
        startActivity(i);
    }

    /**
     * isSave is flipped and shown at once, then sent. Nothing happens without a network.
     */
    @Override
    public void ClickSavePost(int position) {
        if (Utils.isNetworkAvailable(activity, true, false)) {
            // temp is the object held in the list, so changing isSave changes the row directly;
            // itemList.set stores the same reference back.
            GetUserPostDetailsModel.Datum temp = itemList.get(position);
            // Any value other than "1", including "0" or an empty string, counts as unsaved and
            // becomes "1".
            if (temp.getIsSave().equalsIgnoreCase("1")) {
                temp.setIsSave("0");
                Utils.CustomToast(activity, activity.getString(R.string.post_unsaved));
            } else {
                temp.setIsSave("1");
                Utils.CustomToast(activity, activity.getString(R.string.post_saved));
            }
            itemList.set(position, temp);
            adapter.notifyDataSetChanged();
            // The request goes out after the local flip; SavePostApi flips the flag back if the
            // call fails.
            SavePostApi(position);
        }
    }

    /**
     * The star offers a private message to the post's owner; users cannot message themselves.
     */
    @Override
    public void ClickStar(int position) {
        // The datum object is captured, so the sheet's listener uses this post even if positions
        // shift before the user taps.
        final GetUserPostDetailsModel.Datum datum = itemList.get(position);
        if (datum.getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.can_not_send_private_message_to_own));
            return;
        }
        // The sheet has a single entry, so index 0 is the only choice handled.
        final BottomDialognew dialog = BottomDialognew.newInstance("",
                new String[]{getString(R.string.send_private_message)}, new int[]{R.drawable.ic_private_message});
        dialog.show(getChildFragmentManager(), "dialog");
        dialog.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int which) {
                // Both calls run; dismissAllowingStateLoss also lets the dismissal go through
                // after the fragment's state has been saved.
                dialog.dismiss();
                dialog.dismissAllowingStateLoss();
                if (which == 0) {
                    // Passes the post's category, title, owner's first name, post id and owner id,
                    // with the type "meet".
                    startActivity(new Intent(activity, PrivateMutipleMessageActivity.class).putExtra("type", "meet").putExtra("category_name", datum.getCategory()).putExtra("title", datum.getTitle()).putExtra("username", datum.getFname()).putExtra("str_selected_post_id", datum.getPostId()).putExtra("other_user_id", datum.getUserId()));
                }
            }
        });
    }

    /**
     * The owner's sheet offers share, the notification toggle and hide; anyone else's offers
     * share, hide and report.
     */
    @Override
    public void ClickBottomAero(final int position, final ImageView ivUser) {
        // The owner id is compared with the stored UserID ignoring case. The outcome decides both
        // which sheet is built and how its indices map to actions.
        final boolean isOwn = itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"));
        final BottomDialognew bDialog;
        if (isOwn) {
            // The second entry follows the current is_turn_off value: "1" offers R.string.turn_on
            // with the turn-on icon, and any other value offers R.string.turn with the turn-off
            // icon.
            boolean isTurnOff = itemList.get(position).getIs_turn_off().equalsIgnoreCase("1");
            bDialog = BottomDialognew.newInstance("",
                    new String[]{getString(R.string.share), getString(isTurnOff ? R.string.turn_on : R.string.turn), getString(R.string.hide_post)},
                    new int[]{R.drawable.ic_share, isTurnOff ? R.drawable.ic_turn_on_post_noti : R.drawable.ic_turn_off_post_noti, R.drawable.ic_hide_post});
        } else {
            bDialog = BottomDialognew.newInstance("",
                    new String[]{getString(R.string.share), getString(R.string.hide_post), getString(R.string.report_as)},
                    new int[]{R.drawable.ic_share, R.drawable.ic_hide_post, R.drawable.ic_report_as_inappropriate});
        }
        bDialog.show(getChildFragmentManager(), "dialog");
        bDialog.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int which) {
                bDialog.dismiss();
                bDialog.dismissAllowingStateLoss();
                // Indices mean different things in the two sheets. Example: tapping index 1 on
                // another user's post reaches the hide branch, while index 1 on the user's own
                // post toggles notifications.
                if (which == 0) {
                    // ivUser is handed on unchanged; with an image, SharePostDetailsWithImage
                    // shares whatever that view currently shows.
                    OpenShareBottomDialog(position, ivUser);
                } else if (isOwn && which == 1) {
                    if (Utils.isNetworkAvailable(activity, true, false))
                        TurnOffPostNotificationApi(position);
                } else if ((isOwn && which == 2) || (!isOwn && which == 1)) {
                    if (Utils.isNetworkAvailable(activity, true, false))
                        HidePostApi(position);
                } else if (!isOwn && which == 2) {
                    OpenReportDialog(position);
                }
            }
        });
    }

    /**
     * Index 0 shares to Facebook, index 1 through the system chooser.
     */
    private void OpenShareBottomDialog(final int position, final ImageView ivProductImage) {
        final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.facebook), getString(R.string.others)}, new int[]{R.drawable.ic_fb, R.drawable.ic_others});
        dialog.show(getChildFragmentManager(), "dialog");
        dialog.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int which) {
                dialog.dismiss();
                dialog.dismissAllowingStateLoss();
                // Whether there is an image is decided at tap time from the row's img field, not
                // from the view.
                boolean hasImage = !Utils.isValidationEmptyWithNull(itemList.get(position).getImg());
                if (which == 0) {
                    // A new ShareDialog bound to the activity is made on every Facebook tap and
                    // stored in the field.
                    shareDialog = new ShareDialog(activity);
                    // The image URL, or a fixed link without one, is shared with the post text as
                    // the quote.
                    String url = hasImage ? itemList.get(position).getImg() : "https://www.app-home.example";
                    ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).setQuote(GetShareText(position)).build();
                    shareDialog.show(linkContent);
                } else if (which == 1) {
                    // With an image, the view's bitmap is saved to a file and sent with the text;
                    // without one, only the text is sent.
                    if (hasImage) {
                        SharePostDetailsWithImage(position, ivProductImage);
                    } else {
                        SharePostDetailsWithoutImage(position);
                    }
                }
            }
        });
    }

    /**
     * The capitalised title, the description, the owner's first name and last initial with city
     * and state, then the app footer, separated by blank lines.
     */
    private String GetShareText(int position) {
        // Example: a title "free bike" comes out as "Free Bike" through WordUtils.capitalize. The
        // last name goes through Utils.GetFirstCharacterForString, and city and state are joined
        // by Utils.getCityState.
        GetUserPostDetailsModel.Datum datum = itemList.get(position);
        return WordUtils.capitalize(datum.getTitle()) + "\n\n" + datum.getDescription() + "\n\n" + datum.getFname() + " " + Utils.GetFirstCharacterForString(datum.getLname()) + " * " + Utils.getCityState(datum.getCity(), datum.getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app);
    }

    /**
     * One explicit intent per app that accepts the send, leaving out the Facebook app, which has
     * its own option.
     */
    private void StartShareChooser(Intent share, String type, Uri stream) {
        // Each app gets its own ACTION_SEND carrying only the type, the text and the optional
        // stream copied from share; any other extras on share are not carried over.
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        PackageManager pm = activity.getPackageManager();
        // Flag 0 lists every activity that can handle the send intent as it was built by the
        // caller.
        List<ResolveInfo> resolvedInfos = pm.queryIntentActivities(share, 0);
        for (ResolveInfo resInfo : resolvedInfos) {
            String packageName = resInfo.activityInfo.packageName;
            if (!packageName.equals("com.facebook.katana")) {
                Intent targetedShare = new Intent(Intent.ACTION_SEND);
                targetedShare.setType(type);
                targetedShare.putExtra(Intent.EXTRA_TEXT, share.getStringExtra(Intent.EXTRA_TEXT));
                if (stream != null) {
                    // Read permission is granted on each targeted intent so the receiving app can
                    // open the FileProvider URI.
                    targetedShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    targetedShare.putExtra(Intent.EXTRA_STREAM, stream);
                }
                targetedShare.setPackage(packageName);
                targetedShareIntents.add(targetedShare);
            }
        }
        // The first targeted intent becomes the chooser's main target, and the rest go in as
        // initial intents. If no app other than the excluded one resolves, remove(0) throws
        // IndexOutOfBoundsException; both callers catch it and show the retry alert.
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), activity.getString(R.string.bless));
        chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Passing an empty Parcelable array gives toArray the array type that
        // EXTRA_INITIAL_INTENTS expects.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        startActivity(chooserIntent);
    }

    /**
     * Sends plain text only; any exception while building or starting the chooser is printed and
     * shown as a retry alert.
     */
    private void SharePostDetailsWithoutImage(int position) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, GetShareText(position));
        try {
            StartShareChooser(share, "text/plain", null);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.places_try_again));
        }
    }

    /**
     * Shares what the row's image view shows, written to the cache file image.png and handed out
     * through the app's FileProvider.
     */
    private void SharePostDetailsWithImage(int position, ImageView imgView) {
        // A network is required even though the image comes from the view; offline, nothing
        // happens and no message is shown.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            try {
                Bitmap b = Utils.getBitmapFromView(imgView);
                // The same file name is reused, so each share overwrites the previous image.
                File file = new File(activity.getExternalCacheDir(), "image.png");
                FileOutputStream fOut = new FileOutputStream(file);
                // PNG is lossless, so Android ignores the quality value of 100 for this format.
                b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
                file.setReadable(true, false);
                // The authority is the package name plus ".provider". It must match the
                // FileProvider declared for the app, and the external cache directory must be
                // among its shared paths, or getUriForFile throws IllegalArgumentException, which
                // is caught below.
                Uri screenshotUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, GetShareText(position));
                StartShareChooser(share, "image/*", screenshotUri);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.places_try_again));
            }
        }
    }

    /**
     * The reason is required; the report is sent only with a network.
     */
    private void OpenReportDialog(final int position) {
        // A dialog that slides up from the bottom, styled by MyDialogStyle, with a transparent
        // background.
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
            wlmp.gravity = Gravity.BOTTOM;
            // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog from being dimmed.
            wlmp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            dialog.getWindow().setAttributes(wlmp);
        }
        // requestWindowFeature must run before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_send_inappropriate);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        final EditText etMessage = (EditText) dialog.findViewById(R.id.etMessage);
        // One listener closes the dialog from both the back icon and Cancel; the typed text is
        // discarded.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.imgBack).setOnClickListener(close);
        dialog.findViewById(R.id.tvCancel).setOnClickListener(close);
        dialog.findViewById(R.id.tvSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces counts as empty.
                String desc = etMessage.getText().toString().trim();
                if (desc.length() == 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_share_your_concern));
                } else if (Utils.isNetworkAvailable(activity, true, false)) {
                    dialog.dismiss();
                    InappropriatePostApi(position, desc);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void clickComment(int position) {
        // Stored so onActivityResult knows which row to update; only the most recently opened
        // comment screen is tracked.
        clickposition = position;
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("user_id", itemList.get(position).getUserId());
        intent.putExtra("profile", itemList.get(position).getProfile());
        intent.putExtra("profile_thumb", itemList.get(position).getThumb());
        intent.putExtra("profile_name", itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()));
        intent.putExtra("post_id", itemList.get(position).getPostId());
        intent.putExtra("product_url", itemList.get(position).getImg());
        intent.putExtra("title", WordUtils.capitalize(itemList.get(position).getTitle()));
        intent.putExtra("description", itemList.get(position).getDescription());
        intent.putExtra("date", itemList.get(position).getDateTime());
        intent.putExtra("category", itemList.get(position).getCategory());
        // The position is sent as a String, while total_comment is passed on as it is stored on
        // the row.
        intent.putExtra("position", "" + position);
        intent.putExtra("total_comment", itemList.get(position).getTotalComment());
        intent.putExtra("ambassador_badge", itemList.get(position).getAmbassador_badge());
        startActivityForResult(intent, From_To_Comment_page);
    }

    /**
     * Home is restarted on its "meet a need" page.
     */
    @Override
    public void onClickShareaNeedButton(int position) {
        // The extra key is_opne carries the meet_a_need string. finish also ends the current
        // activity, so only the new HomeActivity task remains.
        startActivity(new Intent(getActivity(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("is_opne", getString(R.string.meet_a_need)));
        getActivity().finish();
    }

    @Override
    public void EditPost(int position) {
        // The whole row is passed as DetailsModel, which putExtra accepts only because the datum
        // type is Serializable or Parcelable. The int position, type "meet" and from "home" go
        // with it.
        startActivityForResult(new Intent(activity, EditPostActivity.class).putExtra("type", "meet").putExtra("position", position).putExtra("from", "home").putExtra("DetailsModel", itemList.get(position)), RESPONSE_CODE_EDIT_POST);
    }

    @Override
    public void clickPulsingPersonalMessage(int position, GetUserPostDetailsModel.Datum getUserPostDetailsModel) {
        // Only OK stores "1" under the tutorial key and sets the Constants value to 0, then
        // rebinds the rows so the adapter reads the new values.
        Utils.OpenIntroductionDialogNew(activity, activity.getString(R.string.new_first_screen_scroll_send_personal_message_icon_intro_new_6), "personal_message");
        Utils.setIntroDialogAlertOkEventListener(new Utils.AlertOkEventListener() {
            @Override
            public void onOkClick() {
                Preferences.SetValues("TutorialBlessSendPrivateMessageNew", "1");
                Constants.Tutorial_BlessSendPrivateMessage_New = 0;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void clickPulsingDropDownOption(int position, GetUserPostDetailsModel.Datum getUserPostDetailsModel) {
        // Same steps as the personal-message intro, using the drop-down tutorial key and its
        // Constants value.
        Utils.OpenIntroductionDialogNew(activity, activity.getString(R.string.new_first_screen_scroll_Drop_Down_icon_intro_new_7), "dropdown");
        Utils.setIntroDialogAlertOkEventListener(new Utils.AlertOkEventListener() {
            @Override
            public void onOkClick() {
                Constants.Tutorial_DropDownMenu_New = 0;
                Preferences.SetValues("TutorialDropDownMenuNew", "1");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void clickPulsingProfileOption(int position, GetUserPostDetailsModel.Datum getUserPostDetailsModel) {
        // Unlike the other two intros, only the preference is stored; no Constants value is
        // changed.
        Utils.OpenIntroductionDialogNew(activity, activity.getString(R.string.new_first_screen_profile_intro_new_2), "profile");
        Utils.setIntroDialogAlertOkEventListener(new Utils.AlertOkEventListener() {
            @Override
            public void onOkClick() {
                Preferences.SetValues("TutorialProfileNew", "1");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Handles the two reply codes every post route shares: -7 opens the update dialog and lets the
     * caller go on, 7 ends the session. Returns false when the caller must stop.
     */
    private boolean CheckSession(Response<SignUpResponse> response) {
        // Callers reach this only after isSuccessful, so the body is expected to be present.
        // Example: a reply with code -7 and result "True" opens the update dialog and still lets
        // TurnOffPostNotificationApi flip is_turn_off.
        if (response.body().getResponseCode() == -7) {
            Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
            HomeActivity.OpenUpdateAppDialog(activity);
        }
        if (response.body().getResponseCode() == 7) {
            Utils.ClearUserOldData();
            activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            activity.finish();
            return false;
        }
        return true;
    }

    /**
     * Shows no progress dialog, because ClickSavePost has already updated the row.
     */
    public void SavePostApi(final int position) {
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // The row object is captured when the request is sent, so the rollback in onFailure
        // reaches that post even if the list is reloaded meanwhile.
        final GetUserPostDetailsModel.Datum savedItem = itemList.get(position);
        Call<SignUpResponse> call = apiService.SavePost(itemList.get(position).getPostId(), Preferences.GetValues("UserID"));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (response.isSuccessful() && CheckSession(response)) {
                    // A false result shows the server's message but leaves the local isSave as
                    // ClickSavePost set it.
                    if (!response.body().getResult().equalsIgnoreCase("True")) {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                // Flips isSave back: "1" becomes "0" and any other value "1", undoing
                // ClickSavePost's change.
                savedItem.setIsSave(savedItem.getIsSave().equalsIgnoreCase("1") ? "0" : "1");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.places_try_again));
            }
        });
    }

    /**
     * is_turn_off flips only after the server confirms.
     */
    public void TurnOffPostNotificationApi(final int position) {
        // A blocking progress dialog is shown because the row changes only after the reply.
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // Only the post id is sent, without the user id.
        Call<SignUpResponse> call = apiService.TurnOffPost(itemList.get(position).getPostId());
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful() && CheckSession(response)) {
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        GetUserPostDetailsModel.Datum temp = itemList.get(position);
                        // "1" becomes "0", and any other value becomes "1".
                        temp.setIs_turn_off(temp.getIs_turn_off().equalsIgnoreCase("1") ? "0" : "1");
                        itemList.set(position, temp);
                        adapter.notifyDataSetChanged();
                    }
                    // The server's message is shown whether the result was true or not.
                    Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * The route toggles: a post that becomes hidden leaves the list once OK is pressed, and
     * "Unhide" sends the same request again to undo it.
     */
    public void HidePostApi(final int position) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.HidePost(itemList.get(position).getPostId(), Preferences.GetValues("UserID"));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful() && CheckSession(response)) {
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        GetUserPostDetailsModel.Datum temp = itemList.get(position);
                        // Example: isHide "0" becomes "1" and the confirm dialog opens. Any other
                        // value becomes "0", and a plain alert shows the message.
                        temp.setIsHide(temp.getIsHide().equalsIgnoreCase("0") ? "1" : "0");
                        itemList.set(position, temp);
                        if (temp.getIsHide().equalsIgnoreCase("1")) {
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        dialog.dismiss();
                                        // Removal is by index, so position must still point at
                                        // this row. The row stays visible until OK is pressed.
                                        itemList.remove(position);
                                        adapter.notifyDataSetChanged();
                                        ShowListOrEmpty();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        // AlertDialog closes itself on either button. This sends
                                        // the same request for the same position; its reply flips
                                        // isHide back to "0" and shows a plain alert.
                                        if (Utils.isNetworkAvailable(activity, true, false)) {
                                            HidePostApi(position);
                                        }
                                    }
                                }
                            };
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(response.body().getResponseMsg()).setPositiveButton(activity.getString(R.string.ok), dialogClickListener).setNegativeButton(activity.getString(R.string.unhide), dialogClickListener);
                            AlertDialog dialog = builder.create();
                            // Neither Back nor a tap outside closes it, so the user must pick OK
                            // or Unhide.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    public void InappropriatePostApi(int position, String reason) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // Sends the reporting user's id, the post id and the trimmed reason from OpenReportDialog.
        Call<SignUpResponse> call = apiService.InappropriatePost(Preferences.GetValues("UserID"), itemList.get(position).getPostId(), reason);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful() && CheckSession(response)) {
                    // The alert sound plays only when APP_SOUND_ON_OFF is "1".
                    if (response.body().getResult().equalsIgnoreCase("True") && Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                        Utils.playSound(activity);
                    }
                    // The server's message is shown whatever the result, after the sound when it
                    // plays.
                    Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * An edited post reloads the list; the comment screen returns the new comment count of the
     * row at clickposition.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit reloads from page 1, dropping any later pages that had been loaded;
        // the comment result below only patches one row.
        if (resultCode == Activity.RESULT_OK && requestCode == RESPONSE_CODE_EDIT_POST) {
            if (Utils.isNetworkAvailable(activity, true, false)) {
                page_load = 1;
                GetPostDetailsApi();
            }
        }
        // Both blocks can run for one call, but the request codes differ, so at most one matches.
        if (requestCode == From_To_Comment_page && resultCode == Activity.RESULT_OK && data != null) {
            // clickposition must still index the row whose comment screen was opened. If the
            // total_comment extra is missing, the concatenation stores the string "null".
            GetUserPostDetailsModel.Datum item = itemList.get(clickposition);
            item.setTotalComment("" + data.getStringExtra("total_comment"));
            itemList.set(clickposition, item);
            adapter.notifyDataSetChanged();
        }
    }
}
