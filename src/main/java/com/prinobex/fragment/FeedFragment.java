package com.prinobex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.prinobex.R;
import com.prinobex.activity.FiltersActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.ProfileActivity;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Home's feed: the Needs (index 0), Meets (1) and Blessing (2) tabs in a ViewPager, under a header
 * with the profile image, search, filters and the notification bell. The header views are static
 * because the tab fragments, HomeActivity and the chat and profile screens update them directly;
 * the newest FeedFragment owns them.
 */
public class FeedFragment extends Fragment {

    Activity activity;
    public static ViewPager viewPager;
    private TabLayout tabLayout;

    public static ImageView imgProfile, ivAmbassador;
    public static TextView tvNotificationBudge, txtSearchLablewithBack;
    public static EditText editSearch;
    /**
     * rlSearchView holds the open search: the editor row rlClickSearchView and one "view all
     * results" row per feed type. rlSearchResultwithBack is the "Showing all results for" bar shown
     * while a search term filters the current tab.
     */
    public static RelativeLayout rlSearchView, rlClickSearchView, rlSearchResult, rlSearchResult_Meet, rlSearchResult_Bless, rlSearchResultwithBack;
    ImageView imgSearch, imgFilter, imgNotification, imgSearchBack;
    TextView txtCancelSearch, txtSearchNeed, txtSearchMeet, txtSearchBless;

    /**
     * The feed type of the selected tab: "need", "meet" or "bless". It outlives the fragment, so a
     * new feed opens on the last type shown.
     */
    public static String str_type = "need";
    /**
     * True while this feed shows the results of a search ("is_search" argument, or a feed opened
     * from the search screen's "see all" with a search term set). Home's feed tab then keeps the
     * term instead of clearing it.
     */
    public static boolean isSearchTrue = false;
    public static boolean is_Search = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_feed, null);
        activity = getActivity();

        imgProfile = view.findViewById(R.id.imgProfile);
        ivAmbassador = view.findViewById(R.id.ivAmbassador);
        imgSearch = view.findViewById(R.id.imgSearch);
        imgFilter = view.findViewById(R.id.imgFilter);
        imgNotification = view.findViewById(R.id.imgNotification);
        tvNotificationBudge = view.findViewById(R.id.tvNotificationBudge);
        rlSearchView = view.findViewById(R.id.rlSearchView);
        rlClickSearchView = view.findViewById(R.id.rlClickSearchView);
        editSearch = view.findViewById(R.id.editSearch);
        txtCancelSearch = view.findViewById(R.id.txtCancelSearch);
        rlSearchResult = view.findViewById(R.id.rlSearchResult);
        rlSearchResult_Meet = view.findViewById(R.id.rlSearchResult_Meet);
        rlSearchResult_Bless = view.findViewById(R.id.rlSearchResult_Bless);
        txtSearchNeed = view.findViewById(R.id.txtSearchNeed);
        txtSearchMeet = view.findViewById(R.id.txtSearchMeet);
        txtSearchBless = view.findViewById(R.id.txtSearchBless);
        rlSearchResultwithBack = view.findViewById(R.id.rlSearchResultwithBack);
        txtSearchLablewithBack = view.findViewById(R.id.txtSearchLablewithBack);
        imgSearchBack = view.findViewById(R.id.imgSearchBack);
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);

        rlSearchView.setVisibility(View.GONE);
        rlClickSearchView.setVisibility(View.GONE);
        rlSearchResult.setVisibility(View.GONE);
        rlSearchResult_Meet.setVisibility(View.GONE);
        rlSearchResult_Bless.setVisibility(View.GONE);
        is_Search = false;

        Bundle bundle = getArguments();
        if (bundle != null) {
            isSearchTrue = bundle.getBoolean("is_search", false);
            if (isSearchTrue) {
                SetCurrentSearch(bundle.getString("search", ""));
            }
        } else {
            isSearchTrue = !Utils.isValidationEmptyWithNull(GetCurrentSearch());
        }

        // The stored count is shown until the Firebase listener or a push brings a newer one.
        if (Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("total_notification_count"))) {
            tvNotificationBudge.setVisibility(View.GONE);
            tvNotificationBudge.setText("0");
        } else {
            tvNotificationBudge.setVisibility(View.VISIBLE);
            tvNotificationBudge.setText(Preferences.GetValues("total_notification_count"));
        }

        Glide.with(activity).load(Preferences.GetValues("PROFILE_THUMB")).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgProfile);
        ivAmbassador.setVisibility(View.GONE);
        if (!Utils.isValidationEmptyWithNull(Preferences.GetValues("PROFILE_ISAmbassador"))
                && Utils.getAmbassadorImage(activity, Preferences.GetValues("PROFILE_ISAmbassador")) != null) {
            ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, Preferences.GetValues("PROFILE_ISAmbassador")));
            ivAmbassador.setVisibility(View.VISIBLE);
        }

        // The statics above must be set before the pages are created, because the tab fragments
        // read them in onCreateView and onResume.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(GetTypePosition(str_type));
        ShowSearchLabel();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                str_type = position == 1 ? "meet" : position == 2 ? "bless" : "need";
                ShowSearchLabel();
                if (rlSearchView.getVisibility() == View.VISIBLE && rlClickSearchView.getVisibility() != View.VISIBLE) {
                    ShowSearchResultRow();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ProfileActivity.class));
            }
        });

        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(activity, FiltersActivity.class).putExtra("type", str_type), NeedsFragment.FiltersRequestCode_Need);
            }
        });

        imgNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvNotificationBudge.setVisibility(View.GONE);
                NotificationFragment fragment = new NotificationFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.zoom_in_fragment, 0);
                transaction.add(R.id.flHome, fragment).commit();
            }
        });

        // Opens the search editor with the current tab's term.
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_Search = true;
                rlSearchView.setVisibility(View.VISIBLE);
                rlClickSearchView.setVisibility(View.VISIBLE);
                rlSearchResult.setVisibility(View.GONE);
                rlSearchResult_Meet.setVisibility(View.GONE);
                rlSearchResult_Bless.setVisibility(View.GONE);
                editSearch.setText(GetCurrentSearch());
                editSearch.requestFocus();
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    OpenSearchPost();
                    return true;
                }
                return false;
            }
        });

        View.OnClickListener searchRowClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenSearchPost();
            }
        };
        rlSearchResult.setOnClickListener(searchRowClick);
        rlSearchResult_Meet.setOnClickListener(searchRowClick);
        rlSearchResult_Bless.setOnClickListener(searchRowClick);

        txtCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_Search = false;
                Utils.hideKeyBoard(editSearch, activity);
                rlSearchView.setVisibility(View.GONE);
                rlClickSearchView.setVisibility(View.GONE);
                rlSearchResult.setVisibility(View.GONE);
                rlSearchResult_Meet.setVisibility(View.GONE);
                rlSearchResult_Bless.setVisibility(View.GONE);
                editSearch.setText(GetCurrentSearch());
            }
        });

        // Leaving the search results clears the current tab's term and reloads the tabs.
        imgSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSearchTrue = false;
                SetCurrentSearch("");
                editSearch.setText("");
                ShowSearchLabel();
                ReloadFeedTabs();
            }
        });

        ((HomeActivity) getActivity()).ShowHeader();

        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child manager is used because the pages are nested inside this fragment. The two
        // fragments that read a "members_id" argument get an empty one: the feed is not limited to
        // a group's members.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(NeedsFragment.newInstance(""), activity.getString(R.string.needs));
        adapter.addFragment(new MeetsFragment(), activity.getString(R.string.meets));
        adapter.addFragment(BlessingFragment.newInstance(""), activity.getString(R.string.blessing));
        viewPager.setAdapter(adapter);
    }

    /**
     * Opens the search screen for the typed term and the current type. The term also becomes the
     * current tab's search, so the search screen's "see all" feed is filtered by it.
     */
    private void OpenSearchPost() {
        String search = editSearch.getText().toString().trim();
        if (Utils.isValidationEmptyWithNull(search)) {
            return;
        }
        Utils.hideKeyBoard(editSearch, activity);
        SetCurrentSearch(search);
        rlClickSearchView.setVisibility(View.GONE);
        ShowSearchResultRow();

        Bundle bundle = new Bundle();
        bundle.putString("search", search);
        SearchPostFragment fragment = new SearchPostFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit);
        transaction.add(R.id.flHome, fragment).commit();
    }

    /**
     * Shows the "view all results" row of the current type, labelled with the typed term.
     */
    private void ShowSearchResultRow() {
        String label = activity.getString(R.string.view_all_results_for) + editSearch.getText().toString().trim() + "\"";
        txtSearchNeed.setText(label);
        txtSearchMeet.setText(label);
        txtSearchBless.setText(label);
        rlSearchResult.setVisibility(str_type.equalsIgnoreCase("need") ? View.VISIBLE : View.GONE);
        rlSearchResult_Meet.setVisibility(str_type.equalsIgnoreCase("meet") ? View.VISIBLE : View.GONE);
        rlSearchResult_Bless.setVisibility(str_type.equalsIgnoreCase("bless") ? View.VISIBLE : View.GONE);
    }

    /**
     * The "Showing all results for" bar is shown while the current tab has a search term.
     */
    private void ShowSearchLabel() {
        String search = GetCurrentSearch();
        if (Utils.isValidationEmptyWithNull(search)) {
            rlSearchResultwithBack.setVisibility(View.GONE);
        } else {
            rlSearchResultwithBack.setVisibility(View.VISIBLE);
            txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + search + "\"");
        }
    }

    private static int GetTypePosition(String type) {
        if (type.equalsIgnoreCase("meet")) {
            return 1;
        } else if (type.equalsIgnoreCase("bless")) {
            return 2;
        }
        return 0;
    }

    private static String GetCurrentSearch() {
        if (str_type.equalsIgnoreCase("meet")) {
            return MeetsFragment.str_search;
        } else if (str_type.equalsIgnoreCase("bless")) {
            return BlessingFragment.str_search;
        }
        return NeedsFragment.str_search;
    }

    private static void SetCurrentSearch(String search) {
        if (str_type.equalsIgnoreCase("meet")) {
            MeetsFragment.str_search = search;
        } else if (str_type.equalsIgnoreCase("bless")) {
            BlessingFragment.str_search = search;
        } else {
            NeedsFragment.str_search = search;
        }
    }

    /**
     * The tab fragments load their list when their view is created, from the static filters.
     * Detaching and attaching each live tab rebuilds its view, so it loads again with the current
     * filters and search. Tabs not created yet load when first shown.
     */
    private void ReloadFeedTabs() {
        FragmentManager fm = getChildFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof NeedsFragment || fragment instanceof MeetsFragment || fragment instanceof BlessingFragment) {
                fm.beginTransaction().detach(fragment).commitNow();
                fm.beginTransaction().attach(fragment).commitNow();
            }
        }
    }

    /**
     * FiltersActivity has already written the new filters into the three tab fragments' statics
     * and Preferences when it returns RESULT_OK, so the tabs only need to reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NeedsFragment.FiltersRequestCode_Need && resultCode == Activity.RESULT_OK) {
            ReloadFeedTabs();
        }
    }

    /**
     * Keeps the page fragments and their titles at the same index.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
