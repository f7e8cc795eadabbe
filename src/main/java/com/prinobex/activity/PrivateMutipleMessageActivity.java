/*
 * Collects a subject and message for a private message to the user named in the launching intent,
 * checks both against a word list, then posts them to the server and shows a success alert no
 * sooner than a fixed delay. Intent extras are read first into fields that init uses to fill the
 * form; a non-empty type prefills the subject with the post title and shows a category icon. A
 * send starts a delay timer and a network call together, and the shared fields isSendReplied,
 * sendFailMessage and pendingSentDialog let whichever of the two finishes last decide what the
 * user sees.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateMutipleMessageActivity extends BaseActivity
{
    /**
     * Set to this in onCreate before init runs, because the listeners, alerts and keyboard calls
     * use it as their Context.
     */
    Activity activity;
    TextView tvSend, tvSendingToUSer;
    EditText etSubject, etMessage;
    /**
     * Reassigned from the intent in GetIntentData and may become null there, which is why every
     * use checks for null before comparing.
     */
    String type = "";
    String category_name = "";
    String post_title = "";
    ImageView imgCate;
    /**
     * str_selected_post_id is only counted, by splitting on commas, to choose the send delay;
     * other_user_id is the recipient value that the request actually carries.
     */
    String str_selected_post_id = "", name = "", other_user_id = "";
    // Set by the send's reply: whether it has come, and the alert to show instead of success
    // (null once the server took the message). A timer that fires first waits in pendingSentDialog.
    boolean isSendReplied = false;
    String sendFailMessage;
    Runnable pendingSentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Applies the enter animation; onBackPressed applies the matching exit pair.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_mutipleprivatemessage);
        activity = PrivateMutipleMessageActivity.this;

        // GetIntentData must run before init, because init reads type, post_title, category_name
        // and name to fill the subject, icon and recipient label.
        GetIntentData();
        init();
    }

    private void init()
    {
        // Tapping the toolbar or the write-message label hides the soft keyboard for whichever
        // view has focus.
        findViewById(R.id.rlToolbar).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
            }
        });
        findViewById(R.id.tvLblWriteMessage).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
            }
        });

        imgCate = findViewById(R.id.imgCate);
        imgCate.setVisibility(View.GONE);

        etSubject = (EditText) findViewById(R.id.etSubject);
        etSubject.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etSubject.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        etSubject.setSingleLine(false);
        // The equalsIgnoreCase and length checks both reject only an empty string, so any
        // non-null, non-empty type selects the prefilled subject and icon.
        if (type != null && !type.equalsIgnoreCase("") && type.length() != 0)
        {
            etSubject.setText(post_title);
            imgCate.setVisibility(View.VISIBLE);
            imgCate.setImageResource(Utils.GetCategoryImage(activity, category_name));
        }
        else
        {
            etSubject.setText("");
            imgCate.setVisibility(View.GONE);
        }

        etMessage = findViewById(R.id.etMessage);
        etMessage.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etMessage.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        etMessage.setSingleLine(false);
        tvSendingToUSer = findViewById(R.id.tvSendingToUSer);
        tvSend = findViewById(R.id.tvSend);

        // The name already had its last comma removed in GetIntentData.
        tvSendingToUSer.setText(getString(R.string.sending_to_space) + name);


        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A subject made only of spaces trims to empty and gets the enter-subject alert.
                // The subject is checked before the message, so one tap shows at most one alert.
                if (!Utils.isEmpty(etSubject.getText().toString().trim()) && etSubject.getText().toString().trim().length() > 0)
                {
                    if (!Utils.isEmpty(etMessage.getText().toString().trim()) && etMessage.getText().toString().trim().length() > 0)
                    {
                        // The && short-circuits: when the subject holds a listed word, its alert
                        // shows and the message is not scanned. A send happens only when neither
                        // field matches.
                        if (!ReadcursewordTxtFile(etSubject.getText().toString().trim(), "subject") &&
                                !ReadcursewordTxtFile(etMessage.getText().toString().trim(), "message"))
                        {
                            // The request starts only when this network check passes.
                            if (Utils.isNetworkAvailable(activity, true, false))
                            {
                                SendPrivateMessage();
                            }
                        }
                    }
                    else
                    {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_enter_message));
                    }
                }
                else
                {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_enter_subject));
                }
            }
        });
    }

    private void GetIntentData()
    {
        type = getIntent().getStringExtra("type");

        // With a type, the title and category name are read as well; without one, post_title and
        // category_name keep their initial empty strings.
        if (type != null && !type.equalsIgnoreCase("") && type.length() != 0)
        {
            post_title = getIntent().getStringExtra("title");
            name = getIntent().getStringExtra("username");
            str_selected_post_id = getIntent().getStringExtra("str_selected_post_id");
            other_user_id = getIntent().getStringExtra("other_user_id");
            category_name = getIntent().getStringExtra("category_name");
        }
        else
        {
            name = getIntent().getStringExtra("username");
            str_selected_post_id = getIntent().getStringExtra("str_selected_post_id");
            other_user_id = getIntent().getStringExtra("other_user_id");
        }

        // Strips a trailing comma so the recipient label doesn't end with one.
        name = Utils.RemoveLastComma(name);

        Logger.e("22/11 username ----> ", "" + name);

    }


    @Override
    public void onBackPressed()
    {
        // Only the success alert on a launch without a type sets RESULT_OK; backing out always
        // reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    private void SendPrivateMessage()
    {
        // The progress dialog stays up until isSentDialogDue hides it, or until the code-7 branch
        // below does.
        ShowProgressDialog(activity, getString(R.string.Sending));
        // Each send starts unanswered and with the generic failure text. That text stays for an
        // unsuccessful HTTP status, a network failure or a -7 code, because only a result of True
        // clears it and only a refusal replaces it.
        isSendReplied = false;
        sendFailMessage = getString(R.string.technical_problem_try_again);
        pendingSentDialog = null;

        // The dialog is closed by this timer, or by the reply when it comes later. More than 5
        // selected post ids waits 3000 ms and anything else waits 2000 ms, so a count of 6 gives
        // 3000 and 5 gives 2000. Success is shown only when the server took the message.
        if (Utils.SplitUsingCommaAndReturnCount(str_selected_post_id) > 5)
        {
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // If the reply hasn't come yet, this Runnable is stored and rerun by
                    // onSendReplied, so the success path below runs at the later of the delay and
                    // the reply.
                    if (!isSentDialogDue(this))
                    {
                        return;
                    }

                    // Clearing the form is safe here because the request copied the text when it
                    // was built.
                    etSubject.setText("");
                    etMessage.setText("");

                    // Raises the static is_updated_send_message flag on PrivateMessageActivity
                    // after each confirmed send.
                    PrivateMessageActivity.is_updated_send_message = true;
                    Utils.hideKeyBoard(activity.getCurrentFocus(), activity);

                    // Sound plays only when the stored APP_SOUND_ON_OFF preference equals "1",
                    // compared ignoring case.
                    if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1"))
                    {
                        playSound();
                    }

                    final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                    alertDialog.setTitle(getString(R.string.app_name));
                    alertDialog.setMessage(getString(R.string.message_sent_successfully));
                    alertDialog.setCanceledOnTouchOutside(false);
                    // Back presses and outside taps can't close it, so OK is the only way out, and
                    // OK always finishes the activity.
                    alertDialog.setCancelable(false);
                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // With a type, the activity finishes without setting a result, so the
                            // caller gets whatever was last set, RESULT_CANCELED if nothing was.
                            // Without a type it returns RESULT_OK.
                            if (type != null && !type.equalsIgnoreCase("") && type.length() != 0)
                            {
                                alertDialog.dismiss();
                                finish();
                            }
                            else
                            {
                                alertDialog.dismiss();
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                    alertDialog.show();
                }
            }, 3000);
        }
        else
        {
            // Same success path as the 3000 ms branch; only the delay differs.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!isSentDialogDue(this))
                    {
                        return;
                    }

                    etSubject.setText("");
                    etMessage.setText("");

                    PrivateMessageActivity.is_updated_send_message = true;
                    Utils.hideKeyBoard(activity.getCurrentFocus(), activity);

                    if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1"))
                    {
                        playSound();
                    }

                    final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                    alertDialog.setTitle(getString(R.string.app_name));
                    alertDialog.setMessage(getString(R.string.message_sent_successfully));
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setCancelable(false);
                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            if (type != null && !type.equalsIgnoreCase("") && type.length() != 0)
                            {
                                alertDialog.dismiss();
                                finish();
                            }
                            else
                            {
                                alertDialog.dismiss();
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                    alertDialog.show();
                }
            }, 2000);
        }

        // Builds the service with the stored TOKEN preference. The call sends the stored UserID,
        // the current subject and message and other_user_id, with two arguments passed as empty
        // strings.
        GetDataService dataService = RetrofitClientInstance.ApiClient_Message(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // The text is read here, right after the timers are posted and at least 2000 ms before
        // either can fire, so the request carries what the user typed.
        Call<SignUpResponse> response = dataService.sendPrivateMsg(Preferences.GetValues("UserID"), "",
                etSubject.getText().toString(), etMessage.getText().toString(), other_user_id, "");

        response.enqueue(new Callback<SignUpResponse>()
        {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response)
            {
                // A non-success status skips every branch and leaves the generic failure text for
                // the timer to show.
                if (response.isSuccessful())
                {
                    // -7 stores the server's Android version as the live version code and opens
                    // the update dialog. sendFailMessage keeps its default, so the timer still
                    // closes progress and shows that text.
                    if (response.body().getResponseCode() == -7)
                    {
                        // Integer.parseInt throws NumberFormatException if the version string
                        // isn't a plain integer.
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    }
                    else
                    {
                        // Code 7 clears stored user data and restarts MainActivity in a fresh
                        // task. Because the activity then finishes, isSentDialogDue returns false
                        // and no further alert follows.
                        if (response.body().getResponseCode() == 7)
                        {
                            hideProgressDialog();

                            Utils.ClearUserOldData();
                            startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        }
                        else
                        {
                            // A result of "True", in any case, marks success by clearing
                            // sendFailMessage; any other result makes the timer show the server's
                            // message instead.
                            String response_string = response.body().getResult();
                            if (response_string.equalsIgnoreCase("True"))
                            {
                                sendFailMessage = null;
                            }
                            else
                            {
                                sendFailMessage = response.body().getResponseMsg();
                            }
                        }
                    }
                }
                // Runs after every branch above, whatever the HTTP status, so a timer that is
                // waiting is always released.
                onSendReplied();
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t)
            {
                // A transport failure keeps the generic failure text, which the timer then shows.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                onSendReplied();
            }
        });
    }

    /**
     * Called by the send timer. Returns true when the success dialog may show: the screen is still
     * open and the server took the message. Before the reply comes the timer waits in
     * pendingSentDialog; on a refusal or failure the progress dialog closes and the reason shows.
     */
    private boolean isSentDialogDue(Runnable timer)
    {
        // Catches a screen already closing through the code-7 restart, a back press or the OK
        // button, so nothing is shown on it.
        if (isFinishing())
        {
            return false;
        }
        if (!isSendReplied)
        {
            pendingSentDialog = timer;
            return false;
        }
        // Reached only after the reply is in, whether the timer fired late or was rerun by
        // onSendReplied, so progress closes here unless the screen is finishing.
        hideProgressDialog();
        if (sendFailMessage != null)
        {
            Utils.showAlert(activity, getString(R.string.app_name), sendFailMessage);
            return false;
        }
        return true;
    }

    /** Marks the send's reply as come and runs a timer that fired before it. */
    private void onSendReplied()
    {
        // Set before the stored timer runs, so its second pass through isSentDialogDue goes past
        // the wait branch instead of storing itself again.
        isSendReplied = true;
        if (pendingSentDialog != null)
        {
            pendingSentDialog.run();
        }
    }

    /**
     * Returns true and shows one alert for the first word of text that matches a line of the
     * badwords_new.txt asset. Text is split on single spaces, and each word and each line are
     * trimmed and compared ignoring case. If the asset can't be read, this returns false, so
     * sending goes ahead.
     */
    public boolean ReadcursewordTxtFile(String text, String field)
    {
        // Splitting on a single space means two spaces in a row yield an empty word, which trims
        // to "" and equals any blank line in the asset.
        String[] words = text.split(" ");

        BufferedReader reader = null;
        boolean match_string = false;
        try
        {
            // The asset is reopened and read from the start on every call, once per checked field.
            reader = new BufferedReader(new InputStreamReader(getAssets().open("badwords_new.txt")));
            String line_new;
            while ((line_new = reader.readLine()) != null)
            {
                // Lines are the outer loop, so the reported word is the one matching the earliest
                // listed line, not the first match in the text. With text "b a" and a list holding
                // a then b, the alert names a.
                for (int word_local = 0; word_local < words.length; word_local++)
                {
                    if (words[word_local].trim().equalsIgnoreCase(line_new.trim()))
                    {
                        Logger.e("02/11 match stering test ----> ", "" + words[word_local].trim());
                        match_string = true;

                        if (field.equalsIgnoreCase("subject"))
                        {
                            Utils.showAlert(activity, getString(R.string.app_name), "“" + words[word_local].trim() + "”" + getString(R.string.bless_policy_change_subject));
                        }
                        else
                        {
                            Utils.showAlert(activity, getString(R.string.app_name), "“" + words[word_local].trim() + "”" + getString(R.string.bless_policy_change_message));
                        }
                        // Leaves the word loop after the first match so only one alert shows; the
                        // check below then leaves the line loop.
                        break;
                    }
                }

                // Stops reading the asset once any word has matched.
                if (match_string)
                {
                    break;
                }
            }
        }
        catch (IOException e)
        {
            // The finally block still runs after this return, so a reader that was opened is
            // closed.
            return false;
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    // A failure to close is ignored, since the result is already decided.
                    reader.close();
                }
                catch (IOException e)
                {
                }
            }
        }

        // false means no word matched and the asset was read to its end.
        return match_string;
    }

    public void playSound()
    {
        // Delegates to Utils.playSound with this activity as the Context.
        Utils.playSound(activity);
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Clears the background flag from BaseActivity whenever this screen comes back to the
        // foreground.
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        isBackgroundApp_01_03_2019 = true;
        // Like onStop, marks the app as in the background and stores the current time in
        // milliseconds as Background_TimeStamp.
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Each stop sets the background flag and overwrites Background_TimeStamp with the current
        // time in milliseconds.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
