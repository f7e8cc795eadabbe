package com.prinobex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinobex.R;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.fragment.BlessingFragment;
import com.prinobex.fragment.NeedsFragment;

/**
 * The posts of a group's members. The feed fragments are reused with the "members_id" extra,
 * which they send with their post query so only those members' posts are listed; the two tabs
 * switch between their needs and their blessings. The title is the "group_name" extra.
 *
 * Nothing is returned, so the group info screens that start this for a result get
 * RESULT_CANCELED on back and close as well.
 */
public class GroupMembersPostListActivity extends BaseActivity {

    Activity activity;
    TextView tvTitle, tvNeeds, tvBlessings;
    String members_id = "";
    String group_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_group_members_post_list);
        activity = this;

        members_id = getIntent().getStringExtra("members_id");
        group_name = getIntent().getStringExtra("group_name");

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvTitle = findViewById(R.id.tvTitle);
        if (!Utils.isValidationEmptyWithNull(group_name)) {
            tvTitle.setText(Utils.FirstCharacterCapitalEveryWords(group_name));
        }

        tvNeeds = findViewById(R.id.tvNeeds);
        tvBlessings = findViewById(R.id.tvBlessings);
        tvNeeds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNeeds();
            }
        });
        tvBlessings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBlessings();
            }
        });

        // After a recreation the fragment manager restores the tab that was shown.
        if (savedInstanceState == null) {
            showNeeds();
        }
    }

    private void showNeeds() {
        tvNeeds.setBackgroundResource(R.drawable.bg_selected_tab);
        tvBlessings.setBackgroundResource(R.drawable.bg_unselected_tab);
        showFragment(NeedsFragment.newInstance(members_id));
    }

    private void showBlessings() {
        tvNeeds.setBackgroundResource(R.drawable.bg_unselected_tab);
        tvBlessings.setBackgroundResource(R.drawable.bg_selected_tab);
        showFragment(BlessingFragment.newInstance(members_id));
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flMembersPost, fragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
