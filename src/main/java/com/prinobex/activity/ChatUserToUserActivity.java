/*
 * Shows and sends a one-to-one conversation between the logged-in user and one other user, kept in
 * Firebase Realtime Database under two mirror nodes: the conversation node keyed by message_id and
 * a second node keyed by fr_id, each receiving its own copy of every message. onCreate reads the
 * intent extras, builds every database reference in ChatInit and wires the send, camera and
 * image-preview controls. onResume then attaches value listeners that rebuild the message list,
 * track the other user's online flag, unread count and badge node, and update badge views held
 * statically by HomeActivity, ChatFragment and FeedFragment. A picture from the camera or gallery
 * is compressed into photo_bitmap, uploaded to Firebase Storage, and its download URL is written
 * as an image message. When the conversation's is_delete flag is "1", messages go to a REST call
 * instead of the database, and push notifications go through a REST API only while the other user
 * is not online.
 */
package com.prinobex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.ChatModel;
import com.prinobex.Model.PersonalChatMessagesFromFirebaseModelClass;
import com.prinobex.Model.TotalBadgeCountModelClass;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.FirebaseResponseModel;
import com.prinobex.RetrofitModelClass.GetMsgDetailResponseModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.fragment.ChatFragment;
import com.prinobex.fragment.FeedFragment;
import com.prinobex.view.TouchImageView;
import com.bumptech.glide.Glide;
import com.firebase.client.Firebase;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.kcode.bottomlib.BottomDialognew;
import com.mindorks.paracamera.Camera;
import com.rw.keyboardlistener.KeyboardUtils;

import id.zelory.compressor.Compressor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatUserToUserActivity extends BaseActivity {

    TextView tvName, tvAddress;
    RecyclerView rvChat;
    ArrayList<ChatModel> arrayChat = new ArrayList<>();
    ChatAdapter chatAdapter;
    EditText editSms, editSmsImage;
    ImageView imgUser;
    Activity activity;
    TextView txtPost;

    ImageView ivSendImage;
    ImageView ivSelectImage;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private static final int REQUEST_PERMISSION = 1;
    /**
     * Passed to the camera builder as its take-photo request code. onActivityResult matches the
     * camera result against Camera.REQUEST_TAKE_PHOTO rather than this field.
     */
    private static final int CAMERA_REQ = 1;

    ImageView imgCamera;
    Camera camera;
    File imgFile;
    public static final int PICK_IMAGE = 4;
    /**
     * Request code for the gallery picker started from the camera bottom sheet; onActivityResult
     * matches it to choose the gallery branch.
     */
    private final int PICK_IMAGE_GALLERY = 2;
    LinearLayout llImageView;
    FirebaseStorage storage;
    StorageReference storageRef;
    StorageReference imageRef;
    UploadTask uploadTask;
    /**
     * Set only by onActivityResult from Compressor output. uploadImage compresses this bitmap
     * directly, so an image must have been picked or taken before the send-image button runs it.
     */
    Bitmap photo_bitmap;

    private FirebaseAuth mAuth;
    FirebaseDatabase firebaseDatabase;
    DatabaseReference ref;
    FirebaseUser firebaseUser;

    /**
     * Legacy-client reference to the same conversation's message list. The send methods use it
     * only to generate a push key, then write the message through databaseGroupMessages under that
     * key.
     */
    Firebase reference1_group_messages;
    String message_id = "", message_id1 = "", fname = "", lname = "", city = "", state = "";
    String post_id = "", sender_id = "", receiver_id = "",Other_USer_Device_token = "";
    /**
     * Other_is_msg_push must equal "1" and type must be non-empty for a push notification to be
     * sent. Both start from the intent extras and are replaced when
     * GetRefreshPrivateMessagesDetails gets response code 1. is_block is compared with the
     * refreshed value to decide whether to close the screen.
     */
    String Other_is_msg_push = "0",is_block = "",type = "",read_count_available = "",read_count_available_value = "";
    String other_user_profile_pic = "",other_user_ambassador_badge = "";

    /**
     * databaseGroupMessages points to PrivateMsg/message_id/Message and AleternateMessagesId to
     * PrivateMsg/fr_id/Message; every sent message is written to both. databaseLastTimeMessage is
     * the Time root, whose message_id and fr_id children receive a server timestamp on each send.
     */
    DatabaseReference databaseGroupMessages,databaseLastTimeMessage,AleternateMessagesId;
    /**
     * Per-user online flags stored as "is_online_<userId>" under both conversation nodes. The
     * login user's flags are set to "1" on create and resume and to "0" on stop and destroy. The
     * other user's flags are watched by OtherUserIsOnline.
     */
    DatabaseReference databaseMessages_Is_Online_1_Login_User, databaseMessages_Is_Online_2_Other_User,Aleternate_databaseMessages_Is_Online_1_Login_User, Aleternate_databaseMessages_Is_Online_2_Other_User,databaseMessages_Is_Delete;
    /**
     * Per-user "is_read_count_<userId>" children under both conversation nodes. The login user's
     * counts are reset to "0" whenever the screen opens or resumes. The other user's counts are
     * reset to "0" on send only while that user is marked online.
     */
    DatabaseReference databaseMessages_Is_Read_Count_Login_User, databaseMessages_Is_Read_Count_Other_User,Aleternate_databaseMessages_Is_Read_Count_Login_User, Aleternate_databaseMessages_Is_Read_Count_Other_User;
    /**
     * Children of BadgeCounter/<login UserID>: groupmsgCount, msgCount, notiCount and is_new_msg.
     * The first three drive the badge views in GetMessagesList, and is_new_msg triggers a details
     * refresh.
     */
    DatabaseReference databaseGroupMessages_Login_User_Private__COUNT,databaseGroupMessages_Login_User_Notification_COUNT,databaseGroupMessages_Login_User_Group_MSG_Count,databaseGroupMessages_Login_User_is_new_msg;
    /**
     * databaseBadge is BadgeCounter/<sender_id>, the other participant's counter node, read by
     * GetBadgeDetails.
     */
    DatabaseReference databaseGroups,databaseBadge;

    ArrayList<PersonalChatMessagesFromFirebaseModelClass> groupMessagesFromFirebaseModelClassArrayList = new ArrayList<>();
    ArrayList<TotalBadgeCountModelClass> totalBadgeCountModelClassArrayList = new ArrayList<>();

    String group_message_image_url = "";
    String fr_id = "", f_id = "" ;
    /**
     * Kept current by listeners: is_delete by the conversation's is_delete child, and
     * is_other_user_online by the other user's two online flags. The value "1" in each selects the
     * branches taken by the send methods. Both default to "0" until the first snapshot arrives.
     */
    String is_delete = "0",is_other_user_online = "0";
    /**
     * The other user's badge counts as strings, copied from databaseBadge by GetBadgeDetails.
     * Empty or missing values become "0", so Integer.parseInt(msgCount) in the send methods sees a
     * number whenever the stored value is numeric.
     */
    String   msgCount = "0",groupmsgCount = "0",notiCount = "0";
    int int_msgCount = 0;

    /**
     * img_width and img_height are written by getDropboxIMGSize just before an image message map
     * is filled. total_unread_count_other_user mirrors the other user's read-count child on the
     * message_id node.
     */
    String img_width = "0",img_height = "0",total_unread_count_other_user ="0";
    /**
     * chatUnreadBadge is computed once in onCreate. totalGroupUnread and totalPrivateUnread are
     * updated by the badge listeners and together decide whether the HomeActivity badge is hidden.
     */
    int chatUnreadBadge = 0,totalGroupUnread = 0,totalPrivateUnread = 0;
    /**
     * True from onCreate or onResume until onStop or onDestroy. The is_new_msg listener ignores
     * every change while it is false, so no details refresh runs for a screen in the background.
     */
    Boolean is_Current_Activity = false;

    /**
     * Replaced on each touch of the message field. The previous instance is removed first, so at
     * most one toggle listener from this screen is registered at a time. The current one is
     * removed in onDestroy.
     */
    private KeyboardUtils.SoftKeyboardToggleListener keyboardToggleListener;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Applies the entering transition for this screen; the matching exit transition is applied
        // in onBackPressed and when the refresh call closes the screen.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activit_chat_user_to_user);

        activity = this;
        is_Current_Activity = true;
        // Starts false on every creation, so the result reported on back is RESULT_CANCELED unless
        // a details refresh returns code 1 during this visit.
        is_Changes_update_msg = false;

        // When read_count_available is "true", read_count_available_value is the unread count for
        // this conversation that opening it clears. It is subtracted from the ChatFragment badge
        // and from the stored total_message_count.
        read_count_available = getIntent().getStringExtra("read_count_available");
        read_count_available_value = getIntent().getStringExtra("read_count_available_value");

        other_user_profile_pic = getIntent().getStringExtra("other_user_profile_pic");
        other_user_ambassador_badge = getIntent().getStringExtra("other_user_ambassador_badge");

        // These three badge references are built here rather than in ChatInit; GetMessagesList
        // attaches listeners to them and onDestroy removes those listeners.
        databaseGroupMessages_Login_User_Group_MSG_Count = FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID")).child("groupmsgCount");
        databaseGroupMessages_Login_User_Private__COUNT = FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID")).child("msgCount");
        databaseGroupMessages_Login_User_Notification_COUNT = FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID")).child("notiCount");

        // Example: ChatFragment's badge shows "5" and read_count_available_value is "3", so
        // chatUnreadBadge becomes 2, the badge shows "2" and BadgeCounter msgCount is set to "2".
        // If the value were "5", the result 0 hides the badge and writes "0". Both texts must
        // parse as integers here.
        if(!Utils.isValidationEmptyWithNull(read_count_available)){
            if(read_count_available.equalsIgnoreCase("true")){
                if(ChatFragment.tvMessageBudge != null){
                    // When Utils.isValidationEmptyWithNullandZero accepts the badge text, the
                    // stored total is decreased by zero, leaving it unchanged, and the
                    // ChatFragment badge is hidden and reset to "0".
                    if(Utils.isValidationEmptyWithNullandZero(ChatFragment.tvMessageBudge.getText().toString().trim())){
                        if(!Utils.isValidationEmptyWithNull(Preferences.GetValues("total_message_count"))){
                            Preferences.SetValues("total_message_count", "" + (Integer.parseInt(Preferences.GetValues("total_message_count")) - Integer.parseInt("0")));
                        }

                        ChatFragment.tvMessageBudge.setVisibility(View.GONE);
                        ChatFragment.tvMessageBudge.setText("" + 0);
                    }else{
                        chatUnreadBadge = Integer.parseInt(ChatFragment.tvMessageBudge.getText().toString().trim()) - Integer.parseInt(read_count_available_value);
                        Preferences.SetValues("total_message_count", "" + (Integer.parseInt(Preferences.GetValues("total_message_count")) - Integer.parseInt(read_count_available_value)));
                        if(chatUnreadBadge > 0){
                            ChatFragment.tvMessageBudge.setVisibility(View.VISIBLE);
                            ChatFragment.tvMessageBudge.setText("" + chatUnreadBadge);

                            FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID")).child("msgCount").setValue("" + chatUnreadBadge);
                        }else{
                            ChatFragment.tvMessageBudge.setVisibility(View.GONE);
                            ChatFragment.tvMessageBudge.setText("" + 0);

                            FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID")).child("msgCount").setValue("" + 0);
                        }
                    }

                }
            }
        }

        // Recomputes the HomeActivity badge from the stored total minus what ChatFragment still
        // shows. Example: total_message_count "7" and ChatFragment badge "2" give 5, so the Home
        // badge shows "5" and "5" is stored. A total that is null, empty or "0" only hides the
        // Home badge.
        String total_message_count = Preferences.GetValues("total_message_count");

        if (total_message_count == null || total_message_count.equalsIgnoreCase("") || total_message_count.length() == 0 || total_message_count.equalsIgnoreCase("0")) {

            if (HomeActivity.tvMessageBudge != null) {
                HomeActivity.tvMessageBudge.setVisibility(View.GONE);
            }
        } else {

            if (HomeActivity.tvMessageBudge != null) {
                HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
            }

            if(ChatFragment.tvMessageBudge != null){
                // An empty or "0" ChatFragment badge contributes nothing, so the Home badge simply
                // reflects the stored total and the total is written back unchanged.
                if(ChatFragment.tvMessageBudge.getText().toString() == null || ChatFragment.tvMessageBudge.getText().toString().equalsIgnoreCase("") || ChatFragment.tvMessageBudge.getText().toString().length() == 0 || ChatFragment.tvMessageBudge.getText().toString().equalsIgnoreCase("0")){
                    int messageBadgeCount = (Integer.parseInt(total_message_count) - Integer.parseInt("0"));

                    if (messageBadgeCount > 0) {
                        if (HomeActivity.tvMessageBudge != null) {
                            HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                            HomeActivity.tvMessageBudge.setText("" + messageBadgeCount);
                        }
                    } else {
                        if (HomeActivity.tvMessageBudge != null) {
                            HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                            HomeActivity.tvMessageBudge.setText("" + 0);
                        }
                    }

                    Preferences.SetValues("total_message_count", "" + messageBadgeCount);
                }else{
                    int messageBadgeCount = (Integer.parseInt(total_message_count) - Integer.parseInt(ChatFragment.tvMessageBudge.getText().toString()));

                    Logger.e("15/15/03 databasePrivateMessages_User_Details groupmsgCount  ----> ", "" + messageBadgeCount);

                    if (messageBadgeCount > 0) {
                        HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                        HomeActivity.tvMessageBudge.setText("" + messageBadgeCount);
                    } else {
                        HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                        HomeActivity.tvMessageBudge.setText("" + messageBadgeCount);
                    }
                    Preferences.SetValues("total_message_count", "" + messageBadgeCount);
                }
            }



        }

        // GetIntentData must run before ChatInit, because ChatInit builds every database path from
        // message_id, fr_id and sender_id.
        GetIntentData();
        ChatInit();

        tvName = (TextView) findViewById(R.id.tvName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        imgUser = (ImageView) findViewById(R.id.imgUser);
        rvChat = (RecyclerView) findViewById(R.id.rvChat);
        editSms = (EditText) findViewById(R.id.editSms);

        // Asks the soft keyboard for sentence capitalisation. setRawInputType changes only the
        // keyboard's input type, not how the field displays its text.
        editSms.setRawInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        editSmsImage = (EditText) findViewById(R.id.editSmsImage);

        editSmsImage.setRawInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        txtPost = (TextView) findViewById(R.id.txtPost);
        imgCamera = (ImageView) findViewById(R.id.imgCamera);
        llImageView = (LinearLayout) findViewById(R.id.llImageView);
        // The image preview panel starts hidden. It becomes visible only after onActivityResult
        // has a compressed picture, and is hidden again by onBackPressed or after an image send.
        llImageView.setVisibility(View.GONE);
        ivSendImage = (ImageView) findViewById(R.id.ivSendImage);
        ivSelectImage = (ImageView) findViewById(R.id.ivSelectImage);


        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        rvChat.setLayoutManager(manager);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.imgBack_image_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Permission requests run on every creation. The camera button checks the same three
        // permissions again before opening its chooser.
        DexterStoragePermission();

        ChatModel chatModel1 = new ChatModel();
        chatModel1.setDate_time("29-3-18 3:6 PM");
        chatModel1.setType("OtherUser");
        chatModel1.setMsg("What r u doing??");

        arrayChat.add(chatModel1);

        ChatModel chatModel2 = new ChatModel();
        chatModel2.setDate_time("");
        chatModel2.setType("user");
        chatModel2.setMsg("Nothing");

        arrayChat.add(chatModel2);
        ChatModel chatModel3 = new ChatModel();
        chatModel3.setDate_time("");
        chatModel3.setType("user");
        chatModel3.setMsg("Hello Every");

        arrayChat.add(chatModel3);

        ChatModel chatModel4 = new ChatModel();
        chatModel4.setDate_time("");
        chatModel4.setType("OtherUser");
        chatModel4.setMsg("Who are we going to help first?");

        arrayChat.add(chatModel4);

        // The trimmed text is sent only when it is non-empty, passes the banned-word check
        // (ReadcursewordTxtFile returns true when no word matched) and the network is available.
        // Otherwise the text stays in the field.
        txtPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = editSms.getText().toString().trim();
                if (!msg.equalsIgnoreCase("")) {
                    boolean curse_word_status = ReadcursewordTxtFile(msg);
                    if (curse_word_status) {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            AddMessagePushToFirebase(msg);
                        }
                    }
                }

            }
        });

        // Each touch swaps in a fresh keyboard listener that scrolls to the last message when the
        // keyboard opens or closes. The list being non-empty implies GetMessagesList has already
        // set chatAdapter, since it builds the adapter for any non-empty list. Returning false
        // lets the EditText still handle the touch for focus and cursor placement.
        editSms.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.removeKeyboardToggleListener(keyboardToggleListener);
                KeyboardUtils.addKeyboardToggleListener(activity, keyboardToggleListener = new KeyboardUtils.SoftKeyboardToggleListener() {
                    @Override
                    public void onToggleSoftKeyboard(boolean isVisible) {
                        if (groupMessagesFromFirebaseModelClassArrayList != null ){

                            if(groupMessagesFromFirebaseModelClassArrayList.size() > 0){
                                rvChat.scrollToPosition(chatAdapter.getItemCount() - 1);
                            }

                        }

                    }
                });

                return false;
            }
        });

        // The chooser opens only when camera, read-storage and write-storage permissions are all
        // granted according to PackageManager; otherwise a toast asks for them. In the bottom
        // sheet, index 0 opens the gallery picker and index 1 the camera.
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                PackageManager pm = activity.getPackageManager();
                int hasPerm = pm.checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
                int hasStoragePerm_read = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int hasStoragePerm_write = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());

                if( hasPerm == PackageManager.PERMISSION_GRANTED && hasStoragePerm_read == PackageManager.PERMISSION_GRANTED && hasStoragePerm_write == PackageManager.PERMISSION_GRANTED ){
                    final BottomDialognew bottomDialog = BottomDialognew.newInstance("", new String[]{getString(R.string.chooes_pohoto), getString(R.string.take_photo)}, new int[]{R.drawable.ic_choose_photo, R.drawable.ic_take_photo});
                    bottomDialog.show(getSupportFragmentManager(), "dialog");
                    bottomDialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int value) {
                            bottomDialog.dismiss();
                            bottomDialog.dismissAllowingStateLoss();
                            if (value == 0) {
                                Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(pickPhoto, PICK_IMAGE_GALLERY);
                            } else if (value == 1) {
                                // A new Camera is built for each capture and kept in the field so
                                // onActivityResult can read its bitmap and onDestroy can delete
                                // its image.
                                camera = new Camera.Builder()
                                        .resetToCorrectOrientation(true)
                                        .setTakePhotoRequestCode(CAMERA_REQ)
                                        .setImageFormat(Camera.IMAGE_JPEG)
                                        .build(activity);
                                try {
                                    camera.takePicture();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }else{
                    Utils.ShowTost(activity, getString(R.string.camera_storage_permission));
                }
            }

        });

        // The header shows the first name followed by what Utils.GetFirstCharacterForString
        // returns for the last name. The same format is used for the other user's name on each
        // message row.
        tvName.setText(fname + " " + Utils.GetFirstCharacterForString(lname));

        // The address line is hidden only when Utils.isValidationEmptyWithNull holds for both city
        // and state; otherwise Utils.getCityState formats whichever values exist.
        if(Utils.isValidationEmptyWithNull(city) && Utils.isValidationEmptyWithNull(state)){
            tvAddress.setVisibility(View.GONE);
        }else{
            tvAddress.setText(Utils.getCityState(city,state));
        }

        // The header image loads the PROFILE_THUMB preference, falling back to the placeholder
        // while loading or when the value is empty.
        Glide.with(activity).load(Preferences.GetValues("PROFILE_THUMB")).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgUser);

        // An empty caption skips the banned-word check. A non-empty caption must pass it before
        // uploadImage runs. Nothing happens without a network connection.
        ivSendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(activity, true, false)) {

                    if (editSmsImage.getText().toString().trim() == null || editSmsImage.getText().toString().trim().equalsIgnoreCase("") || editSmsImage.getText().toString().trim().length() == 0) {

                        uploadImage();
                    } else {
                        boolean hasCurseWord = ReadcursewordTxtFile(editSmsImage.getText().toString().trim());
                        if (hasCurseWord) {
                            uploadImage();
                        }
                    }
                }
            }
        });

        // Reuses onBackPressed, which, while the preview is visible, hides it and moves any
        // caption back into the main message field.
        findViewById(R.id.ivRemoveImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Starts with an empty message list; onResume clears it again before GetMessagesList
        // refills it from the database.
        groupMessagesFromFirebaseModelClassArrayList.clear();

    }

    /**
     * Requests all three permissions through Dexter. If any is refused without being permanently
     * denied, the method calls itself again, so the prompt repeats until all are granted or one is
     * permanently denied; the latter shows an alert pointing to the application settings instead.
     * onSameThread delivers the callbacks on the calling thread.
     */
    private void DexterStoragePermission(){
        Dexter.withActivity(this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if(!report.areAllPermissionsGranted()){
                            if (report.isAnyPermissionPermanentlyDenied()){
                                Utils.showAlertwithoutTitle(activity, activity.getString(R.string.alert_allow_storage_camera_permission_from_application_settings_new));
                            }else{
                                DexterStoragePermission();
                            }
                        }
                    }
                    // Continues straight to the system prompt without showing a rationale of its
                    // own.
                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    /**
     * Uploads photo_bitmap to Firebase Storage under a name built from the login user id and a
     * random number from 0 to 99999, for example Group_Message_Image_<UserID>_4821.png. The bytes
     * are JPEG at quality 100. After the upload succeeds it fetches the download URL and passes it
     * to AddMessageImagePushToFirebase.
     */
    public void uploadImage() {
        Random generator = new Random();
        int n = 100000;
        n = generator.nextInt(n);
        final String group_message_image_name = "Group_Message_Image_" + Preferences.GetValues("UserID") + "_" + n  + ".png";

        imageRef = storageRef.child(Constants.FIREBASE_GROUP_MESSAGE_IMAGES + group_message_image_name);

        // The progress dialog is hidden when the upload fails or completes, before the download
        // URL is requested.
        ShowProgressDialog(activity, getString(R.string.Loading));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        photo_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();

        uploadTask = imageRef.putBytes(data);

        uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

            }
        });

        // On upload failure the preview is hidden and no message is written. The caption remains
        // in editSmsImage.
        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                hideProgressDialog();
                llImageView.setVisibility(View.GONE);
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                hideProgressDialog();
                // The download URL is a second asynchronous task. Only when it succeeds does the
                // preview show the uploaded image and the image message get written.
                Task result = taskSnapshot.getMetadata().getReference().getDownloadUrl();
                Logger.e("27/08 result ---->" , "" + result);
                result.addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        group_message_image_url = uri + "";
                        Logger.e("27/08 group_message_image_url ---->" , "" + group_message_image_url);
                        llImageView.setVisibility(View.VISIBLE);
                        Glide.with(activity).load(group_message_image_url).placeholder(R.drawable.spl).dontAnimate().into(ivSelectImage);
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            AddMessageImagePushToFirebase(group_message_image_url);
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes a text message. When is_delete is "1", no message node is written: only the two Time
     * children are stamped and the text goes to SendPrivateMessage. Otherwise the same map is
     * stored under both conversation nodes with separate push keys. A push notification follows
     * only if the conversation is not deleted, Other_is_msg_push is "1", the other user is offline
     * and type is set. Both fields are cleared at the end.
     */
    private void AddMessagePushToFirebase(String msg) {
        String id = reference1_group_messages.push().getKey();

        Map<String, Object> map = new HashMap<>();

        map.put("sender_id", Preferences.GetValues("UserID"));
        map.put("profile", Preferences.GetValues("PROFILE_LAST_URL"));
        map.put("fname", Preferences.GetValues("FNAME"));
        map.put("lname", Preferences.GetValues("LNAME"));
        map.put("msg", msg);
        // ServerValue.TIMESTAMP is a placeholder that the database replaces with server time in
        // milliseconds. The adapter later converts it with new Date(...) for time labels and day
        // headers.
        map.put("msg_time", ServerValue.TIMESTAMP);
        map.put("type", "text");
        map.put("url","");

        // In the deleted-conversation branch, a lost connection returns before the fields are
        // cleared, so the user keeps the typed text.
        if(is_delete.equalsIgnoreCase("1")){
            if (Utils.isNetworkAvailable(activity, true, false)) {
                databaseLastTimeMessage.child(message_id).setValue(ServerValue.TIMESTAMP);
                databaseLastTimeMessage.child(fr_id).setValue(ServerValue.TIMESTAMP);
                if(Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")){
                    playSound();
                }
                // Reads editSms again rather than using msg, so this call must stay before the
                // fields are cleared at the end of the method.
                SendPrivateMessage("",editSms.getText().toString(),"");
            }else{
                return;
            }
        }else{
            // While the other user is marked online, their read counters on both nodes are reset
            // to "0", since they are viewing the conversation.
            if(is_other_user_online.equalsIgnoreCase("1")){
                databaseMessages_Is_Read_Count_Other_User.setValue("0");
                Aleternate_databaseMessages_Is_Read_Count_Other_User.setValue("0");
            }

            // id comes from the legacy reference's push key for the message_id node. The fr_id
            // copy uses its own key from AleternateMessagesId, so the two copies have different
            // keys but identical contents.
            databaseGroupMessages.child(id).setValue(map);

            String alternate_id = AleternateMessagesId.push().getKey();

            AleternateMessagesId.child(alternate_id).setValue(map);

            Logger.e("21/09 alternate_id ----> ", "" + alternate_id);
            Logger.e("21/09 message_id ----> ", "" + message_id);

            databaseLastTimeMessage.child(message_id).setValue(ServerValue.TIMESTAMP);
            databaseLastTimeMessage.child(fr_id).setValue(ServerValue.TIMESTAMP);

            // int_msgCount is the other user's msgCount plus one. Example: msgCount "4" gives 5.
            int_msgCount = Integer.parseInt(msgCount) + 1;

            if(is_other_user_online.equalsIgnoreCase("1")){

            }else{
            }

            if(Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")){
                playSound();
            }
        }

        // sendPushNotificationPhpApi reads editSms and editSmsImage, so the notification has to be
        // sent before both fields are cleared below.
        if(!is_delete.equalsIgnoreCase("1")){
            if (Other_is_msg_push.equalsIgnoreCase("1")) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    if(!is_other_user_online.equalsIgnoreCase("1")){
                        if(type != null && !type.equalsIgnoreCase("") && type.length() != 0){
                            sendPushNotificationPhpApi("text");
                        }
                    }
                }
            }
        }

        editSms.setText("");
        editSmsImage.setText("");

    }

    private void AddMessageImagePushToFirebase(String message) {
        String id = reference1_group_messages.push().getKey();

        Map<String, Object> map = new HashMap<>();

        map.put("sender_id", Preferences.GetValues("UserID"));
        map.put("profile", Preferences.GetValues("PROFILE_LAST_URL"));
        map.put("fname", Preferences.GetValues("FNAME"));
        map.put("lname", Preferences.GetValues("LNAME"));
        map.put("msg", editSmsImage.getText().toString());
        map.put("msg_time", ServerValue.TIMESTAMP);

        String privatemsg_type = "";

        if(editSmsImage.getText().toString() == null || editSmsImage.getText().toString().equalsIgnoreCase("")|| editSmsImage.getText().toString().length() == 0 ){
            map.put("type", "image");
            privatemsg_type = "image";
        }else{
            map.put("type", "image_text");
            privatemsg_type = "image_text";
        }

        map.put("url",message);

            // Any exception while reading the image size is caught, leaving img_width and
            // img_height at their previous values, "0" on the first image.
            try{
                getDropboxIMGSize();
            }catch (Exception e){
                e.printStackTrace();
            }

            map.put("img_width",img_width + "");
            map.put("img_height",img_height + "");

        if(is_delete.equalsIgnoreCase("1")){
            if (Utils.isNetworkAvailable(activity, true, false)) {
                if(Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")){
                    playSound();
                }
                databaseLastTimeMessage.child(message_id).setValue(ServerValue.TIMESTAMP);
                databaseLastTimeMessage.child(fr_id).setValue(ServerValue.TIMESTAMP);
                SendPrivateMessage("@@image##",editSmsImage.getText().toString(),message);
            }else{
                return;
            }
        }else{
            if(is_other_user_online.equalsIgnoreCase("1")){
                databaseMessages_Is_Read_Count_Other_User.setValue("0");
                Aleternate_databaseMessages_Is_Read_Count_Other_User.setValue("0");
            }
            databaseGroupMessages.child(id).setValue(map);

            if(Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")){
                playSound();
            }

            String alternate_id = AleternateMessagesId.push().getKey();

            AleternateMessagesId.child(alternate_id).setValue(map);

            databaseLastTimeMessage.child(message_id).setValue(ServerValue.TIMESTAMP);
            databaseLastTimeMessage.child(fr_id).setValue(ServerValue.TIMESTAMP);

            int_msgCount = Integer.parseInt(msgCount) + 1;

            if(is_other_user_online.equalsIgnoreCase("1")){

            }else{

            }

        }

        // The preview is hidden in every case that reaches this line; a lost connection in the
        // deleted branch returns earlier with the preview still shown.
        llImageView.setVisibility(View.GONE);

        if(!is_delete.equalsIgnoreCase("1")){
            if (Other_is_msg_push.equalsIgnoreCase("1")) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    if(!is_other_user_online.equalsIgnoreCase("1")){
                        if(type != null && !type.equalsIgnoreCase("") && type.length() != 0){
                            // The notification type passed here decides which text the
                            // notification body uses: the caption for "image_text", a generated
                            // "sent an image." line for "image".
                            sendPushNotificationPhpApi(privatemsg_type);
                        }
                    }

                }
            }
        }

        editSms.setText("");
        editSmsImage.setText("");

    }

    /**
     * Builds the notification title from the login user's first name, the result of
     * Utils.GetFirstCharacterForString for the last name, and a string resource. The body is the
     * editSms text for "text", the editSmsImage caption for "image_text", and "<name> sent an
     * image." for any other type. The call is queued asynchronously; the response is ignored, and
     * a failure is only logged.
     */
    private void sendPushNotificationPhpApi(String privatemsg_type) {

        String message = editSms.getText().toString();

        String push_notification_title = Preferences.GetValues("FNAME") + " " + Utils.GetFirstCharacterForString(Preferences.GetValues("LNAME")) + activity.getString(R.string.send_a_new_message);

        if(privatemsg_type.equalsIgnoreCase("text")) {
            message = editSms.getText().toString();
        }else if(privatemsg_type.equalsIgnoreCase("image_text")){
            message = editSmsImage.getText().toString();
        }else {
            message = Preferences.GetValues("FNAME") + " " + Utils.GetFirstCharacterForString(Preferences.GetValues("LNAME")) + " sent an image." ;
        }

        GetDataService apiService = RetrofitClientInstance.ApiClient(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // Arguments in order: sender_id, Other_is_msg_push, the title, f_id, fr_id, the body, then
        // the literals "message" and "prod".
        Call<SignUpResponse> call = apiService.callPushNotificationPhpPrivateMessageApi(sender_id, Other_is_msg_push, push_notification_title, f_id, fr_id, message, "message", "prod");
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
            }
        });
    }


    /**
     * Set true only when a details refresh returns response code 1. onBackPressed then reports
     * RESULT_OK instead of RESULT_CANCELED to the caller.
     */
    Boolean is_Changes_update_msg = false;

    /**
     * Sends a message through the message API, used only when the conversation's is_delete flag is
     * "1". The login user id, an empty string, the type tag, the text, sender_id and the image URL
     * are passed in that order. Response code -7 stores the Android version from the body and
     * opens the update dialog. Code 7 clears the stored user data and restarts at MainActivity in
     * a fresh task.
     */
    private void SendPrivateMessage(String message_type,String Msg,String image_url) {

        GetDataService apiService = RetrofitClientInstance.ApiClient_Message(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.sendPrivateMsg(Preferences.GetValues("UserID"), "", message_type, Msg, sender_id, image_url);
        call.enqueue(new Callback<SignUpResponse>() {

            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                       Utils.ClearUserOldData();
                       // The three flags start MainActivity as the only activity in a new task, so
                       // no screen of the old session stays on the back stack.
                       startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                       finish();
                    } else {
                        boolean isSuccess = true;

                        if (response.body().getResult().equalsIgnoreCase("True")) {

                        } else {
                            isSuccess = false;
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
            }
        });
    }

    /**
     * Creates the storage root and every database reference from the intent ids, then marks the
     * login user online and resets their read counts on both nodes. Here sender_id is the other
     * participant: its is_online_ and is_read_count_ children are the ones watched, and
     * databaseBadge reads its BadgeCounter node.
     */
    private void ChatInit() {

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        firebaseDatabase = FirebaseDatabase.getInstance();

        ref = firebaseDatabase.getReference("ProfileInfo");

        mAuth = FirebaseAuth.getInstance();

        // The legacy client needs its Android context set before any reference is created with new
        // Firebase(...).
        Firebase.setAndroidContext(this);

        // The URL is the concatenation of Constants.FIREBASE_CHAT_PRIVATE_MSGS, message_id and
        // Constants.FIREBASE_CHAT_MESSAGE.
        reference1_group_messages = new Firebase(Constants.FIREBASE_CHAT_PRIVATE_MSGS + message_id + Constants.FIREBASE_CHAT_MESSAGE);

        Logger.e("09/08 reference1_group_messages ----> " , "" + reference1_group_messages);

        databaseGroupMessages = FirebaseDatabase.getInstance().getReference(Constants.PrivateMsg).child(message_id).child(Constants.Message);
        databaseLastTimeMessage = FirebaseDatabase.getInstance().getReference(Constants.Time);

        AleternateMessagesId = FirebaseDatabase.getInstance().getReference(Constants.PrivateMsg).child(fr_id).child(Constants.Message);

        databaseMessages_Is_Delete = FirebaseDatabase.getInstance().getReference(Constants.PrivateMsg).child(message_id).child("is_delete");

        String user_id = Preferences.GetValues("UserID");

        Logger.e("27/02 user_id ----> " , "" + user_id);
        Logger.e("27/02 receiver_id ----> " , "" + sender_id);

        databaseMessages_Is_Online_1_Login_User = FirebaseDatabase.getInstance().getReference(Constants.PrivateMsg).child(message_id).child("is_online_" + Preferences.GetValues("UserID"));
        databaseMessages_Is_Online_2_Other_User = FirebaseDatabase.getInstance().getReference(Constants.PrivateMsg).child(message_id).child("is_online_" + sender_id);

        databaseMessages_Is_Read_Count_Login_User = FirebaseDatabase.getInstance().getReference(Constants.PrivateMsg).child(message_id).child("is_read_count_" + Preferences.GetValues("UserID"));
        databaseMessages_Is_Read_Count_Other_User = FirebaseDatabase.getInstance().getReference(Constants.PrivateMsg).child(message_id).child("is_read_count_" + sender_id);

        Aleternate_databaseMessages_Is_Online_1_Login_User = FirebaseDatabase.getInstance().getReference(Constants.PrivateMsg).child(fr_id).child("is_online_" + Preferences.GetValues("UserID"));
        Aleternate_databaseMessages_Is_Online_2_Other_User = FirebaseDatabase.getInstance().getReference(Constants.PrivateMsg).child(fr_id).child("is_online_" + sender_id);

        Aleternate_databaseMessages_Is_Read_Count_Login_User = FirebaseDatabase.getInstance().getReference(Constants.PrivateMsg).child(fr_id).child("is_read_count_" + Preferences.GetValues("UserID"));
        Aleternate_databaseMessages_Is_Read_Count_Other_User = FirebaseDatabase.getInstance().getReference(Constants.PrivateMsg).child(fr_id).child("is_read_count_" + sender_id);

        databaseGroupMessages_Login_User_is_new_msg = FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID")).child("is_new_msg");

        databaseBadge = FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(sender_id);

        Logger.e("27/10 databaseBadge url ----> " , "" + databaseBadge);

        // These four writes are repeated in onResume. onStop and onDestroy set the online flags
        // back to "0"; the read counts are left as they are.
        databaseMessages_Is_Online_1_Login_User.setValue("1");

        Aleternate_databaseMessages_Is_Online_1_Login_User.setValue("1");

        databaseMessages_Is_Read_Count_Login_User.setValue("0");

        Aleternate_databaseMessages_Is_Read_Count_Login_User.setValue("0");

    }
    /**
     * Copies every intent extra into fields. Any extra that is absent makes getStringExtra return
     * null, replacing the empty-string default of that field.
     */
    private void GetIntentData() {
        message_id          = getIntent().getStringExtra("message_id");
        Logger.e("22/08 message_id ----> " , "" + message_id);
        message_id1         = getIntent().getStringExtra("message_id1");
        fr_id               = getIntent().getStringExtra("fr_id");
        f_id                = getIntent().getStringExtra("f_id");
        fname               = getIntent().getStringExtra("fname");
        lname               = getIntent().getStringExtra("lname");
        city                = getIntent().getStringExtra("city");
        state               = getIntent().getStringExtra("state");
        post_id             = getIntent().getStringExtra("post_id");
        sender_id           = getIntent().getStringExtra("sender_id");
        receiver_id         = getIntent().getStringExtra("receiver_id");
        Other_USer_Device_token = getIntent().getStringExtra("token");
        Other_is_msg_push   = getIntent().getStringExtra("is_msg");
        is_block   = getIntent().getStringExtra("is_block");
        type   = getIntent().getStringExtra("type");
    }

    /**
     * With the image preview open, back only closes it. A non-empty caption moves into editSms, an
     * empty one clears both fields, and the keyboard is hidden. Otherwise the screen finishes with
     * RESULT_OK when a refresh reported changes and RESULT_CANCELED otherwise, using the slide-out
     * transition.
     */
    @Override
    public void onBackPressed() {
        if(llImageView.getVisibility() == View.VISIBLE){
            llImageView.setVisibility(View.GONE);

            if(editSmsImage.getText().toString() == null || editSmsImage.getText().toString().equalsIgnoreCase("") || editSmsImage.getText().toString().length() == 0){
                editSmsImage.setText("");
                editSms.setText("");
            }else{
                editSms.setText(editSmsImage.getText().toString());
                editSmsImage.setText("");
            }
            Utils.hideKeyBoard(activity.getCurrentFocus(), activity);

        }else{
            if (is_Changes_update_msg) {
                setResult(Activity.RESULT_OK);
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }else{
                setResult(Activity.RESULT_CANCELED);
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

            }
        }

    }

    /**
     * Returns a day label for a "yyyy-MM-dd HH:mm:ss" string. Today gives "Today ", and the day
     * before in the same month gives "Yesterday ". Another day of the current year gives
     * MM/dd/yyyy. A different year gives the month name, day, year and time. A parse failure
     * leaves the time at 0, the epoch, which falls in the different-year case.
     */
    public static String getFormattedDateToday_yesterday(Context context, String dateString) {

        // The format uses the default locale and time zone, the same as the adapter that builds
        // the input string, so a timestamp formatted there parses back to the same instant here.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date2 = null;
        long timeInMilliseconds = 0;

        try {
            date2 = dateFormat.parse(dateString);
            timeInMilliseconds = date2.getTime();
            System.out.println("Date in milli :: " + timeInMilliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar smsTime = Calendar.getInstance();
        smsTime.setTimeInMillis(timeInMilliseconds);

        Calendar now = Calendar.getInstance();

        // The month index is zero-based, so this compares strings such as "0-<year>"; only equal
        // month and year reach the today and yesterday checks.
        String time_first_date = (now.get(Calendar.MONTH) + "-" + now.get(Calendar.YEAR));
        String time_second_date = (smsTime.get(Calendar.MONTH) + "-" + smsTime.get(Calendar.YEAR));

        if(time_first_date.equalsIgnoreCase(time_second_date)){
            // Example: today is the 15th. A message from the 15th gives "Today ", one from the
            // 14th gives "Yesterday ", and one from the 13th falls through to the MM/dd/yyyy form.
            if(now.get(Calendar.DAY_OF_MONTH) == smsTime.get(Calendar.DAY_OF_MONTH)){
                return "Today ";
            }else if((now.get(Calendar.DAY_OF_MONTH) - smsTime.get(Calendar.DAY_OF_MONTH))== 1){
                return "Yesterday ";
            }else{
                if( now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR) ){
                    return DateFormat.format("MM/dd/yyyy", smsTime).toString();
                }else{
                    return DateFormat.format("MMMM dd yyyy, h:mm aa", smsTime).toString();
                }

            }
        }else{
            if( now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR) ){
                return DateFormat.format("MM/dd/yyyy", smsTime).toString();
            }else{
                return DateFormat.format("MMMM dd yyyy, h:mm aa", smsTime).toString();
            }
        }

    }

    /**
     * Handles only RESULT_OK. The camera branch saves the bitmap into a Camera folder under the
     * app name, compresses it, and shows it in the preview with the current editSms text copied
     * into the caption field. The gallery branch does the same from the picked image. imgFile ends
     * up pointing to the compressed file, which getDropboxIMGSize measures and onDestroy deletes.
     */
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {

                Bitmap bitmap = camera != null ? camera.getCameraBitmap() : null;
                if (bitmap != null) {
                    ByteArrayOutputStream bytes_pic = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes_pic);

                    File imageDirectory;
                    // On API levels above Q the folder sits inside the app-specific external files
                    // directory; on Q and below it sits at the root of shared external storage.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                       imageDirectory  =   new File(activity.getExternalFilesDir("") .getAbsolutePath()   + "/"+ getString(R.string.app_name) + "/" + "Camera");
                    } else {
                       imageDirectory  =   new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+ getString(R.string.app_name) +"/" + "Camera");
                    }

                    if (!imageDirectory.exists()) {
                        imageDirectory.mkdirs();
                    }

                    // File names have one-second resolution, so two captures within the same
                    // second write to the same file name.
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());

                    File f = new File(imageDirectory, timeStamp + ".png");
                    try {
                        FileOutputStream fo = new FileOutputStream(f);
                        fo.write(bytes_pic.toByteArray());
                        fo.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    imgFile = f;
                    //  Compress Image
                    Bitmap compressedImageBitmap = null;
                    try {
                        compressedImageBitmap = new Compressor(activity).compressToBitmap(imgFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A null compressed bitmap shows a toast and returns before the preview opens,
                    // leaving photo_bitmap unchanged.
                    if (compressedImageBitmap == null) {
                        Toast.makeText(activity, getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    photo_bitmap = compressedImageBitmap;
                    File compressedImageFile = null;
                    try {
                        compressedImageFile = new Compressor(activity).compressToFile(imgFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imgFile = compressedImageFile;

                    llImageView.setVisibility(View.VISIBLE);
                    editSmsImage.setText(editSms.getText().toString());
                    ivSelectImage.setImageBitmap(photo_bitmap);

                } else {
                    Toast.makeText(activity, getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == PICK_IMAGE_GALLERY) {
                // URIs whose text contains "com.google.android" are copied through the content
                // resolver in 4 KB chunks into the app folder before compressing. Other URIs are
                // turned into a file path by Utils.getRealPathFromURI and compressed in place. Any
                // exception in either path is caught and printed, leaving the preview hidden.
                final Uri imageUri = data.getData();

                try {
                    if(imageUri.toString().contains("com.google.android")){
                        InputStream input= activity.getContentResolver().openInputStream(data.getData());

                        File imageDirectory;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            imageDirectory  =   new File(activity.getExternalFilesDir("") .getAbsolutePath()  + "/"+ getString(R.string.app_name) + "/" + "Camera");
                        } else {
                            imageDirectory  =   new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+ getString(R.string.app_name)+"/" + "Camera");
                        }

                        if (!imageDirectory.exists()) {
                            imageDirectory.mkdirs();
                        }

                        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                        File f = new File(imageDirectory, timeStamp+".png");

                        OutputStream output =new FileOutputStream(f);

                        if(input!=null){
                            int read = 0;
                            byte[] bytess = new byte[1024 * 4];

                            while ((read = input.read(bytess)) != -1)
                                output.write(bytess, 0, read);

                            output.flush();
                            output.close();
                            input.close();
                            imgFile = new File(f.getPath());
                            if (imgFile.exists()) {
                                //  Compress Image
                                Bitmap compressedImageBitmap = new Compressor(activity).compressToBitmap(imgFile);
                                photo_bitmap = compressedImageBitmap;
                                File compressedImageFile = new Compressor(activity).compressToFile(imgFile);
                                imgFile = compressedImageFile;

                                editSmsImage.setText(editSms.getText().toString());
                                llImageView.setVisibility(View.VISIBLE);
                                ivSelectImage.setImageBitmap(compressedImageBitmap);
                            }
                        }
                    }else{

                        File pickedImageFile = new File(Utils.getRealPathFromURI(activity, imageUri));

                        File compressedImageFile = null;
                        Bitmap compressedImageBitmap = null;

                        //  Compress Image
                        compressedImageBitmap = new Compressor(activity).compressToBitmap(pickedImageFile);
                        photo_bitmap = compressedImageBitmap;
                        compressedImageFile = new Compressor(activity).compressToFile(pickedImageFile);

                        imgFile = compressedImageFile;

                        editSmsImage.setText(editSms.getText().toString());
                        llImageView.setVisibility(View.VISIBLE);
                        ivSelectImage.setImageBitmap(compressedImageBitmap);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Marks the app as backgrounded through the inherited isBackgroundApp_01_03_2019 field and
     * records Background_TimeStamp. It deletes the camera image and the compressed file, sets the
     * login user offline on both nodes, and removes every listener stored in a field. Each removal
     * is guarded, because onResume attaches them only when a network is available.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        isBackgroundApp_01_03_2019 = true;

        is_Current_Activity = false;
        Preferences.SetValues("Background_TimeStamp","" + System.currentTimeMillis());

        if(camera != null){
            camera.deleteImage();
        }

        if(imgFile != null){
            imgFile.delete();
        }

        KeyboardUtils.removeKeyboardToggleListener(keyboardToggleListener);

        if(databaseMessages_Is_Online_1_Login_User != null){
            databaseMessages_Is_Online_1_Login_User.setValue("0");
        }

        if(Aleternate_databaseMessages_Is_Online_1_Login_User != null){
            Aleternate_databaseMessages_Is_Online_1_Login_User.setValue("0");
        }

        if (databaseGroupMessages != null && mListener_databaseGroupMessages != null) {
            databaseGroupMessages.removeEventListener(mListener_databaseGroupMessages);
        }

        if (databaseMessages_Is_Delete != null && mListener_databaseMessages_Is_Delete != null) {
            databaseMessages_Is_Delete.removeEventListener(mListener_databaseMessages_Is_Delete);
        }

        if (databaseGroupMessages_Login_User_Group_MSG_Count != null && mListener_databaseGroupMessages_Login_User_Group_MSG_Count != null) {
            databaseGroupMessages_Login_User_Group_MSG_Count.removeEventListener(mListener_databaseGroupMessages_Login_User_Group_MSG_Count);
        }

        if (databaseGroupMessages_Login_User_Notification_COUNT != null && mListener_databaseGroupMessages_Login_User_Notification_COUNT != null) {
            databaseGroupMessages_Login_User_Notification_COUNT.removeEventListener(mListener_databaseGroupMessages_Login_User_Notification_COUNT);
        }

        if (databaseGroupMessages_Login_User_Private__COUNT != null && mListener_databaseGroupMessages_Login_User_Private__COUNT != null) {
            databaseGroupMessages_Login_User_Private__COUNT.removeEventListener(mListener_databaseGroupMessages_Login_User_Private__COUNT);
        }

        if (databaseBadge != null && mListener_databaseBadge != null) {
            databaseBadge.removeEventListener(mListener_databaseBadge);
        }

        if (databaseMessages_Is_Online_2_Other_User != null && mListener_databaseMessages_Is_Online_2_Other_User != null) {
            databaseMessages_Is_Online_2_Other_User.removeEventListener(mListener_databaseMessages_Is_Online_2_Other_User);
        }

        if (Aleternate_databaseMessages_Is_Online_2_Other_User != null && mListener_Aleternate_databaseMessages_Is_Online_2_Other_User != null) {
            Aleternate_databaseMessages_Is_Online_2_Other_User.removeEventListener(mListener_Aleternate_databaseMessages_Is_Online_2_Other_User);
        }

        if (databaseMessages_Is_Read_Count_Other_User != null && mListener_databaseMessages_Is_Read_Count_Other_User != null) {
            databaseMessages_Is_Read_Count_Other_User.removeEventListener(mListener_databaseMessages_Is_Read_Count_Other_User);
        }

        if (databaseGroupMessages_Login_User_is_new_msg != null && databaseGroupMessages_Login_User_is_new_msg_Listener != null) {
            databaseGroupMessages_Login_User_is_new_msg.removeEventListener(databaseGroupMessages_Login_User_is_new_msg_Listener);
        }

    }

    /**
     * Marks the login user offline and the screen as not current, but keeps the database listeners
     * attached. onResume removes and re-adds them.
     */
    @Override
    protected void onStop(){
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        is_Current_Activity = false;
        Preferences.SetValues("Background_TimeStamp","" + System.currentTimeMillis());

        if(databaseMessages_Is_Online_1_Login_User != null){
            databaseMessages_Is_Online_1_Login_User.setValue("0");
        }

        if(Aleternate_databaseMessages_Is_Online_1_Login_User != null){
            Aleternate_databaseMessages_Is_Online_1_Login_User.setValue("0");
        }

    }

    /**
     * Runs only with a network connection. It clears the list and removes the nine listeners
     * stored in fields before GetMessagesList, GetBadgeDetails and OtherUserIsOnline attach new
     * ones, so resuming repeatedly does not stack duplicate callbacks on the same node. Without a
     * network none of this runs, and the listeners from the previous resume stay attached.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isBackgroundApp_01_03_2019 = false;
        is_Current_Activity = true;

        if (Utils.isNetworkAvailable(activity, true, false)) {
            groupMessagesFromFirebaseModelClassArrayList.clear();
            if (mListener_databaseGroupMessages != null) databaseGroupMessages.removeEventListener(mListener_databaseGroupMessages);
            if (mListener_databaseMessages_Is_Delete != null) databaseMessages_Is_Delete.removeEventListener(mListener_databaseMessages_Is_Delete);
            if (mListener_databaseGroupMessages_Login_User_Group_MSG_Count != null) databaseGroupMessages_Login_User_Group_MSG_Count.removeEventListener(mListener_databaseGroupMessages_Login_User_Group_MSG_Count);
            if (mListener_databaseGroupMessages_Login_User_Notification_COUNT != null) databaseGroupMessages_Login_User_Notification_COUNT.removeEventListener(mListener_databaseGroupMessages_Login_User_Notification_COUNT);
            if (mListener_databaseGroupMessages_Login_User_Private__COUNT != null) databaseGroupMessages_Login_User_Private__COUNT.removeEventListener(mListener_databaseGroupMessages_Login_User_Private__COUNT);
            if (mListener_databaseBadge != null) databaseBadge.removeEventListener(mListener_databaseBadge);
            if (mListener_databaseMessages_Is_Online_2_Other_User != null) databaseMessages_Is_Online_2_Other_User.removeEventListener(mListener_databaseMessages_Is_Online_2_Other_User);
            if (mListener_Aleternate_databaseMessages_Is_Online_2_Other_User != null) Aleternate_databaseMessages_Is_Online_2_Other_User.removeEventListener(mListener_Aleternate_databaseMessages_Is_Online_2_Other_User);
            if (mListener_databaseMessages_Is_Read_Count_Other_User != null) databaseMessages_Is_Read_Count_Other_User.removeEventListener(mListener_databaseMessages_Is_Read_Count_Other_User);
            GetMessagesList();
            GetBadgeDetails();
            databaseMessages_Is_Online_1_Login_User.setValue("1");
            Aleternate_databaseMessages_Is_Online_1_Login_User.setValue("1");
            databaseMessages_Is_Read_Count_Login_User.setValue("0");
            Aleternate_databaseMessages_Is_Read_Count_Login_User.setValue("0");
            OtherUserIsOnline();

        }

    }

    /**
     * Handles for the three listeners created in OtherUserIsOnline. They are kept so onResume and
     * onDestroy can remove exactly these instances.
     */
    ValueEventListener mListener_databaseMessages_Is_Online_2_Other_User = null;
    ValueEventListener mListener_Aleternate_databaseMessages_Is_Online_2_Other_User = null;
    ValueEventListener mListener_databaseMessages_Is_Read_Count_Other_User = null;

    /**
     * Watches the other user's online flag on both conversation nodes and their read count on the
     * message_id node. Both online listeners write the same is_other_user_online field, so the
     * node that reports last decides the value. Any non-empty value other than "0" is stored
     * as-is, and everything else becomes "0".
     */
    private void OtherUserIsOnline() {

        mListener_databaseMessages_Is_Online_2_Other_User = databaseMessages_Is_Online_2_Other_User.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {

                    String key = dataSnapshot.getKey();

                    String  value = dataSnapshot.getValue(String.class);

                    if (value != null && !value.equalsIgnoreCase("") && value.length() != 0 && !value.equalsIgnoreCase("0")) {

                        Logger.e("27/02 databaseMessages_Is_Online_2_Other_User not null ----> ", value);
                        is_other_user_online = value;
                    }else{
                        Logger.e("27/02 databaseMessages_Is_Online_2_Other_User null ----> ", value);
                        is_other_user_online = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Removing and re-adding the listener just created leaves it registered once. Re-adding
        // makes the database deliver the current value to it again.
        if (databaseMessages_Is_Online_2_Other_User != null && mListener_databaseMessages_Is_Online_2_Other_User != null) {
            databaseMessages_Is_Online_2_Other_User.removeEventListener(mListener_databaseMessages_Is_Online_2_Other_User);
            databaseMessages_Is_Online_2_Other_User.addValueEventListener(mListener_databaseMessages_Is_Online_2_Other_User);

        }

        mListener_Aleternate_databaseMessages_Is_Online_2_Other_User = Aleternate_databaseMessages_Is_Online_2_Other_User.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {

                    String key = dataSnapshot.getKey();

                    String  value = dataSnapshot.getValue(String.class);

                    if (value != null && !value.equalsIgnoreCase("") && value.length() != 0 && !value.equalsIgnoreCase("0")) {
                        Logger.e("27/02 Aleternate_databaseMessages_Is_Online_2_Other_User not null ----> ", value);
                        is_other_user_online = value;
                    }else{
                        Logger.e("27/02 Aleternate_databaseMessages_Is_Online_2_Other_User null ----> ", value);
                        is_other_user_online = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        if (Aleternate_databaseMessages_Is_Online_2_Other_User != null && mListener_Aleternate_databaseMessages_Is_Online_2_Other_User != null) {
            Aleternate_databaseMessages_Is_Online_2_Other_User.removeEventListener(mListener_Aleternate_databaseMessages_Is_Online_2_Other_User);
            Aleternate_databaseMessages_Is_Online_2_Other_User.addValueEventListener(mListener_Aleternate_databaseMessages_Is_Online_2_Other_User);
        }

        // Keeps total_unread_count_other_user equal to the stored count, with null, empty or "0"
        // all stored as "0".
        mListener_databaseMessages_Is_Read_Count_Other_User = databaseMessages_Is_Read_Count_Other_User.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {

                    String key = dataSnapshot.getKey();

                    String  value = dataSnapshot.getValue(String.class);

                    if (value != null && !value.equalsIgnoreCase("") && value.length() != 0 && !value.equalsIgnoreCase("0")) {
                        total_unread_count_other_user = value;
                    }else{
                        total_unread_count_other_user = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        if (databaseMessages_Is_Read_Count_Other_User != null && mListener_databaseMessages_Is_Read_Count_Other_User != null) {
            databaseMessages_Is_Read_Count_Other_User.removeEventListener(mListener_databaseMessages_Is_Read_Count_Other_User);
            databaseMessages_Is_Read_Count_Other_User.addValueEventListener(mListener_databaseMessages_Is_Read_Count_Other_User);

        }

    }


    /**
     * Handles for the listeners attached in GetMessagesList and GetBadgeDetails. They start null
     * so the removal guards in onResume and onDestroy skip them until attached.
     */
    ValueEventListener mListener_databaseGroupMessages = null;
    ValueEventListener mListener_databaseMessages_Is_Delete = null;
    ValueEventListener mListener_databaseGroupMessages_Login_User_Group_MSG_Count = null;
    ValueEventListener mListener_databaseGroupMessages_Login_User_Notification_COUNT = null;
    ValueEventListener mListener_databaseGroupMessages_Login_User_Private__COUNT = null;
    ValueEventListener mListener_databaseBadge = null;

    // Refreshes the conversation details whenever the login user's "is_new_msg" flag is raised
    private ValueEventListener databaseGroupMessages_Login_User_is_new_msg_Listener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Changes are ignored while the screen is not current. A successful refresh resets the
            // flag to "0", so each raise of the flag triggers one refresh.
            if (is_Current_Activity) {
                try {

                    String key = dataSnapshot.getKey();

                    String value = dataSnapshot.getValue(String.class);

                    if (value != null && !value.equalsIgnoreCase("") && value.length() != 0 && !value.equalsIgnoreCase("0")) {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            GetRefreshPrivateMessagesDetails();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    };

    /**
     * Attaches the message-list listener, the is_delete listener and the three badge-count
     * listeners for the login user, then re-registers each one along with the is_new_msg listener.
     * The message listener rebuilds the whole list from the Message children on every change. Push
     * keys sort by creation time, so the children arrive oldest first.
     */
    public void GetMessagesList() {

        mListener_databaseGroupMessages = databaseGroupMessages.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                groupMessagesFromFirebaseModelClassArrayList.clear();

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    final PersonalChatMessagesFromFirebaseModelClass personalChatMessagesFromFirebaseModelClass = snapshot.getValue(PersonalChatMessagesFromFirebaseModelClass.class);
                    groupMessagesFromFirebaseModelClassArrayList.add(personalChatMessagesFromFirebaseModelClass);
                }

                if (groupMessagesFromFirebaseModelClassArrayList != null ){
                    // A new adapter is built on each change and the view scrolls to the newest
                    // message. An empty snapshot leaves the previous adapter in place.
                    if(groupMessagesFromFirebaseModelClassArrayList.size() > 0){
                        chatAdapter = new ChatAdapter(getApplicationContext(), groupMessagesFromFirebaseModelClassArrayList);
                        rvChat.setAdapter(chatAdapter);
                        rvChat.scrollToPosition(chatAdapter.getItemCount() - 1);
                    }

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        mListener_databaseMessages_Is_Delete = databaseMessages_Is_Delete.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {

                    String key = dataSnapshot.getKey();

                    String value = dataSnapshot.getValue(String.class);

                    // Unlike the online flags, "0" is stored as-is here. Only a missing or empty
                    // value is replaced by "0".
                    if (value != null && !value.equalsIgnoreCase("") && value.length() != 0) {
                        is_delete = value;
                    }else{
                        is_delete = "0";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        if (databaseGroupMessages_Login_User_Group_MSG_Count != null) {
            mListener_databaseGroupMessages_Login_User_Group_MSG_Count = databaseGroupMessages_Login_User_Group_MSG_Count.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // A reference's string form is its full URL. Splitting on "/" gives the
                    // scheme, an empty piece, the host, then the path segments, so index 4 is the
                    // second path segment: the user id when Constants.BadgeCounter is a single
                    // segment. The update is applied only when that id equals the stored UserID.
                    String fr_id = databaseGroupMessages_Login_User_Group_MSG_Count.toString();
                    String[] split_response = fr_id.split("/");

                    if (split_response != null) {
                        if (split_response.length > 3) {
                            String s5 = split_response[4].toString();
                            Logger.e("15/03 ChatFragment.databaseGroupMessages_Login_User_Group_MSG_Count ----> ", "" + databaseGroupMessages_Login_User_Group_MSG_Count);
                            Logger.e("15/03 s5 s5 s5 s5 ----> ", "" + s5);

                            if (!Utils.isValidationEmptyWithNull(s5) && s5.equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                                try {
                                    String key = dataSnapshot.getKey();

                                    String value = dataSnapshot.getValue(String.class);

                                    // A positive group count shows the group badge and the Home
                                    // badge. A zero or empty count hides the group badge, and the
                                    // Home badge is hidden only when the private total is also
                                    // zero. Example: group 0 with private 3 keeps the Home badge
                                    // visible.
                                    if (value != null && !value.equalsIgnoreCase("") && value.length() != 0 && !value.equalsIgnoreCase("0")) {

                                        Logger.e("04/04/04 value -----> " , "" + value);

                                        ChatFragment.tvGroupMessageBudge.setVisibility(View.VISIBLE);

                                        totalGroupUnread = Integer.parseInt(value);

                                        Logger.e("15/15/03 databasePrivateMessages_User_Details groupmsgCount  ----> ", "" + value);

                                        if(HomeActivity.tvMessageBudge != null){
                                            HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                        }
                                    }else{
                                        Logger.e("04/04/04 value -----> " , "Null Or Blank");
                                        ChatFragment.tvGroupMessageBudge.setVisibility(View.GONE);

                                        totalGroupUnread = 0;

                                        Logger.e("15/15/03 databasePrivateMessages_User_Details groupmsgCount  ----> ", "" + value);

                                        if(totalGroupUnread > 0 || totalPrivateUnread > 0){
                                            if(HomeActivity.tvMessageBudge != null){
                                                HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                            }
                                        }else{
                                            if(totalGroupUnread <= 0 && totalPrivateUnread <= 0) {
                                                if(HomeActivity.tvMessageBudge != null){
                                                    HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }

        if (databaseGroupMessages_Login_User_Notification_COUNT != null) {
            mListener_databaseGroupMessages_Login_User_Notification_COUNT = databaseGroupMessages_Login_User_Notification_COUNT.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    String fr_id = databaseGroupMessages_Login_User_Notification_COUNT.toString();
                    String[] split_response = fr_id.split("/");

                    if (split_response != null) {
                        if (split_response.length > 3) {
                            String s5 = split_response[4].toString();
                            Logger.e("15/03 ChatFragment.databaseGroupMessages_Login_User_Notification_COUNT ----> ", "" + databaseGroupMessages_Login_User_Notification_COUNT);
                            Logger.e("15/03 s5 s5 s5 s5 ----> ", "" + s5);

                            if (!Utils.isValidationEmptyWithNull(s5) && s5.equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                                try {
                                    String key = dataSnapshot.getKey();

                                    String value = dataSnapshot.getValue(String.class);

                                    // The notification count is copied straight into
                                    // FeedFragment's badge text; zero or empty hides that badge
                                    // and resets its text to "0".
                                    if (value != null && !value.equalsIgnoreCase("") && value.length() != 0 && !value.equalsIgnoreCase("0")) {

                                        if(FeedFragment.tvNotificationBudge != null){
                                            FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                            FeedFragment.tvNotificationBudge.setText(value);
                                        }
                                    }else{
                                        if(FeedFragment.tvNotificationBudge != null){
                                            FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                            FeedFragment.tvNotificationBudge.setText("0");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }

        if (databaseGroupMessages_Login_User_Private__COUNT != null) {
            mListener_databaseGroupMessages_Login_User_Private__COUNT = databaseGroupMessages_Login_User_Private__COUNT.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    String fr_id = databaseGroupMessages_Login_User_Private__COUNT.toString();
                    String[] split_response = fr_id.split("/");

                    if (split_response != null) {
                        if (split_response.length > 3) {
                            String s5 = split_response[4].toString();
                            Logger.e("15/03 ChatFragment.databaseGroupMessages_Login_User_Private__COUNT ----> ", "" + databaseGroupMessages_Login_User_Private__COUNT);
                            Logger.e("15/03 s5 s5 s5 s5 ----> ", "" + s5);

                            if (!Utils.isValidationEmptyWithNull(s5) && s5.equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                                try {
                                    String key = dataSnapshot.getKey();

                                    String value = dataSnapshot.getValue(String.class);

                                    // Mirrors the group-count logic for private messages. A
                                    // positive count shows ChatFragment's message badge, and the
                                    // Home badge is hidden only when both totals are zero.
                                    if (value != null && !value.equalsIgnoreCase("") && value.length() != 0 && !value.equalsIgnoreCase("0")) {

                                        Logger.e("04/04/04  databaseGroupMessages_Login_User_Private__COUNT value -----> " , "" + value);

                                        ChatFragment.tvMessageBudge.setVisibility(View.VISIBLE);

                                        totalPrivateUnread = Integer.parseInt(value);

                                        if(HomeActivity.tvMessageBudge != null){
                                            HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                        }
                                    }else{
                                        Logger.e("04/04/04 databaseGroupMessages_Login_User_Private__COUNT value -----> " , "Null Or Blank");
                                        ChatFragment.tvMessageBudge.setVisibility(View.GONE);
                                        totalPrivateUnread = 0;

                                        if(totalGroupUnread > 0 || totalPrivateUnread > 0){
                                            if(HomeActivity.tvMessageBudge != null){
                                                HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                            }
                                        }else{
                                            if(totalGroupUnread <= 0 && totalPrivateUnread <= 0) {
                                                if(HomeActivity.tvMessageBudge != null){
                                                    HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }

        // Each pair removes and re-adds the same listener instance, so every node ends with that
        // listener registered once.
        if (databaseGroupMessages != null && mListener_databaseGroupMessages != null) {
            databaseGroupMessages.removeEventListener(mListener_databaseGroupMessages);
            databaseGroupMessages.addValueEventListener(mListener_databaseGroupMessages);
        }

        if (databaseMessages_Is_Delete != null && mListener_databaseMessages_Is_Delete != null) {
            databaseMessages_Is_Delete.removeEventListener(mListener_databaseMessages_Is_Delete);
            databaseMessages_Is_Delete.addValueEventListener(mListener_databaseMessages_Is_Delete);
        }

        if (databaseGroupMessages_Login_User_Group_MSG_Count != null && mListener_databaseGroupMessages_Login_User_Group_MSG_Count != null) {
            databaseGroupMessages_Login_User_Group_MSG_Count.removeEventListener(mListener_databaseGroupMessages_Login_User_Group_MSG_Count);
            databaseGroupMessages_Login_User_Group_MSG_Count.addValueEventListener(mListener_databaseGroupMessages_Login_User_Group_MSG_Count);
        }

        if (databaseGroupMessages_Login_User_Notification_COUNT != null && mListener_databaseGroupMessages_Login_User_Notification_COUNT != null) {
            databaseGroupMessages_Login_User_Notification_COUNT.removeEventListener(mListener_databaseGroupMessages_Login_User_Notification_COUNT);
            databaseGroupMessages_Login_User_Notification_COUNT.addValueEventListener(mListener_databaseGroupMessages_Login_User_Notification_COUNT);
        }

        if (databaseGroupMessages_Login_User_Private__COUNT != null && mListener_databaseGroupMessages_Login_User_Private__COUNT != null) {
            databaseGroupMessages_Login_User_Private__COUNT.removeEventListener(mListener_databaseGroupMessages_Login_User_Private__COUNT);
            databaseGroupMessages_Login_User_Private__COUNT.addValueEventListener(mListener_databaseGroupMessages_Login_User_Private__COUNT);
        }

        if (databaseGroupMessages_Login_User_is_new_msg != null && databaseGroupMessages_Login_User_is_new_msg_Listener != null) {
            databaseGroupMessages_Login_User_is_new_msg.removeEventListener(databaseGroupMessages_Login_User_is_new_msg_Listener);
            databaseGroupMessages_Login_User_is_new_msg.addValueEventListener(databaseGroupMessages_Login_User_is_new_msg_Listener);
        }

    }

    /**
     * Reads the other user's BadgeCounter node into msgCount, notiCount and groupmsgCount, turning
     * null or empty values into "0". A cancelled read sets all three to "0". msgCount is the base
     * for int_msgCount in the send methods.
     */
    public void GetBadgeDetails() {

        mListener_databaseBadge = databaseBadge.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                TotalBadgeCountModelClass totalBadgeCountModelClass = dataSnapshot.getValue(TotalBadgeCountModelClass.class);
                if (totalBadgeCountModelClass != null) {

                    if(totalBadgeCountModelClass.getMsgCount() != null && !totalBadgeCountModelClass.getMsgCount().equalsIgnoreCase("") && totalBadgeCountModelClass.getMsgCount().length() != 0  ){
                        msgCount = totalBadgeCountModelClass.getMsgCount();
                    }else{
                        msgCount = "0";
                    }

                    if(totalBadgeCountModelClass.getNotiCount() != null && !totalBadgeCountModelClass.getNotiCount().equalsIgnoreCase("") && totalBadgeCountModelClass.getNotiCount().length() != 0){
                        notiCount = totalBadgeCountModelClass.getNotiCount();
                    }else{
                        notiCount = "0";
                    }

                    if(totalBadgeCountModelClass.getGroupmsgCount() != null && !totalBadgeCountModelClass.getGroupmsgCount().equalsIgnoreCase("") && totalBadgeCountModelClass.getGroupmsgCount().length() != 0){
                        groupmsgCount = totalBadgeCountModelClass.getGroupmsgCount();
                    }else{
                        groupmsgCount = "0";
                    }

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                msgCount = "0";notiCount = "0";groupmsgCount = "0";
            }
        });

        if (databaseBadge != null && mListener_databaseBadge != null) {
            databaseBadge.removeEventListener(mListener_databaseBadge);
            databaseBadge.addValueEventListener(mListener_databaseBadge);
        }
    }

    /**
     * Shows the image full-screen in a zoomable TouchImageView. The window is transparent,
     * anchored to the bottom and not dimmed. Touching outside or pressing the back icon dismisses
     * it.
     */
    private void OpenZoomImageViewDialog(String image_url) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        Window window = dialog.getWindow();
        if (window != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        TouchImageView tivZoom = (TouchImageView) dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = (ImageView) dialog.findViewById(R.id.ivBack);

        Glide.with(activity).load(image_url).placeholder(R.drawable.spl).dontAnimate().into(tivZoom);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Posts the given JSON object as an application/json body to the push-notification client's
     * endpoint. The response is not read, and a failure is dropped silently.
     */
    public void CallPushNotificationApi(JSONObject push_object) {

        GetDataService apiService = RetrofitClientInstance.ApiClientPushNotification().create(GetDataService.class);

        Logger.e("20/09 push_object pass api ----> " , "" +  push_object);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, push_object.toString());

        Call<FirebaseResponseModel> call = apiService.sendFirebasePushNotificationResponse(body);
        call.enqueue(new Callback<FirebaseResponseModel>() {
            @Override
            public void onResponse(Call<FirebaseResponseModel> call, Response<FirebaseResponseModel> response) {
                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<FirebaseResponseModel> call, Throwable t) {
            }
        });

    }

    /**
     * Returns true when no word of the message matches a line of the asset badwords_new.txt.
     * Otherwise it shows an alert quoting the matching word and returns false. Words are split on
     * single spaces and compared trimmed and case-insensitively, so "bad," does not match a "bad"
     * line. The file is the outer loop, so the word reported is the first listed line that
     * matches. An IOException counts as a pass.
     */
    public boolean ReadcursewordTxtFile(String chat_sms) {
        String[] split_chat_sms = chat_sms.split(" ");
        String[] trim_split_chat_sms = split_chat_sms;

        BufferedReader buffer = null;
        try {

            // read the bad word list from the assets folder
            buffer = new BufferedReader(new InputStreamReader(getAssets().open("badwords_new.txt")));

            String line; // variable to hold the one line data
            // read every line of the file into the line-variable, on line at the time
            while ((line = buffer.readLine()) != null) {

                for (int i = 0; i < trim_split_chat_sms.length; i++) {
                    if (trim_split_chat_sms[i].trim().equalsIgnoreCase(line.trim())) {
                        Logger.e("01/11 match stering test ----> ", "" + trim_split_chat_sms[i].trim());
                        Utils.showAlert(activity, getString(R.string.app_name), "“" + trim_split_chat_sms[i].trim() + "”" + getString(R.string.bless_policy_change_message));
                        return false;
                    }
                }
            }

        } catch (IOException e) {
            // do nothing
        } finally {
            // The reader is closed in finally, including on the early return after a match.
            if (buffer != null) {
                try {
                    buffer.close();
                } catch(IOException e) { /* do nothing */ }
            }
        }
        return true;
    }

    public void playSound() {
        Utils.playSound(activity);
    }

    /**
     * Decoding with inJustDecodeBounds reads only the image header, filling outWidth and outHeight
     * without allocating pixels. If decoding fails, both are -1. A null imgFile becomes the path
     * "null", which fails the same way.
     */
    private void getDropboxIMGSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(String.valueOf(imgFile)).getAbsolutePath(), options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        img_width = imageWidth + "";
        img_height = imageHeight + "";
        Logger.e("10/10 imageHeight ----> ", "" + imageHeight);
        Logger.e("10/10 imageWidth ----> ", "" + imageWidth);
    }

    /**
     * Fetches the conversation details for message_id1, triggered by the is_new_msg flag. Codes -7
     * and 7 are handled as in SendPrivateMessage. A "True" result resets the flag to "0". Code 1
     * also marks changes for the back result and refreshes Other_is_msg_push, the device token and
     * type, which the push-notification path reads.
     */
    private void GetRefreshPrivateMessagesDetails() {

        GetDataService apiService = RetrofitClientInstance.ApiClient_Message(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetMsgDetailResponseModel> call = apiService.getMsgDetail(message_id1);
        call.enqueue(new Callback<GetMsgDetailResponseModel>() {

            @Override
            public void onResponse(Call<GetMsgDetailResponseModel> call, Response<GetMsgDetailResponseModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {

                        if (databaseGroupMessages_Login_User_is_new_msg != null) {
                            databaseGroupMessages_Login_User_is_new_msg.setValue("0");
                        }

                        if (response.body().getResponseCode() == 1) {
                            is_Changes_update_msg = true;
                            Other_is_msg_push = response.body().getData().getIsMsg();
                            Other_USer_Device_token = response.body().getData().getToken();
                            type = response.body().getData().getType();

                            // the block state changed, so the chat list has to reload
                            if (!response.body().getData().getIsBlock().equalsIgnoreCase(is_block)) {
                                setResult(Activity.RESULT_OK);
                                finish();
                                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetMsgDetailResponseModel> call, Throwable t) {
            }
        });
    }

    /**
     * Binds Firebase messages into row_chat views, each of which holds both an other-user layout
     * and an own-message layout, with one hidden per row. The data field holds the same list
     * object passed in, which is the activity's list, so onBindViewHolder reading the activity
     * list sees the same items that getItemCount counts.
     */
    public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> {

        private LayoutInflater inflater;
        ArrayList<PersonalChatMessagesFromFirebaseModelClass> data = new ArrayList<>();
        private Context context;

        public ChatAdapter(Context ctx, ArrayList<PersonalChatMessagesFromFirebaseModelClass> groupMessagesFromFirebaseModelClassArrayList) {
            inflater = LayoutInflater.from(ctx);
            this.context = ctx;
            this.data = groupMessagesFromFirebaseModelClassArrayList;
        }

        /**
         * Removes the item from the shared list, which is also the activity's list, and animates
         * the removal.
         */
        public void delete(int position) { //removes the row
            data.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_chat, parent, false);

            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            final PersonalChatMessagesFromFirebaseModelClass current = groupMessagesFromFirebaseModelClassArrayList.get(position);

            // A row belongs to the other user whenever its sender_id differs from the stored
            // UserID. Rows are recycled, so every visibility and text below has to be set on both
            // paths.
            if (!Preferences.GetValues("UserID").equalsIgnoreCase(groupMessagesFromFirebaseModelClassArrayList.get(position).getSender_id())) {

                // In all three branches the message text is white on the radius-10 background. The
                // image frame keeps that background only when is_subject is empty; otherwise it
                // gets the radius-6 one.
                if (Utils.isValidationEmptyWithNull(current.getIs_subject())) {

                    holder.txtOtherUserMessage.setBackground(activity.getResources().getDrawable(R.drawable.bg_otheruser_text_message_tltrbr_radius_10));
                    holder.rlOtherImage.setBackground(activity.getResources().getDrawable(R.drawable.bg_otheruser_text_message_tltrbr_radius_10));

                    holder.txtOtherUserMessage.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.tvImgOther.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (current.getIs_subject().equals("1")) {
                    holder.txtOtherUserMessage.setBackground(activity.getResources().getDrawable(R.drawable.bg_otheruser_text_message_tltrbr_radius_10));
                    holder.rlOtherImage.setBackground(activity.getResources().getDrawable(R.drawable.bg_edittext_rounded_radius_6));

                    holder.txtOtherUserMessage.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.tvImgOther.setTextColor(activity.getResources().getColor(R.color.white));
                }else{
                    holder.txtOtherUserMessage.setBackground(activity.getResources().getDrawable(R.drawable.bg_otheruser_text_message_tltrbr_radius_10));
                    holder.rlOtherImage.setBackground(activity.getResources().getDrawable(R.drawable.bg_edittext_rounded_radius_6));

                    holder.txtOtherUserMessage.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.tvImgOther.setTextColor(activity.getResources().getColor(R.color.white));
                }

                holder.txtTimeOtherUser.setVisibility(View.VISIBLE);

                holder.txtTimeOtherUser.setText(Utils.getOnlyTimeDisplay(current.getMsg_time(),activity));

                holder.rlChatOtherUserId.setVisibility(View.VISIBLE);
                holder.rlChatUser.setVisibility(View.GONE);

                holder.txtOtherUserMessage.setText(current.getMsg());
                holder.txtOtherUserMessage.setVisibility(View.VISIBLE);
                holder.txtOtherUserName.setText(fname + " " + Utils.GetFirstCharacterForString(lname));
                Logger.e("30/07 current.getProfile() ----> ", Constants.ProfilePicture_Base_Url + current.getProfile());

                // The avatar comes from the other_user_profile_pic extra, not from the message's
                // own profile field.
                Glide.with(activity).load(other_user_profile_pic).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.imgChatOtherUser);

                // The badge is hidden first so a recycled row never keeps another row's badge. It
                // is shown only when Utils.getAmbassadorImage returns a drawable.
                holder.ivAmbassador.setVisibility(View.GONE);
                if(!Utils.isValidationEmptyWithNull(other_user_ambassador_badge)){
                    if(Utils.getAmbassadorImage(activity,other_user_ambassador_badge) != null){
                        holder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity,other_user_ambassador_badge));
                        holder.ivAmbassador.setVisibility(View.VISIBLE);
                    }
                }

                // A non-empty URL preloads the image while the frame stays hidden. The type check
                // below then decides what is visible: "text" shows only the text, "image_text"
                // shows the frame with the caption, and any other type shows the frame without a
                // caption.
                if (!current.getUrl().equals("") && current.getUrl().length() != 0 && current.getUrl() != null) {
                    holder.rlOtherImage.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    
                    Glide.with(activity).load(current.getUrl()).placeholder(R.drawable.bg_spl1).dontAnimate().into(holder.imgOther);
                } else {
                    holder.rlOtherImage.setVisibility(View.GONE);
                }

                if(current.getType().equalsIgnoreCase("text")){
                    holder.txtOtherUserMessage.setVisibility(View.VISIBLE);
                    holder.rlOtherImage.setVisibility(View.GONE);
                }else{
                    if(current.getType().equalsIgnoreCase("image_text")){
                        holder.txtOtherUserMessage.setVisibility(View.GONE);
                        holder.rlOtherImage.setVisibility(View.VISIBLE);
                        Glide.with(activity).load(current.getUrl()).placeholder(R.drawable.bg_spl1).dontAnimate().into(holder.imgOther);
                        holder.tvImgOther.setVisibility(View.VISIBLE);
                        holder.tvImgOther.setText(current.getMsg());
                    }else{
                        holder.txtOtherUserMessage.setVisibility(View.GONE);
                        holder.rlOtherImage.setVisibility(View.VISIBLE);
                        Glide.with(activity).load(current.getUrl()).placeholder(R.drawable.bg_spl1).dontAnimate().into(holder.imgOther);
                        holder.tvImgOther.setVisibility(View.GONE);
                    }
                }

                // Tapping the avatar opens OtherUserProfileActivity with this message's sender id
                // as user_id.
                holder.imgChatOtherUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            startActivity(new Intent(activity, OtherUserProfileActivity.class).putExtra("user_id",current.getSender_id()));
                    }
                });

                holder.imgOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OpenZoomImageViewDialog(current.getUrl());
                    }
                });

            } else {

                // Own messages use the same white text and the same backgrounds in all three
                // is_subject branches.
                if (Utils.isValidationEmptyWithNull(current.getIs_subject())) {
                    holder.txtUserMessage.setBackground(activity.getResources().getDrawable(R.drawable.bg_user_text_message_tltrbr_radius_10));
                    holder.rlImage.setBackground(activity.getResources().getDrawable(R.drawable.bg_user_message_gradient_radius_6));

                    holder.txtUserMessage.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.tvImgUser.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (current.getIs_subject().equals("1")) {
                    holder.txtUserMessage.setBackground(activity.getResources().getDrawable(R.drawable.bg_user_text_message_tltrbr_radius_10));
                    holder.rlImage.setBackground(activity.getResources().getDrawable(R.drawable.bg_user_message_gradient_radius_6));

                    holder.txtUserMessage.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.tvImgUser.setTextColor(activity.getResources().getColor(R.color.white));
                }else{
                    holder.txtUserMessage.setBackground(activity.getResources().getDrawable(R.drawable.bg_user_text_message_tltrbr_radius_10));
                    holder.rlImage.setBackground(activity.getResources().getDrawable(R.drawable.bg_user_message_gradient_radius_6));

                    holder.txtUserMessage.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.tvImgUser.setTextColor(activity.getResources().getColor(R.color.white));
                }

                holder.txtTimeChatUser.setVisibility(View.VISIBLE);

                holder.txtTimeChatUser.setText(Utils.getOnlyTimeDisplay(current.getMsg_time(),activity));

                holder.rlChatOtherUserId.setVisibility(View.GONE);
                holder.rlChatUser.setVisibility(View.VISIBLE);

                holder.txtUserMessage.setText(current.getMsg());
                holder.txtUserMessage.setVisibility(View.VISIBLE);

                // Same decision as for the other user's rows: the URL preload keeps the frame
                // hidden, and the type selects text only, image with caption, or image alone.
                if (!current.getUrl().equals("") && current.getUrl().length() != 0 && current.getUrl() != null) {
                    holder.rlImage.setVisibility(View.GONE);
                    holder.progressBarUser.setVisibility(View.GONE);
                    
                    Glide.with(activity).load(current.getUrl()).placeholder(R.drawable.bg_spl1).dontAnimate().into(holder.imgUser);
                } else {
                    holder.rlImage.setVisibility(View.GONE);
                }

                if(current.getType().equalsIgnoreCase("text")){
                    holder.txtUserMessage.setVisibility(View.VISIBLE);
                    holder.rlImage.setVisibility(View.GONE);
                }
                else{
                    if(current.getType().equalsIgnoreCase("image_text")){
                        holder.txtUserMessage.setVisibility(View.GONE);
                        holder.rlImage.setVisibility(View.VISIBLE);

                        holder.tvImgUser.setVisibility(View.VISIBLE);
                        Glide.with(activity).load(current.getUrl()).placeholder(R.drawable.bg_spl1).dontAnimate().into(holder.imgUser);
                        holder.tvImgUser.setText(current.getMsg());
                    }else{
                        holder.txtUserMessage.setVisibility(View.GONE);
                        holder.rlImage.setVisibility(View.VISIBLE);
                        holder.tvImgUser.setVisibility(View.GONE);
                        Glide.with(activity).load(current.getUrl()).placeholder(R.drawable.bg_spl1).dontAnimate().into(holder.imgUser);
                    }
                }

                holder.imgUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OpenZoomImageViewDialog(current.getUrl());
                    }
                });

            }

            // A day header appears on the first row and on any row whose day label differs from
            // the previous row's label. Example: labels "Yesterday ", "Yesterday ", "Today " show
            // headers on rows 0 and 2 only. Each time goes through yyyy-MM-dd HH:mm:ss text into
            // getFormattedDateToday_yesterday.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String mytime = dateFormat.format(new Date(current.getMsg_time()));

            Logger.e("20/08 firebase time stamp mytime ----> " , "" + mytime);

            if (!mytime.equals("")) {
                holder.txtTime.setVisibility(View.VISIBLE);

                String message_date = dateFormat.format(new Date(groupMessagesFromFirebaseModelClassArrayList.get(position).getMsg_time()));

                Logger.e("20/08 message_date firebase time stamp ----> " , "" + message_date);
                if(position == 0){
                    holder.txtTime.setVisibility(View.VISIBLE);
                    holder.txtTime.setText(getFormattedDateToday_yesterday(activity, message_date));
                }else{
                    String time_date = dateFormat.format(new Date(groupMessagesFromFirebaseModelClassArrayList.get(position).getMsg_time()));
                    String previous_time_date = dateFormat.format(new Date(groupMessagesFromFirebaseModelClassArrayList.get(position - 1).getMsg_time()));
                    String time_date_final = getFormattedDateToday_yesterday(activity,time_date);
                    String previous_time_date_final = getFormattedDateToday_yesterday(activity,previous_time_date);

                    if(time_date_final.equalsIgnoreCase(previous_time_date_final)){
                        holder.txtTime.setVisibility(View.GONE);
                    }else{
                        holder.txtTime.setVisibility(View.VISIBLE);
                        holder.txtTime.setText(getFormattedDateToday_yesterday(activity, message_date));
                    }
                }

            } else {
                holder.txtTime.setVisibility(View.GONE);
            }

            // A long press copies the message text to the clipboard and shows a toast. Returning
            // false leaves the long press unconsumed.
            holder.txtOtherUserMessage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(holder.txtOtherUserMessage.getText().toString());
                    Toast.makeText(context, activity.getString(R.string.copied), Toast.LENGTH_SHORT).show();
                    return false;
                }
            });

            holder.txtUserMessage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(holder.txtUserMessage.getText().toString());
                    Toast.makeText(context, activity.getString(R.string.copied), Toast.LENGTH_SHORT).show();
                    return false;
                }
            });

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Looks up every view of both row layouts once per holder. The ambassador badge starts
         * hidden, and onBindViewHolder shows it only when a badge drawable exists.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout rlOtherImage,rlImage;
            TextView txtOtherUserName, txtOtherUserMessage,tvImgOther,tvImgUser;
            TextView txtUserMessage, txtTime,txtTimeOtherUser,txtTimeChatUser;
            ImageView imgOther,imgUser,imgChatOtherUser,ivAmbassador;
            RelativeLayout rlChatOtherUserId,rlChatUser;
            ProgressBar progressBar,progressBarUser;

            public MyViewHolder(View v) {
                super(v);

                rlChatOtherUserId = (RelativeLayout) itemView.findViewById(R.id.rlChatOtherUserId);
                txtOtherUserName = (TextView) itemView.findViewById(R.id.txtOtherUserName);
                imgChatOtherUser = (ImageView) itemView.findViewById(R.id.imgChatOtherUser);
                txtOtherUserMessage = (TextView) itemView.findViewById(R.id.txtOtherUserMessage);
                rlOtherImage = (RelativeLayout) itemView.findViewById(R.id.rlOtherImage);
                imgOther = (ImageView) itemView.findViewById(R.id.imgOther);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
                txtTimeOtherUser = (TextView) itemView.findViewById(R.id.txtTimeOtherUser);

                ivAmbassador = (ImageView) itemView.findViewById(R.id.ivAmbassador);
                ivAmbassador.setVisibility(View.GONE);

                rlChatUser = (RelativeLayout) itemView.findViewById(R.id.rlChatUser);
                txtUserMessage = (TextView) itemView.findViewById(R.id.txtUserMessage);
                rlImage = (RelativeLayout) itemView.findViewById(R.id.rlImage);
                imgUser = (ImageView) itemView.findViewById(R.id.imgUser);
                txtTime = (TextView) itemView.findViewById(R.id.txtTime);
                progressBarUser = (ProgressBar) itemView.findViewById(R.id.progressBarUser);
                tvImgOther = (TextView) itemView.findViewById(R.id.tvImgOther);
                tvImgUser = (TextView) itemView.findViewById(R.id.tvImgUser);
                txtTimeChatUser = (TextView) itemView.findViewById(R.id.txtTimeChatUser);
            }
        }
    }

}
