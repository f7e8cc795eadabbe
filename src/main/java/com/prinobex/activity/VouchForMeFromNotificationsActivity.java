/*
 * Shows a profile taken from the launching intent's extras and lets the user vouch for that person
 * by choosing a relationship type and a duration and writing a description, then posts the vouch
 * over Retrofit. onCreate reads the extras into fields before init binds the views, so the name,
 * address, images and prompts reflect them. The selection listeners write the shared type and time
 * fields, which the vouch button checks and AddVouchApi sends. A successful post sets is_updated
 * and goes through onBackPressed, which turns that flag into RESULT_OK for the caller; any other
 * back exit reports RESULT_CANCELED.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.prinobex.view.TouchImageView;
import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VouchForMeFromNotificationsActivity extends BaseActivity {

    Activity activity;
    /**
     * Profile values copied from the intent extras in onCreate. An absent extra makes
     * getStringExtra return null, which replaces the "" default.
     */
    String receiver_id = "", name = "", fname = "", lname = "", profile = "", profile_thumb = "", address = "", ambassador_badge = "";
    /**
     * type and time start empty, so the vouch button refuses to submit until a relationship and a
     * duration have each been tapped.
     */
    String type = "", time = "", desc = "", vouch_dt="";
    ImageView imgUser, ivAmbassador;
    TextView tvName, txtAddress, tvLabelType, tvLabelTime, tvFamily, tvFriend, tvOther, tvLessthanOneYear,tvOneToFiveyears, tvMoreThanFiveYears, tvVouchForMe;
    EditText etDescription;
    /**
     * Read by onBackPressed to choose between RESULT_OK and RESULT_CANCELED. Only a successful
     * vouch response sets it to true.
     */
    Boolean is_updated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate so the enter/exit animation applies to this screen's
        // opening transition.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_vouch_screen_from_notifications);
        activity = this;
        try {
            // The notification's sender becomes the receiver of the vouch, so the "sender_id"
            // extra is stored as receiver_id and later sent to AddVouch.
            receiver_id = getIntent().getStringExtra("sender_id");
            name = getIntent().getStringExtra("name");
            fname = getIntent().getStringExtra("fname");
            lname = getIntent().getStringExtra("lname");
            address = getIntent().getStringExtra("address");
            profile = getIntent().getStringExtra("profile");
            profile_thumb = getIntent().getStringExtra("profile_thumb");
            ambassador_badge = getIntent().getStringExtra("ambassador_badge");
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Runs after the extras are read, because init copies name, address, profile_thumb and
        // ambassador_badge straight into views and prompt texts.
        init();

        // Tapping the empty areas around the profile and details closes the soft keyboard left
        // open by the description field.
        findViewById(R.id.llAboveProfile).setOnClickListener(new View.OnClickListener() {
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
    }

    private void init() {
        tvName = (TextView) findViewById(R.id.tvName);
        tvName.setText(name);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        txtAddress.setText(address);
        imgUser = (ImageView) findViewById(R.id.imgUser);
        ivAmbassador = (ImageView) findViewById(R.id.ivAmbassador);
        ivAmbassador.setVisibility(View.GONE);
        // The header loads the thumbnail, and a tap on it opens the full-size profile image in the
        // zoom dialog. The placeholder shows while loading and when the URL is null.
        Glide.with(activity).load(profile_thumb).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgUser);
        ivAmbassador.setVisibility(View.GONE);
        // The badge stays hidden unless the extra is non-empty and Utils maps it to a drawable.
        // The lookup runs twice, once to test it and once to set it.
        if (!Utils.isValidationEmptyWithNull(ambassador_badge)) {
            if (Utils.getAmbassadorImage(activity, ambassador_badge) != null) {
                ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, ambassador_badge));
                ivAmbassador.setVisibility(View.VISIBLE);
            }
        }
        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenZoomImageViewDialog(profile);
            }
        });

        tvLabelType = (TextView) findViewById(R.id.tvLabelType);
        // Each prompt is a string resource followed by the person's name, e.g. the how-do-you-know
        // text plus "Sam" plus "?".
        tvLabelType.setText(getString(R.string.how_do_you_know_space) + name + "?");
        tvLabelTime = (TextView) findViewById(R.id.tvLabelTime);
        tvLabelTime.setText(getString(R.string.how_long_have_you_known_space) + name + "?");
        tvFamily = (TextView) findViewById(R.id.tvFamily);
        tvFriend = (TextView) findViewById(R.id.tvFriend);
        tvOther = (TextView) findViewById(R.id.tvOther);
        tvLessthanOneYear = (TextView) findViewById(R.id.tvLessthanOneYear);
        tvOneToFiveyears = (TextView) findViewById(R.id.tvOneToFiveyears);
        tvMoreThanFiveYears = (TextView) findViewById(R.id.tvMoreThanFiveYears);
        etDescription = (EditText) findViewById(R.id.etDescription);
        etDescription.setHint(getString(R.string.you_like_to_share_about_space) + name + "?");
        // Let the description field scroll inside the scrolling parent until the finger is lifted
        etDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.etDescription) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // ACTION_MASK removes the pointer-index bits, so ACTION_UP is still matched
                    // during multi-touch. Only the lift gives scrolling control back to the
                    // parent.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still handles it
                // for cursor placement, selection and its own scrolling.
                return false;
            }
        });
        tvVouchForMe = (TextView) findViewById(R.id.tvVouchForMe);
        tvFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The relationship is sent as one of the fixed strings "Family", "Friend" or
                // "Other", whatever the displayed language.
                type = "Family";
                Logger.e("06/09 type ----> ", "" + type);
                SelectFamily();
            }
        });
        tvFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "Friend";
                Logger.e("06/09 type ----> ", "" + type);
                SelectFriend();
            }
        });
        tvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "Other";
                Logger.e("06/09 type ----> ", "" + type);
                SelectOther();
            }
        });
        tvLessthanOneYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike type, the duration sent to the server is the button's displayed text, so
                // it follows the string resource in the current locale.
                time = tvLessthanOneYear.getText().toString();
                Logger.e("06/09 time ----> ", "" + time);
                SelectLessThanOneYear();
            }
        });
        tvOneToFiveyears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = tvOneToFiveyears.getText().toString();
                Logger.e("06/09 time ----> ", "" + time);
                SelectOneToFiveYear();
            }
        });
        tvMoreThanFiveYears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = tvMoreThanFiveYears.getText().toString();
                Logger.e("06/09 time ----> ", "" + time);
                SelectMoreThanFiveYear();
            }
        });
        tvVouchForMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (type, then time, then description), and only the first
                // missing item is reported. The description is trimmed, so whitespace-only input
                // counts as empty.
                if (Utils.isEmpty(type) && type.length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.please_select_how_you_know) + " " + fname + ".");
                } else if (Utils.isEmpty(time) && time.length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.please_select_how_you_have_known) + fname + ".");

                } else if (Utils.isEmpty(etDescription.getText().toString().trim()) && etDescription.getText().toString().trim().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.please_share_your_thoughts_about) + fname + ".");

                } else if (Utils.isNetworkAvailable(activity, true, false)) {
                    AddVouchApi();
                }
            }
        });
    }

    /**
     * Opens a bottom-anchored, non-dimming dialog with a transparent background that shows the
     * given image in a zoomable view. Back, a tap outside or ivBack closes it.
     */
    private void OpenZoomImageViewDialog(String url) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams windowAttributes = window.getAttributes();
            windowAttributes.gravity = Gravity.BOTTOM;
            // Clears only the dim flag and keeps the other window flags, so the screen behind
            // stays undimmed.
            windowAttributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(windowAttributes);
        }
        // requestWindowFeature must be called before setContentView, or the dialog throws when the
        // feature is requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        final TouchImageView tivZoom = (TouchImageView) dialog.findViewById(R.id.tivZoom);
        final ImageView ivBack = (ImageView) dialog.findViewById(R.id.ivBack);
        Glide.with(activity).load(url).placeholder(R.drawable.spl).dontAnimate().into(tivZoom);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Works like a radio group: the chosen relationship gets the green-bordered background and
     * light green text, and the other two go back to dark gray with white text. Each Select method
     * first closes the keyboard.
     */
    private void SelectFamily() {
        Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
        tvFamily.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvFamily.setTextColor(getResources().getColor(R.color.colorLightGreen));
        tvFriend.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvFriend.setTextColor(getResources().getColor(R.color.white));
        tvOther.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvOther.setTextColor(getResources().getColor(R.color.white));
    }

    private void SelectFriend() {
        Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
        tvFriend.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvFriend.setTextColor(getResources().getColor(R.color.colorLightGreen));
        tvFamily.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvFamily.setTextColor(getResources().getColor(R.color.white));
        tvOther.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvOther.setTextColor(getResources().getColor(R.color.white));
    }

    private void SelectOther() {
        Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
        tvOther.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvOther.setTextColor(getResources().getColor(R.color.colorLightGreen));
        tvFamily.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvFamily.setTextColor(getResources().getColor(R.color.white));
        tvFriend.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvFriend.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Same highlighting as the relationship buttons, applied to the three duration buttons. Only
     * one of them shows as selected at a time.
     */
    private void SelectLessThanOneYear() {
        Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
        tvLessthanOneYear.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvLessthanOneYear.setTextColor(getResources().getColor(R.color.colorLightGreen));
        tvOneToFiveyears.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvOneToFiveyears.setTextColor(getResources().getColor(R.color.white));
        tvMoreThanFiveYears.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvMoreThanFiveYears.setTextColor(getResources().getColor(R.color.white));
    }

    private void SelectOneToFiveYear() {
        Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
        tvOneToFiveyears.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvOneToFiveyears.setTextColor(getResources().getColor(R.color.colorLightGreen));
        tvLessthanOneYear.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvLessthanOneYear.setTextColor(getResources().getColor(R.color.white));
        tvMoreThanFiveYears.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvMoreThanFiveYears.setTextColor(getResources().getColor(R.color.white));
    }

    private void SelectMoreThanFiveYear() {
        Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
        tvMoreThanFiveYears.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvMoreThanFiveYears.setTextColor(getResources().getColor(R.color.colorLightGreen));
        tvLessthanOneYear.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvLessthanOneYear.setTextColor(getResources().getColor(R.color.white));
        tvOneToFiveyears.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvOneToFiveyears.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Both the toolbar back image and the system back key end here. The result carries an empty
     * intent, so the caller learns only the result code, and the slide-right animation runs after
     * finish.
     */
    @Override
    public void onBackPressed() {
        Logger.e("23/08 is_updated ----> ", "" + is_updated);
        if (is_updated) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } else {
            Intent intent = new Intent();
            setResult(RESULT_CANCELED, intent);
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    /**
     * Shows the progress dialog and builds the vouch service with the stored TOKEN. It then sends
     * the user ID, receiver_id, type, time, the trimmed description and the current epoch
     * milliseconds as a string. The Callback handles the result asynchronously.
     */
    public void AddVouchApi() {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService services = RetrofitClientInstance.ApiClient_Vouch(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = null;

        call = services.AddVouch(Preferences.GetValues("UserID"), receiver_id, type, time, etDescription.getText().toString().trim(), "" + System.currentTimeMillis());
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                // The dialog is hidden first on every response. A non-successful HTTP status then
                // leaves the screen open without any message.
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Code -7 stores the Android version from the body as an int in Constants
                    // before the update dialog opens. Code 7 clears the stored user data and
                    // restarts MainActivity in a fresh task.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        Intent intent = new Intent(activity, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes this screen and all other
                        // activities, so back cannot return to the signed-in screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {

                        if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                            playSound();
                        }
                        // Must be set before onBackPressed so that the caller receives RESULT_OK
                        // instead of RESULT_CANCELED.
                        is_updated = true;
                        onBackPressed();
                    }else {
                        Utils.showAlert(activity,getString(R.string.app_name),response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
                // Network or conversion failures show a generic retry alert; the selections and
                // the text stay in place for another try.
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again));
            }
        });
    }

    public void playSound() {

        Utils.playSound(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning to the foreground clears the flag set in onStop and onDestroy.
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBackgroundApp_01_03_2019 = true;
        // Stores the time of leaving as epoch milliseconds in "Background_TimeStamp". onDestroy
        // normally follows onStop, so this overwrites the value with a later time.
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop marks the app as backgrounded and records when, so the value is current even
        // if the activity is never destroyed.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
