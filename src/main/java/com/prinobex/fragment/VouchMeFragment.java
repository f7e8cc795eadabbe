/*
 * Shows the signed-in user's vouches in two tabs: vouches others gave them and vouches they gave.
 * One Retrofit call loads both tabs when the view is created, and the fragment loads again on
 * resume after an edit succeeds. Each tab's list adapter reads a list that the fragment owns, so
 * code that changes a vouch updates that list and then notifies the adapter. A bottom sheet lets
 * the user ask for a vouch by searching members, by email (typed or picked from device contacts
 * after a runtime permission check) or by text (an SMS draft that carries a link from the server).
 * Every successful-response handler treats response code 7 the same way: it clears stored user
 * data and restarts the app at MainActivity.
 */
package com.prinobex.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.prinobex.Model.PhoneBookModel;
import com.prinobex.Model.item;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetMyPostdetails;
import com.prinobex.RetrofitModelClass.GetVouchRequestByPhoneModel;
import com.prinobex.RetrofitModelClass.GetVouchUserListModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.BaseActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.OtherUserProfileActivity;
import com.prinobex.activity.VouchByMeEditDetailsActivity;
import com.prinobex.activity.VouchByMeFromNotificationsDetailsActivity;
import com.prinobex.activity.VouchForMeFromNotificationsDetailsActivity;
import com.prinobex.activity.VouchedForMeActivity;
import com.prinobex.adapter.SelectEmailAddressListAdapter;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.kcode.bottomlib.BottomDialognew;
import com.rilixtech.Country;
import com.rilixtech.CountryCodePicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VouchMeFragment extends Fragment implements View.OnClickListener {

    /**
     * List for the "vouched for me" tab. GetMyPostActivityDetailsApi gives it a new VouchMeAdapter
     * each time that list comes back non-empty.
     */
    private SwipeMenuListView lvSaved;
    private RelativeLayout rlNoPost;
    RelativeLayout llMain;
    ArrayList<item> ArraySaved = new ArrayList<>();
    /**
     * List for the "vouched by me" tab. It gets a VouchByMeAdapter the same way from the my_vouch
     * part of the response.
     */
    ListView lvVouchedByMe;
    /**
     * Captured in onCreateView before init runs. Nearly every method uses it for resources,
     * dialogs, intents and callbacks, so none of them can run before the view is created.
     */
    Activity activity;
    TextView tvVouchForMeTab, tvVouchByMeTab;
    LinearLayout llVouchedForYou, llVouchedByYou;
    TextView tvVouchDescription;
    LinearLayout llVouchForMe;
    TextView tvTotalVouchForMe;
    TextView tvNoDataFound;
    TextView tvNoDataFoundLink, tvNoDataFoundByMe;
    /**
     * Reassigned each time the text dialog opens. onActivityResult can then write a picked contact
     * number into the field of whichever dialog was opened last.
     */
    TextView etMobileNumber;
    /**
     * Backs VouchMeAdapter. The adapter keeps this same list object, not a copy, so the thank-you
     * paths can set an item here and then call notifyDataSetChanged to redraw the row.
     */
    List<GetMyPostdetails.Vouch> data = new ArrayList<>();
    /**
     * Backs VouchByMeAdapter by reference. DeleteVouchApi removes rows from it by their bound
     * position.
     */
    List<GetMyPostdetails.Vouch> dataVouchByMe = new ArrayList<>();
    /**
     * Stays null until a load returns at least one vouch for the user. The thank-you methods call
     * it without a null check, but they are reached only from rows this adapter drew, so it exists
     * by then.
     */
    VouchMeAdapter vouchMeAdapter = null;
    VouchByMeAdapter vouchByMeAdapter = null;
    /**
     * Request code passed to startActivityForResult for the phone contact picker. onActivityResult
     * matches on it.
     */
    public final int PICK_CONTACT = 2015;
    /**
     * Email contacts shown in the multi-select picker. The list is cleared and rebuilt, with every
     * entry unselected, each time the picker opens. The dialog's adapter and its send handler
     * share it, so selection flags set on taps are read back on send.
     */
    ArrayList<PhoneBookModel> phoneBookModelArrayList = new ArrayList<>();

    public VouchMeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root params from XML are not resolved against
        // the container.
        View view = View.inflate(getContext(), R.layout.frg_vouchme, null);

        // Must be set before init, because init reads string resources and preferences through
        // this activity.
        activity = getActivity();
        llMain = view.findViewById(R.id.llMain);

        rlNoPost = (RelativeLayout) view.findViewById(R.id.rlNoPost);
        rlNoPost.setVisibility(View.GONE);

        lvSaved = (SwipeMenuListView) view.findViewById(R.id.lvSaved);
        lvSaved.setVisibility(View.VISIBLE);
        lvVouchedByMe = (ListView) view.findViewById(R.id.lvVouchedByMe);

        // init has to finish before SelectTab, since SelectTab dereferences both tab views that
        // init looks up.
        init(view);
        SelectTab(tvVouchForMeTab);
        // The vouch lists load only when the network check passes. Otherwise the lists stay empty
        // until a later reload.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            GetMyPostActivityDetailsApi();
        }

        return view;
    }


    private void setVouchByMeSlideButton() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                //EDIT
                SwipeMenuItem holdItem = new SwipeMenuItem(
                        activity);

                holdItem.setBackground(activity.getResources().getColor(R.color.un_read_message_bg_oval));

                holdItem.setWidth(dp2px(90));

                holdItem.setTitle(activity.getString(R.string.edit));

                holdItem.setTitleSize(18);

                holdItem.setTitleColor(Color.WHITE);

                menu.addMenuItem(holdItem);

                //DELETE
                SwipeMenuItem createItem = new SwipeMenuItem(
                        activity);

                createItem.setBackground(activity.getResources().getColor(R.color.un_read_message_bg_oval));

                createItem.setWidth(dp2px(90));

                createItem.setTitle(activity.getString(R.string.delete));

                createItem.setTitleSize(18);

                createItem.setTitleColor(Color.WHITE);

                menu.addMenuItem(createItem);

            }
        };

    }

    private void init(View view) {

        // Both tabs share the fragment's onClick, which tells them apart by view identity.
        tvVouchForMeTab = view.findViewById(R.id.tvVouchForMeTab);
        tvVouchForMeTab.setOnClickListener(this);

        tvVouchByMeTab = view.findViewById(R.id.tvVouchByMeTab);
        tvVouchByMeTab.setOnClickListener(this);

        llVouchedForYou = view.findViewById(R.id.llVouchedForYou);
        llVouchedForYou.setVisibility(View.VISIBLE);
        llVouchedByYou = view.findViewById(R.id.llVouchedByYou);
        llVouchedByYou.setVisibility(View.GONE);

        tvVouchDescription = view.findViewById(R.id.tvVouchDescription);
        tvVouchDescription.setText(Html.fromHtml(getString(R.string.pbs_setup_title)));

        // Builds HTML in which the vouch-for-me phrase appears twice in a highlight color, joined
        // by helper strings, with a line break before the second occurrence. Html.fromHtml turns
        // it into styled text.
        tvVouchDescription.setText(Html.fromHtml("<font color='#B9FFAD'>" + activity.getString(R.string.vouch_for_me) + "</font> " + activity.getString(R.string.helps) + " " + activity.getString(R.string.others_know_you_can_be_trusted_new) + " " + activity.getString(R.string.tapping) + " <br /><font color='#B9FFAD'>" + activity.getString(R.string.vouch_for_me) + "</font>"));

        llVouchForMe = view.findViewById(R.id.llVouchForMe);
        tvTotalVouchForMe = view.findViewById(R.id.tvTotalVouchForMe);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvNoDataFoundByMe = view.findViewById(R.id.tvNoDataFoundByMe);
        tvNoDataFoundByMe.setVisibility(View.GONE);
        tvNoDataFoundLink = view.findViewById(R.id.tvNoDataFoundLink);
        tvNoDataFound.setVisibility(View.GONE);
        // Link text made of the vouch-for prefix, the stored first name and
        // Utils.GetFirstCharacterForString of the stored last name, then the closing string.
        // Example: first name "Ann", last name "Lee" gives roughly "vouch for Ann L now",
        // depending on the two resource strings.
        tvNoDataFoundLink.setText(activity.getString(R.string.vouch_for_space) + Preferences.GetValues("FNAME") + " " + (Utils.GetFirstCharacterForString(Preferences.GetValues("LNAME"))) + activity.getString(R.string.space_now));
        tvNoDataFoundLink.setVisibility(View.GONE);
        // ORs the underline flag into the existing paint flags, so other flags already set on the
        // text stay in place.
        tvNoDataFoundLink.setPaintFlags(tvNoDataFoundLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        llVouchForMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenBottomDialog();
            }
        });

        tvNoDataFoundLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tap to llVouchForMe, so the link and the button open the same
                // bottom sheet through one code path.
                llVouchForMe.performClick();
            }
        });
    }

    /**
     * Checking the click Events of this class.
     *
     * @param v--- Checking click on which view.
     */

    @Override
    public void onClick(View v) {
        // Compares view references rather than ids. Only the two tab views are registered with
        // this listener, so any other view falls through unchanged.
        if (v == tvVouchForMeTab) {
            llVouchedForYou.setVisibility(View.VISIBLE);
            llVouchedByYou.setVisibility(View.GONE);
            SelectTab(tvVouchForMeTab);
        } else if (v == tvVouchByMeTab) {
            llVouchedForYou.setVisibility(View.GONE);
            llVouchedByYou.setVisibility(View.VISIBLE);
            SelectTab(tvVouchByMeTab);
        }
    }

    /**
     * On Selected tab change Background of the text view.
     *
     * @param tab is tab name which want to select.
     */

    private void SelectTab(TextView tab) {
        // Resets both tabs to the unselected background before highlighting the chosen one, so
        // exactly one tab looks selected after each call. The text color is white in every state.
        tvVouchForMeTab.setBackground(activity.getResources().getDrawable(R.drawable.bg_unselected_tab));
        tvVouchForMeTab.setTextColor(activity.getResources().getColor(R.color.white));
        tvVouchByMeTab.setBackground(activity.getResources().getDrawable(R.drawable.bg_unselected_tab));
        tvVouchByMeTab.setTextColor(activity.getResources().getColor(R.color.white));
        tab.setBackground(activity.getResources().getDrawable(R.drawable.bg_selected_tab));
        tab.setTextColor(activity.getResources().getColor(R.color.white));
    }


    /**
     * Open Bottom Dialog And perform Required Action
     */
    private void OpenBottomDialog() {

        // The option labels and icons are parallel arrays. Their index order (search, text, email)
        // is the position value the listener below receives.
        BottomDialognew finalDialog = BottomDialognew.newInstance("", new String[]{getString(R.string.search_bless_members), getString(R.string.send_text), getString(R.string.send_email)},
                new int[]{R.drawable.ic_search, R.drawable.ic_send_by_text, R.drawable.ic_send_by_email});

        finalDialog.show(getChildFragmentManager(), "dialog");

        finalDialog.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int position) {
                // Closes the sheet before acting, so the next dialog or activity does not open on
                // top of it.
                finalDialog.dismiss();
                finalDialog.dismissAllowingStateLoss();
                if (position == 0) {
                    //search blessmember
                    startActivity(new Intent(activity, VouchedForMeActivity.class));
                } else if (position == 1) {
                    //Send as text message
                    OpenMobileSendDialog();
                } else if (position == 2) {
                    //Send as email
                    OpenEmailSendDialog();
                }
            }
        });
    }

    //EMAIL SENDER

    private void OpenEmailSendDialog() {

        // The three send dialogs share this window setup: transparent background, anchored to the
        // bottom of the screen, with the dim behind the dialog cleared.
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        // Window features must be requested before content is added, so this call has to come
        // before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_send_email);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        TextView tvSend = dialog.findViewById(R.id.tvSend);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        final EditText etEmails = dialog.findViewById(R.id.etEmails);
        ImageView ivPickEmail = dialog.findViewById(R.id.ivPickEmail);

        ivPickEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permissions start at API 23. Below that, contact access is granted at
                // install, so the picker opens at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    // The check requires both read and write contacts. A user who granted only
                    // read still goes through the request, which asks for both.
                    if (checkContactsPermission()) {
                        OpenEmailMultiSelectionPicker(etEmails);
                    } else {
                        RequestContactsPermission(etEmails);
                    }
                } else {
                    OpenEmailMultiSelectionPicker(etEmails);
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is trimmed and passed through Utils.RemoveLastComma before validation,
                // so a list the picker leaves with a trailing separator can still pass.
                String emailIds = etEmails.getText().toString().trim();
                emailIds = Utils.RemoveLastComma(emailIds);
                if (emailIds == null || emailIds.length() == 0 || emailIds.equalsIgnoreCase("")) {
                    //validate email
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_enter_email));
                } else {
                    String[] separated = emailIds.split(",");
                    if (separated != null && separated.length > 0) {
                        for (int i = 0; i < separated.length; i++) {
                            // Stops at the first invalid address and shows one alert without
                            // checking the rest. The dialog stays open so the user can correct the
                            // text.
                            if (!Utils.isValidEmail(separated[i].trim())) {
                                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_enter_valid_email));
                                return;
                            } else {
                                // Rejects the user's own stored email, compared without regard to
                                // case, because a user cannot vouch for themselves.
                                if (separated[i].trim().equalsIgnoreCase(Preferences.GetValues("EMAIL"))) {
                                    Utils.showAlert(activity, getString(R.string.app_name), separated[i].trim() + " " + activity.getString(R.string.is_you_own_id_can_not_vouch_yourself));
                                    return;
                                }
                            }
                        }
                        // The dialog closes only when the network check passes, so on failure the
                        // typed list survives for a retry. The whole comma-separated string goes
                        // to the server in one request.
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            // SEND EMAIL API HIT
                            dialog.dismiss();
                            SendVouchRequestApi(emailIds);
                        }
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Asks only for read contacts, which is enough for the phone picker opened on grant. The
     * picked row comes back through onActivityResult with PICK_CONTACT.
     */
    private void RequestContactsPermission() {
        Dexter.withActivity(activity)
                .withPermissions(Manifest.permission.READ_CONTACTS)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Permanent and ordinary denial both show the same settings alert, so the
                        // user always gets feedback.
                        if (report.areAllPermissionsGranted()) {
                            Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                            startActivityForResult(contactPickerIntent, PICK_CONTACT);
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            // permission denied permanently
                            Utils.showAlertwithoutTitle(activity, activity.getString(R.string.alert_allow_contact_permission_from_application_settings_new));
                        } else {
                            Utils.showAlertwithoutTitle(activity, activity.getString(R.string.alert_allow_contact_permission_from_application_settings_new));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing a custom
                        // rationale first.
                        token.continuePermissionRequest();
                    }

                }).onSameThread()
                .check();
    }

    /**
     * Email-picker variant: asks for read and write contacts together, matching
     * checkContactsPermission. On an ordinary (not permanent) denial nothing is shown and the
     * dialog simply stays open.
     */
    private void RequestContactsPermission(final EditText etEmails) {
        Dexter.withActivity(activity)
                .withPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            OpenEmailMultiSelectionPicker(etEmails);
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            // permission denied permanently
                            Utils.showAlertwithoutTitle(activity, activity.getString(R.string.alert_allow_contact_permission_from_application_settings_new));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread()
                .check();
    }

    private boolean checkContactsPermission() {
        int ReadContactsResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
        int WriteContactsResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS);

        // Returns true only when both results equal PERMISSION_GRANTED.
        return (ReadContactsResult == PackageManager.PERMISSION_GRANTED) &&
                (WriteContactsResult == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * Scans every email row in the contacts provider and builds phoneBookModelArrayList. It then
     * opens the picker dialog, or shows an alert when no address was found. The progress dialog is
     * hidden on both outcomes.
     */
    private void OpenEmailMultiSelectionPicker(EditText etEmails) {
        BaseActivity.ShowProgressDialog(activity, activity.getString(R.string.please_wait));
        // Clearing first means each picker session starts with fresh rows and no selection kept
        // from an earlier session.
        phoneBookModelArrayList.clear();
        Cursor emailCur = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, null, null, null);
        while (emailCur.moveToNext()) {
            String name = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME));
            String email = "";
            // An empty or null address column leaves email as "", and the empty check below then
            // skips that row.
            if ((emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)) != null
                    && emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)).length() > 0)
                    && (!emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)).equalsIgnoreCase(""))) {
                email = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                Logger.e("19/04 EmailId ----> ", "" + email);
                Logger.e("19/04 NAME ----> ", "" + name);
            }
            if (!Utils.isValidationEmptyWithNull(email)) {
                // Duplicates are dropped without regard to case. When the list is empty the first
                // address is added directly, because there is nothing yet to compare against.
                if (phoneBookModelArrayList != null && phoneBookModelArrayList.size() > 0) {
                    if (!CheckEmailIdNotDuplicate(email)) {
                        phoneBookModelArrayList.add(new PhoneBookModel(name, email, "", false));
                    }
                } else {
                    phoneBookModelArrayList.add(new PhoneBookModel(name, email, "", false));
                }
            }
        }
        // Closed after the loop so the cursor is released before any dialog opens.
        emailCur.close();

        if (phoneBookModelArrayList != null && phoneBookModelArrayList.size() > 0) {
            Logger.e("19/04 phoneBookModelArrayList size ----> ", "" + phoneBookModelArrayList.size());
            BaseActivity.hideProgressDialog();
            OpenEmailPickerDialog(etEmails);
        } else {
            BaseActivity.hideProgressDialog();
            Utils.showAlert(activity, getString(R.string.app_name), activity.getString(R.string.no_email_address_available));
        }
    }


    /**
     * open a dailog for Select Email Address With Multiple Selection
     *
     * @param etEmails-- Here contain All Email Id
     */

    private void OpenEmailPickerDialog(final EditText etEmails) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_multiple_email);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        TextView tvSend = dialog.findViewById(R.id.tvSend);
        RecyclerView rvEmailList = dialog.findViewById(R.id.rvEmailList);
        rvEmailList.setLayoutManager(new LinearLayoutManager(activity));
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        EditText etSearch = dialog.findViewById(R.id.etSearch);

        // The adapter gets the same list whose selected flags the click listener toggles and the
        // send handler reads.
        final SelectEmailAddressListAdapter selectEmailAddressListAdapter = new SelectEmailAddressListAdapter(activity, phoneBookModelArrayList);
        rvEmailList.setAdapter(selectEmailAddressListAdapter);
        selectEmailAddressListAdapter.setItemClickListener(new SelectEmailAddressListAdapter.ItemClickListener() {
            @Override
            public void onClickEmailAddress(int pos, String EmailId) {
                if (phoneBookModelArrayList != null && phoneBookModelArrayList.size() > 0) {
                    for (int i = 0; i < phoneBookModelArrayList.size(); i++) {
                        // Toggles every entry whose address matches without regard to case.
                        // Because the list was deduplicated when built, this is normally a single
                        // row. The whole list is then redrawn.
                        if (phoneBookModelArrayList.get(i).getEmail_id().equalsIgnoreCase(EmailId)) {
                            if (phoneBookModelArrayList.get(i).getSelected()) {
                                phoneBookModelArrayList.get(i).setSelected(false);
                            } else {
                                phoneBookModelArrayList.get(i).setSelected(true);
                            }
                        }
                    }
                    selectEmailAddressListAdapter.notifyDataSetChanged();
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (selectEmailAddressListAdapter != null) {
                    // Hands the search text to the adapter's filter on every change. The backing
                    // list and its selection flags are not modified by this.
                    selectEmailAddressListAdapter.getFilter().filter(s.toString());
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String SelectEmailIds = "";
                if (Utils.isValidationEmptyWithNull(etEmails.getText().toString().trim())) {

                    if (phoneBookModelArrayList != null && phoneBookModelArrayList.size() > 0) {
                        for (int i = 0; i < phoneBookModelArrayList.size(); i++) {
                            if (phoneBookModelArrayList.get(i).getSelected()) {
                                if (Utils.isValidationEmptyWithNull(SelectEmailIds)) {
                                    SelectEmailIds = phoneBookModelArrayList.get(i).getEmail_id() + ",";
                                } else {
                                    SelectEmailIds = SelectEmailIds + (phoneBookModelArrayList.get(i).getEmail_id()) + ",";
                                }
                            }
                        }
                    }
                    etEmails.setText(SelectEmailIds);
                } else {
                    SelectEmailIds = etEmails.getText().toString().trim();
                    SelectEmailIds = Utils.RemoveLastCommaWithSpace_WithoutSpace(SelectEmailIds);
                    SelectEmailIds = SelectEmailIds + ",";
                    if (phoneBookModelArrayList != null && phoneBookModelArrayList.size() > 0) {
                        for (int i = 0; i < phoneBookModelArrayList.size(); i++) {
                            if (phoneBookModelArrayList.get(i).getSelected()) {
                                if (Utils.isValidationEmptyWithNull(SelectEmailIds)) {
                                    SelectEmailIds = phoneBookModelArrayList.get(i).getEmail_id() + ",";
                                } else {
                                    SelectEmailIds = SelectEmailIds + (phoneBookModelArrayList.get(i).getEmail_id()) + ",";
                                }
                            }
                        }
                    }
                    etEmails.setText(SelectEmailIds);
                }

                if (!Utils.isValidationEmptyWithNull(etEmails.getText().toString().trim())) {
                    String emailList = etEmails.getText().toString();
                    // Removes the space after each comma so typed and picked entries split the
                    // same way before deduplication.
                    emailList = emailList.replaceAll(", ", ",");
                    etEmails.setText(emailList);
                    List<String> SplitEmailList = Arrays.asList(etEmails.getText().toString().trim().split(","));
                    Logger.e("20/04 SplitEmailList ----> ", "" + SplitEmailList.size());
                    // The HashSet removes exact duplicates only, so case variants survive, and it
                    // does not keep the original order. In the example above, two unique addresses
                    // remain, in either order.
                    Set<String> setWithoutDuplicates = new HashSet<String>(SplitEmailList);
                    List<String> listWithoutDuplicates = new ArrayList<String>(setWithoutDuplicates);
                    Logger.e("20/04 listWithoutDuplicates ----> ", "" + listWithoutDuplicates.size());
                    String uniqueEmails = "";
                    if (listWithoutDuplicates.size() > 0) {
                        for (int i = 0; i < listWithoutDuplicates.size(); i++) {
                            // Rejoins the addresses with a comma after each. Utils.RemoveLastComma
                            // then handles the final separator before the text goes back into the
                            // field.
                            uniqueEmails += listWithoutDuplicates.get(i) + ",";
                        }
                    }
                    uniqueEmails = Utils.RemoveLastComma(uniqueEmails);
                    etEmails.setText(uniqueEmails);
                    String emailList1 = etEmails.getText().toString();
                    emailList1 = emailList1.replaceAll(", ", ",");
                    etEmails.setText(emailList1);
                }
            }
        });

        dialog.show();
    }

    /**
     * Linear, case-insensitive search of phoneBookModelArrayList for the given address. Returns
     * true as soon as a match is found and false for an empty list. Despite its name, true means
     * the address is already present.
     */
    private boolean CheckEmailIdNotDuplicate(String email) {
        Boolean iSDuplicate = false;
        if (phoneBookModelArrayList != null && phoneBookModelArrayList.size() > 0) {
            for (int i = 0; i < phoneBookModelArrayList.size(); i++) {
                if (email.equalsIgnoreCase(phoneBookModelArrayList.get(i).getEmail_id())) {
                    return true;
                }
            }
        }
        return iSDuplicate;
    }

    //MOBILE SENDER

    private void OpenMobileSendDialog() {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_send_mobilenumber);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        TextView tvSend = dialog.findViewById(R.id.tvSend);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        // Stored in the field rather than a local because the contact picker result arrives later
        // in onActivityResult, which writes into this view.
        etMobileNumber = dialog.findViewById(R.id.etMobileNumber);
        LinearLayout llSelectMobileNumber = dialog.findViewById(R.id.llSelectMobileNumber);
        CountryCodePicker CCountryCodePicker = dialog.findViewById(R.id.cCountryCodePicker);
        // A one-element array lets the country listener below change the value while the send
        // handler, which captures the same array, reads the latest choice. It starts at the
        // picker's default code.
        final String[] edt_CountryCode = {CCountryCodePicker.getDefaultCountryCode()};

        CCountryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                Logger.e("08/08 Country Code ----> ", selectedCountry.getPhoneCode());
                edt_CountryCode[0] = selectedCountry.getPhoneCode();
            }
        });

        // Tapping the number field requests read-contacts access and opens the phone picker. The
        // number arrives through onActivityResult.
        etMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestContactsPermission();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobilnumeber = etMobileNumber.getText().toString().trim();
                // Rejects an empty field, and also text equal to the select-number prompt string,
                // which is what the field shows before a contact is picked.
                if (mobilnumeber == null || mobilnumeber.length() == 0 || mobilnumeber.equalsIgnoreCase("") || mobilnumeber.equalsIgnoreCase(activity.getString(R.string.select_mobile_number))) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_select_mobile_number));
                } else {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        String CountryCode = edt_CountryCode[0];
                        //SEND Text API HIT
                        dialog.dismiss();
                        // The picker gives the calling code without "+"; a number that already
                        // carries its own "+" prefix is sent as picked.
                        SendVouchRequestByPhoneApi(mobilnumeber.startsWith("+") ? "" : "+" + CountryCode, mobilnumeber);
                    }
                }
            }
        });
        dialog.show();
    }


    /**
     * Call Send Vouch Request Api here And Check all the Conditions
     *
     * @param email--It contain All the Email id of Whome To send This Request
     */

    public void SendVouchRequestApi(String email) {
        // The progress dialog is hidden in both callbacks, so it closes whether the call succeeds
        // or fails.
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Vouch(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // Sends the user id, an empty second argument and the whole comma-separated email list in
        // a single request.
        retrofit2.Call<GetVouchUserListModel> call = apiService.SendVouchRequest(Preferences.GetValues("UserID"), "", email);
        call.enqueue(new Callback<GetVouchUserListModel>() {
            @Override
            public void onResponse(retrofit2.Call<GetVouchUserListModel> call, Response<GetVouchUserListModel> response) {
                HomeActivity.hideProgressDialog();
                // A non-2xx HTTP response only hides the progress dialog and shows nothing else.
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        // The alert sound plays only when the stored sound preference equals "1".
                        // The server message is shown on success and on failure alike.
                        if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                            playSound();
                        }
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<GetVouchUserListModel> call, Throwable t) {
                // Log error here since request failed
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }


    /**
     * Call Send Vouch Request By Phone Api here And Check all the Conditions
     *
     * @param CountryCode        prefix put in front of the number
     * @param EnteredMobilNumber mobile number to send This Request to
     */

    public void SendVouchRequestByPhoneApi(String CountryCode, String EnteredMobilNumber) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Vouch(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        // The prefix is simply put in front of the number. Example: prefix "+44" and number
        // "7700900123" give "+447700900123". A number picked with its own "+" comes with an empty
        // prefix and is sent as picked.
        String merge_number = CountryCode + EnteredMobilNumber;
        Logger.e("08/08 merge_number ----> ", "" + merge_number);
        retrofit2.Call<GetVouchRequestByPhoneModel> call = apiService.SendVouchRequestByPhone(Preferences.GetValues("UserID"), merge_number);
        call.enqueue(new Callback<GetVouchRequestByPhoneModel>() {
            @Override
            public void onResponse(Call<GetVouchRequestByPhoneModel> call, Response<GetVouchRequestByPhoneModel> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                            playSound();
                        }
                        // Builds the SMS text from the server's link and the user's first name and
                        // last initial, so the recipient can respond without installing the app.
                        String SendMsg = "Hi! Would you mind vouching for me on Bless? Bless is an app for all humanity where you can share needs and offer help to those in your local community and beyond. In order to build trust I need people who know me well to vouch for me. It takes less than a minute and you don't have to download the app to do it. Just click the link below to answer a few short questions.\n\n" + response.body().getLink() + "\n\n" + "Thank you for your support!\n\n" + Preferences.GetValues("FNAME") + " " + Utils.GetFirstCharacterForString(Preferences.GetValues("LNAME")) + "\n\nFind out more about Bless at www.community-help.example";

                        // The sms: URI fills in the recipient, and the sms_body extra pre-fills
                        // the messaging app. The user still has to press send there; this code
                        // does not send the SMS itself.
                        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + merge_number));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            smsIntent.putExtra("sms_body", "" + SendMsg);
                        } else {
                            smsIntent.putExtra("sms_body", "" + SendMsg);
                        }
                        startActivity(smsIntent);
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetVouchRequestByPhoneModel> call, Throwable t) {
                // Log error here since request failed
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    public ArrayList<item> getArray() {

        ArraySaved.add(new item("John D.", R.drawable.is_user, "Vouched for you"));
        ArraySaved.add(new item("John D.", R.drawable.is_user, "Vouched for you"));

        return ArraySaved;
    }

    /**
     * Adapter for vouches received. Each row shows photo, name and location, plus a thank-you
     * action that stays disabled once the vouch is marked thanked.
     */
    class VouchMeAdapter extends BaseSwipListAdapter {
        Context context;
        List<GetMyPostdetails.Vouch> data = new ArrayList<>();

        public VouchMeAdapter(Activity activity, List<GetMyPostdetails.Vouch> vouch) {
            this.context = activity;
            // Keeps the caller's list by reference. Inside this class, data means this field,
            // which shadows the fragment's field of the same name but points to the same list.
            this.data = vouch;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the vouch. Callers that need the vouch read data
            // directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Standard holder reuse: the ViewHolder constructor stores itself as the view's tag,
            // and recycled views read it back instead of calling findViewById again.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.row_vouch, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Glide.with(activity)
                    .load(data.get(position).getThumb())
                    .placeholder(R.drawable.ic_black_user_profile)
                    .dontAnimate()
                    .into(holder.imgUser);

            // Shows the first name and a last initial. Example: "Ann" and "Lee" give "Ann " plus
            // whatever Utils.GetFirstCharacterForString returns for "Lee".
            holder.txtTitle.setText(data.get(position).getFname() + " " + Utils.GetFirstCharacterForString(data.get(position).getLname()));
            holder.txtSub.setText(Utils.getCityState(data.get(position).getCity(), data.get(position).getState()));

            // Hides the location line when the city is null, empty or the literal text "null",
            // which can arrive as a string in the server data.
            if (data.get(position).getCity() != null && !data.get(position).getCity().equalsIgnoreCase("") && data.get(position).getCity().length() != 0 && !data.get(position).getCity().equalsIgnoreCase("null")) {
                holder.txtSub.setVisibility(View.VISIBLE);
            } else {
                holder.txtSub.setVisibility(View.GONE);
            }


            // is_thanku "1" marks a vouch already thanked. Any other value, including "0", leaves
            // the thank-you action enabled.
            if (data.get(position).getIs_thanku().equalsIgnoreCase("1")) {
                holder.txtSend.setText(R.string.thank_you_sent);
                holder.txtSend.setClickable(false);
            } else {
                holder.txtSend.setText(R.string.send_a_thank_you);
                holder.txtSend.setClickable(true);
            }

            if (!data.get(position).getIs_thanku().equalsIgnoreCase("1")) {
                holder.txtSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.Sendbytext), getString(R.string.Sendbyemail)},
                                new int[]{R.drawable.ic_send_by_text, R.drawable.ic_send_by_email});

                        dialog.show(getChildFragmentManager(), "dialog");

                        dialog.setListener(new BottomDialognew.OnClickListener() {
                            @Override
                            public void click(int position1) {
                                dialog.dismiss();
                                dialog.dismissAllowingStateLoss();
                                if (position1 == 0) {
                                    //Send as text message
                                    SendMessageToThankU(data.get(position).getFname(), position);
                                    CallSendThankUEmailApi("", position, data.get(position).getVouchId(), false);
                                } else if (position1 == 1) {
                                    //Send as email Api hit
                                    CallSendThankUEmailApi(data.get(position).getEmail(), position, data.get(position).getVouchId(), true);
                                }
                            }
                        });
                    }
                });
            }
            holder.imgUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the profile only when the profile field is non-empty. The user_id
                    // extra identifies whose profile to show.
                    if (data.get(position).getProfile() != null && !data.get(position).getProfile().equalsIgnoreCase("") && data.get(position).getProfile().length() != 0) {
                        context.startActivity(new Intent(activity, OtherUserProfileActivity.class).putExtra("user_id", data.get(position).getUser_id()));
                    }
                }
            });

            holder.rlmainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the whole vouch object as the details extra, so the details screen
                    // needs no second fetch.
                    startActivity(new Intent(activity, VouchForMeFromNotificationsDetailsActivity.class).putExtra("from", "vouchme").putExtra("details", data.get(position)));
                }
            });
            return convertView;
        }

        /**
         * Holds the row's views. Setting itself as the tag in the constructor is what lets
         * recycled rows skip the lookups.
         */
        class ViewHolder {
            TextView txtSend;
            ImageView imgUser;
            TextView txtTitle, txtSub;
            RelativeLayout rlmainView;

            public ViewHolder(View view) {
                txtSend = (TextView) view.findViewById(R.id.txtSend);
                imgUser = (ImageView) view.findViewById(R.id.imgUser);
                txtTitle = (TextView) view.findViewById(R.id.txtTitle);
                txtSub = (TextView) view.findViewById(R.id.txtSub);
                rlmainView = (RelativeLayout) view.findViewById(R.id.rlmainView);
                view.setTag(this);
            }
        }
    }

    /**
     * Adapter for vouches the user gave. Rows sit in a swipe-reveal layout that exposes edit and
     * delete actions, and a tap opens the details screen.
     */
    class VouchByMeAdapter extends BaseSwipListAdapter {
        Context context;
        List<GetMyPostdetails.Vouch> data = new ArrayList<>();

        public VouchByMeAdapter(Activity activity, List<GetMyPostdetails.Vouch> vouch) {
            this.context = activity;
            this.data = vouch;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.row_vouch_by_me, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Closes the swipe layout on every bind. Without this, a recycled row left open would
            // show its actions on a different vouch.
            holder.swipe_layout.close(true);

            Glide.with(activity)
                    .load(data.get(position).getThumb())
                    .placeholder(R.drawable.ic_black_user_profile)
                    .dontAnimate()
                    .into(holder.imgUser);

            holder.txtTitle.setText(data.get(position).getFname() + " " + Utils.GetFirstCharacterForString(data.get(position).getLname()));
            holder.txtSub.setText(Utils.getCityState(data.get(position).getCity(), data.get(position).getState()));

            // Same rule as the received tab: the location line is hidden when the city is null,
            // empty or "null".
            if (data.get(position).getCity() != null && !data.get(position).getCity().equalsIgnoreCase("") && data.get(position).getCity().length() != 0 && !data.get(position).getCity().equalsIgnoreCase("null")) {
                holder.txtSub.setVisibility(View.VISIBLE);
            } else {
                holder.txtSub.setVisibility(View.GONE);
            }

            holder.imgUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.get(position).getProfile() != null && !data.get(position).getProfile().equalsIgnoreCase("") && data.get(position).getProfile().length() != 0) {
                        context.startActivity(new Intent(activity, OtherUserProfileActivity.class).putExtra("user_id", data.get(position).getUser_id()));
                    }
                }
            });

            holder.rlmainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, VouchByMeFromNotificationsDetailsActivity.class).putExtra("from", "vouchme").putExtra("details", data.get(position)));
                }
            });

            holder.flDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Asks for confirmation before deleting. Nothing is sent to the server if the
                    // user cancels.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.delete_vouch));
                    builder.setMessage(getString(R.string.remove_vouch_msg));
                    builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Without a network connection the confirmation dialog stays open and
                            // no request is made.
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                dialog.dismiss();
                                // The vouch id goes to the server. The bound position is used to
                                // remove the same row from dataVouchByMe once the server agrees.
                                DeleteVouchApi(data.get(position).getVouchId(), position);
                            }
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });

            holder.flEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After the edit screen succeeds it sets its static flag, and onResume uses
                    // that flag to reload both lists.
                    activity.startActivity(new Intent(activity, VouchByMeEditDetailsActivity.class).putExtra("details", data.get(position)));
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView txtSend;
            ImageView imgUser;
            TextView txtTitle, txtSub;
            RelativeLayout rlmainView;
            SwipeRevealLayout swipe_layout;
            FrameLayout flEdit, flDelete;

            public ViewHolder(View view) {
                txtSend = (TextView) view.findViewById(R.id.txtSend);
                imgUser = (ImageView) view.findViewById(R.id.imgUser);
                txtTitle = (TextView) view.findViewById(R.id.txtTitle);
                txtSub = (TextView) view.findViewById(R.id.txtSub);
                rlmainView = (RelativeLayout) view.findViewById(R.id.rlmainView);
                swipe_layout = (SwipeRevealLayout) view.findViewById(R.id.swipe_layout);
                flEdit = (FrameLayout) view.findViewById(R.id.flEdit);
                flDelete = (FrameLayout) view.findViewById(R.id.flDelete);

                view.setTag(this);
            }
        }
    }

    /**
     * Converts density-independent pixels to pixels for the current display and truncates the
     * result. Example: 90 dp at density 2.0 gives 180 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                        .getDisplayMetrics());
    }


    /**
     * Call Api Thank You
     *
     * @param email     When its come from Mobile it will be Blank
     * @param pos       is position selected
     * @param vouchId   is vouch id
     * @param condition is it's true and false generate progress or not
     */

    private void CallSendThankUEmailApi(String email, final int pos, String vouchId, boolean condition) {
        // condition controls both the progress dialog and the result alerts. The text path passes
        // false so the SMS app it opened is not covered by an alert.
        if (condition) {
            HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        }
        GetDataService apiService = RetrofitClientInstance.ApiClient_Vouch(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // An empty email, as the text path sends, still records the thank-you for this vouch id on
        // the server.
        Call<SignUpResponse> call = apiService.SendThankU(Preferences.GetValues("UserID"), email, vouchId);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (condition) {
                    HomeActivity.hideProgressDialog();
                }
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                            playSound();
                        }
                        // On success the vouch at the bound position in the fragment's data list
                        // is marked thanked. The adapter, which shares that list, is then redrawn
                        // so the row shows the sent state.
                        GetMyPostdetails.Vouch vouch = data.get(pos);
                        vouch.setIs_thanku("1");
                        data.set(pos, vouch);
                        vouchMeAdapter.notifyDataSetChanged();
                        if (condition) {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    } else {
                        if (condition) {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // Log error here since request failed
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                if (condition) {
                    HomeActivity.hideProgressDialog();
                }
            }
        });
    }

    /**
     * Builds an HTML thank-you from the voucher's first name, fixed phrases and the user's first
     * name and last initial. It opens an SMS draft with no recipient, then marks the row thanked
     * without waiting for any server reply.
     */
    private void SendMessageToThankU(String FName, final int pos) {
        // The br tags become line breaks once Html.fromHtml converts the text, so the SMS body
        // gets paragraph spacing.
        String SendMsg = activity.getString(R.string.hi) + " " + FName + "! " + activity.getString(R.string.thank_you_vouching_for_bless) + " <br></br> " + activity.getString(R.string.i_am_grateful_for_your_support) + " <br></br> <br></br> " + Preferences.GetValues("FNAME") + " " + (Utils.GetFirstCharacterForString(Preferences.GetValues("LNAME"))) + "";
        // The bare sms: URI leaves the recipient blank for the user to fill in inside the
        // messaging app.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, fromHtml takes a flags argument, and 0 gives the legacy parsing mode.
            // Older versions use the one-argument form.
            smsIntent.putExtra("sms_body", "" + Html.fromHtml(SendMsg, 0));
        } else {
            smsIntent.putExtra("sms_body", "" + Html.fromHtml(SendMsg));
        }
        startActivity(smsIntent);

        // Marks the row thanked and redraws it through the shared list, so the button disables at
        // once.
        GetMyPostdetails.Vouch vouch = data.get(pos);
        vouch.setIs_thanku("1");
        data.set(pos, vouch);
        vouchMeAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a full-screen, focusable popup from the saved-popup layout. Touching its root or
     * outside it dismisses the popup, and the inner row stays hidden.
     */
    public void showPopup() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_saved, null);
        final PopupWindow pw = new PopupWindow();
        pw.setContentView(popupView);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);

        pw.setAnimationStyle(R.style.Pop_animations);
        pw.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        RelativeLayout rlMainPopup = popupView.findViewById(R.id.rlMainPopup);

        rlMainPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }
            }
        });

        RelativeLayout rlmainView = popupView.findViewById(R.id.rlmainView);
        rlmainView.setVisibility(View.GONE);
        rlmainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
    }

    /**
     * Sending Data in Server and Get All the Getails from server and set in Your vouch for me Section
     */

    public void GetMyPostActivityDetailsApi() {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        // Uses the post API client, unlike the vouch calls, because this endpoint returns the
        // activity details that contain both vouch lists.
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetMyPostdetails> call = apiService.GetActivityDetails(Preferences.GetValues("UserID"));
        call.enqueue(new Callback<GetMyPostdetails>() {
            @Override
            public void onResponse(Call<GetMyPostdetails> call, Response<GetMyPostdetails> response) {

                // The progress dialog is hidden 1.5 seconds after the response arrives rather than
                // at once. The code-7 branch cancels that pending hide and hides immediately
                // before restarting the app.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HomeActivity.hideProgressDialog();
                    }
                }, 1500);
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        handler.removeCallbacksAndMessages(null);
                        HomeActivity.hideProgressDialog();
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        // A non-empty received list replaces the contents of data and attaches a
                        // new VouchMeAdapter. The count label shows the list size, for example 3
                        // gives "3 Vouch for me".
                        if (response.body().getVouch() != null && response.body().getVouch().size() > 0) {
                            data.clear();

                            tvNoDataFound.setVisibility(View.GONE);
                            tvNoDataFoundLink.setVisibility(View.GONE);
                            tvTotalVouchForMe.setText(response.body().getVouch().size() + " " + "Vouch for me");
                            data.addAll(response.body().getVouch());
                            vouchMeAdapter = new VouchMeAdapter(activity, data);
                            lvSaved.setAdapter(vouchMeAdapter);

                        } else {
                            // When no vouches come back, the count reads zero and the empty-state
                            // text is shown.
                            tvTotalVouchForMe.setText("0 " + activity.getString(R.string.vouch_for_me));
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            tvNoDataFoundLink.setVisibility(View.GONE);
                        }

                        // The given-vouch list is handled on its own, so one tab can have rows
                        // while the other shows its empty message.
                        if (response.body().getMy_vouch() != null && response.body().getMy_vouch().size() > 0) {
                            dataVouchByMe.clear();
                            tvNoDataFoundByMe.setVisibility(View.GONE);
                            dataVouchByMe.addAll(response.body().getMy_vouch());
                            // A new adapter is built on each load over the refreshed
                            // dataVouchByMe, so DeleteVouchApi later notifies this newest
                            // instance.
                            vouchByMeAdapter = new VouchByMeAdapter(activity, dataVouchByMe);
                            lvVouchedByMe.setAdapter(vouchByMeAdapter);

                        } else {
                            tvNoDataFoundByMe.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetMyPostdetails> call, Throwable t) {
                // Log error here since request failed
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * @param vouchId---Send Delete vouch Id to server
     * @param postition     row to remove from the list on success
     */

    public void DeleteVouchApi(String vouchId, final int postition) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Vouch(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // The server gets the vouch id and the user id. The local row is removed only after the
        // server confirms.
        Call<SignUpResponse> call = apiService.DeleteVocuh(vouchId, Preferences.GetValues("UserID"));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        // Removes the row at the position bound when the delete tapped. The size
                        // check skips removal when the list is already empty.
                        if (dataVouchByMe != null && dataVouchByMe.size() > 0) {
                            dataVouchByMe.remove(postition);
                        }
                        if (vouchByMeAdapter != null) {
                            vouchByMeAdapter.notifyDataSetChanged();
                        }
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // Log error here since request failed
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }


    /**
     * Plays the alert sound
     */
    public void playSound() {
        Utils.playSound(activity);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Cancelled pickers return a non-OK result and leave the number field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (reqCode) {
                case (PICK_CONTACT):
                    try {
                        Uri contactData = data.getData();
                        // The picker returns a URI to a single phone row, so the first row of this
                        // query holds the chosen number.
                        Cursor c = activity.getContentResolver().query(contactData, null, null, null, null);
                        try {
                            c.moveToFirst();
                            String number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            Logger.e("@@@Select phone number", number);
                            etMobileNumber.setText(number);
                        } finally {
                            c.close();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("@@@Select Exception", e.getMessage());
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The edit screen sets this static flag on success. Clearing it before reloading means
        // later resumes do not reload again until another edit succeeds.
        if (VouchByMeEditDetailsActivity.vouchEditSuccess) {
            VouchByMeEditDetailsActivity.vouchEditSuccess = false;
            if (Utils.isNetworkAvailable(activity, true, false)) {
                GetMyPostActivityDetailsApi();
            }
        }
    }
}
