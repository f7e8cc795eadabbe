package com.prinobex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.prinobex.Model.Archive;
import com.prinobex.Model.SelectPostImageTypeModel;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.ProfileActivity;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.MeetMyArchivesPostAdapter;
import com.prinobex.adapter.MyBlessPostAdapter;
import com.prinobex.adapter.MyMeetsPostAdapter;
import com.prinobex.adapter.MyNeedsPostAdapter;
import com.prinobex.adapter.NeedMyArchivesPostAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the user's own posts in need, meet and bless lists plus need and meet archive lists, and
 * sends edit, image removal and delete requests for them. Post types are matched
 * case-insensitively against "need", "meet" and "bless", and delete also accepts "Needarchive" and
 * "Meetarchive".
 */
public class PostFragment extends Fragment implements MyNeedsPostAdapter.subCatClick, MyMeetsPostAdapter.subCatClick, MyBlessPostAdapter.subCatClick, CategoryFilterAdapter.subCatClick, NeedMyArchivesPostAdapter.subCatClick, MeetMyArchivesPostAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {
    private Activity activity;
    /**
     * Sent unchanged as the private flag of both edit requests, so it must be set before either
     * edit call runs, or RequestBody.create receives null.
     */
    public String edit_post_visibilty;


    private MyMeetsPostAdapter myMeetsPostAdapter;
    private MyNeedsPostAdapter myNeedsPostAdapter;
    private MyBlessPostAdapter myBlessPostAdapter;
    private MeetMyArchivesPostAdapter meetMyArchivesPostAdapter;
    private NeedMyArchivesPostAdapter needMyArchivesPostAdapter;

    /**
     * Edit, image removal and delete index these lists by adapter position, so the order must
     * match what the adapters show.
     */
    List<com.prinobex.RetrofitModelClass.GetUserPostDetailsModel.Datum> itemsListNeed;
    List<com.prinobex.RetrofitModelClass.GetUserPostDetailsModel.Datum> itemsListMeet;
    List<com.prinobex.RetrofitModelClass.GetUserPostDetailsModel.Datum> itemsListBless;

    List<Archive> itemsListNeedArchives;
    List<Archive> itemsListMeetArchives;

    String str_select_category;
    String str_selected_group_id;

    /**
     * Holds the most recent size read by getDropboxIMGSize, as decimal strings.
     */
    String img_width, img_height;

    /**
     * Only entries whose getFile() is true are uploaded; the others add nothing to the image parts
     * or the size lists.
     */
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage;
    ArrayList<String> arrayListSelectImageWidth;
    ArrayList<String> arrayListSelectImageHeight;

    /**
     * Taken from the post being edited; an unknown post type leaves the previous values in place.
     */
    double latitude, longitude;

    LinearLayout llPhoto;

    FrameLayout frmImageD;

    EditText etTitle;

    EditText etDescription;

    /**
     * Sends an edited post with any newly picked images, then reloads the post list when the
     * server accepts it.
     */
    public void EditPostApi(final int adapterPosition, final String str_post_type_name) {

        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        RequestBody post_id;
        // Double.parseDouble throws on a null or non-numeric lat/lng, so a malformed post stops
        // the edit before any request is built.
        if (str_post_type_name.equalsIgnoreCase("need")) {
            post_id = RequestBody.create(MediaType.parse("text/plain"), itemsListNeed.get(adapterPosition).getPostId());

            latitude = Double.parseDouble(itemsListNeed.get(adapterPosition).getLat());
            longitude = Double.parseDouble(itemsListNeed.get(adapterPosition).getLng());

        } else if (str_post_type_name.equalsIgnoreCase("meet")) {
            post_id = RequestBody.create(MediaType.parse("text/plain"), itemsListMeet.get(adapterPosition).getPostId());

            latitude = Double.parseDouble(itemsListMeet.get(adapterPosition).getLat());
            longitude = Double.parseDouble(itemsListMeet.get(adapterPosition).getLng());

        } else if (str_post_type_name.equalsIgnoreCase("bless")) {
            post_id = RequestBody.create(MediaType.parse("text/plain"), itemsListBless.get(adapterPosition).getPostId());

            latitude = Double.parseDouble(itemsListBless.get(adapterPosition).getLat());
            longitude = Double.parseDouble(itemsListBless.get(adapterPosition).getLng());

        } else {
            post_id = RequestBody.create(MediaType.parse("text/plain"), "");
        }


        RequestBody title = null;
        RequestBody description = null;

        RequestBody req_PostType = null;
        RequestBody req_name = null;
        RequestBody req_utc_datetime = null;
        RequestBody req_is_Private = null;
        RequestBody req_selected_group_id = null;

        MultipartBody.Part[] img_temp = null;
        RequestBody img_width_temp = null;
        RequestBody img_height_temp = null;

        MultipartBody.Part[] abc = null;

        String temp_img_w = "";
        String temp_img_h = "";

        // Width and height strings use the same getFile() filter and order as the image parts, so
        // the nth size matches the nth uploaded file. For two new files of 640x480 and 800x600
        // this builds "640,800," and "480,600," before the trailing comma is handled.
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            for (int i = 0; i < arrayListSelectImage.size(); i++) {
                if (arrayListSelectImage.get(i).getFile()) {
                    temp_img_w = temp_img_w + arrayListSelectImage.get(i).getImgWidth() + ",";
                    temp_img_h = temp_img_h + arrayListSelectImage.get(i).getImgHeight() + ",";
                }
            }
            temp_img_w = Utils.RemoveLastCommaWithSpace_WithoutSpace(temp_img_w);
            temp_img_h = Utils.RemoveLastCommaWithSpace_WithoutSpace(temp_img_h);
        }

        title = RequestBody.create(MediaType.parse("text/plain"), etTitle.getText().toString());
        description = RequestBody.create(MediaType.parse("text/plain"), etDescription.getText().toString());

        req_PostType = RequestBody.create(MediaType.parse("text/plain"), str_post_type_name);
        req_name = RequestBody.create(MediaType.parse("text/plain"), str_select_category);
        // Milliseconds since the epoch as a decimal string.
        req_utc_datetime = RequestBody.create(MediaType.parse("text/plain"), System.currentTimeMillis() + "");
        req_is_Private = RequestBody.create(MediaType.parse("text/plain"), edit_post_visibilty);
        req_selected_group_id = RequestBody.create(MediaType.parse("text/plain"), str_selected_group_id);


        // The array has one slot per selected entry, with the same indices as
        // arrayListSelectImage. Slots for entries without a new file stay null.
        abc = new MultipartBody.Part[arrayListSelectImage.size()]; // add image part

        for (int index = 0; index < arrayListSelectImage.size(); index++) {
            if (arrayListSelectImage.get(index).getFile()) {
                RequestBody surveyBody = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImage.get(index).getImgFile());
                // Every file goes under the same "imgs[]" field name, so the server receives them
                // as one list in selection order.
                abc[index] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImage.get(index).getImgFile().getName(), surveyBody);

            }
        }

        img_height_temp = RequestBody.create(MediaType.parse("text/plain"), temp_img_h);
        img_width_temp = RequestBody.create(MediaType.parse("text/plain"), temp_img_w);
        img_temp = abc;

        Call<SignUpResponse> call = apiService.EditPost(post_id, title, description, req_PostType, req_name, req_utc_datetime, null,
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                req_is_Private, req_selected_group_id, img_temp, img_width_temp, img_height_temp);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                // A non-2xx HTTP response only hides the progress dialog and shows nothing to the
                // user.
                if (response.isSuccessful()) {
                    // Code -7 stores the version the server reports and opens the update dialog.
                    // Integer.parseInt throws if that version is not an integer.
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

                        // This flag is raised after every successful change in this fragment.
                        ProfileActivity.isUpdateMarkAsBless = true;
                        // The list is only reloaded when a network is reported; otherwise the
                        // edited post stays as it was on screen.
                        if (Utils.isNetworkAvailable(activity, true, false))
                            GetMyPostActivityDetailsApi(true);
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignUpResponse> call, @NonNull Throwable t) {
                // On a transport failure the error is only logged, and the user just sees the
                // dialog close.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Reads the image size without loading its pixels and appends it to both size lists. Both
     * lists must already exist. If decoding fails, Android reports -1 for width and height, and
     * that value is appended too.
     */
    private void getDropboxIMGSize(File f) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // only the bounds are decoded; the dimensions land in options
        BitmapFactory.decodeFile(new File(String.valueOf(f)).getAbsolutePath(), options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        img_width = imageWidth + "";
        img_height = imageHeight + "";

        Logger.e("10/10 imageHeight ----> ", imageHeight + "");
        Logger.e("10/10 imageWidth ----> ", imageWidth + "");

        arrayListSelectImageWidth.add(img_width);
        arrayListSelectImageHeight.add(img_height);

    }

    /**
     * Asks the server to remove the image of one post, then clears the image locally without
     * reloading.
     */
    public void RemovePostImageApi(final String str_post_type, final int postion) {

        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        String post_id;
        if (str_post_type.equalsIgnoreCase("meet"))
            post_id = itemsListMeet.get(postion).getPostId();
        else if (str_post_type.equalsIgnoreCase("need"))
            post_id = itemsListNeed.get(postion).getPostId();
        else if (str_post_type.equalsIgnoreCase("bless"))
            post_id = itemsListBless.get(postion).getPostId();
        else {
            post_id = "";
        }

        Call<SignUpResponse> call = apiService.RemovePostImage(post_id);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull Response<SignUpResponse> response) {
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
                        ProfileActivity.isUpdateMarkAsBless = true;

                        // The photo picker area is shown again on success and on a server refusal,
                        // but not on an HTTP or network failure.
                        frmImageD.setVisibility(View.VISIBLE);
                        llPhoto.setVisibility(View.VISIBLE);

                        if (str_post_type.equalsIgnoreCase("meet")) {
                            // The same object is changed in place; set() stores it back at the
                            // same index before the adapter redraws.
                            GetUserPostDetailsModel.Datum datum = itemsListMeet.get(postion);
                            datum.setImg("");
                            itemsListMeet.set(postion, datum);
                            myMeetsPostAdapter.notifyDataSetChanged();
                        } else if (str_post_type.equalsIgnoreCase("need")) {
                            GetUserPostDetailsModel.Datum datum = itemsListNeed.get(postion);
                            datum.setImg("");
                            itemsListNeed.set(postion, datum);
                            myNeedsPostAdapter.notifyDataSetChanged();
                        } else if (str_post_type.equalsIgnoreCase("bless")) {
                            GetUserPostDetailsModel.Datum datum = itemsListBless.get(postion);
                            datum.setImg("");
                            itemsListBless.set(postion, datum);
                            myBlessPostAdapter.notifyDataSetChanged();
                        }

                    } else {
                        frmImageD.setVisibility(View.VISIBLE);
                        llPhoto.setVisibility(View.VISIBLE);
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
     * Same flow as EditPostApi but without image parts; the width and height fields are sent as
     * empty strings.
     */
    public void EditPostWithoutImageApi(final int adapterPosition, final String str_post_type_name) {

        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        RequestBody post_id;
        if (str_post_type_name.equalsIgnoreCase("need")) {
            post_id = RequestBody.create(MediaType.parse("text/plain"), itemsListNeed.get(adapterPosition).getPostId());
            latitude = Double.parseDouble(itemsListNeed.get(adapterPosition).getLat());
            longitude = Double.parseDouble(itemsListNeed.get(adapterPosition).getLng());
        } else if (str_post_type_name.equalsIgnoreCase("meet")) {
            post_id = RequestBody.create(MediaType.parse("text/plain"), itemsListMeet.get(adapterPosition).getPostId());

            latitude = Double.parseDouble(itemsListMeet.get(adapterPosition).getLat());
            longitude = Double.parseDouble(itemsListMeet.get(adapterPosition).getLng());

        } else if (str_post_type_name.equalsIgnoreCase("bless")) {
            post_id = RequestBody.create(MediaType.parse("text/plain"), itemsListBless.get(adapterPosition).getPostId());
            latitude = Double.parseDouble(itemsListBless.get(adapterPosition).getLat());
            longitude = Double.parseDouble(itemsListBless.get(adapterPosition).getLng());
        } else {
            post_id = RequestBody.create(MediaType.parse("text/plain"), "");
        }

        RequestBody title = null;
        RequestBody description = null;

        RequestBody req_PostType = null;
        RequestBody req_name = null;
        RequestBody req_utc_datetime = null;
        RequestBody req_is_Private = null;
        RequestBody req_selected_group_id = null;

        RequestBody img_width_temp = null;
        RequestBody img_height_temp = null;

        title = RequestBody.create(MediaType.parse("text/plain"), etTitle.getText().toString());
        description = RequestBody.create(MediaType.parse("text/plain"), etDescription.getText().toString());

        req_PostType = RequestBody.create(MediaType.parse("text/plain"), str_post_type_name);
        req_name = RequestBody.create(MediaType.parse("text/plain"), str_select_category);
        req_utc_datetime = RequestBody.create(MediaType.parse("text/plain"), System.currentTimeMillis() + "");
        req_is_Private = RequestBody.create(MediaType.parse("text/plain"), edit_post_visibilty);
        req_selected_group_id = RequestBody.create(MediaType.parse("text/plain"), str_selected_group_id);

        img_height_temp = RequestBody.create(MediaType.parse("text/plain"), "");
        img_width_temp = RequestBody.create(MediaType.parse("text/plain"), "");

        Call<SignUpResponse> call = apiService.EditPostWithOutImage(post_id, title, description, req_PostType, req_name, req_utc_datetime, img_width_temp, img_height_temp, req_is_Private, req_selected_group_id);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull Response<SignUpResponse> response) {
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
                        ProfileActivity.isUpdateMarkAsBless = true;
                        if (Utils.isNetworkAvailable(activity, true, false))
                            GetMyPostActivityDetailsApi(true);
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
     * Deletes one post by type and position, then removes it from the matching local list.
     */
    public void DeletePostApi(final int adapterPosition, final String str_post_type_name) {

        HomeActivity.ShowProgressDialog(activity, activity.getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        String post_id;
        if (str_post_type_name.equalsIgnoreCase("need")) {
            post_id = itemsListNeed.get(adapterPosition).getPostId();
        } else if (str_post_type_name.equalsIgnoreCase("meet")) {
            post_id = itemsListMeet.get(adapterPosition).getPostId();
        } else if (str_post_type_name.equalsIgnoreCase("bless")) {
            post_id = itemsListBless.get(adapterPosition).getPostId();
        } else if (str_post_type_name.equalsIgnoreCase("Needarchive")) {
            post_id = itemsListNeedArchives.get(adapterPosition).getPostId();
        } else if (str_post_type_name.equalsIgnoreCase("Meetarchive")) {
            post_id = itemsListMeetArchives.get(adapterPosition).getPostId();
        } else {
            post_id = "";
        }

        Call<SignUpResponse> call = apiService.DeletePost(post_id);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        // Restarts at MainActivity like the edit calls, but stored user data is
                        // not cleared here.
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                        ProfileActivity.isUpdateMarkAsBless = true;

                        if (str_post_type_name.equalsIgnoreCase("need")) {
                            // Removes by the position captured when the call started, so the list
                            // must not change while the request is running.
                            itemsListNeed.remove(adapterPosition);
                            myNeedsPostAdapter.notifyDataSetChanged();
                        } else if (str_post_type_name.equalsIgnoreCase("meet")) {
                            itemsListMeet.remove(adapterPosition);
                            myMeetsPostAdapter.notifyDataSetChanged();
                        } else if (str_post_type_name.equalsIgnoreCase("bless")) {
                            itemsListBless.remove(adapterPosition);
                            myBlessPostAdapter.notifyDataSetChanged();
                        } else if (str_post_type_name.equalsIgnoreCase("Needarchive")) {
                            itemsListNeedArchives.remove(adapterPosition);
                            // The archive adapters can be null here, so they are only notified
                            // when they exist. Their lists are still changed either way.
                            if (needMyArchivesPostAdapter != null) {
                                needMyArchivesPostAdapter.notifyDataSetChanged();
                            }
                        } else if (str_post_type_name.equalsIgnoreCase("Meetarchive")) {
                            itemsListMeetArchives.remove(adapterPosition);
                            if (meetMyArchivesPostAdapter != null) {
                                meetMyArchivesPostAdapter.notifyDataSetChanged();
                            }

                        }

                        // Runs after every successful delete, including an unknown type where no
                        // list changed.
                        SetNoPostSharedValue();

                    } else {
                        Utils.showAlert(activity, activity.getString(R.string.app_name), response.body().getResponseMsg());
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
