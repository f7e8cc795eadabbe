package com.prinobex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prinobex.R;
import com.prinobex.activity.HomeActivity;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;

/**
 * Home's add tab: the choice of post kind. Each button opens SharedNeedFragment with the kind's
 * label as "title", which AddPostFragment later maps to the post type.
 */
public class AddFeedFragment extends Fragment {

    Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_add_feed, null);
        activity = getActivity();

        view.findViewById(R.id.tvShareANeed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenSharedNeed(getString(R.string.share_a_need));
            }
        });
        view.findViewById(R.id.tvMeetANeed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenSharedNeed(getString(R.string.meet_a_need));
            }
        });
        view.findViewById(R.id.tvShareABless).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenSharedNeed(getString(R.string.share_a_bless));
            }
        });
        return view;
    }

    private void OpenSharedNeed(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        SharedNeedFragment fragment = new SharedNeedFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit);
        transaction.replace(R.id.flHome, fragment);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.ivSuggestion.setVisibility(View.GONE);
        // The add-post intro shows once for a logged-in user. Its OK stores TutorialAddPostNew and
        // stops the add tab's pulse; HomeActivity starts the groups pulse only after that.
        if (!Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("ISLOGIN"))
                && Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("TutorialAddPostNew"))) {
            Utils.OpenIntroductionDialogNew(activity, activity.getString(R.string.new_first_screen_add_post_icon_intro_new_1), "add_post");
            Utils.setIntroDialogAlertOkEventListener(new Utils.AlertOkEventListener() {
                @Override
                public void onOkClick() {
                    Preferences.SetValues("TutorialAddPostNew", "1");
                    HomeActivity.pulsatorAddPost.stop();
                    HomeActivity.pulsatorAddPost.setVisibility(View.INVISIBLE);
                }
            });
        }
    }
}
