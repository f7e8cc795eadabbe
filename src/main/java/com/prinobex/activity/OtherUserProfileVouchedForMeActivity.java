/*
 * Shows the people who have vouched for another user, whose id and profile fields arrive as intent
 * extras. onCreate reads those extras, prepares the empty-state texts and two vouch buttons, and
 * calls GetVouchApi when the id is non-empty and the network check passes. GetVouchApi's
 * asynchronous callback switches between the list and the empty state, fills the list through
 * VouchMeAdapter, and hides the vouch entry points when the viewer already appears in the list or
 * is viewing their own profile. Both vouch buttons open VouchForMeFromNotificationsActivity with
 * request code FromVouchPage, and onActivityResult reloads the list when that screen returns
 * RESULT_OK. The lifecycle hooks keep the inherited background flag and a stored timestamp
 * current.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.prinobex.Model.item;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetVouchModelResponse;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;
import com.kcode.bottomlib.BottomDialognew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherUserProfileVouchedForMeActivity extends BaseActivity {
    /**
     * Request code used by both vouch launches and matched in onActivityResult, so all three
     * places must agree for the reload after a vouch to happen.
     */
    public static int FromVouchPage = 44;
    Activity activity;
    ArrayList<item> arrayPrivateUser = new ArrayList<>();
    TextView tvNoDataFound, tvNoDataFoundLink, tvBottomVouch;
    private SwipeMenuListView lvSaved;
    ArrayList<item> ArraySaved = new ArrayList<>();
    /**
     * These fields start as empty strings, but getStringExtra returns null for absent keys, so
     * after onCreate they can hold null; they are kept so both click listeners can forward the
     * same profile data.
     */
    String str_user_id = "", str_fname = "", str_lname = "", str_city = "", str_state = "", str_profile = "", str_profile_thumb = "", str_ambassador_badge = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plays the opening animation pair; onBackPressed plays the reverse pair when leaving.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_other_user_profile_vouch_for_me);
        activity = this;

        // Read before the guard below, which treats a null or empty id as "nothing to show".
        str_user_id = getIntent().getStringExtra("user_id");

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The list starts visible and every empty-state view and the bottom button start hidden;
        // the response handler decides the final layout.
        lvSaved = findViewById(R.id.lvSaved);
        lvSaved.setVisibility(View.VISIBLE);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFoundLink = findViewById(R.id.tvNoDataFoundLink);
        tvNoDataFoundLink.setVisibility(View.GONE);
        tvBottomVouch = findViewById(R.id.tvBottomVouch);
        tvBottomVouch.setVisibility(View.GONE);

        // Only with a usable id are the other extras read and the request sent; otherwise the
        // screen stays with an empty list and no texts.
        if (str_user_id != null && !str_user_id.equalsIgnoreCase("") && str_user_id.length() != 0) {

            str_fname = getIntent().getStringExtra("fname");
            str_lname = getIntent().getStringExtra("lname");
            str_city = getIntent().getStringExtra("city");
            str_state = getIntent().getStringExtra("state");
            str_profile = getIntent().getStringExtra("profile");
            str_profile_thumb = getIntent().getStringExtra("profile_thumb");
            str_ambassador_badge = getIntent().getStringExtra("ambassador_badge");

            // Builds the message from a string resource, the first name, a space and
            // GetFirstCharacterForString applied to the last name; the link text below follows the
            // same pattern with a trailing resource.
            tvNoDataFound.setText(getString(R.string.no_one_has_vouch_for_space) + str_fname + " " + Utils.GetFirstCharacterForString(str_lname));
            tvNoDataFoundLink.setText(getString(R.string.vouch_for_space) + str_fname + " " + Utils.GetFirstCharacterForString(str_lname) + getString(R.string.space_now));
            // ORs the underline flag into the existing paint flags so the other flags already set
            // stay on.
            tvNoDataFoundLink.setPaintFlags(tvNoDataFoundLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // Without a network the request is skipped and the initial layout remains.
            if (Utils.isNetworkAvailable(activity, true, false)) {
                GetVouchApi();
            }
        }
        tvNoDataFoundLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full name is sent as "fname lname" alongside the separate parts, and the
                // address comes from Utils.getCityState.
                startActivityForResult(new Intent(activity, VouchForMeFromNotificationsActivity.class)
                        .putExtra("name", str_fname + " " + str_lname)
                        .putExtra("fname", str_fname)
                        .putExtra("lname", str_lname)
                        .putExtra("sender_id", str_user_id)
                        .putExtra("profile", str_profile)
                        .putExtra("profile_thumb", str_profile_thumb)
                        .putExtra("address", Utils.getCityState(str_city, str_state))
                        .putExtra("ambassador_badge", str_ambassador_badge), FromVouchPage);
            }
        });

        tvBottomVouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same intent as the empty-state link, so either entry point leads to
                // the same vouch screen and the same reload path.
                startActivityForResult(new Intent(activity, VouchForMeFromNotificationsActivity.class)
                        .putExtra("name", str_fname + " " + str_lname)
                        .putExtra("fname", str_fname)
                        .putExtra("lname", str_lname)
                        .putExtra("sender_id", str_user_id)
                        .putExtra("profile", str_profile)
                        .putExtra("profile_thumb", str_profile_thumb)
                        .putExtra("address", Utils.getCityState(str_city, str_state))
                        .putExtra("ambassador_badge", str_ambassador_badge), FromVouchPage);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has started closing the activity, replacing its default
        // exit animation.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    public void GetVouchApi() {

        // Shown before the call is queued; both onResponse and onFailure hide it.
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        // A client is built on each call with the TOKEN read from preferences at that moment.
        GetDataService service = RetrofitClientInstance.ApiClient_Vouch(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<com.prinobex.RetrofitModelClass.GetVouchModelResponse> call = service.GetVouch(str_user_id);
        // enqueue returns immediately; Retrofit on Android delivers these callbacks on the main
        // thread, which lets them touch the views directly.
        call.enqueue(new Callback<GetVouchModelResponse>() {

            @Override
            public void onResponse(Call<GetVouchModelResponse> call, final Response<GetVouchModelResponse> response) {

                HomeActivity.hideProgressDialog();

                // A non-2xx response leaves the layout unchanged; only the progress dialog is
                // hidden.
                if (response.isSuccessful()) {

                    // -7: a newer app version is required
                    if (response.body().getResponseCode() == -7) {

                        // Stores the server's required version as an int before opening the update
                        // dialog; the dialog opens without any other change to the list.
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);

                    } else if (response.body().getResponseCode() == 7) {
                        // 7: restart from MainActivity with a fresh task
                        Utils.ClearUserOldData();
                        // The three flags together clear the existing task so MainActivity becomes
                        // its only activity; finish also closes this screen.
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    } else {

                        // The result flag is compared case-insensitively with "True"; any other
                        // value shows the server message instead.
                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            if (response.body().getData() != null) {

                                if (response.body().getData().size() > 0) {

                                    lvSaved.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                    tvNoDataFoundLink.setVisibility(View.GONE);
                                    // The bottom vouch button is shown by default when data
                                    // exists; the loop and the own-profile check below may hide it
                                    // again.
                                    tvBottomVouch.setVisibility(View.VISIBLE);

                                    // A new adapter is set on each load, so a reload after a vouch
                                    // replaces the whole list.
                                    lvSaved.setAdapter(new VouchMeAdapter(activity, response.body().getData()));

                                    // Hide the vouch button if the current user already vouched
                                    for (int i = 0; i < response.body().getData().size(); i++) {

                                        // The loop does not stop at the first match; one matching
                                        // entry is enough to hide the button. Example: stored
                                        // UserID "42" with entries "10" and "42" hides it on the
                                        // second pass.
                                        if (Preferences.GetValues("UserID").equalsIgnoreCase(response.body().getData().get(i).getUser_id())) {

                                            tvBottomVouch.setVisibility(View.GONE);
                                        }
                                    }

                                    // The listener captures this response, so a tapped position
                                    // indexes the data list of the latest load.
                                    lvSaved.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                            // Passes the tapped entry as a Serializable extra; the
                                            // cast requires each entry to implement Serializable.
                                            startActivity(new Intent(activity, VouchForMeFromNotificationsDetailsActivity.class)
                                                    .putExtra("details", (Serializable) response.body().getData().get(position)));
                                        }
                                    });

                                } else {

                                    // An empty list shows the "no one has vouched" text with its
                                    // underlined link and hides the bottom button.
                                    lvSaved.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    tvNoDataFoundLink.setVisibility(View.VISIBLE);
                                    tvBottomVouch.setVisibility(View.GONE);
                                }
                            } else {

                                // A null data list is handled exactly like an empty one.
                                lvSaved.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFoundLink.setVisibility(View.VISIBLE);
                                tvBottomVouch.setVisibility(View.GONE);
                            }

                            // No vouching for oneself
                            if (Preferences.GetValues("UserID").equalsIgnoreCase(str_user_id)) {
                                tvNoDataFoundLink.setVisibility(View.GONE);
                                tvBottomVouch.setVisibility(View.GONE);
                            }

                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetVouchModelResponse> call, Throwable t) {
                // A transport failure only logs and hides the dialog; the views keep their current
                // state.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Adapter over the entries from the response; it keeps the list it is given and reads each
     * row's fields from it by position.
     */
    class VouchMeAdapter extends BaseSwipListAdapter {

        Context context;
        List<com.prinobex.RetrofitModelClass.GetVouchModelResponse.Datum> savedModels = new ArrayList<>();

        public VouchMeAdapter(Context context, List<com.prinobex.RetrofitModelClass.GetVouchModelResponse.Datum> savedData) {
            this.context = context;
            this.savedModels = savedData;
        }

        @Override
        public int getCount() {
            return savedModels.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position index rather than the entry; the click handler in GetVouchApi
            // reads entries from the response list instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is offered; the ViewHolder constructor stores
            // itself as the tag, so getTag below works for new and recycled rows alike.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.row_vouch_other_user_profile, null);
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();

            // Loads the thumbnail with a placeholder while it downloads; dontAnimate disables
            // Glide's fade-in.
            Glide.with(activity).load(savedModels.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.imgUser);

            // Hidden first because a recycled row may still show the previous row's badge.
            holder.ivAmbassador.setVisibility(View.GONE);

            // The badge icon appears only when the badge value is non-empty and Utils maps it to a
            // drawable.
            if (!Utils.isValidationEmptyWithNull(savedModels.get(position).getAmbassador_badge()) && Utils.getAmbassadorImage(activity, savedModels.get(position).getAmbassador_badge()) != null) {

                holder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, savedModels.get(position).getAmbassador_badge()));
                holder.ivAmbassador.setVisibility(View.VISIBLE);
            }

            holder.txtTitle.setText(savedModels.get(position).getFname() + " " + Utils.GetFirstCharacterForString(savedModels.get(position).getLname()));

            // The font is loaded from assets each time a row is bound.
            Typeface myfont = Typeface.createFromAsset(getAssets(), Constants.poppins_regular);
            holder.txtTitle.setTypeface(myfont);

            holder.txtSub.setText(Utils.getCityState(savedModels.get(position).getCity(), savedModels.get(position).getState()));

            holder.txtSend.setVisibility(View.GONE);

            holder.txtSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BottomDialognew dialog = BottomDialognew.newInstance("",
                            new String[]{getString(R.string.Sendbytext), getString(R.string.Sendbyemail)},
                            new int[]{R.drawable.ic_send_by_text, R.drawable.ic_send_by_email});

                    dialog.show(getSupportFragmentManager(), "dialog");
                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int i1) {

                        }
                    });
                }
            });

            holder.imgUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opens the profile only when the profile string is non-null, non-empty and
                    // not the literal "null"; otherwise a tap on the picture does nothing.
                    if (savedModels.get(position).getProfile() != null && !savedModels.get(position).getProfile().equalsIgnoreCase("") &&
                            savedModels.get(position).getProfile().length() != 0 && !savedModels.get(position).getProfile().equalsIgnoreCase("null")) {

                        startActivity(new Intent(activity, OtherUserProfileActivity.class)
                                .putExtra("user_id", savedModels.get(position).getUser_id()));
                    }
                }
            });

            return convertView;
        }

        /**
         * Caches the row's views so recycled rows skip repeated findViewById calls.
         */
        class ViewHolder {
            TextView txtSend;
            ImageView imgUser, ivAmbassador;
            TextView txtTitle;
            TextView txtSub;

            public ViewHolder(View view) {
                txtSend = view.findViewById(R.id.txtSend);
                imgUser = view.findViewById(R.id.imgUser);
                ivAmbassador = view.findViewById(R.id.ivAmbassador);
                // Starts hidden; getView shows it only for rows that have a mapped badge.
                ivAmbassador.setVisibility(View.GONE);
                txtTitle = view.findViewById(R.id.txtTitle);
                txtSub = view.findViewById(R.id.txtSub);
                view.setTag(this);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.e("23/08 requestCode ----> ", "" + requestCode);

        // Only the vouch screen's result matters; RESULT_OK reloads the list, RESULT_CANCELED is
        // only logged, and other codes are ignored.
        if (requestCode == FromVouchPage) {

            if (resultCode == Activity.RESULT_OK) {

                if (Utils.isNetworkAvailable(activity, true, false)) {
                    GetVouchApi();
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                Logger.e("23/08 resultCode ----> ", "" + resultCode);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the background flag inherited from BaseActivity whenever this screen returns to
        // the foreground.
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // onStop runs before onDestroy, so this write replaces the stop timestamp with a later
        // one; each write stores the current time in milliseconds as a string.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();

        isBackgroundApp_01_03_2019 = true;
        // Marks the app as backgrounded and records when, so the value is set even if the activity
        // is only stopped and never destroyed.
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
