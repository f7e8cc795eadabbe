package com.prinobex.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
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
import com.prinobex.activity.PostDistanceMapActivity;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.NeedsAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.view.EndlessRecyclerViewScrollListener;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the list of need posts and handles the row, filter and image callbacks from its adapters.
 * All list actions address posts by their index in itemList.
 */
public class NeedsFragment extends Fragment implements NeedsAdapter.ClickItem, CategoryFilterAdapter.subCatClick,
        EditPostImageListAdapter.AddPostImageListAdapterListener,
        ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener

{
    List<GetUserPostDetailsModel.Datum> itemList;
    NeedsAdapter adapter;
    public int clickposition;
    public static int RESPONSE_CODE_EDIT_POST = 101;
    /**
     * Page number for paging. It is set back to 1 before a full reload.
     */
    int page_load;
    Activity activity;
    public static int From_To_Comment_page = 78;

    private EndlessRecyclerViewScrollListener scrollListener;

    RelativeLayout rlmapClick;

    /**
     * Map preview popup. It is set to null after dismissal so later checks see it as closed.
     */
    PopupWindow pw;

    /**
     * Sends the save request for the post at position. Every handler here treats response code -7
     * as an update prompt and 7 as a forced sign-out.
     */
    public void SavePostApi(int position, ImageView imgSavePopup) {

        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.SavePost(itemList.get(position).getPostId(), Preferences.GetValues("UserID"));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                // Non-2xx responses fall through with no message, and the local state stays as it
                // was.
                if (response.isSuccessful()) {
                    // A -7 code opens the update dialog but does not return, so the Result check
                    // below still runs. If getAndroidVersion is not numeric, parseInt throws
                    // NumberFormatException inside this callback.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    }
                    // A 7 code clears the stored user data and restarts MainActivity in a fresh
                    // task. The return keeps later steps from touching the finished activity.
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        // imgSavePopup is null when called from ClickSavePost, where the list row
                        // was already flipped. The icon shows the isSave value held at response
                        // time: "1" shows ic_save, anything else shows ic_unsave.
                        if (imgSavePopup != null) {
                            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                imgSavePopup.setImageResource(R.drawable.ic_save);
                            } else imgSavePopup.setImageResource(R.drawable.ic_unsave);
                        }
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            // Only logs. A flag flipped before the request stays flipped.
            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
            }
        });
    }


    public void TurnOffPostNotificationApi(int position) {
        // The progress dialog is hidden in both onResponse and onFailure, so every path closes it.
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.TurnOffPost(itemList.get(position).getPostId());
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    }
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {

                        // is_turn_off is flipped only after the server confirms. Any value other
                        // than "1" becomes "1".
                        if (itemList.get(position).getIs_turn_off().equalsIgnoreCase("1")) {
                            GetUserPostDetailsModel.Datum temp = itemList.get(position);
                            temp.setIs_turn_off("0");
                            itemList.set(position, temp);
                            adapter.notifyDataSetChanged();
                        } else {
                            GetUserPostDetailsModel.Datum temp = itemList.get(position);
                            temp.setIs_turn_off("1");
                            itemList.set(position, temp);
                            adapter.notifyDataSetChanged();
                        }
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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


    public void HidePostApi(int position) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.HidePost(itemList.get(position).getPostId(), Preferences.GetValues("UserID"));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    }
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        // isHide is flipped only after the server confirms. Any value other than
                        // "0" is treated as hidden and becomes "0".
                        if (itemList.get(position).getIsHide().equalsIgnoreCase("0")) {
                            GetUserPostDetailsModel.Datum temp = itemList.get(position);
                            temp.setIsHide("1");
                            itemList.set(position, temp);
                        } else {
                            GetUserPostDetailsModel.Datum temp = itemList.get(position);
                            temp.setIsHide("0");
                            itemList.set(position, temp);
                        }
                        // The row is removed only when the post is now hidden. The dialog cannot
                        // be dismissed by a back press or an outside touch, so the user must pick
                        // OK or Unhide.
                        if (itemList.get(position).getIsHide().equalsIgnoreCase("1")) {
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            dialog.dismiss();
                                            // Removes by the index captured when the request was
                                            // made. If the list was reloaded or reordered in
                                            // between, this index may point at a different post.
                                            itemList.remove(position);
                                            adapter.notifyDataSetChanged();
                                            // close map Preview

                                            if (pw != null && pw.isShowing()) {
                                                pw.dismiss();
                                                pw = null;
                                                rlmapClick.setVisibility(View.GONE);
                                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                                    page_load = 1;
                                                    // The scroll listener is reset only when rows
                                                    // remain, so an empty list keeps its current paging
                                                    // state.
                                                    if (itemList != null && itemList.size() > 0 && scrollListener != null) {
                                                        scrollListener.resetState();
                                                    }
                                                    GetPostDetailsApi();
                                                }
                                            }
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                                // Calling the same endpoint again toggles the post
                                                // back: on success the else branch above sets isHide
                                                // to "0", and a plain alert is shown instead of this
                                                // dialog.
                                                HidePostApi(position);
                                            }
                                            break;
                                    }
                                }
                            };
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(response.body().getResponseMsg()).setPositiveButton(activity.getString(R.string.ok), dialogClickListener).setNegativeButton(activity.getString(R.string.unhide), dialogClickListener);
                            final AlertDialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            dialog.show();
                        } else
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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
        // The post id is read before enqueueing, so the request uses the post at this position at
        // call time.
        String post_id = itemList.get(position).getPostId();
        Call<SignUpResponse> call = apiService.InappropriatePost(Preferences.GetValues("UserID"), post_id, reason);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    }
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        // The sound plays only when the APP_SOUND_ON_OFF preference is exactly
                        // "1", ignoring case.
                        if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                            playSound();
                        }
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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


    @Override
    public void ClickComment(int position) {
        // Kept so the result returned under request code From_To_Comment_page can be matched back
        // to this row.
        clickposition = position;
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("user_id", itemList.get(position).getUserId());
        intent.putExtra("profile", itemList.get(position).getProfile());
        intent.putExtra("profile_thumb", itemList.get(position).getThumb());
        // First name, a space, then the result of GetFirstCharacterForString applied to the last
        // name.
        intent.putExtra("profile_name", itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()));
        intent.putExtra("post_id", itemList.get(position).getPostId());
        intent.putExtra("product_url", itemList.get(position).getImg());
        // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word, for
        // example "warm winter coat" becomes "Warm Winter Coat".
        intent.putExtra("title", WordUtils.capitalize(itemList.get(position).getTitle()));
        intent.putExtra("description", itemList.get(position).getDescription());
        intent.putExtra("date", itemList.get(position).getDateTime());
        intent.putExtra("category", itemList.get(position).getCategory());
        // The position is sent as a String, so the receiver must read it with getStringExtra.
        intent.putExtra("position", "" + position);
        intent.putExtra("total_comment", itemList.get(position).getTotalComment());
        intent.putExtra("ambassador_badge", itemList.get(position).getAmbassador_badge());
        startActivityForResult(intent, From_To_Comment_page);
    }

    @Override
    public void ClickStar(int position) {
        // Users cannot message themselves. The ids are compared ignoring case.
        if (itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.can_not_send_private_message_to_own));
        } else {
            ShowBless(itemList.get(position).getFname(), itemList.get(position).getPostId(), position, itemList.get(position).getUserId(), itemList.get(position).getTitle(), itemList.get(position).getCategory());
        }
    }

    @Override
    public void ClickLike(int position) {
        Utils.isNetworkAvailable(activity, true, false);
    }

    @Override
    public void ClickBottomAero(int position, ImageView imgSavePopup) {
        // Only the owner of the post gets the dialog that includes the turn-off option.
        if (itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            OpenTurnOffBottomDialog(position, imgSavePopup);
        } else {
            OpenWithOutTurnOffBottomDialog(position, imgSavePopup);
        }
    }

    @Override
    public void ClickSavePost(int position) {
        if (Utils.isNetworkAvailable(activity, true, false)) {
            // isSave is toggled locally and the adapter refreshed before the request is sent.
            // Nothing happens at all when the network check fails.
            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                GetUserPostDetailsModel.Datum temp = itemList.get(position);
                temp.setIsSave("0");
                itemList.set(position, temp);
                adapter.notifyDataSetChanged();
                Utils.CustomToast(activity, activity.getString(R.string.post_unsaved));
                SavePostApi(position, null);
            } else {
                GetUserPostDetailsModel.Datum temp = itemList.get(position);
                temp.setIsSave("1");
                itemList.set(position, temp);
                adapter.notifyDataSetChanged();
                Utils.CustomToast(activity, activity.getString(R.string.post_saved));
                SavePostApi(position, null);
            }
        }
    }

    @Override
    public void EditPost(int position) {
        // The whole Datum is passed as an extra, so the model must stay Parcelable or
        // Serializable. The result comes back under RESPONSE_CODE_EDIT_POST.
        startActivityForResult(new Intent(activity, EditPostActivity.class).putExtra("type", "need").putExtra("position", position).putExtra("from", "home").putExtra("DetailsModel", itemList.get(position)), RESPONSE_CODE_EDIT_POST);
    }

    @Override
    public void clickPostAddress(int position, GetUserPostDetailsModel.Datum datum) {
        PackageManager pm = activity.getPackageManager();
        int hasPerm = pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, activity.getPackageName());
        int hasPerm1 = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, activity.getPackageName());

        // Both coarse and fine location must be granted. If either is missing, a toast is shown
        // and no request is made.
        if (hasPerm == PackageManager.PERMISSION_GRANTED && hasPerm1 == PackageManager.PERMISSION_GRANTED) {
            // Returns false and shows its own settings dialog unless both location providers are
            // enabled.
            if (GpsServiceEnableOrNot()) {
                 startActivity(new Intent(activity, PostDistanceMapActivity.class)
                        .putExtra("postLatitude", datum.getLat())
                        .putExtra("postLongitude", datum.getLng())
                        .putExtra("postTitle", datum.getTitle())
                        .putExtra("postOwnerName", datum.getFname()+" "+datum.getLname()));
            }
        } else {
            Utils.ShowTost(activity, getString(R.string.location_permission));
        }
    }





    @Override
    public void clickPulsingPersonalMessage(int pos, GetUserPostDetailsModel.Datum modelClass) {
        Utils.OpenIntroductionDialogNew(activity, activity.getString(R.string.new_first_screen_scroll_send_personal_message_icon_intro_new_6), "personal_message");
        Utils.setIntroDialogAlertOkEventListener(new Utils.AlertOkEventListener() {
            @Override
            public void onOkClick() {
                // The preference keeps the intro from showing again on later launches. The
                // Constants flag stops the pulsing in this session, and the refresh redraws the
                // rows.
                Preferences.SetValues("TutorialBlessSendPrivateMessageNew", "1");
                Constants.Tutorial_BlessSendPrivateMessage_New=0;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void clickPulsingDropDownOption(int pos, GetUserPostDetailsModel.Datum modelClass) {
        Utils.OpenIntroductionDialogNew(activity, activity.getString(R.string.new_first_screen_scroll_Drop_Down_icon_intro_new_7), "dropdown");
        Utils.setIntroDialogAlertOkEventListener(new Utils.AlertOkEventListener() {
            @Override
            public void onOkClick() {
                Constants.Tutorial_DropDownMenu_New=0;
                Preferences.SetValues("TutorialDropDownMenuNew", "1");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Unlike the other two intros, only the preference is set here, and no Constants flag is
     * reset.
     */
    @Override
    public void clickPulsingProfileOption(int position, GetUserPostDetailsModel.Datum modelClass) {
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
    @Override
    public void onClickShareaNeedButton(int position) {
        // Restarts HomeActivity as a new task with the share-a-need label in "is_opne", then
        // finishes the host activity.
        startActivity(new Intent(getActivity(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("is_opne", getString(R.string.share_a_need)));
        getActivity().finish();
    }

    /**
     * Returns true only when both GPS and network providers are enabled. A provider whose check
     * throws counts as disabled.
     */
    public boolean GpsServiceEnableOrNot() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        // Neither provider is on: the settings result returns with SETTINGS_REQUESTCODE_1.
        if (!gps_enabled && !network_enabled) {
            // notify user
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(activity);
            dialog.setMessage(getResources().getString(R.string.gps_not_enable));
            dialog.setPositiveButton(getResources().getString(R.string.open_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(myIntent, FiltersActivity.SETTINGS_REQUESTCODE_1);
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                }
            });
            dialog.show();
            return false;
        } else if (!gps_enabled || !network_enabled) {
            // notify user
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(activity);
            dialog.setMessage(getResources().getString(R.string.gps_not_enable));
            dialog.setPositiveButton(getResources().getString(R.string.open_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(myIntent, FiltersActivity.SETTINGS_REQUESTCODE_2);
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                }
            });
            dialog.show();
            return false;
        }
        return true;
    }

}
