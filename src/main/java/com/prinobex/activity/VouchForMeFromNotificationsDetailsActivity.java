/*
 * Shows a read-only detail screen for one vouch, filling in a person's name, location, photo,
 * badge, relationship type, duration and description from one of three serialized models passed in
 * the launching intent. The "from" extra picks the model: "notifications" reads a notification
 * entry, any other non-empty value reads a vouch from post details, and a null or empty value
 * reads a saved vouch response. onCreate reads the extra and the model, then init binds the views
 * and calls the matching fill method, so the model fields must be set before init runs. Each fill
 * method highlights one chip in each of two three-chip groups and makes the photo open a zoomable
 * dialog. Lifecycle callbacks keep an inherited background flag and a saved timestamp in step with
 * whether the screen is visible.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetMyPostdetails;
import com.prinobex.RetrofitModelClass.GetNotificationsListModel;
import com.prinobex.RetrofitModelClass.GetVouchModelResponse;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.view.TouchImageView;
import com.bumptech.glide.Glide;

public class VouchForMeFromNotificationsDetailsActivity extends BaseActivity {

    /**
     * Holds this activity so the anonymous listeners, Glide and the zoom dialog can use it as
     * their context.
     */
    Activity activity;
    ImageView imgUser;
    TextView tvName, tvLabelType, tvLabelTime, tvFamily, tvFriend, tvOther, tvLessthanOneYear, tvOneToFiveyears, tvMoreThanFiveYears, tvVouchForMe, txtAddress;
    EditText etDescription;
    ImageView ivAmbassador;

    /**
     * Source marker read from the "from" extra; its value decides both which model onCreate reads
     * and which fill method init calls, so the two three-way checks must stay identical.
     */
    String str_from = "";
    /**
     * Only one of these three models is set per launch, the one matching the branch chosen by
     * str_from; the other two stay null.
     */
    GetVouchModelResponse.Datum savedModels = null;
    GetMyPostdetails.Vouch vouchDetailsModel = null;
    GetNotificationsListModel.Datum notificationDetailsModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plays the enter animation pair; onBackPressed plays the matching right-slide pair when
        // leaving.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_vouch_screen_from_notifications_details);
        activity = this;

        try {
            // getStringExtra returns null when the extra is absent, and the check below routes
            // null to the saved-model branch.
            str_from = getIntent().getStringExtra("from");

            // A null or empty value means the caller sent a saved vouch response; any non-empty
            // value other than "notifications" means a post-detail vouch.
            if (str_from != null && !str_from.equalsIgnoreCase("") && str_from.length() != 0) {
                if (str_from.equalsIgnoreCase("notifications")) {
                    Logger.e("13/11 str_from ----> ", "notifications");
                    // The cast requires the "details" extra to be the notification type; a
                    // mismatch throws ClassCastException, which the catch below only prints.
                    notificationDetailsModel = (GetNotificationsListModel.Datum) getIntent().getSerializableExtra("details");
                    Logger.e("13/11 notificationDetailsModel ----> ", "" + notificationDetailsModel.getFname());
                } else {
                    vouchDetailsModel = (GetMyPostdetails.Vouch) getIntent().getSerializableExtra("details");
                    Logger.e("13/09 vouchDetailsModel ----> ", "" + vouchDetailsModel.getFname());
                }

            } else {
                savedModels = (GetVouchModelResponse.Datum) getIntent().getSerializableExtra("details");
                Logger.e("13/09 savedModels ----> ", "" + savedModels.getFname());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // init must run after the model is read, because it dispatches on str_from to a fill
        // method that reads that model.
        init();
    }

    private void init() {

        tvName = findViewById(R.id.tvName);
        txtAddress = findViewById(R.id.txtAddress);
        imgUser = findViewById(R.id.imgUser);
        ivAmbassador = findViewById(R.id.ivAmbassador);
        // The badge starts hidden; each fill method shows it again only when a badge drawable
        // resolves.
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

        tvVouchForMe = findViewById(R.id.tvVouchForMe);
        // The typeface is loaded from assets on each init and applied only to the heading view.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Poppins_SemiBold.otf");
        tvVouchForMe.setTypeface(tf);

        // Same three-way test as in onCreate, so the fill method chosen always matches the model
        // that was read.
        if (str_from != null && !str_from.equalsIgnoreCase("") && str_from.length() != 0) {
            if (str_from.equalsIgnoreCase("notifications")) {
                Logger.e("13/11 str_from ----> ", "notifications");
                setDataFromNotifications();
            } else {
                setDataFromVouch();
            }

        } else {
            setData();
        }

    }

    /**
     * Fills the screen from the notification entry; unlike the other two fill methods,
     * description, type and time come from the vouch-prefixed getters.
     */
    private void setDataFromNotifications() {
        tvName.setText((notificationDetailsModel.getFname() + " " + notificationDetailsModel.getLname()));

        // The city is shown only if it is non-null, non-empty and not the literal text "null", so
        // a city of "null" hides the address line; the state is not checked and is passed straight
        // to Utils.getCityState.
        if (notificationDetailsModel.getCity() != null && !notificationDetailsModel.getCity().equalsIgnoreCase("") && notificationDetailsModel.getCity().length() != 0 && !notificationDetailsModel.getCity().equalsIgnoreCase("null")) {
            txtAddress.setVisibility(View.VISIBLE);
            txtAddress.setText(Utils.getCityState(notificationDetailsModel.getCity(), notificationDetailsModel.getState()));
        } else {
            txtAddress.setVisibility(View.GONE);
        }

        // Glide loads the thumbnail asynchronously, showing the default profile drawable until it
        // loads.
        Glide.with(activity).load(notificationDetailsModel.getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgUser);
        ivAmbassador.setVisibility(View.GONE);
        // The badge appears only when the badge value is not empty and Utils.getAmbassadorImage
        // returns a drawable for it; that lookup runs twice, once to test and once to set.
        if (!Utils.isValidationEmptyWithNull(notificationDetailsModel.getAmbassador_badge())) {
            if (Utils.getAmbassadorImage(activity, notificationDetailsModel.getAmbassador_badge()) != null) {
                ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, notificationDetailsModel.getAmbassador_badge()));
                ivAmbassador.setVisibility(View.VISIBLE);
            }
        }
        // Both question labels name the signed-in user from the stored FNAME and LNAME
        // preferences, so stored values "Ann" and "Lee" end the label with "Ann Lee?".
        tvLabelType.setText(getString(R.string.how_do_you_know_space) + Preferences.GetValues("FNAME") + " " + Preferences.GetValues("LNAME") + "?");
        tvLabelTime.setText(getString(R.string.how_long_have_you_known_space) + Preferences.GetValues("FNAME") + " " + Preferences.GetValues("LNAME") + "?");
        etDescription.setText(notificationDetailsModel.getVouchDescrp());

        // Matching ignores case; any type other than Family or Friend, including Other itself,
        // highlights the Other chip.
        if (notificationDetailsModel.getVouchType().equalsIgnoreCase("Family")) {
            SelectFamily();
        } else if (notificationDetailsModel.getVouchType().equalsIgnoreCase("Friend")) {
            SelectFriend();
        } else if (notificationDetailsModel.getVouchType().equalsIgnoreCase("Other")) {
            SelectOther();
        } else {
            SelectOther();
        }

        // The time strings must match exactly apart from case, spaces included, so "1-5 years"
        // without spaces falls through to the less-than-one-year chip, as does any unknown value.
        if (notificationDetailsModel.getVouchTime().equalsIgnoreCase("<1 year")) {
            SelectLessThanOneYear();
        } else if (notificationDetailsModel.getVouchTime().equalsIgnoreCase("1 - 5 years")) {
            SelectOneToFiveYear();
        } else if (notificationDetailsModel.getVouchTime().equalsIgnoreCase("5 + years")) {
            SelectMoreThanFiveYear();
        } else {
            SelectLessThanOneYear();
        }

        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The zoom dialog loads the full profile image rather than the thumbnail shown in
                // the header.
                OpenZoomImageViewDialog(notificationDetailsModel.getProfile());
            }
        });
    }

    /**
     * Fills the screen from a post-detail vouch, using the same steps as the notification path but
     * reading getDescrp, getType and getTime.
     */
    private void setDataFromVouch() {
        tvName.setText((vouchDetailsModel.getFname() + " " + vouchDetailsModel.getLname()));
        if (vouchDetailsModel.getCity() != null && !vouchDetailsModel.getCity().equalsIgnoreCase("") && vouchDetailsModel.getCity().length() != 0 && !vouchDetailsModel.getCity().equalsIgnoreCase("null")) {
            txtAddress.setVisibility(View.VISIBLE);
            txtAddress.setText(Utils.getCityState(vouchDetailsModel.getCity(), vouchDetailsModel.getState()));
        } else {
            txtAddress.setVisibility(View.GONE);
        }

        // Same thumbnail load and placeholder as the notification path.
        Glide.with(activity).load(vouchDetailsModel.getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgUser);
        ivAmbassador.setVisibility(View.GONE);
        if (!Utils.isValidationEmptyWithNull(vouchDetailsModel.getAmbassador_badge())) {
            if (Utils.getAmbassadorImage(activity, vouchDetailsModel.getAmbassador_badge()) != null) {
                ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, vouchDetailsModel.getAmbassador_badge()));
                ivAmbassador.setVisibility(View.VISIBLE);
            }
        }
        tvLabelType.setText(getString(R.string.how_do_you_know_space) + Preferences.GetValues("FNAME") + " " + Preferences.GetValues("LNAME") + "?");
        tvLabelTime.setText(getString(R.string.how_long_have_you_known_space) + Preferences.GetValues("FNAME") + " " + Preferences.GetValues("LNAME") + "?");
        // The description is placed in an EditText, but nothing on this screen reads it back.
        etDescription.setText(vouchDetailsModel.getDescrp());

        if (vouchDetailsModel.getType().equalsIgnoreCase("Family")) {
            SelectFamily();
        } else if (vouchDetailsModel.getType().equalsIgnoreCase("Friend")) {
            SelectFriend();
        } else if (vouchDetailsModel.getType().equalsIgnoreCase("Other")) {
            SelectOther();
        } else {
            SelectOther();
        }

        // Same exact-text duration mapping as the notification path, defaulting to less than one
        // year.
        if (vouchDetailsModel.getTime().equalsIgnoreCase("<1 year")) {
            SelectLessThanOneYear();
        } else if (vouchDetailsModel.getTime().equalsIgnoreCase("1 - 5 years")) {
            SelectOneToFiveYear();
        } else if (vouchDetailsModel.getTime().equalsIgnoreCase("5 + years")) {
            SelectMoreThanFiveYear();
        } else {
            SelectLessThanOneYear();
        }

        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenZoomImageViewDialog(vouchDetailsModel.getProfile());
            }
        });
    }

    /**
     * Fills the screen from a saved vouch response; the name and location come from the model as
     * in the other paths.
     */
    private void setData() {
        tvName.setText((savedModels.getFname() + " " + savedModels.getLname()));
        if (savedModels.getCity() != null && !savedModels.getCity().equalsIgnoreCase("") && savedModels.getCity().length() != 0 && !savedModels.getCity().equalsIgnoreCase("null")) {
            txtAddress.setVisibility(View.VISIBLE);
            txtAddress.setText(Utils.getCityState(savedModels.getCity(), savedModels.getState()));
        } else {
            txtAddress.setVisibility(View.GONE);
        }

        Glide.with(activity).load(savedModels.getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgUser);
        ivAmbassador.setVisibility(View.GONE);
        if (!Utils.isValidationEmptyWithNull(savedModels.getAmbassador_badge())) {
            if (Utils.getAmbassadorImage(activity, savedModels.getAmbassador_badge()) != null) {
                ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, savedModels.getAmbassador_badge()));
                ivAmbassador.setVisibility(View.VISIBLE);
            }
        }
        // Here the question labels use the names stored in the model (getVfname and getVlname)
        // instead of the signed-in user's preferences.
        tvLabelType.setText(getString(R.string.how_do_you_know_space) + savedModels.getVfname() + " " + savedModels.getVlname() + "?");
        tvLabelTime.setText(getString(R.string.how_long_have_you_known_space) + savedModels.getVfname() + " " + savedModels.getVlname() + "?");
        etDescription.setText(savedModels.getDescrp());

        // Same case-insensitive type mapping, with every unmatched value shown as Other.
        if (savedModels.getType().equalsIgnoreCase("Family")) {
            SelectFamily();
        } else if (savedModels.getType().equalsIgnoreCase("Friend")) {
            SelectFriend();
        } else if (savedModels.getType().equalsIgnoreCase("Other")) {
            SelectOther();
        } else {
            SelectOther();
        }

        if (savedModels.getTime().equalsIgnoreCase("<1 year")) {
            SelectLessThanOneYear();
        } else if (savedModels.getTime().equalsIgnoreCase("1 - 5 years")) {
            SelectOneToFiveYear();
        } else if (savedModels.getTime().equalsIgnoreCase("5 + years")) {
            SelectMoreThanFiveYear();
        } else {
            SelectLessThanOneYear();
        }

        // Tapping the header photo opens the zoom dialog with this model's full profile image.
        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenZoomImageViewDialog(savedModels.getProfile());
            }
        });
    }

    /**
     * Each Select method gives one chip the green-bordered background and light green text and
     * resets the other two in its group to the plain grey background with white text, so exactly
     * one chip per group looks selected after any call.
     */
    private void SelectFamily() {
        tvFamily.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvFamily.setTextColor(getResources().getColor(R.color.colorLightGreen));

        tvFriend.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvFriend.setTextColor(getResources().getColor(R.color.white));

        tvOther.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvOther.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Highlights the Friend chip and resets Family and Other.
     */
    private void SelectFriend() {
        tvFriend.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvFriend.setTextColor(getResources().getColor(R.color.colorLightGreen));

        tvFamily.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvFamily.setTextColor(getResources().getColor(R.color.white));

        tvOther.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvOther.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Highlights the Other chip and resets Family and Friend; it is also the fallback for unknown
     * types.
     */
    private void SelectOther() {
        tvOther.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvOther.setTextColor(getResources().getColor(R.color.colorLightGreen));

        tvFamily.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvFamily.setTextColor(getResources().getColor(R.color.white));

        tvFriend.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvFriend.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Duration group version of the same pattern, highlighting the less-than-one-year chip, which
     * is also the fallback for unknown durations.
     */
    private void SelectLessThanOneYear() {
        tvLessthanOneYear.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvLessthanOneYear.setTextColor(getResources().getColor(R.color.colorLightGreen));

        tvOneToFiveyears.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvOneToFiveyears.setTextColor(getResources().getColor(R.color.white));

        tvMoreThanFiveYears.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvMoreThanFiveYears.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Highlights the one-to-five-years chip and resets the other two duration chips.
     */
    private void SelectOneToFiveYear() {
        tvOneToFiveyears.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvOneToFiveyears.setTextColor(getResources().getColor(R.color.colorLightGreen));

        tvLessthanOneYear.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvLessthanOneYear.setTextColor(getResources().getColor(R.color.white));

        tvMoreThanFiveYears.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvMoreThanFiveYears.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Highlights the more-than-five-years chip and resets the other two duration chips.
     */
    private void SelectMoreThanFiveYear() {
        tvMoreThanFiveYears.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvMoreThanFiveYears.setTextColor(getResources().getColor(R.color.colorLightGreen));

        tvLessthanOneYear.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvLessthanOneYear.setTextColor(getResources().getColor(R.color.white));

        tvOneToFiveyears.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvOneToFiveyears.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must follow super.onBackPressed so the right-slide transition applies to the finishing
        // activity.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Builds and shows a full-image viewer; i is the image location handed to Glide, and the
     * dialog is anchored to the bottom with a transparent background and no dimming.
     */
    private void OpenZoomImageViewDialog(String i) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            // Clears only the dim-behind bit and leaves the other window flags as they were.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        // Android requires requestWindowFeature before setContentView; calling it afterwards
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");
        // The dialog closes on back, on a tap outside it, or through the back icon wired below.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);
        TouchImageView tivZoom = dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = dialog.findViewById(R.id.ivBack);

        // TouchImageView shows the loaded image with pinch zoom; the splash drawable shows until
        // the image loads.
        Glide.with(activity).load(i).placeholder(R.drawable.spl).dontAnimate().into(tivZoom);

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
        // Marks the app as in the foreground whenever this screen becomes visible again.
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBackgroundApp_01_03_2019 = true;
        // Records the moment the screen went away as milliseconds since the epoch, stored as a
        // string.
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop writes the same flag and timestamp as onDestroy, so leaving the screen records
        // the time even when the activity is not destroyed; a later destroy overwrites it with a
        // newer time.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
