package com.prinobex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.prinobex.R;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;

/**
 * The launcher and the logged-out landing screen. A user whose UserID, EMAIL and TOKEN are all
 * stored goes straight on to HomeActivity; everyone else picks log in or sign up here. Every
 * logout and expired session restarts this screen.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    Activity activity;
    Button btnLogin, btnSignUp;

    /**
     * The "use Touch ID" switch. LoginActivity and SignUpActivity read it without a null check,
     * so it is assigned in onCreate, before either of them can open.
     */
    public static SwitchCompat sbTouchID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = MainActivity.this;

        btnLogin = findViewById(R.id.btnLogin);
        btnSignUp = findViewById(R.id.btnSignUp);
        sbTouchID = findViewById(R.id.sbTouchID);

        btnLogin.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);

        // The switch shows the stored choice. LoginActivity and SignUpActivity write
        // Touch_id_is_ENABLE "0" after every login, so it comes back off until turned on again.
        sbTouchID.setChecked(Preferences.GetValues("Touch_id_is_ENABLE") != null && Preferences.GetValues("Touch_id_is_ENABLE").equalsIgnoreCase("1"));
        sbTouchID.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SetTouchIdEnable(isChecked);
            }
        });
    }

    /**
     * Turning the switch on enables fingerprint login for each kind of account whose login was
     * stored by LoginActivity or SignUpActivity while the switch was on (its Touch_id_By_*_Email_ID
     * is set). LoginActivity offers the fingerprint only when both flags of that kind are "1".
     * Turning it off sets every flag back to "0".
     */
    private void SetTouchIdEnable(boolean isEnable) {
        String value = isEnable ? "1" : "0";
        Preferences.SetValues("Touch_id_is_ENABLE", value);
        if (!isEnable || !Utils.isValidationEmptyWithNull(Preferences.GetValues("Touch_id_By_Google_Email_ID"))) {
            Preferences.SetValues("Touch_id_By_Google_is_Enable", value);
            Preferences.SetValues("Touch_id_is_GOOGLE", value);
        }
        if (!isEnable || !Utils.isValidationEmptyWithNull(Preferences.GetValues("Touch_id_By_Facebook_Email_ID"))) {
            Preferences.SetValues("Touch_id_By_Facebook_is_Enable", value);
            Preferences.SetValues("Touch_id_is_Fb", value);
        }
        if (!isEnable || !Utils.isValidationEmptyWithNull(Preferences.GetValues("Touch_id_By_Normal_Email_ID"))) {
            Preferences.SetValues("Touch_id_By_Normal_is_Enable", value);
            Preferences.SetValues("Touch_id_is_NORMAL", value);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btnLogin) {
            startActivity(new Intent(activity, LoginActivity.class));
        } else if (view == btnSignUp) {
            startActivity(new Intent(activity, SignUpActivity.class));
        }
    }

    /**
     * Routing happens after BaseActivity.onResume, which has already stored a deep link's
     * ReferralCode or private-group id; HomeActivity.onResume then acts on it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Utils.isValidationEmptyWithNull(Preferences.GetValues("UserID"))
                && !Utils.isValidationEmptyWithNull(Preferences.GetValues("EMAIL"))
                && !Utils.isValidationEmptyWithNull(Preferences.GetValues("TOKEN"))) {
            startActivity(new Intent(activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }
}
