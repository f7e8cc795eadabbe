package com.prinobex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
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
 * Fragment for the user's need, meet and bless posts and their archives. It handles the adapters'
 * callbacks and sends mark-as-blessed and edit requests as multipart form calls.
 */
public class PostFragment extends Fragment implements MyNeedsPostAdapter.subCatClick, MyMeetsPostAdapter.subCatClick, MyBlessPostAdapter.subCatClick, CategoryFilterAdapter.subCatClick, NeedMyArchivesPostAdapter.subCatClick, MeetMyArchivesPostAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    private Activity activity;
    List<GetUserPostDetailsModel.Datum> itemsListNeed, itemsListMeet, itemsListBless;
    List<Archive> itemsListNeedArchives, itemsListMeetArchives;
    PopupWindow pw, pw_more_post;
    /**
     * Shared between the two edit calls. The with-image edit empties it, and the without-image
     * edit reads it and shortens it to its last path segment, so it must be set before that call
     * runs.
     */
    String url;
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage;
    ArrayList<File> arrayListSelectImageNew;
    ArrayList<String> arrayListSelectImageWidth, arrayListSelectImageHeight;
    Boolean isRemoveImage;
    /**
     * Edits the bless post at position in itemsListBless, uploading only the images picked on this
     * device. position must be a valid index into that list whatever type is.
     */
    private void EditMarkBlessedWithImageApi(int position, String type, String comment) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call call;
        String id = itemsListBless.get(position).getPostId();

        MultipartBody.Part[] surveyImagesParts = null;
        // Comma separated sizes of the newly picked images only
        String imgWidthCommaSeperated = "", imgHeightCommaSeperated = "";

        // Only entries whose getFile() is true add a size, so the lists line up with the uploaded
        // parts. Example: three images where the second is already on the server send widths
        // "720,1080" for the first and third.
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            for (int i = 0; i < arrayListSelectImage.size(); i++) {
                if (arrayListSelectImage.get(i).getFile()) {
                    imgWidthCommaSeperated = imgWidthCommaSeperated + arrayListSelectImage.get(i).getImgWidth() + ",";
                    imgHeightCommaSeperated = imgHeightCommaSeperated + arrayListSelectImage.get(i).getImgHeight() + ",";
                }
            }
            // The loop leaves a trailing comma, as in "720,1080,", so each list goes through this
            // helper before it is sent.
            imgWidthCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(imgWidthCommaSeperated);
            imgHeightCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(imgHeightCommaSeperated);
        }
        // The array is sized to the whole list, so slots for entries whose getFile() is false stay
        // null and each part keeps its list index. arrayListSelectImage must be non-null here even
        // though the size loop above checks for null.
        surveyImagesParts = new MultipartBody.Part[arrayListSelectImage.size()];

        for (int index = 0; index < arrayListSelectImage.size(); index++) {
            if (arrayListSelectImage.get(index).getFile()) {
                RequestBody surveyBody = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImage.get(index).getImgFile());
                surveyImagesParts[index] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImage.get(index).getImgFile().getName(), surveyBody);
            }
        }

        // The with-image edit always sends an empty url field, and the shared field is left empty
        // afterwards.
        url = "";

        call = service.EditShareYourExperienceWithImage(
                RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), id),
                RequestBody.create(MediaType.parse("text/plain"), comment),
                null,
                RequestBody.create(MediaType.parse("text/plain"), url),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                surveyImagesParts,
                RequestBody.create(MediaType.parse("text/plain"), imgWidthCommaSeperated),
                RequestBody.create(MediaType.parse("text/plain"), imgHeightCommaSeperated)
        );

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Code -7 stores the live version parsed from the response before the update
                    // dialog opens. getAndroidVersion() must be an integer string or parseInt
                    // throws.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        // The result is compared to "True" ignoring case. Any other value shows
                        // the server message and changes nothing locally.
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            // This static flag tells ProfileActivity that a bless post changed.
                            ProfileActivity.isUpdateMarkAsBless = true;
                            isRemoveImage = false;
                            // pw_more_post is closed before pw, and each is set to null after
                            // dismissal so later checks treat it as closed.
                            if (pw != null) {
                                if (pw_more_post != null && pw_more_post.isShowing()) {
                                    pw_more_post.dismiss();
                                    pw_more_post = null;
                                }
                                if (pw != null && pw.isShowing()) {
                                    pw.dismiss();
                                    pw = null;
                                }
                            } else {
                                if (pw_more_post != null && pw_more_post.isShowing()) {
                                    pw_more_post.dismiss();
                                    pw_more_post = null;
                                }
                                if (pw != null && pw.isShowing()) {
                                    pw.dismiss();
                                    pw = null;
                                }
                            }
                            // The list is reloaded only when the network is available, but the
                            // server message is shown either way.
                            if (Utils.isNetworkAvailable(activity, true, false))
                                GetMyPostActivityDetailsApi(true);
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            // A failed call only logs and hides the progress dialog, and the popups stay open. A
            // non-2xx response is likewise silent apart from hiding the dialog.
            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Edits the bless post at position in itemsListBless with new text and its existing image
     * name, without uploading files.
     */
    private void EditMarkBlessedWithoutImageApi(int position, String type, String comment) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call call;
        String id = itemsListBless.get(position).getPostId();

        Logger.e("14/09 url ----> ", "" + url);

        // Keep only the image name from the URL
        int lastIndexPos = url.lastIndexOf("/");
        url = url.substring(lastIndexPos + 1);

        Logger.e("14/09 split url ----> ", "" + url);

        // API With Out Image
        call = service.EditShareYourExperienceWithoutImage(
                RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), id),
                RequestBody.create(MediaType.parse("text/plain"), comment),
                RequestBody.create(MediaType.parse("text/plain"), url)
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
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            ProfileActivity.isUpdateMarkAsBless = true;
                            isRemoveImage = false;
                            if (pw != null) {
                                if (pw_more_post != null && pw_more_post.isShowing()) {
                                    pw_more_post.dismiss();
                                    pw_more_post = null;
                                }
                                if (pw != null && pw.isShowing()) {
                                    pw.dismiss();
                                    pw = null;
                                }
                            } else {
                                if (pw_more_post != null && pw_more_post.isShowing()) {
                                    pw_more_post.dismiss();
                                    pw_more_post = null;
                                }
                                if (pw != null && pw.isShowing()) {
                                    pw.dismiss();
                                    pw = null;
                                }
                            }
                            if (Utils.isNetworkAvailable(activity, true, false))
                                GetMyPostActivityDetailsApi(true);
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else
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
     * Marks the post at position in the list chosen by type as blessed, uploading every file in
     * arrayListSelectImageNew along with its sizes.
     */
    public void MarkAsBlessApi(int position, String type, String comment) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call call;
        String id = "";
        String createTime = "";
        // type is matched ignoring case. A value that matches none of these branches leaves id
        // empty, and the request is still sent.
        if (type.equalsIgnoreCase("need")) {
            id = itemsListNeed.get(position).getPostId();
        } else if (type.equalsIgnoreCase("meet")) {
            id = itemsListMeet.get(position).getPostId();
        } else if (type.equalsIgnoreCase("bless")) {
            id = itemsListBless.get(position).getPostId();
        } else if (type.equalsIgnoreCase("Needarchive")) {
            id = itemsListNeedArchives.get(position).getPostId();
        } else if (type.equalsIgnoreCase("Meetarchive")) {
            id = itemsListMeetArchives.get(position).getPostId();
        }

        // Client clock in milliseconds since the epoch, sent as a decimal string.
        createTime = "" + System.currentTimeMillis();

        MultipartBody.Part[] surveyImagesParts = null;
        String imgWidthCommaSeperated = "", imgHeightCommaSeperated = "";
        // Sizes come from their own lists rather than from the files. Heights are read at the same
        // index as widths, so the height list must be at least as long as the width list.
        if (arrayListSelectImageWidth != null && arrayListSelectImageWidth.size() > 0) {
            Logger.e("22/10 arrayListSelectImageWidth size --------> ", "" + arrayListSelectImageWidth.size());
            Logger.e("22/10 arrayListSelectImageHeight size --------> ", "" + arrayListSelectImageHeight.size());

            for (int i = 0; i < arrayListSelectImageWidth.size(); i++) {
                imgWidthCommaSeperated = imgWidthCommaSeperated + arrayListSelectImageWidth.get(i) + ",";
                imgHeightCommaSeperated = imgHeightCommaSeperated + arrayListSelectImageHeight.get(i) + ",";
            }

            imgWidthCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(imgWidthCommaSeperated);
            imgHeightCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(imgHeightCommaSeperated);

            Logger.e("22/10 imgWidthCommaSeperated --------> ", imgWidthCommaSeperated);
            Logger.e("22/10 imgHeightCommaSeperated --------> ", imgHeightCommaSeperated);
        }
        // arrayListSelectImageNew must be non-null. An empty list gives a zero-length parts array,
        // and every slot is filled because each entry is uploaded.
        surveyImagesParts = new MultipartBody.Part[arrayListSelectImageNew.size()];
        for (int index = 0; index < arrayListSelectImageNew.size(); index++) {
            Logger.e("21/10 Selected Image Size ----> ", "" + arrayListSelectImageNew.size());
            RequestBody surveyBody = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImageNew.get(index));
            surveyImagesParts[index] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImageNew.get(index).getName(), surveyBody);
        }

        call = service.MarkAsBlessWithImage(
                RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), id),
                RequestBody.create(MediaType.parse("text/plain"), comment),
                RequestBody.create(MediaType.parse("text/plain"), createTime),
                null,
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                surveyImagesParts,
                RequestBody.create(MediaType.parse("text/plain"), imgWidthCommaSeperated),
                RequestBody.create(MediaType.parse("text/plain"), imgHeightCommaSeperated)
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
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        // Unlike the edit calls, success leaves popups and isRemoveImage as they
                        // are and only flags ProfileActivity and reloads the posts.
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            ProfileActivity.isUpdateMarkAsBless = true;
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                GetMyPostActivityDetailsApi(true);
                            }
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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

    /**
     * Same as MarkAsBlessApi with the same type rules, but sends only the user, post id, comment
     * and creation time.
     */
    public void MarkAsBlessWithOutImageApi(int position, String type, String comment) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call call;
        String id = "";
        String createTime = "";
        if (type.equalsIgnoreCase("need")) {
            id = itemsListNeed.get(position).getPostId();
        } else if (type.equalsIgnoreCase("meet")) {
            id = itemsListMeet.get(position).getPostId();
        } else if (type.equalsIgnoreCase("bless")) {
            id = itemsListBless.get(position).getPostId();
        } else if (type.equalsIgnoreCase("Needarchive")) {
            id = itemsListNeedArchives.get(position).getPostId();
        } else if (type.equalsIgnoreCase("Meetarchive")) {
            id = itemsListMeetArchives.get(position).getPostId();
        }
        createTime = "" + System.currentTimeMillis();

        call = service.MarkAsBlessWithoutImage(RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), id),
                RequestBody.create(MediaType.parse("text/plain"), comment),
                RequestBody.create(MediaType.parse("text/plain"), createTime));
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
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            ProfileActivity.isUpdateMarkAsBless = true;
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                GetMyPostActivityDetailsApi(true);
                            }
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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
