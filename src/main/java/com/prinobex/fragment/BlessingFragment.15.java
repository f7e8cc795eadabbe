package com.prinobex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.prinobex.Model.SelectPostImageTypeModel;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.DistanceCalculateGoogleApiNewResponse;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.FiltersActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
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
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlessingFragment extends Fragment implements BlessingAdapter.ClickItem, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener {
    /**
     * The filter values are static, so they outlive any single fragment and are reloaded from
     * preferences by FiltersFromPreferences.
     */
    public static String str_category = "";
    public static String str_closest = "";
    public static String str_latest = "";
    public static String str_radius = "";
    public static String str_search_by_day = "";
    public static String str_select_filter_address = "";
    public static String str_select_lat = "";
    public static String str_select_lng = "";
    Activity activity;
    private File imgFileEditExperience;
    private EndlessRecyclerViewScrollListener scrollListener;
    TextView tvMiles;
    boolean isMap;
    List<GetUserPostDetailsModel.Datum> itemList;
    PopupWindow pw;
    PopupWindow pw_more_post;
    String url;
    String img_width;
    String img_height;
    int page_load;
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage;
    Boolean isRemoveImage;
    public void CallGoogleMapsDistanceCalculateApiNew(double currentLat, double currentLng, double destinationLat, double destinationLng) {
        GetDataService apiService = RetrofitClientInstance.ApiClient_Google_Directions_New().create(GetDataService.class);
        // The origin and destination are each sent as "lat,lng", for example 40.7 and -74.0 become
        // "40.7,-74.0".
        String currentLatLng = currentLat + "," + currentLng;
        String destinationLatLng = destinationLat + "," + destinationLng;
        apiService.getDistanceGoogleMapsApiFromLatLon_New("" + currentLatLng, "" + destinationLatLng, "YOUR_GOOGLE_MAPS_API_KEY").enqueue(new Callback<DistanceCalculateGoogleApiNewResponse>() {
            @Override
            public void onResponse(Call<DistanceCalculateGoogleApiNewResponse> call, Response<DistanceCalculateGoogleApiNewResponse> response) {
                // A failed or empty response leaves tvMiles unchanged. onFailure below only logs,
                // so the label keeps whatever text it had before.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getRows() != null && response.body().getRows().size() > 0) {
                        if (response.body().getRows().get(0) == null) {
                            // A missing row, element, distance or value at any level shows the
                            // "too far" string instead of a number.
                            tvMiles.setText(activity.getString(R.string.to_far));
                        } else {
                            if (response.body().getRows().get(0).getElements() != null && response.body().getRows().get(0).getElements().size() > 0) {
                                if (response.body().getRows().get(0).getElements().get(0) == null) {
                                    tvMiles.setText(activity.getString(R.string.to_far));
                                } else {
                                    if (response.body().getRows().get(0).getElements().get(0).getDistance() == null) {
                                        tvMiles.setText(activity.getString(R.string.to_far));
                                    } else {
                                        if (response.body().getRows().get(0).getElements().get(0).getDistance().getValue() == null) {
                                            tvMiles.setText(activity.getString(R.string.to_far));
                                        } else {
                                            try {
                                                String s_meters = response.body().getRows().get(0).getElements().get(0).getDistance().getValue().toString();
                                                if (s_meters != null && !s_meters.equalsIgnoreCase("") && s_meters.length() != 0 && !s_meters.equalsIgnoreCase("null")) {
                                                    // The distance value is read as meters and converted
                                                    // to miles, then shown with two decimals followed by
                                                    // the miles suffix. A value that does not parse is
                                                    // caught below, and the label is left as it was.
                                                    Double miles = Utils.MetersTomiles(Double.parseDouble(s_meters));
                                                    tvMiles.setText("" + Utils.SetTwoPointDecimal(miles) + activity.getString(R.string.miles));
                                                } else {
                                                    tvMiles.setText(activity.getString(R.string.to_far));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            } else {
                                tvMiles.setText(activity.getString(R.string.to_far));
                            }
                        }
                    } else {
                        tvMiles.setText(activity.getString(R.string.to_far));
                    }
                }
            }

            @Override
            public void onFailure(Call<DistanceCalculateGoogleApiNewResponse> call, Throwable t) {
                // Log error here since request failed
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
            }
        });
    }
    /**
     * Copies the saved filters into the static fields, which every instance shares. The map flag
     * is also written into FiltersActivity, so both classes read the same stored value.
     */
    private void FiltersFromPreferences() {
        str_category = Preferences.GetValues("Common_Filter_str_category");
        Logger.e("20/11 str_category ----> ", "" + str_category);
        str_radius = Preferences.GetValues("Common_Filter_str_radius");
        Logger.e("20/11 str_radius ----> ", "" + str_radius);
        str_closest = Preferences.GetValues("Common_Filter_str_closest");
        Logger.e("20/11 str_closest ----> ", "" + str_closest);
        str_latest = Preferences.GetValues("Common_Filter_str_latest");
        Logger.e("20/11 str_latest ----> ", "" + str_latest);
        str_search_by_day = Preferences.GetValues("Common_Filter_str_search_by_day");
        Logger.e("20/11 str_search_by_day ----> ", "" + str_search_by_day);
        str_select_lat = Preferences.GetValues("Common_Filter_str_latitude");
        str_select_lng = Preferences.GetValues("Common_Filter_str_longitude");
        str_select_filter_address = Preferences.GetValues("Common_Filter_str_select_address");
        isMap = Preferences.GetBooleanValues("Common_Filter_is_Map_Selected");
        FiltersActivity.isMap = Preferences.GetBooleanValues("Common_Filter_is_Map_Selected");
    }
    public void playSound() {
        // A new MediaPlayer is created on every call and plays the alert once.
        MediaPlayer mPlayer = MediaPlayer.create(activity, R.raw.alert_main);
        mPlayer.start();
    }
    /**
     * position indexes itemList and must still be valid when this runs. The request carries the
     * user id and the auth token taken from preferences.
     */
    private void EditMarkBlessedWithImageApi(final int position, String imagePath_WithoutSpace, String edtTxt_Description) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String param_postID = itemList.get(position).getPostId();

        // Sizes are joined in list order, and only for entries that are files. Two files of 640
        // and 800 wide build "640,800," first, and the Utils call is then applied to that string.
        // Without a selection list both strings stay empty.
        String str_img_width = "", str_img_height = "";
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            String img_width = "", img_height = "";
            for (int i = 0; i < arrayListSelectImage.size(); i++) {
                if (arrayListSelectImage.get(i).getFile()) {
                    img_width = img_width + arrayListSelectImage.get(i).getImgWidth() + ",";
                    img_height = img_height + arrayListSelectImage.get(i).getImgHeight() + ",";
                }
            }
            str_img_width = Utils.RemoveLastCommaWithSpace_WithoutSpace(img_width);
            str_img_height = Utils.RemoveLastCommaWithSpace_WithoutSpace(img_height);
        }

        // The array is indexed like arrayListSelectImage, so an entry whose getFile() is false
        // leaves its slot null rather than shifting the later files down.
        MultipartBody.Part[] imagesToUpload = new MultipartBody.Part[arrayListSelectImage.size()];
        for (int index = 0; index < arrayListSelectImage.size(); index++) {
            if (arrayListSelectImage.get(index).getFile()) {
                RequestBody imgFileBody = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImage.get(index).getImgFile());
                imagesToUpload[index] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImage.get(index).getImgFile().getName(), imgFileBody);
            }
        }
        try {
            // Failures while reading the image size are caught here, so the upload goes ahead
            // either way.
            getDropboxIMGSize(imgFileEditExperience);
        } catch (Exception e) {
            e.printStackTrace();
        }
        url = "";
        // url is cleared just above, so the image-name field goes out empty whenever new files are
        // uploaded. The call passes null for one part and empty strings for two others.
        Call<SignUpResponse> call = apiService.EditShareYourExperienceWithImage(RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")), RequestBody.create(MediaType.parse("text/plain"), param_postID), RequestBody.create(MediaType.parse("text/plain"), edtTxt_Description), null, RequestBody.create(MediaType.parse("text/plain"), url), RequestBody.create(MediaType.parse("text/plain"), ""), RequestBody.create(MediaType.parse("text/plain"), ""), imagesToUpload, RequestBody.create(MediaType.parse("text/plain"), str_img_width), RequestBody.create(MediaType.parse("text/plain"), str_img_height));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // A -7 response stores the live version number and opens the update dialog. A
                    // 7 response restarts at MainActivity with the task cleared. Any other code
                    // falls through to the result check. getAndroidVersion() must parse as an int.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            isRemoveImage = false;

                            ProfileActivity.isUpdateMarkAsBless = true;

                            // Both branches do the same thing: the more-post popup is dismissed
                            // before the main one. Each popup is set to null only if it was
                            // showing, so a hidden popup keeps its reference.
                            if (pw != null) {
                                if (pw_more_post != null) {
                                    if (pw_more_post.isShowing()) {
                                        pw_more_post.dismiss();
                                        pw_more_post = null;
                                    }
                                }
                                if (pw != null) {
                                    if (pw.isShowing()) {
                                        pw.dismiss();
                                        pw = null;
                                    }
                                }
                            } else {
                                if (pw_more_post != null) {
                                    if (pw_more_post.isShowing()) {
                                        pw_more_post.dismiss();
                                        pw_more_post = null;
                                    }
                                }
                                if (pw != null) {
                                    if (pw.isShowing()) {
                                        pw.dismiss();
                                        pw = null;
                                    }
                                }
                            }

                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                // Going back to page 1 and resetting the scroll listener makes the
                                // reloaded list start from the first page. The reset only happens
                                // when the list already holds items. With no network, nothing is
                                // reloaded but the alert below is still shown.
                                page_load = 1;
                                /**
                                 * Resetting the values of the Load More Listener
                                 */
                                if (itemList != null && itemList.size() > 0) {
                                    if (scrollListener != null) {
                                        scrollListener.resetState();
                                    }
                                }
                                // The list is reloaded only after both popups are closed and the
                                // paging state has been reset.
                                GetPostDetailsApi();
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
    private void EditMarkBlessedWithoutImageApi(final int position, String imagePath_WithoutSpace, String edtTxt_Description) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String param_postID = itemList.get(position).getPostId();
        Logger.e("14/09 url ----> ", "" + url);
        // Keeps only the text after the last '/', for example ".../uploads/abc.jpg" becomes
        // "abc.jpg". If there is no '/', lastIndexOf returns -1, so +1 gives 0 and the whole
        // string is kept. It overwrites the url field in place.
        url = url.substring(url.lastIndexOf("/") + 1);
        Logger.e("14/09 split url ----> ", "" + url);
        Call<SignUpResponse> call = apiService.EditShareYourExperienceWithoutImage(RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")), RequestBody.create(MediaType.parse("text/plain"), param_postID), RequestBody.create(MediaType.parse("text/plain"), edtTxt_Description), RequestBody.create(MediaType.parse("text/plain"), url));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // This if is not chained to the next one with else, so after a -7 response the
                    // code still goes on to test code 7 and then getResult(). This differs from
                    // the with-image call above.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    }
                    if (response.body().getResponseCode() == 7) {
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            isRemoveImage = false;

                            ProfileActivity.isUpdateMarkAsBless = true;

                            if (pw != null) {
                                if (pw_more_post != null) {
                                    if (pw_more_post.isShowing()) {
                                        pw_more_post.dismiss();
                                        pw_more_post = null;
                                    }
                                }
                                if (pw != null) {
                                    if (pw.isShowing()) {
                                        pw.dismiss();
                                        pw = null;
                                    }
                                }
                            } else {
                                if (pw_more_post != null) {
                                    if (pw_more_post.isShowing()) {
                                        pw_more_post.dismiss();
                                        pw_more_post = null;
                                    }
                                }
                                if (pw != null) {
                                    if (pw.isShowing()) {
                                        pw.dismiss();
                                        pw = null;
                                    }
                                }
                            }

                            // Same refresh as in the with-image call: page 1, reset the listener
                            // when the list has items, then reload.
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                page_load = 1;
                                /**
                                 * Resetting the values of the Load More Listener
                                 */
                                if (itemList != null && itemList.size() > 0) {
                                    if (scrollListener != null) {
                                        scrollListener.resetState();
                                    }
                                }
                                GetPostDetailsApi();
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
    private void getDropboxIMGSize(File fileDropbox) {
        int imageHeight = 0;
        int imageWidth = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the dimensions are read and no pixels are allocated.
        // If decoding fails, outWidth and outHeight are -1. A null file turns into the path "null"
        // through String.valueOf, so that case ends up as -1 too.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(String.valueOf(fileDropbox)).getAbsolutePath(), options);
        imageHeight = options.outHeight;
        imageWidth = options.outWidth;
        // The results go into the img_width and img_height fields as strings, for example "1080"
        // and "1920".
        img_width = "" + imageWidth;
        img_height = "" + imageHeight;

        Logger.e("10/10 imageHeight ----> ", "" + imageHeight);
        Logger.e("10/10 imageWidth ----> ", "" + imageWidth);
    }

    @Override
    public void onImageClickZoom(String imagePath) {
        OpenZoomImageViewDialog(imagePath);
    }

    private void loadNextDataFromApi(int page) {
    }

    @Override
    public void ClickStar(final int position) {
    }
    /**
     * Downloads the image at args[0] off the UI thread and then opens the share chooser with it.
     * The progress dialog is shown in onPreExecute and hidden in onPostExecute.
     */
    public class AsyncTaskLoadImage extends AsyncTask<String, String, Bitmap> {
        String description = "";
        int pos = 0;
        public AsyncTaskLoadImage(String description, int clicked_position) {
            pos = clicked_position;
            this.description = description;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            HomeActivity.ShowProgressDialog(activity, activity.getString(R.string.please_wait));
        }
        @Override
        protected Bitmap doInBackground(String... args) {
            Bitmap bitmap = null;
            try {
                // An IOException is only logged. The bitmap is then null, and the share intent is
                // still built with it.
                bitmap = BitmapFactory.decodeStream((InputStream) new URL(args[0]).getContent());
            } catch (IOException e) {
                Logger.e("17/08 ", e.getMessage());
            }
            return bitmap;
        }
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            HomeActivity.hideProgressDialog();
            Logger.e("17/08 bitmap ----> ", "" + bitmap);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // The shared text is laid out as: the description, a blank line, the first name with
            // the Utils result for the last name, " * ", then city and state, another blank line,
            // and the app signature. pos must still point into itemList when the download
            // finishes.
            shareIntent.putExtra(Intent.EXTRA_TEXT, description + "\n\n" + itemList.get(pos).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(pos).getLname()) + " * " + itemList.get(pos).getCity() + ", " + itemList.get(pos).getState() + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app));
            shareIntent.putExtra(Intent.EXTRA_STREAM, Utils.getLocalBitmapUri(bitmap, activity));
            startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.bless)));
        }
    }
}
