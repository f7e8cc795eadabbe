/*
 * Hosts a swipeable group screen with three pages (create, join, my groups), a matching tab strip,
 * a profile image that opens ProfileActivity, and an optional ambassador badge. onCreateView
 * builds the pager, binds and spaces the tabs, fills the header from stored preferences, and may
 * open on a page requested through the static Constants.Group_Select_Tab. onResume can show a
 * one-time groups tutorial whose OK button clears the flags that trigger it.
 */
package com.prinobex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinobex.R;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.ProfileActivity;
import com.prinobex.common.Constants;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.view.DepthPageTransformer;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupMainFragment extends Fragment {

    Activity activity;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    ImageView imgProfile,ivAmbassador;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frg_maingroup, null);
        // Must be set before setupViewPager, which reads page titles through this field.
        activity = getActivity();

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // The adapter is attached before setupWithViewPager so that the tabs are built from its
        // page titles; the margin loop below needs those tabs to exist.
        setupViewPager(viewPager);

        tabLayout.setupWithViewPager(viewPager);

        //tab with margin
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // The TabLayout's first child is the strip that holds one view per tab, so child i is
            // the view for tab i.
            final View tab =
                    ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            // Only the right margin is set, which leaves a gap of the _8sdp size after every tab,
            // including the last one.
            p.setMargins(0, 0, (int) getResources().getDimension(R.dimen._8sdp), 0);
            tab.requestLayout();
        }

        imgProfile = (ImageView) view.findViewById(R.id.imgProfile);
        ivAmbassador= (ImageView) view.findViewById(R.id.ivAmbassador);
        ivAmbassador.setVisibility(View.GONE);
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ProfileActivity.class));
            }
        });
        ((HomeActivity) getActivity()).ShowHeader();

        Glide.with(activity).load(com.prinobex.common.Preferences.GetValues("PROFILE_THUMB")).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgProfile);

        // The badge stays hidden unless the stored ambassador value is present and Utils maps it
        // to a drawable.
        ivAmbassador.setVisibility(View.GONE);
        if (!Utils.isValidationEmptyWithNull(com.prinobex.common.Preferences.GetValues("PROFILE_ISAmbassador")))
        {
            if(Utils.getAmbassadorImage(getActivity(),Preferences.GetValues("PROFILE_ISAmbassador"))!=null)
            {
                ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(getActivity(),Preferences.GetValues("PROFILE_ISAmbassador")));
                ivAmbassador.setVisibility(View.VISIBLE);

            }
        }

        // Page indices follow the order used in setupViewPager: 1 is Join and 2 is My Groups. The
        // flag is reset to 0, so the next view creation opens on the first page unless the flag is
        // set again.
        if(Constants.Group_Select_Tab==1 || Constants.Group_Select_Tab==2)
        {
            viewPager.setCurrentItem(Constants.Group_Select_Tab);
            Constants.Group_Select_Tab=0;
        }

        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new CreateGpHomeFragment(), activity.getString(R.string.create));
        adapter.addFragment(new JoinGpHomeFragment(), activity.getString(R.string.join));
        adapter.addFragment(new GpFragment(), activity.getString(R.string.my_groups));

        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
    }


    /**
     * Keeps two parallel lists in which index i of each belongs to page i. addFragment appends to
     * both at once so the positions stay aligned, and getItem returns the same instance it was
     * given.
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

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.ivSuggestion.setVisibility(View.GONE);
        if(!Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("ISLOGIN")))
        {
            // The tutorial shows only when both gates allow it: the Utils check must find the
            // stored TutorialMyGroupsNew value empty, and the in-memory Tutorial_MyGroups_New flag
            // must be 1.
            if(Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("TutorialMyGroupsNew")) && Constants.Tutorial_MyGroups_New==1)
            {
                Utils.OpenIntroductionDialogNew(activity,activity.getString(R.string.new_first_screen_group_icon_intro_new_3),"groups");
                Utils.setIntroDialogAlertOkEventListener(new Utils.AlertOkEventListener() {
                    @Override
                    public void onOkClick() {
                        // Clearing the flag and storing "1" close both gates above, and
                        // HomeActivity's groups pulse animation is stopped and hidden.
                        Constants.Tutorial_MyGroups_New=0;
                        Preferences.SetValues("TutorialMyGroupsNew","1");
                        HomeActivity.pulsatorGroups.stop();
                        HomeActivity.pulsatorGroups.setVisibility(View.INVISIBLE);
                    }
                });
            }

        }
    }
}
