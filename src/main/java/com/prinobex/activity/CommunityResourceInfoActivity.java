/*
 * Shows one community resource passed in through the launching Intent: each section appears only
 * when at least one of its fields has content, and lists of services, audiences, ways to obtain
 * help, frequencies and times are drawn as colored tag chips. onCreate builds an index list over a
 * 25-color palette, binds the views, then reads the item, counts its tags, grows the palette when
 * needed and fills the screen. The tag groups share numberList and the cursor colorStartFrom, so
 * each group takes its colors from positions after the ones earlier groups used. Phone numbers
 * become tappable links that ask for the call permission and then confirm before dialing. The
 * owner of an approved claim can edit or delete the resource, other users may be offered a claim
 * screen, and when any of these finishes two static reload flags on other screens are set before
 * this screen closes.
 */
package com.prinobex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetAllCommunityListModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.adapter.CommunityLocationsAdapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.fragment.MyCommunityFragment;
import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseActivity, which, with its ancestors, supplies the progress dialog, the app-update
 * dialog and the background flag that the lifecycle methods below set and clear.
 */
public class CommunityResourceInfoActivity extends BaseActivity {
    TextView tvHeader, tvCommunityName, tvCommunityAddress, tvCompanyContact, tvCompanyEmailAddress,
            tvCompanyEmail, tvCompanyType, tvTextIdNumber, tvCompanyPhone, tvWhomServices, tvWhomServiceAgeRequirement,
            tvObtainService, tvObtainServiceOtherDes, tvApplyForService,
            tvApplyForServiceOtherDes, tvWhatService, tvWhatServiceOtherDes, tvWhoContactName, tvWhoContactPhone, tvWhoContactEmail;
    ImageView imgCommunity, imgDelete, imgEdit;
    /**
     * Section and row containers. setCommunityResourceDetails switches most of them between
     * VISIBLE and GONE, so an empty field hides its label together with its value.
     */
    LinearLayout llCity, llState, llZip, llWhomAreServiceProvided, llWhomServiceProvidedAgeRequirement,
            llCompanyPhone, llCompanyWebsite, llCompanyEmail, llCompanyType, llJobTitle, llTaxIDNumber,
            llCompanyContact, llCompanyEmailAddress, llCompanyContactPhone, llCompanyHours, llWhenAreServicesProvided,
            llObtainService, llApplyForServices, llProcessToReceiveService, llWhatProcessReceiveService,
            llTvProcessToReceiveService, llQualificationsReceiveService, llTvQualificationReceiveService,
            llMainCompanyDetails, llWhatServiceOtherDesc, llWhatServicesAreProvided,
            llObtainServiceOtherDesc, llApplyForServiceOtherDesc, llLocationWebSite,
            llLocationOtherDesc, llListLocations, llListLocationsItems, llBtnClaimThisBusiness, llWhoCanContactForQues,
            llWhoContactName, llWhoContactPhone, llWhoContactEmail, llOtherDetailsToKnow;
    TextView tvCity, tvState, tvZip, tvJobTitle, tvCompanyWebsite,
            tvCompanyContactPhone,
            tvCompanyHours, tvWhenServices, tvProcessToReceiveService,
            tvQualificationReceiveService, tvListLocations, tvOnlineOnly,
            tvLocationOtherDesc, tvLocationWebSite, tvOtherDetailsToKnow;

    Activity activity;
    Button btnClaimThisBusiness;
    /**
     * The resource being shown. GetIntent reads it from the Intent, and it is also handed on to
     * the claim screen and to the delete request.
     */
    GetAllCommunityListModel.DataItem dataItem;
    /**
     * Sample tag lists used only by setCommunityDetailsTemp. Each fill helper appends to its list
     * rather than replacing it.
     */
    List<String> listWhatServiceProvided = new ArrayList<>();
    List<String> listWhenServiceProvided = new ArrayList<>();
    List<String> listWhomServiceProvided = new ArrayList<>();
    List<String> listObtainService = new ArrayList<String>();
    List<String> listApplyForService = new ArrayList<String>();
    TagContainerLayout obtainServiceTagContainer;
    TagContainerLayout applyForServiceTagContainer;
    TagContainerLayout whatServiceProvidedTagContainer;
    TagContainerLayout whenAreServiceProvidedTagContainer;
    TagContainerLayout WhomServiceProvidedTagContainer;
    /**
     * Location rows for the resource. initViews gives it a single-column grid, and the adapter is
     * set once the data is known.
     */
    RecyclerView rvLocations;

    List<GetAllCommunityListModel.ServiceLocationItem> listLocations = new ArrayList<GetAllCommunityListModel.ServiceLocationItem>();
    /**
     * Request code for the claim screen. onActivityResult compares against it to decide whether
     * this screen should close.
     */
    public static int response_code_claim_community = 101;
    String companyPhone = "";
    String moreInfoContactPhone = "";

    /**
     * Palette of 25 color resource IDs. GetIntent may replace it with a longer copy, so after that
     * its length equals the total tag count and is no longer 25.
     */
    public int[] listColor = {R.color.tagColor1, R.color.tagColor2, R.color.tagColor3, R.color.tagColor4,
            R.color.tagColor5, R.color.tagColor6, R.color.tagColor7, R.color.tagColor8, R.color.tagColor9,
            R.color.tagColor10, R.color.tagColor11, R.color.tagColor12, R.color.tagColor13, R.color.tagColor14,
            R.color.tagColor15, R.color.tagColor16, R.color.tagColor17, R.color.tagColor18, R.color.tagColor19,
            R.color.tagColor20, R.color.tagColor21, R.color.tagColor22, R.color.tagColor23, R.color.tagColor24,
            R.color.tagColor25};

    /**
     * Indices into listColor, reshuffled before most tag groups are drawn. The tag at position i
     * gets color listColor[numberList.get(i)], so the list must be at least as long as the highest
     * position any group reaches.
     */
    ArrayList<Integer> numberList = new ArrayList<>();
    /**
     * Next position in numberList to take a color from. Each tag group advances it after drawing,
     * so later groups start past the positions earlier groups used.
     */
    int colorStartFrom = 0;
    /**
     * Sum of the sizes of the five tag lists of dataItem. GetIntent computes it to decide whether
     * the palette has to grow before any tags are drawn.
     */
    int totalTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the enter animation for this screen; onBackPressed applies the matching exit
        // animation.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_community_reource_info);
        // activity must be set before initViews, which uses it for assets and resources.
        activity = this;
        // numberList has to hold its first 25 indices before GetIntent runs, because GetIntent may
        // append more and then reads colors through it.
        fillIntegerList();
        // Views must be bound before GetIntent, since GetIntent ends by filling them with data.
        initViews();
        GetIntent();
    }

    /**
     * Appends 0 to listColor.length - 1 to numberList without clearing it first. onCreate calls it
     * with the 25-color palette; GetIntent calls it again after growing the palette, so with 30
     * tags the list becomes 0..24 followed by 0..29, 55 entries in all.
     */
    private void fillIntegerList() {
        for (int i = 0; i < listColor.length; i++) {
            numberList.add(i);
        }
        Logger.e("26/02 numberList 333333 -=-=-=-=>", "" + numberList.size());
    }

    /**
     * Reads the resource from the Intent, totals its tags over five lists (services, whom, obtain,
     * often, time), grows the palette when the total reaches 25, and then renders. A null list
     * adds nothing. For a non-null list the size() >= 0 test always holds, so only the null check
     * chooses the branch.
     */
    private void GetIntent() {
        // Expects the caller to store a DataItem under Constants.COMMUNITY_POJO_CLASS; the claim
        // button passes the same object under the same key to the next screen.
        dataItem = (GetAllCommunityListModel.DataItem) getIntent().getSerializableExtra(Constants.COMMUNITY_POJO_CLASS);

        if (dataItem.getServices() != null && dataItem.getServices().size() >= 0) {
            totalTags = dataItem.getServices().size();
        } else {
            totalTags = 0 + 0;
        }

        if (dataItem.getServiceWhom() != null && dataItem.getServiceWhom().size() >= 0) {
            totalTags = totalTags + dataItem.getServiceWhom().size();
        } else {
            totalTags = totalTags + 0;
        }

        if (dataItem.getServiceObtain() != null && dataItem.getServiceObtain().size() >= 0) {
            totalTags = totalTags + dataItem.getServiceObtain().size();
        } else {
            totalTags = totalTags + 0;
        }

        if (dataItem.getServiceOften() != null && dataItem.getServiceOften().size() >= 0) {
            totalTags = totalTags + dataItem.getServiceOften().size();
        } else {
            totalTags = totalTags + 0;
        }

        if (dataItem.getServiceTime() != null && dataItem.getServiceTime().size() >= 0) {
            totalTags = totalTags + dataItem.getServiceTime().size();
        } else {
            totalTags = totalTags + 0;
        }

        Logger.e("26/02 listColor 1111111 -=-=-=-=>", "" + listColor.length);
        Logger.e("26/02 totalTags 222222 -=-=-=-=>", "" + totalTags);
        // More tags than colors: extend the palette with randomly repeated colors
        if (totalTags >= listColor.length) {

            // Arrays.copyOf keeps the 25 original IDs and pads the new slots with zero, and the
            // loop then overwrites every new slot. For totalTags = 30, slots 25..29 each get a
            // copy of a randomly chosen slot in 0..24. At exactly 25 tags the copy has the same
            // length and the loop runs zero times.
            listColor = Arrays.copyOf(listColor, totalTags);
            for (int i = 25; i < totalTags; i++) {
                Random r = new Random();
                // nextInt(25) yields 0..24, so only original palette entries are copied, never a
                // padded slot.
                int randomNumber = r.nextInt(25);
                listColor[i] = listColor[randomNumber];
            }

            // Adds indices for the enlarged palette; see fillIntegerList for how the list grows
            // without being cleared.
            fillIntegerList();
        }

        // Rendering runs only after the palette and index list have been sized for every tag loop
        // that follows.
        setCommunityResourceDetails();
    }

    /**
     * Requests CALL_PHONE through Dexter, then shows a Call/Cancel dialog with the number; Call
     * starts ACTION_CALL with a tel: URI. phone is the formatted number, for example "(123)
     * 456-7890", placed directly after tel:.
     */
    private void requestDexterPermission(String phone) {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CALL_PHONE
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            Utils.customDialogTwoButton(activity, "", phone, activity.getString(R.string.call), activity.getString(R.string.cancel));
                            // The yes/no answer comes back through the listener registered with
                            // Utils; Cancel does nothing.
                            Utils.setAlertYesNoEventListener(new Utils.AlertYesNoEventListener() {
                                @Override
                                public void onYesClick() {
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:" + phone));
                                    startActivity(callIntent);
                                }

                                @Override
                                public void onNoClick() {

                                }
                            });
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_allow_call_phone_permission_from_application_settings_new));
                        } else {
                            // A plain denial runs the whole request again, so the prompt reappears
                            // until the user grants the permission or denies it permanently.
                            requestDexterPermission(phone);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing a rationale
                        // first.
                        token.continuePermissionRequest();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Fills every section from dataItem. Most sections follow one rule: the container is VISIBLE
     * when at least one of its fields has content, and inside it each row is shown or hidden the
     * same way. Tag groups are drawn in a fixed order (services, whom, obtain, often, time)
     * because they take colors from numberList in that order through colorStartFrom. Does nothing
     * when dataItem is null.
     */
    private void setCommunityResourceDetails() {
        if (dataItem != null) {

            // The company block is hidden only when phone, website, email and hours are all empty
            // or null.
            if (Utils.isValidationEmptyWithNull(dataItem.getCompnyPhone())
                    && Utils.isValidationEmptyWithNull(dataItem.getCompnyWebsite())
                    && Utils.isValidationEmptyWithNull(dataItem.getCompnyEmail())
                    && Utils.isValidationEmptyWithNull(dataItem.getCompanyHours())) {
                llMainCompanyDetails.setVisibility(View.GONE);
            } else {
                llMainCompanyDetails.setVisibility(View.VISIBLE);
            }

            // Owner view: the item's user ID equals the stored UserID and its claim status equals
            // approve, ignoring case. Only then are edit and delete shown. Both getters are called
            // directly, so they must not return null.
            if (dataItem.getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))
                    && dataItem.getCliamCommunityStatus().equalsIgnoreCase("approve")) {
                imgDelete.setVisibility(View.VISIBLE);
                imgEdit.setVisibility(View.VISIBLE);
                tvHeader.setText(activity.getString(R.string.lbl_my_community));
            } else {
                imgDelete.setVisibility(View.GONE);
                imgEdit.setVisibility(View.GONE);
                tvHeader.setText(activity.getString(R.string.community_resources));
            }

            // Claiming is offered when the status matches the not_claim or reject string resource,
            // ignoring case, and hidden for every other status.
            if (dataItem.getCliamCommunityStatus().equalsIgnoreCase(getString(R.string.not_claim))
                    || dataItem.getCliamCommunityStatus().equalsIgnoreCase(getString(R.string.reject))) {
                llBtnClaimThisBusiness.setVisibility(View.VISIBLE);
            } else {
                llBtnClaimThisBusiness.setVisibility(View.GONE);
            }
            // Without an image URL the view keeps what the layout gives it. Glide shows the
            // placeholder while loading, and dontAnimate turns off the fade-in.
            if (!Utils.isValidationEmptyWithNull(dataItem.getCommunityImg())) {
                Glide.with(activity).load(dataItem.getCommunityImg())
                        .placeholder(R.drawable.ic_black_community_profile)
                        .dontAnimate().into(imgCommunity);
            }
            if (!Utils.isValidationEmptyWithNull(dataItem.getCompnyName())) {
                tvCommunityName.setText("" + dataItem.getCompnyName());
            }

            // When Utils.isValidationEmptyWithNullandZero accepts the online flag, the address
            // line is shown. A value of exactly "1", ignoring case, shows the online-only label
            // instead, and any other value also falls back to the address line.
            if (Utils.isValidationEmptyWithNullandZero(dataItem.getIs_online_community())) {
                tvCommunityAddress.setVisibility(View.VISIBLE);
                tvOnlineOnly.setVisibility(View.GONE);
            } else if (dataItem.getIs_online_community().equalsIgnoreCase("1")) {
                tvCommunityAddress.setVisibility(View.GONE);
                tvOnlineOnly.setVisibility(View.VISIBLE);
            } else {
                tvCommunityAddress.setVisibility(View.VISIBLE);
                tvOnlineOnly.setVisibility(View.GONE);
            }

            // The address text needs both city and state; otherwise the view keeps its layout
            // text.
            if (!Utils.isValidationEmptyWithNull(dataItem.getCity()) && !Utils.isValidationEmptyWithNull(dataItem.getState())) {
                tvCommunityAddress.setText(Utils.getCityState(dataItem.getCity(), dataItem.getState()));
            }
            if (!Utils.isValidationEmptyWithNull(dataItem.getCity()) && !Utils.isValidationEmptyWithNull(dataItem.getState())) {
                // Styled as a link only when Utils.isValidationlatlngWithNull rejects the
                // coordinates as missing, the same test the address tap handler uses, so an
                // underlined address always has coordinates behind it.
                if (!Utils.isValidationlatlngWithNull(dataItem.getLat(), dataItem.getLng())) {
                    tvCommunityAddress.setPaintFlags(tvCommunityAddress.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    tvCommunityAddress.setTextColor(activity.getResources().getColor(R.color.link_color));
                }
            }

            if (!Utils.isValidationEmptyWithNull(dataItem.getCompnyPhone())) {
                llCompanyPhone.setVisibility(View.VISIBLE);

                // Formats the first run of at least seven digits: "1234567890" becomes "(123)
                // 456-7890", with the last group taking all remaining digits, and "+1 1234567890"
                // becomes "+1 (123) 456-7890". A string with no such run is left unchanged.
                final String hyphenatedNumber = dataItem.getCompnyPhone().replaceFirst("(\\d{3})(\\d{3})(\\d+)", "($1) $2-$3");

                final SpannableStringBuilder sb = new SpannableStringBuilder(hyphenatedNumber);

                // The whole formatted number is a single clickable span; a tap goes through the
                // permission request with that formatted string.
                ClickableSpan clickableSpan = new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        requestDexterPermission(hyphenatedNumber);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);

                        // Draws the span in the link color with an underline after super applies
                        // the default link style.
                        ds.setColor(getResources().getColor(R.color.link_color));
                        ds.setUnderlineText(true);
                    }
                };

                final StyleSpan bss = new StyleSpan(Typeface.NORMAL);
                // indexOf of the string in itself is 0 and count is its full length, so both spans
                // cover the entire number.
                int startPosition = hyphenatedNumber.indexOf(hyphenatedNumber);
                int count = hyphenatedNumber.substring(startPosition).length();
                sb.setSpan(bss, startPosition, startPosition + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(clickableSpan, startPosition, startPosition + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvCompanyPhone.setText(sb);
                // LinkMovementMethod is what forwards taps on the text to the ClickableSpan's
                // onClick.
                tvCompanyPhone.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                llCompanyPhone.setVisibility(View.GONE);
            }
            if (!Utils.isValidationEmptyWithNull(dataItem.getCompnyWebsite())) {
                llCompanyWebsite.setVisibility(View.VISIBLE);
                tvCompanyWebsite.setText("" + dataItem.getCompnyWebsite());
            } else {
                llCompanyWebsite.setVisibility(View.GONE);
            }
            if (!Utils.isValidationEmptyWithNull(dataItem.getCompnyEmail())) {
                llCompanyEmail.setVisibility(View.VISIBLE);
                tvCompanyEmail.setText("" + dataItem.getCompnyEmail());
            } else {
                llCompanyEmail.setVisibility(View.GONE);
            }
            if (!Utils.isValidationEmptyWithNull(dataItem.getCompanyHours())) {
                llCompanyHours.setVisibility(View.VISIBLE);
                tvCompanyHours.setText("" + dataItem.getCompanyHours());
            } else {
                llCompanyHours.setVisibility(View.GONE);
            }

            // The services block is shown when there is at least one service tag or some free text
            // for other services.
            if ((dataItem.getServices() != null && dataItem.getServices().size() > 0)
                    || (!Utils.isValidationEmptyWithNull(dataItem.getOtherServices()))) {
                llWhatServicesAreProvided.setVisibility(View.VISIBLE);


                Logger.e("@@List before Shuffle : ", numberList);

                // Shuffling reorders the palette indices before this group takes its colors, so
                // chips differ from one render to the next.
                Collections.shuffle(numberList);

                Logger.e("@@List after Shuffle : ", numberList);

                List<int[]> colorsList = new ArrayList<>();

                if (dataItem.getServices() != null && dataItem.getServices().size() > 0) {
                    Logger.d("@@@colorStartFrom first-->", colorStartFrom);

                    // Starts at colorStartFrom, which is 0 on the first render, and stops at the
                    // service count. Each int[4] is read by the tag library as background, border,
                    // text and selected background, so every chip is a solid palette color with
                    // white text.
                    for (int i = colorStartFrom; i < dataItem.getServices().size(); i++) {
                        int count = 0;
                        int[] colors = new int[4];
                        Logger.e("23/02 listColor[numberList.get(i)] -=-=-=-=>", "" + listColor[numberList.get(i)]);
                        colors[count] = activity.getResources().getColor(listColor[numberList.get(i)]);
                        colors[count + 1] = activity.getResources().getColor(listColor[numberList.get(i)]);
                        colors[count + 2] = activity.getResources().getColor(R.color.white);
                        colors[count + 3] = activity.getResources().getColor(listColor[numberList.get(i)]);
                        colorsList.add(colors);
                    }
                    // The next group starts at the service count + 1, one position past where this
                    // loop stopped: 3 services use positions 0..2, and whom tags start at 4.
                    colorStartFrom = dataItem.getServices().size() + 1;
                    // colorsList holds one color array per tag, in the same order as the service
                    // strings.
                    whatServiceProvidedTagContainer.setTags(dataItem.getServices(), colorsList);
                } else {
                    // The block can still be visible because of the free text alone, so only the
                    // chip container is hidden here.
                    whatServiceProvidedTagContainer.setVisibility(View.GONE);
                }

                if (!Utils.isValidationEmptyWithNull(dataItem.getOtherServices())) {
                    llWhatServiceOtherDesc.setVisibility(View.VISIBLE);
                    tvWhatServiceOtherDes.setText("" + dataItem.getOtherServices());
                } else {
                    llWhatServiceOtherDesc.setVisibility(View.GONE);
                }
            } else {
                llWhatServicesAreProvided.setVisibility(View.GONE);
            }

            // The audience block is shown when there are audience tags or an age requirement text.
            if ((dataItem.getServiceWhom() != null && dataItem.getServiceWhom().size() > 0)
                    || (!Utils.isValidationEmptyWithNull(dataItem.getAgeReq()))) {
                llWhomAreServiceProvided.setVisibility(View.VISIBLE);

                Logger.e("@@List before Shuffle : ", numberList);

                // Reshuffles so this group reads a new random order from the positions after the
                // previous group.
                Collections.shuffle(numberList);

                Logger.e("@@List after Shuffle : ", numberList);

                List<int[]> colorsList = new ArrayList<>();

                Logger.d("@@@colorStartFrom second-->", colorStartFrom);

                if (dataItem.getServiceWhom() != null && dataItem.getServiceWhom().size() > 0) {
                    int number = colorStartFrom;
                    // number holds the start so the loop bound stays fixed while i advances. With
                    // colorStartFrom = 4 and 2 tags, positions 4 and 5 are used.
                    for (int i = colorStartFrom; i < (number + dataItem.getServiceWhom().size()); i++) {

                        int count = 0;
                        int[] colors = new int[4];
                        colors[count] = activity.getResources().getColor(listColor[numberList.get(i)]);
                        colors[count + 1] = activity.getResources().getColor(listColor[numberList.get(i)]);
                        colors[count + 2] = activity.getResources().getColor(R.color.white);
                        colors[count + 3] = activity.getResources().getColor(listColor[numberList.get(i)]);
                        colorsList.add(colors);
                    }
                    // Advances by exactly the audience tag count, so the next group starts right
                    // after the last position used here.
                    colorStartFrom = colorStartFrom + dataItem.getServiceWhom().size();

                    WhomServiceProvidedTagContainer.setTags(dataItem.getServiceWhom(), colorsList);
                } else {
                    WhomServiceProvidedTagContainer.setVisibility(View.GONE);
                }

                if (!Utils.isValidationEmptyWithNull(dataItem.getAgeReq())) {
                    llWhomServiceProvidedAgeRequirement.setVisibility(View.VISIBLE);
                    tvWhomServiceAgeRequirement.setText("" + dataItem.getAgeReq());
                } else {
                    llWhomServiceProvidedAgeRequirement.setVisibility(View.GONE);
                }
            } else {
                llWhomAreServiceProvided.setVisibility(View.GONE);
            }

            // The whole process block hides only when all six inputs are empty: process text,
            // qualifications text, obtain tags, obtain other text, frequency tags and frequency
            // other text.
            if ((Utils.isValidationEmptyWithNull(dataItem.getServiceProcess()) &&
                    Utils.isValidationEmptyWithNull(dataItem.getQualService())
                    && (dataItem.getServiceObtain() == null || dataItem.getServiceObtain().size() <= 0)
                    && (Utils.isValidationEmptyWithNull(dataItem.getServiceObtainOther())
                    && (dataItem.getServiceOften() == null || dataItem.getServiceOften().size() <= 0)
                    && (Utils.isValidationEmptyWithNull(dataItem.getServiceOftenOther()))))
            ) {
                llProcessToReceiveService.setVisibility(View.GONE);
            } else {
                llProcessToReceiveService.setVisibility(View.VISIBLE);

                if (!Utils.isValidationEmptyWithNull(dataItem.getServiceProcess())) {
                    llWhatProcessReceiveService.setVisibility(View.VISIBLE);
                    tvProcessToReceiveService.setText("" + dataItem.getServiceProcess());
                } else {
                    llWhatProcessReceiveService.setVisibility(View.GONE);
                }
                if (!Utils.isValidationEmptyWithNull(dataItem.getQualService())) {
                    llQualificationsReceiveService.setVisibility(View.VISIBLE);
                    tvQualificationReceiveService.setText("" + dataItem.getQualService());
                } else {
                    llQualificationsReceiveService.setVisibility(View.GONE);
                }

                // The obtain row is shown for obtain tags or for obtain other text alone.
                if ((dataItem.getServiceObtain() != null && dataItem.getServiceObtain().size() > 0)
                        || (!Utils.isValidationEmptyWithNull(dataItem.getServiceObtainOther()))) {
                    llObtainService.setVisibility(View.VISIBLE);

                    Logger.e("@@List before Shuffle : ", numberList);

                    Collections.shuffle(numberList);

                    Logger.e("@@List after Shuffle : ", numberList);

                    if (dataItem.getServiceObtain() != null && dataItem.getServiceObtain().size() > 0) {
                        List<int[]> colorsList = new ArrayList<>();

                        Logger.d("@@@colorStartFrom third-->", colorStartFrom);

                        int number = colorStartFrom;
                        // Same positioning as the audience group: with colorStartFrom = 6 and 3
                        // tags, positions 6, 7 and 8 are used.
                        for (int i = colorStartFrom; i < (number + dataItem.getServiceObtain().size()); i++) {

                            int count = 0;
                            int[] colors = new int[4];
                            colors[count] = activity.getResources().getColor(listColor[numberList.get(i)]);
                            colors[count + 1] = activity.getResources().getColor(listColor[numberList.get(i)]);
                            colors[count + 2] = activity.getResources().getColor(R.color.white);
                            colors[count + 3] = activity.getResources().getColor(listColor[numberList.get(i)]);
                            colorsList.add(colors);
                        }
                        // Moves the cursor past the obtain tags for the frequency and time groups.
                        colorStartFrom = colorStartFrom + dataItem.getServiceObtain().size();

                        obtainServiceTagContainer.setTags(dataItem.getServiceObtain(), colorsList);
                    } else {
                        obtainServiceTagContainer.setVisibility(View.GONE);
                    }
                    if (!Utils.isValidationEmptyWithNull(dataItem.getServiceObtainOther())) {
                        llObtainServiceOtherDesc.setVisibility(View.VISIBLE);
                        tvObtainServiceOtherDes.setText("" + dataItem.getServiceObtainOther());
                    } else {
                        llObtainServiceOtherDesc.setVisibility(View.GONE);
                    }
                } else {
                    llObtainService.setVisibility(View.GONE);
                }

                // Frequency tags come from getServiceOften and are drawn in
                // applyForServiceTagContainer; other text can show the row on its own.
                if ((dataItem.getServiceOften() != null && dataItem.getServiceOften().size() > 0)
                        || (!Utils.isValidationEmptyWithNull(dataItem.getServiceOftenOther()))) {
                    llApplyForServices.setVisibility(View.VISIBLE);

                    Logger.e("@@List before Shuffle : ", numberList);

                    Collections.shuffle(numberList);

                    Logger.e("@@List after Shuffle : ", numberList);

                    if (dataItem.getServiceOften() != null && dataItem.getServiceOften().size() > 0) {

                        List<int[]> colorsList = new ArrayList<>();

                        Logger.d("@@@colorStartFrom forth-->", colorStartFrom);

                        int number = colorStartFrom;
                        // Continues from wherever the earlier groups left the cursor, or from the
                        // same start if the obtain group drew nothing.
                        for (int i = colorStartFrom; i < (number + dataItem.getServiceOften().size()); i++) {

                            int count = 0;
                            int[] colors = new int[4];
                            colors[count] = activity.getResources().getColor(listColor[numberList.get(i)]);
                            colors[count + 1] = activity.getResources().getColor(listColor[numberList.get(i)]);
                            colors[count + 2] = activity.getResources().getColor(R.color.white);
                            colors[count + 3] = activity.getResources().getColor(listColor[numberList.get(i)]);
                            colorsList.add(colors);
                        }
                        // Moves the cursor past the frequency tags so the time group takes later
                        // positions.
                        colorStartFrom = colorStartFrom + dataItem.getServiceOften().size();

                        applyForServiceTagContainer.setTags(dataItem.getServiceOften(), colorsList);
                    } else {
                        applyForServiceTagContainer.setVisibility(View.GONE);
                    }
                    if (!Utils.isValidationEmptyWithNull(dataItem.getServiceOftenOther())) {
                        llApplyForServiceOtherDesc.setVisibility(View.VISIBLE);
                        tvApplyForServiceOtherDes.setText("" + dataItem.getServiceOftenOther());
                    } else {
                        llApplyForServiceOtherDesc.setVisibility(View.GONE);
                    }
                } else {
                    llApplyForServices.setVisibility(View.GONE);
                }
            }

            // Time tags alone decide this block; there is no free-text field for it.
            if (dataItem.getServiceTime() != null && dataItem.getServiceTime().size() > 0) {
                Logger.e("14/03 dataItem.getServiceTime() size-=-=-=>", dataItem.getServiceTime().size());
                llWhenAreServicesProvided.setVisibility(View.VISIBLE);

                if (dataItem.getServiceTime() != null && dataItem.getServiceTime().size() > 0) {

                    List<int[]> colorsList = new ArrayList<>();

                    Logger.d("@@@colorStartFrom fifth-->", colorStartFrom);

                    int number = colorStartFrom;
                    // No shuffle comes before this group, so it reads further along the order left
                    // by the last group that shuffled.
                    for (int i = colorStartFrom; i < (number + dataItem.getServiceTime().size()); i++) {

                        int count = 0;
                        int[] colors = new int[4];
                        colors[count] = activity.getResources().getColor(listColor[numberList.get(i)]);
                        colors[count + 1] = activity.getResources().getColor(listColor[numberList.get(i)]);
                        colors[count + 2] = activity.getResources().getColor(R.color.white);
                        colors[count + 3] = activity.getResources().getColor(listColor[numberList.get(i)]);
                        colorsList.add(colors);
                    }
                    colorStartFrom = colorStartFrom + dataItem.getServiceTime().size();

                    // Time chips take the same solid color with white text as the other groups.
                    whenAreServiceProvidedTagContainer.setTags(dataItem.getServiceTime(), colorsList);
                } else {
                    whenAreServiceProvidedTagContainer.setVisibility(View.GONE);
                }

            } else {
                Logger.e("14/03 dataItem.getServiceTime() -=-=-=>", "null or 0");
                llWhenAreServicesProvided.setVisibility(View.GONE);
            }

            // The location block is shown when any of the following is present: a location list,
            // an other-address text or a website.
            if ((dataItem.getServiceLocation() != null && dataItem.getServiceLocation().size() > 0)
                    || (!Utils.isValidationEmptyWithNull(dataItem.getServiceLocationOtherAddress()))
                    || (!Utils.isValidationEmptyWithNull(dataItem.getCommunity_website()))) {
                llListLocations.setVisibility(View.VISIBLE);

                if (dataItem.getServiceLocation() != null && dataItem.getServiceLocation().size() > 0) {
                    llListLocationsItems.setVisibility(View.VISIBLE);
                    // A new adapter is created on each render, and each location fills one row of
                    // the single-column grid.
                    rvLocations.setAdapter(new CommunityLocationsAdapter(activity, dataItem.getServiceLocation()));
                } else {
                    llListLocationsItems.setVisibility(View.GONE);
                }

                if (!Utils.isValidationEmptyWithNull(dataItem.getServiceLocationOtherAddress())) {
                    llLocationOtherDesc.setVisibility(View.VISIBLE);
                    tvLocationOtherDesc.setText("" + dataItem.getServiceLocationOtherAddress());
                } else {
                    llLocationOtherDesc.setVisibility(View.GONE);
                }
                if (!Utils.isValidationEmptyWithNull(dataItem.getCommunity_website())) {
                    llLocationWebSite.setVisibility(View.VISIBLE);
                    tvLocationWebSite.setText(dataItem.getCommunity_website());
                    // The website is styled as a link; its tap handler in initViews adds a scheme
                    // when one is missing.
                    tvLocationWebSite.setPaintFlags(tvLocationWebSite.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    tvLocationWebSite.setTextColor(activity.getResources().getColor(R.color.link_color));
                } else {
                    llLocationWebSite.setVisibility(View.GONE);
                }
            } else {
                llListLocations.setVisibility(View.GONE);
            }

            // The contact block hides only when name, phone and email are all empty or null.
            if (Utils.isValidationEmptyWithNull(dataItem.getIndContName())
                    && Utils.isValidationEmptyWithNull(dataItem.getIndContPhone())
                    && Utils.isValidationEmptyWithNull(dataItem.getIndContEmail())) {
                llWhoCanContactForQues.setVisibility(View.GONE);
            } else {
                llWhoCanContactForQues.setVisibility(View.VISIBLE);
                if (!Utils.isValidationEmptyWithNull(dataItem.getIndContName())) {
                    llWhoContactName.setVisibility(View.VISIBLE);
                    tvWhoContactName.setText("" + dataItem.getIndContName());
                } else {
                    llWhoContactName.setVisibility(View.GONE);
                }
                if (!Utils.isValidationEmptyWithNull(dataItem.getIndContPhone())) {
                    llWhoContactPhone.setVisibility(View.VISIBLE);

                    // Same formatting and clickable span as the company phone, so taps also go
                    // through the call permission flow.
                    final String hyphenatedNumber = dataItem.getIndContPhone().replaceFirst("(\\d{3})(\\d{3})(\\d+)", "($1) $2-$3");

                    final SpannableStringBuilder sb = new SpannableStringBuilder(hyphenatedNumber);

                    ClickableSpan clickableSpan = new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            requestDexterPermission(hyphenatedNumber);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);

                            ds.setColor(getResources().getColor(R.color.link_color));
                            ds.setUnderlineText(true);
                        }
                    };

                    final StyleSpan bss = new StyleSpan(Typeface.NORMAL);
                    int startPosition = hyphenatedNumber.indexOf(hyphenatedNumber);
                    int count = hyphenatedNumber.substring(startPosition).length();
                    sb.setSpan(bss, startPosition, startPosition + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(clickableSpan, startPosition, startPosition + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tvWhoContactPhone.setText(sb);
                    tvWhoContactPhone.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    llWhoContactPhone.setVisibility(View.GONE);
                }
                if (!Utils.isValidationEmptyWithNull(dataItem.getIndContEmail())) {
                    llWhoContactEmail.setVisibility(View.VISIBLE);
                    tvWhoContactEmail.setText("" + dataItem.getIndContEmail());
                } else {
                    llWhoContactEmail.setVisibility(View.GONE);
                }
            }
            // Free-text other details: shown only when not empty or null.
            if (Utils.isValidationEmptyWithNull(dataItem.getOtherDetails())) {
                llOtherDetailsToKnow.setVisibility(View.GONE);
            } else {
                llOtherDetailsToKnow.setVisibility(View.VISIBLE);
                tvOtherDetailsToKnow.setText("" + dataItem.getOtherDetails());
            }
        }
    }

    /**
     * Binds every view, keeps the address, online label, claim button and website row hidden until
     * the data decides, and sets up tag fonts, the location list layout and the click handlers.
     * The handlers read dataItem when tapped, so they depend on GetIntent having set it.
     */
    private void initViews() {
        imgCommunity = findViewById(R.id.imgCommunity);
        imgDelete = findViewById(R.id.imgDelete);
        imgEdit = findViewById(R.id.imgEdit);
        tvHeader = findViewById(R.id.tvHeader);
        tvCommunityName = findViewById(R.id.tvCommunityName);
        tvCommunityAddress = findViewById(R.id.tvCommunityAddress);
        // Hidden here so that neither address nor online label shows until
        // setCommunityResourceDetails picks one.
        tvCommunityAddress.setVisibility(View.GONE);
        tvOnlineOnly = findViewById(R.id.tvOnlineOnly);
        tvOnlineOnly.setVisibility(View.GONE);

        llBtnClaimThisBusiness = findViewById(R.id.llBtnClaimThisBusiness);
        // Stays hidden unless the claim status allows claiming.
        llBtnClaimThisBusiness.setVisibility(View.GONE);
        btnClaimThisBusiness = findViewById(R.id.btnClaimThisBusiness);

        llMainCompanyDetails = findViewById(R.id.llMainCompanyDetails);

        llCity = findViewById(R.id.llCity);
        tvCity = findViewById(R.id.tvCity);
        llState = findViewById(R.id.llState);
        tvState = findViewById(R.id.tvState);
        llZip = findViewById(R.id.llZip);
        tvZip = findViewById(R.id.tvZip);
        llCompanyPhone = findViewById(R.id.llCompanyPhone);
        tvCompanyPhone = findViewById(R.id.tvCompanyPhone);
        llCompanyWebsite = findViewById(R.id.llCompanyWebsite);
        tvCompanyWebsite = findViewById(R.id.tvCompanyWebsite);
        llCompanyEmail = findViewById(R.id.llCompanyEmail);
        tvCompanyEmail = findViewById(R.id.tvCompanyEmail);
        llCompanyContact = findViewById(R.id.llCompanyContact);
        tvCompanyContact = findViewById(R.id.tvCompanyContact);
        llCompanyEmailAddress = findViewById(R.id.llCompanyEmailAddress);
        tvCompanyEmailAddress = findViewById(R.id.tvCompanyEmailAddress);
        llCompanyContactPhone = findViewById(R.id.llCompanyContactPhone);
        tvCompanyContactPhone = findViewById(R.id.tvCompanyContactPhone);
        llCompanyHours = findViewById(R.id.llCompanyHours);
        tvCompanyHours = findViewById(R.id.tvCompanyHours);

        // Loads the font from assets once and shares it across all five tag containers.
        Typeface customFont = Typeface.createFromAsset(activity.getAssets(),
                Constants.poppins_regular);
        whatServiceProvidedTagContainer = findViewById(R.id.whatServiceProvidedTagContainer);
        llWhatServicesAreProvided = findViewById(R.id.llWhatServicesAreProvided);
        llWhatServiceOtherDesc = findViewById(R.id.llWhatServiceOtherDesc);
        tvWhatServiceOtherDes = findViewById(R.id.tvWhatServiceOtherDes);
        tvWhatService = findViewById(R.id.tvWhatService);
        whatServiceProvidedTagContainer.setTagTypeface(customFont);
        // -1 is the tag library's no-theme value, so the per-tag colors passed with setTags are
        // used instead of a built-in theme.
        whatServiceProvidedTagContainer.setTheme(-1);

        whenAreServiceProvidedTagContainer = findViewById(R.id.whenAreServiceProvidedTagContainer);
        llWhenAreServicesProvided = findViewById(R.id.llWhenAreServicesProvided);
        tvWhenServices = findViewById(R.id.tvWhenServices);
        whenAreServiceProvidedTagContainer.setTagTypeface(customFont);
        whenAreServiceProvidedTagContainer.setTheme(-1);

        WhomServiceProvidedTagContainer = findViewById(R.id.WhomServiceProvidedTagContainer);
        llWhomAreServiceProvided = findViewById(R.id.llWhomAreServiceProvided);
        llWhomServiceProvidedAgeRequirement = findViewById(R.id.llWhomServiceProvidedAgeRequirement);
        tvWhomServiceAgeRequirement = findViewById(R.id.tvWhomServiceAgeRequirement);
        tvWhomServices = findViewById(R.id.tvWhomServices);
        WhomServiceProvidedTagContainer.setTagTypeface(customFont);
        WhomServiceProvidedTagContainer.setTheme(-1);

        llListLocations = findViewById(R.id.llListLocations);
        llListLocationsItems = findViewById(R.id.llListLocationsItems);
        llLocationOtherDesc = findViewById(R.id.llLocationOtherDesc);
        tvLocationOtherDesc = findViewById(R.id.tvLocationOtherDesc);
        tvListLocations = findViewById(R.id.tvListLocations);
        rvLocations = findViewById(R.id.rvLocations);
        // A grid with span count 1 lays out one location per row.
        rvLocations.setLayoutManager(new GridLayoutManager(activity, 1));
        rvLocations.setItemAnimator(new DefaultItemAnimator());
        llLocationWebSite = findViewById(R.id.llLocationWebSite);
        llLocationWebSite.setVisibility(View.GONE);
        tvLocationWebSite = findViewById(R.id.tvLocationWebSite);

        llProcessToReceiveService = findViewById(R.id.llProcessToReceiveService);

        llWhatProcessReceiveService = findViewById(R.id.llWhatProcessReceiveService);
        llTvProcessToReceiveService = findViewById(R.id.llTvProcessToReceiveService);
        tvProcessToReceiveService = findViewById(R.id.tvProcessToReceiveService);

        llQualificationsReceiveService = findViewById(R.id.llQualificationsReceiveService);
        llTvQualificationReceiveService = findViewById(R.id.llTvQualificationReceiveService);
        tvQualificationReceiveService = findViewById(R.id.tvQualificationReceiveService);

        obtainServiceTagContainer = findViewById(R.id.obtainServiceTagContainer);
        llObtainService = findViewById(R.id.llObtainService);
        llObtainServiceOtherDesc = findViewById(R.id.llObtainServiceOtherDesc);
        tvObtainServiceOtherDes = findViewById(R.id.tvObtainServiceOtherDes);
        tvObtainService = findViewById(R.id.tvObtainService);
        obtainServiceTagContainer.setTagTypeface(customFont);
        obtainServiceTagContainer.setTheme(-1);

        applyForServiceTagContainer = findViewById(R.id.applyForServiceTagContainer);
        llApplyForServices = findViewById(R.id.llApplyForServices);
        llApplyForServiceOtherDesc = findViewById(R.id.llApplyForServiceOtherDesc);
        tvApplyForServiceOtherDes = findViewById(R.id.tvApplyForServiceOtherDes);
        tvApplyForService = findViewById(R.id.tvApplyForService);
        applyForServiceTagContainer.setTagTypeface(customFont);
        applyForServiceTagContainer.setTheme(-1);

        llWhoCanContactForQues = findViewById(R.id.llWhoCanContactForQues);

        llWhoContactName = findViewById(R.id.llWhoContactName);
        tvWhoContactName = findViewById(R.id.tvWhoContactName);

        llWhoContactPhone = findViewById(R.id.llWhoContactPhone);
        tvWhoContactPhone = findViewById(R.id.tvWhoContactPhone);

        llWhoContactEmail = findViewById(R.id.llWhoContactEmail);
        tvWhoContactEmail = findViewById(R.id.tvWhoContactEmail);

        llOtherDetailsToKnow = findViewById(R.id.llOtherDetailsToKnow);
        tvOtherDetailsToKnow = findViewById(R.id.tvOtherDetailsToKnow);

        btnClaimThisBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same dataItem under the same key this screen reads. The claim
                // screen's result comes back with response_code_claim_community and is handled in
                // onActivityResult.
                startActivityForResult(new Intent(activity, CommunityResourceClaimActivity.class)
                        .putExtra(Constants.COMMUNITY_POJO_CLASS, dataItem), response_code_claim_community);
            }
        });

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves through onBackPressed so the exit animation plays.
                onBackPressed();
            }
        });

        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataItem != null) {
                    // Asks for confirmation first; deletion runs only on Yes, and only when
                    // Utils.isNetworkAvailable reports a connection.
                    Utils.AlertYesNoWithCustomListenerDialog(activity, activity.getString(R.string.app_name),
                            activity.getString(R.string.alert_delete_community_resource),
                            activity.getString(R.string.delete),
                            activity.getString(R.string.cancel));

                    Utils.setAlertYesNoEventListener(new Utils.AlertYesNoEventListener() {
                        @Override
                        public void onYesClick() {
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                deleteCommunityApi(dataItem);
                            }
                        }

                        @Override
                        public void onNoClick() {

                        }
                    });
                }
            }
        });

        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataItem != null) {
                    // Builds the edit address from the API base URL plus Community_App with
                    // user_id and community_id query parameters, for example
                    // ...Community_App?user_id=5&community_id=9. Any OK result for request code
                    // 12456 closes this screen.
                    startActivityForResult(new Intent(activity, CreateCommunityActivity.class)
                            .putExtra("editURL", Constants.getApiBaseUrl() + "Community_App" +
                                    "?user_id=" + Preferences.GetValues("UserID") +
                                    "&community_id=" + dataItem.getId()), 12456);
                }
            }
        });
        tvCommunityAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are parsed as floats; a parse error or a missing map handler is
                // caught and only printed. With a reverse-geocoded address the maps query is that
                // address, URI-encoded. Without one it is a loc:lat,lng query labeled with the
                // city and state.
                if (!Utils.isValidationlatlngWithNull(dataItem.getLat(), dataItem.getLng())) {
                    try {
                        if (!Utils.isValidationEmptyWithNull(Utils.getAddressFromLatandLng(activity, Float.parseFloat(dataItem.getLat()), Float.parseFloat(dataItem.getLng())))) {
                            String strUri = "http://maps.google.co.in/maps?q=" + Uri.encode(Utils.getAddressFromLatandLng(activity, Float.parseFloat(dataItem.getLat()), Float.parseFloat(dataItem.getLng())));
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(strUri));
                            startActivity(intent);
                        } else {
                            String strUri = "http://maps.google.com/maps?q=loc:" + Float.parseFloat(dataItem.getLat()) + "," + Float.parseFloat(dataItem.getLng()) + " (" + Utils.getCityState(dataItem.getCity(), dataItem.getState()) + ")";
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(strUri));
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        tvLocationWebSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isValidationEmptyWithNull(dataItem.getCommunity_website())) {
                    String url = dataItem.getCommunity_website();
                    try {
                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                            url = "http://" + url;

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fills every view with fixed sample text, a sample image, sample tags and sample locations,
     * without reading dataItem. Its tags are set without color arrays.
     */
    private void setCommunityDetailsTemp() {
        Glide.with(activity).load("https://media.sample-portal.example/public/media/164241779861e54e8624393.png")
                .placeholder(R.drawable.ic_black_community_profile)
                .dontAnimate().into(imgCommunity);

        tvCommunityName.setText("" + getString(R.string.community_resources));
        tvCommunityAddress.setText("Sample Housing Society, Sample Town, " +
                "Sample State 000000");

        tvCompanyPhone.setText("+1 5550100199");
        tvCompanyWebsite.setText("https://www.shopify.in/website");
        tvCompanyEmail.setText("abc@mail.example");
        tvCompanyHours.setText("9:00 AM - 5:00 PM");

        tvWhatServiceOtherDes.setText("Lorem Ipsum is simply dummy +1 5550100199 " +
                "text of the printing and typesetting industry. Lorem Ipsum has been " +
                "the industrys standard dummy text ever since the 1500s, when an " +
                "unknown printer https://www.shopify.in/website of type and " +
                "scrambled it to make a type specimen book. It has survived " +
                "not only five centuries, but also the leap into electronic " +
                "typesetting, remaining essentially unchanged. It was popularised " +
                "in the 1960s with the release of Letraset sheets containing Lorem " +
                "Ipsum passages, and more recently with desktop publishing software like " +
                "Aldus PageMaker including versions of Lorem Ipsum.Lorem Ipsum " +
                "is simply dummy text of the printing and typesetting industry.");

        tvWhomServiceAgeRequirement.setText("20");

        tvProcessToReceiveService.setText("Lorem Ipsum is simply dummy +1 5550100199 " +
                "text of the printing and typesetting industry. Lorem Ipsum has been " +
                "the industrys standard dummy text ever since the 1500s, when an " +
                "unknown printer took a galley of type and " +
                "scrambled it to make a type specimen book. It has survived " +
                "not only five centuries, but also the leap into electronic " +
                "typesetting, remaining essentially unchanged. It was popularised " +
                "in the 1960s with the release of Letraset sheets containing Lorem " +
                "Ipsum passages, and more recently with desktop publishing software like " +
                "Aldus PageMaker including versions of Lorem Ipsum.Lorem Ipsum " +
                "is simply dummy text of the printing and typesetting industry.");

        tvQualificationReceiveService.setText("Lorem Ipsum is simply dummy +1 5550100199 " +
                "text of the printing and typesetting industry. Lorem Ipsum has been " +
                "the industrys standard dummy text ever since the 1500s, when an " +
                "unknown printer took a galley of type and " +
                "scrambled it to make a type specimen book. It has survived " +
                "not only five centuries, but also the leap into electronic " +
                "typesetting, remaining essentially unchanged. It was popularised " +
                "in the 1960s with the release of Letraset sheets containing Lorem " +
                "Ipsum passages, and more recently with desktop publishing software like " +
                "Aldus PageMaker including versions of Lorem Ipsum.Lorem Ipsum " +
                "is simply dummy text of the printing and typesetting industry.");

        tvObtainServiceOtherDes.setText("Lorem Ipsum is simply dummy +1 5550100199 " +
                "text of the printing and typesetting industry. " +
                "https://www.shopify.in/website " +
                "has been the industrys standard dummy text ever since the 1500s, " +
                "when an unknown printer took a galley of type and " +
                "scrambled it to make a type specimen book. It has survived " +
                "not only five centuries, but also the leap into electronic " +
                "typesetting, remaining essentially unchanged. It was popularised " +
                "in the 1960s with the release of Letraset sheets containing Lorem " +
                "Ipsum passages, and more recently with desktop publishing software like " +
                "Aldus PageMaker including versions of Lorem Ipsum.Lorem Ipsum " +
                "is simply dummy text of the printing and typesetting industry.");

        tvApplyForServiceOtherDes.setText("Lorem Ipsum is simply dummy +1 5550100199 " +
                "text of the printing and typesetting industry. Lorem Ipsum has been " +
                "the industrys standard dummy text ever since the 1500s, abc@mail.example " +
                "printer took a galley of type and " +
                "scrambled it to make a type specimen book. It has survived " +
                "not only five centuries, but also the leap into electronic " +
                "typesetting, remaining essentially unchanged. It was popularised " +
                "in the 1960s with the release of Letraset sheets containing Lorem " +
                "Ipsum passages, and more recently with desktop publishing software like " +
                "Aldus PageMaker including versions of Lorem Ipsum.Lorem Ipsum " +
                "is simply dummy text of the printing and typesetting industry.");

        tvLocationOtherDesc.setText("Lorem Ipsum is simply dummy +1 5550100199 " +
                "text of the https://www.shopify.in/website industry. Lorem Ipsum has been " +
                "the industrys standard dummy text ever since the 1500s, when an " +
                "unknown printer took a galley of type and " +
                "scrambled it to make a type specimen book. It has survived " +
                "not only five centuries, but also the leap into electronic " +
                "typesetting, remaining essentially unchanged. It was popularised " +
                "in the 1960s with the release of Letraset sheets containing Lorem " +
                "Ipsum passages, and more recently with desktop publishing software like " +
                "Aldus PageMaker including versions of Lorem Ipsum.Lorem Ipsum " +
                "is simply dummy text of the printing and typesetting industry.");

        tvWhoContactName.setText("Sam");
        tvWhoContactPhone.setText("+1 5550100123");
        tvWhoContactEmail.setText("abc@mail.example");

        tvOtherDetailsToKnow.setText("Lorem Ipsum is simply dummy text of the printing and typesetting industry. " +
                "Lorem Ipsum has been " +
                "the industrys standard dummy text ever since the 1500s, when an " +
                "unknown printer took a galley of type and " +
                "scrambled it to make a type specimen book. It has survived " +
                "not only five centuries, but also the leap into electronic " +
                "typesetting, remaining essentially unchanged. It was popularised " +
                "in the 1960s with the release of Letraset sheets containing Lorem " +
                "Ipsum passages, and more recently with desktop publishing software like " +
                "Aldus PageMaker including versions of Lorem Ipsum.Lorem Ipsum " +
                "is simply dummy text of the printing and typesetting industry.");

        rvLocations.setAdapter(new CommunityLocationsAdapter(activity, getArray()));

        // Each fill helper appends to its field list before returning it, so calling this method
        // again repeats every tag.
        whatServiceProvidedTagContainer.setTags(fillWhatServiceProvideList());
        whenAreServiceProvidedTagContainer.setTags(fillWhenServiceAreProvideList());
        WhomServiceProvidedTagContainer.setTags(fillWhomServiceAreProvideList());
        obtainServiceTagContainer.setTags(fillObtainService());
        applyForServiceTagContainer.setTags(fillApplyForService());
    }

    /**
     * Sends the delete request for the given item asynchronously and handles the reply on the
     * callback. Only a reply whose result is "true" and whose responseCode is 1 counts as success.
     */
    public void deleteCommunityApi(GetAllCommunityListModel.DataItem delete) {
        // The progress dialog stays up until one of the two callbacks hides it.
        ShowProgressDialog(activity, getString(R.string.Loading));
        // The client is built with the stored TOKEN, and the request carries the stored UserID and
        // the item's ID.
        GetDataService getDataService = RetrofitClientInstance.ApiClient(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = getDataService.deleteCommunity(
                Preferences.GetValues("UserID"),
                delete.getId()
        );

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                // An unsuccessful HTTP status only hides the dialog; no message is shown.
                if (response.isSuccessful()) {
                    if (response.body().getResult().equalsIgnoreCase("true")
                            && response.body().getResponseCode() == 1) {
                        // After a successful delete, the static reload flags on the
                        // created-resources screen and on MyCommunityFragment are set to true
                        // before this screen closes.
                        CreatedCommunityResourcesActivity.isEditCommunityDetails = true;
                        MyCommunityFragment.isEditMyCommunityDetails = true;
                        onBackPressed();
                    } else {
                        // Code -7 carries a newer app version: it is parsed into
                        // Constants.CurrentLiveApiVersionCode before the update dialog opens, and
                        // parseInt throws if that text is not an integer.
                        if (response.body().getResponseCode() == -7) {
                            Constants.CurrentLiveApiVersionCode =
                                    Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                            OpenUpdateAppDialog(activity);
                        } else if (response.body().getResponseCode() == 7) {
                            Utils.ClearUserOldData();
                            activity.startActivity(new Intent(activity, MainActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            activity.finish();
                        } else {

                            // Any other code shows the server's message in an alert.
                            Utils.showAlert(activity, getString(R.string.app_name),
                                    response.body().getResponseMsg());

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // A network or parsing failure only logs and hides the dialog.
                Logger.e("17/07 ====> ", "Unable to delete Community  API.");
                hideProgressDialog();
            }
        });
    }

    /**
     * Appends four fixed service labels to listWhatServiceProvided and returns that same list.
     */
    private List<String> fillWhatServiceProvideList() {
        listWhatServiceProvided.add(getString(R.string.baby_supplies));
        listWhatServiceProvided.add(getString(R.string.financial_aid));
        listWhatServiceProvided.add(getString(R.string.rehabilitation));
        listWhatServiceProvided.add(getString(R.string.household_items));
        return listWhatServiceProvided;
    }

    /**
     * Appends four fixed schedule labels to listWhenServiceProvided and returns that same list.
     */
    private List<String> fillWhenServiceAreProvideList() {
        listWhenServiceProvided.add(getString(R.string.monthly));
        listWhenServiceProvided.add(getString(R.string.weekly));
        listWhenServiceProvided.add(getString(R.string.fri));
        listWhenServiceProvided.add(getString(R.string.weds));
        return listWhenServiceProvided;
    }

    /**
     * Appends four fixed audience labels to listWhomServiceProvided and returns that same list.
     */
    private List<String> fillWhomServiceAreProvideList() {
        listWhomServiceProvided.add(getString(R.string.men));
        listWhomServiceProvided.add(getString(R.string.women));
        listWhomServiceProvided.add(getString(R.string.children));
        listWhomServiceProvided.add(getString(R.string.seniors));
        return listWhomServiceProvided;
    }

    /**
     * Appends three fixed timing labels to listObtainService and returns that same list.
     */
    private List<String> fillObtainService() {
        listObtainService.add(getString(R.string.twenty_four_hours));
        listObtainService.add(getString(R.string.two_six_days));
        listObtainService.add(getString(R.string.one_week));
        return listObtainService;
    }

    /**
     * Appends three fixed frequency labels to listApplyForService and returns that same list.
     */
    private List<String> fillApplyForService() {
        listApplyForService.add(getString(R.string.one_time));
        listApplyForService.add(getString(R.string.weekly));
        listApplyForService.add(getString(R.string.unlimited));
        return listApplyForService;
    }

    /**
     * Appends four identical sample locations to listLocations and returns that same list, so each
     * call makes it longer.
     */
    public List<GetAllCommunityListModel.ServiceLocationItem> getArray() {
        listLocations.add(new GetAllCommunityListModel.ServiceLocationItem(
                "000000", "Sample Health Center Garden, Sample Road, " +
                "Sample Park Area, Sample District, Sample City, Sample State",
                "Sample City", "Sample State"));
        listLocations.add(new GetAllCommunityListModel.ServiceLocationItem(
                "000000", "Sample Health Center Garden, Sample Road, " +
                "Sample Park Area, Sample District, Sample City, Sample State",
                "Sample City", "Sample State"));
        listLocations.add(new GetAllCommunityListModel.ServiceLocationItem(
                "000000", "Sample Health Center Garden, Sample Road, " +
                "Sample Park Area, Sample District, Sample City, Sample State",
                "Sample City", "Sample State"));
        listLocations.add(new GetAllCommunityListModel.ServiceLocationItem(
                "000000", "Sample Health Center Garden, Sample Road, " +
                "Sample Park Area, Sample District, Sample City, Sample State",
                "Sample City", "Sample State"));
        return listLocations;
    }

    /**
     * Plays the slide-right exit animation after leaving, the counterpart of the enter animation
     * in onCreate. The delete success and result paths also close the screen through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Marks the app as backgrounded and stores the current time in milliseconds under
     * Background_TimeStamp. onStop writes the same values, so the stored time is the later of the
     * two calls.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onResume() {
        // Clears the background flag whenever this screen returns to the foreground.
        super.onResume();
        isBackgroundApp_01_03_2019 = false;
    }

    /**
     * Marks the app as backgrounded and stamps the time, the same as onDestroy; onResume undoes
     * the flag.
     */
    @Override
    protected void onStop() {
        super.onStop();

        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    /**
     * Acts only on RESULT_OK. From the claim screen, the IS_GO_BACK extra must be present and
     * true; from the edit screen (12456), any OK result is enough. Both paths set the two static
     * reload flags to true and then leave through onBackPressed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if (requestCode == response_code_claim_community) {
                if (data != null && data.hasExtra("IS_GO_BACK")
                        && data.getBooleanExtra("IS_GO_BACK", false)) {
                    CreatedCommunityResourcesActivity.isEditCommunityDetails = true;
                    MyCommunityFragment.isEditMyCommunityDetails = true;
                    onBackPressed();
                }
            } else if (requestCode == 12456) {
                CreatedCommunityResourcesActivity.isEditCommunityDetails = true;
                MyCommunityFragment.isEditMyCommunityDetails = true;
                onBackPressed();
            }
        }
    }
}
