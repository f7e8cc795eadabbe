/*
 * Lets the user pick one or more private groups for a post and returns the choice to the screen
 * that opened it. Intent extras are read first: a comma-separated "group_id" string becomes the
 * list of ids to pre-check, and the post fields are kept for the edit calls. The group list is
 * then fetched once from the server. Each row's subOpen flag marks it as checked, and the Next,
 * Cancel and search handlers all work on that same shared itemsList. Next joins the checked ids
 * and names and finishes with RESULT_OK, while back finishes with RESULT_CANCELED.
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
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen's state lives in plain fields, filled first from the intent and then from the server
 * response, and read later by the click handlers and the two edit-post requests.
 */
public class PrivateGroupsListEditPostActivity extends BaseActivity {

    TextView tvCancel, txtNext, tvNoDataFound;
    RecyclerView rvPrivateMessage;
    EditText etSearch;
    ImageView ivClose;
    Activity activity;
    /**
     * Stays null until a non-empty group list arrives, so the search watcher checks for null
     * before it filters.
     */
    PrivateGroupslistAdapter privateGroupslistAdapter = null;
    /**
     * Rebuilt from scratch on each Next press as comma-joined group ids; the edit requests send
     * its latest value as a text part.
     */
    String str_selected_post_id = "";
    String str_selected_name = "";

    /**
     * The one list that the adapter, the Next handler and the Cancel handler share; an item's
     * getSubOpen() being true means the group is checked.
     */
    List<GetAllGroupsListModel.Datum> itemsList = new ArrayList<GetAllGroupsListModel.Datum>();
    /**
     * These post fields come straight from intent extras, and getStringExtra gives null for any
     * extra the caller did not set.
     */
    String type = "";
    String str_imgFile = "";
    String select_category = "";
    String title = "";
    String dscription = "";
    String str_post_id = "";
    String visibility = "";

    /**
     * Filled as decimal strings by getDropboxIMGSize and sent as the image size parts of
     * EditPostApi.
     */
    String img_width = "";
    String img_height = "";

    /**
     * Set only when the "imgFileEdit" extra is non-empty; otherwise it stays null.
     */
    File imgFile = null;

    String group_id = "";
    /**
     * Ids parsed from the "group_id" extra; after the list loads, rows whose id matches one of
     * these start out checked.
     */
    ArrayList<String> default_group_id_selected = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_private_groups_list_edit_post);
        activity = PrivateGroupsListEditPostActivity.this;

        // Runs before the list request starts, so default_group_id_selected is already filled when
        // the response arrives and is matched against the rows.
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

        // A GridLayoutManager with a span count of 1 lays the rows out as a single vertical
        // column.
        rvPrivateMessage.setLayoutManager(new GridLayoutManager(PrivateGroupsListEditPostActivity.this, 1));
        rvPrivateMessage.setItemAnimator(new DefaultItemAnimator());
        rvPrivateMessage.setHasFixedSize(true);

        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cleared first so that pressing Next again does not append to the previous
                // result.
                str_selected_post_id = "";
                str_selected_name = "";

                if (itemsList != null && itemsList.size() > 0) {
                    for (int i = 0; i < itemsList.size(); i++) {
                        // Example: rows A (id 3, checked), B (id 5, unchecked), C (id 9, checked)
                        // give "3,9," and "A, C, ", and the two Utils calls below are then applied
                        // to drop the trailing separators.
                        if (itemsList.get(i).getSubOpen()) {
                            str_selected_post_id = str_selected_post_id + itemsList.get(i).getGroup_id() + ",";
                            str_selected_name = str_selected_name + itemsList.get(i).getName() + ", ";
                        }
                    }
                }

                str_selected_post_id = Utils.RemoveLastComma(str_selected_post_id);
                str_selected_name = Utils.RemoveLastCommaWithSpace(str_selected_name);

                String[] Separate = str_selected_post_id.split(",");

                // When no row is checked the id string is empty, and this branch falls to the
                // alert asking for at least one group.
                if (str_selected_post_id != null && !str_selected_post_id.equalsIgnoreCase("") && str_selected_post_id.length() != 0) {
                    if (Separate.length > 0) {
                        Intent intent = new Intent();
                        // The caller reads the result through these two extra keys: the joined ids
                        // and the joined names, in the same row order.
                        intent.putExtra("str_selected_group_id", str_selected_post_id);
                        intent.putExtra("str_selected_group_name", str_selected_name);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_at_least_select_one_group));
                    }
                } else {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_at_least_select_one_group));
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (privateGroupslistAdapter != null) {
                    // Each edit re-filters the adapter with the full current text, so clearing the
                    // field filters with an empty string.
                    privateGroupslistAdapter.getFilter().filter(editable.toString());
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the text to "" fires afterTextChanged, which runs the adapter filter
                // with an empty query.
                etSearch.setText("");
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unchecks every row without leaving the screen. The size guard also covers the
                // adapter, because itemsList is filled only in the same branch that creates the
                // adapter.
                if (itemsList != null && itemsList.size() > 0) {

                    str_selected_post_id = "";
                    str_selected_name = "";

                    for (int i = 0; i < itemsList.size(); i++) {
                        GetAllGroupsListModel.Datum AllGroupList_Items = itemsList.get(i);
                        AllGroupList_Items.setSubOpen(false);
                        itemsList.set(i, AllGroupList_Items);
                    }
                    privateGroupslistAdapter.notifyDataSetChanged();
                }
            }
        });

        // The group list loads only when a network is available; otherwise the list stays empty
        // and Next shows the select-a-group alert.
        if (Utils.isNetworkAvailable(activity, true, false)) {

            str_selected_post_id = "";
            str_selected_name = "";

            if (privateGroupslistAdapter != null) {
                etSearch.setText("");
            }
            GetGroupPrivateListApi();
        }

    }

    private void GetIntentData() {
        // Extras missing from the launching intent leave these fields null, which the later
        // validation and the edit requests then receive.
        type = getIntent().getStringExtra("type");
        str_imgFile = getIntent().getStringExtra("imgFileEdit");

        select_category = getIntent().getStringExtra("select_category");
        title = getIntent().getStringExtra("title");
        dscription = getIntent().getStringExtra("dscription");
        str_post_id = getIntent().getStringExtra("str_post_id");
        visibility = getIntent().getStringExtra("visibility");

        group_id = getIntent().getStringExtra("group_id");

        // Example: "3,9" splits into ["3","9"], which replaces any earlier ids in
        // default_group_id_selected.
        if (!Utils.isValidationEmptyWithNull(group_id)) {

            String[] Separate = group_id.split(",");
            Logger.e("11/05 separated ----> ", "" + Separate.length);

            if (Separate.length > 0) {

                default_group_id_selected.clear();

                for (int i = 0; i < Separate.length; i++) {

                    default_group_id_selected.add(Separate[i]);
                }
            }
        }

        // A File object is built only for a non-empty path; nothing here checks whether the file
        // exists.
        if (!Utils.isValidationEmptyWithNull(str_imgFile)) {
            Logger.e("10/05 str_imgFile ----> ", str_imgFile);

            imgFile = new File(str_imgFile);
            Logger.e("10/05 imgFile ----> ", imgFile);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns no extras, so the caller can tell a cancel from a selection by the result code
        // alone; the slide-out animation is applied after finish().
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    public void playSound() {
        Utils.playSound(activity);
    }

    /**
     * With inJustDecodeBounds set, BitmapFactory reads only the image header and allocates no
     * pixels, filling outWidth and outHeight (-1 when decoding fails). Example: a 1080×720 file
     * leaves img_width "1080" and img_height "720".
     */
    private void getDropboxIMGSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File("" + file).getAbsolutePath(), options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        img_width = "" + imageWidth;
        img_height = "" + imageHeight;

        Logger.e("10/10 imageHeight ----> ", "" + imageHeight);
        Logger.e("10/10 imageWidth ----> ", "" + imageWidth);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void GetGroupPrivateListApi() {
        // The progress dialog is hidden again in both onResponse and onFailure.
        ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService apiService =
                RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        // Requests the private groups for the user id stored in Preferences, on a client built
        // with the stored token.
        Call<GetAllGroupsListModel> call = apiService.getPrivateGroup(Preferences.GetValues("UserID"));
        call.enqueue(new Callback<GetAllGroupsListModel>() {
            @Override
            public void onResponse(Call<GetAllGroupsListModel> call, Response<GetAllGroupsListModel> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        // For this response code the server's Android version string is parsed as
                        // an int into Constants before the update dialog opens.
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        // These flags clear the existing task, so MainActivity becomes the only
                        // screen after the stored user data is cleared.
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                rvPrivateMessage.setVisibility(View.VISIBLE);
                                tvNoDataFound.setVisibility(View.GONE);

                                // addAll appends to itemsList, and the request is made only once,
                                // from onCreate.
                                itemsList.addAll(response.body().getData());

                                // Every row is unchecked first so that only ids passed in by the
                                // caller end up checked.
                                for (int i = 0; i < itemsList.size(); i++) {
                                    GetAllGroupsListModel.Datum AllGroupList_Items = itemsList.get(i);
                                    AllGroupList_Items.setSubOpen(false);
                                    itemsList.set(i, AllGroupList_Items);
                                }

                                // Ids are compared without regard to case, and the inner loop
                                // stops at the first match. Example: with group_id "3,9", only the
                                // rows with ids 3 and 9 start checked.
                                for (int i = 0; i < itemsList.size(); i++) {

                                    if (default_group_id_selected != null && default_group_id_selected.size() > 0) {

                                        GetAllGroupsListModel.Datum AllGroupList_Items = itemsList.get(i);

                                        for (int j = 0; j < default_group_id_selected.size(); j++) {
                                            if (AllGroupList_Items.getGroup_id().equalsIgnoreCase(default_group_id_selected.get(j))) {
                                                AllGroupList_Items.setSubOpen(true);
                                                itemsList.set(i, AllGroupList_Items);
                                                break;
                                            }
                                        }
                                    } else {
                                        GetAllGroupsListModel.Datum AllGroupList_Items = itemsList.get(i);
                                        AllGroupList_Items.setSubOpen(false);
                                        itemsList.set(i, AllGroupList_Items);
                                    }
                                }

                                // The adapter gets the same list object that the Next and Cancel
                                // handlers read and modify.
                                privateGroupslistAdapter = new PrivateGroupslistAdapter(activity, itemsList);
                                rvPrivateMessage.setAdapter(privateGroupslistAdapter);
                            } else {
                                rvPrivateMessage.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // A non-"True" result shows the server's own message in an alert and
                            // leaves the list unchanged.
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAllGroupsListModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the app as backgrounded and stores the current epoch milliseconds as a string
        // under "Background_TimeStamp"; onStop repeats this.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    /**
     * Sends the post fields, the image file and its measured size, and the group ids from the last
     * Next press as a multipart edit request.
     */
    public void EditPostApi() {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService apiService =
                RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        // Any exception while reading the size is only printed, so the upload still goes ahead
        // with whatever width and height were last set, which are empty strings at first.
        try {
            getDropboxIMGSize(imgFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The parts are positional and must follow the order of GetDataService.EditPost. The sixth
        // part is the current time in milliseconds, the image is sent as multipart/form-data, and
        // the last three arguments are passed as null.
        Call<SignUpResponse> call = apiService.EditPost(RequestBody.create(MediaType.parse("text/plain"), str_post_id),
                RequestBody.create(MediaType.parse("text/plain"), title),
                RequestBody.create(MediaType.parse("text/plain"), dscription),
                RequestBody.create(MediaType.parse("text/plain"), type),
                RequestBody.create(MediaType.parse("text/plain"), select_category),
                RequestBody.create(MediaType.parse("text/plain"), "" + System.currentTimeMillis()),
                RequestBody.create(MediaType.parse("multipart/form-data"), imgFile),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), img_width),
                RequestBody.create(MediaType.parse("text/plain"), img_height),
                RequestBody.create(MediaType.parse("text/plain"), visibility),
                RequestBody.create(MediaType.parse("text/plain"), str_selected_post_id),
                null,
                null, null);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                            // On a "True" result this only sets ProfileActivity's static flag and
                            // rechecks the network; the screen stays open.
                            ProfileActivity.isUpdateMarkAsBless = true;
                            Utils.isNetworkAvailable(activity, true, false);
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

    public void EditPostWithoutImageApi() {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService apiService =
                RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        // Same request as EditPostApi but with no image, no width or height parts and no trailing
        // nulls, matching the EditPostWithOutImage signature.
        Call<SignUpResponse> call = apiService.EditPostWithOutImage(RequestBody.create(MediaType.parse("text/plain"), str_post_id),
                RequestBody.create(MediaType.parse("text/plain"), title),
                RequestBody.create(MediaType.parse("text/plain"), dscription),
                RequestBody.create(MediaType.parse("text/plain"), type),
                RequestBody.create(MediaType.parse("text/plain"), select_category),
                RequestBody.create(MediaType.parse("text/plain"), "" + System.currentTimeMillis()),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), visibility),
                RequestBody.create(MediaType.parse("text/plain"), str_selected_post_id));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            // Success here has the same effect as in EditPostApi: the
                            // ProfileActivity flag is set and the screen stays open.
                            ProfileActivity.isUpdateMarkAsBless = true;
                            Utils.isNetworkAvailable(activity, true, false);
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // Failure behaves as in the other calls: it logs, hides the dialog and shows
                // nothing to the user.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }
}
