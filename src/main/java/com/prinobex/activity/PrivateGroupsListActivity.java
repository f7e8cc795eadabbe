/*
 * Lets the user pick one or more of their private groups and then submits a post whose content
 * came in through the launching Intent. onCreate reads the post payload from the Intent extras and
 * wires up the list, search and button handlers. It then fetches the user's private groups into
 * itemsList, and the adapter receives that same list. Selection lives in each item's subOpen flag,
 * which the adapter, the Cancel handler and the Next handler all read or write. Next joins the
 * selected group ids and sends either a multipart post with images or a plain one, depending on
 * whether an image list was passed in. Each server reply is handled the same way: code -7 opens
 * the update dialog, code 7 returns to MainActivity, and otherwise the Result field decides
 * success.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.adapter.PrivateGroupslistAdapter;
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
 * Every server call here shows the inherited progress dialog first and hides it in both onResponse
 * and onFailure, so a request never leaves the dialog up.
 */
public class PrivateGroupsListActivity extends BaseActivity {

    Activity activity;
    RecyclerView rvPrivateMessage;
    TextView tvNoDataFound;
    /**
     * Stays null until the group list first loads with data, so the search and Cancel paths must
     * not assume it exists before then.
     */
    PrivateGroupslistAdapter privateGroupslistAdapter = null;
    TextView txtNext;
    /**
     * Built on each Next tap as the comma-joined group ids of the selected items, and sent to the
     * server as the list of groups to post to.
     */
    String str_selected_post_id = "";
    String str_selected_name = "";
    /**
     * This same list instance is handed to the adapter, so flag changes made here and in the
     * adapter are seen by both.
     */
    List<GetAllGroupsListModel.Datum> itemsList = new ArrayList<>();
    EditText etSearch;
    ImageView ivClose;
    TextView tvCancel;

    //Post Submit intent
    String type = "";
    /**
     * Post fields copied from the Intent by GetIntentData; a missing extra leaves the field null
     * because getStringExtra returns null for absent keys.
     */
    String str_imgFile = "";
    String select_category = "";
    String title = "";
    String dscription = "";
    /**
     * Filled in as text by getDropboxIMGSize from the bounds of imgFile.
     */
    String img_width = "";
    String img_height = "";
    /**
     * Only set when the "imgFile" extra passes the Utils empty-or-null check; otherwise it stays
     * null.
     */
    File imgFile = null;

    /**
     * Parallel lists: entry i of the width and height lists describes image i. The images
     * themselves are uploaded as multipart parts.
     */
    ArrayList<File> arrayListSelectImage = new ArrayList<>();
    ArrayList<String> arrayListSelectImageWidth = new ArrayList<>();
    ArrayList<String> arrayListSelectImageHeight = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives this screen its entry animation; onBackPressed uses the matching exit pair.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_private_groups_list);

        activity = PrivateGroupsListActivity.this;

        // Must run before any submit path, because both create calls read the fields it fills.
        GetIntentData();

        rvPrivateMessage = findViewById(R.id.rvPrivateMessage);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);

        tvNoDataFound.setVisibility(View.GONE);
        etSearch = findViewById(R.id.etSearch);
        ivClose = findViewById(R.id.ivClose);
        tvCancel = findViewById(R.id.tvCancel);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txtNext = findViewById(R.id.txtNext);

        // A GridLayoutManager with a span count of 1 lays the groups out as a single column.
        rvPrivateMessage.setLayoutManager(new GridLayoutManager(this, 1));
        rvPrivateMessage.setItemAnimator(new DefaultItemAnimator());
        rvPrivateMessage.setHasFixedSize(true);

        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection strings are cleared on each tap and rebuilt from the current
                // flags, so nothing carries over from an earlier tap.
                str_selected_post_id = "";
                str_selected_name = "";

                if (itemsList != null && itemsList.size() > 0) {
                    for (int i = 0; i < itemsList.size(); i++) {
                        // An item counts as selected when its subOpen flag is true. For example,
                        // selected groups with ids 4 and 9 named A and B give "4,9," and "A, B, "
                        // before Utils trims the trailing separator.
                        if (itemsList.get(i).getSubOpen()) {
                            str_selected_post_id += itemsList.get(i).getGroup_id() + ",";
                            str_selected_name += itemsList.get(i).getName() + ", ";
                        }
                    }
                }

                str_selected_post_id = Utils.RemoveLastComma(str_selected_post_id);
                str_selected_name = Utils.RemoveLastCommaWithSpace(str_selected_name);

                String[] separated_id = str_selected_post_id.split(",");

                // With no group selected the id string is empty, so an alert is shown and nothing
                // is sent.
                if (str_selected_post_id == null || str_selected_post_id.equalsIgnoreCase("") || str_selected_post_id.length() == 0) {

                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_at_least_select_one_group));
                    return;
                } else if (separated_id.length > 0) {

                } else {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_at_least_select_one_group));
                    return;
                }

                if (Utils.isNetworkAvailable(activity, true, false)) {

                    // If images came in through the Intent, the multipart upload is used;
                    // otherwise, including when the extra was absent and the list is null, the
                    // text-only call is used.
                    if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            CreatePostApi();
                        }
                    } else {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            CreatePostWithoutImageApi();
                        }
                    }
                }
            }
        });

        //etSearch Event
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering goes through the adapter's Filter; text typed before the groups have
                // loaded is ignored.
                if (privateGroupslistAdapter != null) {
                    privateGroupslistAdapter.getFilter().filter(editable.toString());
                }
            }
        });

        //ivClose Event
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged with "", which passes an empty query
                // to the adapter's filter.
                etSearch.setText("");
            }
        });

        //tvCancel Event
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every selection flag and refreshes the adapter. When the list is empty
                // this handler does nothing, so it never reaches the adapter while the adapter is
                // still null.
                if (itemsList != null && itemsList.size() > 0) {
                    str_selected_post_id = "";
                    str_selected_name = "";
                    for (int i = 0; i < itemsList.size(); i++) {
                        GetAllGroupsListModel.Datum item = itemsList.get(i);
                        item.setSubOpen(false);
                        itemsList.set(i, item);
                    }
                    privateGroupslistAdapter.notifyDataSetChanged();
                }
            }
        });

        // The group list is requested only once here, and only when the network check passes;
        // without a network the list stays empty and no adapter is created.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            str_selected_post_id = "";
            str_selected_name = "";
            if (privateGroupslistAdapter != null) {
                etSearch.setText("");
            }
            GetGroupPrivateListApi();
        }
    }

    /**
     * Reads the post payload sent by the previous screen. Each string extra becomes null when its
     * key is absent.
     */
    private void GetIntentData() {
        type = getIntent().getStringExtra("type");
        str_imgFile = getIntent().getStringExtra("imgFile");
        select_category = getIntent().getStringExtra("select_category");
        title = getIntent().getStringExtra("title");
        dscription = getIntent().getStringExtra("dscription");

        // These are unchecked casts of Serializable extras, so a missing key leaves the list null;
        // every later use checks for null or size first.
        arrayListSelectImage = (ArrayList<File>) getIntent().getSerializableExtra("arrayListSelectImage");
        arrayListSelectImageWidth = (ArrayList<String>) getIntent().getSerializableExtra("arrayListSelectImageWidth");
        arrayListSelectImageHeight = (ArrayList<String>) getIntent().getSerializableExtra("arrayListSelectImageHeight");

        // The three size checks only log the counts of the incoming image lists.
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            Logger.e("22/10 arrayListSelectImage ------> ", "" + arrayListSelectImage.size());
        } else {
            Logger.e("22/10 arrayListSelectImage null Size 0------> ", "00000000");
        }

        if (arrayListSelectImageWidth != null && arrayListSelectImageWidth.size() > 0) {
            Logger.e("22/10 arrayListSelectImageWidth ------> ", "" + arrayListSelectImageWidth.size());
        } else {
            Logger.e("22/10 arrayListSelectImageWidth null Size 0------> ", "00000000");
        }

        if (arrayListSelectImageHeight != null && arrayListSelectImageHeight.size() > 0) {
            Logger.e("22/10 arrayListSelectImageHeight ------> ", "" + arrayListSelectImageHeight.size());
        } else {
            Logger.e("22/10 arrayListSelectImageHeight null Size 0------> ", "00000000");
        }

        // Builds a File only when the path string is non-empty, so getDropboxIMGSize may run with
        // imgFile still null.
        if (!Utils.isValidationEmptyWithNull(str_imgFile)) {
            Logger.e("10/05 str_imgFile ----> ", str_imgFile);
            imgFile = new File(str_imgFile);
            Logger.e("10/05 imgFile ----> ", "" + imgFile);
        }
    }

    ////back pressed click listener
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Gives the reverse slide animation when leaving, matching the enter animation in
        // onCreate.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    //API call createPost
    public void CreatePostApi() {
        // Only reached from Next when arrayListSelectImage is non-empty, so at least one image
        // part is always built.
        ShowProgressDialog(activity, getString(R.string.Loading));

        // Builds the service with the stored TOKEN value. Each call builds a fresh service through
        // ApiClient_Post.
        GetDataService api = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        try {
            // Any exception from measuring imgFile is printed and the upload still goes ahead.
            getDropboxIMGSize();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Joins the per-image sizes. For example, widths ["1080","720"] become "1080,720," and
        // Utils then trims the trailing comma. The height list must hold at least as many entries
        // as the width list, since it is read at the same index.
        String imgWidthCommaSeperated = "", imgHeightCommaSeperated = "";
        if (arrayListSelectImageWidth != null && arrayListSelectImageWidth.size() > 0) {
            for (int i = 0; i < arrayListSelectImageWidth.size(); i++) {
                imgWidthCommaSeperated += arrayListSelectImageWidth.get(i) + ",";
                imgHeightCommaSeperated += arrayListSelectImageHeight.get(i) + ",";
            }

            imgWidthCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(imgWidthCommaSeperated);
            imgHeightCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(imgHeightCommaSeperated);

            Logger.e("23/10 imgWidthCommaSeperated --------> ", imgWidthCommaSeperated);
            Logger.e("23/10 imgHeightCommaSeperated --------> ", imgHeightCommaSeperated);
        }

        int surveyImagesSize = arrayListSelectImage.size();
        MultipartBody.Part[] surveyImagesParts = new MultipartBody.Part[surveyImagesSize];
        for (int index = 0; index < arrayListSelectImage.size(); index++) {
            Logger.e("23/10 Selected Image Size ----> ", "" + arrayListSelectImage.size());
            RequestBody surveyBody = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImage.get(index));
            surveyImagesParts[index] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImage.get(index).getName(), surveyBody);
        }

        Logger.e("23/10 Selected surveyImagesParts Size ----> ", "" + surveyImagesSize);

        // Arguments are positional and must match the order of GetDataService.CreatePost. They
        // include the user id, the post text, the current time in milliseconds, the literal
        // "private", the selected group ids, the image parts and the joined sizes.
        Call<SignUpResponse> signUpCall = api.CreatePost(RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), title),
                RequestBody.create(MediaType.parse("text/plain"), dscription),
                RequestBody.create(MediaType.parse("text/plain"), type),
                RequestBody.create(MediaType.parse("text/plain"), select_category),
                RequestBody.create(MediaType.parse("text/plain"), System.currentTimeMillis() + ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                null,
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), "private"),
                RequestBody.create(MediaType.parse("text/plain"), str_selected_post_id),
                surveyImagesParts,
                RequestBody.create(MediaType.parse("text/plain"), imgWidthCommaSeperated),
                RequestBody.create(MediaType.parse("text/plain"), imgHeightCommaSeperated),
                RequestBody.create(MediaType.parse("text/plain"), "")
        );

        // Retrofit delivers onResponse and onFailure on Android's main thread, which is why the
        // callbacks can touch views and start activities directly.
        signUpCall.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    // Code -7 stores the server's Android version as an int, so a non-numeric
                    // value would throw here. It then opens the update dialog.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        BaseActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        // Code 7 clears the stored user data and restarts at MainActivity.
                        // NEW_TASK with CLEAR_TASK empties the existing task, so no screen is left
                        // to return to.
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        // Only a Result of "True", in any letter case, counts as success; any
                        // other value shows the server's message in an alert.
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                            // The success sound plays only when the APP_SOUND_ON_OFF preference is
                            // exactly "1".
                            if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                                playSound();
                            }

                            // Going to HomeActivity with CLEAR_TASK drops this screen and the
                            // composer from the back stack.
                            startActivity(new Intent(activity, HomeActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // A transport failure only logs and dismisses the dialog, leaving the user on this
                // screen with their selection intact.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    public void playSound() {
        Utils.playSound(activity);
    }

    /**
     * Same request flow as CreatePostApi, but it sends no image parts, sizes or image-related
     * fields.
     */
    public void CreatePostWithoutImageApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService api = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        // Eleven positional parts must match CreatePostWithoutImage in GetDataService, with the
        // "private" marker and the group ids in the ninth and tenth places.
        Call<SignUpResponse> signUpCall = api.CreatePostWithoutImage(
                RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), title),
                RequestBody.create(MediaType.parse("text/plain"), dscription),
                RequestBody.create(MediaType.parse("text/plain"), type),
                RequestBody.create(MediaType.parse("text/plain"), select_category),
                RequestBody.create(MediaType.parse("text/plain"), System.currentTimeMillis() + ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), "private"),
                RequestBody.create(MediaType.parse("text/plain"), str_selected_post_id),
                RequestBody.create(MediaType.parse("text/plain"), "")
        );

        signUpCall.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        BaseActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                            if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                                playSound();
                            }
                            startActivity(new Intent(activity, HomeActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    /**
     * Reads only the pixel dimensions of imgFile, without loading the image itself.
     */
    private void getDropboxIMGSize() {
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only the out fields and allocates no
        // bitmap.
        bmpFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(String.valueOf(imgFile)).getAbsolutePath(), bmpFactoryOptions);

        // If the file cannot be decoded, BitmapFactory leaves these fields at -1, so "-1" is
        // stored.
        int imageHeight = bmpFactoryOptions.outHeight;
        int imageWidth = bmpFactoryOptions.outWidth;

        img_width = imageWidth + "";
        img_height = imageHeight + "";

        Logger.e("10/10 imageHeight ----> ", imageHeight + "");
        Logger.e("10/10 imageWidth ----> ", imageWidth + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads the groups the current user can post to. onCreate is its only caller here, so
     * itemsList starts empty when the result arrives.
     */
    public void GetGroupPrivateListApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));

        // Uses the group client builder rather than the post one, again with the stored TOKEN.
        GetDataService api = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        api.getPrivateGroup(Preferences.GetValues("UserID")).enqueue(new Callback<GetAllGroupsListModel>() {
            @Override
            public void onResponse(Call<GetAllGroupsListModel> call, Response<GetAllGroupsListModel> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    // Handles codes -7 and 7 as the post calls do; note that the update check
                    // parses the version string as an int.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        BaseActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        // As in the two post calls, code 7 here clears the stored user data
                        // before returning to MainActivity.
                        Utils.ClearUserOldData();

                        startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                        finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            // A null or empty data list hides the list view and shows the no-data
                            // text instead.
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                rvPrivateMessage.setVisibility(View.VISIBLE);
                                tvNoDataFound.setVisibility(View.GONE);
                                // Appends the server's groups to itemsList, the list the adapter
                                // and the button handlers share.
                                itemsList.addAll(response.body().getData());

                                // Starts every group unselected, whatever flag value the server
                                // data carried.
                                for (int i = 0; i < itemsList.size(); i++) {
                                    GetAllGroupsListModel.Datum item = itemsList.get(i);
                                    item.setSubOpen(false);
                                    itemsList.set(i, item);
                                }

                                // The adapter is created only here, after data arrives. This is
                                // when search filtering and Cancel begin to work.
                                privateGroupslistAdapter = new PrivateGroupslistAdapter(activity, itemsList);
                                rvPrivateMessage.setAdapter(privateGroupslistAdapter);
                            } else {
                                rvPrivateMessage.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A Result other than "True" shows the server's message and leaves the
                            // list hidden or empty.
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAllGroupsListModel> call, Throwable t) {
                // A failed list request leaves no adapter, so search and Next can find no
                // selection.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the app as backgrounded through the inherited flag and stores the current time in
        // milliseconds under Background_TimeStamp.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", System.currentTimeMillis() + "");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Does the same as onDestroy; onStop usually runs first, so the timestamp records when the
        // screen left the foreground.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", System.currentTimeMillis() + "");
    }
}
