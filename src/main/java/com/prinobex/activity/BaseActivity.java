/*
 * Base class for the app's screens that holds static dialogs shared across all activities and
 * decides where to send the user after the app returns from the background. Subclasses set the
 * shared background flag true and store a time in onStop/onDestroy, and set it false in onResume.
 * onStart reads the flag and time, and after at least 8 minutes away restarts the task at
 * HomeActivity or MainActivity based on stored login values. onResume stores deep-link referrer
 * data, and onActivityResult keeps or removes the update dialog after the store screen returns.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.prinobex.R;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so one progress dialog exists app-wide; it keeps a reference to the Activity it was
     * built with until hideProgressDialog clears it.
     */
    public static Dialog dialog = null;
    public static Dialog dialogUpdate = null;
    /**
     * Last activity passed to OpenUpdateAppDialog; onActivityResult uses it to rebuild the update
     * dialog there.
     */
    public static Activity activityNew = null;
    public static boolean isAppWentToBg = false;
    public static boolean isWindowFocused = false;
    /**
     * Written by subclasses (true on stop/destroy, false on resume) and read in onStart; this
     * class never resets it.
     */
    public static boolean isBackgroundApp_01_03_2019 = false;
    public static boolean isAppWentToForeground = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void OpenUpdateAppDialog(Activity activity) {
        try {
            activityNew = activity;
            // Only builds when no update dialog exists, so repeat calls while one is held do
            // nothing even from a different activity.
            if (dialogUpdate == null) {
                dialogUpdate = new Dialog(activity);
                dialogUpdate.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogUpdate.setContentView(R.layout.dialog_update_application);
                // Not cancelable by back or outside touch, so the only way it closes is the
                // dismiss in onActivityResult.
                dialogUpdate.setCancelable(false);
                dialogUpdate.setCanceledOnTouchOutside(false);
                dialogUpdate.setTitle("");
                TextView tvUpdate = dialogUpdate.findViewById(R.id.tvUpdate);
                tvUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenPlayStoreForUpdate(activity);
                    }
                });
                dialogUpdate.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void OpenPlayStoreForUpdate(Activity activity) {
        String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)), Constants.Update_App_Request_Code);
        } catch (ActivityNotFoundException anfe) {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)), Constants.Update_App_Request_Code);
        }
    }

    public static void ShowProgressDialog(Activity activity, String message) {
        // Dismissing any previous dialog first keeps only one progress dialog on screen at a time.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            dialog = new Dialog(activity);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.setTitle("");
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next ShowProgressDialog always
        // builds a new one.
        dialog = null;
    }

    /**
     * Formats in the device's default time zone and locale; for example 3600000 with "HH:mm" gives
     * "01:00" on a UTC device. An invalid pattern makes the SimpleDateFormat constructor throw
     * IllegalArgumentException.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result regardless of requestCode. For example, if
        // CurrentLiveApiVersionCode is 60, the check passes and OpenUpdateAppDialog is called;
        // because dialogUpdate is still non-null it stays as is. If it is 58, the dialog is
        // dismissed and nulled so a later call can rebuild it.
        if (activityNew != null) {
            // 58 is this build's version code; a newer live version keeps the update dialog open
            if (58 < Constants.CurrentLiveApiVersionCode) {
                OpenUpdateAppDialog(activityNew);
            } else {
                if (dialogUpdate != null && dialogUpdate.isShowing()) {
                    dialogUpdate.dismiss();
                    dialogUpdate = null;
                }
            }
        } else {
            if (dialogUpdate != null && dialogUpdate.isShowing()) {
                dialogUpdate.dismiss();
                dialogUpdate = null;
            }
        }
    }

    public void tokenFetch() {

        // The token arrives asynchronously, so "DEVICETOKEN" may still hold an older value right
        // after tokenFetch returns. It is only written on success.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        try {
                            if (task.isSuccessful()) {
                                String token = task.getResult();
                                Logger.e("17/03 token 1111 -=-=-==--=>", token);
                                Preferences.SetValues("DEVICETOKEN", token);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e("17/03 e 1111 -=-=-==--=>", e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads the launching intent on every resume, so the same deep link is processed and its
        // values rewritten each time the screen resumes.
        Intent intent = getIntent();
        Uri deepLinkUri = intent.getData();

        if(deepLinkUri!=null)
        {
            String uri = deepLinkUri.toString();
            Logger.e("03/07 Deeplinking -----------> ", "" + uri);

            // The payload is everything after the first "referrer=". Example: "x?referrer=abc"
            // gives beforeReferrer "x?" and referrerPayload "abc". If "referrer=" appears twice, only the part between them
            // is used.
            String[] separated = deepLinkUri.toString().split("referrer=");
            if(separated!=null && separated.length>1)
            {
                String beforeReferrer = separated[0];
                String referrerPayload = separated[1];


                Logger.e("09/07 s1s1s1s1s1s1s1s1s1 -----------> ", "" + beforeReferrer);
                Logger.e("09/07 s2s2s2s2s2s2s2s2s2 -----------> ", "" + referrerPayload);


                // Utils.decodeBase64 is applied to the payload. If the result contains
                // "requesttoprivate", it is split on "@BH@" and the second piece is stored: a
                // decoded "requesttoprivate@BH@42" stores "42". When the marker is present but
                // "@BH@" is not, neither key is written. Otherwise the raw payload is saved as
                // "ReferralCode".
                if(!Utils.isValidationEmptyWithNull(referrerPayload) && Utils.decodeBase64(referrerPayload).contains("requesttoprivate"))
                {
                    String[] separatedRequestToPrivate = Utils.decodeBase64(referrerPayload) .split("@BH@");
                    if(separatedRequestToPrivate!=null && separatedRequestToPrivate.length>1)
                    {
                        Logger.e("03/07 separatedRequestToPrivate[0] -----------> ", "" + separatedRequestToPrivate[0]);
                        Logger.e("03/07 separatedRequestToPrivate[1] -----------> ", "" + separatedRequestToPrivate[1]);
                        Preferences.SetValues("RequestToPrivateDeeplinkingGroupID",""+separatedRequestToPrivate[1]);

                    }
                }
                else
                {
                    Preferences.SetValues("ReferralCode",""+referrerPayload);
                }

            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is true only after a subclass's onStop or onDestroy ran without a later
        // onResume.
        if (BaseActivity.isBackgroundApp_01_03_2019 == true) {
            long timeStamp = System.currentTimeMillis();
            // A notification-click marker that is set and not "0" is consumed (reset to "0") and
            // skips the timing check, leaving "Background_TimeStamp" untouched.
            if (Preferences.GetValues("FROM_NOTIFICATION_CLICK") != null && !Preferences.GetValues("FROM_NOTIFICATION_CLICK").equalsIgnoreCase("") && Preferences.GetValues("FROM_NOTIFICATION_CLICK").length() != 0 && !Preferences.GetValues("FROM_NOTIFICATION_CLICK").equalsIgnoreCase("0")) {

                Preferences.SetValues("FROM_NOTIFICATION_CLICK", "0");
            } else {

                if (Preferences.GetValues("Background_TimeStamp") != null && !Preferences.GetValues("Background_TimeStamp").equalsIgnoreCase("") && Preferences.GetValues("Background_TimeStamp").length() != 0) {
                    // Long.parseLong relies on the subclasses having stored a millisecond count; a
                    // non-numeric value throws NumberFormatException here.
                    long timeDiff = timeStamp - Long.parseLong(Preferences.GetValues("Background_TimeStamp"));
                    int hours = (int) (timeDiff / (1000 * 60 * 60));
                    // Example: 540000 ms away gives hours 0 and mins 9, so the mins branch
                    // restarts. 3900000 ms gives hours 1 and takes the hours branch. Because mins
                    // is taken modulo 60, the two branches together restart after any gap of 8
                    // minutes or more.
                    int mins = (int) (timeDiff / (1000 * 60)) % 60;
                    Logger.e("22/11 onStart hours ----> ", "" + hours);
                    Logger.e("22/11 onStart mins ----> ", "" + mins);
                    // Cleared before routing so a second onStart without a new onStop does not
                    // restart the task again.
                    Preferences.SetValues("Background_TimeStamp", "");
                    if (hours >= 1) {
                        // Routes to HomeActivity only when UserID, EMAIL and TOKEN are each
                        // non-null, non-empty and not "null" (case-insensitive); any failing value
                        // goes to MainActivity.
                        if (Preferences.GetValues("UserID") != null && !Preferences.GetValues("UserID").equalsIgnoreCase("") && Preferences.GetValues("UserID").length() != 0 && !Preferences.GetValues("UserID").equalsIgnoreCase("null")) {
                            if (Preferences.GetValues("EMAIL") != null && !Preferences.GetValues("EMAIL").equalsIgnoreCase("") && Preferences.GetValues("EMAIL").length() != 0 && !Preferences.GetValues("EMAIL").equalsIgnoreCase("null")) {
                                if (Preferences.GetValues("TOKEN") != null && !Preferences.GetValues("TOKEN").equalsIgnoreCase("") && Preferences.GetValues("TOKEN").length() != 0 && !Preferences.GetValues("TOKEN").equalsIgnoreCase("null")) {
                                    Intent i = new Intent(BaseActivity.this, HomeActivity.class);
                                    // NEW_TASK with CLEAR_TASK drops the existing back stack so
                                    // the chosen screen becomes the only one, and finish() closes
                                    // this screen too.
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    finish();
                                } else {
                                    Intent i = new Intent(BaseActivity.this, MainActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    finish();
                                }

                            } else {
                                Intent i = new Intent(BaseActivity.this, MainActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }

                        } else {
                            Intent i = new Intent(BaseActivity.this, MainActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                        }
                    } else if (mins >= 8) {
                        if (Preferences.GetValues("UserID") != null && !Preferences.GetValues("UserID").equalsIgnoreCase("") && Preferences.GetValues("UserID").length() != 0 && !Preferences.GetValues("UserID").equalsIgnoreCase("null")) {
                            if (Preferences.GetValues("EMAIL") != null && !Preferences.GetValues("EMAIL").equalsIgnoreCase("") && Preferences.GetValues("EMAIL").length() != 0 && !Preferences.GetValues("EMAIL").equalsIgnoreCase("null")) {
                                if (Preferences.GetValues("TOKEN") != null && !Preferences.GetValues("TOKEN").equalsIgnoreCase("") && Preferences.GetValues("TOKEN").length() != 0 && !Preferences.GetValues("TOKEN").equalsIgnoreCase("null")) {
                                    Intent i = new Intent(BaseActivity.this, HomeActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    finish();
                                } else {
                                    Intent i = new Intent(BaseActivity.this, MainActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    finish();
                                }

                            } else {
                                Intent i = new Intent(BaseActivity.this, MainActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }

                        } else {
                            Intent i = new Intent(BaseActivity.this, MainActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only calls super; the background flag and time are written by the subclasses' own onStop.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
}
