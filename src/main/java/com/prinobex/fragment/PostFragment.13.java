package com.prinobex.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.prinobex.Model.SelectPostImageTypeModel;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.PrivateGroupsListEditPostActivity;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the user's own need, meet and bless post lists and the image list shown while editing a
 * post. It receives callbacks from all of those adapters, and the edit image list is capped at
 * three images.
 */
public class PostFragment extends Fragment implements MyNeedsPostAdapter.subCatClick, MyMeetsPostAdapter.subCatClick,
        MyBlessPostAdapter.subCatClick, CategoryFilterAdapter.subCatClick, NeedMyArchivesPostAdapter.subCatClick,
        MeetMyArchivesPostAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener,
        ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {
    EditPostImageListAdapter addPostImageListAdapter;
    private Activity activity;
    private MyBlessPostAdapter myBlessPostAdapter;
    private MyMeetsPostAdapter myMeetsPostAdapter;
    private MyNeedsPostAdapter myNeedsPostAdapter;
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage;
    public String edit_post_visibilty;
    EditText etDescription;
    EditText etTitle;
    FrameLayout flExperienceImage;
    private File imgFileEdit;
    Boolean isRemoveImage;
    Boolean boolIsPrivateGroupsSelected;
    ImageView ivCamera;
    List<GetUserPostDetailsModel.Datum> itemsListBless;
    List<GetUserPostDetailsModel.Datum> itemsListMeet;
    List<GetUserPostDetailsModel.Datum> itemsListNeed;
    boolean is_edit_exp;
    LinearLayout llPhoto;
    String str_select_category;
    String str_selected_group_id;
    TextView tvLblAddPhoto;
    FrameLayout frmImageD;


    private void OpenPostPublicPrivateCustomDialog(String type, final int position, final ImageView ivPrivatePost_) {
        // A one-element array lets the anonymous listeners change the flag, since captured locals
        // must be effectively final. It starts as public.
        final Boolean[] is_private = {false};

        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);

        // The dialog sits at the bottom of the screen and the dim flag is cleared so the screen
        // behind is not darkened.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            android.view.WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_post_type);
        dialog.setTitle("Title...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        final LinearLayout llPublicPost = (LinearLayout) dialog.findViewById(R.id.llPublicPost);
        final LinearLayout llPrivatePost = (LinearLayout) dialog.findViewById(R.id.llPrivatePost);

        final TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        final TextView tvPost = (TextView) dialog.findViewById(R.id.tvPost);
        // The layout's button is relabelled because this dialog edits an existing post's
        // visibility.
        tvPost.setText("Done");

        final ImageView ivPublicSelect = (ImageView) dialog.findViewById(R.id.ivPublicSelect);
        final ImageView ivPrivateSelect = (ImageView) dialog.findViewById(R.id.ivPrivateSelect);

        llPublicPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_private[0] = false;

                ivPublicSelect.setImageResource(R.drawable.ic_sel_tick);
                ivPrivateSelect.setImageResource(R.drawable.ic_unsel_tick);
            }
        });

        llPrivatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_private[0] = true;

                ivPrivateSelect.setImageResource(R.drawable.ic_sel_tick);
                ivPublicSelect.setImageResource(R.drawable.ic_unsel_tick);

                // Choosing private submits immediately by clicking Done for the user. Choosing
                // public only moves the tick and waits for Done.
                tvPost.performClick();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (is_private[0]) {
                    dialog.dismiss();
                    ivPrivatePost_.setImageResource(R.drawable.ic_private_post);
                    edit_post_visibilty = "private";

                    // post_id stays empty when type is none of need, meet or bless.
                    String post_id = "";

                    if (type.equalsIgnoreCase("need")) {
                        post_id = itemsListNeed.get(position).getPostId();
                    } else if (type.equalsIgnoreCase("meet")) {
                        post_id = itemsListMeet.get(position).getPostId();
                    } else if (type.equalsIgnoreCase("bless")) {
                        post_id = itemsListBless.get(position).getPostId();
                    }

                    // This is set before the group picker opens, so it is already true when the
                    // result comes back.
                    boolIsPrivateGroupsSelected = true;

                    // The picker receives the edit image path as a string, or an empty string when
                    // no new image file exists. Both branches send the same extra keys and request
                    // code 12465, so keep them identical.
                    if (imgFileEdit != null) {

                        startActivityForResult(new Intent(activity, PrivateGroupsListEditPostActivity.class).
                                        putExtra("str_post_id", post_id).putExtra("type", type).
                                        putExtra("visibility", edit_post_visibilty).
                                        putExtra("group_id", str_selected_group_id).
                                        putExtra("imgFileEdit", imgFileEdit.toString()).
                                        putExtra("select_category", str_select_category)
                                        .putExtra("title", etTitle.getText().toString().trim()).
                                        putExtra("dscription", etDescription.getText().toString().trim()),
                                12465);

                    } else {

                        startActivityForResult(new Intent(activity, PrivateGroupsListEditPostActivity.class).
                                        putExtra("str_post_id", post_id).putExtra("type", type).
                                        putExtra("visibility", edit_post_visibilty).
                                        putExtra("group_id", str_selected_group_id).putExtra("imgFileEdit", "").
                                        putExtra("select_category", str_select_category).
                                        putExtra("title", etTitle.getText().toString().trim()).
                                        putExtra("dscription", etDescription.getText().toString().trim()),
                                12465);

                    }

                } else {
                    // Going public only updates the icon and the visibility field. No request is
                    // sent here.
                    dialog.dismiss();
                    ivPrivatePost_.setImageResource(R.drawable.ic_public_post_gray);
                    edit_post_visibilty = "public";
                }
            }
        });
        dialog.show();

    }


    //remove images
    @Override
    public void onRemoveImage(final int position) {

        // getFile() true marks an image picked on the device and not yet uploaded, so it is
        // dropped locally with no request. Other images are deleted on the server after a yes/no
        // confirmation.
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {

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
                                    dialog.dismiss();
                                    // is_edit_exp sends the delete to the experience image
                                    // endpoint instead of the post image endpoint.
                                    if (is_edit_exp) {
                                        DeleteExperienceImageApi(arrayListSelectImage.get(position).getPostType(),
                                                arrayListSelectImage.get(position).getPostID(),
                                                arrayListSelectImage.get(position).getImgID(),
                                                arrayListSelectImage.get(position).getFileNameWithExtension(), position);
                                    } else {
                                        DeletePostImageApi(arrayListSelectImage.get(position).getPostType(),
                                                arrayListSelectImage.get(position).getPostID(),
                                                arrayListSelectImage.get(position).getImgID(),
                                                arrayListSelectImage.get(position).getFileNameWithExtension(), position);
                                    }
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getString(R.string.are_you_sure_want_to_remove_image)).
                            setPositiveButton(activity.getString(R.string.yes), dialogClickListener).
                            setNegativeButton(activity.getString(R.string.no), dialogClickListener).show();
                }
            }

        }

        // This runs at once, before any server delete has answered. After a successful delete the
        // callbacks call it again so the count reflects the removal.
        checkPostImageSelect3();

    }

    //update the add photo button for the three image limit
    private void checkPostImageSelect3() {

        // At three or more images the add-photo row is greyed and disabled, and below three it is
        // re-enabled. For example, with 2 images the row stays enabled and the label ends "
        // (2/3)", while with 3 it is disabled and shows " (3/3)".
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {

            if (arrayListSelectImage.size() >= 3) {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.ligh_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.ligh_gray));
                llPhoto.setEnabled(false);
            } else {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
                llPhoto.setEnabled(true);
            }

            if (addPostImageListAdapter != null) {
                addPostImageListAdapter.notifyDataSetChanged();
            }

        } else {
            ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
            tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
            llPhoto.setEnabled(true);
        }

        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImage.size() + "/3)");

    }

    //remove experience image api
    public void DeleteExperienceImageApi(String post_type, String post_id, String img_id, String img_name, final int imge_position) {

        // The progress dialog is hidden in both onResponse and onFailure, so every outcome closes
        // it.
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService getDataService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = getDataService.deleteExpImage(post_id, img_id, img_name);

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(final Call<SignUpResponse> call, final Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                // A non-2xx response only hides the progress dialog. No alert is shown and the
                // lists stay as they were.
                if (response.isSuccessful()) {

                    // A -7 code opens the update dialog and needs getAndroidVersion() to be a
                    // plain integer string, or parseInt throws. A 7 code clears stored user data
                    // and restarts at MainActivity.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        // These flags drop the existing task, so back navigation cannot return
                        // here after the data is cleared.
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {

                        isRemoveImage = true;

                        // Setting this static flag tells ProfileActivity that post data changed.
                        ProfileActivity.isUpdateMarkAsBless = true;

                        // The image area and photo row are shown again on success and on a false
                        // result alike.
                        flExperienceImage.setVisibility(View.VISIBLE);
                        llPhoto.setVisibility(View.VISIBLE);

                        // The image's getMainPostPosition() indexes the post in itemsListBless,
                        // while imge_position indexes both that post's exp_imgs and
                        // arrayListSelectImage. The two image lists must therefore be in the same
                        // order. Both lookups read arrayListSelectImage before the removal below,
                        // which would shift the entries.
                        GetUserPostDetailsModel.Datum obj = itemsListBless.get(arrayListSelectImage.get(imge_position).getMainPostPosition());
                        obj.getExp_imgs().remove(imge_position);
                        itemsListBless.set(arrayListSelectImage.get(imge_position).getMainPostPosition(), obj);
                        myBlessPostAdapter.notifyDataSetChanged();

                        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
                            arrayListSelectImage.remove(imge_position);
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

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // On a network failure the progress dialog is hidden and the images are left
                // unchanged.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    //remove post img api
    public void DeletePostImageApi(String post_type, String post_id, String img_id, String img_name, final int imge_position) {

        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService getDataService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = getDataService.deletePostImage(post_id, img_id, img_name);

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(final Call<SignUpResponse> call, final Response<SignUpResponse> response) {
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
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {

                        // Set on every successful delete, whatever the post type.
                        ProfileActivity.isUpdateMarkAsBless = true;

                        frmImageD.setVisibility(View.VISIBLE);
                        llPhoto.setVisibility(View.VISIBLE);

                        // If post_type matches none of meet, need or bless, no post list is
                        // touched, but the image is still removed from the edit list below.
                        if (post_type.equalsIgnoreCase("meet")) {

                            // Same index rule as the experience delete. The main post position is
                            // read before arrayListSelectImage loses the entry, and imge_position
                            // must match the post's own image order.
                            GetUserPostDetailsModel.Datum obj = itemsListMeet.get(arrayListSelectImage.get(imge_position).getMainPostPosition());
                            obj.getImgs().remove(imge_position);
                            itemsListMeet.set(arrayListSelectImage.get(imge_position).getMainPostPosition(), obj);
                            myMeetsPostAdapter.notifyDataSetChanged();
                        } else if (post_type.equalsIgnoreCase("need")) {

                            GetUserPostDetailsModel.Datum obj = itemsListNeed.get(arrayListSelectImage.get(imge_position).getMainPostPosition());
                            obj.getImgs().remove(imge_position);
                            itemsListNeed.set(arrayListSelectImage.get(imge_position).getMainPostPosition(), obj);
                            myNeedsPostAdapter.notifyDataSetChanged();

                        } else if (post_type.equalsIgnoreCase("bless")) {

                            GetUserPostDetailsModel.Datum obj = itemsListBless.get(arrayListSelectImage.get(imge_position).getMainPostPosition());
                            obj.getImgs().remove(imge_position);
                            itemsListBless.set(arrayListSelectImage.get(imge_position).getMainPostPosition(), obj);
                            myBlessPostAdapter.notifyDataSetChanged();

                        }

                        // The size check guards remove() against an already emptied list.
                        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
                            arrayListSelectImage.remove(imge_position);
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

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }


    @Override
    public void onImageClickZoom(String imageStr) {

    }
}
