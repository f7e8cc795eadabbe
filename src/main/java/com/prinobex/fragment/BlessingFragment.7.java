package com.prinobex.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.prinobex.Model.SelectPostImageTypeModel;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.CommentActivity;
import com.prinobex.activity.EditPostActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.OtherUserProfileVouchedForMeActivity;
import com.prinobex.activity.ProfileActivity;
import com.prinobex.adapter.BlessingAdapter;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.view.EndlessRecyclerViewScrollListener;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.text.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlessingFragment extends Fragment implements BlessingAdapter.ClickItem, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener {

    /**
     * Request code for EditPostActivity; it must differ from From_To_Comment_page so the two
     * results are not confused.
     */
    public static int RESPONSE_CODE_EDIT_POST = 101;

    EditText etDescription;
    EditText etTitle;

    RecyclerView rvNeeds;

    TextView tvNoDataFound;

    RelativeLayout rlNoNeedPostFound;

    RelativeLayout rlmapClick;

    private EndlessRecyclerViewScrollListener scrollListener;
    BlessingAdapter adapter;
    List<GetUserPostDetailsModel.Datum> itemList;
    PopupWindow pw;
    PopupWindow pw_more_post;
    int page_load;

    Activity activity;
    double latitude, longitude;
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage;
    String str_select_category;
    public String edit_post_visibilty;
    String str_selected_group_id;

    @Override
    public void clickComment(int clickposition) {
        // The position of the tapped row is kept in clickposition when the comment screen is
        // opened for a result.
        this.clickposition = clickposition;
        Intent intentHome = new Intent(activity, CommentActivity.class);
        intentHome.putExtra("user_id", itemList.get(clickposition).getUserId());
        intentHome.putExtra("profile", itemList.get(clickposition).getProfile());
        intentHome.putExtra("profile_thumb", itemList.get(clickposition).getThumb());
        // The display name is the first name, a space, then whatever
        // Utils.GetFirstCharacterForString returns for the last name.
        intentHome.putExtra("profile_name", itemList.get(clickposition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(clickposition).getLname()));
        intentHome.putExtra("post_id", itemList.get(clickposition).getPostId());
        intentHome.putExtra("product_url", itemList.get(clickposition).getImg());
        intentHome.putExtra("title", WordUtils.capitalize(itemList.get(clickposition).getTitle()));
        intentHome.putExtra("description", itemList.get(clickposition).getDescription());
        intentHome.putExtra("date", itemList.get(clickposition).getDateTime());
        intentHome.putExtra("category", itemList.get(clickposition).getCategory());
        intentHome.putExtra("total_comment", itemList.get(clickposition).getTotalComment());
        intentHome.putExtra("ambassador_badge", itemList.get(clickposition).getAmbassador_badge());
        // From_To_Comment_page (78) is the request code, so results from the comment screen can be
        // told apart from edit results (RESPONSE_CODE_EDIT_POST, 101).
        startActivityForResult(intentHome, From_To_Comment_page);
    }

    @Override
    public void ClickSavePost(int position) {

        // With no network nothing happens, neither the flag change nor the request.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            // The save flag is flipped locally before the request is sent, and the toast shows at
            // once. The server reply does not feed back into the flag here.
            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                GetUserPostDetailsModel.Datum datumSave = itemList.get(position);
                datumSave.setIsSave("0");
                itemList.set(position, datumSave);
                // Both icons are optional and refreshed only if they currently exist; each picks
                // its drawable from the flag already flipped above.
                if (imgSave_Popup != null) {
                    if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                        imgSave_Popup.setImageResource(R.drawable.ic_save);
                    } else {
                        imgSave_Popup.setImageResource(R.drawable.ic_unsave);
                    }
                }
                if (imgSave_type != null) {
                    if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                        imgSave_type.setImageResource(R.drawable.ic_save);
                    } else {
                        imgSave_type.setImageResource(R.drawable.ic_unsave);
                    }
                }
                adapter.notifyDataSetChanged();
                Utils.CustomToast(activity, activity.getString(R.string.post_unsaved));
                // The same call is made for both save and unsave; the server gets no separate
                // action value from this method.
                SavePostApi(position, null);
            } else {
                GetUserPostDetailsModel.Datum datumSave = itemList.get(position);
                datumSave.setIsSave("1");
                itemList.set(position, datumSave);
                if (imgSave_Popup != null) {
                    if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                        imgSave_Popup.setImageResource(R.drawable.ic_save);
                    } else {
                        imgSave_Popup.setImageResource(R.drawable.ic_unsave);
                    }
                }
                if (imgSave_type != null) {
                    if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                        imgSave_type.setImageResource(R.drawable.ic_save);
                    } else {
                        imgSave_type.setImageResource(R.drawable.ic_unsave);
                    }
                }
                adapter.notifyDataSetChanged();
                Utils.CustomToast(activity, activity.getString(R.string.post_saved));
                SavePostApi(position, null);
            }
        }

    }

    public int clickposition;
    ImageView imgSave_Popup, imgSave_type;

    public static int From_To_Comment_page = 78;

    @Override
    public void ClickBottomAero(int position, ImageView ivProductImage, String type) {
        // Only the post's owner, matched case-insensitively against the stored UserID, gets the
        // dialog that can turn the post off; everyone else gets the other dialog.
        if (itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            OpenTurnOffBottomDialog(position, ivProductImage, type);
        } else {
            OpenWithOutTurnOffBottomDialog(position, ivProductImage, type);
        }

    }

    public void HidePostApi(final int position) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call;

        // position is captured as final and read again when the reply arrives, so the row at that
        // index is the one that gets updated.
        call = apiService.HidePost(itemList.get(position).getPostId(), Preferences.GetValues("UserID"));

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // -7 means the app is out of date: the server's Android version is parsed as
                    // an int (a non-numeric value throws) and the update dialog opens.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                            // The hide flag is flipped only after the server confirms, and always
                            // relative to its current value. A second call on the same row
                            // therefore undoes the first.
                            if (itemList.get(position).getIsHide().equalsIgnoreCase("0")) {
                                GetUserPostDetailsModel.Datum datumItem = itemList.get(position);
                                datumItem.setIsHide("1");
                                itemList.set(position, datumItem);
                            } else {
                                GetUserPostDetailsModel.Datum datumItem = itemList.get(position);
                                datumItem.setIsHide("0");
                                itemList.set(position, datumItem);
                            }

                            if (itemList.get(position).getIsHide().equalsIgnoreCase("1")) {
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                dialog.dismiss();
                                                //OK button clicked
                                                itemList.remove(position);
                                                adapter.notifyDataSetChanged();
                                                if (pw != null && pw.isShowing()) {
                                                    pw.dismiss();
                                                    pw = null;
                                                    rlmapClick.setVisibility(View.GONE);
                                                }
                                                if (pw_more_post != null && pw_more_post.isShowing()) {
                                                    pw_more_post.dismiss();
                                                    pw_more_post = null;
                                                    rlmapClick.setVisibility(View.GONE);
                                                }
                                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                                    page_load = 1;
                                                    // resetState runs only when rows exist and a
                                                    // listener is attached; reloading an empty list just
                                                    // calls the API.
                                                    if (itemList != null && itemList.size() > 0 && scrollListener != null) {
                                                        scrollListener.resetState();
                                                    }
                                                    GetPostDetailsApi();
                                                }
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                                //Unhide button clicked
                                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                                    // Unhide sends the same request again; because the
                                                    // flag toggles, this call returns the row's flag to
                                                    // "0" and ends in the plain alert branch.
                                                    HidePostApi(position);
                                                }

                                                break;
                                        }
                                    }
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage(response.body().getResponseMsg())
                                        .setPositiveButton(activity.getString(R.string.ok), dialogClickListener).setNegativeButton(activity.getString(R.string.unhide), dialogClickListener)
                                ;

                                AlertDialog alert = builder.create();
                                // Neither back nor an outside tap closes this dialog, so the user
                                // must pick OK or Unhide and the row is never left hidden but
                                // still listed.
                                alert.setCanceledOnTouchOutside(false);
                                alert.setCancelable(false);
                                alert.show();
                            } else {
                                Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                            }

                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }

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
    public void clickVouch(int position) {
        startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class)
                .putExtra("user_id", itemList.get(position).getUserId())
                .putExtra("fname", itemList.get(position).getFname())
                .putExtra("lname", itemList.get(position).getLname())
                .putExtra("city", itemList.get(position).getCity())
                .putExtra("state", itemList.get(position).getState())
                .putExtra("profile", itemList.get(position).getProfile())
                .putExtra("profile_thumb", itemList.get(position).getThumb())
                .putExtra("ambassador_badge", itemList.get(position).getAmbassador_badge()));

    }

    @Override
    public void ClickMorePostdetails(int position) {
        showPopup(position);
    }

    @Override
    public void EditPost(int position) {
        EditMarkBlessedFunction(position, "bless");
    }

    @Override
    public void EditBlessType1Post(int position, GetUserPostDetailsModel.Datum datum) {
        // The row's model is put in the intent together with its position, type "bless" and origin
        // "home".
        startActivityForResult(new Intent(activity, EditPostActivity.class)
                .putExtra("type", "bless")
                .putExtra("position", position)
                .putExtra("from", "home")
                .putExtra("DetailsModel", itemList.get(position))
                , RESPONSE_CODE_EDIT_POST);
    }

    public void DeletePostApi(final int position, final String type) {
        HomeActivity.ShowProgressDialog(activity, activity.getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call;

        call = apiService.DeletePost(itemList.get(position).getPostId());
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                            // This static flag is set so ProfileActivity knows its list is out of
                            // date after a delete from here.
                            ProfileActivity.isUpdateMarkAsBless = true;
                            itemList.remove(position);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // After removal, an empty list hides the recycler and shows
                            // tvNoDataFound; rlNoNeedPostFound stays hidden in both cases.
                            if (itemList != null && itemList.size() > 0) {
                                rvNeeds.setVisibility(View.VISIBLE);
                                tvNoDataFound.setVisibility(View.GONE);
                                rlNoNeedPostFound.setVisibility(View.GONE);
                            } else {
                                rvNeeds.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                rlNoNeedPostFound.setVisibility(View.GONE);
                            }

                        } else {
                            Utils.showAlert(activity, activity.getString(R.string.app_name), response.body().getResponseMsg());
                        }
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
     * Returns true as soon as one entry is a local file; a null or empty list, or one with only
     * non-file entries, returns false.
     */
    private boolean checkImageSelected() {
        Boolean returnFile = false;
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            for (int i = 0; i < arrayListSelectImage.size(); i++) {
                if (arrayListSelectImage.get(i).getFile()) {
                    returnFile = true;
                    break;
                }
            }
        }
        return returnFile;
    }

    public void EditPostApi(final int position, String type) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService getService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String PostID = itemList.get(position).getPostId();

        // Both coordinates are parsed from the post's string fields; a null or non-numeric value
        // throws here, before any request is built.
        latitude = Double.parseDouble(itemList.get(position).getLat());
        longitude = Double.parseDouble(itemList.get(position).getLng());

        String ImageWidth = "";
        String ImageHeight = "";
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            // Only entries with getFile() true add a size, so widths and heights line up with the
            // uploaded file parts. For two files of width 640 and 480 this builds "640,480,"
            // before the helper is applied.
            for (int i = 0; i < arrayListSelectImage.size(); i++) {
                if (arrayListSelectImage.get(i).getFile()) {
                    ImageWidth += arrayListSelectImage.get(i).getImgWidth() + ",";
                    ImageHeight += arrayListSelectImage.get(i).getImgHeight() + ",";
                }
            }
            // The trimming runs only when the list is non-empty; otherwise both values stay "" and
            // are sent as empty text parts.
            ImageWidth = Utils.RemoveLastCommaWithSpace_WithoutSpace(ImageWidth);
            ImageHeight = Utils.RemoveLastCommaWithSpace_WithoutSpace(ImageHeight);
        }
        // The array is as long as the whole image list, so each part stays at the same index as
        // its entry; entries whose getFile() is false leave their slot null.
        MultipartBody.Part[] filePart = new MultipartBody.Part[arrayListSelectImage.size()];
        for (int index = 0; index < arrayListSelectImage.size(); index++) {
            if (arrayListSelectImage.get(index).getFile()) {
                RequestBody reqFileAM = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImage.get(index).getImgFile());
                filePart[index] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImage.get(index).getImgFile().getName(), reqFileAM);
            }
        }


        Call<SignUpResponse> call = getService.EditPost(
                RequestBody.create(MediaType.parse("text/plain"), PostID),
                RequestBody.create(MediaType.parse("text/plain"), etTitle.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), etDescription.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), type),
                RequestBody.create(MediaType.parse("text/plain"), str_select_category),
                RequestBody.create(MediaType.parse("text/plain"), System.currentTimeMillis() + ""),
                null,
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), edit_post_visibilty),
                RequestBody.create(MediaType.parse("text/plain"), str_selected_group_id),
                filePart,
                RequestBody.create(MediaType.parse("text/plain"), ImageWidth),
                RequestBody.create(MediaType.parse("text/plain"), ImageHeight)
        );

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                            // A successful edit does not patch the row. The feed reloads from page
                            // 1 so the list shows the server's copy.
                            ProfileActivity.isUpdateMarkAsBless = true;
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                page_load = 1;
                                if (itemList != null && itemList.size() > 0 && scrollListener != null) {
                                    scrollListener.resetState();
                                }
                                GetPostDetailsApi();
                            }

                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());

                        }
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

}
