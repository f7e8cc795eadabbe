package com.prinobex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.adapter.BlessingAdapter;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that calls the post APIs (turn off notifications, report, like, save) and mirrors each
 * successful result into itemList, the list adapter and any open popup views.
 */
public class BlessingFragment extends Fragment implements BlessingAdapter.ClickItem,
        ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener,CategoryFilterAdapter.subCatClick,
        EditPostImageListAdapter.AddPostImageListAdapterListener {

    /**
     * Used for dialogs and restarts from the Retrofit callbacks, so it must stay valid until each
     * enqueued call answers.
     */
    Activity activity;
    TextView tvTotalLike_Map;
    BlessingAdapter adapter;

    /**
     * Positions passed to the API methods index this list both when the call is made and again
     * when the response arrives, so the same item must still sit at that index by then.
     */
    List<GetUserPostDetailsModel.Datum> itemList;
    /**
     * This and the other popup views may be null when no popup is showing; every update below
     * checks for null first.
     */
    TextView tvTotalLike_popup_position;
    TextView tvTotalLike_popup_type;
    ImageView ivLike_type;
    ImageView ivLike_Popup;
    ImageView imgSave_type;
    ImageView imgSave_Popup;

    /**
     * Shows a blocking progress dialog; both onResponse and onFailure hide it, so it never stays
     * on screen after the call ends.
     */
    public void TurnOffPostNotificationApi(int clickPos) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService api_service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> callback = api_service.TurnOffPost(itemList.get(clickPos).getPostId());
        callback.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // The two session codes are checked before the result flag: -7 stores the
                    // server's Android version as an int and asks for an update, and a non-numeric
                    // version string throws at the parse.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        // The local flag is flipped instead of read from the response: "1" becomes
                        // "0", and any other value, null aside, becomes "1".
                        if (itemList.get(clickPos).getIs_turn_off().equalsIgnoreCase("1")) {
                            GetUserPostDetailsModel.Datum model = itemList.get(clickPos);

                            model.setIs_turn_off("0");
                            itemList.set(clickPos, model);
                            adapter.notifyDataSetChanged();
                        } else {

                            GetUserPostDetailsModel.Datum model = itemList.get(clickPos);

                            model.setIs_turn_off("1");
                            itemList.set(clickPos, model);
                            adapter.notifyDataSetChanged();
                        }
                        // On success the server's message is shown whichever way the flag went.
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

    /**
     * The reason string is sent to the server as given. A success plays a sound only if the user's
     * sound setting is "1".
     */
    public void InappropriatePostApi(int pos, String reason) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService api_service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String UserId = (Preferences.GetValues("UserID"));
        String PostId = itemList.get(pos).getPostId();
        Call<SignUpResponse> callback = api_service.InappropriatePost(UserId, PostId,reason);
        callback.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                // A non-2xx response only hides the dialog; the user sees no message.
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {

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

    /**
     * No progress dialog here, so the user can keep tapping while the call is running. Each
     * success toggles the like state again, using the list's current value.
     */
    public void CallLikeApi(int position, String UserId, String PostId, ImageView ivLike, TextView tvTotal) {

        GetDataService api_service = RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // Client time in epoch milliseconds, sent as text, for example "1700000000000".
        String LastUpdateTime = "" + System.currentTimeMillis();
        Call<SignUpResponse> callback = api_service.AddLike(Preferences.GetValues("UserID"), PostId, LastUpdateTime);
        callback.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        int count;

                        // The count is derived from the stored total: with isLike "1" and
                        // totalLike "5" the item becomes isLike "0" and totalLike "4". Otherwise
                        // "5" becomes "6". A non-numeric total throws at the parse.
                        if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {

                            count = Integer.parseInt(itemList.get(position).getTotalLike()) - 1;

                            // Every icon that is currently shown is set to the same state, so the
                            // row, the popup and the type view stay in step.
                            if (ivLike != null) {
                                ivLike.setImageResource(R.drawable.ic_like);
                            }
                            if (ivLike_Popup != null) {
                                ivLike_Popup.setImageResource(R.drawable.ic_like);
                            }
                            if (ivLike_type != null) {
                                ivLike_type.setImageResource(R.drawable.ic_like);
                            }
                            GetUserPostDetailsModel.Datum model = itemList.get(position);
                            model.setIsLike("0");
                            model.setTotalLike("" + count);
                            itemList.set(position, model);

                        } else {
                            count = Integer.parseInt(itemList.get(position).getTotalLike()) + 1;


                            if (ivLike != null) {
                                ivLike.setImageResource(R.drawable.ic_fil_like);
                            }
                            if (ivLike_Popup != null) {
                                ivLike_Popup.setImageResource(R.drawable.ic_fil_like);
                            }
                            if (ivLike_type != null) {
                                ivLike_type.setImageResource(R.drawable.ic_fil_like);
                            }
                            GetUserPostDetailsModel.Datum model = itemList.get(position);
                            model.setIsLike("1");
                            model.setTotalLike("" + count);
                            itemList.set(position, model);
                        }


                        // The model has already been changed in place, so this redraw, and the
                        // text views below, read the new total from itemList.
                        adapter.notifyDataSetChanged();
                        if (tvTotalLike_popup_position != null) {
                            tvTotalLike_popup_position.setText("" + itemList.get(position).getTotalLike());
                        }
                        if (tvTotalLike_popup_type != null) {
                            tvTotalLike_popup_type.setText("" + itemList.get(position).getTotalLike());
                        }
                        if (tvTotalLike_Map != null) {
                            tvTotalLike_Map.setText("" + itemList.get(position).getTotalLike());
                        }

                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }
            // A failed network call changes nothing on screen, so the icon and the count keep
            // their old values.
            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
            }
        });
    }

    /**
     * Same toggle as CallLikeApi, but only the popup and type icons are set directly. The list row
     * picks up the change through notifyDataSetChanged.
     */
    public void CallLikeApiFromPopup(int position, String UserId, String PostId, ImageView ivLike, TextView tvTotal) {

        GetDataService api_service = RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String LastUpdateTime = "" + System.currentTimeMillis();
        Call<SignUpResponse> callback = api_service.AddLike(Preferences.GetValues("UserID"), PostId, LastUpdateTime);
        callback.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        int count;
                        // Same count rule as in CallLikeApi: "1" with total "5" gives "0" and "4",
                        // otherwise "5" becomes "6".
                        if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
                            count = Integer.parseInt(itemList.get(position).getTotalLike()) - 1;


                            if (ivLike_Popup != null) {
                                ivLike_Popup.setImageResource(R.drawable.ic_like);
                            }
                            if (ivLike_type != null) {
                                ivLike_type.setImageResource(R.drawable.ic_like);
                            }
                            GetUserPostDetailsModel.Datum model = itemList.get(position);
                            model.setIsLike("0");
                            model.setTotalLike("" + count);
                            itemList.set(position, model);

                        } else {
                            count = Integer.parseInt(itemList.get(position).getTotalLike()) + 1;

                            if (ivLike_Popup != null) {
                                ivLike_Popup.setImageResource(R.drawable.ic_fil_like);
                            }
                            if (ivLike_type != null) {
                                ivLike_type.setImageResource(R.drawable.ic_fil_like);
                            }
                            GetUserPostDetailsModel.Datum model = itemList.get(position);
                            model.setIsLike("1");
                            model.setTotalLike("" + count);
                            itemList.set(position, model);
                        }


                        adapter.notifyDataSetChanged();
                        if (tvTotalLike_popup_position != null) {
                            tvTotalLike_popup_position.setText("" + itemList.get(position).getTotalLike());
                        }
                        if (tvTotalLike_popup_type != null) {
                            tvTotalLike_popup_type.setText("" + itemList.get(position).getTotalLike());
                        }
                        if (tvTotalLike_Map != null) {
                            tvTotalLike_Map.setText("" + itemList.get(position).getTotalLike());
                        }

                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }
            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
            }
        });
    }

    /**
     * Unlike the like calls, this method does not change the item's isSave value. It only redraws
     * from the value already stored.
     */
    public void SavePostApi(int position, ImageView imgSave) {
        GetDataService get_data_service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = get_data_service.SavePost(itemList.get(position).getPostId(), Preferences.GetValues("UserID"));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                        // "1" shows ic_save; any other value shows ic_unsave. Each view is set
                        // only if it is currently shown.
                        if (imgSave_Popup!=null) {
                            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                imgSave_Popup.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSave_Popup.setImageResource(R.drawable.ic_unsave);
                            }
                        }
                        if (imgSave_type!=null) {
                            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                imgSave_type.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSave_type.setImageResource(R.drawable.ic_unsave);
                            }
                        }

                        // Redraws the list rows from itemList as it stands.
                        adapter.notifyDataSetChanged();

                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }
            // No progress dialog was shown for this call, so failure only logs.
            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
            }
        });
    }


}
