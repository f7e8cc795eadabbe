/*
 * Lets a signed-in user claim a community by attaching a proof document and uploading it in a
 * multipart request. onCreate reads the community item from the launching intent, binds the views
 * and calls intViews. intViews sets the header, builds the tappable terms and privacy text and
 * wires every listener. The upload row asks for storage permissions and then opens the system
 * document picker. onActivityResult turns the picked Uri into a File, compresses images and stores
 * the result in imgFile. Submit checks imgFile and calls ClaimCommunityApi, which sends the user
 * id, the community id and the file together.
 */
package com.prinobex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetAllCommunityListModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.RealPathUtil;
import com.prinobex.common.Utils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.kcode.bottomlib.BottomDialognew;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityResourceClaimActivity extends BaseActivity {

    TextView tvCommunityName, tvFirst, tvSecond, tvUploadFile, tvNeedHelp, tvContactUs;
    /**
     * Filled by GetIntent from the intent extra. Its id is sent as the community id and its
     * company name fills the header.
     */
    GetAllCommunityListModel.DataItem dataItem;
    Button btnSubmit;
    ImageView ivClose, ivUploadFile;
    RelativeLayout rlUploadFile;
    Activity activity;
    public String community_id = "", community_name = "";
    private static final int PICKFILE_REQUEST_CODE = 1;
    /**
     * The document chosen for upload; null means nothing is chosen. onActivityResult sets it, the
     * close icon clears it, and the submit button and ClaimCommunityApi read it.
     */
    public File imgFile;
    /**
     * Request code for the document picker. onActivityResult acts only on results that carry this
     * code.
     */
    private final int PICK_IMAGE_GALLERY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the trans_right animations in onBackPressed, so the screen slides in and then
        // back out.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_community_reource_claim);
        activity = this;

        tvCommunityName = (TextView) findViewById(R.id.tvCommunityName);
        tvFirst = (TextView) findViewById(R.id.tvFirst);
        tvSecond = (TextView) findViewById(R.id.tvSecond);
        rlUploadFile = (RelativeLayout) findViewById(R.id.rlUploadFile);
        ivUploadFile = (ImageView) findViewById(R.id.ivUploadFile);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvUploadFile = (TextView) findViewById(R.id.tvUploadFile);

        tvNeedHelp = (TextView) findViewById(R.id.tvNeedHelp);
        tvContactUs = (TextView) findViewById(R.id.tvContactUs);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        // Must run before intViews, because intViews builds the header from community_name and
        // GetIntent sets it.
        GetIntent();

        intViews();
    }

    /**
     * Builds the header and the terms text with its two links, then wires the contact, back,
     * clear, upload and submit listeners. It relies on GetIntent having filled community_name.
     */
    private void intViews() {

        // With a company name of "Acme", the header reads the claim string, "Acme" and the
        // social_services string, joined by single spaces.
        tvCommunityName.setText(getString(R.string.claim) + " " + community_name + " " + getString(R.string.social_services));

        String termsStringWithHyperlink = getString(R.string.by_continuing) + " " + getString(R.string.bless_terms_service);
        String termsStringWithHyperlink1 = getString(R.string.and_acknowledge) + " " + getString(R.string.bless_privacy_policy);
        String printString = getString(R.string.document_provided_to_bless);

        SpannableStringBuilder terms = new SpannableStringBuilder(termsStringWithHyperlink);
        SpannableStringBuilder terms1 = new SpannableStringBuilder(termsStringWithHyperlink1);


        ClickableSpan myClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(activity, TermsActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.link_color));
                ds.setUnderlineText(true);
            }
        };


        // The terms sentence ends with the terms-of-service string, so indexOf finds it. It
        // returns the first occurrence.
        int terms_and_agreement_position1 = termsStringWithHyperlink.indexOf(getString(R.string.bless_terms_service));
        // The end is the start plus the length of the rest of the sentence, so the span runs to
        // the sentence's end. For a 30-character sentence with the link text starting at 18, the
        // end is 18 + 12 = 30.
        int terms_and_agreement_position1_end = termsStringWithHyperlink.substring(terms_and_agreement_position1).length() + terms_and_agreement_position1;
        StyleSpan iss1 = new StyleSpan(android.graphics.Typeface.NORMAL);
        // The style span and the clickable span cover the same range, so the whole link text is
        // both normal-weight and tappable.
        terms.setSpan(iss1, terms_and_agreement_position1, terms_and_agreement_position1_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        terms.setSpan(myClickableSpan, terms_and_agreement_position1, terms_and_agreement_position1_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        ClickableSpan myClickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(activity, PrivacyPolicyActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.link_color));
                ds.setUnderlineText(true);
            }
        };


        // The same start and end rule as the terms link, applied to the privacy sentence.
        int terms_and_agreement_position = termsStringWithHyperlink1.indexOf(getString(R.string.bless_privacy_policy));
        int terms_and_agreement_position_end = termsStringWithHyperlink1.substring(terms_and_agreement_position).length() + terms_and_agreement_position;
        StyleSpan iss = new StyleSpan(android.graphics.Typeface.NORMAL);
        terms1.setSpan(iss, terms_and_agreement_position, terms_and_agreement_position_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        terms1.setSpan(myClickableSpan1, terms_and_agreement_position, terms_and_agreement_position_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Appended spannables keep their spans, shifted by the length of the text before them, so
        // the privacy link stays clickable after this join.
        terms.append(terms1);
        terms.append(printString);
        tvSecond.setText(terms);
        // A transparent highlight keeps a tapped link from leaving a coloured background behind.
        tvSecond.setHighlightColor(Color.TRANSPARENT);

        tvContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ContactUsActivity.class));
            }
        });

        // ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod, so both
        // links depend on this line.
        tvSecond.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the selection restores the placeholder label, drops imgFile and hides
                // the clear icon, so submit then reports that no document is chosen.
                tvUploadFile.setText("" + getString(R.string.upload_your_file));
                imgFile = null;
                ivClose.setVisibility(View.GONE);
            }
        });
        rlUploadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both storage permissions must be granted before the picker opens. A permanent
                // denial and an ordinary denial show the same alert.
                Dexter.withActivity(activity)
                        .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // check if all permissions are granted
                                if (report.areAllPermissionsGranted()) {
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    // Asks for read and write access to the returned content Uri
                                    // along with the pick.
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    // Accepts any MIME type; the image and document cases are told
                                    // apart later, in onActivityResult.
                                    intent.setType("*/*");
                                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), PICK_IMAGE_GALLERY);
                                } else if (report.isAnyPermissionPermanentlyDenied()) {
                                    Utils.showAlertwithoutTitle(activity, activity.getString(R.string.alert_allow_storage_camera_permission_from_application_settings_new));
                                } else {
                                    Utils.showAlertwithoutTitle(activity, activity.getString(R.string.alert_allow_storage_camera_permission_from_application_settings_new));
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continues straight to the system permission dialog without
                                // showing a rationale.
                                token.continuePermissionRequest();
                            }
                        }).check();

            }
        });

        // submit button
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // File.length() returns 0 for a file that does not exist, so a missing file and an
                // empty file both count as no document.
                if (imgFile == null || imgFile.length() == 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_claim_doc));
                } else {
                    // Passing false makes ClaimCommunityApi show the progress dialog.
                    if (Utils.isNetworkAvailable(activity, true, false))
                        ClaimCommunityApi(false, imgFile.getName());
                }
            }
        });

    }

    /**
     * Checks the camera and both storage permissions through PackageManager without requesting
     * them. If all three are granted, it shows a bottom sheet with a single browse option, which
     * opens the document picker. Otherwise it shows a toast.
     */
    private void openSelectionFileDialog() {
        Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
        PackageManager pm = activity.getPackageManager();
        int hasPerm = pm.checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
        int hasPerm1 = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
        int hasPerm2 = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
        if (hasPerm == PackageManager.PERMISSION_GRANTED
                && hasPerm1 == PackageManager.PERMISSION_GRANTED && hasPerm2 == PackageManager.PERMISSION_GRANTED) {

            // ---- OPEN SHEET BUTTON LISTS --------------//
            String[] values = {getString(R.string.browse_media_and_file)};
            int[] imgs = {R.drawable.ic_browse_file};

            final BottomDialognew dialog = BottomDialognew.newInstance(
                    "",
                    values,
                    imgs
            );

            dialog.show(getSupportFragmentManager(), "dialog");

            dialog.setListener(new BottomDialognew.OnClickListener() {
                @Override
                public void click(int position) {

                    dialog.dismiss();
                    dialog.dismissAllowingStateLoss();

                    if (position == 0) {

                        // KitKat and later use ACTION_OPEN_DOCUMENT. Older versions fall back to
                        // ACTION_GET_CONTENT with the same request code, so onActivityResult
                        // handles both.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.setType("*/*");
                            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), PICK_IMAGE_GALLERY);
                        } else {


                            Intent intent = new Intent();
                            intent.setType("*/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), PICK_IMAGE_GALLERY);
                        }
                    }
                }
            });

        } else {
            Utils.ShowTost(activity, getString(R.string.camera_storage_permission));
        }
    }

    /**
     * Posts the claim with the stored TOKEN through the community client. The fields are the
     * stored UserID, the community id from dataItem and, when imgFile exists, the file under the
     * form field id_proof. Passing false for isLoaderShow shows the progress dialog. Code -7
     * records the live app version and shows the update dialog. Code 7 logs the user out. A Result
     * of "True" shows the server message, and its OK button returns RESULT_OK to the caller.
     */
    public void ClaimCommunityApi(boolean isLoaderShow, String imageName) {
        if (!isLoaderShow)
            ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Community(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        MultipartBody.Part id_proof = null;
        if (imgFile != null && imgFile.exists()) {
            // The part is sent with a wildcard media type and uses the local file name as its
            // filename.
            RequestBody reqFile = RequestBody.create(MediaType.parse("*/*"), imgFile);
            id_proof = MultipartBody.Part.createFormData("id_proof", imgFile.getName(), reqFile);
        } else {
            Toast.makeText(activity, "Testinggggg", Toast.LENGTH_SHORT).show();
        }

        RequestBody socialId = RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID"));
        // dataItem must be set here, so GetIntent has to have run first.
        RequestBody communityId = RequestBody.create(MediaType.parse("text/plain"), dataItem.getId());

        service.claimCommunity(socialId, communityId, id_proof).enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                // The progress dialog is hidden before any branch. A non-2xx response shows
                // a try-again alert.
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode().longValue() == -7L) {
                        // getAndroidVersion must hold a numeric string; otherwise parseInt throws
                        // inside the callback.
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        BaseActivity.OpenUpdateAppDialog(activity);
                        return;
                    }

                    // A 7 response code clears the stored login, restarts at MainActivity in a
                    // fresh task and closes this screen.
                    if (response.body().getResponseCode().longValue() == 7L) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Utils.AlertOkWithCustomListenerDialog(activity, response.body().getResponseMsg());
                        // The listener is attached right after the dialog is shown. Tapping OK
                        // sets the result and closes the screen.
                        Utils.setAlertOkEventListener(new Utils.AlertOkEventListener() {
                            @Override
                            public void onOkClick() {
                                Intent intent = new Intent();
                                // IS_GO_BACK tells the launching screen that the claim went
                                // through.
                                intent.putExtra("IS_GO_BACK", true);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });

                    } else {
                        // Any Result other than "True", compared without regard to case, shows the
                        // server's message and leaves the screen open so the user can retry.
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                } else {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.places_try_again));
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {

                // A network failure logs, hides the progress dialog and shows a try-again alert.
                Logger.e("17/07 ====> ", t.getMessage());
                hideProgressDialog();
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.places_try_again));

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or any other request code is ignored, so the previous selection stays.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_GALLERY) {

            Uri selectedImage = data.getData();

            try {
                Logger.d("@@@selectedImage", selectedImage);

                Logger.e("16/10 RealPathUtil -------> ", RealPathUtil.getRealPath(activity, selectedImage));
                // RealPathUtil resolves the content Uri to a filesystem path. If it yields null,
                // the File constructor throws a NullPointerException, and the outer catch resets
                // the label.
                imgFile = new File(RealPathUtil.getRealPath(activity, selectedImage));
                String mimeType = Utils.getMimeType(selectedImage, activity);

                Logger.e("@@@mimeType -----------> ", "" + mimeType);

                // Images are replaced by a compressed copy. If compression throws, compressedFile
                // stays null, imgFile becomes null and getName throws. The outer catch then resets
                // the label, and submit refuses the empty selection.
                if (Utils.isFileTypeImage(mimeType)) {
                    File compressedFile = null;
                    try {
                        compressedFile = new Compressor(activity).compressToFile(imgFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imgFile = compressedFile;
                    tvUploadFile.setText("" + imgFile.getName());
                    ivClose.setVisibility(View.VISIBLE);

                } else if (Utils.isFileTypeDoc(mimeType)) {
                    tvUploadFile.setText("" + imgFile.getName());
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    tvUploadFile.setText("" + imgFile.getName());
                    ivClose.setVisibility(View.VISIBLE);
                }


            } catch (Exception e) {
                Logger.e("@@@exception", e.getMessage());
                // Any failure in resolving or compressing puts back the placeholder label and
                // shows a try-again toast.
                tvUploadFile.setText("" + activity.getString(R.string.upload_your_file));

                Toast.makeText(activity, getString(R.string.places_try_again), Toast.LENGTH_SHORT).show();

                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the serialized DataItem stored under Constants.COMMUNITY_POJO_CLASS and takes its
     * company name. The launcher must supply this extra, or getCompnyName is called on null.
     */
    private void GetIntent() {
        dataItem = (GetAllCommunityListModel.DataItem) getIntent().getSerializableExtra(Constants.COMMUNITY_POJO_CLASS);
        community_name = dataItem.getCompnyName();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the entry animation from onCreate.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the app as in the background and stores the current time in milliseconds as a
        // string. onStop does the same.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", System.currentTimeMillis() + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the background flag that onStop and onDestroy set.
        isBackgroundApp_01_03_2019 = false;

    }


    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", System.currentTimeMillis() + "");
    }

}
