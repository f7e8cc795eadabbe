package com.prinobex.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.prinobex.Model.SelectPostImageTypeModel;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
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
import com.ipaulpro.afilechooser.utils.FileUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlessingFragment extends Fragment implements BlessingAdapter.ClickItem, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener {
    Activity activity;
    FrameLayout flExperienceImage;
    FrameLayout frmImageD;
    private ImageView imgCate;
    LinearLayout llPhoto;
    BlessingAdapter adapter;
    List<GetUserPostDetailsModel.Datum> itemList;
    boolean is_edit_exp;
    EditPostImageListAdapter addPostImageListAdapter;
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage;
    String str_select_category;
    Boolean isRemoveImage;

    @Override
    public void ClickSubCat(String selectedCategory, int pos) {
        // Keeps the chosen category for later use and swaps the category icon to match it at once.
        str_select_category = selectedCategory;
        imgCate.setImageResource(Utils.GetCategoryImage(activity, selectedCategory));
    }


    @Override
    public void onRemoveImage(int position) {
        if (arrayListSelectImage != null) {
            if (arrayListSelectImage.size() > 0) {
                // Images picked locally and not yet uploaded (getFile() true) are only dropped
                // from the list, with no server call and no confirmation dialog.
                if (arrayListSelectImage.get(position).getFile()) {
                    arrayListSelectImage.remove(position);
                    if (addPostImageListAdapter != null) {
                        addPostImageListAdapter.notifyDataSetChanged();
                    }
                } else {


                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        //Yes button clicked
                                        dialog.dismiss();

                                        // Connectivity is checked again here because it can change
                                        // while the dialog is open.
                                        if (Utils.isNetworkAvailable(activity, true, false)) {
                                            // is_edit_exp chooses the experience image endpoint
                                            // over the post image endpoint. Both then apply the
                                            // same update to the lists.
                                            if (is_edit_exp) {
                                                DeleteExperienceImageApi(arrayListSelectImage.get(position).getPostType()
                                                        , arrayListSelectImage.get(position).getPostID()
                                                        , arrayListSelectImage.get(position).getImgID()
                                                        , arrayListSelectImage.get(position).getFileNameWithExtension(), position);
                                            } else {
                                                DeletePostImageApi(arrayListSelectImage.get(position).getPostType()
                                                        , arrayListSelectImage.get(position).getPostID()
                                                        , arrayListSelectImage.get(position).getImgID()
                                                        , arrayListSelectImage.get(position).getFileNameWithExtension(), position);
                                            }
                                        }
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        //No button clicked
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(activity.getString(R.string.are_you_sure_want_to_remove_image)).setPositiveButton(activity.getString(R.string.yes), dialogClickListener)
                                .setNegativeButton(activity.getString(R.string.no), dialogClickListener).show();
                    }
                }
            }
        }
        // This runs at once, before any server deletion has finished. The API callbacks call it
        // again after a confirmed removal.
        checkPostImageSelect3();
    }


    /**
     * Deletes one already uploaded image of a regular post. The list entries are changed only once
     * the server confirms, so a failed or rejected call leaves both lists as they were.
     */
    public void DeletePostImageApi(final String type, final String post_id, final String imgID, final String filename, final int imagePosition) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.deletePostImage(post_id, imgID, filename);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, final Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                // A non-2xx HTTP response is handled only by hiding the progress dialog. No
                // message is shown.
                if (response.isSuccessful()) {
                    // A response code of -7 means the app must be updated. The server's Android
                    // version code is parsed as an int, so a non-numeric value throws
                    // NumberFormatException here.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());

                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        // The result string is compared ignoring case, so "true" and "TRUE" also
                        // count as success.
                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            ProfileActivity.isUpdateMarkAsBless = true;

                            frmImageD.setVisibility(View.VISIBLE);
                            llPhoto.setVisibility(View.VISIBLE);
                            // This must run before arrayListSelectImage.remove below, because the
                            // owning post's index is read from the entry that is about to be
                            // removed. The same imagePosition indexes both the picker list and the
                            // post's image list, so the two must stay in the same order.
                            itemList.get(arrayListSelectImage.get(imagePosition).getMainPostPosition()).getImgs().remove(imagePosition);

                            adapter.notifyDataSetChanged();

                            if (arrayListSelectImage != null) {
                                if (arrayListSelectImage.size() > 0) {
                                    arrayListSelectImage.remove(imagePosition);
                                }
                            }

                            if (addPostImageListAdapter != null) {
                                addPostImageListAdapter.notifyDataSetChanged();
                            }
                            checkPostImageSelect3();

                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else {
                            frmImageD.setVisibility(View.VISIBLE);
                            llPhoto.setVisibility(View.VISIBLE);
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            // On a network failure the progress dialog is only hidden and nothing is shown to the
            // user. The image stays in both lists.
            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    public void DeleteExperienceImageApi(final String type, final String post_id, final String imgID, final String filename, final int imagePosition) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.deleteExpImage(post_id, imgID, filename);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, final Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());

                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            // Only the experience path sets isRemoveImage.
                            isRemoveImage = true;
                            ProfileActivity.isUpdateMarkAsBless = true;

                            flExperienceImage.setVisibility(View.VISIBLE);
                            llPhoto.setVisibility(View.VISIBLE);
                            // Same ordering rule as for post images: read getMainPostPosition from
                            // the picker entry before removing it. imagePosition is also used as
                            // the index into getExp_imgs(), so that list must line up with the
                            // picker list.
                            itemList.get(arrayListSelectImage.get(imagePosition).getMainPostPosition()).getExp_imgs().remove(imagePosition);

                            adapter.notifyDataSetChanged();

                            if (arrayListSelectImage != null) {
                                if (arrayListSelectImage.size() > 0) {
                                    arrayListSelectImage.remove(imagePosition);
                                }
                            }

                            if (addPostImageListAdapter != null) {
                                addPostImageListAdapter.notifyDataSetChanged();
                            }
                            checkPostImageSelect3();

                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else {
                            flExperienceImage.setVisibility(View.VISIBLE);
                            llPhoto.setVisibility(View.VISIBLE);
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
     * Shares a post as plain text only. Unlike the image share, it does no network check first.
     */
    private void SharePostDetailsWithoutImage(int position, String post_type) {
        List<Intent> targetShareIntents = new ArrayList<>();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resInfos = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo resInfo : resInfos) {
            String packageName = resInfo.activityInfo.packageName;
            // Facebook is left out of the share targets
            if (!packageName.equals("com.facebook.katana")) {
                Intent intent = new Intent();
                intent.setType("text/plain");
                intent.setAction(Intent.ACTION_SEND);

                // The message is the title with each word capitalized ("grace at dinner" becomes
                // "Grace At Dinner"), a blank line, the experience text for type "exp" or the
                // description otherwise, then first name, last-name initial, " * ", city/state,
                // and the app's sign-off line.
                intent.putExtra(Intent.EXTRA_TEXT, post_type.equalsIgnoreCase("exp") ? WordUtils.capitalize(itemList.get(position).getTitle()) + "\n\n" + itemList.get(position).getExperience() + "\n\n" + itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()) + " * " + Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app) :
                        WordUtils.capitalize(itemList.get(position).getTitle()) + "\n\n" + itemList.get(position).getDescription() + "\n\n" + itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()) + " * " + Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app));
                intent.setPackage(packageName);
                targetShareIntents.add(intent);
            }
        }

        // The first target becomes the chooser's main intent and the rest are passed as extra
        // initial intents, so each app appears once with its own explicit package. This needs at
        // least one remaining target: remove(0) throws IndexOutOfBoundsException on an empty list,
        // and this method has no catch.
        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), activity.getString(R.string.bless));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
        startActivity(chooserIntent);
    }

    /**
     * Shares the image shown in timeline_photo together with the post text. Any exception,
     * including an empty target list, ends in the "try again" alert.
     */
    private void SharePostDetailsWithImage(int adapterPosition, ImageView timeline_photo, String type) {
        if (Utils.isNetworkAvailable(activity, true, false)) {
            Bitmap bitmap = Utils.getBitmapFromView(timeline_photo);
            try {
                // A fixed file name is used, so each share overwrites the image from the previous
                // share in the external cache.
                File file = new File(getActivity().getExternalCacheDir(), "image.png");

                FileOutputStream fOut = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
                file.setReadable(true, false);

                List<Intent> targetShareIntents = new ArrayList<>();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                List<ResolveInfo> resInfos = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
                for (ResolveInfo resInfo : resInfos) {
                    String packageName = resInfo.activityInfo.packageName;
                    // Facebook is left out of the share targets
                    if (!packageName.equals("com.facebook.katana")) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // Each target needs read permission on the content URI, or the receiving
                        // app cannot open the shared image.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("image/*");
                        // This differs from the text-only share: city and state are joined
                        // directly with ", " here and do not go through Utils.getCityState.
                        String post_msg = type.equalsIgnoreCase("exp") ? WordUtils.capitalize(itemList.get(adapterPosition).getTitle()) + "\n\n" + itemList.get(adapterPosition).getExperience() + "\n\n" + itemList.get(adapterPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(adapterPosition).getLname()) + " * " + itemList.get(adapterPosition).getCity() + ", " + itemList.get(adapterPosition).getState() + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app) :
                                WordUtils.capitalize(itemList.get(adapterPosition).getTitle()) + "\n\n" + itemList.get(adapterPosition).getDescription() + "\n\n" + itemList.get(adapterPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(adapterPosition).getLname()) + " * " + itemList.get(adapterPosition).getCity() + ", " + itemList.get(adapterPosition).getState() + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app);
                        // Logs the file URI only. The shared URI is the FileProvider one built
                        // below.
                        Logger.e("24/10 filefilefilefilefilefilefile------> ", "" + FileUtils.getUri(file));
                        // The authority must match the FileProvider declared for this package plus
                        // ".provider". If it doesn't match, getUriForFile throws and the catch
                        // block shows the retry alert.
                        Uri bmpUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
                        intent.putExtra(Intent.EXTRA_TEXT, post_msg);
                        intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        intent.setPackage(packageName);
                        targetShareIntents.add(intent);
                    }
                }

                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), activity.getString(R.string.bless));
                // The grant is also set on the chooser so that it reaches whichever target the
                // user picks.
                chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.places_try_again));
            }
        }
    }

}
