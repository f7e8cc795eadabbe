/*
 * Presents a filter screen for listings and hands the chosen filter back in three ways: as a
 * result intent, as static fields on NeedsFragment, MeetsFragment and BlessingFragment, and as
 * Common_Filter_ entries in Preferences. The selection lives in the str_ fields and isClickMap.
 * Each tick, list/map toggle and category tap writes those fields and swaps icons together, so a
 * saved filter is restored by replaying clicks with performClick. onCreate binds the views,
 * requests location permission and wires every listener before it restores saved values, because
 * the restore depends on those listeners. Map mode and location picking require both location
 * permissions and both location providers, and categories travel as one string of names joined by
 * "@@".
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.item;
import com.prinobex.R;
import com.prinobex.adapter.CategoryFilterNewAdapter;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.fragment.BlessingFragment;
import com.prinobex.fragment.MeetsFragment;
import com.prinobex.fragment.NeedsFragment;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * Receives category taps from CategoryFilterNewAdapter through MultisubCatClick. The adapter calls
 * ClickMultiSubCat, which edits arrayCat and then asks the adapter to redraw.
 */
public class FiltersActivity extends BaseActivity implements CategoryFilterNewAdapter.MultisubCatClick {

    private Activity activity;
    private static final int REQUEST_PERMISSION = 1;
    /**
     * Static copy of the list/map choice, written only when the filter is saved, so other classes
     * can read the last saved mode without the result intent; isClickMap holds the unsaved choice
     * shown on screen.
     */
    public static boolean isMap = false;
    public boolean isClickMap = false;
    private LinearLayout llChangeMap, llList, llMap, llNewestFiletr, llClosestFilter, llLast24, llLast7, llLast30, llAllListings;
    private ImageView imgList, imgMap, imglistClick, imgMapRight, imgNewest, imgClosest,
            imgLast24, imgLast7, imgLast30, imgAllListings;
    private TextView txtLike, txtMap, txtNewest, txtClosest, txtLast24,
            txtLast7, txtLast30, txtAllListings;

    private TextView tvReset;
    TextView tvSelectAddress;
    Button btnSaveFilters;

    private RecyclerView rvCategory;
    private static String[] PERMISSIONS_STORAGE = {ACCESS_COARSE_LOCATION,
            ACCESS_FINE_LOCATION};

    private ArrayList<item> arrayCat = new ArrayList<>();
    /**
     * Unsaved filter state as text. str_latest and str_closest are "1"/"0" flags.
     * str_search_by_day is "1", "7", "30" or empty for all listings. str_radius is the kilometre
     * text from ConvertToKilometer. str_category is names joined by "@@", with empty meaning all.
     * str_select_lat and str_select_lng hold a picked location or are empty.
     */
    String str_category = "", str_search_by_day = "", str_radius = "", str_closest = "",
            str_latest = "", str_type = "", str_select_lat = "", str_select_lng = "";
    /**
     * onActivityResult acts only on CHANGELOCATIONACTIVITY_REQUESTCODE; the two settings codes are
     * passed when opening location settings, and their results are only logged.
     */
    public static int CHANGELOCATIONACTIVITY_REQUESTCODE = 65, SETTINGS_REQUESTCODE_1 = 1245, SETTINGS_REQUESTCODE_2 = 8452;
    /**
     * Set when a location comes back from ChangeLocationActivity or when the filter is reset; it
     * decides whether Back returns RESULT_OK and pushes the location to the fragments, or returns
     * RESULT_CANCELED.
     */
    Boolean location_updated = false;
    /**
     * Recreated on every AddCategories call, so ClickMultiSubCat notifies whichever adapter is
     * currently attached to rvCategory.
     */
    CategoryFilterNewAdapter categoryFilterAdapter = null;
    private LinearLayout llIndi;

    /**
     * Radius slider in miles; it starts at 50, and its value is converted to kilometres only when
     * the filter is saved or reset.
     */
    IndicatorSeekBar indicatorSeekBar5;


    /**
     * Inflated once in onCreate and reused by getThumb, which redraws it into a fresh bitmap on
     * each call.
     */
    View thumbView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enter animation for this screen; each finish below sets its own slide-out animation.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_flters);
        activity = FiltersActivity.this;
        thumbView = LayoutInflater.from(this).inflate(R.layout.layout_seekbar_thumb, null, false);
        // str_type stays null when no "type" extra was sent. setDataFromPreferences then restores
        // nothing, and the null is forwarded unchanged to ChangeLocationActivity and in the result
        // intent.
        try {
            str_type = getIntent().getStringExtra("type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        llIndi = (LinearLayout) findViewById(R.id.llIndi);
        tvReset = (TextView) findViewById(R.id.tvReset);
        rvCategory = (RecyclerView) findViewById(R.id.rvCategory);
        llChangeMap = (LinearLayout) findViewById(R.id.llChangeMap);

        tvSelectAddress = (TextView) findViewById(R.id.tvSelectAddress);
        // Hidden until onResume finds a location in NeedsFragment; INVISIBLE rather than GONE
        // keeps its space in the layout.
        tvSelectAddress.setVisibility(View.INVISIBLE);

        llList = (LinearLayout) findViewById(R.id.llList);
        imgList = (ImageView) findViewById(R.id.imgList);
        imglistClick = (ImageView) findViewById(R.id.imglistClick);
        txtLike = (TextView) findViewById(R.id.txtLike);
        llMap = (LinearLayout) findViewById(R.id.llMap);
        imgMap = (ImageView) findViewById(R.id.imgMap);
        imgMapRight = (ImageView) findViewById(R.id.imgMapRight);
        txtMap = (TextView) findViewById(R.id.txtMap);

        llNewestFiletr = (LinearLayout) findViewById(R.id.llNewestFiletr);
        llClosestFilter = (LinearLayout) findViewById(R.id.llClosestFilter);
        imgNewest = (ImageView) findViewById(R.id.imgNewest);
        imgClosest = (ImageView) findViewById(R.id.imgClosest);
        txtNewest = (TextView) findViewById(R.id.txtNewest);
        txtClosest = (TextView) findViewById(R.id.txtClosest);

        btnSaveFilters = (Button) findViewById(R.id.btnSaveFilters);


        llLast24 = (LinearLayout) findViewById(R.id.llLast24);
        llLast7 = (LinearLayout) findViewById(R.id.llLast7);
        llLast30 = (LinearLayout) findViewById(R.id.llLast30);
        llAllListings = (LinearLayout) findViewById(R.id.llAllListings);

        imgLast24 = (ImageView) findViewById(R.id.imgLast24);
        imgLast7 = (ImageView) findViewById(R.id.imgLast7);
        imgLast30 = (ImageView) findViewById(R.id.imgLast30);
        imgAllListings = (ImageView) findViewById(R.id.imgAllListings);

        txtLast24 = (TextView) findViewById(R.id.txtLast24);
        txtLast7 = (TextView) findViewById(R.id.txtLast7);
        txtLast30 = (TextView) findViewById(R.id.txtLast30);
        txtAllListings = (TextView) findViewById(R.id.txtAllListings);
        // Builds the category strip before any saved filter is read; str_category is still empty
        // here, so "All" starts selected.
        AddCategories();

        // The max label stays hidden until the slider passes 99 in onSeeking.
        findViewById(R.id.tvLabelMax).setVisibility(View.GONE);
        indicatorSeekBar5 = (IndicatorSeekBar) findViewById(R.id.indicatorSeekBar5);
        // Default radius of 50 miles; tvReset restores this same value.
        indicatorSeekBar5.setProgress(50);
        // The library fills ${PROGRESS} with the current value, so the bubble reads, for example,
        // "50 mi".
        indicatorSeekBar5.setIndicatorTextFormat("${PROGRESS} mi");

        indicatorSeekBar5.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Any progress above 99 shows the max label. Once the slider has moved, the label
                // switches between VISIBLE and INVISIBLE and is not set back to GONE.
                if (seekParams.progressFloat > 99) {
                    findViewById(R.id.tvLabelMax).setVisibility(View.VISIBLE);
                } else {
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

        // Asks for both location permissions as soon as the screen opens. The map and location
        // taps below only check the result at tap time and do not ask again.
        DexterLocationPermission();

        llChangeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both coarse and fine location must be granted, otherwise the tap only shows a
                // toast. GpsServiceEnableOrNot shows its own dialog and returns false unless both
                // providers are on, so the picker opens only when both checks pass. The picked
                // coordinates come back in onActivityResult.
                int permissionCheck1 = activity.getPackageManager().checkPermission(ACCESS_COARSE_LOCATION, activity.getPackageName());
                int permissionCheck2 = activity.getPackageManager().checkPermission(ACCESS_FINE_LOCATION, activity.getPackageName());
                if ((permissionCheck1 == PackageManager.PERMISSION_GRANTED) && (permissionCheck2 == PackageManager.PERMISSION_GRANTED)) {
                    if (GpsServiceEnableOrNot())
                        startActivityForResult(new Intent(activity, ChangeLocationActivity.class).putExtra("type", str_type), CHANGELOCATIONACTIVITY_REQUESTCODE);
                } else {
                    Utils.ShowTost(activity, getString(R.string.location_permission));
                }
            }
        });

        llList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects list mode on screen only; nothing is kept until btnSaveFilters copies
                // isClickMap into isMap.
                isClickMap = false;
                imgList.setImageResource(R.drawable.ic_listview_s);
                txtLike.setTextColor(ContextCompat.getColor(activity, R.color.filter_select_text));
                imglistClick.setVisibility(View.VISIBLE);

                imgMap.setImageResource(R.drawable.ic_map);
                txtMap.setTextColor(ContextCompat.getColor(activity, R.color.black));
                imgMapRight.setVisibility(View.GONE);
            }
        });

        llMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same two gates as llChangeMap; if location is unavailable, the list/map
                // selection stays as it was. This also applies when setDataFromPreferences replays
                // a saved map choice through performClick, which can stop at a permission toast or
                // a GPS dialog.
                int permissionCheck1 = activity.getPackageManager().checkPermission(ACCESS_COARSE_LOCATION, activity.getPackageName());
                int permissionCheck2 = activity.getPackageManager().checkPermission(ACCESS_FINE_LOCATION, activity.getPackageName());
                if ((permissionCheck1 == PackageManager.PERMISSION_GRANTED) && (permissionCheck2 == PackageManager.PERMISSION_GRANTED)) {
                    if (GpsServiceEnableOrNot()) {

                        isClickMap = true;
                        imgList.setImageResource(R.drawable.ic_list);
                        txtLike.setTextColor(ContextCompat.getColor(activity, R.color.black));
                        imglistClick.setVisibility(View.GONE);

                        imgMap.setImageResource(R.drawable.ic_map1);
                        txtMap.setTextColor(ContextCompat.getColor(activity, R.color.filter_select_text));
                        imgMapRight.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utils.ShowTost(activity, getString(R.string.location_permission));
                }
            }
        });

        llNewestFiletr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two sort flags exclude each other: latest becomes "1" and closest "0". Only
                // the tick images change here, so text colours set by tvReset stay as they are.
                str_latest = "1";
                str_closest = "0";
                imgNewest.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_sel_tick));
                // Made visible explicitly because tvReset hides both sort ticks with GONE.
                imgNewest.setVisibility(View.VISIBLE);
                imgClosest.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unsel_tick));

            }
        });
        llClosestFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the newest handler with the two flags swapped.
                str_latest = "0";
                str_closest = "1";

                imgClosest.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_sel_tick));
                imgClosest.setVisibility(View.VISIBLE);
                imgNewest.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unsel_tick));

            }
        });

        llLast24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Day ranges are stored as the day count in text: "1" for the last 24 hours, then
                // "7" and "30", or empty for all listings.
                str_search_by_day = "1";

                imgLast24.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_sel_tick));
                // Visibility is forced because tvReset hides the 24 hour, 7 day and 30 day ticks
                // with GONE.
                imgLast24.setVisibility(View.VISIBLE);
                imgLast7.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unsel_tick));
                imgLast30.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unsel_tick));
                imgAllListings.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unsel_tick));

            }
        });

        llLast7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_search_by_day = "7";

                imgLast24.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unsel_tick));
                imgLast7.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_sel_tick));
                imgLast7.setVisibility(View.VISIBLE);
                imgLast30.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unsel_tick));
                imgAllListings.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unsel_tick));

            }
        });

        llLast30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_search_by_day = "30";

                imgLast24.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unsel_tick));
                imgLast7.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unsel_tick));
                imgLast30.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_sel_tick));
                imgLast30.setVisibility(View.VISIBLE);
                imgAllListings.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unsel_tick));

            }
        });

        llAllListings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty means no day limit; setDataFromPreferences maps any value other than "1",
                // "7" or "30", including empty, back onto this option.
                str_search_by_day = "";

                imgLast24.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unsel_tick));
                imgLast7.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unsel_tick));
                imgLast30.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unsel_tick));
                imgAllListings.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_sel_tick));
            }
        });


        btnSaveFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving commits the on-screen choice: the map mode becomes the static isMap, and
                // the slider's miles become a kilometre string for the radius.
                isMap = isClickMap;
                str_radius = ConvertToKilometer();
                Logger.e("25/07 str_radius ----> ", "" + str_radius);
                // The result intent carries only the type and the filter flags; the selected
                // coordinates reach the caller only through the fragment static fields and
                // Preferences.
                Intent i = new Intent();
                i.putExtra("str_type", str_type);
                i.putExtra("str_category", str_category);
                i.putExtra("str_radius", str_radius);
                i.putExtra("str_closest", str_closest);
                i.putExtra("str_latest", str_latest);
                i.putExtra("str_search_by_day", str_search_by_day);


                // All three fragments receive the same filter whatever str_type is, so saving from
                // one list also changes the filter of the others.
                NeedsFragment.str_category = str_category;
                NeedsFragment.str_radius = str_radius;
                NeedsFragment.str_closest = str_closest;
                NeedsFragment.str_latest = str_latest;
                NeedsFragment.str_search_by_day = str_search_by_day;
                NeedsFragment.str_select_lat = str_select_lat;
                NeedsFragment.str_select_lng = str_select_lng;
                MeetsFragment.str_category = str_category;
                MeetsFragment.str_radius = str_radius;
                MeetsFragment.str_closest = str_closest;
                MeetsFragment.str_latest = str_latest;
                MeetsFragment.str_search_by_day = str_search_by_day;
                MeetsFragment.str_select_lat = str_select_lat;
                MeetsFragment.str_select_lng = str_select_lng;
                BlessingFragment.str_category = str_category;
                BlessingFragment.str_radius = str_radius;
                BlessingFragment.str_closest = str_closest;
                BlessingFragment.str_latest = str_latest;
                BlessingFragment.str_search_by_day = str_search_by_day;
                BlessingFragment.str_select_lat = str_select_lat;
                BlessingFragment.str_select_lng = str_select_lng;
                Logger.e("26/09 NeedsFragment.str_radius ----> ", "" + NeedsFragment.str_radius);
                Logger.e("26/09 MeetsFragment.str_radius ----> ", "" + MeetsFragment.str_radius);
                Logger.e("26/09 BlessingFragment.str_radius ----> ", "" + BlessingFragment.str_radius);
                // Stored under Common_Filter_ keys, which this class only writes; the restore in
                // setDataFromPreferences reads the Meet_, Need_ and Bless_ keys.
                Preferences.SetValues("Common_Filter_str_category", str_category);
                Preferences.SetValues("Common_Filter_str_search_by_day", str_search_by_day);
                Preferences.SetValues("Common_Filter_str_radius", str_radius);
                Preferences.SetValues("Common_Filter_str_closest", str_closest);
                Preferences.SetValues("Common_Filter_str_latest", str_latest);
                Preferences.SetValues("Common_Filter_str_latitude", str_select_lat);
                Preferences.SetValues("Common_Filter_str_longitude", str_select_lng);
                // The address text is taken from NeedsFragment, not from this screen, so it is
                // whatever that field last held.
                Preferences.SetValues("Common_Filter_str_select_address", NeedsFragment.str_select_filter_address);

                Preferences.SetBooleanValues("Common_Filter_is_Map_Selected", isClickMap);

                // RESULT_OK is set before finish so that the caller receives the intent built
                // above.
                setResult(RESULT_OK, i);
                FiltersActivity.this.finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        });

        // Cancel goes through onBackPressed, so it still returns RESULT_OK with the coordinates if
        // a location was picked or the filter was reset.
        findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets each option's text colour and tick. The day range falls back to all
                // listings, and both sort ticks are hidden before the newest click below shows one
                // again.
                txtLast24.setTextColor(ContextCompat.getColor(activity, R.color.black));
                imgLast24.setVisibility(View.GONE);

                txtLast7.setTextColor(ContextCompat.getColor(activity, R.color.black));
                imgLast7.setVisibility(View.GONE);

                txtLast30.setTextColor(ContextCompat.getColor(activity, R.color.black));
                imgLast30.setVisibility(View.GONE);

                txtAllListings.setTextColor(ContextCompat.getColor(activity, R.color.filter_select_text));
                imgAllListings.setVisibility(View.VISIBLE);

                txtClosest.setTextColor(ContextCompat.getColor(activity, R.color.black));
                imgClosest.setVisibility(View.GONE);

                txtNewest.setTextColor(ContextCompat.getColor(activity, R.color.black));
                imgNewest.setVisibility(View.GONE);


                isClickMap = false;
                imgList.setImageResource(R.drawable.ic_listview_s);
                txtLike.setTextColor(ContextCompat.getColor(activity, R.color.filter_select_text));
                imglistClick.setVisibility(View.VISIBLE);

                imgMap.setImageResource(R.drawable.ic_map);
                txtMap.setTextColor(ContextCompat.getColor(activity, R.color.black));
                imgMapRight.setVisibility(View.GONE);

                // The slider is reset before the radius is recomputed, so str_radius becomes the
                // kilometre text for 50 miles.
                isClickMap = false;
                indicatorSeekBar5.setProgress(50);
                str_category = "";
                str_radius = ConvertToKilometer();
                // These two empty values are overwritten a few lines down.
                // llNewestFiletr.performClick runs its listener at once, setting str_latest to "1"
                // and str_closest to "0", and those are the values pushed to the fragments and
                // Preferences.
                str_closest = "";
                str_latest = "";
                str_search_by_day = "";
                str_select_lat = "";
                str_select_lng = "";

                llNewestFiletr.performClick();

                // Unlike Save, reset pushes the cleared filter out immediately to all three
                // fragments and to Preferences, and also blanks the stored address, without
                // waiting for the Save button.
                NeedsFragment.str_category = str_category;
                NeedsFragment.str_radius = str_radius;
                NeedsFragment.str_closest = str_closest;
                NeedsFragment.str_latest = str_latest;
                NeedsFragment.str_search_by_day = str_search_by_day;
                NeedsFragment.str_select_lat = str_select_lat;
                NeedsFragment.str_select_lng = str_select_lng;
                MeetsFragment.str_category = str_category;
                MeetsFragment.str_radius = str_radius;
                MeetsFragment.str_closest = str_closest;
                MeetsFragment.str_latest = str_latest;
                MeetsFragment.str_search_by_day = str_search_by_day;
                MeetsFragment.str_select_lat = str_select_lat;
                MeetsFragment.str_select_lng = str_select_lng;
                BlessingFragment.str_category = str_category;
                BlessingFragment.str_radius = str_radius;
                BlessingFragment.str_closest = str_closest;
                BlessingFragment.str_latest = str_latest;
                BlessingFragment.str_search_by_day = str_search_by_day;
                BlessingFragment.str_select_lat = str_select_lat;
                BlessingFragment.str_select_lng = str_select_lng;
                Preferences.SetValues("Common_Filter_str_category", str_category);
                Preferences.SetValues("Common_Filter_str_search_by_day", str_search_by_day);
                Preferences.SetValues("Common_Filter_str_radius", str_radius);
                Preferences.SetValues("Common_Filter_str_closest", str_closest);
                Preferences.SetValues("Common_Filter_str_latest", str_latest);
                Preferences.SetValues("Common_Filter_str_latitude", str_select_lat);
                Preferences.SetValues("Common_Filter_str_longitude", str_select_lng);
                Preferences.SetValues("Common_Filter_str_select_address", "");
                Preferences.SetBooleanValues("Common_Filter_is_Map_Selected", isClickMap);


                // With str_category now empty, AddCategories finds no match and rebuilds the list
                // with only "All" selected.
                AddCategories();
                // Marks the screen as changed, so leaving by Back or Cancel after a reset returns
                // RESULT_OK.
                location_updated = true;

                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.filter_reset_successfully));
                // Clears the shown address; the NeedsFragment address field itself is left
                // unchanged.
                tvSelectAddress.setVisibility(View.INVISIBLE);
                tvSelectAddress.setText("");

            }
        });

        setDataFromPreferences();
    }


    /**
     * Requests coarse and fine location through Dexter. If any permission is refused but none
     * permanently, the method calls itself again, so the system prompt returns until the user
     * grants both or blocks further prompts. A permanent denial only shows an alert pointing to
     * the app settings, and full approval does nothing further.
     */
    private void DexterLocationPermission() {
        //check the permission for all request user location
        Dexter.withActivity(FiltersActivity.this)
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // check if all permissions are granted
                if (!report.areAllPermissionsGranted()) {
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        Utils.showAlertwithoutTitle(activity, activity.getString(R.string.alert_allow_location_permission_from_application_settings_new));
                    } else {
                        DexterLocationPermission();
                    }
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Goes straight on to the system prompt without showing any explanation of its
                // own.
                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }


    /**
     * Renders thumbView into a bitmap labelled with the progress, or "max" above 99: progress 42
     * draws "42", and progress 100 draws "max". The view is measured without limits and laid out
     * at that size before drawing, because an inflated view with no parent has no size until then.
     */
    public BitmapDrawable getThumb(int progress) {

        if (progress > 99) {
            ((TextView) thumbView.findViewById(R.id.tvProgress)).setText("max");
        } else {
            ((TextView) thumbView.findViewById(R.id.tvProgress)).setText(progress + "");
        }
        thumbView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        final Bitmap bitmap = Bitmap.createBitmap(thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        thumbView.layout(0, 0, thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight());
        thumbView.draw(canvas);

        return new BitmapDrawable(getResources(), bitmap);
    }


    /**
     * Returns true only when both the GPS and the network provider are enabled. If both are off,
     * or only one is, it shows an alert offering the location settings and returns false at once;
     * the two cases differ only in the request code used. An exception from either provider check
     * leaves that flag false. For example, GPS on and network off takes the second branch and
     * returns false.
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
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage(getResources().getString(R.string.gps_not_enable));
            dialog.setPositiveButton(getResources().getString(R.string.open_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // The result of the settings screen reaches onActivityResult but is only
                    // logged there, so the user must tap again after changing the settings.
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
        } else if (!gps_enabled || !network_enabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage(getResources().getString(R.string.gps_not_enable));
            dialog.setPositiveButton(getResources().getString(R.string.open_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(myIntent, SETTINGS_REQUESTCODE_2);
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                }
            });
            dialog.show();
            return false;
        } else return gps_enabled;
    }

    /**
     * Restores saved filters only when a type was passed in. It loads three groups in turn from
     * the Meet_, Need_ and Bless_ keys, and each group overwrites the str_ fields and replays the
     * matching clicks, so the fields end up holding the Bless_ values. Sort ticks change only for
     * flags equal to "1", so a tick chosen while replaying an earlier group stays until a later
     * group picks the other option.
     */
    private void setDataFromPreferences() {
        Logger.e("26/09 setDataFromPreferences Need_str_radius ----> ", "" + Preferences.GetValues("Need_str_radius"));
        Logger.e("26/09 setDataFromPreferences Meet_str_radius ----> ", "" + Preferences.GetValues("Meet_str_radius"));
        Logger.e("26/09 setDataFromPreferences Bless_str_radius ----> ", "" + Preferences.GetValues("Bless_str_radius"));
        if (str_type != null) {
            str_category = Preferences.GetValues("Meet_str_category");
            str_radius = Preferences.GetValues("Meet_str_radius");
            str_closest = Preferences.GetValues("Meet_str_closest");
            str_latest = Preferences.GetValues("Meet_str_latest");
            str_search_by_day = Preferences.GetValues("Meet_str_search_by_day");
            AddCategories();

            try {

                // The saved radius is kilometre text, converted back to miles and rounded for the
                // slider; a miles value of 49.7, for instance, gives progress 50. An empty or
                // missing value makes parseFloat throw, which is caught and leaves the slider
                // where it was.
                int progress = Math.round(Float.parseFloat(ConvertKilometerToMiles(Float.parseFloat(str_radius))));
                indicatorSeekBar5.setProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Replays the listeners instead of setting fields, so icons and str_ fields change
            // together; when both flags are "1", the newest click runs last and wins.
            if (str_closest.equalsIgnoreCase("1")) {
                llClosestFilter.performClick();
            }
            if (str_latest.equalsIgnoreCase("1")) {
                llNewestFiletr.performClick();
            }
            // Any value other than "1", "7" or "30", including empty, selects all listings.
            if (str_search_by_day.equalsIgnoreCase("1")) {
                llLast24.performClick();
            } else if (str_search_by_day.equalsIgnoreCase("7")) {
                llLast7.performClick();
            } else if (str_search_by_day.equalsIgnoreCase("30")) {
                llLast30.performClick();
            } else {
                llAllListings.performClick();
            }
            // The map choice is stored as the text "true"; replaying llMap still goes through the
            // permission and GPS checks.
            if (Preferences.GetValues("Meet_IS_MAP").equalsIgnoreCase("true")) {
                llMap.performClick();
            } else {
                llList.performClick();
            }

            // Second group, from the Need_ keys, replayed the same way and overwriting the Meet_
            // values.
            str_category = Preferences.GetValues("Need_str_category");
            str_radius = Preferences.GetValues("Need_str_radius");
            str_closest = Preferences.GetValues("Need_str_closest");
            str_latest = Preferences.GetValues("Need_str_latest");
            str_search_by_day = Preferences.GetValues("Need_str_search_by_day");
            AddCategories();


            try {
                int progress = Math.round(Float.parseFloat(ConvertKilometerToMiles(Float.parseFloat(str_radius))));
                indicatorSeekBar5.setProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (str_closest.equalsIgnoreCase("1")) {
                llClosestFilter.performClick();
            }
            if (str_latest.equalsIgnoreCase("1")) {
                llNewestFiletr.performClick();
            }
            if (str_search_by_day.equalsIgnoreCase("1")) {
                llLast24.performClick();
            } else if (str_search_by_day.equalsIgnoreCase("7")) {
                llLast7.performClick();
            } else if (str_search_by_day.equalsIgnoreCase("30")) {
                llLast30.performClick();
            } else {
                llAllListings.performClick();
            }
            if (Preferences.GetValues("Need_IS_MAP").equalsIgnoreCase("true")) {
                llMap.performClick();
            } else {
                llList.performClick();
            }

            // Last group, from the Bless_ keys; these are the values the str_ fields keep when the
            // method returns.
            str_category = Preferences.GetValues("Bless_str_category");
            str_radius = Preferences.GetValues("Bless_str_radius");
            str_closest = Preferences.GetValues("Bless_str_closest");
            str_latest = Preferences.GetValues("Bless_str_latest");
            str_search_by_day = Preferences.GetValues("Bless_str_search_by_day");
            AddCategories();


            try {
                int progress = Math.round(Float.parseFloat(ConvertKilometerToMiles(Float.parseFloat(str_radius))));
                indicatorSeekBar5.setProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (str_closest.equalsIgnoreCase("1")) {
                llClosestFilter.performClick();
            }
            if (str_latest.equalsIgnoreCase("1")) {
                llNewestFiletr.performClick();
            }
            if (str_search_by_day.equalsIgnoreCase("1")) {
                llLast24.performClick();
            } else if (str_search_by_day.equalsIgnoreCase("7")) {
                llLast7.performClick();
            } else if (str_search_by_day.equalsIgnoreCase("30")) {
                llLast30.performClick();
            } else {
                llAllListings.performClick();
            }
            if (Preferences.GetValues("Bless_IS_MAP").equalsIgnoreCase("true")) {
                llMap.performClick();
            } else {
                llList.performClick();
            }
        }
    }

    /**
     * Rebuilds the 26 category items, with index 0 being "All". It then marks each item whose name
     * equals, ignoring case, one of the "@@"-separated names in str_category. If nothing matched,
     * including when str_category is empty, the list is rebuilt with only "All" selected. A new
     * layout manager and adapter are attached on every call, and this activity is registered for
     * taps.
     */
    private void AddCategories() {
        arrayCat.clear();
        arrayCat.add(new item(getString(R.string.all), R.drawable.ic_all_cat, false));
        arrayCat.add(new item(getString(R.string.appliances), R.drawable.ic_appliances, false));
        arrayCat.add(new item(getString(R.string.baby_items), R.drawable.ic_baby_items, false));
        arrayCat.add(new item(getString(R.string.clothing), R.drawable.ic_clothing, false));
        arrayCat.add(new item(getString(R.string.cleaning), R.drawable.ic_cleaning, false));
        arrayCat.add(new item(getString(R.string.cooking), R.drawable.ic_cooking, false));
        arrayCat.add(new item(getString(R.string.electronics), R.drawable.ic_electronics, false));
        arrayCat.add(new item(getString(R.string.food_water), R.drawable.ic_food_water, false));
        arrayCat.add(new item(getString(R.string.fixing), R.drawable.ic_fixing, false));
        arrayCat.add(new item(getString(R.string.furniture), R.drawable.ic_furniture, false));
        arrayCat.add(new item(getString(R.string.gardening), R.drawable.ic_gardening, false));
        arrayCat.add(new item(getString(R.string.helping_hand), R.drawable.ic_helpinghand, false));
        arrayCat.add(new item(getString(R.string.health_wellness), R.drawable.ic_health_wellness, false));


        arrayCat.add(new item(getString(R.string.household_items), R.drawable.ic_household_items, false, false));
        arrayCat.add(new item(getString(R.string.kitchen_supplies), R.drawable.ic_kitchen_supplies, false, false));
        arrayCat.add(new item(getString(R.string.lifting), R.drawable.ic_lifting, false));
        arrayCat.add(new item(getString(R.string.listening_ear), R.drawable.ic_listeningear, false));
        arrayCat.add(new item(getString(R.string.organizing), R.drawable.ic_organizing, false));
        arrayCat.add(new item(getString(R.string.other), R.drawable.ic_other, false));
        arrayCat.add(new item(getString(R.string.pet_supplies), R.drawable.ic_petsupplies, false));
        arrayCat.add(new item(getString(R.string.sports_gear), R.drawable.ic_sporting_goods, false));
        arrayCat.add(new item(getString(R.string.shelter), R.drawable.ic_shelter, false));
        arrayCat.add(new item(getString(R.string.transportation), R.drawable.ic_tranprot, false));
        arrayCat.add(new item(getString(R.string.tools), R.drawable.ic_tools, false));
        arrayCat.add(new item(getString(R.string.toys), R.drawable.ic_toys_icon, false));
        arrayCat.add(new item(getString(R.string.walk_buddy), R.drawable.ic_walkingcompanion, false));

        // Set on every rebuild and cleared again in onDestroy.
        CreatedGpInfoAdminActivity.isEdit = true;


        Logger.e("21/11 Old str_category ---------> ", str_category);
        String catValues[] = Utils.splitValueUsingSpecialSymbol("@@", str_category);
        // A null split result skips the marking, which then leads to the fallback below with "All"
        // selected.
        if (catValues != null) {
            for (int a = 0; a < arrayCat.size(); a++) {
                for (int b = 0; b < catValues.length; b++) {
                    if (catValues[b].equalsIgnoreCase(arrayCat.get(a).getName())) {
                        // A matching entry is replaced by a new selected item with the same name
                        // and image rather than changed in place.
                        item item = new item(arrayCat.get(a).getName(), arrayCat.get(a).getImage(), true);
                        arrayCat.set(a, item);
                    }
                }
            }
        }
        if (!CheckSelectAnyCategory()) {
            arrayCat.clear();
            arrayCat.add(new item(getString(R.string.all), R.drawable.ic_all_cat, true));
            arrayCat.add(new item(getString(R.string.appliances), R.drawable.ic_appliances, false));
            arrayCat.add(new item(getString(R.string.baby_items), R.drawable.ic_baby_items, false));
            arrayCat.add(new item(getString(R.string.clothing), R.drawable.ic_clothing, false));
            arrayCat.add(new item(getString(R.string.cleaning), R.drawable.ic_cleaning, false));
            arrayCat.add(new item(getString(R.string.cooking), R.drawable.ic_cooking, false));
            arrayCat.add(new item(getString(R.string.electronics), R.drawable.ic_electronics, false));
            arrayCat.add(new item(getString(R.string.food_water), R.drawable.ic_food_water, false));
            arrayCat.add(new item(getString(R.string.fixing), R.drawable.ic_fixing, false));
            arrayCat.add(new item(getString(R.string.furniture), R.drawable.ic_furniture, false));
            arrayCat.add(new item(getString(R.string.gardening), R.drawable.ic_gardening, false));
            arrayCat.add(new item(getString(R.string.helping_hand), R.drawable.ic_helpinghand, false));
            arrayCat.add(new item(getString(R.string.health_wellness), R.drawable.ic_health_wellness, false));


            arrayCat.add(new item(getString(R.string.household_items), R.drawable.ic_household_items, false, false));
            arrayCat.add(new item(getString(R.string.kitchen_supplies), R.drawable.ic_kitchen_supplies, false, false));
            arrayCat.add(new item(getString(R.string.lifting), R.drawable.ic_lifting, false));
            arrayCat.add(new item(getString(R.string.listening_ear), R.drawable.ic_listeningear, false));
            arrayCat.add(new item(getString(R.string.organizing), R.drawable.ic_organizing, false));
            arrayCat.add(new item(getString(R.string.other), R.drawable.ic_other, false));
            arrayCat.add(new item(getString(R.string.pet_supplies), R.drawable.ic_petsupplies, false));
            arrayCat.add(new item(getString(R.string.sports_gear), R.drawable.ic_sporting_goods, false));
            arrayCat.add(new item(getString(R.string.shelter), R.drawable.ic_shelter, false));
            arrayCat.add(new item(getString(R.string.transportation), R.drawable.ic_tranprot, false));
            arrayCat.add(new item(getString(R.string.tools), R.drawable.ic_tools, false));
            arrayCat.add(new item(getString(R.string.toys), R.drawable.ic_toys_icon, false));
            arrayCat.add(new item(getString(R.string.walk_buddy), R.drawable.ic_walkingcompanion, false));
        }
        rvCategory.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives str_category along with the marked list.
        categoryFilterAdapter = new CategoryFilterNewAdapter(activity, arrayCat, str_category);
        rvCategory.setAdapter(categoryFilterAdapter);
        categoryFilterAdapter.ClickMultiSubRegister(this);
    }

    /**
     * Handles a category tap from the adapter. The value "all" clears every selection, selects
     * only index 0 and empties str_category. Any other value unselects "All", toggles each item
     * with that name and rebuilds str_category from the selected items. Example: with only "All"
     * selected, tapping one category selects just that one; tapping it again leaves nothing
     * selected, so "All" is selected again.
     */
    @Override
    public void ClickMultiSubCat(String value, int position, int subPosition) {
        // Compared, ignoring case, with the literal "all" rather than with the R.string.all text
        // used for the item names.
        if (value.equalsIgnoreCase("all")) {
            if (arrayCat != null && arrayCat.size() > 0) {
                for (int a = 0; a < arrayCat.size(); a++) {
                    arrayCat.get(a).setSubOpen(false);
                }
                arrayCat.get(0).setSubOpen(true);
            }
            str_category = "";
        } else {
            arrayCat.get(0).setSubOpen(false);
            if (arrayCat != null && arrayCat.size() > 0) {
                for (int a = 0; a < arrayCat.size(); a++) {
                    if (arrayCat.get(a).getName().equalsIgnoreCase(value)) {
                        if (arrayCat.get(a).isSubOpen())
                            arrayCat.get(a).setSubOpen(false);
                        else arrayCat.get(a).setSubOpen(true);
                    }
                }
            }
            GetSelectedCategoryList();
        }
        if (!CheckSelectAnyCategory()) {
            arrayCat.get(0).setSubOpen(true);
        }
        // Redraws the strip from arrayCat after each edit.
        if (categoryFilterAdapter != null) categoryFilterAdapter.notifyDataSetChanged();
    }

    /**
     * Concatenates the names of the selected items in list order, each followed by "@@", and
     * passes the result to Utils.RemoveLastDoubleAt before keeping it. With nothing selected, the
     * string stays empty.
     */
    private void GetSelectedCategoryList() {
        str_category = "";
        if (arrayCat != null && arrayCat.size() > 0) {
            for (int a = 0; a < arrayCat.size(); a++) {
                if (arrayCat.get(a).isSubOpen()) {
                    str_category = str_category + arrayCat.get(a).getName() + "@@";
                }
            }

            str_category = Utils.RemoveLastDoubleAt(str_category);
            Logger.e("21/11 str_category -----------> ", "" + str_category);
        }
    }

    /**
     * Returns true at the first selected item, and false for an empty list.
     */
    private Boolean CheckSelectAnyCategory() {
        for (int a = 0; a < arrayCat.size(); a++) {
            if (arrayCat.get(a).isSubOpen()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Back and Cancel both end here. After a location pick or a reset, it returns RESULT_OK with
     * only str_type and pushes the current coordinates, which may be empty after a reset, to all
     * three fragments; no other filter field is sent. Otherwise it returns RESULT_CANCELED and
     * leaves the fragments unchanged.
     */
    @Override
    public void onBackPressed() {
        if (location_updated) {
            Logger.e("25/09 location_updated str_select_lat ----> ", "" + str_select_lat);
            Logger.e("25/09 location_updated str_select_lng ----> ", "" + str_select_lng);
            Intent i = new Intent();
            i.putExtra("str_type", str_type);
            NeedsFragment.str_select_lat = str_select_lat;
            NeedsFragment.str_select_lng = str_select_lng;
            MeetsFragment.str_select_lat = str_select_lat;
            MeetsFragment.str_select_lng = str_select_lng;
            BlessingFragment.str_select_lat = str_select_lat;
            BlessingFragment.str_select_lng = str_select_lng;
            setResult(RESULT_OK, i);
            FiltersActivity.this.finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } else {
            Logger.e("25/09 not location_updated str_select_lat ----> ", "" + str_select_lat);
            Logger.e("25/09 not location_updated str_select_lng ----> ", "" + str_select_lng);
            setResult(RESULT_CANCELED);
            FiltersActivity.this.finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }

    }

    @Override
    protected void onDestroy() {
        // Marks the app as in the background and stores a timestamp, as onStop does, and clears
        // the isEdit flag raised by AddCategories.
        super.onDestroy();
        BaseActivity.isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
        CreatedGpInfoAdminActivity.isEdit = false;
    }

    /**
     * Reads the slider's current miles and returns the Utils.milesTokm result as text, the form
     * kept in str_radius and in Preferences.
     */
    private String ConvertToKilometer() {
        if (indicatorSeekBar5.getProgress() >= 40) {
            return String.valueOf(Utils.milesTokm(indicatorSeekBar5.getProgress()));
        } else
            return String.valueOf(Utils.milesTokm(indicatorSeekBar5.getProgress()));
    }

    /**
     * Reverse helper used when restoring: a stored kilometre value becomes miles as text, which
     * the caller parses and rounds.
     */
    private String ConvertKilometerToMiles(float kilometers) {
        return String.valueOf(Utils.kmTomiles(kilometers));
    }

    /**
     * Only results from the location picker are handled. On RESULT_OK the coordinates are kept and
     * location_updated is set, so Back returns RESULT_OK. Android delivers this before onResume,
     * which may then replace the coordinates with non-empty ones held by NeedsFragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("14/12 Bless From Settings requestCode----> ", "" + requestCode);
        Logger.e("14/12 Bless From Settings resultCode----> ", "" + resultCode);
        if (requestCode == CHANGELOCATIONACTIVITY_REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                location_updated = true;
                str_select_lat = data.getStringExtra("latitude");
                str_select_lng = data.getStringExtra("longitude");
            }
        }
    }

    /**
     * Clears the background flag, then takes the location from NeedsFragment when that latitude is
     * non-empty and shows its address in brackets. Otherwise it blanks the coordinates on all
     * three fragments and hides the address. This screen's own coordinates are left alone in that
     * case, so a location just returned in onActivityResult is kept.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BaseActivity.isBackgroundApp_01_03_2019 = false;


        if (NeedsFragment.str_select_lat != null && !NeedsFragment.str_select_lat.equalsIgnoreCase("") && NeedsFragment.str_select_lat.length() != 0) {
            str_select_lat = NeedsFragment.str_select_lat;
            str_select_lng = NeedsFragment.str_select_lng;

            tvSelectAddress.setVisibility(View.VISIBLE);
            tvSelectAddress.setText("( " + NeedsFragment.str_select_filter_address + " )");
        } else {
            NeedsFragment.str_select_lat = "";
            NeedsFragment.str_select_lng = "";
            MeetsFragment.str_select_lat = "";
            MeetsFragment.str_select_lng = "";
            BlessingFragment.str_select_lat = "";
            BlessingFragment.str_select_lng = "";

            tvSelectAddress.setVisibility(View.INVISIBLE);
            tvSelectAddress.setText("");
        }
    }

    @Override
    protected void onStop() {
        // Marks the app as in the background and stores the current time in milliseconds under
        // Background_TimeStamp.
        super.onStop();
        BaseActivity.isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
