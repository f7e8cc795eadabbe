/*
 * Shows the community-resources filter screen and returns the user's choices to the caller: a
 * radius picked on a seekbar in miles but kept in kilometres, an ascending or descending sort, an
 * online flag and a location picked through ChangeLocationActivity. onCreate finds the views,
 * attaches the listeners and asks for the two location permissions. It then calls
 * setDataFromPreferences, which loads any saved filter into the string fields that every handler
 * shares. Save copies those fields into both the result intent and the Common_Filter_community_*
 * preferences; reset blanks the preferences and restores the defaults. onResume reapplies a stored
 * location and its address label each time the screen returns to the front.
 */
package com.prinobex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prinobex.R;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

/**
 * All filter state lives in the string fields below rather than in the views, so each handler
 * reads and writes those fields and the views only mirror them.
 */
public class FiltersCommunityActivity extends BaseActivity {

    private Activity activity;
    private static final int REQUEST_PERMISSION = 1;
    public static boolean isMap=false;
    public boolean isClickMap =false;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};


    /**
     * onActivityResult acts only on this code; a result from the picker under any other code is
     * ignored.
     */
    public static int CHANGELOCATIONACTIVITY_REQUESTCODE=65;
    /**
     * Both settings codes are passed to startActivityForResult by GpsServiceEnableOrNot, but
     * onActivityResult has no branch for them, so coming back from settings changes nothing on
     * this screen.
     */
    public  static  int SETTINGS_REQUESTCODE_1 = 1245;
    public  static  int SETTINGS_REQUESTCODE_2 = 8452;

    TextView tvSelectAddress;

    private ImageView imgAToZ, imgZToA,imgOnline;
    private TextView txtAToZ, txtZToA,txtOnline,tvReset;
    private LinearLayout llAToZ, llZToA,llOnline,llChangeMap;

    Button btnSaveFilters;

    IndicatorSeekBar indicatorSeekBar5;

    /**
     * str_radius is in kilometres and str_sort_by is "asc" or "desc" (blank only for a moment
     * during reset). str_online and str_max hold "1" or "0", and lat/lng "0.0" is the value reset
     * writes when no location is chosen.
     */
    String str_radius="160.934",str_sort_by="asc",str_select_lat="0.0",str_select_lng="0.0",str_online="1",str_max="1";

    /**
     * Set true by a successful location pick or by reset; onBackPressed returns RESULT_OK only
     * when it is true.
     */
    Boolean location_updated = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_flters_community);
        activity = FiltersCommunityActivity.this;

        // Inflated once without a parent and reused by getThumb, which re-renders it on every
        // call, so it must exist before getThumb runs.
        thumbView = LayoutInflater.from(this).inflate(R.layout.layout_seekbar_thumb, null, false);
        tvReset = findViewById(R.id.tvReset);
        llChangeMap = findViewById(R.id.llChangeMap);
        tvSelectAddress = findViewById(R.id.tvSelectAddress);
        // Kept hidden until onResume finds a stored location to show.
        tvSelectAddress.setVisibility(View.INVISIBLE);



        llAToZ = findViewById(R.id.llAToZ);
        llZToA = findViewById(R.id.llZToA);
        imgAToZ = findViewById(R.id.imgAToZ);
        imgZToA = findViewById(R.id.imgZToA);
        txtAToZ = findViewById(R.id.txtAToZ);
        txtZToA = findViewById(R.id.txtZToA);

        llOnline = findViewById(R.id.llOnline);
        imgOnline = findViewById(R.id.imgOnline);
        txtOnline = findViewById(R.id.txtOnline);

        btnSaveFilters = findViewById(R.id.btnSaveFilters);

        findViewById(R.id.tvLabelMax).setVisibility(View.GONE);
        indicatorSeekBar5 = findViewById(R.id.indicatorSeekBar5);
        // The seekbar counts whole miles, as its indicator format shows; 100 is the starting value
        // and counts as the maximum.
        indicatorSeekBar5.setProgress(100);
        indicatorSeekBar5.setIndicatorTextFormat("${PROGRESS} mi");

        // Anything above 99 counts as "max"; with progress just set to 100 this gives "1".
        // setDataFromPreferences recomputes it later from the stored radius.
        if(indicatorSeekBar5.getProgress()> 99){str_max = "1";} else{ str_max = "0";}

        indicatorSeekBar5.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

                // Example: at 99.5 str_max becomes "1" and the max label appears; at 99 it becomes
                // "0" and the label is hidden, though the space it takes stays in the layout.
                if (seekParams.progressFloat> 99){
                    str_max = "1";
                    findViewById(R.id.tvLabelMax).setVisibility(View.VISIBLE);
                }else {
                    str_max = "0";
                    findViewById(R.id.tvLabelMax).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // Asked once at startup; the map click below checks the grants again itself, because the
        // request may still be pending or may have been refused.
        DexterLocationPermission();


        llChangeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PackageManager pm = activity.getPackageManager();
                int hasPerm1 = pm.checkPermission(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        activity.getPackageName());
                int hasPerm2 = pm.checkPermission(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        activity.getPackageName());

                // Both coarse and fine must be granted, and GpsServiceEnableOrNot must return
                // true, before the picker opens. Otherwise the user sees a toast or a settings
                // dialog and no field changes.
                if (hasPerm1 == PackageManager.PERMISSION_GRANTED && hasPerm2 == PackageManager.PERMISSION_GRANTED) {
                    if (GpsServiceEnableOrNot()) {
                        Intent intent = new Intent(activity, ChangeLocationActivity.class).putExtra("type", getString(R.string.community_resources));
                        startActivityForResult(intent,CHANGELOCATIONACTIVITY_REQUESTCODE);
                    }
                } else {
                    Utils.ShowTost(activity, getString(R.string.location_permission));
                }
            }
        });
        llAToZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The sort handlers only set the field and swap the two tick images; nothing is
                // stored until Save. Reset and setDataFromPreferences call them through
                // performClick.
                str_sort_by = "asc";

                imgAToZ.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_sel_tick));
                imgZToA.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unsel_tick));

            }
        });
        llZToA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                str_sort_by = "desc";

                imgZToA.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_sel_tick));
                imgAToZ.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unsel_tick));

            }
        });
        llOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggles against the current selection
                if (Utils.isValidationEmptyWithNull(str_online)){
                    str_online= "1";
                    imgOnline.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_sel_tick));
                }else {
                    // Example: "1" becomes "0" with the empty tick, while "0" or any other
                    // non-blank value becomes "1" with the filled tick.
                    if (str_online.equalsIgnoreCase("1")){
                        str_online= "0";
                        imgOnline.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unsel_tick));
                    }else {
                        str_online= "1";
                        imgOnline.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_sel_tick));
                    }
                }

            }
        });



        btnSaveFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The seekbar's mile value is turned into kilometres for str_radius. The seekbar
                // is then set back from that kilometre value, so str_max is judged on the
                // converted number; for example, progress 100 still gives "1".
                str_radius = ConvertToKilometer();
                Logger.e( "25/07 str_radius ----> " , "" + str_radius);
                indicatorSeekBar5.setProgress(Float.parseFloat(ConvertKilometerToMiles(Float.parseFloat(str_radius))));
                if (indicatorSeekBar5.getProgress()> 99){str_max = "1";} else{ str_max = "0";}

                Intent returnIntent = new Intent();
                returnIntent.putExtra("str_select_lat",str_select_lat);
                returnIntent.putExtra("str_select_lng",str_select_lng);
                returnIntent.putExtra("str_radius",str_radius);
                returnIntent.putExtra("str_sort_by",str_sort_by);
                returnIntent.putExtra("str_online",str_online);
                returnIntent.putExtra("str_max",str_max);
                Logger.e( "23/02 str_max ----> " , "" + str_max);
                // Preferences are written only here and cleared only in reset. The address key is
                // written back with its own stored value, so Save keeps whatever address is
                // already stored.
                Preferences.SetValues("Common_Filter_community_str_latitude",str_select_lat);
                Preferences.SetValues("Common_Filter_community_str_longitude",str_select_lng);
                Preferences.SetValues("Common_Filter_community_str_select_address",Preferences.GetValues("Common_Filter_community_str_select_address"));
                Preferences.SetValues("Common_Filter_community_str_sort_by",str_sort_by);
                Preferences.SetValues("Common_Filter_community_str_radius",str_radius);
                Preferences.SetValues("Common_Filter_community_str_online",str_online);
                Preferences.SetValues("Common_Filter_community_str_max",str_max);
                // The caller gets the same strings that were just stored, under the str_* extra
                // names, with RESULT_OK.
                setResult(RESULT_OK, returnIntent);
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

            }
        });
        findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Progress 100 is the maximum, so str_max is "1" and the radius below is the
                // kilometre value for 100 miles.
                indicatorSeekBar5.setProgress(100);

                if(indicatorSeekBar5.getProgress()> 99){str_max = "1";} else{ str_max = "0";}


                str_select_lat = "0.0";
                str_select_lng = "0.0";
                str_radius = ConvertToKilometer();
                str_sort_by = "";
                str_online = "";
                // str_sort_by and str_online were just blanked; these clicks fill them again.
                // A-to-Z sets "asc", and the online toggle turns the blank str_online into "1".
                llAToZ.performClick();
                llOnline.performClick();
                // With every key blank, setDataFromPreferences and onResume fall back to the field
                // defaults and the hidden address label on the next open.
                Preferences.SetValues("Common_Filter_community_str_latitude","");
                Preferences.SetValues("Common_Filter_community_str_longitude","");
                Preferences.SetValues("Common_Filter_community_str_select_address","");
                Preferences.SetValues("Common_Filter_community_str_sort_by","");
                Preferences.SetValues("Common_Filter_community_str_radius","");
                Preferences.SetValues("Common_Filter_community_str_online","");
                Preferences.SetValues("Common_Filter_community_str_max","");
                // Marked as updated so that leaving through back still reports RESULT_OK, even
                // though that result intent carries no extras.
                location_updated = true;
                Utils.showAlert(activity,getString(R.string.app_name),getString(R.string.filter_reset_successfully));
                tvSelectAddress.setVisibility(View.INVISIBLE);
                tvSelectAddress.setText("");
            }
        });

        setDataFromPreferences();
    }


    private void DexterLocationPermission() {
        // Requests both location permissions together, and the listener decides what happens when
        // any of them is refused.
        Dexter.withActivity(this).withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // only act when some permission was not granted
                if (!report.areAllPermissionsGranted()) {
                    // check for permanent denial of any permission
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        // show alert dialog navigating user to app settings
                        Utils.showAlertwithoutTitle(activity, activity.getString(R.string.alert_allow_location_permission_from_application_settings_new));
                    } else {
                        // Not permanently refused, so this calls itself and asks again; the prompt
                        // repeats until every permission is granted or one is permanently refused.
                        DexterLocationPermission();
                    }
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing the token lets the system permission dialog appear without a custom
                // rationale screen first.
                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }

    private View thumbView = null;

    /**
     * Draws thumbView into a bitmap drawable for a seekbar thumb. Progress above 99 shows "max"
     * and anything else shows the number; for example, 42 shows "42" and 100 shows "max".
     */
    public BitmapDrawable getThumb(int progress) {

        if (progress > 99){
            ((TextView) thumbView.findViewById(R.id.tvProgress)).setText("max");

        }else {
            ((TextView) thumbView.findViewById(R.id.tvProgress)).setText("" + progress);
        }
        // The view has no parent, so it is measured with UNSPECIFIED specs to its wrap size and
        // then laid out at that size. Without these steps its measured size would be zero, and
        // Bitmap.createBitmap rejects a zero width or height.
        thumbView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        Bitmap bitmap = Bitmap.createBitmap(thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        thumbView.layout(0, 0, thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight());
        thumbView.draw(canvas);

        return new BitmapDrawable(getResources(), bitmap);
    }



    /**
     * Returns true only when both the GPS and the network providers are enabled. If
     * isProviderEnabled throws, that provider counts as off. Both off shows a settings dialog
     * under code 1245, one off shows the same dialog under 8452, and both cases return false;
     * Cancel only dismisses the dialog.
     */
    public boolean GpsServiceEnableOrNot() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        if (!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage(getResources().getString(R.string.gps_not_enable));
            dialog.setPositiveButton(getResources().getString(R.string.open_settings),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(myIntent, SETTINGS_REQUESTCODE_1);
                        }
                    });
            dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                }
            });
            dialog.show();
            return false;
        }

        // gps_enabled is true on this path, so this returns true.
        if (gps_enabled && network_enabled)
            return gps_enabled;


        // Reached when exactly one provider is enabled.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(getResources().getString(R.string.gps_not_enable));
        dialog.setPositiveButton(getResources().getString(R.string.open_settings),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(myIntent,SETTINGS_REQUESTCODE_2);
                    }
                });
        dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {

            }
        });
        dialog.show();
        return false;
    }

    /**
     * Copies each stored value into its field only when it is non-blank according to
     * Utils.isValidationEmptyWithNull, so a cleared key leaves the field default in place. It
     * updates the seekbar and images, so it must run after the views are found in onCreate.
     */
    private void setDataFromPreferences() {


        if (Utils.isValidationEmptyWithNull(Preferences.GetValues("Common_Filter_community_str_latitude"))){

        }else {
            str_select_lat = Preferences.GetValues("Common_Filter_community_str_latitude");
        }

        if (Utils.isValidationEmptyWithNull(Preferences.GetValues("Common_Filter_community_str_latitude"))){

        }else {
            str_select_lng = Preferences.GetValues("Common_Filter_community_str_longitude");
        }

        if (Utils.isValidationEmptyWithNull(Preferences.GetValues("Common_Filter_community_str_radius"))){

        }else {
            str_radius = Preferences.GetValues("Common_Filter_community_str_radius");
        }

        if (Utils.isValidationEmptyWithNull(Preferences.GetValues("Common_Filter_community_str_sort_by"))){

        }else {
            str_sort_by = Preferences.GetValues("Common_Filter_community_str_sort_by");
        }

        if (Utils.isValidationEmptyWithNull(Preferences.GetValues("Common_Filter_community_str_online"))){

        }else {
            str_online = Preferences.GetValues("Common_Filter_community_str_online");
        }

        if (Utils.isValidationEmptyWithNull(Preferences.GetValues("Common_Filter_community_str_max"))){

        }else {
            str_max = Preferences.GetValues("Common_Filter_community_str_max");
        }

        // Converts the kilometre radius to miles and rounds it for the seekbar, then recomputes
        // str_max from the resulting progress, so the stored str_max has no effect unless this
        // block fails. If str_radius does not parse, the exception is caught and the seekbar and
        // str_max keep their earlier values.
        try{
            indicatorSeekBar5.setProgress(Float.parseFloat(ConvertKilometerToMiles(Float.parseFloat(str_radius))));
            int mi = Math.round(Float.parseFloat(ConvertKilometerToMiles(Float.parseFloat(str_radius))));
            indicatorSeekBar5.setProgress(mi);
            if(indicatorSeekBar5.getProgress()> 99){str_max = "1";} else{ str_max = "0";}
        }catch (Exception e){
            e.printStackTrace();
        }


        // Only the image is updated here, since str_online already holds the loaded value.
        if (str_online.equalsIgnoreCase("1")){

            imgOnline.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_sel_tick));
        }else {

            imgOnline.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unsel_tick));
        }
        // performClick runs the sort handlers, so the field and both tick images are set together;
        // any stored value other than "asc" ends up as "desc".
        if (str_sort_by.equalsIgnoreCase("asc")){
            llAToZ.performClick();
        }else {
            llZToA.performClick();
        }



    }

    /**
     * Stores nothing and puts no extras in the result; the caller can only tell from RESULT_OK
     * that a location was picked or the filter was reset.
     */
    @Override
    public void onBackPressed() {


        if (location_updated) {
            Logger.e("22/02/2022 location_updated str_select_lat ----> ", "" + str_select_lat);
            Logger.e("22/02/2022 location_updated str_select_lng ----> ", "" + str_select_lng);
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            finish();


            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }else {
            Logger.e("22/02/2022 not location_updated str_select_lat ----> ", "" + str_select_lat);
            Logger.e("22/02/2022 not location_updated str_select_lng ----> ", "" + str_select_lng);
            setResult(RESULT_CANCELED);
            finish();


            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }



    /**
     * Sets the inherited background flag and stores the current time in milliseconds as a string;
     * onResume clears the flag again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBackgroundApp_01_03_2019=true;
        Preferences.SetValues("Background_TimeStamp",""+System.currentTimeMillis());
    }

    /**
     * Returns the seekbar's mile value converted to kilometres with Utils.milesTokm, as a string;
     * progress below 40 and at or above 40 take the same conversion.
     */
    private String ConvertToKilometer() {
        if (indicatorSeekBar5.getProgress() >= 40) {
            return String.valueOf(Utils.milesTokm(indicatorSeekBar5.getProgress()));
        } else {
            return String.valueOf(Utils.milesTokm(indicatorSeekBar5.getProgress()));
        }
    }

    /**
     * Callers pass the result straight to Float.parseFloat before using it as seekbar progress.
     */
    private String ConvertKilometerToMiles(float km) {
        return String.valueOf(Utils.kmTomiles(km));

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("14/12 Bless From Settings requestCode----> ", "" + requestCode);
        Logger.e("14/12 Bless From Settings resultCode----> ", "" + resultCode);

        // Only a RESULT_OK from the location picker changes anything here: it copies the
        // "latitude" and "longitude" extras and marks the location as updated. Those values reach
        // the preferences only if Save is pressed.
        if (requestCode==CHANGELOCATIONACTIVITY_REQUESTCODE)
        {
            if (resultCode==RESULT_OK) {
                location_updated = true;
                str_select_lat= data.getStringExtra("latitude");
                str_select_lng= data.getStringExtra("longitude");
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isBackgroundApp_01_03_2019 = false;
        // When the stored coordinates fail this check, the address label is hidden and cleared.
        // Otherwise the fields take the stored coordinates and the label shows the stored address
        // in parentheses.
        if (Utils.isValidationlatlngWithNull(Preferences.GetValues("Common_Filter_community_str_latitude"),
                Preferences.GetValues("Common_Filter_community_str_longitude"))){
            tvSelectAddress.setVisibility(View.INVISIBLE);
            tvSelectAddress.setText("");
        }else {
            str_select_lat = Preferences.GetValues("Common_Filter_community_str_latitude");
            str_select_lng = Preferences.GetValues("Common_Filter_community_str_longitude");
            tvSelectAddress.setVisibility(View.VISIBLE);
            tvSelectAddress.setText("(" + Preferences.GetValues("Common_Filter_community_str_select_address") + ")");
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Matches onDestroy, so the flag and timestamp are also set whenever the screen merely
        // leaves the foreground.
        isBackgroundApp_01_03_2019=true;
        Preferences.SetValues("Background_TimeStamp",""+System.currentTimeMillis());
    }
}
