/*
 * Shows another profile's content as three swipeable tabs, each backed by its own child fragment
 * and titled from string resources. onCreateView fills the pager first and then links the
 * TabLayout, which builds one tab per page from the adapter's titles. After that, each tab view
 * gets a right margin, and page swipes use a depth animation.
 */
package com.prinobex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinobex.R;
import com.prinobex.view.DepthPageTransformer;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OtherProfileFeedFragment extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String title;
    Activity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frg_otherprofilefeed, null);
        activity = getActivity();
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager, because the tabs are created from its
        // page count and titles.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Add spacing after each tab
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Child 0 of the TabLayout is the strip that holds the tab views, so index i picks the
            // i-th tab.
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            // Only the right side gets spacing, so the first tab stays flush with the start edge.
            p.setMargins(0, 0, (int) getResources().getDimension(R.dimen._6sdp), 0);
            tab.requestLayout();
        }
        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager ties the pages to this fragment's lifecycle instead of the
        // activity's.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new NeedsOtherProfileFragment(), activity.getString(R.string.needs));
        adapter.addFragment(new MeetsOtherProfileFragment(), activity.getString(R.string.meets));
        adapter.addFragment(new BlessProfileFragment(), activity.getString(R.string.blessing));
        viewPager.setAdapter(adapter);
        // Passing true makes the pager draw pages from last to first, which the depth effect
        // relies on for overlap.
        viewPager.setPageTransformer(true, new DepthPageTransformer());
    }

    /**
     * Holds two parallel lists that addFragment keeps in step, so the same index gives both a page
     * and its title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
        @NonNull
        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        public void addFragment(Fragment fragment, String str) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(str);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
