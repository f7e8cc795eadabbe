package com.prinobex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinobex.R;
import com.prinobex.activity.HomeActivity;
import com.prinobex.common.Constants;
import com.prinobex.common.Preferences;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Home's chat tab: private conversations (MessageFragment, index 0) and group chats
 * (GroupsChatFragment, index 1). Each tab title carries an unread badge, kept by HomeActivity,
 * the chat screens and the lists themselves.
 */
public class ChatFragment extends Fragment {

    Activity activity;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    String type = "";

    public static TextView tvMessageBudge, tvGroupMessageBudge;
    /**
     * BadgeCounter/<UserID>/is_new_msg and is_group_new_msg, raised when one of the user's private
     * or group conversations changed. The two list tabs listen to them; HomeActivity removes their
     * listeners when another bottom tab is chosen.
     */
    public static DatabaseReference databaseGroupMessages_Login_User_is_new_msg, databaseGroupMessages_Login_User_is_group_new_msg;

    /**
     * A push of type "group" opens on the group chats; any other type on the private messages.
     */
    public static ChatFragment newInstance(String type) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_chat, null);
        activity = getActivity();
        if (getArguments() != null) {
            type = getArguments().getString("type", "");
        }
        HomeActivity.is_message_fragment_open = true;

        // Set before the pages are created, because the list tabs attach their listeners to them.
        databaseGroupMessages_Login_User_is_new_msg = FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID")).child("is_new_msg");
        databaseGroupMessages_Login_User_is_group_new_msg = FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID")).child("is_group_new_msg");

        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new MessageFragment(), activity.getString(R.string.messages));
        adapter.addFragment(new GroupsChatFragment(), activity.getString(R.string.groups));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Each tab shows its title with a badge beside it. The badges start hidden at "0".
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tabView = LayoutInflater.from(activity).inflate(R.layout.tab_chat_budge_item, null);
            ((TextView) tabView.findViewById(R.id.tvTabTitle)).setText(adapter.getPageTitle(i));
            TextView tvBudge = tabView.findViewById(R.id.tvTabBudge);
            tvBudge.setVisibility(View.GONE);
            tvBudge.setText("0");
            if (i == 0) {
                tvMessageBudge = tvBudge;
            } else {
                tvGroupMessageBudge = tvBudge;
            }
            tabLayout.getTabAt(i).setCustomView(tabView);
        }

        if (type.equalsIgnoreCase("group")) {
            viewPager.setCurrentItem(1);
        }
        return view;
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
