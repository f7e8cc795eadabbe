package com.prinobex.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.OtherUserProfileVouchedForMeActivity;
import com.prinobex.activity.ProfileActivity;
import com.prinobex.adapter.AddPostImageListAdapter;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.NeedsAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.kcode.bottomlib.BottomDialognew;
import java.io.File;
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
 * This fragment handles item, sub-category, image-list and image-zoom callbacks from its adapters
 * for the needs list.
 */
public class NeedsFragment extends Fragment implements NeedsAdapter.ClickItem,CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    /**
     * This request code identifies the result of the vouch profile screen started in ClickVouchme.
     */
    public static int From_To_Vouches_page = 55;
    Activity activity;
    List<GetUserPostDetailsModel.Datum> itemList;
    LinearLayout llPhoto;
    ImageView ivCamera;
    TextView tvLblAddPhoto;
    ShareDialog shareDialog;
    /**
     * This records the row whose vouch profile was opened last.
     */
    public int clickposition;
    /**
     * This holds the selected photo files. Widths and heights below are kept at the same index as
     * the file they describe.
     */
    ArrayList<File> arrayListSelectImageNew;
    AddPostImageListAdapter addPostImageListAdapterNew;

    ArrayList<String> arrayListSelectImageWidth;
    ArrayList<String> arrayListSelectImageHeight;

    // At most three photos can be attached; the add-photo control is disabled once the limit is reached.
    private void checkPostImageSelect3Experience() {
        // A null or empty selection leaves the add-photo control enabled. Three or more files grey
        // it out and disable it.
        if (arrayListSelectImageNew != null && arrayListSelectImageNew.size() > 0) {
            if (arrayListSelectImageNew.size() >= 3) {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.ligh_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.ligh_gray));
                llPhoto.setEnabled(false);
            } else {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
                llPhoto.setEnabled(true);
            }
            if (addPostImageListAdapterNew != null) {
                addPostImageListAdapterNew.notifyDataSetChanged();
            }
        } else {

            ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
            tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
            llPhoto.setEnabled(true);
        }
        // The label shows the count out of three, for example "(2/3)" after two photos.
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImageNew.size() + "/3" + ")");
    }
    public void MarkAsBlessApi(int position, String ProductCat, String desc) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String postId = itemList.get(position).getPostId();
        String imgWidthCommaSeperated = "", imgHeightCommaSeperated = "";
        if (arrayListSelectImageWidth != null && arrayListSelectImageWidth.size() > 0) {
            Logger.e("22/10 arrayListSelectImageWidth size --------> ", "" + arrayListSelectImageWidth.size());
            Logger.e("22/10 arrayListSelectImageHeight size --------> ", "" + arrayListSelectImageHeight.size());
            String imgWidth = "";
            String imgHeight = "";
            // Widths and heights are read at the same index, so the height list must hold at least
            // as many entries as the width list. Widths "640" and "1080" build "640,1080," with a
            // trailing comma before the Utils call.
            for (int i = 0; i < arrayListSelectImageWidth.size(); i++) {
                imgWidth += arrayListSelectImageWidth.get(i) + ",";
                imgHeight += arrayListSelectImageHeight.get(i) + ",";
            }

            imgWidthCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(imgWidth);
            imgHeightCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(imgHeight);
            Logger.e("22/10 imgWidthCommaSeperated --------> ", imgWidthCommaSeperated);
            Logger.e("22/10 imgHeightCommaSeperated --------> ", imgHeightCommaSeperated);

        }
        // Each selected file becomes one multipart part, and all of them share the field name
        // "imgs[]". An empty selection gives an empty array, but the list itself must not be null.
        final MultipartBody.Part[] fileToUpload = new MultipartBody.Part[arrayListSelectImageNew.size()];
        for (int i = 0; i < arrayListSelectImageNew.size(); i++) {
            Logger.e("21/10 Selected Image Size ----> ", "" + arrayListSelectImageNew.size());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImageNew.get(i));
            fileToUpload[i] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImageNew.get(i).getName(), requestFile);
        }
        // The parts go in this order: user id, post id, description, client time in milliseconds,
        // a null part, two empty text parts, the files, then the comma-joined widths and heights.
        Call<SignUpResponse> call = apiService.MarkAsBlessWithImage(RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), postId),
                RequestBody.create(MediaType.parse("text/plain"), desc),
                RequestBody.create(MediaType.parse("text/plain"), "" + System.currentTimeMillis()),
                null,
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                fileToUpload,
                RequestBody.create(MediaType.parse("text/plain"), imgWidthCommaSeperated),
                RequestBody.create(MediaType.parse("text/plain"), imgHeightCommaSeperated)
        );
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                // The progress dialog is hidden before any other check. A non-2xx response then
                // shows nothing more, and a failure only logs.
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // A response code of -7 records the server's live Android version and opens
                    // the update dialog, but processing continues, so the result below is still
                    // shown. Integer.parseInt throws if the version is not numeric.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    }
                    // A response code of 7 clears the stored user data and restarts at
                    // MainActivity in a fresh task. The return skips the result handling, because
                    // this activity is finishing.
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        // NEW_TASK with CLEAR_TASK leaves MainActivity as the only activity in the
                        // task, so Back cannot return to this screen after logout.
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }
                    // Result is compared with "True" ignoring case. Any other value shows the
                    // server's message as an alert.
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        // This raises the static ProfileActivity flag after a successful mark.
                        ProfileActivity.isUpdateMarkAsBless = true;
                        // The feed pager's adapter is refreshed only when the network check passes
                        // and the pager exists.
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            if(FeedFragment.viewPager !=null){
                                FeedFragment.viewPager.getAdapter().notifyDataSetChanged();
                            }
                        }
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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
     * This is the same request and response handling as MarkAsBlessApi, without files or image
     * dimensions.
     */
    public void MarkAsBlessWithOutImageApi(int position, String ProductCat, String desc) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String postId = itemList.get(position).getPostId();
        Call<SignUpResponse> call = apiService.MarkAsBlessWithoutImage(RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), postId),
                RequestBody.create(MediaType.parse("text/plain"), desc),
                RequestBody.create(MediaType.parse("text/plain"), "" + System.currentTimeMillis())
        );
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
                            if(FeedFragment.viewPager !=null){
                                FeedFragment.viewPager.getAdapter().notifyDataSetChanged();
                            }
                        }
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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
    private void FaceBookShareWithoutImageandCaption(String caption) {
        // Without an image, a fixed link is shared, and the caption goes in as the quote.
        ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse("https://www.app-home.example")).setQuote(caption).build();
        shareDialog.show(linkContent);
    }

    private void FaceBookShareImageandCaption(String caption, String ImageUrl, ImageView image) {
        // The image URL becomes the shared link, and the caption goes in as the quote.
        ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(ImageUrl)).setQuote(caption).build();
        shareDialog.show(linkContent);
    }

    private void OpenWithOutTurnOffBottomDialog(final int finalPosition, final ImageView ivProductImage) {
        BottomDialognew dialognew = null;
        if (itemList.get(finalPosition).getIsSave().equalsIgnoreCase("1")) {
            // Both branches offer Share, Hide post and Report in that order. The indexes 0, 1 and
            // 2 match the branches in the listener below.
            dialognew = BottomDialognew.newInstance("", new String[]{
                    getString(R.string.share),
                    getString(R.string.hide_post),
                    getString(R.string.report_as),
            }, new int[]{R.drawable.ic_share, R.drawable.ic_hide_post, R.drawable.ic_report_as_inappropriate});

        } else {
            dialognew = BottomDialognew.newInstance("", new String[]{
                    getString(R.string.share),
                    getString(R.string.hide_post),
                    getString(R.string.report_as),
            }, new int[]{R.drawable.ic_share, R.drawable.ic_hide_post, R.drawable.ic_report_as_inappropriate});
        }
        dialognew.show(getChildFragmentManager(), "dialog");
        final BottomDialognew finalDialog = dialognew;
        dialognew.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int which) {
                finalDialog.dismiss();
                finalDialog.dismissAllowingStateLoss();
                if (which == 0) {
                    // The second sheet maps index 0 to Facebook and index 1 to the system share
                    // path.
                    final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.facebook), getString(R.string.others)}, new int[]{R.drawable.ic_fb, R.drawable.ic_others});
                    dialog.show(getChildFragmentManager(), "dialog");
                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int which) {
                            dialog.dismiss();
                            dialog.dismissAllowingStateLoss();
                            if (which == 0) {
                                // A new ShareDialog is stored in the field before either share
                                // helper runs, because both helpers show through that field.
                                shareDialog = new ShareDialog(activity);
                                // A post counts as having an image only when getImg is non-null
                                // and non-empty. The same test picks the image or text path for
                                // the "others" option.
                                if (itemList.get(finalPosition).getImg() != null && !itemList.get(finalPosition).getImg().equalsIgnoreCase("") && itemList.get(finalPosition).getImg().length() != 0) {
                                    // The caption joins these with blank lines: the capitalized
                                    // title, the description, the first name with the result of
                                    // GetFirstCharacterForString on the last name, a "*" before
                                    // the city and state, and the app footer string.
                                    String caption = (WordUtils.capitalize(itemList.get(finalPosition).getTitle())) + "\n\n" + itemList.get(finalPosition).getDescription() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + Utils.getCityState(itemList.get(finalPosition).getCity(), itemList.get(finalPosition).getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app);
                                    FaceBookShareImageandCaption(caption, itemList.get(finalPosition).getImg(), ivProductImage);
                                } else {
                                    String caption = (WordUtils.capitalize(itemList.get(finalPosition).getTitle())) + "\n\n" + itemList.get(finalPosition).getDescription() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + Utils.getCityState(itemList.get(finalPosition).getCity(), itemList.get(finalPosition).getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app);
                                    FaceBookShareWithoutImageandCaption(caption);
                                }
                            } else if (which == 1) {
                                if (itemList.get(finalPosition).getImg() != null && !itemList.get(finalPosition).getImg().equalsIgnoreCase("") && itemList.get(finalPosition).getImg().length() != 0) {
                                    SharePostDetailsWithImage(finalPosition, ivProductImage);
                                } else {
                                    SharePostDetailsWithoutImage(finalPosition);
                                }
                            }
                        }
                    });

                } else if (which == 1) {
                    // Hide the post
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        // Hiding is attempted only when the network check passes; otherwise
                        // nothing is sent.
                        HidePostApi(finalPosition);
                    }
                } else if (which == 2) {
                    // The report dialog sits at the bottom on a transparent background, and the
                    // dim behind it is cleared.
                    final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
                        wlmp.gravity = Gravity.BOTTOM;
                        wlmp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                        dialog.getWindow().setAttributes(wlmp);
                    }
                    // Android requires window features to be requested before the content view is
                    // set, so this call must stay above setContentView.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_send_inappropriate);
                    dialog.setTitle("");

                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

                    TextView tvSend = (TextView) dialog.findViewById(R.id.tvSend);
                    EditText etMessage = (EditText) dialog.findViewById(R.id.etMessage);

                    ImageView imgBack = (ImageView) dialog.findViewById(R.id.imgBack);
                    imgBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    tvSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String desc = etMessage.getText().toString().trim();
                            // An empty or whitespace-only message shows an alert and keeps the
                            // dialog open. The dialog closes and the report is sent only when the
                            // network check passes.
                            if (desc == null || desc.length() == 0 || desc.equalsIgnoreCase("")) {
                                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_share_your_concern));
                            } else {
                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                    dialog.dismiss();
                                    InappropriatePostApi(finalPosition, desc);
                                }
                            }
                        }
                    });
                    dialog.show();

                }
            }
        });


    }

    /**
     * This sends a like toggle for PostId using the stored user id and the client time in
     * milliseconds. ivLike and tvTotalLike are updated to match itemList.
     */
    public void CallLikeApi(final int position, String UserId, final String PostId, final ImageView ivLike, final TextView tvTotalLike) {
        GetDataService apiService = RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.AddLike(Preferences.GetValues("UserID"), PostId, "" + System.currentTimeMillis());
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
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
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        // The local like state changes only after the server confirms. If the post
                        // was liked, the count drops and IsLike becomes "0"; otherwise the count
                        // rises and IsLike becomes "1". For example, TotalLike "12" with IsLike
                        // "1" becomes "11" and "0". A non-numeric TotalLike makes parseInt throw.
                        if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
                            int TempLike = Integer.parseInt(itemList.get(position).getTotalLike());
                            TempLike = TempLike - 1;
                            ivLike.setImageResource(R.drawable.ic_like);
                            GetUserPostDetailsModel.Datum obj = itemList.get(position);
                            obj.setIsLike("0");
                            obj.setTotalLike("" + TempLike);
                            itemList.set(position, obj);

                        } else {
                            int TempLike = Integer.parseInt(itemList.get(position).getTotalLike());
                            TempLike = TempLike + 1;
                            ivLike.setImageResource(R.drawable.ic_fil_like);
                            GetUserPostDetailsModel.Datum obj = itemList.get(position);
                            obj.setIsLike("1");
                            obj.setTotalLike("" + TempLike);
                            itemList.set(position, obj);
                        }
                        tvTotalLike.setText("" + itemList.get(position).getTotalLike());
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
            }
        });
    }
    @Override
    public void ClickVouchme(int position) {
        // The position is kept so the row is known when the result returns.
        clickposition = position;
        Intent i = new Intent(activity, OtherUserProfileVouchedForMeActivity.class);
        // Only the city is capitalized word by word; the other extras are passed as stored.
        i.putExtra("user_id", itemList.get(position).getUserId()).putExtra("fname", itemList.get(position).getFname()).putExtra("lname", itemList.get(position).getLname()).putExtra("city", Utils.FirstCharacterCapitalEveryWords(itemList.get(position).getCity())).putExtra("state", itemList.get(position).getState()).putExtra("profile", itemList.get(position).getProfile()).putExtra("profile_thumb", itemList.get(position).getThumb()).putExtra("ambassador_badge", itemList.get(position).getAmbassador_badge());
        startActivityForResult(i, From_To_Vouches_page);
    }

}
