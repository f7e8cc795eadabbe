package com.prinobex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.prinobex.Model.SelectPostImageTypeModel;
import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.activity.FiltersActivity;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.NeedsAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.facebook.CallbackManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class NeedsFragment extends Fragment implements NeedsAdapter.ClickItem, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    private Camera camera;
    /**
     * Request codes must stay distinct from each other and from Camera.REQUEST_TAKE_PHOTO, 1001,
     * 2, 12465 and the Constants codes. onActivityResult tests each one in its own if block, so a
     * shared value would run several branches for one result.
     */
    public static int RESPONSE_CODE_EDIT_POST = 101;
    /**
     * These filter fields are static, so every instance and any other class sees whichever values
     * were loaded last.
     */
    public static String str_category = "", str_radius = "", str_closest = "", str_latest = "", str_search_by_day = "", str_select_lat = "", str_select_lng = "", str_select_filter_address = "";
    public static int From_To_Others_Profile_page = 23;
    public static int From_To_Comment_page = 78;
    public static int From_To_Hearts_page = 20;
    public static int From_To_Vouches_page = 55;
    public static int From_To_Private_Multiple_message = 41;
    Activity activity;
    Boolean isOpenPopup;
    public int clickposition;
    private File imgFile, imgFileEdit;
    private CallbackManager callbackManager;
    FrameLayout flExperienceImage;
    FrameLayout frmImageD;
    TextView tvTotalComment;
    PopupWindow pw;
    boolean is_edit;
    String str_selected_group_id, str_selected_group_name;
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage;
    int editPostMainPosition;
    String editPostMainType, editPostMainPostId;
    NeedsAdapter adapter;
    List<GetUserPostDetailsModel.Datum> itemList;
    boolean isMap;
    ArrayList<File> arrayListSelectImageNew;

    protected void createMarker(double latitude, double longitude, String title, String snippet) {

        // An anchor of 0.5, 0.5 centres the marker icon on the coordinate, instead of the default
        // bottom-centre.
        googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .anchor(0.5f, 0.5f)
                .title(title)
                .snippet(snippet)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
    }


    private GoogleMap googleMap;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager before the checks below.
        // callbackManager must be set before any result arrives.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        Logger.e("03/05 Needs Fragment requestCode ----> ", "" + requestCode);
        Logger.e("03/05 Needs Fragment resultCode ----> ", "" + resultCode);

        // The post list is refetched after an edit only on RESULT_OK and only while the network is
        // available.
        if (resultCode == Activity.RESULT_OK && requestCode == RESPONSE_CODE_EDIT_POST) {
            if (Utils.isNetworkAvailable(activity, true, false))
                GetPostDetailsApi();
        }

        // The comment page returns the new total as a string, and it is written into the item at
        // clickposition. clickposition must still point at the post that opened that page, or a
        // different post gets the count.
        if (requestCode == From_To_Comment_page) {
            if (resultCode == Activity.RESULT_OK) {
                String TotalComment = data.getStringExtra("total_comment");
                GetUserPostDetailsModel.Datum item = itemList.get(clickposition);
                item.setTotalComment("" + TotalComment);
                itemList.set(clickposition, item);
                adapter.notifyDataSetChanged();
                // An open popup is dismissed and pw is cleared before showPopup runs, so the
                // rebuilt popup, showing the new count, is the only one held in pw.
                if (isOpenPopup) {
                    if (pw != null && pw.isShowing()) {
                        isOpenPopup = false;
                        pw.dismiss();
                        pw = null;
                        showPopup();
                    }
                    tvTotalComment.setText(itemList.get(clickposition).getTotalComment());

                } else {
                    tvTotalComment.setText(itemList.get(clickposition).getTotalComment());
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Logger.e("23/08 resultCode ----> ", "" + resultCode);
            }
        }
        // Returning from the profile, hearts, vouches or private-message pages rebuilds an open
        // popup whatever the resultCode, unlike the comment page, which acts only on RESULT_OK.
        if (requestCode == From_To_Others_Profile_page) {
            if (isOpenPopup) {
                if (pw != null && pw.isShowing()) {
                    isOpenPopup = false;
                    pw.dismiss();
                    pw = null;
                    showPopup();
                }
            }
        }
        if (requestCode == From_To_Hearts_page) {
            if (isOpenPopup) {
                if (pw != null && pw.isShowing()) {
                    isOpenPopup = false;
                    pw.dismiss();
                    pw = null;
                    showPopup();
                }
            }
        }
        if (requestCode == From_To_Vouches_page) {
            if (isOpenPopup) {
                if (pw != null && pw.isShowing()) {
                    isOpenPopup = false;
                    pw.dismiss();
                    pw = null;
                    showPopup();
                }
            }
        }
        if (requestCode == From_To_Private_Multiple_message) {
            if (isOpenPopup) {
                if (pw != null && pw.isShowing()) {
                    isOpenPopup = false;
                    pw.dismiss();
                    pw = null;
                    showPopup();
                }
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            // is_edit picks the target for the photo. In edit mode it uses frmImageD, imgFileEdit
            // and arrayListSelectImage. Otherwise it uses flExperienceImage, imgFile and
            // arrayListSelectImageNew.
            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
                Bitmap photo = camera.getCameraBitmap();
                if (photo != null) {
                    if (is_edit) {
                        frmImageD.setVisibility(View.VISIBLE);
                    } else {
                        flExperienceImage.setVisibility(View.VISIBLE);
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    String DirectoryPath;
                    // Above API 29 the photo goes under the app-specific external files directory.
                    // At API 29 and below it goes under the shared external storage root. Both
                    // paths end in <app_name>/Camera.
                    if (Build.VERSION.SDK_INT > 29) {
                        DirectoryPath = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    } else {
                        DirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    }
                    File Directory = new File(DirectoryPath);
                    if (!Directory.exists()) {
                        Directory.mkdirs();
                    }
                    Locale locale = Locale.getDefault();
                    // The name is a 14-digit timestamp down to the second. Two saves within the
                    // same second get the same name, and FileOutputStream overwrites the earlier
                    // file.
                    String str = new SimpleDateFormat("yyyyMMddHHmmss", locale).format(new Date());
                    String fileExtention = str + ".png";
                    File f = new File(Directory, fileExtention);

                    // Write failures are only logged, and the steps below still run on f.
                    try {
                        FileOutputStream fo = new FileOutputStream(f);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        new Compressor(activity).compressToBitmap(f);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    File imagebitmapasfile = null;
                    try {
                        imagebitmapasfile = new Compressor(activity).compressToFile(f);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (is_edit) {
                        imgFileEdit = imagebitmapasfile;
                        // The entry carries editPostMainPosition, editPostMainType and
                        // editPostMainPostId so the new image stays tied to the post being edited.
                        // Width and height are passed as strings.
                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imagebitmapasfile, "", true, "" + Utils.getImageWidthSize(imgFileEdit), "" + Utils.getImageHeightSize(imgFileEdit), editPostMainType, editPostMainPostId, "", imgFileEdit.getName()));
                        checkPostImageSelect3();
                    } else {
                        imgFile = imagebitmapasfile;
                        if (imgFile.exists()) {
                            imgFile = imagebitmapasfile;
                        }
                        arrayListSelectImageNew.add(imgFile);
                        getDropboxIMGSize(imgFile);
                        checkPostImageSelect3Experience();
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Request 1001 fills the edit list and request 2 fills the new-post list. Both
                // take the same two routes, chosen by the URI text.
                if (requestCode == 1001) {
                    Uri contentURI = data.getData();
                    frmImageD.setVisibility(View.VISIBLE);
                    try {
                        // URIs containing "com.google.android" are read through the content
                        // resolver and copied into a local file, not resolved to a path.
                        if (contentURI.toString().contains("com.google.android")) {
                            InputStream input = activity.getContentResolver().openInputStream(data.getData());

                            String DirectoryPath;
                            if (Build.VERSION.SDK_INT > 29) {
                                DirectoryPath = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                            } else {
                                DirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                            }
                            File Directory = new File(DirectoryPath);
                            if (!Directory.exists()) {
                                Directory.mkdirs();
                            }
                            Locale locale = Locale.getDefault();
                            String str = new SimpleDateFormat("yyyyMMddHHmmss", locale).format(new Date());
                            String fileExtention = str + ".png";
                            File f = new File(Directory, fileExtention);
                            OutputStream output = new FileOutputStream(f);

                            if (input != null) {
                                // The copy uses a 4 KB buffer and stops when read returns -1 at
                                // end of stream. Only the bytes filled in each pass are written.
                                byte[] buffer = new byte[4 * 1024];
                                while (true) {
                                    int length = input.read(buffer);
                                    if (length == -1) {
                                        break;
                                    }
                                    output.write(buffer, 0, length);
                                }
                                // end of while

                                output.flush();
                                String filePath = f.getPath();

                                imgFileEdit = new File(filePath);
                                // The copy is compressed, and the compressed file, not the copy,
                                // is what goes into the list.
                                if (imgFileEdit.exists()) {
                                    new Compressor(activity).compressToBitmap(imgFileEdit);
                                    imgFileEdit = new Compressor(activity).compressToFile(imgFileEdit);
                                    arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEdit, "", true, "" + Utils.getImageWidthSize(imgFileEdit), Utils.getImageHeightSize(imgFileEdit) + "", editPostMainType, editPostMainPostId, "", imgFileEdit.getName()));
                                    checkPostImageSelect3();
                                }

                            } // end of if

                        } else {
                            // Other URIs are mapped to a file path with FileUtils.getPath and
                            // compressed from there.
                            String selectedImagePath = FileUtils.getPath(activity, contentURI);
                            imgFileEdit = new File(selectedImagePath);
                            new Compressor(activity).compressToBitmap(imgFileEdit);
                            imgFileEdit = new Compressor(activity).compressToFile(imgFileEdit);
                            arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEdit, "", true, "" + Utils.getImageWidthSize(imgFileEdit), Utils.getImageHeightSize(imgFileEdit) + "", editPostMainType, editPostMainPostId, "", imgFileEdit.getName()));
                            checkPostImageSelect3();

                        }
                    } catch (Exception e) {
                        Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
                // gallery function call
                if (requestCode == 2) {
                    flExperienceImage.setVisibility(View.VISIBLE);
                    Uri contentURI = data.getData();
                    try {
                        if (contentURI.toString().contains("com.google.android")) {
                            InputStream input = activity.getContentResolver().openInputStream(data.getData());

                            String DirectoryPath;
                            if (Build.VERSION.SDK_INT > 29) {
                                DirectoryPath = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                            } else {
                                DirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                            }
                            File Directory = new File(DirectoryPath);
                            if (!Directory.exists()) {
                                Directory.mkdirs();
                            }
                            Locale locale = Locale.getDefault();
                            String str = new SimpleDateFormat("yyyyMMddHHmmss", locale).format(new Date());
                            String fileExtention = str + ".png";
                            File f = new File(Directory, fileExtention);
                            OutputStream output = new FileOutputStream(f);

                            if (input != null) {
                                byte[] buffer = new byte[4 * 1024];
                                while (true) {
                                    int length = input.read(buffer);
                                    if (length == -1) {
                                        break;
                                    }
                                    output.write(buffer, 0, length);
                                }
                                // end of while

                                output.flush();
                                String filePath = f.getPath();

                                imgFile = new File(filePath);
                                if (imgFile.exists()) {
                                    new Compressor(activity).compressToBitmap(imgFile);
                                    imgFile = new Compressor(activity).compressToFile(imgFile);
                                    arrayListSelectImageNew.add(imgFile);
                                    getDropboxIMGSize(imgFile);
                                    checkPostImageSelect3Experience();
                                }

                            } // end of if

                        } else {
                            String selectedImagePath = FileUtils.getPath(activity, contentURI);
                            imgFile = new File(selectedImagePath);
                            new Compressor(activity).compressToBitmap(imgFile);
                            imgFile = new Compressor(activity).compressToFile(imgFile);
                            arrayListSelectImageNew.add(imgFile);
                            getDropboxIMGSize(imgFile);
                            checkPostImageSelect3Experience();
                        }
                    } catch (Exception e) {
                        Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                } else if (requestCode == 12465) {
                    str_selected_group_id = data.getStringExtra("str_selected_group_id");
                    str_selected_group_name = data.getStringExtra("str_selected_group_name");

                }

            }
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.OtherUserProfileRequestCode) {
            }
        }
        /*For Force Update*/
        if (requestCode == Constants.Update_App_Request_Code) {
            if (58 < Constants.CurrentLiveApiVersionCode) {
                OpenUpdateAppDialog();
            }
        }
    }

    /**
     * Builds a share chooser from every ACTION_SEND text/plain handler except the package
     * "com.facebook.katana". Each entry carries the same fixed text.
     */
    public void onShareClick(int position) {
        final List<Intent> targetedShareIntents = new ArrayList<Intent>();

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo info : resInfo) {
            Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
            targetedShare.setType("text/plain");
            String packagename = info.activityInfo.packageName;
            String pkgName = "com.facebook.katana";
            if (!packagename.equals(pkgName)) {
                targetedShare.putExtra(Intent.EXTRA_TEXT, "Text to share");
                targetedShare.setPackage(packagename);
                targetedShareIntents.add(targetedShare);
            }
        }
        // The first targeted intent becomes the chooser's main intent and the rest go into
        // EXTRA_INITIAL_INTENTS, so each handler is listed once. This needs at least one text
        // handler outside the excluded package, because remove(0) on an empty list throws.
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), activity.getString(R.string.share_via));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        startActivity(chooserIntent);
    }

    /*Reads the filter values from Preferences*/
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
        // A new MediaPlayer is created on every call.
        MediaPlayer mediaPlayer = MediaPlayer.create(activity, R.raw.alert_main);
        mediaPlayer.start();
    }

}
