/*
 * Shows a read-only view of one vouch record passed in the launching Intent, choosing among three
 * model types by the "from" extra. onCreate reads that extra and casts the "details" Serializable
 * into one of three model fields. init then binds the views and hands off to the matching fill
 * method, which sets the name, address, avatar, badge, question labels and description, and
 * highlights one relationship chip and one duration chip. The Select helpers form two groups in
 * which exactly one chip is highlighted at a time. Tapping the avatar opens a zoom dialog with the
 * full profile image, and the lifecycle callbacks update the inherited background flag and a
 * timestamp in Preferences.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.app.Dialog;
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

public class VouchByMeFromNotificationsDetailsActivity extends BaseActivity
{
    /**
     * Context used for Glide loads, resource lookups for the badge, and the zoom dialog.
     */
    Activity activity;
    TextView tvName;
    TextView tvVouchForMe;
    TextView txtAddress;
    ImageView imgUser;
    ImageView ivAmbassador;
    TextView tvLabelType;
    TextView tvLabelTime;

    TextView tvFamily;
    TextView tvFriend;
    TextView tvOther;
    TextView tvLessthanOneYear;
    TextView tvOneToFiveyears;
    TextView tvMoreThanFiveYears;
    EditText etDescription;

    /**
     * Starts as "" but is overwritten with whatever getStringExtra returns, which is null when the
     * extra is absent; null or empty selects the saved-vouch path.
     */
    String str_from = "";
    /**
     * Only one of these three model fields is assigned per launch, matching the branch chosen from
     * str_from; the other two stay null.
     */
    GetVouchModelResponse.Datum savedModels = null;
    GetMyPostdetails.Vouch vouchDetailsModel = null;
    GetNotificationsListModel.Datum notificationDetailsModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Applies the entering transition right after super.onCreate, pairing with the right-slide
        // pair used in onBackPressed.
        overridePendingTransition(R.anim.enter, R.anim.exit);

        // The layout must be set before init runs, because init resolves every view with
        // findViewById.
        setContentView(R.layout.activity_vouch_by_me_screen_from_notifications_details);

        activity = VouchByMeFromNotificationsDetailsActivity.this;

        // Any exception raised here, such as a ClassCastException when the extra's type does not
        // match the branch, is printed and swallowed, so init still runs with whatever the model
        // field holds.
        try
        {
            str_from = getIntent().getStringExtra("from");
            // The non-null and non-empty tests decide the branch. For example, "Notifications"
            // (case-insensitive) reads a notification Datum, "vouch" or any other non-empty value
            // reads a GetMyPostdetails.Vouch, and null reads a GetVouchModelResponse.Datum.
            if (str_from != null && !str_from.equalsIgnoreCase("") && str_from.length() != 0)
            {
                if (str_from.equalsIgnoreCase("notifications"))
                {
                    Logger.e("13/11 str_from ----> ", "notifications");

                    // The cast must match the type the caller stored under "details"; the log line
                    // dereferences the result, so a null extra throws into the catch below.
                    notificationDetailsModel = (GetNotificationsListModel.Datum) getIntent().getSerializableExtra("details");
                    Logger.e("13/11 notificationDetailsModel ----> ", "" + notificationDetailsModel.getFname());
                }
                else
                    {
                    // Any non-empty "from" other than "notifications" is treated as a post-details
                    // vouch.
                    vouchDetailsModel = (GetMyPostdetails.Vouch) getIntent().getSerializableExtra("details");
                    Logger.e("13/09 vouchDetailsModel ----> ", "" + vouchDetailsModel.getFname());
                }
            }
            else
            {
                // With no usable "from" value, the extra is expected to be a saved-vouch Datum.
                savedModels = (GetVouchModelResponse.Datum) getIntent().getSerializableExtra("details");
                Logger.e("13/09 savedModels ----> ", "" + savedModels.getFname());
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The toolbar back icon goes through onBackPressed so it uses the same exit animation as
        // the hardware back key.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        // init must come after the extras are read, since its dispatch depends on str_from and the
        // populated model field.
        init();
    }

    /**
     * Binds all views, then repeats the onCreate branch test so the fill method it calls reads the
     * same model field that onCreate assigned.
     */
    private void init()
    {
        tvName = (TextView) findViewById(R.id.tvName);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        imgUser = (ImageView) findViewById(R.id.imgUser);
        ivAmbassador = (ImageView) findViewById(R.id.ivAmbassador);
        // The badge starts hidden; each fill method shows it again only when a badge drawable is
        // found.
        ivAmbassador.setVisibility(View.GONE);
        tvLabelType = (TextView) findViewById(R.id.tvLabelType);
        tvLabelTime = (TextView) findViewById(R.id.tvLabelTime);

        tvFamily = (TextView) findViewById(R.id.tvFamily);
        tvFriend = (TextView) findViewById(R.id.tvFriend);
        tvOther = (TextView) findViewById(R.id.tvOther);
        tvLessthanOneYear = (TextView) findViewById(R.id.tvLessthanOneYear);
        tvOneToFiveyears = (TextView) findViewById(R.id.tvOneToFiveyears);
        tvMoreThanFiveYears = (TextView) findViewById(R.id.tvMoreThanFiveYears);
        etDescription = (EditText) findViewById(R.id.etDescription);
        tvVouchForMe = (TextView) findViewById(R.id.tvVouchForMe);

        if (str_from != null && !str_from.equalsIgnoreCase("") && str_from.length() != 0)
        {
            if (str_from.equalsIgnoreCase("notifications"))
            {
                Logger.e("13/11 str_from ----> ", "notifications");
                setDataFromNotifications();

            }
            else
            {
                setDataFromVouch();
            }
        }
        else
        {
            setData();
        }
    }

    /**
     * Fills the screen from a notification record. Unlike the other two paths, the question labels
     * use the logged-in user's name from Preferences rather than a name from the record.
     */
    private void setDataFromNotifications()
    {
        tvName.setText(notificationDetailsModel.getFname() + " " + notificationDetailsModel.getLname());
        // The city row is shown only when the city is non-null, non-empty and not the literal text
        // "null". For example, a city of "null" hides the row, while "Austin" with any state is
        // formatted by Utils.getCityState.
        if (notificationDetailsModel.getCity() != null && !notificationDetailsModel.getCity().equalsIgnoreCase("") && notificationDetailsModel.getCity().length() != 0 && !notificationDetailsModel.getCity().equalsIgnoreCase("null"))
        {
            txtAddress.setVisibility(View.VISIBLE);
            txtAddress.setText(Utils.getCityState(notificationDetailsModel.getCity(), notificationDetailsModel.getState()));
        }
        else
        {
            txtAddress.setVisibility(View.GONE);
        }
        // The placeholder shows until the thumbnail loads, and dontAnimate skips Glide's
        // transition; the full-size profile URL is used only in the zoom dialog.
        Glide.with(activity).load(notificationDetailsModel.getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgUser);

        ivAmbassador.setVisibility(View.GONE);
        // Needs both a value that passes the Utils emptiness check and a non-null drawable from
        // getAmbassadorImage; that lookup is performed twice, once to test and once to set.
        if (!Utils.isValidationEmptyWithNull(notificationDetailsModel.getAmbassador_badge()))
        {
            if (Utils.getAmbassadorImage(activity, notificationDetailsModel.getAmbassador_badge()) != null)
            {
                ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, notificationDetailsModel.getAmbassador_badge()));
                ivAmbassador.setVisibility(View.VISIBLE);
            }
        }
        // Each label is the string resource prefix followed by the stored first and last name and
        // a question mark. For example, names "Ana" and "Lee" end the label with "Ana Lee?".
        tvLabelType.setText(getString(R.string.how_do_you_know_space) + Preferences.GetValues("FNAME") + " " + Preferences.GetValues("LNAME") + "?");
        tvLabelTime.setText(getString(R.string.how_long_have_you_known_space) + Preferences.GetValues("FNAME") + " " + Preferences.GetValues("LNAME") + "?");

        etDescription.setText(notificationDetailsModel.getVouchDescrp());

        // Matching ignores case, so "family" selects Family; any unrecognized type such as
        // "Colleague" falls through to Other, so exactly one relationship chip is always
        // highlighted.
        if (notificationDetailsModel.getVouchType().equalsIgnoreCase("Family"))
        {
            SelectFamily();
        }
        else if (notificationDetailsModel.getVouchType().equalsIgnoreCase("Friend"))
        {
            SelectFriend();
        }
        else if (notificationDetailsModel.getVouchType().equalsIgnoreCase("Other"))
        {
            SelectOther();
        }
        else
        {
            SelectOther();
        }

        // The duration must equal one of three exact strings, spaces included, ignoring case. For
        // example, "1-5 years" without spaces matches nothing and falls back to the
        // less-than-one-year chip.
        if (notificationDetailsModel.getVouchTime().equalsIgnoreCase("<1 year"))
        {
            SelectLessThanOneYear();
        }
        else if (notificationDetailsModel.getVouchTime().equalsIgnoreCase("1 - 5 years"))
        {
            SelectOneToFiveYear();
        }
        else if (notificationDetailsModel.getVouchTime().equalsIgnoreCase("5 + years"))
        {
            SelectMoreThanFiveYear();
        }
        else
        {
            SelectLessThanOneYear();
        }

        // The listener is set on every fill, and tapping the avatar opens the record's full
        // profile image instead of the thumbnail.
        imgUser.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                OpenZoomImageViewDialog(notificationDetailsModel.getProfile());
            }
        });
    }

    /**
     * Fills the screen from a post-details vouch; here the question labels reuse the record's own
     * first and last name, the same name shown in the header.
     */
    private void setDataFromVouch()
    {
        tvName.setText(vouchDetailsModel.getFname() + " " + vouchDetailsModel.getLname());
        if (vouchDetailsModel.getCity() != null && !vouchDetailsModel.getCity().equalsIgnoreCase("") && vouchDetailsModel.getCity().length() != 0 && !vouchDetailsModel.getCity().equalsIgnoreCase("null"))
        {
            txtAddress.setVisibility(View.VISIBLE);
            txtAddress.setText(Utils.getCityState(vouchDetailsModel.getCity(), vouchDetailsModel.getState()));
        }
        else
        {
            txtAddress.setVisibility(View.GONE);
        }
        Glide.with(activity).load(vouchDetailsModel.getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgUser);

        ivAmbassador.setVisibility(View.GONE);
        if (!Utils.isValidationEmptyWithNull(vouchDetailsModel.getAmbassador_badge()))
        {
            if (Utils.getAmbassadorImage(activity, vouchDetailsModel.getAmbassador_badge()) != null)
            {
                ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, vouchDetailsModel.getAmbassador_badge()));
                ivAmbassador.setVisibility(View.VISIBLE);
            }
        }
        tvLabelType.setText(getString(R.string.how_do_you_know_space) + vouchDetailsModel.getFname() + " " + vouchDetailsModel.getLname() + "?");
        tvLabelTime.setText(getString(R.string.how_long_have_you_known_space) + vouchDetailsModel.getFname() + " " + vouchDetailsModel.getLname() + "?");

        // This model exposes its text, type and duration through getDescrp, getType and getTime,
        // not the vouch-prefixed getters of the notification model.
        etDescription.setText(vouchDetailsModel.getDescrp());

        if (vouchDetailsModel.getType().equalsIgnoreCase("Family"))
        {
            SelectFamily();
        }
        else if (vouchDetailsModel.getType().equalsIgnoreCase("Friend"))
        {
            SelectFriend();
        }
        else if (vouchDetailsModel.getType().equalsIgnoreCase("Other"))
        {
            SelectOther();
        }
        else
        {
            SelectOther();
        }

        if (vouchDetailsModel.getTime().equalsIgnoreCase("<1 year"))
        {
            SelectLessThanOneYear();
        }
        else if (vouchDetailsModel.getTime().equalsIgnoreCase("1 - 5 years"))
        {
            SelectOneToFiveYear();
        }
        else if (vouchDetailsModel.getTime().equalsIgnoreCase("5 + years"))
        {
            SelectMoreThanFiveYear();
        }
        else
        {
            SelectLessThanOneYear();
        }

        imgUser.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                OpenZoomImageViewDialog(vouchDetailsModel.getProfile());
            }
        });
    }

    /**
     * Fills the screen from a saved-vouch record. The header uses getFname/getLname, while the
     * question labels use the separate getVfname/getVlname pair.
     */
    private void setData()
    {
        tvName.setText(savedModels.getFname() + " " + savedModels.getLname());
        if (savedModels.getCity() != null && !savedModels.getCity().equalsIgnoreCase("") && savedModels.getCity().length() != 0 && !savedModels.getCity().equalsIgnoreCase("null"))
        {
            txtAddress.setVisibility(View.VISIBLE);
            txtAddress.setText(Utils.getCityState(savedModels.getCity(), savedModels.getState()));
        }
        else
        {
            txtAddress.setVisibility(View.GONE);
        }
        Glide.with(activity).load(savedModels.getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgUser);

        ivAmbassador.setVisibility(View.GONE);
        if (!Utils.isValidationEmptyWithNull(savedModels.getAmbassador_badge()))
        {
            if (Utils.getAmbassadorImage(activity, savedModels.getAmbassador_badge()) != null)
            {
                ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, savedModels.getAmbassador_badge()));
                ivAmbassador.setVisibility(View.VISIBLE);
            }
        }
        tvLabelType.setText(getString(R.string.how_do_you_know_space) + savedModels.getVfname() + " " + savedModels.getVlname() + "?");
        tvLabelTime.setText(getString(R.string.how_long_have_you_known_space) + savedModels.getVfname() + " " + savedModels.getVlname() + "?");

        etDescription.setText(savedModels.getDescrp());

        if (savedModels.getType().equalsIgnoreCase("Family"))
        {
            SelectFamily();
        }
        else if (savedModels.getType().equalsIgnoreCase("Friend"))
        {
            SelectFriend();
        }
        else if (savedModels.getType().equalsIgnoreCase("Other"))
        {
            SelectOther();
        }
        else
        {
            SelectOther();
        }

        if (savedModels.getTime().equalsIgnoreCase("<1 year"))
        {
            SelectLessThanOneYear();
        }
        else if (savedModels.getTime().equalsIgnoreCase("1 - 5 years"))
        {
            SelectOneToFiveYear();
        }
        else if (savedModels.getTime().equalsIgnoreCase("5 + years"))
        {
            SelectMoreThanFiveYear();
        }
        else
        {
            SelectLessThanOneYear();
        }

        imgUser.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                OpenZoomImageViewDialog(savedModels.getProfile());
            }
        });
    }

    /**
     * Each Select helper highlights one chip with the green-border background and light-green
     * text, and resets its two siblings to the plain dark background and white text. Because every
     * call resets the whole group, only the most recently selected chip stays highlighted.
     */
    private void SelectFamily()
    {
        tvFamily.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvFamily.setTextColor(getResources().getColor(R.color.colorLightGreen));
        tvFriend.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvFriend.setTextColor(getResources().getColor(R.color.white));
        tvOther.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvOther.setTextColor(getResources().getColor(R.color.white));
    }

    private void SelectFriend()
    {
        tvFriend.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvFriend.setTextColor(getResources().getColor(R.color.colorLightGreen));
        tvFamily.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvFamily.setTextColor(getResources().getColor(R.color.white));
        tvOther.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvOther.setTextColor(getResources().getColor(R.color.white));
    }

    private void SelectOther()
    {
        tvOther.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvOther.setTextColor(getResources().getColor(R.color.colorLightGreen));
        tvFamily.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvFamily.setTextColor(getResources().getColor(R.color.white));
        tvFriend.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvFriend.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The duration chips follow the same exclusive pattern as the relationship group, so either
     * group can be reselected without clearing it first.
     */
    private void SelectLessThanOneYear()
    {
        tvLessthanOneYear.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvLessthanOneYear.setTextColor(getResources().getColor(R.color.colorLightGreen));
        tvOneToFiveyears.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvOneToFiveyears.setTextColor(getResources().getColor(R.color.white));
        tvMoreThanFiveYears.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvMoreThanFiveYears.setTextColor(getResources().getColor(R.color.white));
    }

    private void SelectOneToFiveYear()
    {
        tvOneToFiveyears.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvOneToFiveyears.setTextColor(getResources().getColor(R.color.colorLightGreen));
        tvLessthanOneYear.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvLessthanOneYear.setTextColor(getResources().getColor(R.color.white));
        tvMoreThanFiveYears.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvMoreThanFiveYears.setTextColor(getResources().getColor(R.color.white));
    }

    private void SelectMoreThanFiveYear()
    {
        tvMoreThanFiveYears.setBackground(getResources().getDrawable(R.drawable.bg_vouch_dark_gray_with_green_border_radius_20));
        tvMoreThanFiveYears.setTextColor(getResources().getColor(R.color.colorLightGreen));
        tvLessthanOneYear.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvLessthanOneYear.setTextColor(getResources().getColor(R.color.white));
        tvOneToFiveyears.setBackground(getResources().getDrawable(R.drawable.bg_dark_gray_radius_20));
        tvOneToFiveyears.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The exit transition is set after super.onBackPressed starts finishing the activity, so the
     * right-slide pair replaces the default close animation.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Builds a new dialog on every call, so repeated taps stack separate dialogs, each loading the
     * given URL into a pinch-zoom image view.
     */
    private void OpenZoomImageViewDialog(String strImageUrl)
    {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        // Window attributes are changed only when a window exists: bottom gravity, a transparent
        // background, and FLAG_DIM_BEHIND cleared so the activity behind is not dimmed.
        if (dialog.getWindow() != null)
        {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");
        dialog.setCancelable(true);
        // The dialog can be closed with the back key, with a touch outside it, or with the ivBack
        // icon below.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        TouchImageView tivZoom = dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = dialog.findViewById(R.id.ivBack);

        // The spl drawable is shown until the image arrives; dontAnimate keeps Glide from
        // crossfading into the zoom view.
        Glide.with(activity).load(strImageUrl).placeholder(R.drawable.spl).dontAnimate().into(tivZoom);

        ivBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Returning to the foreground clears the background flag inherited from BaseActivity.
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        isBackgroundApp_01_03_2019 = true;
        // Stores the current epoch milliseconds as a string under "Background_TimeStamp". onStop
        // writes the same key, so after a destroy the later value from this call is the one that
        // remains.
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // Marks the app as backgrounded whenever this screen stops, including when another
        // activity covers it.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
