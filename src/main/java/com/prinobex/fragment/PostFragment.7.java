package com.prinobex.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.prinobex.Model.Archive;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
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
import com.kcode.bottomlib.BottomDialognew;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that receives click callbacks from the post, archive, filter and image adapters. It
 * keeps the bless, need-archive and meet-archive lists that those callbacks index by position.
 */
public class PostFragment extends Fragment implements MyNeedsPostAdapter.subCatClick, MyMeetsPostAdapter.subCatClick, MyBlessPostAdapter.subCatClick, CategoryFilterAdapter.subCatClick, NeedMyArchivesPostAdapter.subCatClick, MeetMyArchivesPostAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {
    private Activity activity;
    /**
     * Like icon and count of the open original-post view. They may be null when that view is not
     * shown, so every update checks them first.
     */
    ImageView ivLike_View_Original_post;
    TextView tvTotalLike_View_Original_post;
    private MyBlessPostAdapter myBlessPostAdapter;
    private NeedMyArchivesPostAdapter needMyArchivesPostAdapter;
    private MeetMyArchivesPostAdapter meetMyArchivesPostAdapter;
    /**
     * Lists indexed by the adapter position passed to the callbacks. The position must stay valid
     * for the list picked by the type string.
     */
    List<GetUserPostDetailsModel.Datum> itemsListBless;
    List<Archive> itemsListNeedArchives;
    List<Archive> itemsListMeetArchives;

    // Toggles the like state of a post and updates the list item and the like views.
    public void CallLikeApi(int position, String type, String postId, ImageView ivLike, TextView tvTotalLike) {
        // The server reply does not carry the new like state. The toggle direction comes from the
        // local isLike flag, read after the reply arrives. For example, isLike "1" with totalLike
        // "5" becomes isLike "0" with totalLike "4" and the empty ic_like icon. If the item
        // changes between request and reply, the wrong direction is applied.
        RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class)
                .AddLike(Preferences.GetValues("UserID"), postId, "" + System.currentTimeMillis()).enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                        // An unsuccessful HTTP status and onFailure leave the list and the views
                        // untouched, so the like state stays as it was.
                        if (response.isSuccessful()) {
                            // -7: app update required, 7: user session no longer valid
                            if (response.body().getResponseCode() == -7) {
                                // getAndroidVersion() must be a decimal integer string. Otherwise
                                // parseInt throws before the update dialog opens.
                                Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                HomeActivity.OpenUpdateAppDialog(activity);
                                return;
                            }
                            if (response.body().getResponseCode() == 7) {
                                Utils.ClearUserOldData();
                                // The three flags start MainActivity as a new task and clear the
                                // back stack, so Back cannot return to screens from the old
                                // session.
                                activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                activity.finish();
                                return;
                            }
                            if (response.body().getResult().equalsIgnoreCase("True")) {
                                Logger.e("20/07 post model class ====> ", response.body().toString());
                                Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                                // Set on every successful like, whatever the type, so
                                // ProfileActivity can tell that post data changed.
                                ProfileActivity.isUpdateMarkAsBless = true;
                                // The type is compared ignoring case against "bless",
                                // "NeedArchive" and "MeetArchive". Any other value updates no list
                                // and notifies no adapter.
                                if (type.equalsIgnoreCase("bless")) {
                                    if (itemsListBless.get(position).getIsLike().equalsIgnoreCase("1")) {
                                        // getTotalLike() must hold a decimal integer string, or
                                        // parseInt throws a NumberFormatException inside the
                                        // callback.
                                        int totalLike = Integer.parseInt(itemsListBless.get(position).getTotalLike()) - 1;
                                        // ivLike and tvTotalLike are optional. Callers without a
                                        // row view can pass null and still get the list updated.
                                        if (ivLike != null) {
                                            ivLike.setImageResource(R.drawable.ic_like);
                                        }
                                        if (ivLike_View_Original_post != null) {
                                            ivLike_View_Original_post.setImageResource(R.drawable.ic_like);
                                        }
                                        GetUserPostDetailsModel.Datum datum = itemsListBless.get(position);
                                        datum.setIsLike("0");
                                        datum.setTotalLike("" + totalLike);
                                        // The same object was changed in place above. The set call
                                        // keeps the list slot pointing at it.
                                        itemsListBless.set(position, datum);
                                        if (tvTotalLike != null) {
                                            tvTotalLike.setText("" + totalLike);
                                        }
                                        if (tvTotalLike_View_Original_post != null) {
                                            tvTotalLike_View_Original_post.setText("" + totalLike);
                                        }
                                    } else {
                                        int totalLike = Integer.parseInt(itemsListBless.get(position).getTotalLike()) + 1;
                                        if (ivLike != null) {
                                            ivLike.setImageResource(R.drawable.ic_fil_like);
                                        }
                                        if (ivLike_View_Original_post != null) {
                                            ivLike_View_Original_post.setImageResource(R.drawable.ic_fil_like);
                                        }
                                        if (tvTotalLike != null) {
                                            tvTotalLike.setText("" + totalLike);
                                        }
                                        if (tvTotalLike_View_Original_post != null) {
                                            tvTotalLike_View_Original_post.setText("" + totalLike);
                                        }
                                        GetUserPostDetailsModel.Datum datum = itemsListBless.get(position);
                                        datum.setIsLike("1");
                                        datum.setTotalLike("" + totalLike);
                                        itemsListBless.set(position, datum);
                                    }
                                    // A full notifyDataSetChanged redraws every row, so rows bound
                                    // to the same post show the new count too.
                                    myBlessPostAdapter.notifyDataSetChanged();
                                } else if (type.equalsIgnoreCase("NeedArchive")) {
                                    if (itemsListNeedArchives.get(position).getIsLike().equalsIgnoreCase("1")) {
                                        int totalLike = Integer.parseInt(itemsListNeedArchives.get(position).getTotalLike()) - 1;
                                        if (ivLike != null) {
                                            ivLike.setImageResource(R.drawable.ic_like);
                                        }
                                        if (ivLike_View_Original_post != null) {
                                            ivLike_View_Original_post.setImageResource(R.drawable.ic_like);
                                        }
                                        Archive archive = itemsListNeedArchives.get(position);
                                        archive.setIsLike("0");
                                        archive.setTotalLike("" + totalLike);
                                        itemsListNeedArchives.set(position, archive);
                                        if (tvTotalLike != null) {
                                            tvTotalLike.setText("" + totalLike);
                                        }
                                        if (tvTotalLike_View_Original_post != null) {
                                            tvTotalLike_View_Original_post.setText("" + totalLike);
                                        }
                                    } else {
                                        int totalLike = Integer.parseInt(itemsListNeedArchives.get(position).getTotalLike()) + 1;
                                        if (ivLike != null) {
                                            ivLike.setImageResource(R.drawable.ic_fil_like);
                                        }
                                        if (ivLike_View_Original_post != null) {
                                            ivLike_View_Original_post.setImageResource(R.drawable.ic_fil_like);
                                        }
                                        if (tvTotalLike != null) {
                                            tvTotalLike.setText("" + totalLike);
                                        }
                                        if (tvTotalLike_View_Original_post != null) {
                                            tvTotalLike_View_Original_post.setText("" + totalLike);
                                        }
                                        Archive archive = itemsListNeedArchives.get(position);
                                        archive.setIsLike("1");
                                        archive.setTotalLike("" + totalLike);
                                        itemsListNeedArchives.set(position, archive);
                                    }
                                    // The archive adapters may not exist yet, so they are notified
                                    // only when present.
                                    if (needMyArchivesPostAdapter != null) {
                                        needMyArchivesPostAdapter.notifyDataSetChanged();
                                    }
                                } else if (type.equalsIgnoreCase("MeetArchive")) {
                                    if (itemsListMeetArchives.get(position).getIsLike().equalsIgnoreCase("1")) {
                                        int totalLike = Integer.parseInt(itemsListMeetArchives.get(position).getTotalLike()) - 1;
                                        if (ivLike != null) {
                                            ivLike.setImageResource(R.drawable.ic_like);
                                        }
                                        if (ivLike_View_Original_post != null) {
                                            ivLike_View_Original_post.setImageResource(R.drawable.ic_like);
                                        }
                                        Archive archive = itemsListMeetArchives.get(position);
                                        archive.setIsLike("0");
                                        archive.setTotalLike("" + totalLike);
                                        itemsListMeetArchives.set(position, archive);
                                        if (tvTotalLike != null) {
                                            tvTotalLike.setText("" + totalLike);
                                        }
                                        if (tvTotalLike_View_Original_post != null) {
                                            tvTotalLike_View_Original_post.setText("" + totalLike);
                                        }
                                    } else {
                                        int totalLike = Integer.parseInt(itemsListMeetArchives.get(position).getTotalLike()) + 1;
                                        if (ivLike != null) {
                                            ivLike.setImageResource(R.drawable.ic_fil_like);
                                        }
                                        if (ivLike_View_Original_post != null) {
                                            ivLike_View_Original_post.setImageResource(R.drawable.ic_fil_like);
                                        }
                                        if (tvTotalLike != null) {
                                            tvTotalLike.setText("" + totalLike);
                                        }
                                        if (tvTotalLike_View_Original_post != null) {
                                            tvTotalLike_View_Original_post.setText("" + totalLike);
                                        }
                                        Archive archive = itemsListMeetArchives.get(position);
                                        archive.setIsLike("1");
                                        archive.setTotalLike("" + totalLike);
                                        itemsListMeetArchives.set(position, archive);
                                    }
                                    if (meetMyArchivesPostAdapter != null) {
                                        meetMyArchivesPostAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // A result other than "True" leaves the like state unchanged and
                                // only shows the server message.
                                Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SignUpResponse> call, Throwable t) {
                        // Only logged; no message is shown and no like state changes.
                        Logger.e("17/07 ====> ", "Unable to submit post to API.");
                    }
                });
    }

    @Override
    public void ClickBless(int position, String type) {
        MarkBlessed(position, type);
    }

    @Override
    public void ClickArchiveButton(int position, String type) {
        OpenArchiveOptions(position, type);
    }

    // Bottom sheet for an archived post: repost, mark as blessed or delete.
    private void OpenArchiveOptions(int position, String type) {
        // The three labels and three icons are parallel arrays. Their index is the option number
        // handled below, so reorder arrays and branches together.
        BottomDialognew dialog = BottomDialognew.newInstance("",
                new String[]{getString(R.string.repost), getString(R.string.mark_as_blessed), getString(R.string.delete)},
                new int[]{R.drawable.ic_repost, R.drawable.ic_mark_as_blessed, R.drawable.ic_remove_photo});
        dialog.show(getChildFragmentManager(), "dialog");
        dialog.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int option) {
                // Both dismiss calls run before any action, so the sheet is gone even when the
                // network check fails or a dialog follows.
                dialog.dismiss();
                dialog.dismissAllowingStateLoss();
                if (option == 0) {
                    // Repost and delete first check the network, and nothing is sent when it
                    // fails. Mark as blessed has no check here.
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        RepostApi(position, type);
                    }
                } else if (option == 1) {
                    MarkBlessed(position, type);
                } else if (option == 2) {
                    // Delete runs only after the user confirms in this dialog. Cancel just closes
                    // it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getString(R.string.delete_post));
                    builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                DeletePostApi(position, type);
                            }
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * Reposts an archived post, then reloads the user's post details on success.
     */
    public void RepostApi(int position, String type) {
        // The progress dialog shown here is hidden on every path: first thing in onResponse,
        // before the early returns, and in onFailure.
        HomeActivity.ShowProgressDialog(activity, "");
        RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class)
                .reCreatePost(type.equalsIgnoreCase("Meetarchive") ? itemsListMeetArchives.get(position).getPostId() : itemsListNeedArchives.get(position).getPostId(), "" + System.currentTimeMillis()).enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                        HomeActivity.hideProgressDialog();
                        if (response.isSuccessful()) {
                            if (response.body().getResponseCode() == -7) {
                                Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                HomeActivity.OpenUpdateAppDialog(activity);
                                return;
                            }
                            if (response.body().getResponseCode() == 7) {
                                Utils.ClearUserOldData();
                                activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                activity.finish();
                                return;
                            }
                            // Unlike the like call, a repost counts as done only when result is
                            // "true" and the response code is 1.
                            if (response.body().getResult().equalsIgnoreCase("true") && response.body().getResponseCode() == 1) {
                                // The reload of post details needs the network again. The server
                                // message is shown whether or not the reload runs.
                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                    GetMyPostActivityDetailsApi(true);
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

    @Override
    public void ClickDelete() {
        // Called by an adapter after a post is deleted; the local post state is updated through
        // SetNoPostSharedValue.
        SetNoPostSharedValue();
    }

    @Override
    public void ClickShareYourExperienceEdit(int position, String type) {
        EditMarkBlessedFunction(position, type);
    }
}
