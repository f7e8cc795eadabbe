/*
 * Shows the signed-in user's profile screen and polls the server for whether the user has a
 * community. Name, email, avatar and ambassador badge come from values in Preferences, and the
 * tutorial pulse hints and first-run dialogs are also gated on those values. Each row (posts,
 * saved, vouch, Gp, community) opens ProfileActivityActivity with a different "inWhere" extra.
 * onResume turns polling on and sends the first community check. Each answer then schedules the
 * next check through one shared Handler until onPause or onStop cancels it. Tapping the avatar
 * opens the full profile image in a zoomable bottom dialog.
 */
package com.prinobex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.view.TouchImageView;
import com.bumptech.glide.Glide;
import com.mindorks.paracamera.Camera;

import java.io.File;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends BaseActivity {

    private static final int REQUEST_PERMISSION = 1;
    /**
     * Static so other screens can reach it; onDestroy clears it only when it still belongs to the
     * instance being destroyed.
     */
    public static LinearLayout ivSuggestion;
    public static Boolean isUpdateMarkAsBless = false;
    public static int SETTINGS_REQUESTCODE_1 = 1245, SETTINGS_REQUESTCODE_2 = 8452;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,

            Manifest.permission.WRITE_EXTERNAL_STORAGE,

            Manifest.permission.CAMERA,

            Manifest.permission.ACCESS_COARSE_LOCATION,

            Manifest.permission.ACCESS_FINE_LOCATION};
    Camera camera;
    ImageView imgUser, imgPosts, imgSaved, imgGp, imgVouch, imgCommunity, ivAmbassador;
    RelativeLayout rlImage, rladdImage, rlPassword;
    TextView customBoldTextView, tvEmail, txtEdit, txtPost, txtSave, txtVouchme, txtGp, txtCommunity;
    ScrollView scrollView;
    LinearLayout llPosts, llSaved, llVouch, llGp, llCommunity;
    PulsatorLayout pulsatorMyPosts, pulsatorVouchForMe;
    Bitmap bitmap;
    Activity activity;
    private final int PICK_IMAGE_GALLERY = 2;
    File imgFile = null;

    Boolean is_update_address = true;
    Uri outputUri = null;
    Boolean is_cancel_button_click = false;

    /**
     * Holds the single pending poll callback, or null when no poll is scheduled; stopTimer cancels
     * and clears it.
     */
    Handler handler = null;
    /**
     * Gate for the polling loop: set in onResume, cleared in onPause, and checked before every
     * reschedule so a late network reply cannot restart polling on a paused screen.
     */
    boolean pollActive = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must follow super.onCreate so the custom enter and exit animations apply to this
        // activity's arrival.
        overridePendingTransition(R.anim.enter, R.anim.exit);

        setContentView(R.layout.activity_profile);
        activity = this;

        // initToolBar and initComponents bind views that later steps and onResume use, so they run
        // before any listener is attached.
        initToolBar();

        initComponents();

        // Taps on the detail containers only dismiss the soft keyboard from whatever view
        // currently holds focus.
        findViewById(R.id.ll_my_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
            }
        });

        findViewById(R.id.llMainDetails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
            }
        });

        //----------------Bind Layout---------------------
        rlImage = (RelativeLayout) findViewById(R.id.rlImage);
        rlImage.setEnabled(false);
        ivSuggestion = (LinearLayout) findViewById(R.id.ivSuggestion);

        txtEdit = (TextView) findViewById(R.id.txtEdit);

        imgUser = (ImageView) findViewById(R.id.imgUser);
        imgUser.setClickable(true);
        imgUser.setEnabled(true);

        ivAmbassador = (ImageView) findViewById(R.id.ivAmbassador);
        ivAmbassador.setVisibility(View.GONE);

        imgPosts = (ImageView) findViewById(R.id.imgPosts);
        imgSaved = (ImageView) findViewById(R.id.imgSaved);
        imgVouch = (ImageView) findViewById(R.id.imgVouch);
        imgGp = (ImageView) findViewById(R.id.imgGp);
        imgCommunity = (ImageView) findViewById(R.id.imgCommunity);

        txtPost = (TextView) findViewById(R.id.txtPost);
        txtSave = (TextView) findViewById(R.id.txtSave);
        txtVouchme = (TextView) findViewById(R.id.txtVouchme);
        txtGp = (TextView) findViewById(R.id.txtGp);
        txtCommunity = (TextView) findViewById(R.id.txtCommunity);

        llPosts = (LinearLayout) findViewById(R.id.llPosts);
        llSaved = (LinearLayout) findViewById(R.id.llSaved);
        llVouch = (LinearLayout) findViewById(R.id.llVouch);
        llGp = (LinearLayout) findViewById(R.id.llGp);
        llCommunity = (LinearLayout) findViewById(R.id.llCommunity);
        // The community row starts hidden and only becomes visible once CheckMyCommunity reports a
        // count above zero.
        llCommunity.setVisibility(View.GONE);

        txtPost.setAlpha(1.0f);
        txtSave.setAlpha(1.0f);
        txtVouchme.setAlpha(1.0f);
        txtGp.setAlpha(1.0f);
        txtCommunity.setAlpha(1.0f);


        rlImage.setEnabled(true);


        //------------------layout click listener-------------------
        txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_cancel_button_click = false;
                // The edit screen opens only while the label reads the localized "edit" string, so
                // changing the label text disables the action.
                if (txtEdit.getText().toString().equalsIgnoreCase(getString(R.string.edit))) {
                    startActivity(new Intent(activity, EditProfileActivity.class));
                }
            }
        });


        //--------------------settings click--------------------
        findViewById(R.id.imgSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(activity, SettingActivity.class));
            }
        });


        //--------------------back layout click--------------------
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
                onBackPressed();
            }
        });


        findViewById(R.id.ivQuestionsHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help opens the shared web view on the API base URL with "GuideLines" appended.
                startActivity(new Intent(activity, CommanWebViewActivity.class).putExtra("load_url", Constants.getApiBaseUrl() + "GuideLines"));
            }
        });


        // All five rows launch the same activity; only the "inWhere" extra ("Post", "Save",
        // "Vouch", "Gp", "Community") tells it which list to show.
        llPosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, ProfileActivityActivity.class).putExtra("inWhere", "Post"));
            }
        });

        llSaved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, ProfileActivityActivity.class).putExtra("inWhere", "Save"));
            }
        });

        llVouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, ProfileActivityActivity.class).putExtra("inWhere", "Vouch"));
            }
        });

        llGp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, ProfileActivityActivity.class).putExtra("inWhere", "Gp"));
            }
        });

        llCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, ProfileActivityActivity.class).putExtra("inWhere", "Community"));
            }
        });

        // Fills the avatar, badge and email after all views are bound, because SetProfileData
        // writes into imgUser, ivAmbassador and tvEmail.
        SetProfileData();

        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The thumbnail shown in imgUser comes from PROFILE_THUMB, but the zoom dialog
                // loads the full PROFILE URL and opens only when that value is present.
                if (!Utils.isValidationEmptyWithNull(Preferences.GetValues("PROFILE"))) {
                    OpenZoomImageViewDialog(Preferences.GetValues("PROFILE"));
                }
            }
        });
    }


    private void initToolBar() {
        customBoldTextView = (TextView) findViewById(R.id.customBoldTextView);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        // With no stored names this shows a single space, because the two values are joined with "
        // " regardless.
        customBoldTextView.setText(Preferences.GetValues("FNAME") + " " + Preferences.GetValues("LNAME"));
    }

    private void initComponents() {
        pulsatorMyPosts = (PulsatorLayout) findViewById(R.id.pulsatorMyPosts);
        // The pulse hint shows when ISLOGIN passes the non-empty check and TutorialMyPostsNew
        // fails it. onResume repeats the same test so the hint tracks preference changes made on
        // other screens.
        if (!Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("ISLOGIN")) && Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("TutorialMyPostsNew"))) {
            pulsatorMyPosts.start();
            pulsatorMyPosts.setVisibility(View.VISIBLE);
        } else {
            pulsatorMyPosts.stop();
            pulsatorMyPosts.setVisibility(View.GONE);
        }

        pulsatorMyPosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the in-memory constant is set here; the TutorialMyPostsNew preference that
                // onResume re-reads is not written.
                Constants.Tutorial_MyPosts_New = 1;
                pulsatorMyPosts.stop();
                pulsatorMyPosts.setVisibility(View.GONE);
                // Forwards to the posts row so tapping the hint behaves exactly like tapping
                // "Post".
                llPosts.performClick();
            }
        });

        pulsatorVouchForMe = (PulsatorLayout) findViewById(R.id.pulsatorVouchForMe);
        if (!Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("ISLOGIN")) && Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("TutorialVouchForMeNew"))) {
            pulsatorVouchForMe.start();
            pulsatorVouchForMe.setVisibility(View.VISIBLE);
        } else {
            pulsatorVouchForMe.stop();
            pulsatorVouchForMe.setVisibility(View.GONE);
        }

        pulsatorVouchForMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the posts hint: set the constant, hide the pulse, then reuse the
                // vouch row's click handler.
                Constants.Tutorial_VouchForMe_New = 1;
                pulsatorVouchForMe.stop();
                pulsatorVouchForMe.setVisibility(View.GONE);
                llVouch.performClick();
            }
        });

        scrollView = (ScrollView) findViewById(R.id.scrollView);
    }


    private void SetProfileData() {
        if (!Utils.isValidationEmptyWithNull(Preferences.GetValues("PROFILE_THUMB"))) {
            // Glide shows the default user icon while the thumbnail loads. dontAnimate avoids a
            // crossfade into the circular or scaled image view.
            Glide.with(ProfileActivity.this).load(Preferences.GetValues("PROFILE_THUMB")).
                    placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgUser);
        } else {
            imgUser.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_black_user_profile));
        }

        // The badge is hidden first so a stale badge from earlier data never remains when the
        // lookup below returns null.
        ivAmbassador.setVisibility(View.GONE);
        if (!Utils.isValidationEmptyWithNull(Preferences.GetValues("PROFILE_ISAmbassador"))) {
            // getAmbassadorImage maps the stored ambassador value to a drawable; a null result
            // leaves the badge hidden.
            if (Utils.getAmbassadorImage(activity, Preferences.GetValues("PROFILE_ISAmbassador")) != null) {
                ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, Preferences.GetValues("PROFILE_ISAmbassador")));
                ivAmbassador.setVisibility(View.VISIBLE);
            }
        }

        tvEmail.setText(Preferences.GetValues("EMAIL"));
        is_update_address = false;
    }


    private void CheckMyCommunity() {

        // The community client is built with the stored TOKEN, and the check is made for the
        // stored UserID.
        GetDataService apiService = RetrofitClientInstance.ApiClient_Community(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.checkMyCommunity(Preferences.GetValues("UserID"));

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {

                if (response.isSuccessful()) {

                    // Response code 7: clear user data and return to the start screen
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }

                    // If onPause ran while the request was in flight, the reply still ends here
                    // without scheduling another check.
                    if (!pollActive) return;
                    // Poll the community count again after 3.5 seconds
                    stopTimer();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // When the network is unavailable at tick time, the chain ends and the
                            // next onResume restarts it.
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                CheckMyCommunity();
                            }

                        }
                    }, 3500);

                    // Visibility is updated after the next poll is scheduled. For example, a count
                    // of 2 shows the community row and 0 hides it again.
                    if (response.body().getMy_community_count() > 0) {
                        llCommunity.setVisibility(View.VISIBLE);
                    } else {
                        llCommunity.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                if (!pollActive) return;
                stopTimer();
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            CheckMyCommunity();
                        }

                    }
                }, 3500);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here is needed because the queued Runnable holds a reference to
        // this activity.
        stopTimer();
        if (ivSuggestion != null && ivSuggestion.getContext() == this)
            ivSuggestion = null;
        // Marks the app as backgrounded and stores the current time in milliseconds under
        // Background_TimeStamp; onStop records the same values.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", String.valueOf(System.currentTimeMillis()));
        // Removes any temporary image the camera helper created, but only if a Camera instance was
        // assigned.
        if (camera != null)
            camera.deleteImage();

        // Deletes the working image file so it does not remain in storage after the screen closes.
        if (imgFile != null && imgFile.exists())
            imgFile.delete();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag before stopTimer makes sure a reply that is already in flight will not
        // schedule a new check.
        pollActive = false;
        stopTimer();
    }

    /**
     * Safe to call repeatedly: removeCallbacksAndMessages(null) drops every queued callback on
     * this handler, and nulling it makes later calls do nothing.
     */
    public void stopTimer() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Marks the app as foreground again; onStop and onDestroy set the inherited flag back to
        // true.
        isBackgroundApp_01_03_2019 = false;

        // Re-evaluated on every resume so a hint dismissed elsewhere, or newly due, is reflected
        // when the user returns.
        if (!Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("ISLOGIN")) && Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("TutorialMyPostsNew"))) {
            pulsatorMyPosts.start();
            pulsatorMyPosts.setVisibility(View.VISIBLE);
        } else {
            pulsatorMyPosts.stop();
            pulsatorMyPosts.setVisibility(View.GONE);
        }

        if (!Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("ISLOGIN")) && Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("TutorialVouchForMeNew"))) {
            pulsatorVouchForMe.start();
            pulsatorVouchForMe.setVisibility(View.VISIBLE);
        } else {
            pulsatorVouchForMe.stop();
            pulsatorVouchForMe.setVisibility(View.GONE);
        }


        // The profile intro dialog appears only when the user is logged in, the TutorialProfileNew
        // preference is unset, and the in-memory flag is 1.
        if (!Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("ISLOGIN")) && Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("TutorialProfileNew"))) {
            if (Constants.Tutorial_Profile_New == 1) {
                String msg = getString(R.string.new_first_screen_profile_intro_new_2);
                Utils.OpenIntroductionDialogNew(activity, msg, "profile");
                Utils.setIntroDialogAlertOkEventListener(new Utils.AlertOkEventListener() {
                    @Override
                    public void onOkClick() {
                        // Confirming the dialog clears the flag and stores "1" in the preference,
                        // so the dialog will not be shown again on later resumes.
                        Constants.Tutorial_Profile_New = 0;
                        Preferences.SetValues("TutorialProfileNew", "1");

                    }
                });
            }
        }

        // On the first visit the value is empty, so ivSuggestion's click runs once; afterwards the
        // key holds "true" and only the re-store happens.
        if (Preferences.GetValues("FirstTimeProfileTutorial_DefaultView") != null &&
                !Preferences.GetValues("FirstTimeProfileTutorial_DefaultView").equalsIgnoreCase("") &&
                Preferences.GetValues("FirstTimeProfileTutorial_DefaultView").length() != 0) {

            Preferences.SetValues("FirstTimeProfileTutorial_DefaultView", "true");

        } else {

            ivSuggestion.performClick();

            Preferences.SetValues("FirstTimeProfileTutorial_DefaultView", "true");
        }

        // Polling starts only with a network connection. The community row is hidden again until
        // the fresh check reports a count above zero.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            llCommunity.setVisibility(View.GONE);
            pollActive = true;
            CheckMyCommunity();
        }
    }

    private void OpenZoomImageViewDialog(String img_url) {
        // Uses a custom style whose window is then made transparent and anchored to the bottom
        // without the usual dim behind it.
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);

        if (dialog.getWindow() != null) {

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            // Dialog show position
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            // Clearing FLAG_DIM_BEHIND with a bitwise AND-NOT keeps every other window flag
            // unchanged.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);  //set animation style
        TouchImageView mImgZoomImage = (TouchImageView) dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = (ImageView) dialog.findViewById(R.id.ivBack);
        // The splash drawable shows while the full image loads into the pinch-zoom view.
        Glide.with(activity).load(img_url).placeholder(R.drawable.spl).dontAnimate().into(mImgZoomImage);

        // button actions
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen records the background state and time, and cancels the poll in case
        // onPause was bypassed.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", String.valueOf(System.currentTimeMillis()));
        stopTimer();
    }

}
