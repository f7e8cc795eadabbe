/*
 * Lists, pages and edits a group's resources through the group API client, sending the token
 * stored under "TOKEN" with each call. The adapter reads resourceList directly; GetResourceListApi
 * fills it, and each successful add, rename or delete calls LoadFirstPage so the list is built
 * again from page 1. The scroll listener and the list callback share page_load and isLastPage: the
 * listener asks for more only while isLastPage is false, and the callback sets it once a page
 * brings nothing. Every answer is tested in the same order: ResponseCode -7, then 7, then Result.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetGroupResourcesListApiResponseModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.RealPathUtil;
import com.prinobex.common.Utils;
import com.prinobex.view.EndlessRecyclerViewScrollListener;

import java.io.ByteArrayOutputStream;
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
 * A group's shared resources: links and files. Started with the extras "groupId", "groupName"
 * and "is_admin" from the group chat, the group info menus and the "resource_add" notification.
 *
 * Every member sees the list (getResource, one page at a time) and opens a resource by tapping
 * it. Only a group admin (is_admin "1") adds a link or a file (addResource, which also notifies
 * the members), renames (updateResourceName) or deletes (deleteResource) one; after each change
 * the list is loaded again from its first page.
 *
 * The resource type sent with addResource is "link" for a link, and "image", "video" or "doc"
 * for a file, chosen from the file's MIME type.
 */
public class AddResourcesToGroupFromAdminActivity extends BaseActivity {

    /**
     * Request code for the file picker; onActivityResult acts only on results that carry it.
     */
    private static final int PICK_RESOURCE_FILE = 2201;

    Activity activity;
    RecyclerView rvResources;
    TextView tvNoDataFound, tvGroupName;
    Button btnAddResource;
    ResourcesAdapter resourcesAdapter;
    /**
     * The adapter reads this list directly, so every change to it must be followed by
     * notifyDataSetChanged, as the callbacks do.
     */
    List<GetGroupResourcesListApiResponseModel.Datum> resourceList = new ArrayList<>();
    EndlessRecyclerViewScrollListener scrollListener;

    /**
     * The defaults are replaced in onCreate by the intent extras, which may be null; onCreate
     * checks groupId and groupName through Utils.isValidationEmptyWithNull, and is_admin is read
     * only through isAdmin().
     */
    String groupId = "", groupName = "", is_admin = "";
    /**
     * Page sent with getResource, starting at 1. Paging stops once a page comes back empty.
     */
    int page_load = 1;
    /**
     * Set to true once a page comes back empty or as not found; the scroll listener then stops
     * asking for pages, and only LoadFirstPage clears it.
     */
    boolean isLastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry animation is set here, and onBackPressed sets the matching exit one.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_add_resources_to_group);
        activity = this;

        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        is_admin = getIntent().getStringExtra("is_admin");

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvGroupName = findViewById(R.id.tvGroupName);
        // When the Utils empty check rejects the name, the title keeps the layout's text;
        // otherwise each word of the name is given a capital first letter.
        if (!Utils.isValidationEmptyWithNull(groupName)) {
            tvGroupName.setText(Utils.FirstCharacterCapitalEveryWords(groupName));
        }
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);

        btnAddResource = findViewById(R.id.btnAddResource);
        // The add button is the only way into the add flow, so hiding it keeps adding to admins.
        btnAddResource.setVisibility(isAdmin() ? View.VISIBLE : View.GONE);
        btnAddResource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenAddResourceChoiceDialog();
            }
        });

        rvResources = findViewById(R.id.rvResources);
        // A one-column grid lays the rows out as a vertical list; the scroll listener is given
        // this same layout manager.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        rvResources.setLayoutManager(layoutManager);
        rvResources.setItemAnimator(new DefaultItemAnimator());
        resourcesAdapter = new ResourcesAdapter();
        rvResources.setAdapter(resourcesAdapter);
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The listener counts from 1 for the second page, as the other paged lists do.
                if (!isLastPage && resourceList.size() > 0) {
                    // The size check above keeps an empty first page from triggering another
                    // request; with one page loaded and page 1 reported by the listener, page_load
                    // becomes 2.
                    page_load = page + 1;
                    // When the network check fails, the request is skipped without touching the
                    // list or isLastPage.
                    if (Utils.isNetworkAvailable(activity, false, false)) {
                        GetResourceListApi(false);
                    }
                }
            }
        };
        rvResources.addOnScrollListener(scrollListener);

        // Without a group id nothing can be loaded, so the screen shows an alert and finishes
        // instead of calling the API.
        if (Utils.isValidationEmptyWithNull(groupId)) {
            Utils.showAlertWithFinish(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again), true);
        } else if (Utils.isNetworkAvailable(activity, true, false)) {
            LoadFirstPage();
        }
    }

    private boolean isAdmin() {
        // Only the text "1" grants the admin controls; any other value, or one the Utils empty
        // check rejects, hides them.
        return !Utils.isValidationEmptyWithNull(is_admin) && is_admin.equalsIgnoreCase("1");
    }

    private void LoadFirstPage() {
        // The three resets go together: page_load returns to 1, paging is reopened, and the
        // listener's own page count is cleared, so after a reload the next scroll again asks for
        // page 2 rather than continuing from the old count.
        page_load = 1;
        isLastPage = false;
        scrollListener.resetState();
        GetResourceListApi(true);
    }

    /**
     * The first page replaces the list; later pages are appended. No search text is sent.
     */
    public void GetResourceListApi(final boolean isFirstPage) {

        // Only the first page shows the progress dialog; later pages load without it, though both
        // callbacks still call hideProgressDialog.
        if (isFirstPage)
            ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // The page number goes as a string, and null is sent for the search text.
        Call<GetGroupResourcesListApiResponseModel> call = service.getResourceApi(groupId, "" + page_load, null);
        call.enqueue(new Callback<GetGroupResourcesListApiResponseModel>() {
            @Override
            public void onResponse(Call<GetGroupResourcesListApiResponseModel> call, Response<GetGroupResourcesListApiResponseModel> response) {
                hideProgressDialog();
                // An answer with an HTTP error status skips every branch below, so only the
                // progress dialog is hidden.
                if (response.isSuccessful()) {
                    // -7 is tested before Result: the version from app_update is parsed into
                    // Constants.CurrentLiveApiVersionCode, OpenUpdateAppDialog is called, and the
                    // list is left as it was.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        // For 7, Utils.ClearUserOldData runs and MainActivity starts in a new
                        // task; NEW_TASK together with CLEAR_TASK removes the existing task's
                        // screens, and finish() closes this one at once.
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        if (isFirstPage) {
                            // Clearing only now, after a successful first page, keeps the old rows
                            // on screen while a reload is in flight and when it fails.
                            resourceList.clear();
                        }
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            resourceList.addAll(response.body().getData());
                        } else {
                            // An empty or missing data array marks the end; the items already
                            // loaded stay.
                            isLastPage = true;
                        }
                        Logger.e("group resources size ----> ", "" + resourceList.size());
                        resourcesAdapter.notifyDataSetChanged();
                        // The view switch runs after every page, so an empty first page shows the
                        // no-data text in place of the list.
                        ShowListOrEmpty();
                    } else {
                        // A page past the end may come back as not found; only the first page
                        // reports it.
                        isLastPage = true;
                        if (isFirstPage) {
                            resourceList.clear();
                            resourcesAdapter.notifyDataSetChanged();
                            ShowListOrEmpty();
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetGroupResourcesListApiResponseModel> call, Throwable t) {
                // A network failure only hides the progress dialog; the list and isLastPage stay
                // as they were, while page_load keeps the value set for the request.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    /**
     * Shows exactly one of the list and the no-data text, chosen by whether resourceList holds any
     * item.
     */
    private void ShowListOrEmpty() {
        if (resourceList.size() > 0) {
            rvResources.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
        } else {
            rvResources.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A link is typed in; a file is picked from the device first.
     */
    private void OpenAddResourceChoiceDialog() {
        String[] choices = new String[]{getString(R.string.add_a_link), getString(R.string.select_a_file)};
        new AlertDialog.Builder(activity)
                .setTitle(getString(R.string.add_resource))
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Index 0 is the first choice, the link; any other index opens the system
                        // document picker.
                        if (which == 0) {
                            OpenResourceDetailsDialog("link", null);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setType("*/*");
                            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_a_file)), PICK_RESOURCE_FILE);
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, another request code or a result without a URI is passed over
        // without any message.
        if (requestCode == PICK_RESOURCE_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri selectedFile = data.getData();
            // The upload needs a File, so RealPathUtil turns the content URI into a path; a path
            // the Utils check rejects, or one that does not exist on disk, stops here with an
            // alert.
            String path = RealPathUtil.getRealPath(activity, selectedFile);
            if (Utils.isValidationEmptyWithNull(path) || !new File(path).exists()) {
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again));
                return;
            }
            File file = new File(path);
            String mimeType = Utils.getMimeType(selectedFile, activity);
            Logger.e("resource mimeType ----> ", "" + mimeType);
            // Example: a MIME type of video/mp4 becomes "video" unless Utils.isFileTypeImage
            // accepts it first; a null MIME type skips the video test and ends as "doc" unless
            // that image check accepts it.
            String type;
            if (Utils.isFileTypeImage(mimeType)) {
                type = "image";
            } else if (mimeType != null && mimeType.startsWith("video")) {
                type = "video";
            } else {
                type = "doc";
            }
            OpenResourceDetailsDialog(type, file);
        }
    }

    /**
     * Asks for the resource's name, and for a link also the address. A file's name starts as the
     * file's own name.
     */
    private void OpenResourceDetailsDialog(final String type, final File file) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_add_group_resource, null);
        final EditText edResourceName = view.findViewById(R.id.edResourceName);
        final EditText edResourceLink = view.findViewById(R.id.edResourceLink);
        // For a file, the name field starts with the file's name, such as report.pdf, and the link
        // field is hidden, since a file sends no link.
        if (file != null) {
            edResourceName.setText(file.getName());
            edResourceLink.setVisibility(View.GONE);
        }

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(getString(R.string.add_resource))
                .setView(view)
                .setPositiveButton(getString(R.string.save), null)
                .setNegativeButton(getString(R.string.cancel), null)
                .create();
        dialog.show();
        // Set after show so a failed check keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edResourceName.getText().toString().trim();
                String link = edResourceLink.getText().toString().trim();
                // The name is trimmed before the test, so a name made only of spaces counts as
                // empty.
                if (name.length() == 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_resource_name_empty));
                } else if (file == null && link.length() == 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_resource_link_empty));
                } else {
                    // When the network check fails, the dialog stays open with its text, so the
                    // user can try again.
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        Utils.hideKeyBoard(edResourceName, activity);
                        dialog.dismiss();
                        // For a file, null is passed as the link, so no link part is sent; for a
                        // link, file is null, so no file parts are sent.
                        CallAddResourceApi(type, file, file == null ? link : null, name);
                    }
                }
            }
        });
    }

    private RequestBody textPart(String value) {
        // Wraps a string as a text/plain part; every text field of the add call goes through it.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * A link sends no file parts; a file sends no link. A video also sends a PNG frame as
     * video_thumb when one can be taken from it.
     */
    public void CallAddResourceApi(String type, File file, String link, String name) {

        MultipartBody.Part filePart = null;
        RequestBody videoThumb = null;
        RequestBody fileName = null;
        if (file != null) {
            // The file part is named "file" and carries the file's own name; that name is also
            // sent again as a separate text part.
            filePart = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("*/*"), file));
            fileName = textPart(file.getName());
            if (type.equalsIgnoreCase("video")) {
                // The frame is read from the file's path at MINI_KIND size; when no frame can be
                // read, thumb is null and the upload goes on without video_thumb.
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
                if (thumb != null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 does not change the bytes.
                    thumb.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    videoThumb = RequestBody.create(MediaType.parse("image/png"), bytes.toByteArray());
                }
            }
        }

        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // The parts go in this order: user id, group id, type, file, video frame, link, current
        // time in milliseconds, file name, name and "1". The null ones are the parts a link, or a
        // file without a frame, does not have.
        Call<SignUpResponse> call = service.addResourceApi(
                textPart(Preferences.GetValues("UserID")),
                textPart(groupId),
                textPart(type),
                filePart,
                videoThumb,
                link == null ? null : textPart(link),
                textPart("" + System.currentTimeMillis()),
                fileName,
                textPart(name),
                textPart("1"));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        Utils.ShowTost(activity, response.body().getResponseMsg());
                        // On success the server's text is shown in a toast and the list reloads
                        // from page 1, so the new resource appears wherever the server places it.
                        LoadFirstPage();
                    } else {
                        // A refused add leaves the list as it was and shows the server's text.
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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

    private void OpenRenameDialog(final GetGroupResourcesListApiResponseModel.Datum datum) {
        final EditText edName = new EditText(activity);
        // The EditText is built in code, so it is given an id here; the current name is filled in
        // and the cursor placed at its end.
        edName.setId(R.id.edResourceName);
        edName.setText(datum.getRes_name());
        edName.setSelection(edName.getText().length());

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(getString(R.string.edit))
                .setView(edName)
                .setPositiveButton(getString(R.string.save), null)
                .setNegativeButton(getString(R.string.cancel), null)
                .create();
        dialog.show();
        // As in the add dialog, the listener is set after show(), so an empty name keeps the
        // dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edName.getText().toString().trim();
                if (name.length() == 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_resource_name_empty));
                } else if (Utils.isNetworkAvailable(activity, true, false)) {
                    Utils.hideKeyBoard(edName, activity);
                    dialog.dismiss();
                    // Only res_id and the new name are passed on; CallUpdateResourceNameApi adds
                    // the user id.
                    CallUpdateResourceNameApi(datum.getRes_id(), name);
                }
            }
        });
    }

    public void CallUpdateResourceNameApi(String res_id, String res_name) {

        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // Rename and delete both answer with the resource-list model and share
        // resourceChangeCallback.
        Call<GetGroupResourcesListApiResponseModel> call = service.updateResourceApi(Preferences.GetValues("UserID"), res_id, res_name);
        call.enqueue(resourceChangeCallback);
    }

    private void OpenDeleteDialog(final GetGroupResourcesListApiResponseModel.Datum datum) {
        // Not cancelable, so neither back nor a tap outside closes it; only Yes or No does.
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(getString(R.string.delete))
                .setMessage(getString(R.string.alert_delete_group_resource))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            // The network check runs after the dialog is closed; when it fails,
                            // nothing is deleted and no request is sent.
                            CallDeleteResourceApi(datum.getRes_id());
                        }
                    }
                })
                .setNegativeButton(getString(R.string.no), null)
                .show();
    }

    public void CallDeleteResourceApi(String res_id) {

        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetGroupResourcesListApiResponseModel> call = service.deleteResourceApi(Preferences.GetValues("UserID"), res_id);
        call.enqueue(resourceChangeCallback);
    }

    /**
     * Rename and delete answer alike; on success the list is loaded again.
     */
    private final Callback<GetGroupResourcesListApiResponseModel> resourceChangeCallback = new Callback<GetGroupResourcesListApiResponseModel>() {
        @Override
        public void onResponse(Call<GetGroupResourcesListApiResponseModel> call, Response<GetGroupResourcesListApiResponseModel> response) {
            // The field is created with the activity, before onCreate runs, but it only answers a
            // call made later, by which time activity is already set.
            hideProgressDialog();
            if (response.isSuccessful()) {
                // Same order of tests as the list call: -7, then 7, then Result.
                if (response.body().getResponseCode() == -7) {
                    Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                    OpenUpdateAppDialog(activity);
                } else if (response.body().getResponseCode() == 7) {
                    Utils.ClearUserOldData();
                    startActivity(new Intent(activity, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                } else if (response.body().getResult().equalsIgnoreCase("True")) {
                    Utils.ShowTost(activity, response.body().getResponseMsg());
                    // A rename or delete changes rows already on screen, so the whole list is
                    // fetched again from page 1 rather than patched in place.
                    LoadFirstPage();
                } else {
                    Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                }
            }
        }

        @Override
        public void onFailure(Call<GetGroupResourcesListApiResponseModel> call, Throwable t) {
            Logger.e("17/07 ====> ", "Unable to submit post to API.");
            hideProgressDialog();
        }
    };

    /**
     * A link opens its address; a file opens the address of the uploaded copy.
     */
    private void OpenResource(GetGroupResourcesListApiResponseModel.Datum datum) {
        // A type of "link", in any letter case, picks the link address; any other type, or a null
        // type, picks the file address.
        String url = datum.getType() != null && datum.getType().equalsIgnoreCase("link") ? datum.getLink() : datum.getFile();
        if (Utils.isValidationEmptyWithNull(url)) {
            Utils.ShowTost(activity, getString(R.string.no_link_found));
            return;
        }
        try {
            // The address goes to whatever app handles ACTION_VIEW for it; if none does, the same
            // no-link toast is shown.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Utils.ShowTost(activity, getString(R.string.no_link_found));
        }
    }

    public class ResourcesAdapter extends RecyclerView.Adapter<ResourcesAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated without being attached to the parent, because RecyclerView adds
            // them itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_group_resource, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The row reads resourceList at this position, the same list the callbacks change;
            // datum is final, so the click listeners below keep this row's item.
            final GetGroupResourcesListApiResponseModel.Datum datum = resourceList.get(position);
            holder.tvResourceName.setText(datum.getRes_name());
            // A link shows its address; a file shows its file name.
            if (datum.getType() != null && datum.getType().equalsIgnoreCase("link")) {
                holder.tvResourceDetail.setText(datum.getLink());
            } else {
                holder.tvResourceDetail.setText(datum.getFile_name());
            }
            // Both controls are set on every bind, because reused rows keep whatever visibility
            // they had before.
            holder.tvRenameResource.setVisibility(isAdmin() ? View.VISIBLE : View.GONE);
            holder.tvDeleteResource.setVisibility(isAdmin() ? View.VISIBLE : View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenResource(datum);
                }
            });
            holder.tvRenameResource.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenRenameDialog(datum);
                }
            });
            holder.tvDeleteResource.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenDeleteDialog(datum);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from resourceList, so the adapter matches it only after
            // notifyDataSetChanged.
            return resourceList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvResourceName, tvResourceDetail, tvRenameResource, tvDeleteResource;

            public MyViewHolder(View view) {
                super(view);
                tvResourceName = view.findViewById(R.id.tvResourceName);
                tvResourceDetail = view.findViewById(R.id.tvResourceDetail);
                tvRenameResource = view.findViewById(R.id.tvRenameResource);
                tvDeleteResource = view.findViewById(R.id.tvDeleteResource);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is set after super.onBackPressed(), which has already begun finishing
        // the screen.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the inherited background flag whenever the screen comes to the front.
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy repeats what onStop did, so the stored time is the time of the later call.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop sets the inherited background flag and stores the current time in milliseconds
        // under "Background_TimeStamp".
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
