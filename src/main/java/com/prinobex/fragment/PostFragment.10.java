package com.prinobex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.prinobex.Model.Archive;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.activity.CommentActivity;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.MeetMyArchivesPostAdapter;
import com.prinobex.adapter.MyBlessPostAdapter;
import com.prinobex.adapter.MyMeetsPostAdapter;
import com.prinobex.adapter.MyNeedsPostAdapter;
import com.prinobex.adapter.NeedMyArchivesPostAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import java.util.List;

/**
 * Shows the user's own posts in five sections: needs, meets, blessings, need archives and meet
 * archives. It also receives the click callbacks from the adapters of those lists, from the
 * category filter, from the post image list and from the image slider.
 */
public class PostFragment extends Fragment implements MyNeedsPostAdapter.subCatClick, MyMeetsPostAdapter.subCatClick, MyBlessPostAdapter.subCatClick,
        CategoryFilterAdapter.subCatClick, NeedMyArchivesPostAdapter.subCatClick, MeetMyArchivesPostAdapter.subCatClick,
        EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {
    /**
     * Request code for the comment screen. A result that arrives with this code belongs to the
     * launch in ClickComment.
     */
    public static int From_To_Comment_page = 78;
    private Activity activity;

    TextView tvNoNeedsShared, tvNoMeetsShared, tvNoBlessingsShared, tvNeedNoArchivesShared, tvMeetNoArchivesShared;

    private RecyclerView rvNeeds, rvMeets, rvBlessings, rvNeedArchives, rvMeetArchives;
    private RelativeLayout rlNoPost;
    private ImageView imgCate;

    LinearLayout llNeeds, llMeets, llBlessings, llNeedArchives, llMeetArchives;

    EditText editShareExperinces;

    List<Archive> itemsListMeetArchives, itemsListNeedArchives;

    List<GetUserPostDetailsModel.Datum> itemsListNeed, itemsListMeet, itemsListBless;
    //edit Post
    EditText etDescription, etTitle;
    /**
     * Category chosen through either ClickSubCat overload; the category icon in imgCate is
     * refreshed from it.
     */
    String str_select_category;
    /**
     * clickposition and select_type record which row and which list opened the comment screen.
     * startActivityForResult hands back only this request code and an Intent, so the fragment has
     * to remember the row itself.
     */
    public int clickposition;
    public String select_type;

    PopupWindow pw, pw_more_post, pw_mark_blessed;

    /**
     * The empty-state panel rlNoPost is shown only when all five lists are null or all five are
     * empty. Otherwise each section is shown or hidden on its own, according to whether its list
     * has items.
     */
    public void SetNoPostSharedValue() {
        if ((itemsListNeed == null) && (itemsListMeet == null) && (itemsListBless == null)
                && (itemsListNeedArchives == null) && (itemsListMeetArchives == null)) {
            rlNoPost.setVisibility(View.VISIBLE);
            llNeeds.setVisibility(View.GONE);
            llMeets.setVisibility(View.GONE);
            llBlessings.setVisibility(View.GONE);
            llNeedArchives.setVisibility(View.GONE);
            llMeetArchives.setVisibility(View.GONE);
        }else if ((itemsListNeed.size() == 0) && (itemsListMeet.size() == 0) && (itemsListBless.size() == 0)
                && (itemsListNeedArchives.size() == 0) && (itemsListMeetArchives.size() == 0)) {
            rlNoPost.setVisibility(View.VISIBLE);
            llNeeds.setVisibility(View.GONE);
            llMeets.setVisibility(View.GONE);
            llBlessings.setVisibility(View.GONE);
            llNeedArchives.setVisibility(View.GONE);
            llMeetArchives.setVisibility(View.GONE);
        } else {
            // At least one list has items here. Each section's RecyclerView and its container are
            // shown together, and its "none shared" text takes the other state.
            rlNoPost.setVisibility(View.GONE);
            if (itemsListNeed != null && itemsListNeed.size() > 0) {
                rvNeeds.setVisibility(View.VISIBLE);
                tvNoNeedsShared.setVisibility(View.GONE);
                llNeeds.setVisibility(View.VISIBLE);
            } else {
                rvNeeds.setVisibility(View.GONE);
                tvNoNeedsShared.setVisibility(View.VISIBLE);
                llNeeds.setVisibility(View.GONE);
            }
            if (itemsListMeet != null && itemsListMeet.size() > 0) {
                rvMeets.setVisibility(View.VISIBLE);
                tvNoMeetsShared.setVisibility(View.GONE);
                llMeets.setVisibility(View.VISIBLE);
            } else {
                rvMeets.setVisibility(View.GONE);
                tvNoMeetsShared.setVisibility(View.VISIBLE);
                llMeets.setVisibility(View.GONE);
            }
            if (itemsListBless != null && itemsListBless.size() > 0) {
                rvBlessings.setVisibility(View.VISIBLE);
                tvNoBlessingsShared.setVisibility(View.GONE);
                llBlessings.setVisibility(View.VISIBLE);
            } else {
                rvBlessings.setVisibility(View.GONE);
                tvNoBlessingsShared.setVisibility(View.VISIBLE);
                llBlessings.setVisibility(View.GONE);
            }
            if (itemsListNeedArchives != null && itemsListNeedArchives.size() > 0) {
                rvNeedArchives.setVisibility(View.VISIBLE);
                tvNeedNoArchivesShared.setVisibility(View.GONE);
                llNeedArchives.setVisibility(View.VISIBLE);
            } else {
                rvNeedArchives.setVisibility(View.GONE);
                tvNeedNoArchivesShared.setVisibility(View.VISIBLE);
                llNeedArchives.setVisibility(View.GONE);
            }
            if (itemsListMeetArchives != null && itemsListMeetArchives.size() > 0) {
                rvMeetArchives.setVisibility(View.VISIBLE);
                tvMeetNoArchivesShared.setVisibility(View.GONE);
                llMeetArchives.setVisibility(View.VISIBLE);
            } else {
                rvMeetArchives.setVisibility(View.GONE);
                tvMeetNoArchivesShared.setVisibility(View.VISIBLE);
                llMeetArchives.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void ClickSubCat(String categoryname, int id) {
        str_select_category = categoryname;
        imgCate.setImageResource(Utils.GetCategoryImage(activity, str_select_category));
    }

    @Override
    public void ClickSubCat(String categoryname) {
        str_select_category = categoryname;
        Logger.e("24/07 str_select_category ----> ", "" + str_select_category);
        imgCate.setImageResource(Utils.GetCategoryImage(activity, str_select_category));
    }

    @Override
    public void ClickComment(int position, String select_type) {
        if (select_type.equalsIgnoreCase("need")) {
            clickposition = position;
            this.select_type = "need";
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("user_id", itemsListNeed.get(position).getUserId());
            intent.putExtra("profile", itemsListNeed.get(position).getProfile());
            intent.putExtra("profile_thumb", itemsListNeed.get(position).getThumb());
            // The display name is the first name, a space, and the last name passed through
            // Utils.GetFirstCharacterForString.
            intent.putExtra("profile_name", itemsListNeed.get(position).getFname() + " "
                    + Utils.GetFirstCharacterForString(itemsListNeed.get(position).getLname()));
            intent.putExtra("post_id", itemsListNeed.get(position).getPostId());
            intent.putExtra("product_url", itemsListNeed.get(position).getImg());
            intent.putExtra("title", itemsListNeed.get(position).getTitle());
            intent.putExtra("description", itemsListNeed.get(position).getDescription());
            intent.putExtra("date", itemsListNeed.get(position).getDateTime());
            intent.putExtra("category", itemsListNeed.get(position).getCategory());
            intent.putExtra("total_comment", itemsListNeed.get(position).getTotalComment());
            intent.putExtra("ambassador_badge", itemsListNeed.get(position).getAmbassador_badge());
            startActivityForResult(intent, From_To_Comment_page);
        } else if (select_type.equalsIgnoreCase("meet")) {
            clickposition = position;
            this.select_type = "meet";
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("user_id", itemsListMeet.get(position).getUserId());
            intent.putExtra("profile", itemsListMeet.get(position).getProfile());
            intent.putExtra("profile_thumb", itemsListMeet.get(position).getThumb());
            intent.putExtra("profile_name", itemsListMeet.get(position).getFname() + " "
                    + Utils.GetFirstCharacterForString(itemsListMeet.get(position).getLname()));
            intent.putExtra("post_id", itemsListMeet.get(position).getPostId());
            intent.putExtra("product_url", itemsListMeet.get(position).getImg());
            intent.putExtra("title", itemsListMeet.get(position).getTitle());
            intent.putExtra("description", itemsListMeet.get(position).getDescription());
            intent.putExtra("date", itemsListMeet.get(position).getDateTime());
            intent.putExtra("category", itemsListMeet.get(position).getCategory());
            intent.putExtra("total_comment", itemsListMeet.get(position).getTotalComment());
            intent.putExtra("ambassador_badge", itemsListMeet.get(position).getAmbassador_badge());
            startActivityForResult(intent, From_To_Comment_page);
        } else if (select_type.equalsIgnoreCase("bless")) {
            clickposition = position;
            this.select_type = "bless";
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("user_id", itemsListBless.get(position).getUserId());
            intent.putExtra("profile", itemsListBless.get(position).getProfile());
            intent.putExtra("profile_thumb", itemsListBless.get(position).getThumb());
            intent.putExtra("profile_name", itemsListBless.get(position).getFname() + " "
                    + Utils.GetFirstCharacterForString(itemsListBless.get(position).getLname()));
            intent.putExtra("post_id", itemsListBless.get(position).getPostId());
            intent.putExtra("product_url", itemsListBless.get(position).getImg());
            intent.putExtra("title", itemsListBless.get(position).getTitle());
            intent.putExtra("description", itemsListBless.get(position).getDescription());
            intent.putExtra("date", itemsListBless.get(position).getDateTime());
            intent.putExtra("category", itemsListBless.get(position).getCategory());
            intent.putExtra("total_comment", itemsListBless.get(position).getTotalComment());
            intent.putExtra("ambassador_badge", itemsListBless.get(position).getAmbassador_badge());
            startActivityForResult(intent, From_To_Comment_page);
        } else if (select_type.equalsIgnoreCase("Needarchive")) {
            clickposition = position;
            this.select_type = "Needarchive";
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("user_id", itemsListNeedArchives.get(position).getUserId());
            intent.putExtra("profile", itemsListNeedArchives.get(position).getProfile());
            intent.putExtra("profile_thumb", itemsListNeedArchives.get(position).getThumb());
            intent.putExtra("profile_name", itemsListNeedArchives.get(position).getFname() + " "
                    + Utils.GetFirstCharacterForString(itemsListNeedArchives.get(position).getLname()));
            intent.putExtra("post_id", itemsListNeedArchives.get(position).getPostId());
            intent.putExtra("product_url", itemsListNeedArchives.get(position).getImg());
            intent.putExtra("title", itemsListNeedArchives.get(position).getTitle());
            intent.putExtra("description", itemsListNeedArchives.get(position).getDescription());
            intent.putExtra("date", itemsListNeedArchives.get(position).getDateTime());
            intent.putExtra("category", itemsListNeedArchives.get(position).getCategory());
            intent.putExtra("total_comment", itemsListNeedArchives.get(position).getTotalComment());
            intent.putExtra("ambassador_badge", itemsListNeedArchives.get(position).getAmbassador_badge());
            startActivityForResult(intent, From_To_Comment_page);
        } else if (select_type.equalsIgnoreCase("Meetarchive")) {
            clickposition = position;
            this.select_type = "Meetarchive";
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("user_id", itemsListMeetArchives.get(position).getUserId());
            intent.putExtra("profile", itemsListMeetArchives.get(position).getProfile());
            intent.putExtra("profile_thumb", itemsListMeetArchives.get(position).getThumb());
            intent.putExtra("profile_name", itemsListMeetArchives.get(position).getFname() + " "
                    + Utils.GetFirstCharacterForString(itemsListMeetArchives.get(position).getLname()));
            intent.putExtra("post_id", itemsListMeetArchives.get(position).getPostId());
            intent.putExtra("product_url", itemsListMeetArchives.get(position).getImg());
            intent.putExtra("title", itemsListMeetArchives.get(position).getTitle());
            intent.putExtra("description", itemsListMeetArchives.get(position).getDescription());
            intent.putExtra("date", itemsListMeetArchives.get(position).getDateTime());
            intent.putExtra("category", itemsListMeetArchives.get(position).getCategory());
            intent.putExtra("total_comment", itemsListMeetArchives.get(position).getTotalComment());
            intent.putExtra("ambassador_badge", itemsListMeetArchives.get(position).getAmbassador_badge());
            startActivityForResult(intent, From_To_Comment_page);
        }
    }

    /**
     * This is a boxed Boolean that onResume unboxes, so it must hold a value before the first
     * onResume. When it is true, the next resume skips the reload once and then clears the flag.
     */
    Boolean boolIsPrivateGroupsSelected;

    @Override
    public void onResume() {
        super.onResume();

        if (!boolIsPrivateGroupsSelected) {
            boolIsPrivateGroupsSelected = false;
            // The API argument is true only when FirstTimeMyPostsTutorial already held a non-empty
            // value before this resume. Both paths then store "true", so every later resume passes
            // true. The reload is skipped when there is no network.
            if (!(Preferences.GetValues("FirstTimeMyPostsTutorial") == null || Preferences.GetValues("FirstTimeMyPostsTutorial").equalsIgnoreCase("") ||
                    Preferences.GetValues("FirstTimeMyPostsTutorial").length() == 0)) {
                Preferences.SetValues("FirstTimeMyPostsTutorial", "true");
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    GetMyPostActivityDetailsApi(true);
                }
            } else {
                Preferences.SetValues("FirstTimeMyPostsTutorial", "true");
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    GetMyPostActivityDetailsApi(false);
                }
            }
        } else {
            boolIsPrivateGroupsSelected = false;
        }

        if (etTitle != null)
            etTitle.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 4 is KeyEvent.KEYCODE_BACK. Back drops the field's focus. Returning false
                    // leaves the event unconsumed, so it still reaches other handlers.
                    if (keyCode == 4) {
                        etTitle.clearFocus();
                    }
                    return false;
                }
            });
        if (etDescription != null)
            etDescription.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == 4) {
                        etDescription.clearFocus();
                    }
                    return false;
                }
            });
        if (editShareExperinces != null)
            editShareExperinces.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == 4) {
                        editShareExperinces.clearFocus();
                    }
                    return false;
                }
            });

        // The focus is cleared, then the root view takes focus below. A View.OnKeyListener
        // receives key events only while its view has focus, so without this an edit field could
        // keep the back press away from the handler below.
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one back press acts once and not again on its
                // ACTION_DOWN. Every back release is consumed here and returns true, even when
                // nothing is dismissed.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // One popup closes per press. When both pw and pw_more_post exist,
                    // pw_more_post goes first and pw waits for the next press. pw_mark_blessed is
                    // checked only when both are null. Each reference is nulled after dismiss so
                    // that the next press moves on to the next popup.
                    if (pw != null) {
                        if (pw_more_post != null) {
                            if (pw_more_post.isShowing()) {
                                pw_more_post.dismiss();
                                pw_more_post = null;
                            }
                        } else {
                            // A popup that is non-null but not showing keeps its reference. The
                            // press is then consumed with no visible effect.
                            if (pw.isShowing()) {
                                pw.dismiss();
                                pw = null;
                            }
                        }
                    } else {
                        if (pw_more_post != null) {
                            if (pw_more_post.isShowing()) {
                                pw_more_post.dismiss();
                                pw_more_post = null;
                            }
                        } else {
                            if (pw_mark_blessed != null) {
                                if (pw_mark_blessed.isShowing()) {
                                    pw_mark_blessed.dismiss();
                                    pw_mark_blessed = null;
                                }
                            } else {
                                // The activity's own back handling runs only when all three popup
                                // references are null.
                                getActivity().onBackPressed();
                            }
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

}
