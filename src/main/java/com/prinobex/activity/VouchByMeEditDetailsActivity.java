/*
 * Lets the user edit a vouch they wrote about another person: how they know them, for how long,
 * and a free-text description. The vouch arrives as a serializable intent extra, and
 * setDataFromVouch fills the header and preselects one relationship chip and one duration chip.
 * The Select methods keep the type and time fields in step with whichever chip is highlighted.
 * Submit checks those two fields and the trimmed description, then EditVouchApi sends them with
 * the vouch id and stored user id. The reply leads to an update prompt, a forced sign-out, an
 * error alert, or a return to the previous screen with the static success flag set.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetMyPostdetails;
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

public class VouchByMeEditDetailsActivity extends BaseActivity {

    /**
     * Holds this Activity as a Context for use inside the anonymous listeners and Retrofit
     * callbacks, where "this" refers to the listener instead.
     */
    Activity activity;

    TextView tvName, txtAddress, tvLabelType, tvFamily, tvFriend, tvOther, tvLabelTime, tvLessthanOneYear, tvOneToFiveyears, tvMoreThanFiveYears;
    ImageView imgUser, ivAmbassador;
    EditText etDescription;
    /**
     * Current selections that are submitted as-is; they start empty, but setDataFromVouch calls
     * one Select method in every branch of both chains, so each is filled before any tap.
     */
    String type = "", time = "";
    /**
     * Stays null if the "details" extra is missing or is not a Vouch; setDataFromVouch and the
     * submit handler dereference it without a check, so callers must always supply it.
     */
    GetMyPostdetails.Vouch vouchDetailsModel = null;
    TextView tvToolbarVouchForMe, tvVouchForMe;

    /**
     * Static, so it outlives this instance; the shown code sets it to true only after a successful
     * edit and never resets it.
     */
    public static Boolean vouchEditSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_vouch_screen_from_notifications);
        activity = this;

        // A wrong extra type makes the cast throw ClassCastException, which is printed here and
        // leaves the model null.
        try {
            vouchDetailsModel = (GetMyPostdetails.Vouch) getIntent().getSerializableExtra("details");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Runs after setContentView because init looks up views in that layout.
        init();
    }

    private void init() {
        tvName = findViewById(R.id.tvName);
        txtAddress = findViewById(R.id.txtAddress);
        imgUser = findViewById(R.id.imgUser);
        ivAmbassador = findViewById(R.id.ivAmbassador);
        ivAmbassador.setVisibility(View.GONE);
        tvLabelType = findViewById(R.id.tvLabelType);
        tvLabelTime = findViewById(R.id.tvLabelTime);
        tvFamily = findViewById(R.id.tvFamily);
        tvFriend = findViewById(R.id.tvFriend);
        tvOther = findViewById(R.id.tvOther);
        tvLessthanOneYear = findViewById(R.id.tvLessthanOneYear);
        tvOneToFiveyears = findViewById(R.id.tvOneToFiveyears);
        tvMoreThanFiveYears = findViewById(R.id.tvMoreThanFiveYears);
        etDescription = findViewById(R.id.etDescription);

        tvToolbarVouchForMe = findViewById(R.id.tvToolbarVouchForMe);
        tvVouchForMe = findViewById(R.id.tvVouchForMe);
        // The layout's toolbar title and action button get this screen's text, and the button is
        // made visible to act as Submit.
        tvToolbarVouchForMe.setText(activity.getString(R.string.vouch_for_by_me));
        tvVouchForMe.setText(activity.getString(R.string.Submit));
        tvVouchForMe.setVisibility(View.VISIBLE);

        // Fills the views before the listeners below are attached, so the preselection runs
        // without any user tap.
        setDataFromVouch();

        // Each relationship listener assigns type and then calls its Select method, which assigns
        // the same value again and moves the highlight.
        tvFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The duration is taken from the chip's visible label, so the server receives the
                // displayed text rather than a fixed code.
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

                // Checks run in order (type, then time, then trimmed description), and only the
                // first missing one is reported with the person's first name; nothing is sent
                // until all three pass and the network check succeeds.
                if (Utils.isEmpty(type) && type.length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.please_select_how_you_know) + " " + vouchDetailsModel.getFname() + ".");
                } else if (Utils.isEmpty(time) && time.length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.please_select_how_you_have_known) + vouchDetailsModel.getFname() + ".");
                } else if (Utils.isEmpty(etDescription.getText().toString().trim()) && etDescription.getText().toString().trim().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.please_share_your_thoughts_about) + vouchDetailsModel.getFname() + ".");
                } else {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        EditVouchApi();
                    }
                }
            }
        });
    }

    private void setDataFromVouch() {
        tvName.setText(vouchDetailsModel.getFname() + " " + vouchDetailsModel.getLname());
        // A city shows only if it is non-null, non-empty and not the literal text "null"; the
        // state is passed alongside it to build the address line.
        if (vouchDetailsModel.getCity() != null && !vouchDetailsModel.getCity().equalsIgnoreCase("") && vouchDetailsModel.getCity().length() != 0 && !vouchDetailsModel.getCity().equalsIgnoreCase("null")) {
            txtAddress.setVisibility(View.VISIBLE);
            txtAddress.setText(Utils.getCityState(vouchDetailsModel.getCity(), vouchDetailsModel.getState()));
        } else {
            txtAddress.setVisibility(View.GONE);
        }

        // The small thumbnail goes into the avatar, with a generic profile icon while it loads;
        // dontAnimate drops Glide's default crossfade.
        Glide.with(activity).load(vouchDetailsModel.getThumb()).
                placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgUser);

        ivAmbassador.setVisibility(View.GONE);
        // The badge appears only when the badge value is non-empty and Utils resolves it to a
        // drawable; otherwise it stays hidden from the line above.
        if (!Utils.isValidationEmptyWithNull(vouchDetailsModel.getAmbassador_badge())) {
            if (null != Utils.getAmbassadorImage(activity, vouchDetailsModel.getAmbassador_badge())) {
                ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, vouchDetailsModel.getAmbassador_badge()));
                ivAmbassador.setVisibility(View.VISIBLE);
            }
        }

        tvLabelType.setText(getString(R.string.how_do_you_know_space) + vouchDetailsModel.getFname() + " " + vouchDetailsModel.getLname() + "?");
        tvLabelTime.setText(getString(R.string.how_long_have_you_known_space) + vouchDetailsModel.getFname() + " " + vouchDetailsModel.getLname() + "?");
        etDescription.setHint(getString(R.string.you_like_to_share_about_space) + vouchDetailsModel.getFname() + "?");
        etDescription.setText(vouchDetailsModel.getDescrp());

        // Matching ignores case, so "FAMILY" selects Family, and any unrecognised value such as
        // "Coworker" falls back to Other.
        if (vouchDetailsModel.getType().equalsIgnoreCase("Family")) {
            SelectFamily();
        } else if (vouchDetailsModel.getType().equalsIgnoreCase("Friend")) {
            SelectFriend();
        } else if (vouchDetailsModel.getType().equalsIgnoreCase("Other")) {
            SelectOther();
        } else {
            SelectOther();
        }

        // Only the exact texts "<1 year", "1 - 5 years" and "5 + years" match (ignoring case);
        // something like "3 years" falls back to the less-than-one-year chip.
        if (vouchDetailsModel.getTime().equalsIgnoreCase("<1 year")) {
            SelectLessThanOneYear();
        } else if (vouchDetailsModel.getTime().equalsIgnoreCase("1 - 5 years")) {
            SelectOneToFiveYear();
        } else if (vouchDetailsModel.getTime().equalsIgnoreCase("5 + years")) {
            SelectMoreThanFiveYear();
        } else {
            SelectLessThanOneYear();
        }

        // Tapping the avatar opens the full profile image from getProfile, not the thumbnail, in
        // the zoom dialog.
        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenZoomImageViewDialog(vouchDetailsModel.getProfile());
            }
        });
    }

    /**
     * Each Select method follows one exclusive pattern: the chosen chip gets the green-border
     * background and light-green text, and the other two chips are reset to gray and white. Adding
     * a chip means updating every method in its group.
     */
    private void SelectFamily() {
        type = "Family";
        tvFamily.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvFamily.setTextColor(getResources().getColor(R.color.colorLightGreen));
        tvFriend.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvFriend.setTextColor(getResources().getColor(R.color.white));
        tvOther.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvOther.setTextColor(getResources().getColor(R.color.white));
    }

    private void SelectFriend() {
        type = "Friend";
        tvFriend.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvFriend.setTextColor(getResources().getColor(R.color.colorLightGreen));
        tvFamily.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvFamily.setTextColor(getResources().getColor(R.color.white));
        tvOther.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvOther.setTextColor(getResources().getColor(R.color.white));
    }

    private void SelectOther() {
        type = "Other";
        tvOther.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvOther.setTextColor(getResources().getColor(R.color.colorLightGreen));
        tvFamily.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvFamily.setTextColor(getResources().getColor(R.color.white));
        tvFriend.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvFriend.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Duration chips use the same exclusive highlight, and time is copied from the chip's label so
     * the submitted value always matches what is highlighted.
     */
    private void SelectLessThanOneYear() {
        time = tvLessthanOneYear.getText().toString();
        tvLessthanOneYear.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvLessthanOneYear.setTextColor(getResources().getColor(R.color.colorLightGreen));
        tvOneToFiveyears.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvOneToFiveyears.setTextColor(getResources().getColor(R.color.white));
        tvMoreThanFiveYears.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvMoreThanFiveYears.setTextColor(getResources().getColor(R.color.white));
    }

    private void SelectOneToFiveYear() {
        time = tvOneToFiveyears.getText().toString();
        tvOneToFiveyears.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvOneToFiveyears.setTextColor(getResources().getColor(R.color.colorLightGreen));
        tvLessthanOneYear.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvLessthanOneYear.setTextColor(getResources().getColor(R.color.white));
        tvMoreThanFiveYears.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvMoreThanFiveYears.setTextColor(getResources().getColor(R.color.white));
    }

    private void SelectMoreThanFiveYear() {
        time = tvMoreThanFiveYears.getText().toString();
        tvMoreThanFiveYears.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvMoreThanFiveYears.setTextColor(getResources().getColor(R.color.colorLightGreen));
        tvLessthanOneYear.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvLessthanOneYear.setTextColor(getResources().getColor(R.color.white));
        tvOneToFiveyears.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvOneToFiveyears.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The successful-edit path also calls this method, so both exits use the same slide-right
     * transition after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Shows the image in a pinch-zoom view inside a dialog anchored to the bottom, with a
     * transparent background and no dimming behind it; the back icon, back key or an outside tap
     * closes it.
     */
    private void OpenZoomImageViewDialog(String imgUrl) {
        Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            // Clears only the dim flag bit and leaves every other window flag as it was.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        // Window features must be requested before setContentView, or Android throws, so this line
        // cannot move below it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        TouchImageView tivZoom = dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = dialog.findViewById(R.id.ivBack);

        // A placeholder image shows while Glide fetches the full-size image into the zoomable
        // view.
        Glide
                .with(activity)
                .load(imgUrl)
                .placeholder(R.drawable.spl)
                .dontAnimate()
                .into(tivZoom);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the foreground clears the background flag that onStop or onDestroy set.
        if (isBackgroundApp_01_03_2019 == true) {
            isBackgroundApp_01_03_2019 = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set and the current time in milliseconds is stored as a string, so the
        // timestamp marks when the screen last went away; onDestroy after onStop overwrites it
        // with the later time.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    public void EditVouchApi() {

        // The progress dialog shown here is hidden at the start of both callbacks, so every reply
        // or failure dismisses it.
        BaseActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        // Builds a client authorised with the stored token; the call carries the vouch id, the
        // stored user id, both selections and the trimmed description.
        GetDataService api_vouch = RetrofitClientInstance.ApiClient_Vouch(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call_vouch = api_vouch.EditVouch(vouchDetailsModel.getVouchId(), Preferences.GetValues("UserID"), type, time, etDescription.getText().toString().trim());

        // The request runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so they can touch views directly.
        call_vouch.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call_vouch, Response<SignUpResponse> response_vouch) {
                BaseActivity.hideProgressDialog();
                // A non-2xx HTTP status only hides the progress dialog, with no message to the
                // user.
                if (response_vouch.isSuccessful()) {
                    // A response code of -7 stores the server's Android version number, parsed
                    // from text, in Constants, then shows the update dialog.
                    if (response_vouch.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response_vouch.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response_vouch.body().getResponseCode() == 7) {
                        // A response code of 7 clears the stored user data and restarts
                        // MainActivity in a new, cleared task, so the back stack holds nothing
                        // from this session.
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else {
                        // Result is compared with "True" ignoring case; on success the flag is set
                        // before leaving, and otherwise the server's message is shown and the form
                        // stays open.
                        if (response_vouch.body().getResult().equalsIgnoreCase("True")) {
                            vouchEditSuccess = true;
                            onBackPressed();
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response_vouch.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call_vouch, Throwable t) {
                // On failure the progress dialog is hidden and the user is asked to try again. The
                // form stays as entered.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                BaseActivity.hideProgressDialog();
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again));
            }
        });
    }
}
