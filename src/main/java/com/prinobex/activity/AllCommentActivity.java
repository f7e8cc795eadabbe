/*
 * Screen that sets up a single-column RecyclerView and a back button. On close it plays a reverse
 * slide. Like the other screens, it keeps the shared background flag in BaseActivity false while
 * resumed, and sets it true with a fresh "Background_TimeStamp" on stop or destroy for
 * BaseActivity.onStart to read.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.common.Preferences;

public class AllCommentActivity extends BaseActivity {
    Activity activity;
    RecyclerView rvNeeds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_allcomment);
        activity = this;
        rvNeeds = findViewById(R.id.rvComment);
        // A GridLayoutManager with span count 1 lays items out as a single vertical column.
        rvNeeds.setLayoutManager(new GridLayoutManager(activity, 1));
        rvNeeds.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that its own size does not change with adapter contents, so it can
        // skip re-measuring on item changes.
        rvNeeds.setHasFixedSize(true);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseActivity.isBackgroundApp_01_03_2019= false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseActivity.isBackgroundApp_01_03_2019= true;
        Preferences.SetValues("Background_TimeStamp",""+System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();

        BaseActivity.isBackgroundApp_01_03_2019= true;
        // Stored as the decimal string of System.currentTimeMillis(), which BaseActivity.onStart
        // later parses with Long.parseLong.
        Preferences.SetValues("Background_TimeStamp",""+System.currentTimeMillis());
    }

}
