package com.prinobex.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.prinobex.Model.Archive;
import com.prinobex.Model.SelectPostImageTypeModel;
import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.MeetMyArchivesPostAdapter;
import com.prinobex.adapter.MyBlessPostAdapter;
import com.prinobex.adapter.MyMeetsPostAdapter;
import com.prinobex.adapter.MyNeedsPostAdapter;
import com.prinobex.adapter.NeedMyArchivesPostAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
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

/**
 * Hosts the user's need, meet and bless post lists and their two archive lists, and receives the
 * picked or captured images for new and edited posts. It registers itself as the click listener
 * for every list adapter it implements.
 */
public class PostFragment extends Fragment implements MyNeedsPostAdapter.subCatClick, MyMeetsPostAdapter.subCatClick, MyBlessPostAdapter.subCatClick,
        CategoryFilterAdapter.subCatClick, NeedMyArchivesPostAdapter.subCatClick
        , MeetMyArchivesPostAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    private MyNeedsPostAdapter myNeedsPostAdapter;
    private MyMeetsPostAdapter myMeetsPostAdapter;
    private MyBlessPostAdapter myBlessPostAdapter;

    private NeedMyArchivesPostAdapter needMyArchivesPostAdapter;
    private MeetMyArchivesPostAdapter meetMyArchivesPostAdapter;



    /**
     * Decide where a camera result goes: is_edit wins over is_edit_exp, and with both false the
     * image is treated as part of a new post.
     */
    boolean is_edit = false, is_edit_exp = false;
    private Activity activity;
    FrameLayout frmImageD,flExperienceImage;




    PopupWindow pw;
    PopupWindow pw_more_post;
    Boolean isOpenPopup;
    Boolean isOpenViewOriginalPostPopup;
    /**
     * Request codes share one onActivityResult with 2, 1001, 1004, 12465 and
     * Camera.REQUEST_TAKE_PHOTO, so any new code must differ from all of them.
     */
    public static int RESPONSE_CODE_EDIT_POST = 101;
    public static int From_To_Comment_page = 78;




    /**
     * Images for a new post, kept as bare files. Images for edited posts go to
     * arrayListSelectImage instead, with their post data attached.
     */
    ArrayList<File> arrayListSelectImageNew = new ArrayList<File>();
    /**
     * Copied into every SelectPostImageTypeModel built while editing, so they must be set to the
     * edited post before the picker or camera opens.
     */
    int editPostMainPosition;
    String editPostMainType, editPostMainPostId;


    private Camera camera;

    /**
     * True as soon as one entry reports getFile() as true. A null or empty list gives false.
     */
    private boolean checkImageSelected() {
        Boolean isSelected = false;
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            for (int i = 0; i < arrayListSelectImage.size(); i++) {
                if (arrayListSelectImage.get(i).getFile()) {
                    isSelected = true;
                    return isSelected;
                }
            }
        }
        return isSelected;
    }

    /**
     * A local file with a non-zero length takes precedence; otherwise the image loads from the
     * URL. Both paths show the same placeholder while loading.
     */
    private void OpenZoomImageViewDialog(File file, String str_image_url) {
        Logger.e("13/09 OpenZoomImageViewDialog file ----> ", "" + file);
        Logger.e("13/09 OpenZoomImageViewDialog url ----> ", "" + str_image_url);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");

        TouchImageView touchImageView = (TouchImageView) dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = (ImageView) dialog.findViewById(R.id.ivBack);
        if ((file != null) && file.length() != 0 && !file.equals("")) {
            Glide.with(activity)
                    .load(file)
                    .placeholder(R.drawable.spl)
                    .dontAnimate()
                    .into(touchImageView);
        } else {
            Glide.with(activity)
                    .load(str_image_url)
                    .placeholder(R.drawable.spl)
                    .dontAnimate()
                    .into(touchImageView);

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
    public void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch in this block needs RESULT_OK. The comment-page result is checked after the
        // block because it also handles RESULT_CANCELED.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
                Bitmap bitmap = camera.getCameraBitmap();
                if (bitmap != null) {
                    if (is_edit) {
                        frmImageD.setVisibility(View.VISIBLE);
                    }
                    if (is_edit_exp) {
                        flExperienceImage.setVisibility(View.VISIBLE);
                    }

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Quality 100 makes this the largest JPEG encoding. The Compressor passes
                    // below reduce it afterwards.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    String path = "";
                    // API 30 and up writes to the app-specific external files directory. Older
                    // releases write under the shared external storage root.
                    if (android.os.Build.VERSION.SDK_INT > 29) {
                        path = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    } else {
                        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    }
                    File wallpaperDirectory = new File(path);
                    // have the object build the directory structure, if needed.
                    if (!wallpaperDirectory.exists()) {
                        wallpaperDirectory.mkdirs();
                    }
                    // Names are unique only to the second. A second image saved within the same
                    // second gets the same name and replaces the first file.
                    String currentDateAndTime = new SimpleDateFormat("yyyyMMddHHmmss",
                            Locale.getDefault()).format(new Date());
                    File mediaFile = new File(wallpaperDirectory, currentDateAndTime + ".png");

                    FileOutputStream fo;
                    // A failed write is only printed, and processing goes on with whatever ended
                    // up in mediaFile.
                    try {
                        fo = new FileOutputStream(mediaFile);
                        fo.write(bytes.toByteArray());
                        fo.close();

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        new Compressor(activity)
                                .compressToBitmap(mediaFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    File frCaptureImage = null;

                    // frCaptureImage stays null if compression throws.
                    try {
                        frCaptureImage = new Compressor(activity)
                                .compressToFile(mediaFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Edit branches add a model that carries the edited post's position, type and
                    // id, plus width and height as strings. The new-post branch keeps only the
                    // file.
                    if (is_edit) {
                        imgFileEdit = frCaptureImage;
                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, frCaptureImage, "", true, "" + Utils.getImageWidthSize(imgFileEdit), "" + Utils.getImageHeightSize(imgFileEdit), editPostMainType, editPostMainPostId, "",imgFileEdit.getName()));
                        checkPostImageSelect3();
                    } else if (is_edit_exp) {
                        imgFileEditExperience = frCaptureImage;
                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, frCaptureImage, "", true, "" + Utils.getImageWidthSize(imgFileEditExperience), "" + Utils.getImageHeightSize(imgFileEditExperience), editPostMainType, editPostMainPostId, "",imgFileEditExperience.getName()));
                        checkPostImageSelect3();
                    } else {
                        flExperienceImage.setVisibility(View.VISIBLE);
                        imgFile = frCaptureImage;
                        arrayListSelectImageNew.add(frCaptureImage);
                        getDropboxIMGSize(imgFile);
                        checkPostImageSelect3Experience();
                    }

                } else {
                    Toast.makeText(activity, activity.getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == 2) {
                flExperienceImage.setVisibility(View.VISIBLE);
                Uri myFileuri = data.getData();
                try {
                    // URIs containing com.google.android are copied byte by byte through the
                    // content resolver into a local file. Any other URI is turned into a file path
                    // with FileUtils.getPath.
                    if (myFileuri.toString().contains("com.google.android")) {
                        InputStream in = activity.getContentResolver().openInputStream(data.getData());

                        String path = "";
                        if (android.os.Build.VERSION.SDK_INT > 29) {
                            path = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        } else {
                            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        }
                        File wallpaperDirectory = new File(path);
                        // have the object build the directory structure, if needed.
                        if (!wallpaperDirectory.exists()) {
                            wallpaperDirectory.mkdirs();
                        }
                        String currentDateAndTime = new SimpleDateFormat("yyyyMMddHHmmss",
                                Locale.getDefault()).format(new Date());
                        File mediaFile = new File(wallpaperDirectory, currentDateAndTime + ".png");
                        OutputStream output = new FileOutputStream(mediaFile);
                        if (in != null) {
                            byte[] buffer = new byte[4 * 1024]; // or other buffer size
                            int read;
                            // read returns -1 at end of stream, and only the bytes actually read
                            // are written. For example, a 10,000-byte image arrives as 4096, 4096
                            // and 1808 bytes.
                            while ((read = in.read(buffer)) != -1) {
                                output.write(buffer, 0, read);
                            }
                            output.flush();
                            imgFile = new File(mediaFile.getPath());
                            // The local copy is compressed and its size recorded only when the
                            // copy exists.
                            if (imgFile.exists()) {
                                new Compressor(activity)
                                        .compressToBitmap(imgFile);
                                imgFile = new Compressor(activity)
                                        .compressToFile(imgFile);
                                arrayListSelectImageNew.add(imgFile);
                                getDropboxIMGSize(imgFile);
                                checkPostImageSelect3Experience();
                            }
                        }
                    } else {
                        imgFile = new File(FileUtils.getPath(activity, data.getData()));
                        new Compressor(activity)
                                .compressToBitmap(imgFile);
                        imgFile = new Compressor(activity)
                                .compressToFile(imgFile);
                        arrayListSelectImageNew.add(imgFile);
                        getDropboxIMGSize(imgFile);
                        checkPostImageSelect3Experience();

                    }


                } catch (Exception ex) {
                    Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }


            } else if (requestCode == 1001) {
                Uri uri = data.getData();
                frmImageD.setVisibility(View.VISIBLE);
                try {
                    if (uri.toString().contains("com.google.android")) {
                        InputStream in = activity.getContentResolver().openInputStream(data.getData());
                        String path = "";
                        if (android.os.Build.VERSION.SDK_INT > 29) {
                            path = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        } else {
                            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        }
                        File wallpaperDirectory = new File(path);
                        // have the object build the directory structure, if needed.
                        if (!wallpaperDirectory.exists()) {
                            wallpaperDirectory.mkdirs();
                        }
                        String currentDateAndTime = new SimpleDateFormat("yyyyMMddHHmmss",
                                Locale.getDefault()).format(new Date());
                        File mediaFile = new File(wallpaperDirectory, currentDateAndTime + ".png");
                        OutputStream output = new FileOutputStream(mediaFile);
                        if (in != null) {
                            byte[] buffer = new byte[4 * 1024]; // or other buffer size
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                output.write(buffer, 0, read);
                            }
                            output.flush();
                            imgFileEdit = new File(mediaFile.getPath());
                            if (imgFileEdit.exists()) {
                                new Compressor(activity)
                                        .compressToBitmap(imgFileEdit);
                                imgFileEdit = new Compressor(activity)
                                        .compressToFile(imgFileEdit);
                                arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEdit, "", true, "" + Utils.getImageWidthSize(imgFileEdit), "" + Utils.getImageHeightSize(imgFileEdit), editPostMainType, editPostMainPostId, "",imgFileEdit.getName()));
                                checkPostImageSelect3();
                            }
                        }
                    } else {
                        imgFileEdit = new File(FileUtils.getPath(activity, data.getData()));
                        new Compressor(activity)
                                .compressToBitmap(imgFileEdit);
                        imgFileEdit = new Compressor(activity)
                                .compressToFile(imgFileEdit);
                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEdit, "", true, "" + Utils.getImageWidthSize(imgFileEdit), "" + Utils.getImageHeightSize(imgFileEdit), editPostMainType, editPostMainPostId, "",imgFileEdit.getName()));
                        checkPostImageSelect3();
                    }
                } catch (Exception ex) {
                    Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
            } else if (requestCode == 1004) {
                flExperienceImage.setVisibility(View.VISIBLE);
                Uri data1 = data.getData();
                try {
                    if (data1.toString().contains("com.google.android")) {
                        InputStream in = activity.getContentResolver().openInputStream(data.getData());

                        String path = "";
                        if (android.os.Build.VERSION.SDK_INT > 29) {
                            path = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        } else {
                            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        }
                        File wallpaperDirectory = new File(path);
                        // have the object build the directory structure, if needed.
                        if (!wallpaperDirectory.exists()) {
                            wallpaperDirectory.mkdirs();
                        }
                        String currentDateAndTime = new SimpleDateFormat("yyyyMMddHHmmss",
                                Locale.getDefault()).format(new Date());
                        File mediaFile = new File(wallpaperDirectory, currentDateAndTime + ".png");
                        OutputStream output = new FileOutputStream(mediaFile);
                        if (in != null) {
                            byte[] buffer = new byte[4 * 1024]; // or other buffer size
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                output.write(buffer, 0, read);
                            }
                            output.flush();
                            imgFileEditExperience = new File(mediaFile.getPath());
                            if (imgFileEditExperience.exists()) {
                                new Compressor(activity)
                                        .compressToBitmap(imgFileEditExperience);
                                imgFileEditExperience = new Compressor(activity)
                                        .compressToFile(imgFileEditExperience);
                                arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEditExperience, "", true, "" + Utils.getImageWidthSize(imgFileEditExperience), "" + Utils.getImageHeightSize(imgFileEditExperience), editPostMainType, editPostMainPostId, "",imgFileEditExperience.getName()));
                                checkPostImageSelect3();
                            }
                        }
                    } else {
                        imgFileEditExperience = new File(FileUtils.getPath(activity, data.getData()));
                        new Compressor(activity)
                                .compressToBitmap(imgFileEditExperience);
                        imgFileEditExperience = new Compressor(activity)
                                .compressToFile(imgFileEditExperience);
                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEditExperience, "", true, "" + Utils.getImageWidthSize(imgFileEditExperience), "" + Utils.getImageHeightSize(imgFileEditExperience), editPostMainType, editPostMainPostId, "",imgFileEditExperience.getName()));
                        checkPostImageSelect3();

                    }


                } catch (Exception ex) {
                    Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }


            } else if (requestCode == 12465) {
                // group picked for the post
                str_selected_group_id = data.getStringExtra("str_selected_group_id");
                str_selected_group_name = data.getStringExtra("str_selected_group_name");

            } else if (requestCode == RESPONSE_CODE_EDIT_POST) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    GetMyPostActivityDetailsApi(true);
                }
            }
        }

        // Updates the comment count of the item at clickposition in the list named by select_type.
        // Both must still match what was set before the comment page opened, or the index lookup
        // can fail.
        if (requestCode == From_To_Comment_page) {
            if (resultCode == Activity.RESULT_OK) {
                String total_comment = data.getStringExtra("total_comment");
                // The matches ignore case. A select_type outside the five known values changes no
                // list, but the popup handling below still runs.
                if (select_type.equalsIgnoreCase("need")) {
                    GetUserPostDetailsModel.Datum model_need = itemsListNeed.get(clickposition);
                    model_need.setTotalComment("" + total_comment);
                    itemsListNeed.set(clickposition, model_need);
                    myNeedsPostAdapter.notifyDataSetChanged();
                } else if (select_type.equalsIgnoreCase("meet")) {
                    GetUserPostDetailsModel.Datum model_meet = itemsListMeet.get(clickposition);
                    model_meet.setTotalComment("" + total_comment);
                    itemsListMeet.set(clickposition, model_meet);
                    myMeetsPostAdapter.notifyDataSetChanged();
                } else if (select_type.equalsIgnoreCase("bless")) {
                    GetUserPostDetailsModel.Datum model = itemsListBless.get(clickposition);
                    model.setTotalComment("" + total_comment);
                    itemsListBless.set(clickposition, model);
                    myBlessPostAdapter.notifyDataSetChanged();

                } else if (select_type.equalsIgnoreCase("Needarchive")) {
                    Archive archiveModel = itemsListNeedArchives.get(clickposition);
                    archiveModel.setTotalComment("" + total_comment);
                    itemsListNeedArchives.set(clickposition, archiveModel);
                    // The archive adapters are checked for null before use, because the archive
                    // lists can be updated before their adapter exists.
                    if (null != needMyArchivesPostAdapter) {
                        needMyArchivesPostAdapter.notifyDataSetChanged();
                    }
                } else if (select_type.equalsIgnoreCase("Meetarchive")) {
                    Archive archiveModel = itemsListMeetArchives.get(clickposition);
                    archiveModel.setTotalComment("" + total_comment);
                    itemsListMeetArchives.set(clickposition, archiveModel);
                    if (null != meetMyArchivesPostAdapter) {
                        meetMyArchivesPostAdapter.notifyDataSetChanged();
                    }
                }


                // popup if it was open before
                if (isOpenViewOriginalPostPopup) {
                    // In this branch both popups are checked independently, so each one that is
                    // showing is reopened.
                    if (isOpenPopup) {
                        if (null != pw) {
                            if (pw.isShowing()) {
                                isOpenPopup = false;
                                pw.dismiss();
                                pw = null;
                                showPopup(clickposition, select_type);
                            }
                        }

                        if (null != pw_more_post) {
                            if (pw_more_post.isShowing()) {
                                isOpenViewOriginalPostPopup = false;
                                isOpenPopup = false;
                                pw_more_post.dismiss();
                                pw_more_post = null;
                                showPopupOriginalPost(clickposition);
                            }
                        }
                    }

                } else {
                    // In this branch pw_more_post is examined only when pw is null.
                    if (isOpenPopup) {
                        if (null != pw) {
                            if (pw.isShowing()) {
                                isOpenPopup = false;
                                pw.dismiss();
                                pw = null;
                                showPopup(clickposition, select_type);
                            }
                        } else if (null != pw_more_post) {
                            if (pw_more_post.isShowing()) {
                                isOpenPopup = false;
                                pw_more_post.dismiss();
                                pw_more_post = null;
                                showPopupOriginalPost(clickposition);
                            }
                        }
                    }
                }


            } else if (resultCode == Activity.RESULT_CANCELED) {
                Logger.e("23/08 resultCode ----> ", "" + resultCode);
            }


        }
    }
    private File imgFile, imgFileEdit, imgFileEditExperience;

    List<GetUserPostDetailsModel.Datum> itemsListNeed, itemsListMeet, itemsListBless;
    List<Archive> itemsListNeedArchives, itemsListMeetArchives;

  /**
   * Index of the item whose comment page was opened. It is read back when that page returns.
   */
  public int clickposition;
    /**
     * One of "need", "meet", "bless", "Needarchive" or "Meetarchive", matched without regard to
     * case.
     */
    public String select_type;

    /**
     * Images for edited posts, each tagged with its post's position, type and id.
     * checkImageSelected scans this list.
     */
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage;
    /**
     * Filled from the extras of request 12465. They are null when the returning intent lacks those
     * extras.
     */
    String str_selected_group_id, str_selected_group_name;
}
