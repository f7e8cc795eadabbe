package com.prinobex.fragment;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.prinobex.R;
import com.prinobex.activity.FiltersActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.adapter.BlessingAdapter;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;

/**
 * Fragment for the "bless" feed. It also implements the click and image callbacks of several
 * adapters, and its back-key handling reaches into the static views of FeedFragment and
 * HomeActivity.
 */
public class BlessingFragment extends Fragment implements BlessingAdapter.ClickItem, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener {
    Activity activity;
    /**
     * Static, so every instance shares these filter values and other classes can read them, as the
     * back handler does with str_search. Each starts as an empty string; setFilterPreferences
     * persists all but str_search.
     */
    public static String str_category = "", str_search_by_day = "", str_radius = "", str_closest = "", str_latest = "", str_search = "";
    RecyclerView rvNeeds;
    ImageView ivScrollUp;
    boolean isMap;

    RelativeLayout rlmapClick;

    PopupWindow pw;
    PopupWindow pw_more_post;
    FrameLayout rlmap;

    @Override
    public void onResume() {
       try {
            if (FiltersActivity.isMap) {
                HomeActivity.ivSuggestion.setVisibility(View.GONE);
            } else {
                if (Preferences.GetValues("FirstTimeHomeTutorial") == null || Preferences.GetValues("FirstTimeHomeTutorial").equalsIgnoreCase("") || Preferences.GetValues("FirstTimeHomeTutorial").length() == 0) {
                    HomeActivity.ivSuggestion.setVisibility(View.GONE);
                    if (HomeActivity.ivSuggestion.getVisibility() == View.VISIBLE) {
                        ivScrollUp.setVisibility(View.GONE);
                    } else {
                        ivScrollUp.setVisibility(View.GONE);
                    }
                } else {
                    HomeActivity.ivSuggestion.setVisibility(View.GONE);
                    if (HomeActivity.ivSuggestion.getVisibility() == View.VISIBLE) {
                        ivScrollUp.setVisibility(View.GONE);
                    } else {
                        ivScrollUp.setVisibility(View.GONE);
                    }
                }
            }
            // Cached from FiltersActivity so the layout switch below and the value saved in
            // setFilterPreferences agree.
            isMap = FiltersActivity.isMap;
            Log.e("ismap_meet", String.valueOf(isMap));
            // The map container and the list are mutually exclusive: exactly one is visible after
            // resume.
            if (isMap) {
                rlmap.setVisibility(View.VISIBLE);
                rvNeeds.setVisibility(View.GONE);
            } else {
                rlmap.setVisibility(View.GONE);
                rvNeeds.setVisibility(View.VISIBLE);
                if (rlmapClick.getVisibility() == View.VISIBLE) {
                    rlmapClick.setVisibility(View.GONE);
                }
            }

            // FiltersFromPreferences runs before setFilterPreferences writes the static filters
            // back, so keep this order.
            FiltersFromPreferences();

            setFilterPreferences();
            DexterLocationPermission();

            super.onResume();
            // The root view must be focusable and hold focus, otherwise the OnKeyListener below
            // never receives the BACK key.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            // A new listener is set on every resume and replaces the previous one, so only one
            // handler is ever active.
            getView().setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acts only on the release of BACK. The key-down event returns false, so each
                    // press is handled once.
                    if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                        // Back-key priority: open popups close first, then the search editor, then
                        // the search results. Only when none of these is showing does the activity
                        // get the back press. When both popups exist, only pw_more_post is
                        // checked, and pw is looked at only once pw_more_post is null.
                        if (pw != null) {
                            if (pw_more_post != null) {
                                if (pw_more_post.isShowing()) {
                                    pw_more_post.dismiss();
                                    // Nulling the reference after dismissing means the next back
                                    // press falls through to the following level instead of
                                    // hitting a popup that is already closed.
                                    pw_more_post = null;
                                }
                            } else if (pw.isShowing()) {
                                pw.dismiss();
                                pw = null;
                            }
                        } else if (pw_more_post != null) {
                            if (pw_more_post.isShowing()) {
                                pw_more_post.dismiss();
                                pw_more_post = null;
                            }
                        } else {
                            // Second level: the search editor is open. Close it, bring back the
                            // search bar, and restore the result panel that matches the active
                            // feed type.
                            if (FeedFragment.rlClickSearchView.getVisibility() == View.VISIBLE) {
                                FeedFragment.rlClickSearchView.setVisibility(View.GONE);
                                FeedFragment.rlSearchView.setVisibility(View.VISIBLE);


                                // str_type is compared ignoring case against "need", "meet" and
                                // "bless". Any other value leaves the type-specific panels and the
                                // search text as they were.
                                if (FeedFragment.str_type.equalsIgnoreCase("need")) {
                                    FeedFragment.rlSearchResult.setVisibility(View.VISIBLE);
                                    FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                                    FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);
                                    HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                    // The null check comes first so the later calls cannot throw.
                                    // An empty term hides the back-label row but still copies the
                                    // term into the search box.
                                    if (NeedsFragment.str_search != null && !NeedsFragment.str_search.equalsIgnoreCase("") && NeedsFragment.str_search.length() != 0) {
                                        if (FeedFragment.isSearchTrue) {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                        } else {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        }
                                        // Label text is the resource string, then the term, then a
                                        // closing quote. For example, the term abc ends with abc".
                                        FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + NeedsFragment.str_search + "\"");
                                        FeedFragment.editSearch.setText(NeedsFragment.str_search);
                                    } else {
                                        FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        FeedFragment.editSearch.setText(NeedsFragment.str_search);
                                    }


                                } else if (FeedFragment.str_type.equalsIgnoreCase("meet")) {
                                    FeedFragment.rlSearchResult.setVisibility(View.GONE);
                                    FeedFragment.rlSearchResult_Meet.setVisibility(View.VISIBLE);
                                    FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);
                                    HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                    if (MeetsFragment.str_search != null && !MeetsFragment.str_search.equalsIgnoreCase("") && MeetsFragment.str_search.length() != 0) {
                                        if (FeedFragment.isSearchTrue) {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                        } else {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        }
                                        FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + MeetsFragment.str_search + "\"");
                                        FeedFragment.editSearch.setText(MeetsFragment.str_search);
                                    } else {
                                        FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        FeedFragment.editSearch.setText(MeetsFragment.str_search);
                                    }
                                } else if (FeedFragment.str_type.equalsIgnoreCase("bless")) {
                                    FeedFragment.rlSearchResult.setVisibility(View.GONE);
                                    FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                                    FeedFragment.rlSearchResult_Bless.setVisibility(View.VISIBLE);
                                    HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                    if (BlessingFragment.str_search != null && !BlessingFragment.str_search.equalsIgnoreCase("") && BlessingFragment.str_search.length() != 0) {
                                        if (FeedFragment.isSearchTrue) {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                        } else {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        }
                                        FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + BlessingFragment.str_search + "\"");
                                        FeedFragment.editSearch.setText(BlessingFragment.str_search);
                                    } else {
                                        FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        FeedFragment.editSearch.setText(BlessingFragment.str_search);
                                    }
                                }
                            } else if (FeedFragment.rlSearchResult.getVisibility() == View.VISIBLE
                                    || FeedFragment.rlSearchResult_Meet.getVisibility() == View.VISIBLE
                                    || FeedFragment.rlSearchResult_Bless.getVisibility() == View.VISIBLE) {
                                FeedFragment.is_Search = false;
                                FeedFragment.rlSearchView.setVisibility(View.GONE);
                                FeedFragment.rlSearchResult.setVisibility(View.GONE);
                                FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                                FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);
                                if (FiltersActivity.isMap) {
                                    HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                } else {
                                    if (Preferences.GetValues("FirstTimeHomeTutorial") == null || Preferences.GetValues("FirstTimeHomeTutorial").equalsIgnoreCase("") || Preferences.GetValues("FirstTimeHomeTutorial").length() == 0) {
                                        HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                    } else {
                                        HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                    }
                                }
                                // The box is cleared and the keyboard hidden, then the branch
                                // below writes the stored term of the active type back. So the box
                                // ends holding that term, which is empty when no search was made.
                                FeedFragment.editSearch.setText("");
                                Utils.hideKeyBoard(FeedFragment.editSearch, activity);

                                if (FeedFragment.str_type.equalsIgnoreCase("need")) {
                                    if (NeedsFragment.str_search != null && !NeedsFragment.str_search.equalsIgnoreCase("") && NeedsFragment.str_search.length() != 0) {
                                        if (FeedFragment.isSearchTrue) {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                        } else {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        }
                                        FeedFragment.txtSearchLablewithBack.setText("Showing all results for  \"" + NeedsFragment.str_search + "\"");
                                        FeedFragment.editSearch.setText(NeedsFragment.str_search);
                                    } else {
                                        FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        FeedFragment.editSearch.setText(NeedsFragment.str_search);
                                    }
                                } else if (FeedFragment.str_type.equalsIgnoreCase("meet")) {
                                    if (MeetsFragment.str_search != null && !MeetsFragment.str_search.equalsIgnoreCase("") && MeetsFragment.str_search.length() != 0) {
                                        if (FeedFragment.isSearchTrue) {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                        } else {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        }
                                        FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + MeetsFragment.str_search + "\"");
                                        FeedFragment.editSearch.setText(MeetsFragment.str_search);
                                    } else {
                                        FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        FeedFragment.editSearch.setText(MeetsFragment.str_search);
                                    }
                                } else if (FeedFragment.str_type.equalsIgnoreCase("bless")) {
                                    if (BlessingFragment.str_search != null && !BlessingFragment.str_search.equalsIgnoreCase("") && BlessingFragment.str_search.length() != 0) {
                                        if (FeedFragment.isSearchTrue) {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                        } else {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        }
                                        FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + BlessingFragment.str_search + "\"");
                                        FeedFragment.editSearch.setText(BlessingFragment.str_search);
                                    } else {
                                        FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        FeedFragment.editSearch.setText(BlessingFragment.str_search);
                                    }
                                }
                                try {
                                    FeedFragment.rlSearchResult.setVisibility(View.GONE);
                                    FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                                    FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Nothing else is open, so the press goes to the host activity's
                                // normal back handling.
                                getActivity().onBackPressed();
                            }
                        }

                        // Every back release is consumed here, including the one forwarded to
                        // onBackPressed, so no other listener sees it.
                        return true;
                    }

                    return false;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The same filter values are written under the Bless_, Meet_ and Need_ prefixes, so saving
     * here gives all three feeds one shared filter set. IS_MAP is stored as the text "true" or
     * "false".
     */
    private void setFilterPreferences() {
                Preferences.SetValues("Bless_str_category", str_category);
        Preferences.SetValues("Bless_str_search_by_day", str_search_by_day);
        Preferences.SetValues("Bless_str_radius", str_radius);
        Preferences.SetValues("Bless_str_closest", str_closest);
        Preferences.SetValues("Bless_str_latest", str_latest);
        Preferences.SetValues("Bless_IS_MAP", isMap + "");

        Preferences.SetValues("Meet_str_category", str_category);
        Preferences.SetValues("Meet_str_search_by_day", str_search_by_day);
        Preferences.SetValues("Meet_str_radius", str_radius);
        Preferences.SetValues("Meet_str_closest", str_closest);
        Preferences.SetValues("Meet_str_latest", str_latest);
        Preferences.SetValues("Meet_IS_MAP", isMap + "");

        Preferences.SetValues("Need_str_category", str_category);
        Preferences.SetValues("Need_str_search_by_day", str_search_by_day);
        Preferences.SetValues("Need_str_radius", str_radius);
        Preferences.SetValues("Need_str_closest", str_closest);
        Preferences.SetValues("Need_str_latest", str_latest);
        Preferences.SetValues("Need_IS_MAP", isMap + "");
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }


}
