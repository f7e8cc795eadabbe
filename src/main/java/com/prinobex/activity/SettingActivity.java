/*
 * Android settings screen that loads the user's notification preferences from the server and shows
 * them on push and in-app switches. Each switch change resends the full set. The same screen
 * handles sign-out, account removal, a local sound switch and a tutorial reset, and links to help
 * and other screens. The str_ fields hold a "1" or "0" for every server-backed switch and are the
 * only source AddSettingsApi reads. GetSettingsApi fills them before it sets the switches, because
 * setting a switch fires its listener, which saves again. The is_first_time_load flag connects the
 * load in GetSettingsApi with the saves in AddSettingsApi so that saves caused by the load show no
 * progress dialog.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetSettingsModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.fragment.BlessingFragment;
import com.prinobex.fragment.MeetsFragment;
import com.prinobex.fragment.NeedsFragment;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.Plus;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Settings screen that also serves as the click listener for the info icons and the share, rate
 * and remove-account rows; the Google connection-failure callback it implements is left empty.
 */
public class SettingActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {
    /**
     * Sound switch kept only in the local APP_SOUND_ON_OFF preference and never sent to the
     * server.
     */
    SwitchCompat scSound;
    /**
     * In-app notification switches, each mirrored by the str_App field of the same topic.
     */
    SwitchCompat scAppComments, scAppLikes, scAppGroupUpdates, scAppVouchForMe,scAppUpdateSavePost;
    /**
     * Push and mail notification switches, each mirrored by a str_Push field; scMessages and
     * scGroupMessages also decide whether the Firebase badge counters are zeroed after a save.
     */
    SwitchCompat scMessages, scGroupMessages, scComments, scLikes, scVouchForMe,scNUS,scNUSMail,scUpdateSavePost,scGroupUpdates;
    /**
     * Info icons next to the push rows; a tap shows an alert explaining that notification type
     * (see onClick).
     */
    ImageView ivPNComments, ivPNLikes, ivPNGroupUpdates, ivPNMessages, ivPNGroupMessages, ivPNUpdateSavedPosts, ivPNVouchForMe,ivPNNearestUserRegister,ivPNNearestUserRegisterMail;
    /**
     * Info icons next to the in-app rows; each shares its alert with the push icon of the same
     * topic.
     */
    ImageView ivANComments, ivANLikes, ivANGroupUpdates, ivANUpdateSavedPosts, ivANVouchForMe;
    LinearLayout rlShareApp, rlRateUs, rlRemoveAccount;
    /**
     * Set to this in onCreate so that anonymous listeners and callbacks can pass the activity to
     * Utils and dialog helpers.
     */
    Activity activity = null;
    /**
     * Push flags sent to AddSettings, always "1" or "0" from a switch, or the raw string the
     * server returned in GetSettingsApi; they stay "0" until the first successful load.
     */
    String str_Push_scMessages = "0", str_Push_scGroupMessages = "0", str_Push_scComments = "0", str_Push_scLikes = "0", str_Push_groupupdates = "0", str_Push_VouchForMe = "0",str_Push_NUS="0",str_Push_NUS_Mail="0",str_Push_updateSavePost="0";
    /**
     * In-app flags with the same rules as the push flags; AddSettingsApi sends them after the push
     * flags.
     */
    String str_AppscComments = "0", str_AppscLikes = "0", str_Appgroupupdates = "0",  str_AppVouchForMe = "0",str_AppUpdateSavePost="0";

    /**
     * Firebase node BadgeCounter/<UserID>/groupmsgCount, set to "0" after a save leaves
     * group-message pushes off.
     */
    DatabaseReference databaseGroupMessages_Login_User_Group_MSG_Count;
    /**
     * Firebase node BadgeCounter/<UserID>/msgCount, set to "0" after a save leaves private-message
     * pushes off.
     */
    DatabaseReference databaseGroupMessages_Login_User_Private__COUNT;
    /**
     * Stays null below Android M because the system services are looked up only on API 23 and
     * later.
     */
    KeyguardManager keyguardManager=null;
    FingerprintManager fingerprintManager =null;
    /**
     * True between a successful settings load and the first AddSettingsApi reply, so saves fired
     * by that load show no progress dialog.
     */
    Boolean is_first_time_load=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter animation is set before the layout is inflated so the transition covers the
        // opening of this screen.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_setting);
        activity = this;
        // The badge references are built from the stored UserID, so a user must be logged in
        // before this screen opens.
        ChatDBInitialization();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
            fingerprintManager = (FingerprintManager) this.getSystemService(Context.FINGERPRINT_SERVICE);
        }
        // Binds every view and attaches the switch listeners. This has to happen before
        // GetSettingsApi, whose response sets the switches and depends on those listeners to
        // mirror the values.
        init();

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.rlSignOut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-out asks for confirmation first; nothing changes if the user cancels.
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setMessage(getString(R.string.sing_out_mess));
                builder.setPositiveButton(getString(R.string.sign_out), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        // Without a network connection the confirm button does nothing and the
                        // user stays signed in.
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            // A connected Google client is signed out at once, whatever the
                            // server's answer; the result callback is empty, so the outcome is not
                            // checked.
                            if (Constants.mGoogleApiClient != null && Constants.mGoogleApiClient.isConnected()) {
                                Auth.GoogleSignInApi.signOut(Constants.mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                                    @Override
                                    public void onResult(Status status) {
                                    }
                                });
                            }
                            // The logout request and all local cleanup happen in the response
                            // handler of CallLogOutApi.
                            CallLogOutApi();
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        findViewById(R.id.llHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ContactUsActivity.class));
            }
        });

        findViewById(R.id.llAbouts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AboutusActivity.class));
            }
        });

        findViewById(R.id.llGiveToBlessSupply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an external web page with whatever app handles ACTION_VIEW for that
                // address.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.app.example/blesssupply/newpage"));
                startActivity(browserIntent);
            }
        });

        findViewById(R.id.llOfficialBlessMerchandise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://merch.example/stores/official-merchandise"));
                startActivity(browserIntent);
            }
        });

        findViewById(R.id.llQuickTutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a Show/Hide dialog; the listener registered on the next line receives the
                // answer.
                Utils.AlertYesNoWithCustomListenerDialog(activity,
                        activity.getString(R.string.app_name),
                        activity.getString(R.string.alert_reset_tutorial),
                        getString(R.string.show),
                        getString(R.string.hide));
                Utils.setAlertYesNoEventListener(new Utils.AlertYesNoEventListener() {
                    @Override
                    public void onYesClick() {
                        // Show: stores ISLOGIN "1" and empties every tutorial key, then restarts
                        // HomeActivity in a cleared task so it starts fresh with these values.
                        Preferences.SetValues("ISLOGIN", "1");
                        Preferences.SetValues("TutorialMyPostsNew", "");
                        Preferences.SetValues("TutorialProfileNew", "");
                        Preferences.SetValues("TutorialAddPostNew", "");
                        Preferences.SetValues("TutorialMyPostsNew", "");
                        Preferences.SetValues("TutorialBlessSendPrivateMessageNew", "");
                        Preferences.SetValues("TutorialDropDownMenuNew", "");
                        Preferences.SetValues("TutorialVouchForMeNew", "");
                        Preferences.SetValues("TutorialMyGroupsNew", "");
                        startActivity(new Intent(activity, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }

                    @Override
                    public void onNoClick() {
                        // Hide: stores ISLOGIN "0" and sets every tutorial key to "1", the
                        // opposite of the Show branch, then restarts HomeActivity the same way.
                        Preferences.SetValues("ISLOGIN", "0");
                        Preferences.SetValues("TutorialMyPostsNew", "1");
                        Preferences.SetValues("TutorialProfileNew", "1");
                        Preferences.SetValues("TutorialAddPostNew", "1");
                        Preferences.SetValues("TutorialMyPostsNew", "1");
                        Preferences.SetValues("TutorialBlessSendPrivateMessageNew", "1");
                        Preferences.SetValues("TutorialDropDownMenuNew", "1");
                        Preferences.SetValues("TutorialVouchForMeNew", "1");
                        Preferences.SetValues("TutorialMyGroupsNew", "1");
                        startActivity(new Intent(activity, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }
                });
            }
        });

        findViewById(R.id.llBlessSupportCenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The support page address is the API base URL with "GuideLines" appended, loaded
                // inside the app's own web view screen.
                startActivity(new Intent(activity, CommanWebViewActivity.class).putExtra("load_url", Constants.getApiBaseUrl() + "GuideLines"));
            }
        });

        findViewById(R.id.llBlockUserList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), BlockUsersListActivity.class));
            }
        });

        findViewById(R.id.llHidePostList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, HidePostListActivity.class));
            }
        });
        findViewById(R.id.rlFollowOnFbInstagram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, FollowonFbInstagramActivity.class));
            }
        });
        // Loads the saved settings only when online; offline, every switch keeps its layout
        // default and every flag stays "0".
        if (Utils.isNetworkAvailable(activity, true, false)) {
            GetSettingsApi();
        }
    }


    /**
     * Builds two references under the Constants.BadgeCounter root, keyed by the stored UserID, one
     * for the group count and one for the private count. AddSettingsApi later writes "0" into
     * them.
     */
    private void ChatDBInitialization() {
        databaseGroupMessages_Login_User_Group_MSG_Count = FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID"))
                .child("groupmsgCount");
        databaseGroupMessages_Login_User_Private__COUNT = FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID"))
                .child("msgCount");
    }


    /**
     * Finds every view, gives the sound switch its stored state, and attaches the listeners. The
     * switch listeners are attached only after the views are found, so no save runs while the
     * screen is being built.
     */
    private void init() {
        rlShareApp = (LinearLayout) findViewById(R.id.rlShareApp);
        rlShareApp.setOnClickListener(this);
        rlRateUs = (LinearLayout) findViewById(R.id.rlRateUs);
        rlRateUs.setOnClickListener(this);
        rlRemoveAccount = (LinearLayout) findViewById(R.id.rlRemoveAccount);
        rlRemoveAccount.setOnClickListener(this);
        scSound = (SwitchCompat) findViewById(R.id.scSound);

        // A missing or empty preference counts as "sound on" and is written back as "1". Any other
        // value than "1", for example "true", turns the switch off and is rewritten as "0", so the
        // key only ever holds "1" or "0" afterwards.
        if (Preferences.GetValues("APP_SOUND_ON_OFF") != null &&
                !Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("") && !(Preferences.GetValues("APP_SOUND_ON_OFF").length() == 0)) {

            if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                scSound.setChecked(true);
                Preferences.SetValues("APP_SOUND_ON_OFF", "1");
            } else {
                scSound.setChecked(false);
                Preferences.SetValues("APP_SOUND_ON_OFF", "0");
            }
        } else {
            scSound.setChecked(true);
            Preferences.SetValues("APP_SOUND_ON_OFF", "1");
        }

        // These switches get no initial state here; GetSettingsApi sets them once the server
        // answers.
        scAppComments = (SwitchCompat) findViewById(R.id.scAppComments);
        scAppLikes = (SwitchCompat) findViewById(R.id.scAppLikes);
        scAppGroupUpdates = (SwitchCompat) findViewById(R.id.scAppGroupUpdates);
        scAppVouchForMe = (SwitchCompat) findViewById(R.id.scAppVouchForMe);
        scAppUpdateSavePost = (SwitchCompat) findViewById(R.id.scAppUpdateSavePost);
        scMessages = (SwitchCompat) findViewById(R.id.scMessages);
        scGroupMessages = (SwitchCompat) findViewById(R.id.scGroupMessages);
        scComments = (SwitchCompat) findViewById(R.id.scComments);
        scLikes = (SwitchCompat) findViewById(R.id.scLikes);
        scVouchForMe = (SwitchCompat) findViewById(R.id.scVouchForMe);

        scNUS = (SwitchCompat) findViewById(R.id.scNUS);
        scNUSMail = (SwitchCompat) findViewById(R.id.scNUSMail);
        scUpdateSavePost = (SwitchCompat) findViewById(R.id.scUpdateSavePost);
        scGroupUpdates = (SwitchCompat) findViewById(R.id.scGroupUpdates);

        // Each info icon routes to this activity's onClick, which tells them apart by reference.
        ivPNComments = (ImageView) findViewById(R.id.ivPNComments);
        ivPNComments.setOnClickListener(this);
        ivPNLikes = (ImageView) findViewById(R.id.ivPNLikes);
        ivPNLikes.setOnClickListener(this);
        ivPNGroupUpdates = (ImageView) findViewById(R.id.ivPNGroupUpdates);
        ivPNGroupUpdates.setOnClickListener(this);
        ivPNMessages = (ImageView) findViewById(R.id.ivPNMessages);
        ivPNMessages.setOnClickListener(this);
        ivPNGroupMessages = (ImageView) findViewById(R.id.ivPNGroupMessages);
        ivPNGroupMessages.setOnClickListener(this);
        ivPNUpdateSavedPosts = (ImageView) findViewById(R.id.ivPNUpdateSavedPosts);
        ivPNUpdateSavedPosts.setOnClickListener(this);
        ivPNVouchForMe = (ImageView) findViewById(R.id.ivPNVouchForMe);
        ivPNVouchForMe.setOnClickListener(this);
        ivPNNearestUserRegister = (ImageView) findViewById(R.id.ivPNNearestUserRegister);
        ivPNNearestUserRegister.setOnClickListener(this);
        ivPNNearestUserRegisterMail = (ImageView) findViewById(R.id.ivPNNearestUserRegisterMail);
        ivPNNearestUserRegisterMail.setOnClickListener(this);

        ivANComments = (ImageView) findViewById(R.id.ivANComments);
        ivANComments.setOnClickListener(this);
        ivANLikes = (ImageView) findViewById(R.id.ivANLikes);
        ivANLikes.setOnClickListener(this);
        ivANGroupUpdates = (ImageView) findViewById(R.id.ivANGroupUpdates);
        ivANGroupUpdates.setOnClickListener(this);
        ivANUpdateSavedPosts = (ImageView) findViewById(R.id.ivANUpdateSavedPosts);
        ivANUpdateSavedPosts.setOnClickListener(this);
        ivANVouchForMe = (ImageView) findViewById(R.id.ivANVouchForMe);
        ivANVouchForMe.setOnClickListener(this);

        // Every server-backed switch follows the same pattern: turn the checked state into "1" or
        // "0" in its own field, then send the whole set through AddSettingsApi. Offline, the field
        // still changes and the value goes out with the next successful save.
        scAppComments.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    str_AppscComments = "1";
                } else {
                    str_AppscComments = "0";
                }

                if (Utils.isNetworkAvailable(activity, true, false)) {
                    AddSettingsApi();
                }
            }
        });

        // Likes flag for in-app notifications; same pattern as the comments switch.
        scAppLikes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    str_AppscLikes = "1";
                } else {
                    str_AppscLikes = "0";
                }

                if (Utils.isNetworkAvailable(activity, true, false)) {
                    AddSettingsApi();
                }
            }
        });


        // The in-app group-updates flag is the fourth in-app argument of AddSettings, after the
        // vouch flag.
        scAppGroupUpdates.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    str_Appgroupupdates = "1";
                } else {
                    str_Appgroupupdates = "0";
                }

                if (Utils.isNetworkAvailable(activity, true, false)) {
                    AddSettingsApi();
                }
            }
        });


        // The in-app vouch flag is the third in-app argument of AddSettings.
        scAppVouchForMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    str_AppVouchForMe = "1";
                } else {
                    str_AppVouchForMe = "0";
                }

                if (Utils.isNetworkAvailable(activity, true, false)) {
                    AddSettingsApi();
                }
            }
        });

        // The in-app saved-post flag is the last argument of AddSettings.
        scAppUpdateSavePost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    str_AppUpdateSavePost = "1";
                } else {
                    str_AppUpdateSavePost = "0";
                }

                if (Utils.isNetworkAvailable(activity, true, false)) {
                    AddSettingsApi();
                }
            }
        });


        // If this switch is still off when a save succeeds, AddSettingsApi also resets the private
        // message badge counter in Firebase.
        scMessages.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    str_Push_scMessages = "1";
                } else {
                    str_Push_scMessages = "0";
                }

                if (Utils.isNetworkAvailable(activity, true, false)) {
                    AddSettingsApi();
                }
            }
        });

        // If this switch is still off when a save succeeds, AddSettingsApi also resets the group
        // message badge counter in Firebase.
        scGroupMessages.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    str_Push_scGroupMessages = "1";
                } else {
                    str_Push_scGroupMessages = "0";
                }

                if (Utils.isNetworkAvailable(activity, true, false)) {
                    AddSettingsApi();
                }
            }
        });

        scComments.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    str_Push_scComments = "1";
                } else {
                    str_Push_scComments = "0";
                }

                if (Utils.isNetworkAvailable(activity, true, false)) {
                    AddSettingsApi();
                }
            }
        });

        scLikes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    str_Push_scLikes = "1";
                } else {
                    str_Push_scLikes = "0";
                }

                if (Utils.isNetworkAvailable(activity, true, false)) {
                    AddSettingsApi();
                }
            }
        });

        scVouchForMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    str_Push_VouchForMe = "1";
                } else {
                    str_Push_VouchForMe = "0";
                }

                if (Utils.isNetworkAvailable(activity, true, false)) {
                    AddSettingsApi();
                }
            }
        });

        // Push flag for new nearby members, filled from getIs_new_user_noti on load.
        scNUS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    str_Push_NUS = "1";
                } else {
                    str_Push_NUS = "0";
                }

                if (Utils.isNetworkAvailable(activity, true, false)) {
                    AddSettingsApi();
                }
            }
        });

        // Mail flag for new nearby members, filled from getIs_new_user_mail on load.
        scNUSMail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    str_Push_NUS_Mail = "1";
                } else {
                    str_Push_NUS_Mail = "0";
                }

                if (Utils.isNetworkAvailable(activity, true, false)) {
                    AddSettingsApi();
                }
            }
        });

        scUpdateSavePost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    str_Push_updateSavePost = "1";
                } else {
                    str_Push_updateSavePost = "0";
                }

                if (Utils.isNetworkAvailable(activity, true, false)) {
                    AddSettingsApi();
                }
            }
        });

        scGroupUpdates.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    str_Push_groupupdates = "1";
                } else {
                    str_Push_groupupdates = "0";
                }

                if (Utils.isNetworkAvailable(activity, true, false)) {
                    AddSettingsApi();
                }
            }
        });

        // The sound switch only writes the local preference and never calls the server; init has
        // already stored its starting value.
        scSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Preferences.SetValues("APP_SOUND_ON_OFF", "1");
                } else {
                    Preferences.SetValues("APP_SOUND_ON_OFF", "0");
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        // The exit animation is set after super.onBackPressed finishes the activity so it replaces
        // the default close transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Shows a progress dialog and sends an asynchronous logout request for the stored UserID using
     * the stored TOKEN. Only the response decides whether local data is cleared. If the request
     * fails, the user stays signed in on this device.
     */
    public void CallLogOutApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));
        RetrofitClientInstance.ApiClient(Preferences.GetValues("TOKEN")).create(GetDataService.class)
                .LogOut(Preferences.GetValues("UserID")).enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, final retrofit2.Response<SignUpResponse> response) {

                hideProgressDialog();

                // An unsuccessful HTTP status only hides the dialog; the body is read only for
                // successful responses.
                if (response.isSuccessful()) {
                    // For response code -7 the Android version string from the app-update part is
                    // parsed to an int, stored in Constants.CurrentLiveApiVersionCode, and the
                    // update dialog is opened.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        // The Facebook logout runs only when a current access token exists.
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                        }
                        // The Google teardown runs only for accounts with IS_GOOGLE "1" and a
                        // client that is connected at this moment.
                        if (Preferences.GetValues("IS_GOOGLE").equalsIgnoreCase("1")) {
                            try {
                                if (Constants.mGoogleApiClient != null && Constants.mGoogleApiClient.isConnected()) {
                                    try {
                                        // The Plus calls have their own try, so a failure there
                                        // still lets the GoogleSignInApi sign-out and revoke below
                                        // run.
                                        Plus.AccountApi.clearDefaultAccount(Constants.mGoogleApiClient);
                                        Plus.AccountApi.revokeAccessAndDisconnect(Constants.mGoogleApiClient);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Auth.GoogleSignInApi.signOut(Constants.mGoogleApiClient);
                                    // connect() returns before the connection is made, so the
                                    // isConnected() check below decides whether the second signOut
                                    // is sent.
                                    Constants.mGoogleApiClient.disconnect();
                                    Constants.mGoogleApiClient.connect();
                                    Auth.GoogleSignInApi.revokeAccess(Constants.mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                                        @Override
                                        public void onResult(Status status) {

                                        }
                                    });
                                    if (Constants.mGoogleApiClient != null && Constants.mGoogleApiClient.isConnected()) {
                                        Auth.GoogleSignInApi.signOut(Constants.mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                                            @Override
                                            public void onResult(Status status) {

                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Local preferences and static filters are reset before MainActivity
                        // starts in a cleared task, so the next screen sees no trace of the old
                        // user.
                        ClearOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                        }
                        if (Preferences.GetValues("IS_GOOGLE").equalsIgnoreCase("1")) {
                            try {
                                if (Constants.mGoogleApiClient != null && Constants.mGoogleApiClient.isConnected()) {
                                    try {
                                        Plus.AccountApi.clearDefaultAccount(Constants.mGoogleApiClient);
                                        Plus.AccountApi.revokeAccessAndDisconnect(Constants.mGoogleApiClient);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Auth.GoogleSignInApi.signOut(Constants.mGoogleApiClient);
                                    Constants.mGoogleApiClient.disconnect();
                                    Constants.mGoogleApiClient.connect();
                                    Auth.GoogleSignInApi.revokeAccess(Constants.mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                                        @Override
                                        public void onResult(Status status) {

                                        }
                                    });
                                    if (Constants.mGoogleApiClient != null && Constants.mGoogleApiClient.isConnected()) {
                                        Auth.GoogleSignInApi.signOut(Constants.mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                                            @Override
                                            public void onResult(Status status) {

                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ClearOldData();
                        startActivity(new Intent(SettingActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else {
                        // Any other result shows the server's message, and the user stays signed
                        // in.
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            // Network or parsing failure: the message is logged, the dialog is hidden, and nothing
            // local changes.
            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    /**
     * Resets this user's local state after logout. UserID is set to null and APP_SOUND_ON_OFF to
     * "", so init turns sound back on for the next user. The map flags are set to the string
     * "false", and the static search filters on the three list fragments and FiltersActivity are
     * cleared.
     */
    private void ClearOldData() {
        Preferences.SetValues("UserID", null);
        Preferences.SetValues("EMAIL", "");
        Preferences.SetValues("APP_SOUND_ON_OFF", "");
        Preferences.SetValues("Bless_str_category", "");
        Preferences.SetValues("Bless_str_search_by_day", "");
        Preferences.SetValues("Bless_str_radius", "");
        Preferences.SetValues("Bless_str_closest", "");
        Preferences.SetValues("Bless_str_latest", "");
        Preferences.SetValues("Bless_IS_MAP", "false");

        Preferences.SetValues("Meet_str_category", "");
        Preferences.SetValues("Meet_str_search_by_day", "");
        Preferences.SetValues("Meet_str_radius", "");
        Preferences.SetValues("Meet_str_closest", "");
        Preferences.SetValues("Meet_str_latest", "");
        Preferences.SetValues("Meet_IS_MAP", "false");

        Preferences.SetValues("Need_str_category", "");
        Preferences.SetValues("Need_str_search_by_day", "");
        Preferences.SetValues("Need_str_radius", "");
        Preferences.SetValues("Need_str_closest", "");
        Preferences.SetValues("Need_str_latest", "");
        Preferences.SetValues("Need_IS_MAP", "false");

        // Stored badge totals are emptied so the next login does not show the previous user's
        // counts.
        Preferences.SetValues("total_notification_count", "");
        Preferences.SetValues("total_message_count", "");

        // Empty tutorial keys, the same values the Show choice writes.
        Preferences.SetValues("TutorialMyPostsNew", "");
        Preferences.SetValues("TutorialProfileNew", "");
        Preferences.SetValues("TutorialAddPostNew", "");
        Preferences.SetValues("TutorialMyPostsNew", "");
        Preferences.SetValues("TutorialBlessSendPrivateMessageNew", "");
        Preferences.SetValues("TutorialDropDownMenuNew", "");
        Preferences.SetValues("TutorialVouchForMeNew", "");
        Preferences.SetValues("TutorialMyGroupsNew", "");

        //need
        NeedsFragment.str_category = "";
        NeedsFragment.str_radius = "";
        NeedsFragment.str_closest = "";
        NeedsFragment.str_latest = "";
        NeedsFragment.str_search_by_day = "";
        NeedsFragment.str_select_lat = "";
        NeedsFragment.str_select_lng = "";


        //meet
        MeetsFragment.str_category = "";
        MeetsFragment.str_radius = "";
        MeetsFragment.str_closest = "";
        MeetsFragment.str_latest = "";
        MeetsFragment.str_search_by_day = "";
        MeetsFragment.str_select_lat = "";
        MeetsFragment.str_select_lng = "";

        //bless
        BlessingFragment.str_category = "";
        BlessingFragment.str_radius = "";
        BlessingFragment.str_closest = "";
        BlessingFragment.str_latest = "";
        BlessingFragment.str_search_by_day = "";
        BlessingFragment.str_select_lat = "";
        BlessingFragment.str_select_lng = "";

        // FiltersActivity keeps its map toggle in a static field, which lives as long as the
        // process and has to be reset here.
        FiltersActivity.isMap = false;

    }


    /**
     * Shows a progress dialog and asynchronously fetches the stored user's settings through the
     * ApiClient_Setting client. It uses the same response-code handling as CallLogOutApi, except
     * that code 7 only clears user data and restarts MainActivity.
     */
    public void GetSettingsApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));
        RetrofitClientInstance.ApiClient_Setting(Preferences.GetValues("TOKEN")).create(GetDataService.class)
                .GetSettings(Preferences.GetValues("UserID")).enqueue(new Callback<GetSettingsModel>() {
            @Override
            public void onResponse(Call<GetSettingsModel> call, final retrofit2.Response<GetSettingsModel> response) {

                hideProgressDialog();

                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        // Code 7 clears user data and returns to MainActivity in a cleared task
                        // without the Facebook or Google sign-out that CallLogOutApi performs.
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            // Set before the switches are updated, so the AddSettingsApi calls
                            // their listeners fire run without a progress dialog.
                            is_first_time_load = true;
                            // All flags are copied before any setChecked call. A save fired by the
                            // first switch change then already sends the server's value for every
                            // other topic and not the "0" defaults.
                            str_Push_scComments = response.body().getData().getComment();
                            str_Push_scLikes = response.body().getData().getLike();
                            str_Push_VouchForMe = response.body().getData().getVouch();
                            str_Push_NUS = response.body().getData().getIs_new_user_noti();
                            str_Push_NUS_Mail = response.body().getData().getIs_new_user_mail();
                            str_Push_updateSavePost = response.body().getData().getUpdateSavePost();
                            str_Push_groupupdates = response.body().getData().getGroupUpdates();
                            str_Push_scMessages = response.body().getData().getMsg();
                            str_Push_scGroupMessages = response.body().getData().getGrp_msg();

                            str_AppscComments = response.body().getData().getAppComment();
                            str_AppscLikes = response.body().getData().getAppLike();
                            str_Appgroupupdates = response.body().getData().getAppGroupUpdates();
                            str_AppVouchForMe = response.body().getData().getAppVouch();
                            str_AppUpdateSavePost = response.body().getData().getApp_savepost_updates();


                            // setChecked fires the listener only when the state really changes.
                            // For example, a server "1" for comments on an unchecked switch calls
                            // the listener, which stores "1" and triggers a save; a switch already
                            // in the right state sends nothing.
                            if (response.body().getData().getComment().equalsIgnoreCase("1")) {
                                scComments.setChecked(true);
                            } else {
                                scComments.setChecked(false);
                            }

                            // Any value other than "1", compared without case, leaves the switch
                            // off. The raw server string stays in the flag and is sent as it is
                            // until the user toggles that switch.
                            if (response.body().getData().getLike().equalsIgnoreCase("1")) {
                                scLikes.setChecked(true);
                            } else {
                                scLikes.setChecked(false);
                            }

                            if (response.body().getData().getVouch().equalsIgnoreCase("1")) {
                                scVouchForMe.setChecked(true);
                            } else {
                                scVouchForMe.setChecked(false);
                            }

                            if (response.body().getData().getIs_new_user_noti().equalsIgnoreCase("1")) {
                                scNUS.setChecked(true);
                            } else {
                                scNUS.setChecked(false);
                            }

                            if (response.body().getData().getIs_new_user_mail().equalsIgnoreCase("1")) {
                                scNUSMail.setChecked(true);
                            } else {
                                scNUSMail.setChecked(false);
                            }

                            if (response.body().getData().getUpdateSavePost().equalsIgnoreCase("1")) {
                                scUpdateSavePost.setChecked(true);
                            } else {
                                scUpdateSavePost.setChecked(false);
                            }

                            if (response.body().getData().getGroupUpdates().equalsIgnoreCase("1")) {
                                scGroupUpdates.setChecked(true);
                            } else {
                                scGroupUpdates.setChecked(false);
                            }

                            if (response.body().getData().getMsg().equalsIgnoreCase("1")) {
                                scMessages.setChecked(true);
                            } else {
                                scMessages.setChecked(false);
                            }

                            if (response.body().getData().getGrp_msg().equalsIgnoreCase("1")) {
                                scGroupMessages.setChecked(true);
                            } else {
                                scGroupMessages.setChecked(false);
                            }


                            // The in-app switches follow the same rule, with their own getters on
                            // the settings data.
                            if (response.body().getData().getAppComment().equalsIgnoreCase("1")) {
                                scAppComments.setChecked(true);
                            } else {
                                scAppComments.setChecked(false);
                            }

                            if (response.body().getData().getAppLike().equalsIgnoreCase("1")) {
                                scAppLikes.setChecked(true);
                            } else {
                                scAppLikes.setChecked(false);
                            }

                            if (response.body().getData().getAppGroupUpdates().equalsIgnoreCase("1")) {
                                scAppGroupUpdates.setChecked(true);
                            } else {
                                scAppGroupUpdates.setChecked(false);
                            }

                            if (response.body().getData().getAppVouch().equalsIgnoreCase("1")) {
                                scAppVouchForMe.setChecked(true);
                            } else {
                                scAppVouchForMe.setChecked(false);
                            }

                            if (response.body().getData().getApp_savepost_updates().equalsIgnoreCase("1")) {
                                scAppUpdateSavePost.setChecked(true);
                            } else {
                                scAppUpdateSavePost.setChecked(false);
                            }

                        } else {
                            // A result other than "True" shows the server's message and leaves the
                            // switches and flags unchanged.
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetSettingsModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    /**
     * Sends the complete current flag set, not just the switch that changed, so the server always
     * receives all fourteen values. The AddSettings arguments are positional: UserID, nine push
     * flags, then five in-app flags. The in-app vouch flag comes before the in-app group-updates
     * flag, unlike the order of the fields.
     */
    public void AddSettingsApi() {

        // During the load burst (is_first_time_load true) no dialog is shown; a later user toggle
        // shows one.
        if(!is_first_time_load) {
            ShowProgressDialog(activity, getString(R.string.Loading));
        }
        RetrofitClientInstance.ApiClient_Setting(Preferences.GetValues("TOKEN")).create(GetDataService.class)
                .AddSettings(Preferences.GetValues("UserID"), str_Push_scComments, str_Push_scLikes,
                        str_Push_VouchForMe, str_Push_NUS,str_Push_NUS_Mail, str_Push_scMessages, str_Push_scGroupMessages,
                        str_Push_updateSavePost, str_Push_groupupdates,
                        str_AppscComments, str_AppscLikes, str_AppVouchForMe, str_Appgroupupdates,str_AppUpdateSavePost).enqueue(new Callback<GetSettingsModel>() {
            @Override
            public void onResponse(Call<GetSettingsModel> call, final retrofit2.Response<GetSettingsModel> response) {
                if(!is_first_time_load) {
                    hideProgressDialog();
                }
                // Cleared on the first reply, success or not, so every later toggle shows and
                // hides a progress dialog.
                is_first_time_load = false;
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            // The switch states are read when the reply arrives, not when the
                            // request was sent. After a successful save, each message type whose
                            // push switch is off gets its Firebase badge counter set to "0".
                            if (!scGroupMessages.isChecked()) {
                                if (databaseGroupMessages_Login_User_Group_MSG_Count != null) {
                                    databaseGroupMessages_Login_User_Group_MSG_Count.setValue("0");
                                }
                            }

                            if (!scMessages.isChecked()) {
                                if (databaseGroupMessages_Login_User_Private__COUNT != null) {
                                    databaseGroupMessages_Login_User_Private__COUNT.setValue("0");
                                }
                            }
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            // A failure clears is_first_time_load the same way as a response does, so the next
            // save again shows the dialog.
            @Override
            public void onFailure(Call<GetSettingsModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                if(!is_first_time_load) {
                    hideProgressDialog();
                }
                is_first_time_load = false;
            }
        });
    }


    /**
     * Marks the app as in the foreground through the background flag inherited from BaseActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isBackgroundApp_01_03_2019 = false;
    }

    /**
     * Marks the app as backgrounded and stores the current time in milliseconds as a string in
     * Background_TimeStamp.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    /**
     * onStop records the same flag and timestamp. When onDestroy follows, it overwrites the
     * timestamp with the later time.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    /**
     * Dispatches by view identity. The push and in-app icons of the comments, likes,
     * group-updates, saved-posts and vouch topics show the same alert; private messages, group
     * messages and the new-member push and mail rows have only a push icon.
     */
    @Override
    public void onClick(View v) {
        if (v == ivPNComments || v == ivANComments) {
            Utils.showAlert(activity, getString(R.string.Comments_on_Posts), getString(R.string.someone_comments_on_post));
        } else if (v == ivPNLikes || v == ivANLikes) {
            Utils.showAlert(activity, getString(R.string.Touched_my_heart), getString(R.string.someone_heart_post));
        } else if (v == ivPNGroupUpdates || v == ivANGroupUpdates) {
            Utils.showAlert(activity, getString(R.string.Group_updates), getString(R.string.edit_group_name_bio_member));
        } else if (v == ivPNMessages) {
            Utils.showAlert(activity, getString(R.string.new_private_msg), getString(R.string.new_private_msg_received));
        } else if (v == ivPNGroupMessages) {
            Utils.showAlert(activity, getString(R.string.new_group_msg), getString(R.string.new_group_msg_received));
        } else if (v == ivPNUpdateSavedPosts || v == ivANUpdateSavedPosts) {
            Utils.showAlert(activity, getString(R.string.Updates_on_Saved_Posts), getString(R.string.user_update_post_you_have_saved));
        } else if (v == ivPNVouchForMe || v == ivANVouchForMe) {
            Utils.showAlert(activity, getString(R.string.vouch_for_me), getString(R.string.vouch_request_received));
        } else if (v == ivPNNearestUserRegister) {
            Utils.showAlert(activity, getString(R.string.new_member_push), getString(R.string.alert_new_member_user_push_description));
        } else if (v == ivPNNearestUserRegisterMail) {
            Utils.showAlert(activity, getString(R.string.new_member_mail), getString(R.string.alert_new_member_user_email_description));
        }else if (v == rlShareApp) {
            shareAppFunction();
        } else if (v == rlRateUs) {
            rateUsAppFunction();
        } else if (v == rlRemoveAccount) {
            // Account removal needs a Yes in this dialog and an available network before
            // RemoveAccountApi runs.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.remove_account_message));
            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        RemoveAccountApi();
                    }
                }
            });
            builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Opens this app's store page through a market: URI using the runtime package name. If no app
     * can handle that scheme, ActivityNotFoundException is caught and the store's web page opens
     * instead.
     */
    private void rateUsAppFunction() {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the store in a separate document task that is not kept in history, so
        // this screen stays as it was.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    /**
     * Offers a plain-text share message through a system chooser; any exception while starting it
     * is only printed.
     */
    private void shareAppFunction() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, activity.getString(R.string.share_app_message_new));
            startActivity(Intent.createChooser(shareIntent, getString(R.string.choose_one)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to remove the account identified by the stored UserID and EMAIL. A
     * successful reply only shows a dialog; local data is cleared when the user presses OK.
     */
    public void RemoveAccountApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));

        RetrofitClientInstance.ApiClient(Preferences.GetValues("TOKEN")).create(GetDataService.class)
                .removeUser(Preferences.GetValues("UserID"), Preferences.GetValues("EMAIL")).enqueue(new Callback<GetSettingsModel>() {
            @Override
            public void onResponse(Call<GetSettingsModel> call, final retrofit2.Response<GetSettingsModel> response) {

                hideProgressDialog();

                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        // Code 7 clears the user's data and restarts MainActivity, as in the other
                        // requests.
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            // The dialog cannot be cancelled by back or an outside touch, so
                            // leaving it is only possible through the OK button.
                            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(activity).create();
                            alertDialog.setTitle(getString(R.string.app_name));
                            alertDialog.setMessage(response.body().getResponseMsg());
                            alertDialog.setCancelable(false);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Besides the usual user data, removal also forgets the
                                    // remembered login and every common filter value, including
                                    // the map selection flag, so nothing of the deleted account is
                                    // reused.
                                    Utils.ClearUserOldData();
                                    Preferences.SetValues("IS_REMEMBER", "false");
                                    Preferences.SetValues("IS_REMEMBER_EMAIL_ID", "");
                                    Preferences.SetValues("IS_REMEMBER_PASSWORD", "");
                                    Preferences.SetValues("Common_Filter_str_category", "");
                                    Preferences.SetValues("Common_Filter_str_search_by_day", "");
                                    Preferences.SetValues("Common_Filter_str_radius", "");
                                    Preferences.SetValues("Common_Filter_str_closest", "");
                                    Preferences.SetValues("Common_Filter_str_latest", "");
                                    Preferences.SetValues("Common_Filter_str_latitude", "");
                                    Preferences.SetValues("Common_Filter_str_longitude", "");
                                    Preferences.SetValues("Common_Filter_str_select_address", "");
                                    Preferences.SetBooleanValues("Common_Filter_is_Map_Selected", false);

                                    // Starts MainActivity in a new task that clears the old one,
                                    // so back cannot return to screens of the deleted account.
                                    startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    finish();
                                }
                            });
                            alertDialog.show();

                        } else {
                            // A result other than "True" shows the server's message and leaves the
                            // account and local data unchanged.
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            // On failure only a log line is written and the dialog hidden; the user can try again
            // from the remove-account row.
            @Override
            public void onFailure(Call<GetSettingsModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }
}
