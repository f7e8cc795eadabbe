package com.prinobex.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.prinobex.Model.SelectPostImageTypeModel;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.DistanceCalculateGoogleApiResponse;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.adapter.BlessingAdapter;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Utils;
import com.prinobex.view.TouchImageView;
import com.bumptech.glide.Glide;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.mindorks.paracamera.Camera;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that handles results coming back to the post list: comment counts, edit-post refreshes,
 * and images taken or picked while editing a post or experience. It also shows a zoomable image
 * dialog and a distance label.
 */
public class BlessingFragment extends Fragment implements BlessingAdapter.ClickItem, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener {

    Activity activity;
    BlessingAdapter adapter;
    private Camera camera;

    /**
     * Request code for the comment screen. Its result carries the updated "total_comment" extra
     * for the item at clickposition.
     */
    public static int From_To_Comment_page = 78;

    /**
     * Request code for the edit-post screen. A RESULT_OK with this code reloads the post details.
     */
    public static int RESPONSE_CODE_EDIT_POST = 101;
    TextView tvTotalComment;
    FrameLayout frmImageD, flExperienceImage;
    TextView tvMiles;
    private File imgFileEdit;
    private File imgFileEditExperience;
    List<GetUserPostDetailsModel.Datum> itemList;
    PopupWindow pw;
    PopupWindow pw_more_post;
    /**
     * Index into itemList of the post last opened. It must still be a valid index when a comment
     * result arrives.
     */
    public int clickposition;
    Boolean isOpenPopup;
    Boolean isOpenViewOriginalPostPopup;
    TextView tvTotalComment_View_Original_post;
    boolean is_edit_exp;
    int editPostMainPosition;
    String editPostMainType;
    String editPostMainPostId;
    /**
     * Every captured or picked image is appended here with the current editPostMain* values, so
     * those must be set before the picker or camera starts.
     */
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage;
    Boolean is_edit;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("23/08 requestCode ----> ", requestCode + "");
        // The reload only runs when a network is reported; otherwise the list keeps its old data.
        if (resultCode == Activity.RESULT_OK && requestCode == BlessingFragment.RESPONSE_CODE_EDIT_POST) {

            if (Utils.isNetworkAvailable(activity, true, false)) {
                GetPostDetailsApi();
            }

        }

        // On RESULT_OK this branch expects a non-null data intent.
        if (requestCode == From_To_Comment_page) {
            if (resultCode == Activity.RESULT_OK) {
                String total_comment = data.getStringExtra("total_comment");

                GetUserPostDetailsModel.Datum customer = itemList.get(clickposition);
                // A missing extra is stored as the text "null", because string concatenation
                // converts null that way.
                customer.setTotalComment("" + total_comment);
                itemList.set(clickposition, customer);
                adapter.notifyDataSetChanged();

                // The list item is updated first, so popups reopened below read the new count from
                // itemList.
                if (isOpenViewOriginalPostPopup) {
                    if (isOpenPopup) {

                        // Each open popup is dismissed and reopened after its flag is cleared, so
                        // it displays the refreshed count.
                        if (pw != null && pw.isShowing()) {
                            isOpenPopup = false;
                            pw.dismiss();
                            pw = null;
                            showPopup("more");
                        }

                        if (pw_more_post != null && pw_more_post.isShowing()) {
                            isOpenViewOriginalPostPopup = false;
                            isOpenPopup = false;
                            pw_more_post.dismiss();
                            pw_more_post = null;
                            showPopup(clickposition);
                        }

                        // Both labels need to exist here, because the original-post popup was
                        // open.
                        tvTotalComment.setText(itemList.get(clickposition).getTotalComment());
                        tvTotalComment_View_Original_post.setText(itemList.get(clickposition).getTotalComment());

                    } else {

                        tvTotalComment.setText(itemList.get(clickposition).getTotalComment());
                        tvTotalComment_View_Original_post.setText(itemList.get(clickposition).getTotalComment());

                    }

                } else {
                    // Unlike the branch above, pw_more_post is only checked when pw is null.
                    if (isOpenPopup) {
                        if (pw != null) {
                            if (pw.isShowing()) {
                                isOpenPopup = false;
                                pw.dismiss();
                                pw = null;
                                showPopup("more");
                            }
                        } else if (pw_more_post != null && pw_more_post.isShowing()) {
                            isOpenPopup = false;
                            pw_more_post.dismiss();
                            pw_more_post = null;
                            showPopup(clickposition);
                        }

                        tvTotalComment.setText(itemList.get(clickposition).getTotalComment());

                    } else {
                        tvTotalComment.setText(itemList.get(clickposition).getTotalComment());

                    }

                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                Logger.e("23/08 resultCode ----> ", resultCode + "");

            }

        }

        if (resultCode == Activity.RESULT_OK) {
            // camera must have been created before the capture started.
            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
                Bitmap bm = camera.getCameraBitmap();
                if (bm != null) {

                    // is_edit and is_edit_exp must be set before a capture result arrives. A null
                    // is_edit fails on unboxing.
                    if (is_edit) {
                        frmImageD.setVisibility(View.VISIBLE);
                    }

                    if (is_edit_exp) {
                        flExperienceImage.setVisibility(View.VISIBLE);
                    }

                    // The bytes are JPEG at quality 100. The ".png" below only forms the file
                    // name.
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    String checkpath = "";
                    String pathSDCard = "";
                    // Only API levels above Q use the app-specific directory. Q itself and older
                    // versions write under the shared external storage root.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        pathSDCard = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    } else {
                        pathSDCard = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    }
                    checkpath = pathSDCard;
                    // Create imagesDir
                    File file = new File(checkpath);
                    // mkdirs creates any missing parent folders. Its result is not checked.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // File names resolve to the second. Two saves within one second share a path,
                    // and the later one overwrites the earlier.
                    String temp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                    String path = checkpath + "/" + temp + ".png";
                    File imageFile = new File(path);
                    FileOutputStream fo;
                    // Write errors are only printed, and compression still runs on whatever file
                    // exists.
                    try {
                        fo = new FileOutputStream(imageFile);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        new Compressor(activity).compressToBitmap(imageFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // This stays null if compression throws.
                    File compressedImageFile = null;
                    try {
                        compressedImageFile = new Compressor(activity).compressToFile(imageFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    // is_edit takes precedence over is_edit_exp. If neither is set, the photo is
                    // saved but not added to the list.
                    if (is_edit) {
                        imgFileEdit = compressedImageFile;
                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, compressedImageFile, "", true, "" + Utils.getImageWidthSize(imgFileEdit), "" + Utils.getImageHeightSize(imgFileEdit), editPostMainType, editPostMainPostId, "", imgFileEdit.getName()));
                        checkPostImageSelect3();

                    } else if (is_edit_exp) {
                        imgFileEditExperience = compressedImageFile;
                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, compressedImageFile, "", true, "" + Utils.getImageWidthSize(imgFileEditExperience), "" + Utils.getImageHeightSize(imgFileEditExperience), editPostMainType, editPostMainPostId, "", imgFileEditExperience.getName()));
                        checkPostImageSelect3();

                    }


                } else {
                    Toast.makeText(activity, activity.getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 1001) {
                // On RESULT_OK this branch expects a non-null data intent.
                Uri selectedImage = data.getData();
                frmImageD.setVisibility(View.VISIBLE);
                try {
                    // URIs containing "com.google.android" are copied through the content resolver
                    // into a local file, instead of being resolved to a path with FileUtils.
                    if (selectedImage.toString().contains("com.google.android")) {
                        InputStream inputStream = activity.getContentResolver().openInputStream(data.getData());
                        String checkpath = null;
                        String externalDirectoryPath;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            externalDirectoryPath = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        } else {
                            externalDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        }

                        checkpath = externalDirectoryPath;

                        // Create imagesDir
                        File dir = new File(checkpath);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        String temp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                        File file = new File(checkpath + "/" + temp + ".png");

                        OutputStream output = new FileOutputStream(file);
                        // When the resolver returns no stream, nothing is added to the selection.
                        if (inputStream != null) {
                            // The copy runs in chunks of 4 * 1024 = 4096 bytes until read returns
                            // -1.
                            byte[] buffer = new byte[4 * 1024];
                            int read;

                            while ((read = inputStream.read(buffer)) != -1) {
                                output.write(buffer, 0, read);
                            }

                            output.flush();
                            output.close();
                            inputStream.close();

                            imgFileEdit = new File(file.getPath());
                            // Only a file that really exists after the copy is compressed and
                            // added.
                            if (imgFileEdit.exists()) {
                                new Compressor(activity).compressToBitmap(imgFileEdit);
                                imgFileEdit = new Compressor(activity).compressToFile(imgFileEdit);

                                arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEdit, "", true, "" + Utils.getImageWidthSize(imgFileEdit), "" + Utils.getImageHeightSize(imgFileEdit), editPostMainType, editPostMainPostId, "", imgFileEdit.getName()));
                                checkPostImageSelect3();

                            }
                        }
                    } else {
                        imgFileEdit = new File(FileUtils.getPath(activity, selectedImage));
                        new Compressor(activity).compressToBitmap(imgFileEdit);
                        imgFileEdit = new Compressor(activity).compressToFile(imgFileEdit);

                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEdit, "", true, "" + Utils.getImageWidthSize(imgFileEdit), "" + Utils.getImageHeightSize(imgFileEdit), editPostMainType, editPostMainPostId, "", imgFileEdit.getName()));
                        checkPostImageSelect3();

                    }
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            } else if (requestCode == 1004) {
                flExperienceImage.setVisibility(View.VISIBLE);
                Uri selectedImage = data.getData();
                try {
                    if (selectedImage.toString().contains("com.google.android")) {
                        InputStream inputStream = activity.getContentResolver().openInputStream(data.getData());
                        String checkpath = null;
                        String externalDirectoryPath;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            externalDirectoryPath = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        } else {
                            externalDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        }
                        checkpath = externalDirectoryPath;

                        // Create imagesDir
                        File dir = new File(checkpath);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        String temp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                        File file = new File(checkpath + "/" + temp + ".png");

                        OutputStream output = new FileOutputStream(file);
                        if (inputStream != null) {
                            byte[] buffer = new byte[4 * 1024];
                            int read;

                            while ((read = inputStream.read(buffer)) != -1) {
                                output.write(buffer, 0, read);
                            }

                            output.flush();
                            output.close();
                            inputStream.close();

                            imgFileEditExperience = new File(file.getPath());
                            if (imgFileEditExperience.exists()) {
                                new Compressor(activity).compressToBitmap(imgFileEditExperience);
                                imgFileEditExperience = new Compressor(activity).compressToFile(imgFileEditExperience);

                                arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEditExperience, "", true, "" + Utils.getImageWidthSize(imgFileEditExperience), "" + Utils.getImageHeightSize(imgFileEditExperience), editPostMainType, editPostMainPostId, "", imgFileEditExperience.getName()));
                                checkPostImageSelect3();

                            }
                        }

                    } else {

                        imgFileEditExperience = new File(FileUtils.getPath(activity, selectedImage));
                        new Compressor(activity).compressToBitmap(imgFileEditExperience);
                        imgFileEditExperience = new Compressor(activity).compressToFile(imgFileEditExperience);
                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEditExperience, "", true, "" + Utils.getImageWidthSize(imgFileEditExperience), "" + Utils.getImageHeightSize(imgFileEditExperience), editPostMainType, editPostMainPostId, "", imgFileEditExperience.getName()));
                        checkPostImageSelect3();

                    }

                } catch (Exception e) {
                    Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.OtherUserProfileRequestCode) {
            }
        }
    }

    /**
     * Shows the image URL full-window in a zoomable view, anchored to the bottom with no dimming.
     * Back or an outside touch closes it.
     */
    private void OpenZoomImageViewDialog(String image) {

        Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            // Only the dim flag is cleared. All other window flags are kept.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        // requestWindowFeature has to come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);
        TouchImageView iv_cancel = dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = dialog.findViewById(R.id.ivBack);

        // The placeholder stays until Glide loads the image. dontAnimate skips the crossfade into
        // the zoom view.
        Glide.with(activity).load(image).placeholder(R.drawable.spl).dontAnimate().into(iv_cancel);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Coordinates go out as "lat,lng" using Double's text form. For example 12.5 and 77.25 become
     * "12.5,77.25". Units are metric, so the returned distance text is in metric units.
     */
    public void CallGoogleMapsDistanceCalculateApi(double s_lat, double s_lng, double d_lat, double d_lng) {

        GetDataService api = RetrofitClientInstance.ApiClient_Google_Directions().create(GetDataService.class);
        String source = s_lat + "," + s_lng;
        String destination = d_lat + "," + d_lng;
        String ServerKey = "YOUR_GOOGLE_MAPS_API_KEY";
        String sensor = "false";
        String units = "metric";
        Call<DistanceCalculateGoogleApiResponse> call = api.getDistanceGoogleMapsApiFromLatLon("" + source, "" + destination, sensor, units, ServerKey);
        call.enqueue(new Callback<DistanceCalculateGoogleApiResponse>() {
            @Override
            public void onResponse(Call<DistanceCalculateGoogleApiResponse> call, Response<DistanceCalculateGoogleApiResponse> response) {

                // A non-success response or an empty body leaves tvMiles unchanged.
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        // Each step of the route, leg, distance and text chain is null-checked in
                        // order. The first null shows "too far". An empty routes list does the
                        // same.
                        if (response.body().getRoutes() != null && response.body().getRoutes().size() > 0) {
                            if (response.body().getRoutes().get(0) == null) {
                                tvMiles.setText(activity.getString(R.string.to_far));
                            } else if (response.body().getRoutes().get(0).getLegs().get(0) == null) {
                                tvMiles.setText(activity.getString(R.string.to_far));
                            } else if (response.body().getRoutes().get(0).getLegs().get(0).getDistance() == null) {
                                tvMiles.setText(activity.getString(R.string.to_far));
                            } else if (response.body().getRoutes().get(0).getLegs().get(0).getDistance().getText() == null) {
                                tvMiles.setText(activity.getString(R.string.to_far));
                            } else {

                                try {

                                    String DistanceStringData = response.body().getRoutes().get(0).getLegs().get(0).getDistance().getText();

                                    // Rejects empty text and the literal "null" before parsing.
                                    if (DistanceStringData != null && !DistanceStringData.equalsIgnoreCase("") && DistanceStringData.length() != 0 && !DistanceStringData.equalsIgnoreCase("null")) {

                                        // the first token of the distance text is the value in km
                                        Double miles_ = Utils.kmTomiles(Double.parseDouble(DistanceStringData.trim().split("\\s+")[0]));
                                        tvMiles.setText(Utils.SetTwoPointDecimal(miles_) + activity.getString(R.string.miles));

                                    } else {
                                        tvMiles.setText(activity.getString(R.string.to_far));
                                    }


                                } catch (Exception exception) {
                                    exception.printStackTrace();

                                }

                            }
                        } else {
                            tvMiles.setText(activity.getString(R.string.to_far));
                        }

                    }
                }


            }

            @Override
            public void onFailure(Call<DistanceCalculateGoogleApiResponse> call, Throwable t) {
                // On a network failure the call is only logged, and tvMiles is left as it was.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");

            }
        });
    }

}
