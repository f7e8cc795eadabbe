/*
 * Shows one comment with its existing replies and lets the signed-in user post a reply to it. The
 * comment arrives as a serialized GetCommentsModel.Datum under the extra "s", and its id arrives
 * under "com_id". The header and reply list come from the Datum, and the id is sent with the new
 * reply. Tapping Post checks the text and the network, disables the button and calls
 * AddReplyToCommentsApi, whose callback may force an app update, sign the user out, or close the
 * screen on success.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetCommentsModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.adapter.CommentAdapter;
import com.prinobex.adapter.ReplyCommentAdapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReplyCommentActivity extends BaseActivity {
    List<GetCommentsModel.ReplyDatum> data = new ArrayList<>();
    CommentAdapter commentAdapter = null;
    EditText etComment;
    Activity activity;
    RecyclerView rvNeeds;
    TextView txtPost, txtName, txtComment;
    CircleImageView imgUser, imgUserComment;
    String com_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);

        setContentView(R.layout.activity_reply_comment);

        activity = ReplyCommentActivity.this;

        // If this extra is absent, com_id becomes null and is passed as is to the reply request.
        com_id = getIntent().getStringExtra("com_id");
        rvNeeds = (RecyclerView) findViewById(R.id.rvComment);


        //get user image from preference
        imgUser = (CircleImageView) findViewById(R.id.imgUser);
        Glide.with(activity).
                load(Preferences.GetValues("PROFILE_THUMB")).dontAnimate()
                .placeholder(R.drawable.ic_black_user_profile).into(imgUser);


        // A grid with one span lays the replies out as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1);
        rvNeeds.setLayoutManager(gridLayoutManager);
        rvNeeds.setItemAnimator(new DefaultItemAnimator());
        rvNeeds.setHasFixedSize(true);

        etComment = (EditText) findViewById(R.id.etComment);
        // Multi-line entry stays allowed through setSingleLine(false), while the keyboard's action
        // key is labelled Done.
        etComment.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etComment.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        etComment.setSingleLine(false);

        txtPost = (TextView) findViewById(R.id.txtPost);
        txtPost.setEnabled(true);
        txtPost.setClickable(true);

        imgUserComment = (CircleImageView) findViewById(R.id.imgUserComment);
        txtName = (TextView) findViewById(R.id.txtName);
        txtComment = (TextView) findViewById(R.id.txtComment);


        GetCommentsModel.Datum ss = (GetCommentsModel.Datum) getIntent().getSerializableExtra("s");
        // The log line prints the comment author's id, or "null" when no Datum was passed.
        Logger.e("24/07 ss ----> ", "" + (ss != null ? ss.getUserId() : null));


        // Without a Datum, the header keeps its layout defaults and the reply list stays empty.
        if (ss != null) {
            Glide.with(activity).load(ss.getThumb()).dontAnimate()
                    .placeholder(R.drawable.ic_black_user_profile).into(imgUserComment);

            txtName.setText("" + ss.getFname() + " " + ss.getLname());
            txtComment.setText(ss.getMsg());

            // An adapter is attached only when at least one reply exists, so an empty or null
            // reply list leaves the RecyclerView without an adapter.
            if (ss.getReplyData() != null && ss.getReplyData().size() > 0) {
                ReplyCommentAdapter replyCommentAdapter = new ReplyCommentAdapter(activity, ss.getReplyData());
                rvNeeds.setAdapter(replyCommentAdapter);
            }
        }


        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txtPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alert shows when either check holds. Whitespace-only text counts as empty,
                // since the API call sends the trimmed text.
                if (Utils.isEmpty(etComment.getText().toString()) || etComment.getText().toString().trim().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_comment));
                } else if (Utils.isNetworkAvailable(activity, true, false)) {
                    // Post is disabled before the request so repeated taps cannot send duplicates.
                    // It is re-enabled when the request completes, unless the screen closes.
                    txtPost.setClickable(false);
                    txtPost.setEnabled(false);
                    AddReplyToCommentsApi();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after super.onBackPressed(), using whichever view still has
        // focus, which may be null.
        Utils.hideKeyBoard(activity.getCurrentFocus(), activity);

        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    public void AddReplyToCommentsApi() {
        String token = Preferences.GetValues("TOKEN");
        // The session token from preferences is passed to the client factory for this request.
        GetDataService apiService = RetrofitClientInstance.ApiClient_Comment(token).create(GetDataService.class);
        // The request sends the stored user id, the parent comment id, the trimmed reply text and
        // the current time in milliseconds as a string.
        Call<SignUpResponse> getSubmitCommentReply = apiService.AddReplyCommentsToPost(Preferences.GetValues("UserID"), com_id, etComment.getText().toString().trim(), "" + System.currentTimeMillis());

        getSubmitCommentReply.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {

                if (response.isSuccessful()) {

                    // Response code -7 stores the server's Android version as an int and opens the
                    // update dialog. It returns before reaching the code that re-enables Post.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                        return;
                    }

                    // Response code 7 clears the stored user data and restarts MainActivity as a
                    // fresh task with the back stack cleared, then closes this screen.
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                        return;
                    }
                    // Only a result of "true", compared ignoring case, counts as a successful
                    // post. Any other result re-enables Post and shows the server's message.
                    if (response.body().getResult().equalsIgnoreCase("true")) {
                        txtPost.setEnabled(true);
                        txtPost.setClickable(true);
                        etComment.setText("");
                        // The sound plays only when the stored setting is exactly "1", compared
                        // ignoring case.
                        if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                            playSound();
                        }
                        // The screen closes after a successful reply, so the user goes back to
                        // wherever they came from.
                        finish();
                        Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
                    } else {
                        txtPost.setEnabled(true);
                        txtPost.setClickable(true);
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                } else {
                    // A non-2xx HTTP status re-enables Post but shows no alert.
                    txtPost.setEnabled(true);
                    txtPost.setClickable(true);
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // A failure is logged, an alert is shown, and Post is re-enabled.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                txtPost.setEnabled(true);
                txtPost.setClickable(true);
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again));
            }
        });
    }

    public void playSound() {
        // Each call creates a new MediaPlayer for the alert sound, released when playback completes.
        Utils.playSound(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This clears the background flag that onStop and onDestroy set.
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
        // This records the same flag and timestamp as onDestroy, so the time is captured even if
        // the screen is only stopped and never destroyed.
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
