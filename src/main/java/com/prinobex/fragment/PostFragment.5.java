package com.prinobex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.prinobex.Model.Archive;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetMyPostdetails;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.activity.EditPostActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the signed-in user's own posts in five sections (needs, meets, blessings, need archives,
 * meet archives). It registers itself as the click listener on every adapter it creates.
 */
public class PostFragment extends Fragment implements MyNeedsPostAdapter.subCatClick, MyMeetsPostAdapter.subCatClick, MyBlessPostAdapter.subCatClick,
        CategoryFilterAdapter.subCatClick, NeedMyArchivesPostAdapter.subCatClick, MeetMyArchivesPostAdapter.subCatClick,
        EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    /**
     * Request Code for START_ACTIVITY_FOR_RESULT
     */
    public static int RESPONSE_CODE_EDIT_POST = 101;
    private Activity activity;
    private RecyclerView rvNeeds, rvMeets, rvBlessings, rvNeedArchives, rvMeetArchives;
    private MyNeedsPostAdapter myNeedsPostAdapter;
    private MyMeetsPostAdapter myMeetsPostAdapter;
    private MyBlessPostAdapter myBlessPostAdapter;
    private NeedMyArchivesPostAdapter needMyArchivesPostAdapter;
    private MeetMyArchivesPostAdapter meetMyArchivesPostAdapter;
    LinearLayout llNeeds, llMeets, llBlessings, llNeedArchives, llMeetArchives;
    TextView tvNeedNoArchivesShared, tvMeetNoArchivesShared;
    List<GetUserPostDetailsModel.Datum> itemsListNeed;
    List<GetUserPostDetailsModel.Datum> itemsListMeet;
    List<GetUserPostDetailsModel.Datum> itemsListBless;
    List<Archive> itemsListNeedArchives;
    List<Archive> itemsListMeetArchives;
    private File imgFileEdit;
    /*No Post Available*/
    private RelativeLayout rlNoPost;

    /**
     * Loads the user's posts and rebuilds every section from the reply. When b is true a progress
     * dialog is shown first and hidden on each outcome; when false the reload runs silently.
     */
    public void GetMyPostActivityDetailsApi(boolean b) {
        if (b) {
            HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        }

        // The client is built with the stored token, and the posts are requested for the stored
        // user id.
        final GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetMyPostdetails> call = apiService.GetActivityDetails(Preferences.GetValues("UserID"));
        call.enqueue(new Callback<GetMyPostdetails>() {
            @Override
            public void onResponse(Call<GetMyPostdetails> call, Response<GetMyPostdetails> response) {
                // The handler exists only when b is true, so the logout branch can cancel the
                // pending delayed hide.
                Handler handler = null;
                if (b) {
                    handler = new Handler();
                    // On a reply the dialog stays up for 1500 ms more rather than closing at once.
                    // A reply that is not a 2xx reaches none of the branches below, so this
                    // delayed hide is its only effect.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            HomeActivity.hideProgressDialog();
                        }
                    }, 1500);
                }
                if (response.isSuccessful()) {
                    // Response code -7 means an app update is required; the reported Android
                    // version must be a plain integer or parseInt throws.
                    if (response.body().getResponseCode() == -7) {
                        /*App Update*/
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        /*logout*/
                        if (handler != null) {
                            // The pending delayed hide is cancelled and the dialog closed now,
                            // because the activity is finished just below.
                            handler.removeCallbacksAndMessages(null);
                        }
                        if (b) {
                            HomeActivity.hideProgressDialog();
                        }
                        Utils.ClearUserOldData();
                        // These flags start a fresh task with MainActivity, so back navigation
                        // cannot return to the logged-out screens.
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        // A successful reload drops any image file picked for an edit.
                        imgFileEdit = null;
                        // The "no post" view is shown when every section is null or empty. The
                        // second test also covers the all-null case, and this method never hides
                        // the view again.
                        if (response.body().getMyPost().getNeed() == null && response.body().getMyPost().getMeet() == null && response.body().getMyPost().getBless() == null
                                && response.body().getMyPost().getArchive_need() == null && response.body().getMyPost().getArchive_meet() == null) {
                            rlNoPost.setVisibility(View.VISIBLE);
                        } else if ((response.body().getMyPost().getNeed() == null || response.body().getMyPost().getNeed().size() == 0)
                                && (response.body().getMyPost().getMeet() == null || response.body().getMyPost().getMeet().size() == 0)
                                && (response.body().getMyPost().getBless() == null || response.body().getMyPost().getBless().size() == 0)
                                && (response.body().getMyPost().getArchive_need() == null || response.body().getMyPost().getArchive_need().size() == 0)
                                && (response.body().getMyPost().getArchive_meet() == null || response.body().getMyPost().getArchive_meet().size() == 0)) {
                            rlNoPost.setVisibility(View.VISIBLE);
                        }
                        // Each section follows the same rule: a null list and an empty list both
                        // hide the section. A non-empty list replaces the stored list and gets a
                        // new adapter, so click positions always index the latest reply.
                        if (response.body().getMyPost().getNeed() != null) {
                            if (response.body().getMyPost().getNeed().size() > 0) {
                                llNeeds.setVisibility(View.VISIBLE);
                                itemsListNeed = response.body().getMyPost().getNeed();
                                myNeedsPostAdapter = new MyNeedsPostAdapter(activity, itemsListNeed);
                                myNeedsPostAdapter.ClickRegister(PostFragment.this);
                                rvNeeds.setAdapter(myNeedsPostAdapter);
                            } else {
                                llNeeds.setVisibility(View.GONE);
                            }
                        } else {
                            llNeeds.setVisibility(View.GONE);
                        }

                        if (response.body().getMyPost().getMeet() != null) {
                            if (response.body().getMyPost().getMeet().size() > 0) {
                                llMeets.setVisibility(View.VISIBLE);
                                itemsListMeet = response.body().getMyPost().getMeet();
                                myMeetsPostAdapter = new MyMeetsPostAdapter(activity, itemsListMeet);
                                myMeetsPostAdapter.ClickRegister(PostFragment.this);
                                rvMeets.setAdapter(myMeetsPostAdapter);
                            } else {
                                llMeets.setVisibility(View.GONE);
                            }
                        } else {
                            llMeets.setVisibility(View.GONE);
                        }

                        if (response.body().getMyPost().getBless() != null) {
                            if (response.body().getMyPost().getBless().size() > 0) {
                                llBlessings.setVisibility(View.VISIBLE);
                                itemsListBless = response.body().getMyPost().getBless();
                                myBlessPostAdapter = new MyBlessPostAdapter(activity, itemsListBless);
                                myBlessPostAdapter.ClickRegister(PostFragment.this);
                                rvBlessings.setAdapter(myBlessPostAdapter);
                            } else {
                                llBlessings.setVisibility(View.GONE);
                            }
                        } else {
                            llBlessings.setVisibility(View.GONE);
                        }

                        // For the archive sections, the "no archives shared" text is hidden in
                        // every case, including when the list is empty.
                        if (response.body().getMyPost().getArchive_need() != null) {
                            if (response.body().getMyPost().getArchive_need().size() > 0) {
                                llNeedArchives.setVisibility(View.VISIBLE);
                                rvNeedArchives.setVisibility(View.VISIBLE);
                                tvNeedNoArchivesShared.setVisibility(View.GONE);
                                itemsListNeedArchives = response.body().getMyPost().getArchive_need();
                                needMyArchivesPostAdapter = new NeedMyArchivesPostAdapter(activity, itemsListNeedArchives);
                                needMyArchivesPostAdapter.ClickRegister(PostFragment.this);
                                rvNeedArchives.setAdapter(needMyArchivesPostAdapter);
                            } else {
                                llNeedArchives.setVisibility(View.GONE);
                                rvNeedArchives.setVisibility(View.GONE);
                                tvNeedNoArchivesShared.setVisibility(View.GONE);
                            }
                        } else {
                            llNeedArchives.setVisibility(View.GONE);
                            rvNeedArchives.setVisibility(View.GONE);
                            tvNeedNoArchivesShared.setVisibility(View.GONE);
                        }

                        if (response.body().getMyPost().getArchive_meet() != null) {
                            if (response.body().getMyPost().getArchive_meet().size() > 0) {
                                llMeetArchives.setVisibility(View.VISIBLE);
                                rvMeetArchives.setVisibility(View.VISIBLE);
                                tvMeetNoArchivesShared.setVisibility(View.GONE);
                                itemsListMeetArchives = response.body().getMyPost().getArchive_meet();
                                meetMyArchivesPostAdapter = new MeetMyArchivesPostAdapter(activity, itemsListMeetArchives);
                                meetMyArchivesPostAdapter.ClickRegister(PostFragment.this);
                                rvMeetArchives.setAdapter(meetMyArchivesPostAdapter);
                            } else {
                                llMeetArchives.setVisibility(View.GONE);
                                rvMeetArchives.setVisibility(View.GONE);
                                tvMeetNoArchivesShared.setVisibility(View.GONE);
                            }
                        } else {
                            llMeetArchives.setVisibility(View.GONE);
                            rvMeetArchives.setVisibility(View.GONE);
                            tvMeetNoArchivesShared.setVisibility(View.GONE);
                        }
                    } else {
                        // The server answered but the result was not "True", so its message is
                        // shown as an alert.
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetMyPostdetails> call, Throwable throwable) {
                // The request failed to complete, so the dialog is hidden right away with no delay
                // and the sections keep their previous contents.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                if (b) {
                    HomeActivity.hideProgressDialog();
                }
            }
        });
    }

    @Override
    public void ClickEditPost(int position, String fromType) {
        if (fromType.equalsIgnoreCase("need")) {
            // The chosen post goes to the editor with its type and position. The result returns
            // under RESPONSE_CODE_EDIT_POST.
            startActivityForResult(new Intent(activity, EditPostActivity.class).putExtra("type", fromType).
                    putExtra("position", position).putExtra("from", "post").putExtra("DetailsModel", itemsListNeed.get(position)), RESPONSE_CODE_EDIT_POST);
        } else if (fromType.equalsIgnoreCase("meet")) {
            startActivityForResult(new Intent(activity, EditPostActivity.class).putExtra("type", fromType).
                    putExtra("position", position).putExtra("from", "post").putExtra("DetailsModel", itemsListMeet.get(position)), RESPONSE_CODE_EDIT_POST);
        } else if (fromType.equalsIgnoreCase("bless")) {
            // Only blessings whose bless type is "1" open the editor; any other bless type gets
            // the popup instead.
            if (itemsListBless.get(position).getIs_bless_type().equalsIgnoreCase("1")) {
                startActivityForResult(new Intent(activity, EditPostActivity.class).putExtra("type", fromType).
                        putExtra("position", position).putExtra("from", "post").putExtra("DetailsModel", itemsListBless.get(position)), RESPONSE_CODE_EDIT_POST);
            } else {
                showPopup(position, fromType);
            }

        } else if (fromType.equalsIgnoreCase("Needarchive")) {
            // Archived needs and meets never open the editor and always go to the popup.
            showPopup(position, fromType);
        } else if (fromType.equalsIgnoreCase("Meetarchive")) {
            showPopup(position, fromType);
        }
    }
}
