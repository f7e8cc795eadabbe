package com.prinobex.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Parcelable;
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
import com.prinobex.adapter.NeedsAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NeedsFragment extends Fragment implements NeedsAdapter.ClickItem, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {
    Activity activity;
    EditText etDescription;
    EditText etTitle;
    FrameLayout frmImageD;
    private File imgFileEdit;
    ImageView ivCamera;
    LinearLayout llPhoto;
    TextView tvLblAddPhoto;
    NeedsAdapter adapter;
    List<GetUserPostDetailsModel.Datum> itemList;
    String str_select_category;
    public String edit_post_visibilty;
    Boolean boolIsPrivateGroupsSelected;
    String str_selected_group_id;
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage;
    EditPostImageListAdapter addPostImageListAdapter;

    private void OpenPostPublicPrivateCustomDialog(String postIdNo, int i, ImageView ivPrivatePost) {
        // A one-element array lets the anonymous listeners change the choice, since captured
        // locals must be effectively final.
        Boolean[] is_private = {false};
        Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // Clearing the dim flag keeps the list behind this bottom sheet at full brightness.
            lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(lp);
        }
        // The window feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_post_type);
        dialog.setTitle("Title...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);
        LinearLayout llPublicPost = dialog.findViewById(R.id.llPublicPost);
        LinearLayout llPrivatePost = dialog.findViewById(R.id.llPrivatePost);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvPost = dialog.findViewById(R.id.tvPost);
        tvPost.setText("Done");
        ImageView ivPublicSelect = dialog.findViewById(R.id.ivPublicSelect);
        ImageView ivPrivateSelect = dialog.findViewById(R.id.ivPrivateSelect);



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
                // Picking private confirms at once through tvPost, so the group picker opens
                // without pressing Done. Picking public only moves the tick.
                tvPost.performClick();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Private dismisses the dialog, marks group selection and hands the current form
                // values to the group picker. The result comes back under request code 12465.
                if (is_private[0]) {
                    dialog.dismiss();
                    ivPrivatePost.setImageResource(R.drawable.ic_private_post);
                    edit_post_visibilty = "private";
                    String str_post_id = itemList.get(i).getPostId();
                    boolIsPrivateGroupsSelected=true;

                    // With no edited image file, an empty string is sent, so the picker always
                    // receives an "imgFileEdit" extra.
                    if(imgFileEdit!=null){
                        startActivityForResult(new Intent(activity, PrivateGroupsListEditPostActivity.class)
                                        .putExtra("str_post_id", str_post_id)
                                        .putExtra("type", postIdNo)
                                        .putExtra("visibility", edit_post_visibilty)
                                        .putExtra("group_id", str_selected_group_id)

                                        .putExtra("imgFileEdit", imgFileEdit.toString())
                                        .putExtra("select_category", str_select_category)
                                        .putExtra("title", etTitle.getText().toString().trim())
                                        .putExtra("dscription", etDescription.getText().toString().trim())
                                ,
                                12465);
                    }else{
                        startActivityForResult(new Intent(activity, PrivateGroupsListEditPostActivity.class)
                                        .putExtra("str_post_id", str_post_id)
                                        .putExtra("type", postIdNo)
                                        .putExtra("visibility", edit_post_visibilty)
                                        .putExtra("group_id", str_selected_group_id)

                                        .putExtra("imgFileEdit","")
                                        .putExtra("select_category", str_select_category)
                                        .putExtra("title", etTitle.getText().toString().trim())
                                        .putExtra("dscription", etDescription.getText().toString().trim())
                                ,
                                12465);
                    }

                } else {

                    // Public only updates the icon and the visibility field. No request is sent
                    // here.
                    dialog.dismiss();
                    ivPrivatePost.setImageResource(R.drawable.ic_public_post_gray);
                    edit_post_visibilty = "public";
                }
            }
        });
        dialog.show();
    }


    @Override
    public void onRemoveImage(int i) {
        // getFile() true marks a locally picked image, which is dropped from the list with no
        // request. Otherwise the image is already stored remotely and needs confirmation plus a
        // delete call.
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            if (arrayListSelectImage.get(i).getFile()) {
                arrayListSelectImage.remove(i);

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

                                    // Connectivity is checked again because it can change while
                                    // the dialog is open.
                                    if (Utils.isNetworkAvailable(activity, true, false)) {
                                        DeletePostImageApi(arrayListSelectImage.get(i).getPostType(), arrayListSelectImage.get(i).getPostID(), arrayListSelectImage.get(i).getImgID(), arrayListSelectImage.get(i).getFileNameWithExtension(), i);
                                    }
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };
                    new AlertDialog.Builder(activity)
                            .setMessage(activity.getString(R.string.are_you_sure_want_to_remove_image))
                            .setPositiveButton(activity.getString(R.string.yes), dialogClickListener)
                            .setNegativeButton(activity.getString(R.string.no), dialogClickListener).show();
                }
            }
        }
        // This runs straight after a local removal, or straight after the confirm dialog opens,
        // before the server answers. The server path calls it again once the deletion succeeds.
        checkPostImageSelect3();
    }

    /**
     * Returns true if at least one entry is a newly picked local file. Returns false for a null or
     * empty list.
     */
    private boolean checkImageSelected() {
        Boolean boolUpdateImg = false;
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            for (int i = 0; i < arrayListSelectImage.size(); i++) {
                if (arrayListSelectImage.get(i).getFile()) {
                    boolUpdateImg = true;
                    break;
                }
            }
        }
        return boolUpdateImg;
    }

    /**
     * At most three images per post. At three or more, the add-photo row is greyed out and
     * disabled; below three it is re-enabled.
     */
    private void checkPostImageSelect3() {
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            if (arrayListSelectImage.size() >= 3) {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.ligh_gray), PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.ligh_gray));
                llPhoto.setEnabled(false);
            } else {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
                llPhoto.setEnabled(true);
            }

            if (addPostImageListAdapter != null) {
                addPostImageListAdapter.notifyDataSetChanged();
            }
        } else {
            ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);
            tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
            llPhoto.setEnabled(true);
        }
        // The label shows the count against the limit, for example two images gives "Add Photo
        // (2/3)".
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImage.size() + "/3)");

    }


    /**
     * Only id, image_id and image_name reach the server. img_position must index both
     * arrayListSelectImage and the post's getImgs() list, because the same position is removed
     * from both on success.
     */
    public void DeletePostImageApi(String PostID, String id, String image_id, String image_name, int img_position) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class)
                .deletePostImage(id, image_id, image_name)
                .enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                        HomeActivity.hideProgressDialog();
                        if (response.isSuccessful()) {
                            // Response code 7 clears stored user data and relaunches MainActivity
                            // as the only task. The return skips every list update below.
                            if (response.body().getResponseCode() == 7) {
                                Utils.ClearUserOldData();
                                activity.startActivity(new Intent(activity, MainActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                activity.finish();
                                return;
                            }
                            if (response.body().getResult().equalsIgnoreCase("True")) {
                                // Sets the static flag on ProfileActivity after a confirmed
                                // deletion.
                                ProfileActivity.isUpdateMarkAsBless = true;
                                frmImageD.setVisibility(View.VISIBLE);
                                llPhoto.setVisibility(View.VISIBLE);

                                // on success update image list
                                GetUserPostDetailsModel.Datum itemModel = itemList.get(arrayListSelectImage.get(img_position).getMainPostPosition());
                                itemModel.getImgs().remove(img_position);
                                itemList.set(arrayListSelectImage.get(img_position).getMainPostPosition(), itemModel);
                                adapter.notifyDataSetChanged();


                                //remove images from updating post images array
                                if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
                                    arrayListSelectImage.remove(img_position);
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
                        // On failure only the progress dialog is hidden. Both image lists stay
                        // unchanged.
                        Logger.e("17/07 ====> ", "Unable to submit post to API.");
                        HomeActivity.hideProgressDialog();
                    }
                });
    }

    /**
     * Downloads the image at args[0], then opens a share chooser for the post at position in
     * itemList.
     */
    public class AsyncTaskLoadImage extends AsyncTask<String, String, Bitmap> {
        int position = 0;

        public AsyncTaskLoadImage(int itsll) {
            this.position = itsll;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog opened here is hidden in onPostExecute.
            HomeActivity.ShowProgressDialog(activity, activity.getString(R.string.please_wait));
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            Bitmap bitmap = null;
            try {
                // The decoded bitmap is null if the download fails or the data is not an image, so
                // onPostExecute can receive null.
                bitmap = BitmapFactory.decodeStream((InputStream) new URL(args[0]).getContent());
            } catch (IOException e) {
                Logger.e("17/08 ", e.getMessage());
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            HomeActivity.hideProgressDialog();
            Logger.e("14/09 bitmap ----> ", image + "");
            List<android.content.Intent> targetedShareIntentsNew = new ArrayList<android.content.Intent>();
            android.content.Intent share = new android.content.Intent(android.content.Intent.ACTION_SEND);
            share.setType("image/*");
            // Lists every activity that accepts an image send. Each one gets its own intent pinned
            // with setPackage.
            List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);
            for (ResolveInfo info : resInfo) {
                String packageName = info.activityInfo.packageName;
                // every share target except the Facebook app gets its own intent
                if (!packageName.equals("com.facebook.katana")) {
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    String title = itemList.get(position).getTitle();
                    // Capitalizes each word of the title, for example "need a ride" becomes "Need
                    // A Ride".
                    title = WordUtils.capitalize(title);
                    String description = itemList.get(position).getDescription();
                    // Shared text is title, description, first name with the last-name value from
                    // GetFirstCharacterForString, city and state, and the app footer, with blank
                    // lines between parts.
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, title + "\n\n" + description + "\n\n" + itemList.get(position).getFname() + " " + Utils
                            .GetFirstCharacterForString(itemList.get(position).getLname()) + " * " + Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app));
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, Utils.getLocalBitmapUri(image, activity));
                    intent.setPackage(packageName);
                    targetedShareIntentsNew.add(intent);
                }
            }
            // The first targeted intent becomes the chooser's base and the rest are added as
            // initial intents, so every target is listed. At least one target must remain after
            // the exclusion above.
            android.content.Intent intent = Intent.createChooser(targetedShareIntentsNew.remove(0), activity.getString(R.string.bless));
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntentsNew.toArray(new Parcelable[]{}));
            startActivity(intent);
        }
    }

    private void loadNextDataFromApi(int mPageIndex) {
    }

    @Override
    public void onImageClickZoom(String bitmap) {
    }
}
