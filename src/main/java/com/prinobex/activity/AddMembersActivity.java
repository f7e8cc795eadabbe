/*
 * Lets the user invite people to a group that is being created. The group fields arrive as intent
 * extras, a paged list of users comes from the vouch list API, and tapping invite sends everything
 * to CreateGroup as a multipart request. itemsList is the single list the VouchForMeAdapter
 * renders: GetVouchUserListApi replaces its content for page 1 or a new search, and
 * GetVouchUserLoadMoreListApi appends the page the scroll listener picks through page_load. Both
 * fetches send searchName, searchCity and searchState, so each search path updates them and resets
 * page_load to 1 before calling the API. When the group has a deeplink, the screen also offers
 * Facebook, clipboard and chooser sharing of an invitation text.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.item;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;
import com.prinobex.RetrofitModelClass.GetVouchUserListModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.adapter.VouchForMeAdapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.view.EndlessRecyclerViewScrollListener;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in fields that the listeners and Retrofit callbacks change on the main
 * thread, and GetIntent fills the group_* fields before any view reads them.
 */
public class AddMembersActivity extends BaseActivity {
    ImageView imgGpCat, imgUser;
    TextView tvInvite,tvNoDataFound;
    Activity activity;
    RecyclerView rvUaser;
    ArrayList<item> arrayPrivateUser = new ArrayList<>();
    /**
     * Group record passed as the serializable "groupDetails" extra. It is null when the caller
     * leaves it out, which keeps the share options hidden and skips the created-group prompt.
     */
    GetAllGroupsListModel.Datum groupDetails = null;
    /**
     * Created anew in GetVouchUserListApi on each successful first-page load with data, and null
     * until then, so the fetch callbacks check for null before notifying it.
     */
    VouchForMeAdapter adapter = null;

    /**
     * Built only after onCreate has started the first fetch, so it is still null when the initial
     * load checks it.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * The one list instance the adapter is given. First-page loads clear and refill it, load-more
     * appends to it, and the invite handler reads each item's subOpen flag from it to collect the
     * ticked users.
     */
    private List<GetVouchUserListModel.Datum> itemsList = new ArrayList<>();

    EditText editSearch;
    RelativeLayout rlemail;
    TextView txtAddress,tvGroupName;
    /**
     * Group fields copied from intent extras by GetIntent and sent on in addGroupApi. selected_id
     * holds the comma-joined ids of the ticked users, built by the invite handler.
     */
    String group_image_url = "", group_type = "", group_id = "", group_name = "", group_bio = "", group_city = "", group_state = "", group_zip = "", group_address = "", selected_id = "", group_visiblity = "";
    /**
     * Local image file named by the GROUP_IMAGE_URL extra. It stays null without one, and then no
     * preview is drawn and a null file part is passed.
     */
    File imgFile = null;
    /**
     * email is the checked invite address, while lat and lng come from intent extras and are only
     * forwarded to CreateGroup.
     */
    String email = "",lat = "",lng = "";
    /**
     * Page number sent to the vouch list API, starting at 1. The scroll listener sets it to page +
     * 1 before each load-more call.
     */
    int page_load = 1;

    String str_search_value = "";
    TextView tvLBLSearch;
    ImageView ivClose;
    /**
     * Total user count the server reports on a first-page load. Load-more runs only while this is
     * larger than the number of loaded items.
     */
    int total_user = 0;
    String searchName = "";
    /**
     * Search filters sent with every list request. The initial load, the clear icon and the search
     * dialog each reset or replace them.
     */
    String searchCity = "", searchState = "";
    EditText etEmails;
    TextView txtEmail;




    /**
     * Recreated on each Facebook share.
     */
    ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_add_members);
        activity = this;


        // Must run before the views below are filled, since they read group_name, the address
        // parts, group_type and imgFile.
        GetIntent();

        tvGroupName = findViewById(R.id.tvGroupName);
        txtAddress = findViewById(R.id.txtAddress);
        imgUser = findViewById(R.id.imgUser);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvInvite = findViewById(R.id.tvInvite);
        tvNoDataFound.setVisibility(View.GONE);

        imgGpCat = findViewById(R.id.imgGpCat);

        rvUaser = findViewById(R.id.rvUaser);
        rvUaser.setNestedScrollingEnabled(false);

        editSearch = findViewById(R.id.editSearch);
        tvLBLSearch = findViewById(R.id.tvLBLSearch);
        ivClose = findViewById(R.id.ivClose);

        etEmails = findViewById(R.id.etEmails);
        rlemail = findViewById(R.id.rlemail);
        txtEmail = findViewById(R.id.txtEmail);

        tvGroupName.setText(group_name);
        txtAddress.setText(Utils.getCityStateZip(group_city,group_state,group_zip));

        if (imgFile != null){
            try {
                // Decodes the chosen image through Compressor into a bitmap for the preview. On
                // IOException the stack trace is printed and the preview is left unset.
                Bitmap ImageBitmap = new Compressor(activity).compressToBitmap(imgFile);
                imgUser.setImageBitmap(ImageBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        imgGpCat.setImageResource(Utils.GetGroupTypeImage(activity,group_type));

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes through onBackPressed, which routes to HomeActivity instead of the
                // previous screen.
                onBackPressed();
            }
        });

        arrayPrivateUser.add(new item("Alex P.", "Costa Mesa, CA", false, false, true));
        arrayPrivateUser.add(new item("Robin K.", "Reno, NV", false));
        arrayPrivateUser.add(new item("Chris M.", "Orange, CA", false, true, false));
        arrayPrivateUser.add(new item("Dana W.", "Kansas City, MO", false));

        // A one-column grid, which lays items out like a vertical list. The same manager is handed
        // to the scroll listener below.
        final GridLayoutManager manager = new GridLayoutManager(activity, 1);
        rvUaser.setLayoutManager(manager);
        rvUaser.setItemAnimator(new DefaultItemAnimator());
        rvUaser.setHasFixedSize(true);


        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a fetch. The typed text becomes
                // searchName while searchCity and searchState keep their current values, and
                // returning true consumes the action even when the network check fails.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {

                        selected_id = "";
                        str_search_value = editSearch.getText().toString().trim();
                        searchName = str_search_value;
                        page_load = 1;
                        // resetState is called only when items are already loaded and the listener
                        // exists.
                        if (itemsList != null && itemsList.size() > 0)
                            if (scrollListener != null) {
                                scrollListener.resetState();
                            }
                        GetVouchUserListApi();
                    }
                    return true;
                }
                return false;
            }
        });

        // Initial load: every filter, the text box and the label are cleared and page 1 is
        // requested. scrollListener does not exist yet here, so its reset is skipped.
        if (Utils.isNetworkAvailable(activity, true, false)) {

            selected_id = "";
            str_search_value = "";
            editSearch.setText("");
            page_load = 1;
            searchName = "";
            searchCity = "";
            searchState = "";
            tvLBLSearch.setText("");
            if (itemsList != null && itemsList.size() > 0)
                if (scrollListener != null) {
                    scrollListener.resetState();
                }
            GetVouchUserListApi();
        }

        tvLBLSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenSearchDialog();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing acts only when the search label shows a filter. It wipes name, city,
                // state, the label and the text box, then reloads page 1.
                if (!Utils.isValidationEmptyWithNull(tvLBLSearch.getText().toString().trim())) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        str_search_value = "";
                        page_load = 1;
                        searchName = "";
                        searchCity = "";
                        searchState = "";
                        tvLBLSearch.setText("");
                        editSearch.setText("");
                        if (itemsList != null && itemsList.size() > 0)
                            if (scrollListener != null) {
                                scrollListener.resetState();
                            }
                        GetVouchUserListApi();
                    }
                }
            }
        });





        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks an optional email, gathers the ticked users, then decides whether there
                // is anything to send.
                if (Utils.isNetworkAvailable(activity, true, false)) {

                    // A typed email must be valid and must differ, ignoring case, from the
                    // signed-in user's stored EMAIL. Either failure shows an alert and stops here.
                    if(!etEmails.getText().toString().equals("")){
                        if(!Utils.isValidEmail(etEmails.getText().toString().trim())){
                            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_valid_email));
                            return;
                        }
                        else if (etEmails.getText().toString().trim().equalsIgnoreCase(Preferences.GetValues("EMAIL")) )
                        {
                            Utils.showAlert(activity, getString(R.string.app_name), etEmails.getText().toString().trim() + " is your own email id. You cannot invite yourself to a group.");
                            return;
                        }
                        else{
                            email = etEmails.getText().toString().trim();
                        }
                    }

                    // Rebuilds selected_id from every loaded item whose subOpen flag is set. For
                    // example, ticked users with ids 12 and 40 give "12,40," before
                    // Utils.RemoveLastComma. With no loaded items, selected_id keeps whatever it
                    // held before.
                    if (itemsList != null && itemsList.size() > 0) {
                        selected_id = "";
                        for (int i = 0; i < itemsList.size(); i++) {

                            if (itemsList.get(i).isSubOpen()) {
                                selected_id = selected_id + itemsList.get(i).getUserId() +",";
                            }
                        }
                        selected_id = Utils.RemoveLastComma(selected_id);
                        Logger.e("16/08 invited users id ----> ", selected_id);
                    }

                    email = etEmails.getText().toString().trim();
                    // With an email entered, the request is sent whether or not any users are
                    // ticked. Without one, at least one ticked user is required, or else the
                    // invite_msg alert is shown.
                    if( etEmails.getText().toString().trim() != null && !etEmails.getText().toString().trim().equalsIgnoreCase("") && etEmails.getText().toString().trim().length() != 0) {
                        if (selected_id != null && !selected_id.equalsIgnoreCase("") && selected_id.length() != 0) {
                            addGroupApi();
                        }else if( etEmails.getText().toString().trim() == null ||   etEmails.getText().toString().trim().equalsIgnoreCase("")   || etEmails.getText().toString().trim().length() == 0 ){
                            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.invite_msg));
                        }else {
                            addGroupApi();
                        }
                    }else {
                        if (selected_id != null && !selected_id.equalsIgnoreCase("") && selected_id.length() != 0) {
                            addGroupApi();
                        }else{
                            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.invite_msg));
                        }
                    }

                }
            }
        });


        findViewById(R.id.llMainList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the list background hides the keyboard. getCurrentFocus is checked first
                // because it returns null when no view has focus.
                if (getCurrentFocus() != null) {
                    Utils.hideKeyBoard(getCurrentFocus(), activity);
                }
            }
        });














        // A callback with page 1 sets page_load to 2. The next page is fetched only while
        // total_user is larger than the loaded count: 45 total with 20 loaded fetches, but 45
        // loaded stops.
        scrollListener = new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                page_load = page + 1;

                if (itemsList != null && itemsList.size() > 0) {
                    if (total_user > itemsList.size()) {
                        if (Utils.isNetworkAvailable(activity,true,false)) {
                            GetVouchUserLoadMoreListApi();
                        }
                    }
                }
            }
        };
        rvUaser.addOnScrollListener(scrollListener);


        // *************  Facebook , Copy Link And Other Options Start  *************  //
        findViewById(R.id.llOptionsMoreShare).setVisibility(View.GONE);

        if (groupDetails != null && !Utils.isValidationEmptyWithNull(groupDetails.getDeeplink())) {
            findViewById(R.id.llOptionsMoreShare).setVisibility(View.VISIBLE);
        }

        // *************  Facebook Share Start  *************  //
        findViewById(R.id.tvFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FaceBookShareWithoutImageandCaption(groupDetails);
            }
        });
        // *************  Facebook Share End  *************  //

        // *************  Copy Link Start  *************  //
        findViewById(R.id.tvCopyLinkToGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CopyLinkToGroup(groupDetails);
            }
        });
        // *************  Copy Link End  *************  //

        // *************  Other Options Start  *************  //
        findViewById(R.id.tvOtherOptions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOtherOptionsToSendGroupLink(groupDetails);
            }
        });
        // *************  Other Options End  *************  //

        // *************  Facebook , Copy Link And Other Options End  *************  //
        if (groupDetails != null && !Utils.isValidationEmptyWithNull(groupDetails.getName())) {

            // Shown only when groupDetails carries a name. Invite (yes) does nothing, so the user
            // stays here to pick invitees; Skip (no) leaves for HomeActivity the same way the back
            // action does.
            Utils.AlertYesNoWithCustomListenerDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.group_created_successfully), activity.getString(R.string.invite), activity.getString(R.string.skip));
            Utils.setAlertYesNoEventListener(new Utils.AlertYesNoEventListener() {
                @Override
                public void onYesClick() {

                }

                @Override
                public void onNoClick() {
                    Constants.Group_Select_Tab = 2;
                    startActivity(new Intent(activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("is_opne", "addGp"));
                    finish();
                }
            });
        }


    }

    // ******************* share group link code start ******************* //
    private void FaceBookShareWithoutImageandCaption(GetAllGroupsListModel.Datum groupData) {
        // The invitation text places the group name twice between fixed strings. Here the deeplink
        // goes in as the share's content URL and the text as its quote, rather than joining them.
        String shareText = activity.getString(R.string.you_re_invited_to_join_) + groupData.getName() + activity.getString(R.string.group_invited_description) + groupData.getName() + activity.getString(R.string.click_on_below_link);
        shareDialog = new ShareDialog(activity);
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(groupData.getDeeplink()))
                .setQuote(shareText)
                .build();
        shareDialog.show(linkContent);
    }

    private void CopyLinkToGroup(GetAllGroupsListModel.Datum groupData) {
        // Same invitation text as the Facebook share, but with the deeplink appended, so the
        // pasted text carries the link.
        String shareText = activity.getString(R.string.you_re_invited_to_join_) + groupData.getName() + activity.getString(R.string.group_invited_description) + groupData.getName() + activity.getString(R.string.click_on_below_link) + groupData.getDeeplink();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(shareText);
        Toast.makeText(activity, activity.getString(R.string.group_invitation_link_copied), Toast.LENGTH_SHORT).show();
    }

    private void openOtherOptionsToSendGroupLink(GetAllGroupsListModel.Datum groupData) {
        String shareText = activity.getString(R.string.you_re_invited_to_join_) + groupData.getName() + activity.getString(R.string.group_invited_description) + groupData.getName() + activity.getString(R.string.click_on_below_link) + groupData.getDeeplink();

        // The chooser's main intent is a message/rfc822 send, which mail apps handle; the
        // plain-text targets are added below as extra initial intents.
        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        emailIntent.setType("message/rfc822");

        PackageManager pm = activity.getPackageManager();
        // sendIntent only serves to ask which activities handle text/plain sends; it is never
        // started.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        Intent openInChooser = Intent.createChooser(emailIntent, activity.getString(R.string.bless));

        // Offer every plain-text share target except Facebook, which has its own button
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            if (!packageName.toLowerCase().contains("facebook")) {
                Intent intent = new Intent();
                // Each entry targets one exact activity by component and carries that app's label
                // and icon, so it appears as its own choice in the chooser.
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        // EXTRA_INITIAL_INTENTS places these entries ahead of the chooser's own results.
        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(openInChooser);
    }
    // ******************* share group link code end ******************* //

    private void ClearSelection() {
        // Clears subOpen on every loaded user and refreshes the adapter. The adapter is non-null
        // whenever itemsList holds items, because only GetVouchUserListApi fills an empty list and
        // it creates the adapter when it does.
        if (itemsList != null && itemsList.size() > 0) {
            for (int i = 0; i < itemsList.size(); i++) {
                GetVouchUserListModel.Datum temp = itemsList.get(i);
                temp.setSubOpen(false);
                itemsList.set(i, temp);
                adapter.notifyDataSetChanged();
            }
        }
    }


    // ******************* add group api code start ******************* //
    public void addGroupApi() {
        // The progress dialog is hidden at the start of both callbacks, including responses that
        // are not successful.
        ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService request = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        Logger.e("20/09 addGroupApi pass selected_id ----> ", "" + selected_id);
        Logger.e("20/09 addGroupApi pass email ----> ", "" + email);

        RequestBody filePart = null;

        // Without an image, the file part stays null and is passed that way.
        if (imgFile != null) {
            filePart = RequestBody.create(MediaType.parse("image/*"), imgFile);
        }

        // The text parts are built in the order CreateGroup takes them, and the local names do not
        // match the values. For example, emailValue carries group_name and latValues carries
        // email, so go by the value when editing. The "" + prefix turns a null field into the text
        // "null".
        RequestBody userIDValues = RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID"));

        RequestBody selected_idValue = RequestBody.create(MediaType.parse("text/plain"), selected_id);
        RequestBody emailValue = RequestBody.create(MediaType.parse("text/plain"), group_name);
        RequestBody fileValue = RequestBody.create(MediaType.parse("text/plain"), "" + group_type);
        RequestBody categoryValue = RequestBody.create(MediaType.parse("text/plain"), "" + group_bio);
        RequestBody cityValue = RequestBody.create(MediaType.parse("text/plain"), "" + group_city);
        RequestBody nameValue = RequestBody.create(MediaType.parse("text/plain"), "" + group_state);

        RequestBody stateValue = RequestBody.create(MediaType.parse("text/plain"), "" + group_zip);
        RequestBody groupname = RequestBody.create(MediaType.parse("text/plain"), "" + group_address);
        RequestBody latValues = RequestBody.create(MediaType.parse("text/plain"), "" + email);
        RequestBody lngValues = RequestBody.create(MediaType.parse("text/plain"), "" + lat);

        RequestBody deviceValues = RequestBody.create(MediaType.parse("text/plain"), "" + lng);
        RequestBody versionValues = RequestBody.create(MediaType.parse("text/plain"), "" + group_visiblity);
        RequestBody VersionName = RequestBody.create(MediaType.parse("text/plain"), "" + group_id);
        RequestBody DeviceOS = RequestBody.create(MediaType.parse("text/plain"), "1");


        // The arguments are positional, so their order must match the CreateGroup declaration in
        // GetDataService.
        Call<SignUpResponse> call = request.CreateGroup(userIDValues, selected_idValue, emailValue, filePart, fileValue, categoryValue, cityValue, nameValue, stateValue,
                groupname, latValues, lngValues, deviceValues, versionValues, VersionName, DeviceOS);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    // Response code -7 stores the server's Android version in
                    // Constants.CurrentLiveApiVersionCode and opens the update dialog. Code 7
                    // clears the stored user data and restarts at MainActivity in a cleared task.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        BaseActivity.OpenUpdateAppDialog(activity);
                        return;
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                        return;
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {


                        // On success, a sound plays only when the APP_SOUND_ON_OFF preference is
                        // "1"; then the server message is toasted and HomeActivity starts in a
                        // cleared task.
                        if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1"))
                            playSound();

                        Toast.makeText(activity, response.body().getResponseMsg(), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } else {
                        // Any other result shows the server message and keeps this screen open
                        // with its selections.
                        Utils.showAlert(activity, activity.getString(R.string.app_name), response.body().getResponseMsg());

                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // A network or parse failure only logs and closes the progress dialog; the user
                // sees no message.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }
    // ******************* add group api code end  ******************* //

    // ******************* get intent code start ******************* //
    private void GetIntent() {
        // Missing extras leave these fields null rather than the empty strings they started with.
        group_type = getIntent().getStringExtra(Constants.GROUP_TYPE);
        Logger.e("09/08 GetIntent group_type ----> ", "" + group_type);

        groupDetails = (GetAllGroupsListModel.Datum) getIntent().getSerializableExtra("groupDetails");
        group_image_url = getIntent().getStringExtra(Constants.GROUP_IMAGE_URL);
        Logger.e("09/08 GetIntent group_image_url ----> ", "" + group_image_url);

        // imgFile is created only for a non-empty path; whether the file exists is not checked
        // here.
        if (!Utils.isValidationEmptyWithNull(group_image_url)) {
            imgFile = new File(group_image_url);
            Logger.e("02/11 GetIntent imgFile ----> ", "" + imgFile);
        }

        group_id = getIntent().getStringExtra(Constants.GROUP_ID);

        group_name = getIntent().getStringExtra(Constants.GROUP_NAME);
        Logger.e("09/08 GetIntent group_name ----> ", "" + group_name);
        group_bio = getIntent().getStringExtra(Constants.GROUP_BIO);
        Logger.e("09/08 GetIntent group_bio ----> ", "" + group_bio);
        group_city = getIntent().getStringExtra(Constants.GROUP_CITY);
        Logger.e("09/08 GetIntent group_city ----> ", "" + group_city);
        group_state = getIntent().getStringExtra(Constants.GROUP_STATE);
        Logger.e("09/08 GetIntent group_state ----> ", "" + group_state);
        group_zip = getIntent().getStringExtra(Constants.GROUP_ZIP);
        Logger.e("09/08 GetIntent group_zip ----> ", "" + group_zip);
        group_address = getIntent().getStringExtra(Constants.GROUP_ADDRESS);
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        group_visiblity = getIntent().getStringExtra("group_visiblity");
    }
    // ******************* get intent code end ******************* //

    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen. It sets Constants.Group_Select_Tab to 2,
        // starts HomeActivity in a cleared task with is_opne set to addGp, and finishes.
        Constants.Group_Select_Tab = 2;

        startActivity(new Intent(activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("is_opne", "addGp"));
        finish();
    }


    // ******************* GetVouchUserList API Call start ******************* //
    public void GetVouchUserListApi() {

        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService request = RetrofitClientInstance.ApiClient_Vouch(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // The second argument is always an empty string; page_load and the three filters pick the
        // page and the search.
        Call<GetVouchUserListModel> call = request.GetVouchUserList(Preferences.GetValues("UserID"), "", "" + page_load, searchName, searchState, searchCity);
        call.enqueue(new Callback<GetVouchUserListModel>() {
            @Override
            public void onResponse(Call<GetVouchUserListModel> call, Response<GetVouchUserListModel> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {

                    // The list is emptied as soon as a successful HTTP response arrives, before
                    // the response code is checked, so a -7, 7 or error reply also leaves no users
                    // on screen.
                    itemsList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        BaseActivity.OpenUpdateAppDialog(activity);
                        return;
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                        return;
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        // total_user changes only when the server sends a non-empty count;
                        // otherwise the old value stays.
                        if (!Utils.isValidationEmptyWithNull(response.body().getTotal_user()))
                            total_user = Integer.parseInt(response.body().getTotal_user());

                        if (response.body().getData() != null && response.body().getData().size() > 0) {

                            rvUaser.setVisibility(View.VISIBLE);
                            // The text search box is hidden after any successful load, with or
                            // without results.
                            editSearch.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.GONE);

                            itemsList.addAll(response.body().getData());
                            // Every item's selection flag is cleared and is_vouch is set to "0",
                            // so ticks from an earlier load or search are dropped.
                            for (int i = 0; i < itemsList.size(); i++) {
                                GetVouchUserListModel.Datum temp = itemsList.get(i);
                                temp.setSubOpen(false);
                                temp.setIs_vouch("0");
                                itemsList.set(i, temp);
                            }

                            // A new adapter is bound on every first-page load with data, over the
                            // same itemsList instance.
                            adapter = new VouchForMeAdapter(activity, itemsList, "group");

                            rvUaser.setAdapter(adapter);
                        } else {
                            rvUaser.setVisibility(View.GONE);
                            editSearch.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }

                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }

                }
            }

            @Override
            public void onFailure(Call<GetVouchUserListModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    public void GetVouchUserLoadMoreListApi() {

        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService request = RetrofitClientInstance.ApiClient_Vouch(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // Same request as GetVouchUserListApi, but the scroll listener has already advanced
        // page_load.
        Call<GetVouchUserListModel> call = request.GetVouchUserList(Preferences.GetValues("UserID"), "", "" + page_load, searchName, searchState, searchCity);
        call.enqueue(new Callback<GetVouchUserListModel>() {
            @Override
            public void onResponse(Call<GetVouchUserListModel> call, Response<GetVouchUserListModel> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    // Unlike the first-page load, the existing items are kept when the response is
                    // -7, 7 or an error.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        BaseActivity.OpenUpdateAppDialog(activity);
                        return;
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                        return;
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        if (response.body().getData() != null && response.body().getData().size() > 0) {

                            // The new items have their flags reset in a separate list before they
                            // are appended, so ticks on users already loaded survive.
                            List<GetVouchUserListModel.Datum> temp_List = new ArrayList<>();

                            temp_List.addAll(response.body().getData());
                            for (int i = 0; i < temp_List.size(); i++) {
                                GetVouchUserListModel.Datum temp = temp_List.get(i);
                                temp.setSubOpen(false);
                                temp.setIs_vouch("0");
                                temp_List.set(i, temp);
                            }

                            itemsList.addAll(temp_List);
                            if (itemsList != null && itemsList.size() > 0) {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }

                }
            }

            @Override
            public void onFailure(Call<GetVouchUserListModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }
    // ******************* GetVouchUserList API Call End ******************* //



    public void playSound() {
        Utils.playSound(activity);
    }

    // ************ Check App background or forground code start ************ //
    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as in the foreground through the background flag inherited from
        // BaseActivity.
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBackgroundApp_01_03_2019 = true;
        // Both onStop and onDestroy mark the app as in the background and store the current time
        // in milliseconds, as a string, under Background_TimeStamp. When onDestroy follows onStop,
        // it overwrites the stamp with the later time.
        Preferences.SetValues("Background_TimeStamp", System.currentTimeMillis() + "");
    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", System.currentTimeMillis() + "");
    }
    // ************ Check App background or forground code end ************ //

    // ******************* Search dialog code start ******************* //
    private void OpenSearchDialog() {
        // The search dialog sits at the bottom of the screen on a transparent background, without
        // dimming the content behind it.
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);

        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search_user);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);


        final EditText etName = dialog.findViewById(R.id.etName);
        final EditText etCity = dialog.findViewById(R.id.etCity);
        final EditText etState = dialog.findViewById(R.id.etState);

        TextView tvYes = dialog.findViewById(R.id.tvSearch);
        TextView tvNo = dialog.findViewById(R.id.tvCancel);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one of name, city and state is required; otherwise an alert is shown
                // and the dialog stays open.
                if (Utils.isValidationEmptyWithNull(etName.getText().toString().trim()) && Utils.isValidationEmptyWithNull(etCity.getText().toString().trim()) && Utils.isValidationEmptyWithNull(etState.getText().toString().trim())) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_enter_name_city_state));
                } else {
                    dialog.dismiss();
                    String searchFullDetails = "";
                    searchName = etName.getText().toString().trim();
                    searchCity = etCity.getText().toString().trim();
                    searchState = etState.getText().toString().trim();
                    // The label joins the non-empty fields with ", ". For example, city Reno and
                    // state NV give "Reno, NV, ", which trim turns into "Reno, NV," before
                    // Utils.RemoveLastCommaWithSpace.
                    if (!Utils.isValidationEmptyWithNull(searchName)) {
                        searchFullDetails = searchName + ", ";
                    }


                    if (!Utils.isValidationEmptyWithNull(searchCity)) {
                        searchFullDetails = searchFullDetails + searchCity + ", ";
                    }
                    if (!Utils.isValidationEmptyWithNull(searchState)) {
                        searchFullDetails = searchFullDetails + searchState + ", ";
                    }

                    Logger.e("02/10 searchFullDetails -=====>", Utils.RemoveLastCommaWithSpace(searchFullDetails.trim()));
                    tvLBLSearch.setText(Utils.RemoveLastCommaWithSpace(searchFullDetails.trim()));

                    // The dialog's three filters replace the old ones and page 1 is reloaded with
                    // them.
                    str_search_value = editSearch.getText().toString().trim();
                    page_load = 1;

                    GetVouchUserListApi();
                }
            }
        });
        dialog.show();
    }
    // ******************* Search dialog code end ******************* //


}
