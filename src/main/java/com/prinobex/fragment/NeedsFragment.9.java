package com.prinobex.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.prinobex.Model.SelectPostImageTypeModel;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.PrivateMutipleMessageActivity;
import com.prinobex.activity.ProfileActivity;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.NeedsAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.view.EndlessRecyclerViewScrollListener;
import com.prinobex.view.TouchImageView;
import com.bumptech.glide.Glide;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.kcode.bottomlib.BottomDialog;
import com.kcode.bottomlib.BottomDialognew;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.text.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's needs posts and handles editing, deleting, sharing and messaging for a chosen
 * row. Network results update the list here and set the profile refresh flag on ProfileActivity.
 */
public class NeedsFragment extends Fragment implements NeedsAdapter.ClickItem, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener,
        ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    /**
     * Request code used when opening the private-message screen from ShowBless.
     */
    public static int From_To_Private_Multiple_message = 41;
    double latitude, longitude;
    NeedsAdapter adapter;
    int page_load;
    TextView tvNoDataFound;
    RecyclerView rvNeeds;
    RelativeLayout rlNoNeedPostFound;
    List<GetUserPostDetailsModel.Datum> itemList;
    private EndlessRecyclerViewScrollListener scrollListener;

    Activity activity;
    public int clickposition;

    String str_select_category;
    EditText etTitle, etDescription;
    private ImageView imgCate;
    String img_width,img_height;
    public String edit_post_visibilty;
    String str_selected_group_id;
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage;
    ArrayList<String> arrayListSelectImageWidth;
    ArrayList<String> arrayListSelectImageHeight;

    /**
     * Edit with images. Only the entries backed by a local file are uploaded, together with their
     * comma-joined sizes. The other fields are sent as plain-text parts.
     */
    public void EditPostApi(final int positionnew, String postType) {

        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        String post_id = itemList.get(positionnew).getPostId();
        // Double.parseDouble throws if the stored coordinate is null or not numeric. That happens
        // before the request is sent, while the progress dialog is already showing.
        latitude = Double.parseDouble(itemList.get(positionnew).getLat());
        longitude = Double.parseDouble(itemList.get(positionnew).getLng());

        String strImageWidth = "", strImageHeight = "";
        if (arrayListSelectImage != null) {
            if (arrayListSelectImage.size() > 0) {
                for (int i = 0; i < arrayListSelectImage.size(); i++) {
                    if (arrayListSelectImage.get(i).getFile()) {
                        // Widths and heights are added in the same order, and only for file-backed
                        // entries, so each list lines up with the image parts. For example, two
                        // local images of 640x480 and 800x600 build "640,800," and "480,600,"
                        // before the trailing-comma trim.
                        strImageWidth = strImageWidth + arrayListSelectImage.get(i).getImgWidth() + ",";
                        strImageHeight = strImageHeight + arrayListSelectImage.get(i).getImgHeight() + ",";
                    }
                }

                strImageWidth = Utils.RemoveLastCommaWithSpace_WithoutSpace(strImageWidth);
                strImageHeight = Utils.RemoveLastCommaWithSpace_WithoutSpace(strImageHeight);
            }
        }

        // The array has one slot per selected image, but only entries with getFile() true get a
        // part. Slots for the other entries stay null.
        MultipartBody.Part[] surveyImagesParts = new MultipartBody.Part[arrayListSelectImage.size()];

        for (int index = 0; index < arrayListSelectImage.size(); index++) {
            if (arrayListSelectImage.get(index).getFile()) {

                RequestBody surveyBody = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImage.get(index).getImgFile());
                surveyImagesParts[index] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImage.get(index).getImgFile().getName(), surveyBody);
            }
        }

        // The argument order must match the parameter order of GetDataService.EditPost. These are
        // positional parts, so swapping two text values would not be caught at compile time.
        Call<SignUpResponse> call = service.EditPost(
                RequestBody.create(MediaType.parse("text/plain"), post_id),
                RequestBody.create(MediaType.parse("text/plain"), etTitle.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), etDescription.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), postType),
                RequestBody.create(MediaType.parse("text/plain"), str_select_category),
                RequestBody.create(MediaType.parse("text/plain"), "" + System.currentTimeMillis()),
                null,
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), edit_post_visibilty),
                RequestBody.create(MediaType.parse("text/plain"), str_selected_group_id),
                surveyImagesParts,
                RequestBody.create(MediaType.parse("text/plain"), strImageWidth),
                RequestBody.create(MediaType.parse("text/plain"), strImageHeight));

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {

                // The dialog is hidden before any branch, so each path, including the logout
                // return, leaves it closed.
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {

                    // Code -7 records the live app version from the body and opens the update
                    // dialog. There is no return, so the result check below still runs.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    }
                    // Code 7 wipes the stored user data and restarts at MainActivity with the task
                    // cleared. The return stops any further handling of this response.
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }

                    // The server reports success as the text "True", compared case-insensitively.
                    // Any other value shows the server's message instead.
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                        ProfileActivity.isUpdateMarkAsBless = true;

                        // The list is refreshed only when a network is available. Otherwise the
                        // edit is saved, but the shown list keeps the old data.
                        if (Utils.isNetworkAvailable(activity, true, false)) {

                            // After a successful edit, paging restarts from page 1. The scroll
                            // listener is reset so the reloaded first page can trigger further
                            // loads again.
                            page_load = 1;
                            if (itemList != null && itemList.size() > 0) {
                                if (scrollListener != null)
                                    scrollListener.resetState();
                            }

                            GetPostDetailsApi();
                        }
                    } else {

                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {

                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                // On a failed call, the dialog is only closed and the user sees no alert.
                HomeActivity.hideProgressDialog();
            }
        });
    }

    // Reads only the image bounds and records its width and height
    private void getDropboxIMGSize(File uri) {

        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        // inJustDecodeBounds fills only outWidth and outHeight and allocates no pixels. If the
        // file can't be decoded, both are -1 and that value is still recorded.
        BitmapFactory.decodeFile(new File(String.valueOf(uri)).getAbsolutePath(), bmpFactoryOptions);

        int imageWidth = bmpFactoryOptions.outWidth;
        int imageHeight = bmpFactoryOptions.outHeight;

        img_width = "" + imageWidth;
        img_height = "" + imageHeight;

        Logger.e("10/10 imageHeight ----> ", "" + imageHeight);
        Logger.e("10/10 imageWidth ----> ", "" + imageWidth);

        // Width and height are appended together, so the two lists always keep the same length.
        arrayListSelectImageWidth.add(img_width);
        arrayListSelectImageHeight.add(img_height);
    }

    /**
     * Same flow as EditPostApi, with no image parts and no size fields.
     */
    public void EditPostWithoutImageApi(final int positionnew, String postType) {

        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        String post_id = itemList.get(positionnew).getPostId();
        latitude = Double.parseDouble(itemList.get(positionnew).getLat());
        longitude = Double.parseDouble(itemList.get(positionnew).getLng());

        Call<SignUpResponse> call = service.EditPostWithOutImage(
                RequestBody.create(MediaType.parse("text/plain"), post_id),
                RequestBody.create(MediaType.parse("text/plain"), etTitle.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), etDescription.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), postType),
                RequestBody.create(MediaType.parse("text/plain"), str_select_category),
                RequestBody.create(MediaType.parse("text/plain"), "" + System.currentTimeMillis()),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), edit_post_visibilty),
                RequestBody.create(MediaType.parse("text/plain"), str_selected_group_id));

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
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }

                    if (response.body().getResult().equalsIgnoreCase("True")) {

                        ProfileActivity.isUpdateMarkAsBless = true;

                        if (Utils.isNetworkAvailable(activity, true, false)) {

                            page_load = 1;
                            if (itemList != null && itemList.size() > 0) {
                                if (scrollListener != null)
                                    scrollListener.resetState();
                            }

                            GetPostDetailsApi();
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

    public void DeletePostApi(final int positionnew, String post_id) {
        HomeActivity.ShowProgressDialog(activity, activity.getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        // The id is read from itemList at positionnew. That index must still point to the same
        // post when the response arrives, because the same index is removed on success.
        Call<SignUpResponse> call = service.DeletePost(itemList.get(positionnew).getPostId());
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {

                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }

                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                        ProfileActivity.isUpdateMarkAsBless = true;

                        // The row is removed locally instead of reloading the list. The empty
                        // state below is then chosen from the remaining size.
                        itemList.remove(positionnew);
                        if (adapter != null)
                            adapter.notifyDataSetChanged();

                        if (itemList != null && itemList.size() > 0) {
                            rvNeeds.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                            rlNoNeedPostFound.setVisibility(View.GONE);
                        } else {
                            rvNeeds.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.GONE);
                            rlNoNeedPostFound.setVisibility(View.VISIBLE);
                        }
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

    private void OpenZoomImageViewDialog(File file, String img_url) {
        Logger.e("13/09 OpenZoomImageViewDialog file ----> ", "" + file);
        Logger.e("13/09 OpenZoomImageViewDialog url ----> ", "" + img_url);
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.BOTTOM;
            // The dialog sits at the bottom without dimming what is behind it.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        // requestWindowFeature must be called before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_send_mobilenumber);
        dialog.setTitle("");

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);
        TouchImageView tivZoom = dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = dialog.findViewById(R.id.ivBack);

        // A File that doesn't exist has length 0, so a missing local file falls back to loading
        // the URL.
        if (file != null && file.length() != 0 && !file.equals("")) {
            Glide.with(activity).load(file).placeholder(R.drawable.spl).dontAnimate().into(tivZoom);
        } else {
            Glide.with(activity).load(img_url).placeholder(R.drawable.spl).dontAnimate().into(tivZoom);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void ClickSubCat(String selectedFilterCategory, int mainPos) {

        // The chosen category is kept for the next edit request, and its icon is shown at once.
        str_select_category = selectedFilterCategory;
        imgCate.setImageResource(Utils.GetCategoryImage(activity, selectedFilterCategory));
    }

    public void ShowBless(String username, String post_id, int finalPosition,
                          String other_user_id, String post_title, String category) {
        BottomDialognew dialog = BottomDialognew.newInstance("",
                new String[]{getString(R.string.send_private_message)}, new int[]{R.drawable.ic_private_message});
        dialog.show(getChildFragmentManager(), "dialog");
        dialog.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int which) {
                // The dialog is dismissed before acting on the choice. Only index 0, the single
                // private-message option, does anything.
                dialog.dismiss();
                dialog.dismissAllowingStateLoss();
                switch (which) {
                    case 0:
                        // The row position is stored before launching, so the result for this
                        // request code can be matched back to the row.
                        clickposition = finalPosition;
                        startActivityForResult(new Intent(activity, PrivateMutipleMessageActivity.class).putExtra("type", "bless").putExtra("category_name", category).putExtra("title", post_title).putExtra("username", username).putExtra("str_selected_post_id", post_id).putExtra("other_user_id", other_user_id), From_To_Private_Multiple_message);
                        break;
                }
            }
        });
    }

    public void showDialogShare(int i) {
        BottomDialog dialog = BottomDialog.newInstance("", new String[]{getString(R.string.text), getString(R.string.email),
                getString(R.string.fb), getString(R.string.instagram)
        });
        dialog.show(getChildFragmentManager(), "dialog");
        dialog.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int which) {
                dialog.dismiss();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    private void SharePostDetailsWithoutImage(int position) {

        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> resolvedInfos = pm.queryIntentActivities(share, 0);
        for (ResolveInfo resInfo : resolvedInfos) {
            String packageName = resInfo.activityInfo.packageName;
            // One explicit intent is built for each app that accepts plain-text sends, except the
            // package named here.
            if (!packageName.equals("com.facebook.katana")) {
                Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                targetedShare.setType("text/plain");
                // The shared text is the capitalised title, the description, the poster's first
                // name plus a value from the last name, and the city and state, then the app
                // signature. Parts are separated by blank lines.
                targetedShare.putExtra(Intent.EXTRA_TEXT,
                        WordUtils.capitalize(itemList.get(position).getTitle()) + "\n\n" + itemList.get(position).getDescription() + "\n\n" + itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()) + " * " + Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app));
                targetedShare.setPackage(packageName);
                targetedShareIntents.add(targetedShare);
            }
        }
        // The first targeted intent becomes the chooser's main intent, and the rest are offered as
        // extra choices. If no app other than the excluded package handles the share, remove(0)
        // throws.
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), activity.getString(R.string.bless));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        startActivity(chooserIntent);
    }

    private void SharePostDetailsWithImage(int position, ImageView imgView) {

        // The share is skipped entirely when there is no network.
        if (Utils.isNetworkAvailable(activity, true, false)) {

            // The shared image is whatever the ImageView currently shows, not a file downloaded
            // from the server.
            Bitmap b = Utils.getBitmapFromView(imgView);

            try {
                // Every image share overwrites the same cache file, so only the latest shared
                // image is kept there.
                File file = new File(getActivity().getExternalCacheDir(), "image.png");
                FileOutputStream fOut = new FileOutputStream(file);
                // PNG is lossless, so the quality value has no effect on the output.
                b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
                file.setReadable(true, false);

                List<Intent> targetedShareIntents = new ArrayList<Intent>();
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("image/*");
                PackageManager pm = getActivity().getPackageManager();
                List<ResolveInfo> resolvedInfos = pm.queryIntentActivities(share, 0);
                for (ResolveInfo resInfo : resolvedInfos) {
                    String packageName = resInfo.activityInfo.packageName;
                    if (!packageName.equals("com.facebook.katana")) {
                        Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                        // Read permission is granted on each targeted intent and on the chooser,
                        // so the receiving app can open the content URI.
                        targetedShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        targetedShare.setType("image/*");
                        String share_status = WordUtils.capitalize(itemList.get(position).getTitle()) + "\n\n" + itemList.get(position).getDescription() + "\n\n" + itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()) + " * " + Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app);

                        Logger.e("24/10 filefilefilefilefilefilefile------> ", "" + FileUtils.getUri(file));

                        // The authority must equal the package name plus ".provider" to match the
                        // declared FileProvider. Otherwise getUriForFile throws.
                        Uri screenshotUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);

                        targetedShare.putExtra(Intent.EXTRA_TEXT, share_status);
                        targetedShare.putExtra(Intent.EXTRA_STREAM, screenshotUri);

                        targetedShare.setPackage(packageName);
                        targetedShareIntents.add(targetedShare);
                    }
                }
                // Same pattern as the text-only share. If the list is empty, remove(0) throws
                // inside the try and the retry alert is shown.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), activity.getString(R.string.bless));
                chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);

            } catch (Exception e) {
                e.printStackTrace();

                // Any failure in writing the file, building the URI or starting the chooser ends
                // in this alert.
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.places_try_again));
            }
        }

    }
}
