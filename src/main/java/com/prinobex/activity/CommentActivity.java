/*
 * Shows one post with its comment thread and lets the user add comments to it. When the intent's
 * "from" extra is non-empty, onCreate reads only the post id, and the header is filled later from
 * the server. Otherwise the caller passes the whole post, and SetDataOld draws it at once. Each
 * onResume calls GetCommentsApi, which refreshes the header and refills the shared
 * arrayListComments. A new comment passes the word filter, shows as a local row, and is sent by
 * AddCommentsApi. On success that method raises the count, sets is_updated and reloads the list,
 * and onBackPressed hands the count back to the caller.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetCommentsModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.adapter.CommentAdapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentActivity extends BaseActivity {

    Activity activity;
    /**
     * Null or empty means the caller passed every post detail as extras; any other value means
     * only post_id was passed.
     */
    String from = "";
    /**
     * Owner of the post. It is replaced by the server's value in GetCommentsApi and is what the
     * profile tap sends to OtherUserProfileActivity.
     */
    String User_id = "";
    String profile_url = "";
    String profile_thumb_url = "";
    String profile_name = "";
    String post_id = "";
    String title = "";
    String description = "";
    String product_url = "";
    String date_time = "";
    String category = "";
    String position = "";
    String total_comment = "";
    String ambassador_badge = "";

    CircleImageView imgUser;

    NestedScrollView nsvScrollView;
    RecyclerView rvNeeds;
    ImageView ivUserProfile;
    ImageView ivAmbassador;
    ImageView ivProductImage;
    TextView tvProfileName;
    TextView tvTitle;
    ExpandableTextView expand_text_view;
    TextView tvDateTime;
    EditText etComment;
    TextView txtPost;
    /**
     * Passed to ExpandableTextView.setText with position 0, so it holds the expanded or collapsed
     * state of the single description.
     */
    SparseBooleanArray mCollapsedStatus;
    /**
     * Starts from the count parsed from the intent, or 0 on the "from" path or when parsing fails.
     * It rises by one per successful add and is returned by onBackPressed.
     */
    int total_commentAnInt = 0;
    CommentAdapter commentAdapter = null;
    /**
     * Set true after the first successful add. It picks RESULT_OK over RESULT_CANCELED on exit.
     */
    Boolean is_updated = false;
    /**
     * The same list instance is handed to CommentAdapter, so changes made here show once
     * notifyDataSetChanged runs.
     */
    ArrayList<GetCommentsModel.Datum> arrayListComments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_comment);
        activity = CommentActivity.this;

        mCollapsedStatus = new SparseBooleanArray();

        // The catch mainly covers Integer.parseInt. A missing or non-numeric "total_comment"
        // throws NumberFormatException, leaves total_commentAnInt at 0, and keeps the extras read
        // before it.
        try {

            from = getIntent().getStringExtra("from");
            if(from != null && !from.equalsIgnoreCase("") && from.length() != 0) {
                post_id = getIntent().getStringExtra("post_id");
            }else {
                User_id = getIntent().getStringExtra("user_id");
                profile_url = getIntent().getStringExtra("profile");
                profile_thumb_url = getIntent().getStringExtra("profile_thumb");
                profile_name = getIntent().getStringExtra("profile_name");
                post_id = getIntent().getStringExtra("post_id");
                title = getIntent().getStringExtra("title");
                description = getIntent().getStringExtra("description");
                product_url = getIntent().getStringExtra("product_url");
                date_time = getIntent().getStringExtra("date");
                category = getIntent().getStringExtra("category");
                total_comment = getIntent().getStringExtra("total_comment");
                ambassador_badge = getIntent().getStringExtra("ambassador_badge");
                total_commentAnInt = Integer.parseInt(total_comment);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        imgUser = (CircleImageView) findViewById(R.id.imgUser);
        // Loads the thumbnail stored under PROFILE_THUMB, with a placeholder until it arrives.
        Glide.with(activity).load(Preferences.GetValues("PROFILE_THUMB")).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgUser);

        nsvScrollView = (NestedScrollView) findViewById(R.id.nsvScrollView);
        rvNeeds = (RecyclerView) findViewById(R.id.rvComment);
        ivUserProfile = (ImageView) findViewById(R.id.ivUserProfile);
        ivAmbassador = (ImageView) findViewById(R.id.ivAmbassador);
        // Hidden by default. Only SetDataOld can show it, and only when the badge resolves to a
        // drawable; the server refresh never changes it.
        ivAmbassador.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        // Lays rows out from the bottom, so with a short list the newest comment sits next to the
        // input.
        layoutManager.setStackFromEnd(true);

        rvNeeds.setLayoutManager(layoutManager);
        // The outer NestedScrollView does all scrolling, which is why later code scrolls it to
        // rvNeeds.getBottom() instead of scrolling the list.
        rvNeeds.setNestedScrollingEnabled(false);
        ivProductImage = (ImageView) findViewById(R.id.ivProductImage);
        tvProfileName = (TextView) findViewById(R.id.tvProfileName);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        expand_text_view = (ExpandableTextView) findViewById(R.id.expand_text_view);
        tvDateTime = (TextView) findViewById(R.id.tvDateTime);

        etComment = (EditText) findViewById(R.id.etComment);

        // A Done action combined with a multi-line text field: the field wraps long comments while
        // the keyboard shows Done.
        etComment.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etComment.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        etComment.setSingleLine(false);
        txtPost = (TextView) findViewById(R.id.txtPost);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                intent.putExtra("user_id",User_id);
                startActivity(intent);
            }
        });

        txtPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Whitespace-only input counts as empty, e.g. "   " trims to length 0 and only
                // shows the alert.
                if (Utils.isEmpty(etComment.getText().toString()) || etComment.getText().toString().trim().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_comment));
                } else if (ReadcursewordTxtFile(etComment.getText().toString())) {
                    // the word filter has already shown its alert
                } else if (Utils.isNetworkAvailable(activity, true, false)) {

                    // Blocks a second tap while the add request is pending, which would otherwise
                    // send duplicates.
                    txtPost.setClickable(false);
                    txtPost.setEnabled(false);

                    // Optimistic local row with id "0" and a millisecond timestamp so the comment
                    // shows at once. It is dropped when a successful reload clears the list, or
                    // when the request fails.
                    GetCommentsModel.Datum addObject = new GetCommentsModel.Datum("0", etComment.getText().toString(),
                            System.currentTimeMillis() + "", Preferences.GetValues("UserID"),
                            Preferences.GetValues("FNAME") , Preferences.GetValues("LNAME"), Preferences.GetValues("EMAIL"),
                            Preferences.GetValues("CITY"), Preferences.GetValues("STATE"), Preferences.GetValues("ZIP"),
                            Preferences.GetValues("PROFILE"));
                    arrayListComments.add(addObject);
                    Utils.hideKeyBoard(activity.getCurrentFocus(),activity);
                    // Reads the text before the field is cleared just below. The server gets the
                    // trimmed text, while the local row keeps it untrimmed.
                    AddCommentsApi(etComment.getText().toString().trim());
                    etComment.setText("");
                    // The sound plays only when this preference is exactly "1", compared ignoring
                    // case.
                    if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                        playSound();
                    }
                    // commentAdapter exists only after a load that returned at least one comment.
                    // Until then the new row is not drawn, and the button stays disabled until
                    // AddCommentsApi gets a response or fails.
                    if(commentAdapter != null) {
                        commentAdapter.notifyDataSetChanged();

                        txtPost.setClickable(true);
                        txtPost.setEnabled(true);
                        nsvScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                nsvScrollView.scrollTo(0, rvNeeds.getBottom());
                            }
                        });
                    }
                }
            }
        });

        // Same test as the branch above, so the header is drawn now only when the caller passed
        // the full post details.
        if (from == null || from.equalsIgnoreCase("") || from.length() == 0) {
            SetDataOld();
        }
    }

    /**
     * Fills the header from the intent fields. WordUtils.capitalize upper-cases the first letter
     * of each whitespace-separated word, e.g. "red bike" becomes "Red Bike". The category image
     * comes from Utils.GetCategoryImage.
     */
    public void SetDataOld() {

        tvProfileName.setText(profile_name);
        tvTitle.setText(WordUtils.capitalize(title));
        expand_text_view.setText(description, mCollapsedStatus, 0);
        tvDateTime.setText(Utils.getTimeAgo_string_pass(date_time, activity));

        Glide.with(activity).load(profile_thumb_url).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(ivUserProfile);
        ivAmbassador.setVisibility(View.GONE);
        // Called twice with the same arguments. The badge is shown only when ambassador_badge is
        // non-empty and a drawable is found for it.
        if (!Utils.isValidationEmptyWithNull(ambassador_badge) && Utils.getAmbassadorImage(activity, ambassador_badge) != null) {
            ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, ambassador_badge));
            ivAmbassador.setVisibility(View.VISIBLE);
        }
        ivProductImage.setImageResource(Utils.GetCategoryImage(activity, category));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared while visible. onStop and onDestroy set it back to true.
        isBackgroundApp_01_03_2019 = false;
        // Runs on every resume, including the first one after onCreate. When
        // Utils.isNetworkAvailable reports no network, no reload happens and the current list
        // stays.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            try {
                GetCommentsApi(false);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Logger.e("23/08 is_updated ----> ", "" + is_updated);
        // Returns the count as a string under "total_comment". For example, opened with "5" and
        // with two successful adds, the caller gets "7"; with no successful add it gets
        // RESULT_CANCELED and no extras.
        if(is_updated) {
            Intent intent = new Intent();
            intent.putExtra("total_comment", total_commentAnInt + "");
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }else {
            Intent intent = new Intent();
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }
    /**
     * Fetches the post and its comments for post_id. Response code -7 opens the update dialog,
     * code 7 signs out to MainActivity, and result "true" refreshes the header and the list.
     * Non-successful HTTP responses are ignored, and exceptions in the handler, such as a null
     * body, are caught and printed. The parameter shares the field's name, so inside this method
     * is_updated means the argument.
     */
    public void GetCommentsApi(final Boolean is_updated) {

            RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class).GetCommentsList(post_id).enqueue(new Callback<GetCommentsModel>() {
                @Override
                public void onResponse(Call<GetCommentsModel> call, Response<GetCommentsModel> response) {
                    try {
                        if(is_updated) {

                        }
                        if (!response.isSuccessful()) {
                            return;
                        }

                        if (response.body().getResponseCode() == -7) {
                            // A non-numeric version string throws NumberFormatException here,
                            // which the outer catch absorbs before the dialog opens.
                            Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                            OpenUpdateAppDialog(activity);
                        }else
                        if (response.body().getResponseCode() == 7) {
                            Utils.ClearUserOldData();
                            // NEW_TASK with CLEAR_TASK starts MainActivity as the root of a fresh
                            // task and drops this activity's stack, after the stored user data is
                            // cleared.
                            startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        }else if (response.body().getResult().equalsIgnoreCase("true")) {

                            if (response.body().getPost() != null) {
                                // Taking the owner from the server makes the profile tap work on
                                // the "from" path, where no user_id extra was read.
                                User_id = response.body().getPost().getUser_id();
                                Glide.with(activity).load(response.body().getPost().getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(ivUserProfile);
                                // Shows the first name, a space, then whatever
                                // Utils.GetFirstCharacterForString returns for the last name.
                                tvProfileName.setText(response.body().getPost().getFname()+" "+(Utils.GetFirstCharacterForString(response.body().getPost().getLname())));
                                tvTitle.setText(WordUtils.capitalize(response.body().getPost().getTitle()));
                                expand_text_view.setText(response.body().getPost().getDescription(), mCollapsedStatus, 0);
                                tvDateTime.setText(Utils.getTimeAgo_string_pass(response.body().getPost().getPost_dt(), activity));
                                ivProductImage.setImageResource(Utils.GetCategoryImage(activity,response.body().getPost().getCategory()));
                            }

                            // Clearing on every successful result also drops the local "0" row,
                            // since the server copy comes back in the data. When data is null or
                            // empty, no adapter is set or notified.
                            arrayListComments.clear();
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                arrayListComments.addAll(response.body().getData());
                                // A new adapter is built on each non-empty load instead of
                                // notifying the old one. That also makes commentAdapter non-null
                                // from here on.
                                commentAdapter = new CommentAdapter(activity, arrayListComments);
                                rvNeeds.setAdapter(commentAdapter);
                                // Posted so the scroll runs after layout, when rvNeeds' bottom
                                // includes the new rows.
                                nsvScrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        nsvScrollView.scrollTo(0, rvNeeds.getBottom());
                                    }
                                });
                            }
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<GetCommentsModel> call, Throwable t) {
                    // Failure only logs. The header, the list and any local row stay as they were.
                    Logger.e("17/07 ====> ", "Unable to submit post to API.");
                    try {
                        if(is_updated) {

                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * Sends the user id, post id, comment text and the current time in milliseconds as a string.
     * The button is re-enabled on any response before its content is checked. A non-successful
     * HTTP status does nothing else, so the local row stays until the next reload.
     */
    public void AddCommentsApi(String Comment) {

            RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class).AddCommentsToPost(Preferences.GetValues("UserID"), post_id, Comment, System.currentTimeMillis() + "").enqueue(new Callback<SignUpResponse>() {
                @Override
                public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                    txtPost.setClickable(true);
                    txtPost.setEnabled(true);
                    if (response.isSuccessful()) {

                        if (response.body().getResponseCode() == -7) {
                            Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                            OpenUpdateAppDialog(activity);
                        } else if (response.body().getResponseCode() == 7) {
                            Utils.ClearUserOldData();
                            startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        } else if (response.body().getResult().equalsIgnoreCase("true")) {
                            // Marks the thread as changed so onBackPressed returns RESULT_OK, and
                            // counts exactly one new comment per confirmed add.
                            is_updated = true;
                            total_commentAnInt = total_commentAnInt+1;
                            // With no network at this moment the reload is skipped, and the local
                            // "0" row stays in the list.
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                // Empties the list and redraws before the reload, so the screen
                                // briefly shows no comments and the "0" row is not shown next to
                                // its server copy.
                                arrayListComments.clear();
                                if (commentAdapter != null) {
                                    commentAdapter.notifyDataSetChanged();
                                }
                                try {
                                    GetCommentsApi(true);
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Call<SignUpResponse> call, Throwable t) {
                    Logger.e("17/07 ====> ", "Unable to submit post to API.");
                    txtPost.setClickable(true);
                    txtPost.setEnabled(true);
                    // Removes the last row only if its id is "0", the local row added on tap. For
                    // example, [a, b, "0"] becomes [a, b]. The button stays disabled while a
                    // request is pending, so at most one such row is normally present.
                    if (!arrayListComments.isEmpty() && arrayListComments.get(arrayListComments.size() - 1).getComId().equals("0")) {
                        arrayListComments.remove(arrayListComments.size() - 1);
                        if (commentAdapter != null) {
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
    }

    public void playSound() {

        Utils.playSound(activity);
    }

    /**
     * Splits the text on single spaces and compares each word, trimmed and ignoring case, with
     * each trimmed line of the asset badwords_new.txt. On the first match it shows an alert
     * quoting the word and returns true. Punctuation stays part of a word, so "word!" does not
     * match a line "word". It returns false when nothing matches or the asset can't be opened or
     * read.
     */
    public boolean ReadcursewordTxtFile(String text) {

        String[] arrStr = text.split(" ");

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(getAssets().open("badwords_new.txt")));
            boolean isMatch = false;

            // do reading, usually loop until end of file reading
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                // For each line of the file every word is checked, so the cost is file lines times
                // words.
                for(int i =0 ; i<arrStr.length ; i++) {

                    if (arrStr[i].trim().equalsIgnoreCase(mLine.trim())) {

                        isMatch = true;
                        Logger.e("02/11 match stering test ----> ", "" + arrStr[i].trim());
                        Utils.showAlert(activity, getString(R.string.app_name), "\u201c"+arrStr[i].trim()+"\u201d" + getString(R.string.bless_policy_change_message));
                        // Ends the inner word loop; the isMatch check below then ends the outer
                        // line loop, so only one alert is shown.
                        break;
                    }
                }
                if(isMatch)
                    break;
            }
            if(isMatch)
                return true;
            else
                return false;
        }catch (IOException e) {
            return false;
        }finally {
            // Closes the reader on every path, including a match, and ignores errors from close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the app as backgrounded and stores the current time in milliseconds under
        // Background_TimeStamp, as onStop also does.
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
