package com.prinobex.activity;

import android.Manifest;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.FireBaseModel.GroupAddModel;
import com.prinobex.FireBaseModel.GroupMessagesModel;
import com.prinobex.Model.ChatModel;
import com.prinobex.Model.GroupMessagesFromFirebaseModelClass;
import com.prinobex.Model.TotalBadgeCountModelClass;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.FirebaseResponseModel;
import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;
import com.prinobex.RetrofitModelClass.GetGroupMemberDetailsListResponseModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.RetrofitModelClass.UserGroupOnlineCountDetailsModel;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are filled in onCreate and read later by listeners and network callbacks on the main
 * thread. is_Current_Activity gates those callbacks, so events that arrive while the screen is
 * stopped are ignored. The listener fields declared near the end of the class are built by field
 * initialisers during construction, so they already exist when onResume attaches them.
 */
public class ChatUserToGroupActivity extends BaseActivity {
    Activity activity;
    /**
     * Request code handed to the camera builder through setTakePhotoRequestCode when the user
     * picks the take-photo option in the bottom sheet.
     */
    private static final int CAMERA_REQ = 1;
    ImageView imgCamera;
    Camera camera;
    /**
     * The picture waiting to be sent. After a capture or pick it points at the compressed copy, so
     * getDropboxIMGSize measures that copy and onDestroy deletes it.
     */
    File imgFile;
    public static final int PICK_IMAGE = 4;
    /**
     * Compressed bitmap shown in the preview. uploadImage re-encodes it as JPEG, so
     * onActivityResult must set it before the send-image button can upload anything.
     */
    Bitmap photo_bitmap;
    RecyclerView rvChat;
    ChatAdapter chatAdapter;
    ArrayList<ChatModel> arrayChat = new ArrayList<ChatModel>();
    TextView txtPost;
    EditText editSms, editSmsImage;
    LinearLayout llImageView;
    ImageView ivSendImage, ivSelectImage, ivRemoveImage, imgGroupType;
    /**
     * Request code for the gallery picker. onActivityResult matches it to take the branch that
     * copies or resolves the chosen image.
     */
    private final int PICK_IMAGE_GALLERY = 2;
    /**
     * Composer container. init and the live mute listener show or hide it, so a muted member has
     * no input box.
     */
    FrameLayout flMessage;

    //////////firebase
    StorageReference storageRef;
    FirebaseStorage storage;
    UploadTask uploadTask;
    DatabaseReference ref;
    FirebaseDatabase firebaseDatabase;
    /**
     * Legacy Firebase client reference built from a URL for the same group messages path. It is
     * used only for push().getKey() to mint message ids; the write itself goes through
     * databaseGroupMessages.
     */
    Firebase reference1_group_messages;
    /**
     * New-SDK reference to Groups/<group id>/Messages. Each message map is stored under its
     * generated id, and dataBaseGroupMessagesListener reads the whole node back.
     */
    DatabaseReference databaseGroupMessages;
    StorageReference imageRef;
    /**
     * databaseLastTimeMessage points at the Constants.Time root. Each send stores a server
     * timestamp there, keyed by the group id.
     */
    DatabaseReference databaseLastTimeMessage, databaseGroups;
    private FirebaseAuth mAuth;
    FirebaseUser firebaseUser;
    /**
     * Points at User_Details/is_mute_<own id> inside this group. A value of "1" there hides the
     * composer and the picture preview.
     */
    DatabaseReference databaseGroupLoginUserMute_Unmute = null;
    /**
     * Handle returned by addValueEventListener in ChatInit, kept so that onDestroy can detach
     * exactly that listener.
     */
    ValueEventListener databaseGroupLoginUserMute_Unmute_Listener = null;
    ////////////////////

    /////////////group data/////////////////////
    String group_admin_id = "";
    /**
     * Copied from intent extras at the top of onCreate. group_unique_id is used to build database
     * paths, and isMemberMute is dereferenced in init, so the caller must supply both.
     */
    String group_created_date = "";
    String group_unique_id = "";
    /**
     * String flag from the caller, passed on unchanged as the is_admin extra when the resources
     * screen opens.
     */
    String isAdmin = "";
    String group_name = "";
    String group_type = "";
    String group_city = "";
    String group_state = "";
    String group_zip = "";
    String group_image_url = "";
    String group_bio = "";
    /**
     * When this is "true", read_count_available_value holds how many group messages the user is
     * opening now, and onCreate subtracts that number from the chat tab's group badge.
     */
    String read_count_available = "";
    String read_count_available_value = "";
    /**
     * Mute state at launch. "1" keeps the composer hidden in init until the live mute listener
     * reports a different value.
     */
    String isMemberMute = "";
    /////////////////////////////////////////////////////////

    ImageView imgUser;
    TextView tvGroupName, tvGroupAddress;

    //Real time User Add Update Data//////////
    List<GetAllGroupsListModel.Member> member = new ArrayList<>();
    /**
     * Members who left the group. onCreate copies them from Constants and GetNewUserIdDetailsList
     * appends to them; rows use them for a past sender's name and avatar, and to decide whether
     * that profile may be opened.
     */
    List<GetAllGroupsListModel.RemoveMember> removeMemberArrayList = new ArrayList<>();
    /////////////////////////////////////////////////////

    ///////////Bless Group Messages ArrayList//////////
    ArrayList<GroupMessagesFromFirebaseModelClass> groupMessagesFromFirebaseModelClassArrayList = new ArrayList<>();

    /**
     * Download URL of the latest uploaded chat picture. uploadImage sets it, and it becomes the
     * image message's URL.
     */
    String group_message_image_url = "";

    /////////Group Multiple Devices/////////////
    JSONArray jsonArrayToken = null;
    /**
     * Device tokens of other members whose grp_msg is "1", split by platform. onCreate builds them
     * and GetNewUserIdDetailsList appends to them; the cancelled branch of GetBudgeDetails_New
     * sends the whole iOS array as the target.
     */
    JSONArray jsonArrayIosToken = null;

    /**
     * Badge counters of the member currently being notified, held as strings. GetBudgeDetails_New
     * overwrites them on each read and falls back to "0" for missing parts.
     */
    String msgCount = "0", notiCount = "0", groupmsgCount = "0";

    //////////////In datatbase Image Height And Width///////////////////////
    String img_width = "0", img_height = "0";

    ////////////////get user added all details////////////////
    ArrayList<UserGroupOnlineCountDetailsModel> userGroupOnlineCountDetailsModelArrayList = new ArrayList<UserGroupOnlineCountDetailsModel>();

    ///////////////////////////is_online_////////////////////////////////
    String is_online_ = "is_online_";
    /**
     * User_Details/is_online_<own id>. ChatInit and onResume set it to "1"; onStop and onDestroy
     * set it to "0". add_update_budgeToFirebase treats a member whose key holds "1" as online and
     * leaves them out of the push list.
     */
    DatabaseReference databaseGroupMessages_Login_User_IS_Online;
    /**
     * User_Details/read_count_<own id>. It is reset to "0" on create, resume, stop and destroy.
     */
    DatabaseReference databaseGroupMessages_Login_User_IS_READ_COUNT;

    /**
     * Key prefix joined to a user id. For example, read_count_ plus 42 gives read_count_42, which
     * matches a key under User_Details, just as is_online_ plus 42 gives is_online_42.
     */
    String read_count_ = "read_count_";


    /////////////group_msg_count total unread message///////////////
    int groupUnreadBadge = 0;

    /**
     * The signed-in user's groupmsgCount and msgCount counters. Their listeners refresh the chat
     * tab badges and the two totals that decide whether the home badge shows.
     */
    DatabaseReference databaseGroupMessages_Login_User_Group_MSG_Count, databaseGroupMessages_Login_User_Private__COUNT;


    /////////log in user total unread message///////////////////
    DatabaseReference databaseGroupMessages_User_Details, databaseGroupMessages_Login_User_Notification_COUNT, databaseGroupMessages_Login_User_is_group_new_msg;

    /**
     * Latest group and private unread totals reported by the two counter listeners. The home badge
     * is hidden only when both are zero or less.
     */
    int totalGroupUnread = 0;
    int totalPrivateUnread = 0;
    /**
     * True from onCreate and onResume until onStop or onDestroy. Every Firebase callback checks it
     * and does nothing while it is false.
     */
    Boolean is_Current_Activity = false;
    /**
     * Registered on the first touch of the text box and removed in onDestroy. The null check keeps
     * later touches from stacking more listeners.
     */
    KeyboardUtils.SoftKeyboardToggleListener keyboardToggleListener = null;

    /**
     * The order of steps matters. The badge fix-ups use only the launch extras and the shared
     * badge views. Next the group fields and member lists are read and the token arrays built.
     * Only then does ChatInit run, because it builds paths from group_unique_id and one presence
     * model per member. init follows, the views are wired last, and the message list is cleared at
     * the end so the first load in onResume starts from empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activit_chat_user_to_group);
        is_Current_Activity = true;
        activity = this;

        // Either extra may be absent. The empty and null check below then skips the whole
        // subtraction.
        read_count_available = getIntent().getStringExtra("read_count_available");
        read_count_available_value = getIntent().getStringExtra("read_count_available_value");
        if (!Utils.isValidationEmptyWithNull(read_count_available)) {
            if (read_count_available.equalsIgnoreCase("true")) {

                // The chat tab badge is a static view from ChatFragment and is null until that
                // fragment has created it, so every use here is guarded.
                if (ChatFragment.tvGroupMessageBudge != null) {

                    if (!Utils.isValidationEmptyWithNullandZero(ChatFragment.tvGroupMessageBudge.getText().toString().trim())) {
                        // New group badge equals the shown count minus the count being read now.
                        // Example: badge text "7" with read_count_available_value "3" gives 4,
                        // which is shown and written as "4" to the user's groupmsgCount. Both
                        // strings must be plain integers, or parseInt throws.
                        groupUnreadBadge = Integer.parseInt(ChatFragment.tvGroupMessageBudge.getText().toString().trim()) - Integer.parseInt(read_count_available_value);
                        int total_msg_count = Integer.parseInt(Preferences.GetValues("total_message_count"));
                        int group_msg_count_read = Integer.parseInt(read_count_available_value);

                        // A result of zero or less hides the badge and stores "0", so the stored
                        // counter never goes below zero from this step.
                        if (groupUnreadBadge > 0) {
                            ChatFragment.tvGroupMessageBudge.setVisibility(View.VISIBLE);
                            ChatFragment.tvGroupMessageBudge.setText(groupUnreadBadge + "");
                            //set group message budge to firebase
                            FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID")).child("groupmsgCount").setValue(groupUnreadBadge + "");

                        } else {
                            ChatFragment.tvGroupMessageBudge.setVisibility(View.GONE);
                            ChatFragment.tvGroupMessageBudge.setText("0");
                            //set group message budge to firebase
                            FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID")).child("groupmsgCount").setValue("0");

                        }
                    } else {
                        // An empty, null or "0" badge is normalised to a hidden "0" and nothing is
                        // written to the database.
                        ChatFragment.tvGroupMessageBudge.setVisibility(View.GONE);
                        ChatFragment.tvGroupMessageBudge.setText("0");

                        int group_msg_count_read = Integer.parseInt("0");
                    }
                }
            }
        }

        // The stored total is then reduced by the group badge as just adjusted, so the home badge
        // keeps only the remaining share. Example: total "10" and group badge "4" leave 6, which
        // is shown on the home badge and saved back as "6".
        String total_message_count = Preferences.GetValues("total_message_count");
        // A null, empty or "0" total hides the home badge in the else branch and leaves the
        // preference untouched.
        if (total_message_count != null && !total_message_count.equalsIgnoreCase("") && total_message_count.length() != 0 && !total_message_count.equalsIgnoreCase("0")) {
            if (HomeActivity.tvMessageBudge != null)
                HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
            if (ChatFragment.tvGroupMessageBudge != null) {
                if (ChatFragment.tvGroupMessageBudge.getText().toString() != null && !ChatFragment.tvGroupMessageBudge.getText().toString().equalsIgnoreCase("") && ChatFragment.tvGroupMessageBudge.getText().toString().length() != 0 && !ChatFragment.tvGroupMessageBudge.getText().toString().equalsIgnoreCase("0")) {
                    int left_total_private_message_count = Integer.parseInt(total_message_count) - Integer.parseInt(ChatFragment.tvGroupMessageBudge.getText().toString());
                    if (left_total_private_message_count > 0) {
                        if (HomeActivity.tvMessageBudge != null)
                            HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                    } else if (HomeActivity.tvMessageBudge != null)
                        HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                    if (HomeActivity.tvMessageBudge != null)
                        HomeActivity.tvMessageBudge.setText("" + left_total_private_message_count);
                    Preferences.SetValues("total_message_count", "" + (left_total_private_message_count));
                } else {
                    // No group badge is showing, so nothing is subtracted: the total is rewritten
                    // unchanged and the group badge is forced to a hidden "0".
                    int left_total_private_message_count = Integer.parseInt(total_message_count) - 0;
                    if (left_total_private_message_count > 0) {
                        if (HomeActivity.tvMessageBudge != null)
                            HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                    } else if (HomeActivity.tvMessageBudge != null)
                        HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                    if (HomeActivity.tvMessageBudge != null)
                        HomeActivity.tvMessageBudge.setText("" + left_total_private_message_count);
                    Preferences.SetValues("total_message_count", "" + (left_total_private_message_count));
                    ChatFragment.tvGroupMessageBudge.setVisibility(View.GONE);
                    ChatFragment.tvGroupMessageBudge.setText("0");
                }
            }

        } else {
            if (HomeActivity.tvMessageBudge != null) {
                HomeActivity.tvMessageBudge.setVisibility(View.GONE);
            }
        }

        //group_data///////////
        group_admin_id = getIntent().getStringExtra("group_admin_id");
        group_created_date = getIntent().getStringExtra("group_created_date");
        group_unique_id = getIntent().getStringExtra("group_unique_id");
        isAdmin = getIntent().getStringExtra("isAdmin");
        group_name = getIntent().getStringExtra("group_name");
        group_type = getIntent().getStringExtra("group_type");
        group_city = getIntent().getStringExtra("group_city");
        group_state = getIntent().getStringExtra("group_state");
        group_zip = getIntent().getStringExtra("group_zip");
        group_image_url = getIntent().getStringExtra("group_image_url");
        group_bio = getIntent().getStringExtra("group_bio");
        isMemberMute = getIntent().getStringExtra("isMemberMute");
        ///////////////////////////////////////////////////////////

        member.clear();
        // The shared Constants lists are copied into this screen's own lists.
        // GetNewUserIdDetailsList can then clear and rebuild member without changing the caller's
        // list object.
        removeMemberArrayList.clear();
        member.addAll(Constants.member);
        removeMemberArrayList.addAll(Constants.removeMemberArrayList);
        Logger.e("17/02 member size -------> ", member.size() + "");
        Logger.e("17/02 removeMemberArrayList size -------> ", removeMemberArrayList.size() + "");

        // Fresh arrays are made each time the screen opens. Only members other than the signed-in
        // user whose grp_msg is "1" add a token; android and ios go to separate arrays, and any
        // other type is skipped.
        jsonArrayToken = new JSONArray();
        jsonArrayIosToken = new JSONArray();

        if (member != null && member.size() > 0) {
            for (int i = 0; i < member.size(); i++) {
                Logger.e("07/06 member type", member.get(i).getType());

                if (!member.get(i).getUser_id().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                    if (member.get(i).getType().equalsIgnoreCase("android")) {
                        if (member.get(i).getGrp_msg().equalsIgnoreCase("1"))
                            jsonArrayToken.put(member.get(i).getDevice_token());

                    } else if (member.get(i).getType().equalsIgnoreCase("ios")) {
                        if (member.get(i).getGrp_msg().equalsIgnoreCase("1"))
                            jsonArrayIosToken.put(member.get(i).getDevice_token());
                    }
                }
            }
        }

        // Runs after member and group_unique_id are set, because it builds every reference path
        // from the group id and one presence model per member.
        ChatInit();
        // init reads isMemberMute and group_unique_id and looks up flMessage and llImageView. The
        // mute listener attached in ChatInit fires asynchronously after onCreate returns, so these
        // views exist by the time it toggles them.
        init();

        rvChat = findViewById(R.id.rvChat);
        editSms = findViewById(R.id.editSms);
        // setRawInputType changes only the content type, so sentence capitalisation is turned on
        // without resetting other text view state set in the layout.
        editSms.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        editSmsImage = findViewById(R.id.editSmsImage);
        txtPost = findViewById(R.id.txtPost);
        imgCamera = findViewById(R.id.imgCamera);

        // Rows are added in time order, and each load scrolls to the last row, so a plain vertical
        // manager is enough.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvChat.setLayoutManager(linearLayoutManager);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens the group resources screen with the group id, the admin flag and the group name.
        findViewById(R.id.ivGroupResource).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddResourcesToGroupFromAdminActivity.class);
                intent.putExtra("groupId", group_unique_id);
                intent.putExtra("is_admin", isAdmin);
                intent.putExtra("groupName", group_name);
                startActivity(intent);
            }
        });

        findViewById(R.id.imgBack_image_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Asks for camera and storage access up front. The camera button below still checks the
        // grants again before it offers any source.
        requestDexterPermission();

        ChatModel chatModel = new ChatModel();
        chatModel.setDate_time("29-03-2018 03:06 PM");
        chatModel.setType("OtherUser");
        chatModel.setGpName("1234");
        chatModel.setOtheruserName("abc");
        chatModel.setMsg("What r u doing??");
        arrayChat.add(chatModel);


        ChatModel chatModel1 = new ChatModel();
        chatModel1.setDate_time("");
        chatModel1.setType("user");
        chatModel1.setMsg("Nothing");
        arrayChat.add(chatModel1);

        ChatModel chatModel2 = new ChatModel();
        chatModel2.setDate_time("");
        chatModel2.setType("user");
        chatModel2.setMsg("Hello Every");
        arrayChat.add(chatModel2);


        ChatModel chatModel3 = new ChatModel();
        chatModel3.setDate_time("");
        chatModel3.setType("OtherUser");
        chatModel3.setMsg("Who are we going to help first?");
        chatModel3.setGpName("987");
        chatModel3.setOtheruserName("GFD");
        arrayChat.add(chatModel3);

        // Sends the typed text only when it is non-empty after trimming, passes the word filter
        // (which shows its own alert on a match) and the device is online. Otherwise the text
        // stays in the box for editing.
        txtPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg1 = editSms.getText().toString().trim();
                if (!msg1.equalsIgnoreCase("")) {
                    if (ReadcursewordTxtFile(msg1)) {
                        if (Utils.isNetworkAvailable(activity, true, false))
                            AddMessagePushToFirebase(msg1);
                    }
                }
            }
        });

        // Both picture sources need all three grants. If any one is missing, only a toast is shown
        // and no sheet opens.
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager pkMgr = activity.getPackageManager();
                {
                    // PackageManager.checkPermission reads the current grant for this package
                    // without prompting the user.
                    int cameraPermission = pkMgr.checkPermission(android.Manifest.permission.CAMERA, activity.getPackageName());
                    int externalSDCardPermission_read = pkMgr.checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                    int externalSDCardPermission_write = pkMgr.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
                    if (cameraPermission == PackageManager.PERMISSION_GRANTED && externalSDCardPermission_read == PackageManager.PERMISSION_GRANTED &&
                            externalSDCardPermission_write == PackageManager.PERMISSION_GRANTED) {
                        // Index 0 is choose-photo and index 1 is take-photo, matching the order of
                        // the label and icon arrays passed to the sheet.
                        final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.chooes_pohoto), getString(R.string.take_photo)}, new int[]{R.drawable.ic_choose_photo, R.drawable.ic_take_photo});
                        dialog.show(getSupportFragmentManager(), "dialog");

                        dialog.setListener(new BottomDialognew.OnClickListener() {
                            @Override
                            public void click(int index) {
                                dialog.dismiss();
                                dialog.dismissAllowingStateLoss();
                                // Index 0 opens the system picker on external images, and the
                                // chosen Uri comes back in onActivityResult under
                                // PICK_IMAGE_GALLERY.
                                if (index == 0) {
                                    Intent i = new Intent(Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(i, PICK_IMAGE_GALLERY);
                                } else if (index == 1) {
                                    // The camera instance is kept in a field because
                                    // onActivityResult later reads the captured bitmap from it and
                                    // onDestroy deletes its temporary image.
                                    camera = new Camera.Builder()
                                            .resetToCorrectOrientation(true)
                                            .setTakePhotoRequestCode(CAMERA_REQ)
                                            .setImageFormat(Camera.IMAGE_JPEG)
                                            .build(activity);

                                    // A failure to launch the camera is only logged, and no
                                    // preview appears.
                                    try {
                                        camera.takePicture();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                    } else {
                        Utils.ShowTost(activity, getString(R.string.camera_storage_permission));
                    }
                }
            }
        });

        // The keyboard listener is attached on first touch rather than in onCreate. After that,
        // each time the keyboard shows or hides, the list scrolls to the newest message if any are
        // loaded.
        editSms.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardToggleListener == null)
                KeyboardUtils.addKeyboardToggleListener(ChatUserToGroupActivity.this, keyboardToggleListener = new KeyboardUtils.SoftKeyboardToggleListener() {
                    @Override
                    public void onToggleSoftKeyboard(boolean isVisible) {
                        if (groupMessagesFromFirebaseModelClassArrayList != null && groupMessagesFromFirebaseModelClassArrayList.size() > 0) {
                            rvChat.scrollToPosition(chatAdapter.getItemCount() - 1);
                        }
                    }
                });

                // Returning false lets the EditText handle the touch as usual, so focus and cursor
                // placement still work.
                return false;
            }
        });

        // Removing the attached picture reuses the back handling, which hides the preview and
        // moves the caption back into the main text box.
        findViewById(R.id.ivRemoveImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ///////////////////////////////////////////////////////////////
        if (groupMessagesFromFirebaseModelClassArrayList != null)
            groupMessagesFromFirebaseModelClassArrayList.clear();

    }

    /**
     * Asks again whenever a grant is refused without "never ask again", so the prompt repeats
     * until the user grants or permanently denies. A permanent denial shows an alert pointing to
     * app settings instead of asking again.
     */
    private void requestDexterPermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                } else {
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_allow_storage_camera_permission_from_application_settings_new));
                    } else
                        requestDexterPermission();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing the request skips any custom rationale and lets the system dialog
                // appear again.
                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }

    /**
     * Sets the composer's visibility from the launch state, binds the header views and wires the
     * send-image button. It needs the group fields already read from the intent.
     */
    private void init() {

        flMessage = findViewById(R.id.flMessage);
        // Visibility rules: a muted member gets no composer; for group id "11" only user id "4"
        // gets it; every other group shows it. The live mute listener can change this later.
        flMessage.setVisibility(View.GONE);
        if (isMemberMute.equalsIgnoreCase("1")) {
            flMessage.setVisibility(View.GONE);
        } else if (group_unique_id.equalsIgnoreCase("11")) {
            if (Preferences.GetValues("UserID").equalsIgnoreCase("4")) {
                flMessage.setVisibility(View.VISIBLE);
            } else
                flMessage.setVisibility(View.GONE);
        } else {
            flMessage.setVisibility(View.VISIBLE);
        }

        llImageView = findViewById(R.id.llImageView);
        llImageView.setVisibility(View.GONE);
        ivSendImage = findViewById(R.id.ivSendImage);
        ivSelectImage = findViewById(R.id.ivSelectImage);

        imgGroupType = findViewById(R.id.imgGroupType);
        imgUser = findViewById(R.id.imgUser);
        tvGroupName = findViewById(R.id.tvGroupName);
        tvGroupAddress = findViewById(R.id.tvGroupAddress);

        // The header shows the group type icon, name and city/state, while imgUser shows the
        // signed-in user's own thumbnail from preferences.
        imgGroupType.setImageResource(Utils.GetGroupTypeImage(activity, group_type));
        tvGroupName.setText(group_name);
        tvGroupAddress.setText(Utils.getCityState(group_city, group_state));

        Glide.with(activity).load(Preferences.GetValues("PROFILE_THUMB")).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgUser);

        // A non-empty caption must pass the word filter before the picture uploads. An empty
        // caption uploads the picture on its own.
        ivSendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editSmsImage.getText().toString().trim() != null && !editSmsImage.getText().toString().trim().equalsIgnoreCase("") && editSmsImage.getText().toString().trim().length() != 0) {
                    if (ReadcursewordTxtFile(editSmsImage.getText().toString().trim())) {
                        uploadImage();
                    }
                } else
                    uploadImage();
            }
        });
    }

    /**
     * Writes one text message, then triggers badges and pushes. Only the message map and the
     * group's time stamp are written to the database; both use ServerValue.TIMESTAMP, so the
     * server's clock sets the date, not the device's.
     */
    private void AddMessagePushToFirebase(String msg1) {
        // push().getKey() generates the id on the client without a network round trip. The same id
        // is the child key and is also stored inside the message as its unique id.
        String uniqueID = reference1_group_messages.push().getKey();

        Map<String, Object> map_msg_details = new HashMap<String, Object>();
        map_msg_details.put(Constants.MESSAGES_U_ID, Preferences.GetValues("UserID"));
        map_msg_details.put(Constants.MESSAGES_USER_PROFILE_URL, Preferences.GetValues("PROFILE_LAST_URL"));
        map_msg_details.put(Constants.MESSAGES_USER_F_NAME, Preferences.GetValues("FNAME"));
        map_msg_details.put(Constants.MESSAGES_USER_L_NAME, Preferences.GetValues("LNAME"));
        map_msg_details.put(Constants.MESSAGES_MESSAGE, msg1);
        // The server replaces this placeholder at write time, so message order stays consistent
        // even when device clocks differ.
        map_msg_details.put(Constants.MESSAGES_DATE, ServerValue.TIMESTAMP);
        map_msg_details.put(Constants.MESSAGES_TYPE, "message");
        map_msg_details.put(Constants.MESSAGES_IMAGE_URL, "");
        map_msg_details.put(Constants.MESSAGES_UNIQUE_ID, uniqueID);

        Map<String, Object> map_msg_details_2 = new HashMap<String, Object>();
        map_msg_details_2.put(Constants.GROUP_LAST_MESSAGE_DATE, ServerValue.TIMESTAMP);
        map_msg_details_2.put(Constants.GROUP_LAST_MESSAGE, msg1);
        map_msg_details_2.put(Constants.GROUP_LAST_MESSAGE_U_F_NAME, Preferences.GetValues("FNAME"));
        map_msg_details_2.put(Constants.GROUP_LAST_MESSAGE_U_L_NAME, Preferences.GetValues("LNAME"));
        map_msg_details_2.put(Constants.GROUP_LAST_MESSAGE_TYPE, "message");
        map_msg_details_2.put(Constants.GROUP_ID, group_unique_id);

        GroupAddModel groupAddModel = new GroupAddModel(group_admin_id, group_created_date, group_unique_id, group_type, group_image_url, group_name, group_bio, group_city, group_state, group_zip, msg1, Preferences.GetValues("FNAME"), Preferences.GetValues("LNAME"), System.currentTimeMillis() + "", "message");

        GroupMessagesModel groupMessagesModel = new GroupMessagesModel(uniqueID, Preferences.GetValues("UserID"), Preferences.GetValues("PROFILE"), Preferences.GetValues("FNAME"), Preferences.GetValues("LNAME"), msg1, System.currentTimeMillis() + "", "message", "");
        ///////////////////////////////////////


        databaseGroupMessages.child(uniqueID).setValue(map_msg_details);
        // Time/<group id> holds the group's last activity time and is overwritten on each send.
        databaseLastTimeMessage.child(group_unique_id).setValue(ServerValue.TIMESTAMP);

        // This must run before editSms is cleared below, because the text passed here becomes the
        // notification body.
        add_update_budgeToFirebase(editSms.getText().toString());

        // The send sound plays only when the user's sound preference is "1".
        if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
            playSound();
        }
        editSms.setText("");
        editSmsImage.setText("");

    }

    /**
     * Image counterpart of AddMessagePushToFirebase. The caption in editSmsImage chooses between
     * type "image_text" and "image", and the stored message carries the download URL and the
     * picture's pixel size.
     */
    private void AddMessageImagePushToFirebase(String image_url) {
        String uniqueID = reference1_group_messages.push().getKey();

        Map<String, Object> map_msg_details = new HashMap<String, Object>();
        map_msg_details.put(Constants.MESSAGES_U_ID, Preferences.GetValues("UserID"));
        map_msg_details.put(Constants.MESSAGES_USER_PROFILE_URL, Preferences.GetValues("PROFILE_LAST_URL"));
        map_msg_details.put(Constants.MESSAGES_USER_F_NAME, Preferences.GetValues("FNAME"));
        map_msg_details.put(Constants.MESSAGES_USER_L_NAME, Preferences.GetValues("LNAME"));
        map_msg_details.put(Constants.MESSAGES_MESSAGE, editSmsImage.getText().toString());
        map_msg_details.put(Constants.MESSAGES_DATE, ServerValue.TIMESTAMP);

        // Example: caption "Look" gives type image_text, and the adapter shows the picture with
        // the caption under it. An empty caption gives type image, and the picture shows alone.
        if (editSmsImage.getText().toString() != null && !editSmsImage.getText().toString().equalsIgnoreCase("") && editSmsImage.getText().toString().length() != 0) {
            map_msg_details.put(Constants.MESSAGES_TYPE, "image_text");
        } else {
            map_msg_details.put(Constants.MESSAGES_TYPE, "image");
        }
        map_msg_details.put(Constants.MESSAGES_IMAGE_URL, image_url);

        /////get image height and width////////
        try {
            // Reads the compressed file's width and height into img_width and img_height. If this
            // throws, the fields keep whatever values they held before.
            getDropboxIMGSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored as strings, for example "1080" and "1920". A file that cannot be decoded stores
        // "-1" for both.
        map_msg_details.put("img_width", img_width + "");
        map_msg_details.put("img_height", img_height + "");
        map_msg_details.put(Constants.MESSAGES_UNIQUE_ID, uniqueID);

        Map<String, Object> map_msg_details_2 = new HashMap<String, Object>();
        map_msg_details_2.put(Constants.GROUP_LAST_MESSAGE_DATE, ServerValue.TIMESTAMP);
        map_msg_details_2.put(Constants.GROUP_LAST_MESSAGE, image_url);
        map_msg_details_2.put(Constants.GROUP_LAST_MESSAGE_U_F_NAME, Preferences.GetValues("FNAME"));
        map_msg_details_2.put(Constants.GROUP_LAST_MESSAGE_U_L_NAME, Preferences.GetValues("LNAME"));
        map_msg_details_2.put(Constants.GROUP_LAST_MESSAGE_TYPE, "url");
        map_msg_details_2.put(Constants.GROUP_ID, group_unique_id);

        GroupAddModel groupAddModel = new GroupAddModel(group_admin_id, group_created_date, group_unique_id, group_type, group_image_url, group_name, group_bio, group_city, group_state, group_zip, image_url, Preferences.GetValues("FNAME"), Preferences.GetValues("LNAME"), ServerValue.TIMESTAMP + "", "url");
        ///////////////////////////////////////

        databaseGroupMessages.child(uniqueID).setValue(map_msg_details);
        databaseLastTimeMessage.child(group_unique_id).setValue(ServerValue.TIMESTAMP);

        // Called before the caption box is cleared, so the caption becomes the notification body.
        // An empty caption makes the server call fall back to the sent-an-image text.
        add_update_budgeToFirebase(editSmsImage.getText().toString());
        // Hides the preview and clears both text boxes so the next message starts fresh.
        llImageView.setVisibility(View.GONE);
        editSms.setText("");
        editSmsImage.setText("");

        if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
            playSound();
        }

    }

    /**
     * Builds every storage and database reference the screen uses from group_unique_id and the own
     * user id. It marks the user online with a zero read count, creates one presence model per
     * member and attaches the mute listener. GetMessagesList later attaches listeners only to the
     * references created here.
     */
    private void ChatInit() {
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        firebaseDatabase = FirebaseDatabase.getInstance();
        ref = firebaseDatabase.getReference("ProfileInfo");
        mAuth = FirebaseAuth.getInstance();

        // The legacy Firebase client needs the Android context before any Firebase object is built
        // from a URL.
        Firebase.setAndroidContext(ChatUserToGroupActivity.this);
        // URL path made of the group root URL constant, the group id and the messages suffix. It
        // is used only to mint keys.
        reference1_group_messages = new Firebase(Constants.FIREBASE_CHAT_GROUPS + group_unique_id + Constants.FIREBASE_CHAT_MESSAGES);
        databaseGroupMessages = FirebaseDatabase.getInstance().getReference(Constants.Groups).child(group_unique_id).child(Constants.Messages);
        databaseGroupLoginUserMute_Unmute = FirebaseDatabase.getInstance().getReference(Constants.Groups).child(group_unique_id).child("User_Details").child("is_mute_" + Preferences.GetValues("UserID"));

        databaseLastTimeMessage = FirebaseDatabase.getInstance().getReference(Constants.Time);

        databaseGroups = FirebaseDatabase.getInstance().getReference(Constants.Groups);

        // Parent node that holds the is_online_, read_count_ and is_mute_ keys of every member.
        // Its listener keeps the presence models current.
        databaseGroupMessages_User_Details = FirebaseDatabase.getInstance().getReference(Constants.Groups).child(group_unique_id).child("User_Details");
        ///////////is online///////////
        databaseGroupMessages_Login_User_IS_Online = FirebaseDatabase.getInstance().getReference(Constants.Groups).child(group_unique_id).child("User_Details").child(is_online_ + Preferences.GetValues("UserID"));
        // Marks this user online as soon as the screen is built, so sends from this screen's code
        // leave them out of push lists.
        databaseGroupMessages_Login_User_IS_Online.setValue("1");

        /////Login IS READ COUNT///
        databaseGroupMessages_Login_User_IS_READ_COUNT = FirebaseDatabase.getInstance().getReference(Constants.Groups).child(group_unique_id).child("User_Details").child(read_count_ + Preferences.GetValues("UserID"));
        // The read count starts at "0" whenever the chat opens.
        databaseGroupMessages_Login_User_IS_READ_COUNT.setValue("0");

        ////////group unread message total////////////////
        databaseGroupMessages_Login_User_Group_MSG_Count = FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID")).child("groupmsgCount");
        //////private message total///////////////////
        databaseGroupMessages_Login_User_Private__COUNT = FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID")).child("msgCount");
        //////total_noti_count///////////////////
        databaseGroupMessages_Login_User_Notification_COUNT = FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID")).child("notiCount");
        //////databaseGroupMessages_Login_User_is_group_new_msg///////////////////
        databaseGroupMessages_Login_User_is_group_new_msg = FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID")).child("is_group_new_msg");

        /////////////get user modelClass/////////
        userGroupOnlineCountDetailsModelArrayList.clear();
        // One model per member, including the signed-in user. Each holds that member's is_online_
        // and read_count_ references; add_update_budgeToFirebase, GetBudgeDetails_New and onStop
        // look members up in this list by user id.
        if (member != null && member.size() > 0) {
            for (int k = 0; k < member.size(); k++) {
                UserGroupOnlineCountDetailsModel userGroupOnlineCountDetailsModel = new UserGroupOnlineCountDetailsModel();
                userGroupOnlineCountDetailsModel.setUser_id(member.get(k).getUser_id());

                /////////database/////////////////
                userGroupOnlineCountDetailsModel.setDatabaseGroupMessages_is_online(FirebaseDatabase.getInstance().getReference(Constants.Groups).child(group_unique_id).child("User_Details").child(is_online_ + member.get(k).getUser_id()));

                ///////Read Count
                userGroupOnlineCountDetailsModel.setDatabaseGroupMessages_read_count(FirebaseDatabase.getInstance().getReference(Constants.Groups).child(group_unique_id).child("User_Details").child(read_count_ + member.get(k).getUser_id()));

                userGroupOnlineCountDetailsModelArrayList.add(userGroupOnlineCountDetailsModel);
            }
        }


        ///////////databaseGroupLoginUserMute_Unmute////////////////

        databaseGroupLoginUserMute_Unmute_Listener = databaseGroupLoginUserMute_Unmute.addValueEventListener(new ValueEventListener() {
            // Only non-null values act: "1" hides the composer and the picture preview, and any
            // other value shows the composer. A deleted key leaves the current state as it is.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                    Logger.e("06/12 dataSnapshot getValue ---------> ", dataSnapshot.getValue() + "");
                    if (dataSnapshot.getValue().equals("1")) {
                        flMessage.setVisibility(View.GONE);
                        llImageView.setVisibility(View.GONE);
                    } else
                        flMessage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * While a picture preview is open, back closes only the preview and keeps the caption by
     * moving it to the main text box; for example, caption "hi" becomes the pending text. With no
     * preview, back finishes the screen with the slide-out animation.
     */
    @Override
    public void onBackPressed() {
        if (llImageView.getVisibility() == View.VISIBLE) {
            llImageView.setVisibility(View.GONE);
            if (editSmsImage.getText().toString() != null && !editSmsImage.getText().toString().equalsIgnoreCase("") && editSmsImage.getText().toString().length() != 0) {
                editSms.setText(editSmsImage.getText().toString());
                editSmsImage.setText("");
            } else {
                editSmsImage.setText("");
                editSms.setText("");
            }
            // Hides the keyboard attached to whichever view currently has focus.
            Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
        } else {
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    /**
     * Scans all members, and the last entry with a matching id decides. An is_block value that is
     * empty, null or "0" means not blocked; anything else means blocked. An id that matches no
     * member returns false.
     */
    private boolean CheckUserIsBlockOrNot(String user_id_value) {
        Boolean isBlock = false;
        if (member != null && member.size() > 0) {
            for (int i = 0; i < member.size(); i++) {
                if (member.get(i).getUser_id().equalsIgnoreCase(user_id_value)) {
                    if (Utils.isValidationEmptyWithNullandZero(member.get(i).getIs_block()))
                        isBlock = false;
                    else
                        isBlock = true;
                }
            }
        }
        Logger.e("18/04 is_block ----> ", isBlock + "");
        return isBlock;
    }

    /**
     * Same scan over removed members. A matching entry counts as removed when is_delete is "1",
     * otherwise when isBlock is "1"; the last match wins, and no match returns false.
     */
    private boolean CheckRemoveUserIsBlockOrNot(String userId) {
        ///////check removed member is deleted or blocked///
        Logger.e("07/06 CheckRemoveUserIsBlockOrNot removeMemberArrayList size ----> ", removeMemberArrayList.size() + "");
        Boolean is_remove = false;
        if (removeMemberArrayList != null && removeMemberArrayList.size() > 0) {
            for (int i = 0; i < removeMemberArrayList.size(); i++) {
                if (removeMemberArrayList.get(i).getUserId().equalsIgnoreCase(userId)) {
                    if (removeMemberArrayList.get(i).getIs_delete().equalsIgnoreCase("1"))
                        is_remove = true;
                    else if (removeMemberArrayList.get(i).getIsBlock().equalsIgnoreCase("1"))
                        is_remove = true;
                    else
                        is_remove = false;
                }
            }
        }
        Logger.e("18/04 is_remove ----> ", is_remove + "");
        return is_remove;
    }

    /**
     * Only RESULT_OK results are handled. A cancelled picker or camera leaves the current preview
     * as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // Camera branch: the library keeps the captured bitmap. It is re-encoded as
            // full-quality JPEG, saved under the app's Camera folder, compressed again by
            // Compressor and shown as the preview.
            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
                Bitmap bitmap = camera != null ? camera.getCameraBitmap() : null;
                if (bitmap != null) {

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    String storageDirectory="";
                    // Above Android 10 the app-specific external files folder is used. Older
                    // versions write under the shared external storage root, which relies on the
                    // storage grants asked for at start.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
                        storageDirectory= activity.getExternalFilesDir("").getAbsolutePath()+ "/"+getString(R.string.app_name)+ "/Camera";
                    else
                        storageDirectory= Environment.getExternalStorageDirectory().getAbsolutePath()+ "/"+getString(R.string.app_name)+ "/Camera";

                    File folder_main_path = new File(storageDirectory);
                    if (!folder_main_path.exists())
                        folder_main_path.mkdirs();

                    String image_name = "";

                    // The name is the local time to the second as a 14-digit yyyyMMddHHmmss stamp.
                    // Two saves in the same second share a name, and the later one overwrites the
                    // earlier.
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                    image_name = timeStamp;

                    File file = new File(folder_main_path, image_name + ".png");
                    // A write failure is only logged, and the flow goes on with the same File
                    // object.
                    try {
                        FileOutputStream fo = new FileOutputStream(file);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    imgFile = file;


                    //get bitmap photo////////
                    Bitmap thumb = null;
                    // Compressor runs twice on the same source: once for the bitmap shown in the
                    // preview, and once for the file that is measured and later deleted.
                    try {
                        thumb = new Compressor(activity).compressToBitmap(imgFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    File thumb_file = null;
                    try {
                        thumb_file = new Compressor(activity).compressToFile(imgFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If either compression failed, nothing is previewed and the user is told the
                    // picture was not taken.
                    if (thumb == null || thumb_file == null) {
                        Toast.makeText(activity, getString(R.string.picture_not_taken),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    photo_bitmap = thumb;
                    // imgFile now points at the compressed copy, so the size read and the delete
                    // in onDestroy act on that copy.
                    imgFile = thumb_file;

                    llImageView.setVisibility(View.VISIBLE);
                    ivSelectImage.setImageBitmap(photo_bitmap);
                    // Whatever is typed in the main box becomes the picture's caption.
                    editSmsImage.setText(editSms.getText().toString());
                } else {
                    Toast.makeText(activity, getString(R.string.picture_not_taken),
                            Toast.LENGTH_SHORT).show();
                }


            } else if (requestCode == PICK_IMAGE_GALLERY) {

                // Gallery branch: Uris whose string contains "com.google.android" are copied byte
                // by byte into a local file, because they are read through the content resolver.
                // Other Uris are turned into a file path with Utils.getRealPathFromURI. Any
                // exception in either path is caught at the end and leaves no preview.
                Uri uri = data.getData();
                try {
                    if (uri.toString().contains("com.google.android")) {
                        InputStream inputStream = activity.getContentResolver().openInputStream(data.getData());
                        OutputStream outputStream = null;
                        try {

                        //create a file to write bitmap data.

                        String storageDirectory="";
                        // Same folder rule as the camera branch, so both sources save pictures in
                        // one place.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
                            storageDirectory= activity.getExternalFilesDir("").getAbsolutePath()+ "/"+getString(R.string.app_name)+ "/Camera";
                        else
                            storageDirectory= Environment.getExternalStorageDirectory().getAbsolutePath()+ "/"+getString(R.string.app_name)+ "/Camera";

                        File folder_main_path = new File(storageDirectory);
                        if (!folder_main_path.exists())
                            folder_main_path.mkdirs();

                        String image_name = "";

                        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                        image_name = timeStamp;

                        File file = new File(folder_main_path, image_name + ".png");
                        outputStream = new FileOutputStream(file);
                        if (inputStream != null) {

                            // write the inputStream to a FileOutputStream
                            int read = 0;
                            // 4096-byte buffer. Each read writes exactly the bytes it returned,
                            // and -1 ends the copy.
                            byte[] bytes = new byte[1024 * 4];

                            while ((read = inputStream.read(bytes)) != -1) {
                                outputStream.write(bytes, 0, read);
                            }

                            outputStream.flush();

                            // Only a file that exists after the copy is compressed and previewed.
                            imgFile = new File(file.getPath());
                            if (imgFile.exists()) {

                                //get bitmap photo////////
                                Bitmap thumb = new Compressor(this).compressToBitmap(imgFile);
                                File thumb_file = new Compressor(this).compressToFile(imgFile);
                                imgFile = thumb_file;
                                photo_bitmap = thumb;

                                llImageView.setVisibility(View.VISIBLE);
                                ivSelectImage.setImageBitmap(photo_bitmap);
                                editSmsImage.setText(editSms.getText().toString());

                            }
                        }
                        } finally {
                            // Both streams are closed even when the copy or the compression
                            // throws. A close failure goes to the outer catch.
                            if (outputStream != null)
                                outputStream.close();
                            if (inputStream != null)
                                inputStream.close();
                        }
                    } else {
                        // If getRealPathFromURI returns null, the File constructor throws
                        // NullPointerException, which the outer catch absorbs, so no preview
                        // appears.
                        File pickedImageFile = new File(Utils.getRealPathFromURI(activity, uri));
                        //get bitmap photo////////
                        Bitmap thumb = new Compressor(this).compressToBitmap(pickedImageFile);
                        File thumb_file = new Compressor(this).compressToFile(pickedImageFile);
                        imgFile = thumb_file;
                        photo_bitmap = thumb;

                        llImageView.setVisibility(View.VISIBLE);
                        ivSelectImage.setImageBitmap(photo_bitmap);
                        editSmsImage.setText(editSms.getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Marks the app as backgrounded, stores the time it left, deletes the camera's temporary image
     * and the compressed picture, and sets this user offline with a zero read count. It then
     * detaches each listener, so the database stops delivering callbacks to a finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static flag shared through BaseActivity; onResume sets it back to false.
        BaseActivity.isBackgroundApp_01_03_2019 = true;
        is_Current_Activity = false;
        /////////////save current time stamp in prefrences///////////////////
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());

        if (camera != null) camera.deleteImage();
        if (keyboardToggleListener != null) KeyboardUtils.removeKeyboardToggleListener(keyboardToggleListener);
        if (imgFile != null) imgFile.delete();

        // ChatInit creates the read-count reference together with the online one, so a single null
        // check covers both.
        if (databaseGroupMessages_Login_User_IS_Online != null) {
            databaseGroupMessages_Login_User_IS_Online.setValue("0");
            databaseGroupMessages_Login_User_IS_READ_COUNT.setValue("0");
        }

        if (databaseGroupMessages != null) {
            if (dataBaseGroupMessagesListener != null)
                databaseGroupMessages.removeEventListener(dataBaseGroupMessagesListener);
        }

        if (databaseGroupMessages_User_Details != null) {
            if (databaseGroupMessages_User_DetailsListener != null)
                databaseGroupMessages_User_Details.removeEventListener(databaseGroupMessages_User_DetailsListener);
        }

        if (databaseGroupMessages_Login_User_Group_MSG_Count != null) {
            if (databaseGroupMessages_Login_User_Group_MSG_CountListener != null)
                databaseGroupMessages_Login_User_Group_MSG_Count.removeEventListener(databaseGroupMessages_Login_User_Group_MSG_CountListener);
        }

        if (databaseGroupMessages_Login_User_Notification_COUNT != null) {
            if (databaseGroupMessages_Login_User_Notification_COUNTListener != null)
                databaseGroupMessages_Login_User_Notification_COUNT.removeEventListener(databaseGroupMessages_Login_User_Notification_COUNTListener);
        }

        if (databaseGroupMessages_Login_User_Private__COUNT != null) {
            if (databaseGroupMessages_Login_User_Private__COUNTListener != null)
                databaseGroupMessages_Login_User_Private__COUNT.removeEventListener(databaseGroupMessages_Login_User_Private__COUNTListener);
        }

        if (databaseGroupMessages_Login_User_is_group_new_msg != null) {
            if (databaseGroupMessages_Login_User_is_group_new_msgListener != null)
                databaseGroupMessages_Login_User_is_group_new_msg.removeEventListener(databaseGroupMessages_Login_User_is_group_new_msgListener);
        }

        if (databaseGroupLoginUserMute_Unmute != null) {
            if (databaseGroupLoginUserMute_Unmute_Listener != null)
                databaseGroupLoginUserMute_Unmute.removeEventListener(databaseGroupLoginUserMute_Unmute_Listener);
        }

    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss string into the day header text. Within the current month and
     * year it returns the today or yesterday string, or the numeric date otherwise; outside it, it
     * returns MM/dd/yyyy for the current year and a long month-name form with time for earlier
     * years. An unparsable string leaves the time at millisecond 0, which is then formatted like
     * any other instant.
     */
    public static String getFormattedDateToday_yesterday(Context context, String string_date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long timeInMilliseconds = 0;
        try {
            Date mDate = format.parse(string_date);
            timeInMilliseconds = mDate.getTime();
            System.out.println("Date in milli :: " + timeInMilliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMilliseconds);

        Calendar now = Calendar.getInstance();

        // Month and year are compared as one "month-year" string. Calendar.MONTH counts from zero,
        // but both sides use it, so the comparison still holds.
        final String strDateFormat = "" + now.get(Calendar.MONTH) + "-" + now.get(Calendar.YEAR);
        final String input = "" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.YEAR);
        if (strDateFormat.equalsIgnoreCase(input)) {
            // Example: today is the 15th. A message from the 15th gives the today text, one from
            // the 14th gives the yesterday text, and one from the 10th gives the numeric date. A
            // message from the last day of the previous month falls outside this branch and gets
            // the numeric date, not yesterday.
            if (now.get(Calendar.DATE) == calendar.get(Calendar.DATE))
                return context.getString(R.string.today_space);
            else if (now.get(Calendar.DATE) - calendar.get(Calendar.DATE) == 1) {
                return context.getString(R.string.yesterday_space);
            } else {
                if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    return DateFormat.format("MM/dd/yyyy", calendar).toString();
                } else {
                    return DateFormat.format("MMMM dd yyyy, h:mm aa", calendar).toString();
                }
            }
        } else {
            // Different month or year: the numeric form within the current year, the long form
            // with time otherwise.
            if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                return DateFormat.format("MM/dd/yyyy", calendar).toString();
            } else {
                return DateFormat.format("MMMM dd yyyy, h:mm aa", calendar).toString();
            }
        }
    }

    /**
     * Each row holds both a right-side block for the signed-in user's messages and a left-side
     * block for other senders. Binding shows one block and hides the other.
     */
    public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> {
        private LayoutInflater inflater;
        ArrayList<GroupMessagesFromFirebaseModelClass> groupMessagesFromFirebaseModelClassArrayList = new ArrayList<>();
        private Context context;

        public ChatAdapter(Context ctx, ArrayList<GroupMessagesFromFirebaseModelClass> groupMessagesFromFirebaseModelClassArrayList) {
            inflater = LayoutInflater.from(ctx);
            context = ctx;
            // Keeps the list it is given rather than a copy, so when the activity clears or
            // refills that list, the adapter shows the change.
            this.groupMessagesFromFirebaseModelClassArrayList = groupMessagesFromFirebaseModelClassArrayList;
        }

        /**
         * Removes a row and animates the removal. The position must be within the list.
         */
        public void delete(int position) {
            groupMessagesFromFirebaseModelClassArrayList.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row inflates the same layout with both blocks; visibility alone tells own
            // messages from others.
            View view = inflater.inflate(R.layout.row_chat, parent, false);
            ChatAdapter.MyViewHolder holder = new ChatAdapter.MyViewHolder(view);
            return holder;
        }

        /**
         * Rows are recycled, so every branch sets the visibility of each view it uses; otherwise a
         * reused row could keep a picture or header from an earlier message.
         */
        @Override
        public void onBindViewHolder(final ChatAdapter.MyViewHolder holder, final int position) {
            final GroupMessagesFromFirebaseModelClass current = groupMessagesFromFirebaseModelClassArrayList.get(position);
            // The sender id is compared with the own id, ignoring case, to pick the own-message
            // block.
            if (Preferences.GetValues("UserID").equalsIgnoreCase(groupMessagesFromFirebaseModelClassArrayList.get(position).getMESSAGES_U_ID())) {

                holder.rlChatUser.setVisibility(View.VISIBLE);
                holder.rlChatOtherUserId.setVisibility(View.GONE);
                holder.txtUserMessage.setText(current.getMESSAGES_MESSAGE());
                holder.txtUserMessage.setVisibility(View.VISIBLE);
                holder.txtTimeChatUser.setText(Utils.getOnlyTimeDisplay(current.getMESSAGES_DATE(), activity));
                // The image block is hidden first and shown again below only for picture types.
                if (!current.getMESSAGES_USER_PROFILE_URL().equals("") && current.getMESSAGES_USER_PROFILE_URL().length() != 0 && current.getMESSAGES_USER_PROFILE_URL() != null) {
                    holder.rlImage.setVisibility(View.GONE);
                    holder.progressBarUser.setVisibility(View.GONE);
                    String imagePath = Constants.ProfilePicture_Base_Url + current.getMESSAGES_USER_PROFILE_URL();
                    Glide.with(activity).load(imagePath).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.imgUser);
                } else {
                    holder.rlImage.setVisibility(View.GONE);
                }

                // Type rules: "message" shows text only, "image_text" shows the picture with its
                // caption, and any other type shows the picture alone.
                if (current.getMESSAGES_TYPE().equalsIgnoreCase("message")) {
                    holder.txtUserMessage.setVisibility(View.VISIBLE);
                    holder.rlImage.setVisibility(View.GONE);

                } else if (current.getMESSAGES_TYPE().equalsIgnoreCase("image_text")) {
                    holder.txtUserMessage.setVisibility(View.GONE);
                    holder.rlImage.setVisibility(View.VISIBLE);
                    holder.tvImgUser.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(current.getMESSAGES_IMAGE_URL()).placeholder(R.drawable.bg_spl1).dontAnimate().into(holder.imgUser);
                    holder.tvImgUser.setText(current.getMESSAGES_MESSAGE());
                } else {
                    holder.txtUserMessage.setVisibility(View.GONE);
                    holder.rlImage.setVisibility(View.VISIBLE);
                    holder.tvImgUser.setVisibility(View.GONE);
                    Glide.with(activity).load(current.getMESSAGES_IMAGE_URL()).placeholder(R.drawable.bg_spl1).dontAnimate().into(holder.imgUser);
                }

                // Tapping the own picture opens its message image in the zoom dialog.
                holder.imgUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenZoomImageViewDialog(current.getMESSAGES_IMAGE_URL());
                    }
                });
            } else {
                // Other sender: the name and avatar come from the current member list when the id
                // matches, from removed members when the sender has left, and otherwise from the
                // name and profile fields stored in the message itself.
                holder.rlChatOtherUserId.setVisibility(View.VISIBLE);
                holder.rlChatUser.setVisibility(View.GONE);

                holder.txtOtherUserMessage.setText(current.getMESSAGES_MESSAGE());
                holder.txtOtherUserMessage.setVisibility(View.VISIBLE);

                ///////Other user Name Display///////////////
                if (member != null && member.size() > 0) {
                    // Each non-matching member before the match writes the message's stored name,
                    // and a match overwrites it and stops the loop. The result is the member's
                    // name when one exists and the stored name otherwise. Example: sender 9 with
                    // members 4, 9 ends with member 9's first name and last initial.
                    for (int i = 0; i < member.size(); i++) {
                        if (!Utils.isValidationEmptyWithNull(groupMessagesFromFirebaseModelClassArrayList.get(position).getMESSAGES_U_ID())) {
                            if (groupMessagesFromFirebaseModelClassArrayList.get(position).getMESSAGES_U_ID().equalsIgnoreCase(member.get(i).getUser_id())) {
                                if (member.get(i).getIs_block().equalsIgnoreCase("1"))
                                    holder.txtOtherUserName.setText(member.get(i).getFname() + " " + Utils.GetFirstCharacterForString(member.get(i).getLname()));
                                else
                                    holder.txtOtherUserName.setText(member.get(i).getFname() + " " + Utils.GetFirstCharacterForString(member.get(i).getLname()));
                                break;
                            } else
                                holder.txtOtherUserName.setText(current.getMESSAGES_USER_F_NAME() + " " + Utils.GetFirstCharacterForString(current.getMESSAGES_USER_L_NAME()));
                        }
                    }
                } else {
                    holder.txtOtherUserName.setText(current.getMESSAGES_USER_F_NAME() + " " + Utils.GetFirstCharacterForString(current.getMESSAGES_USER_L_NAME()));
                }
                // The time under each bubble comes from Utils.getOnlyTimeDisplay applied to the
                // stored server timestamp.
                holder.txtTimeOtherUser.setText(Utils.getOnlyTimeDisplay(current.getMESSAGES_DATE(), activity));

                /////////Other user image///////////////////
                String image_url = Constants.ProfilePicture_Base_Url + current.getMESSAGES_USER_PROFILE_URL();
                Logger.e("17/06 image_url 1111 ----> ", "" + image_url);
                // The avatar loop follows the same pattern. Each miss loads the stored profile URL
                // and hides the badge; a match loads the member's thumbnail, shows the ambassador
                // badge when one maps to an image, and stops the loop.
                if (member != null && member.size() > 0) {
                    for (int i = 0; i < member.size(); i++) {
                        if (groupMessagesFromFirebaseModelClassArrayList.get(position).getMESSAGES_U_ID().equalsIgnoreCase(member.get(i).getUser_id())) {

                            image_url = member.get(i).getThumb();

                            String strAmbassadorBadge = "";
                            if (!Utils.isValidationEmptyWithNull(member.get(i).getAmbassador_badge()))
                                strAmbassadorBadge = member.get(i).getAmbassador_badge();

                            if (member.get(i).getIs_block().equalsIgnoreCase("1"))
                                Glide.with(activity).load(image_url).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.imgChatOtherUser);
                            else
                                Glide.with(activity).load(image_url).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.imgChatOtherUser);

                            // The badge is hidden first so a reused row does not keep a badge from
                            // an earlier sender.
                            holder.ivAmbassador.setVisibility(View.GONE);
                            if (!Utils.isValidationEmptyWithNull(strAmbassadorBadge)) {
                                if (Utils.getAmbassadorImage(activity, strAmbassadorBadge) != null) {
                                    holder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, strAmbassadorBadge));
                                    holder.ivAmbassador.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                        } else {
                            holder.ivAmbassador.setVisibility(View.GONE);

                            image_url = Constants.ProfilePicture_Base_Url + current.getMESSAGES_USER_PROFILE_URL();
                            Glide.with(activity).load(image_url).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.imgChatOtherUser);
                        }
                    }
                } else
                    Glide.with(activity).load(image_url).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.imgChatOtherUser);

                ////////Removed member name and image//////////////////////
                if (removeMemberArrayList != null && removeMemberArrayList.size() > 0) {
                    // Removed members are checked after current ones and win on a match, replacing
                    // the name, avatar and badge with the values kept for the removed user.
                    for (int j = 0; j < removeMemberArrayList.size(); j++) {
                        if (groupMessagesFromFirebaseModelClassArrayList.get(position).getMESSAGES_U_ID().equalsIgnoreCase(removeMemberArrayList.get(j).getUserId())) {
                            image_url = removeMemberArrayList.get(j).getThumb();

                            holder.txtOtherUserName.setText(removeMemberArrayList.get(j).getFname() + " " + Utils.GetFirstCharacterForString(removeMemberArrayList.get(j).getLname()));
                            if (!Utils.isValidationEmptyWithNullandZero(removeMemberArrayList.get(j).getIsBlock()))
                                Glide.with(activity).load(image_url).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.imgChatOtherUser);
                            else
                                Glide.with(activity).load(image_url).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.imgChatOtherUser);

                            holder.ivAmbassador.setVisibility(View.GONE);
                            if (!Utils.isValidationEmptyWithNull(removeMemberArrayList.get(j).getAmbassador_badge()))
                                if (Utils.getAmbassadorImage(activity, removeMemberArrayList.get(j).getAmbassador_badge()) != null) {
                                    holder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, removeMemberArrayList.get(j).getAmbassador_badge()));
                                    holder.ivAmbassador.setVisibility(View.VISIBLE);
                                }

                            break;
                        }
                    }
                }

                // Any message with a stored profile URL preloads its message picture into
                // imgOther. The type switch below decides whether that block is actually visible.
                if (!current.getMESSAGES_USER_PROFILE_URL().equals("") && current.getMESSAGES_USER_PROFILE_URL().length() != 0 && current.getMESSAGES_USER_PROFILE_URL() != null) {
                    holder.rlOtherImage.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    String imagePath = Constants.ProfilePicture_Base_Url;
                    String groupMessageOtherUserProfileImage = current.getMESSAGES_USER_PROFILE_URL();
                    Logger.e("17/06 current.getMESSAGES_IMAGE_URL() 2222 ----> ", "" + current.getMESSAGES_IMAGE_URL());
                    Glide.with(activity).load(current.getMESSAGES_IMAGE_URL()).placeholder(R.drawable.bg_spl1).dontAnimate().into(holder.imgOther);
                } else
                    holder.rlOtherImage.setVisibility(View.GONE);


                // Same type rules as the own-message block, applied to the left-side views.
                if (current.getMESSAGES_TYPE().equalsIgnoreCase("message")) {
                    holder.txtOtherUserMessage.setVisibility(View.VISIBLE);
                    holder.rlOtherImage.setVisibility(View.GONE);
                } else if (current.getMESSAGES_TYPE().equalsIgnoreCase("image_text")) {
                    holder.txtOtherUserMessage.setVisibility(View.GONE);
                    holder.rlOtherImage.setVisibility(View.VISIBLE);
                    String imagePath = Constants.ProfilePicture_Base_Url;
                    String groupMessageOtherUserProfileImage = current.getMESSAGES_USER_PROFILE_URL();
                    Logger.e("17/06 current.getMESSAGES_IMAGE_URL() 44444444 ----> ", "" + current.getMESSAGES_IMAGE_URL());
                    Glide.with(activity).load(current.getMESSAGES_IMAGE_URL()).placeholder(R.drawable.bg_spl1).dontAnimate().into(holder.imgOther);
                    holder.tvImgOther.setVisibility(View.VISIBLE);
                    holder.tvImgOther.setText(current.getMESSAGES_MESSAGE());
                } else {
                    holder.txtOtherUserMessage.setVisibility(View.GONE);
                    holder.rlOtherImage.setVisibility(View.VISIBLE);
                    holder.tvImgOther.setVisibility(View.GONE);
                    String imagePath = Constants.ProfilePicture_Base_Url;
                    String groupMessageOtherUserProfileImage = current.getMESSAGES_USER_PROFILE_URL();
                    Logger.e("17/06 current.getMESSAGES_IMAGE_URL() 3333 ----> ", "" + current.getMESSAGES_IMAGE_URL());
                    Glide.with(activity).load(current.getMESSAGES_IMAGE_URL()).placeholder(R.drawable.bg_spl1).dontAnimate().into(holder.imgOther);
                }

                // Opens the sender's profile only for a current member who is not blocked, or a
                // removed member who is neither deleted nor blocked. A sender in neither list
                // opens nothing.
                holder.imgChatOtherUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ///////check user is block or not///////////////////
                        if (member != null && member.size() > 0) {
                            for (int j = 0; j < member.size(); j++) {

                                if (groupMessagesFromFirebaseModelClassArrayList.get(position).getMESSAGES_U_ID().equalsIgnoreCase(member.get(j).getUser_id())) {
                                    Logger.e("18/04 Block Or not ----> ", "" + CheckUserIsBlockOrNot(groupMessagesFromFirebaseModelClassArrayList.get(position).getMESSAGES_U_ID()));
                                    // CheckUserIsBlockOrNot scans the member list again for the
                                    // same id, so the last matching entry decides.
                                    if (!CheckUserIsBlockOrNot(groupMessagesFromFirebaseModelClassArrayList.get(position).getMESSAGES_U_ID()))
                                        startActivity(new Intent(activity, OtherUserProfileActivity.class).putExtra("user_id", groupMessagesFromFirebaseModelClassArrayList.get(position).getMESSAGES_U_ID()));
                                    break;
                                }
                            }
                        }

                        ///////check removed member is block or not///////////////////
                        if (removeMemberArrayList != null && removeMemberArrayList.size() > 0) {
                            // Removed members go through CheckRemoveUserIsBlockOrNot, where
                            // deletion also blocks the profile.
                            for (int j = 0; j < removeMemberArrayList.size(); j++) {

                                if (groupMessagesFromFirebaseModelClassArrayList.get(position).getMESSAGES_U_ID().equalsIgnoreCase(removeMemberArrayList.get(j).getUserId())) {
                                    Logger.e("18/04 Block Or not ----> ", "" + CheckRemoveUserIsBlockOrNot(groupMessagesFromFirebaseModelClassArrayList.get(position).getMESSAGES_U_ID()));
                                    if (!CheckRemoveUserIsBlockOrNot(groupMessagesFromFirebaseModelClassArrayList.get(position).getMESSAGES_U_ID()))
                                        startActivity(new Intent(activity, OtherUserProfileActivity.class).putExtra("user_id", groupMessagesFromFirebaseModelClassArrayList.get(position).getMESSAGES_U_ID()));
                                    break;
                                }
                            }
                        }
                    }
                });
                // Tapping another sender's picture opens its message image in the zoom dialog.
                holder.imgOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenZoomImageViewDialog(current.getMESSAGES_IMAGE_URL());
                    }
                });
            }
            // Day header: the first row always shows it, and each later row shows it only when its
            // day label differs from the previous row's. Example: two messages sent today produce
            // the same today label, so the second row's header stays hidden.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (!format.format(new Date(current.getMESSAGES_DATE())).equals("")) {
                holder.txtTime.setVisibility(View.VISIBLE);
                String date_1 = format.format(new Date(groupMessagesFromFirebaseModelClassArrayList.get(position).getMESSAGES_DATE()));
                if (position == 0) {
                    holder.txtTime.setVisibility(View.VISIBLE);
                    String format1 = getFormattedDateToday_yesterday(activity, date_1);
                    holder.txtTime.setText(format1);
                } else {
                    // Labels are compared rather than raw dates, so two messages from different
                    // earlier days in the current year still get separate headers, because their
                    // numeric dates differ.
                    if (getFormattedDateToday_yesterday(activity, date_1).equalsIgnoreCase(getFormattedDateToday_yesterday(activity, format.format(new Date(groupMessagesFromFirebaseModelClassArrayList.get(position - 1).getMESSAGES_DATE()))))) {
                        holder.txtTime.setVisibility(View.GONE);
                    } else {
                        holder.txtTime.setVisibility(View.VISIBLE);
                        String format1 = getFormattedDateToday_yesterday(activity, date_1);
                        holder.txtTime.setText(format1);
                    }
                }
            } else {
                holder.txtTime.setVisibility(View.GONE);
            }

            // A long press copies the shown text to the clipboard and shows a toast; returning
            // false marks the event as not consumed.
            holder.txtOtherUserMessage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(holder.txtOtherUserMessage.getText().toString());
                    Toast.makeText(context, activity.getString(R.string.copied), Toast.LENGTH_SHORT).show();
                    return false;
                }
            });

            holder.txtUserMessage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(holder.txtUserMessage.getText().toString());
                    Toast.makeText(context, activity.getString(R.string.copied), Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the shared list, so a cleared list reports zero rows.
            return groupMessagesFromFirebaseModelClassArrayList.size();
        }

        /**
         * Looks up the row's views once per inflated row. ivAmbassador starts hidden, because
         * binding shows it only when a badge image is found.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rlChatOtherUserId, rlChatUser;

            TextView txtOtherUserName, txtOtherUserMessage, txtTimeOtherUser, txtTime;
            TextView txtUserMessage, txtTimeChatUser, tvImgUser, tvImgOther;
            ImageView imgChatOtherUser, imgUser;
            ImageView imgOther, ivAmbassador;
            RelativeLayout rlImage;
            RelativeLayout rlOtherImage;
            ProgressBar progressBarUser, progressBar;

            public MyViewHolder(View itemView) {
                super(itemView);
                rlChatOtherUserId = itemView.findViewById(R.id.rlChatOtherUserId);
                txtOtherUserName = itemView.findViewById(R.id.txtOtherUserName);
                imgChatOtherUser = itemView.findViewById(R.id.imgChatOtherUser);
                txtOtherUserMessage = itemView.findViewById(R.id.txtOtherUserMessage);
                rlOtherImage = itemView.findViewById(R.id.rlOtherImage);
                imgOther = itemView.findViewById(R.id.imgOther);
                progressBar = itemView.findViewById(R.id.progressBar);
                txtTimeOtherUser = itemView.findViewById(R.id.txtTimeOtherUser);
                rlChatUser = itemView.findViewById(R.id.rlChatUser);
                txtUserMessage = itemView.findViewById(R.id.txtUserMessage);
                rlImage = itemView.findViewById(R.id.rlImage);
                imgUser = itemView.findViewById(R.id.imgUser);
                txtTime = itemView.findViewById(R.id.txtTime);
                progressBarUser = itemView.findViewById(R.id.progressBarUser);

                tvImgOther = itemView.findViewById(R.id.tvImgOther);
                tvImgUser = itemView.findViewById(R.id.tvImgUser);

                txtTimeChatUser = itemView.findViewById(R.id.txtTimeChatUser);
                ivAmbassador = itemView.findViewById(R.id.ivAmbassador);
                ivAmbassador.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Uploads the preview bitmap as a full-quality JPEG to Firebase Storage, under a name built
     * from the own id and a random number from 0 to 99999, for example
     * Group_Message_Image_42_5821.png. On success it fetches the download URL and, when online,
     * writes the image message; on failure it hides the progress dialog and the preview.
     * photo_bitmap must already be set.
     */
    public void uploadImage() {
        int number = new Random().nextInt(100000);
        final String firebase_chat_image = "Group_Message_Image_" + Preferences.GetValues("UserID") + "_" + number + ".png";
        imageRef = storageRef.child(Constants.FIREBASE_GROUP_MESSAGE_IMAGES + firebase_chat_image);
        // The progress dialog is closed in both the failure and the success callbacks; on success
        // it closes before the URL lookup.
        ShowProgressDialog(activity, getString(R.string.Loading));

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        photo_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();

        // putBytes sends the whole encoded array at once; the listeners below run on the main
        // thread when it finishes.
        uploadTask = imageRef.putBytes(data);
        uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                long bytes_uploaded = taskSnapshot.getBytesTransferred();
                long total_size = taskSnapshot.getTotalByteCount();
            }
        });

        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                hideProgressDialog();
                llImageView.setVisibility(View.GONE);
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                hideProgressDialog();
                // The download URL is a separate asynchronous lookup that starts only after the
                // upload has succeeded.
                taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        String downloadUrl3 = uri.toString();
                        group_message_image_url = downloadUrl3 + "";
                        Logger.e("27/08 private chat image url ---->", group_message_image_url + "");
                        // The preview shows the uploaded picture until
                        // AddMessageImagePushToFirebase hides it.
                        llImageView.setVisibility(View.VISIBLE);
                        Glide.with(activity).load(group_message_image_url).placeholder(R.drawable.spl).dontAnimate().into(ivSelectImage);
                        if (Utils.isNetworkAvailable(activity, true, false))
                            AddMessageImagePushToFirebase(group_message_image_url);

                    }
                });

            }
        });

    }

    /**
     * Marks the app as in the foreground, sets this user online with a zero read count, and
     * reloads messages by clearing the list and attaching listeners again. Without network the
     * list is left as it is.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BaseActivity.isBackgroundApp_01_03_2019 = false;
        is_Current_Activity = true;

        // Null only if ChatInit never ran; the read-count reference is created together with it.
        if (databaseGroupMessages_Login_User_IS_Online != null) {
            databaseGroupMessages_Login_User_IS_Online.setValue("1");
            databaseGroupMessages_Login_User_IS_READ_COUNT.setValue("0");
        }

        if (Utils.isNetworkAvailable(activity, true, false)) {
            if (groupMessagesFromFirebaseModelClassArrayList != null)
                groupMessagesFromFirebaseModelClassArrayList.clear();
            GetMessagesList();
        }
    }

    /**
     * Each listener is removed before it is added, so repeated onResume calls keep exactly one
     * registration per reference. Adding a value listener also delivers the current value right
     * away, which starts the first load.
     */
    public void GetMessagesList() {
        if (databaseGroupMessages != null) {
            Logger.e("17/02 11111111 ----------> ", "111111111111");
            if(dataBaseGroupMessagesListener!=null)
            databaseGroupMessages.removeEventListener(dataBaseGroupMessagesListener);
            databaseGroupMessages.addValueEventListener(dataBaseGroupMessagesListener);
        }
        if (databaseGroupMessages_User_Details != null) {
             Logger.e("17/02 222222 ----------> ", "2222222222222");
            if(databaseGroupMessages_User_DetailsListener!=null)
            databaseGroupMessages_User_Details.removeEventListener(databaseGroupMessages_User_DetailsListener);
            databaseGroupMessages_User_Details.addValueEventListener(databaseGroupMessages_User_DetailsListener);
        }
        if (databaseGroupMessages_Login_User_Group_MSG_Count != null) {
            Logger.e("17/02 333333333 ----------> ", "33333333333");
            if(databaseGroupMessages_Login_User_Group_MSG_CountListener!=null)
            databaseGroupMessages_Login_User_Group_MSG_Count.removeEventListener(databaseGroupMessages_Login_User_Group_MSG_CountListener);
            databaseGroupMessages_Login_User_Group_MSG_Count.addValueEventListener(databaseGroupMessages_Login_User_Group_MSG_CountListener);
        }
        if (databaseGroupMessages_Login_User_Notification_COUNT != null) {
            Logger.e("17/02 4444444 ----------> ", "44444444444");
            if(databaseGroupMessages_Login_User_Notification_COUNTListener!=null)
            databaseGroupMessages_Login_User_Notification_COUNT.removeEventListener(databaseGroupMessages_Login_User_Notification_COUNTListener);
            databaseGroupMessages_Login_User_Notification_COUNT.addValueEventListener(databaseGroupMessages_Login_User_Notification_COUNTListener);
        }
        if (databaseGroupMessages_Login_User_Private__COUNT != null) {
            Logger.e("17/02 55555555555 ----------> ", "555555555555555");
            if(databaseGroupMessages_Login_User_Private__COUNTListener!=null)
            databaseGroupMessages_Login_User_Private__COUNT.removeEventListener(databaseGroupMessages_Login_User_Private__COUNTListener);
            databaseGroupMessages_Login_User_Private__COUNT.addValueEventListener(databaseGroupMessages_Login_User_Private__COUNTListener);
        }
        if (databaseGroupMessages_Login_User_is_group_new_msg != null) {
            Logger.e("17/02 6666666666 ----------> ", "66666666666666");
            if(databaseGroupMessages_Login_User_is_group_new_msgListener!=null)
            databaseGroupMessages_Login_User_is_group_new_msg.removeEventListener(databaseGroupMessages_Login_User_is_group_new_msgListener);
            databaseGroupMessages_Login_User_is_group_new_msg.addValueEventListener(databaseGroupMessages_Login_User_is_group_new_msgListener);
        }
    }

    /**
     * Rebuilds the whole message list from the snapshot on every change. Children arrive in key
     * order, which for push keys is creation order; the listener then sets a new adapter and
     * scrolls to the last row. Nothing happens while the screen is stopped.
     */
    private ValueEventListener dataBaseGroupMessagesListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            Logger.e("17/02 dataBaseGroupMessagesListener 7777777777 ----------> ", "dataBaseGroupMessagesListener");
            if (is_Current_Activity) {
                Logger.e("17/02 is_Current_Activity 7777777777 ----------> ", "7777777777");
                // Clearing before refilling keeps each message once, since every change delivers
                // the full node.
                groupMessagesFromFirebaseModelClassArrayList.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    GroupMessagesFromFirebaseModelClass messagesModel = postSnapshot.getValue(GroupMessagesFromFirebaseModelClass.class);
                    groupMessagesFromFirebaseModelClassArrayList.add(messagesModel);
                }
                if (groupMessagesFromFirebaseModelClassArrayList != null && groupMessagesFromFirebaseModelClassArrayList.size() > 0) {
                    Logger.e("06/03 new message ----> ", groupMessagesFromFirebaseModelClassArrayList.get(0).getMESSAGES_MESSAGE());
                    // A new adapter is set only when at least one message exists.
                    chatAdapter = new ChatAdapter(getApplicationContext(), groupMessagesFromFirebaseModelClassArrayList);
                    rvChat.setAdapter(chatAdapter);
                    rvChat.scrollToPosition(chatAdapter.getItemCount() - 1);
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    ///////////////////online state and read count of every group member///////////////
    private ValueEventListener databaseGroupMessages_User_DetailsListener = new ValueEventListener() {
        // Walks every key under User_Details and copies its value into the presence model of the
        // member whose is_online_ or read_count_ key matches. Null or empty values are stored as
        // "0", and every value must be a string because it is cast to String.
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            Logger.e("17/02 databaseGroupMessages_User_DetailsListener  888888 ----------> ", "databaseGroupMessages_User_DetailsListener");
            if (is_Current_Activity) {
                Logger.e("17/02 is_Current_Activity databaseGroupMessages_User_DetailsListener  888888 ----------> ", "is_Current_Activity");
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    String detailKey = postSnapshot.getKey();
                    String detailValue = (String) postSnapshot.getValue();
                    if (Utils.isValidationEmptyWithNull(detailValue))
                        detailValue = "0";

                    if (userGroupOnlineCountDetailsModelArrayList != null && userGroupOnlineCountDetailsModelArrayList.size() > 0) {
                        for (int i = 0; i < userGroupOnlineCountDetailsModelArrayList.size(); i++) {
                            // Example: key is_online_42 with value "1" marks member 42 online, and
                            // read_count_42 with "3" sets their read count to "3".
                            if ((is_online_ + userGroupOnlineCountDetailsModelArrayList.get(i).getUser_id()).equalsIgnoreCase(detailKey)) {
                                userGroupOnlineCountDetailsModelArrayList.get(i).setIs_key(detailKey);
                                userGroupOnlineCountDetailsModelArrayList.get(i).setIs_online(detailValue);
                            }
                            if ((read_count_ + userGroupOnlineCountDetailsModelArrayList.get(i).getUser_id()).equalsIgnoreCase(detailKey)) {
                                userGroupOnlineCountDetailsModelArrayList.get(i).setIs_key(detailKey);
                                userGroupOnlineCountDetailsModelArrayList.get(i).setRead_Count(detailValue);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    ///////////////////login user group message badge///////////////
    ValueEventListener databaseGroupMessages_Login_User_Group_MSG_CountListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            String[] separated = databaseGroupMessages_Login_User_Group_MSG_Count.toString().split("/");
            Logger.e("17/02 databaseGroupMessages_Login_User_Group_MSG_CountListener  999999999 ----------> ", "databaseGroupMessages_Login_User_Group_MSG_CountListener");
            if (separated != null && separated.length > 3) {
                Logger.e("17/02 databaseGroupMessages_Login_User_Group_MSG_CountListener separated != null  999999999 ----------> ", "separated != null 99999999");
                // the user id is the path segment after BadgeCounter
                String login_user_id = separated[4];
                Logger.e("15/03 ChatFragment.databaseGroupMessages_Login_User_Group_MSG_Count ----> ", "" + databaseGroupMessages_Login_User_Group_MSG_Count);
                Logger.e("15/03 s5 s5 s5 s5 ----> ", "" + login_user_id);
                // Acts only when that id is the signed-in user and the screen is active.
                if (!Utils.isValidationEmptyWithNull(login_user_id) && login_user_id.equalsIgnoreCase(Preferences.GetValues("UserID")) && is_Current_Activity) {
                    try {
                        String group_msg_count = dataSnapshot.getValue(String.class);
                        // A positive count shows the chat tab badge and the home badge. A null,
                        // empty or "0" count hides the tab badge and hides the home badge only
                        // when the private total is also zero.
                        if (group_msg_count != null && !group_msg_count.equalsIgnoreCase("") && group_msg_count.length() != 0 && !group_msg_count.equalsIgnoreCase("0")) {
                            ChatFragment.tvGroupMessageBudge.setVisibility(View.VISIBLE);
                            totalGroupUnread = Integer.parseInt(group_msg_count);
                            if (HomeActivity.tvMessageBudge != null)
                                HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                        } else {
                            ChatFragment.tvGroupMessageBudge.setVisibility(View.GONE);
                            totalGroupUnread = 0;
                            // Example: a group count of "0" with a private total of 3 keeps the
                            // home badge visible.
                            if (totalGroupUnread <= 0 && totalPrivateUnread <= 0) {
                                if (HomeActivity.tvMessageBudge != null)
                                    HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                            } else if (HomeActivity.tvMessageBudge != null)
                                HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    ///////////////////login user notification badge///////////////
    private ValueEventListener databaseGroupMessages_Login_User_Notification_COUNTListener = new ValueEventListener() {
        // Mirrors the notification counter onto the feed badge: a non-zero value is shown as its
        // text, and anything else hides the badge and sets "0".
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Same path split as the group counter listener, so index 4 is the user id.
            String[] separated = databaseGroupMessages_Login_User_Notification_COUNT.toString().split("/");
            Logger.e("17/02 databaseGroupMessages_Login_User_Notification_COUNTListener  101010101010 ----------> ", "databaseGroupMessages_Login_User_Notification_COUNTListener");
            if (separated != null && separated.length > 3) {
                String login_user_id = separated[4];
                Logger.e("17/02 separated != null  databaseGroupMessages_Login_User_Notification_COUNTListener  101010101010 ----------> ", "separated != null ");
                Logger.e("15/03 ChatFragment.databaseGroupMessages_Login_User_Group_MSG_Count ----> ", "" + databaseGroupMessages_Login_User_Notification_COUNT);
                Logger.e("15/03 s5 s5 s5 s5 ----> ", "" + login_user_id);
                if (!Utils.isValidationEmptyWithNull(login_user_id) && login_user_id.equalsIgnoreCase(Preferences.GetValues("UserID")) && is_Current_Activity) {
                    try {
                        String noti_count = dataSnapshot.getValue(String.class);
                        if (noti_count != null && !noti_count.equalsIgnoreCase("") && noti_count.length() != 0 && !noti_count.equalsIgnoreCase("0")) {
                            if (FeedFragment.tvNotificationBudge != null) {
                                FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                FeedFragment.tvNotificationBudge.setText(noti_count);
                            }
                        } else if (FeedFragment.tvNotificationBudge != null) {
                            FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                            FeedFragment.tvNotificationBudge.setText("0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    ///////////////////login user private message badge///////////////
    private ValueEventListener databaseGroupMessages_Login_User_Private__COUNTListener = new ValueEventListener() {
        // Private counterpart of the group counter listener. It updates totalPrivateUnread and the
        // chat tab's private badge, and hides the home badge only when both totals are zero or
        // less.
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            Logger.e("17/02 databaseGroupMessages_Login_User_Private__COUNTListener  1.1.01.01.0 ----------> ", "databaseGroupMessages_Login_User_Private__COUNTListener");
            String[] separated = databaseGroupMessages_Login_User_Private__COUNT.toString().split("/");
            if (separated != null && separated.length > 3) {
                String login_user_id = separated[4];
                Logger.e("17/02 separated != null  databaseGroupMessages_Login_User_Private__COUNTListener  1.1.01.01.0 ----------> ", "separated != null  databaseGroupMessages_Login_User_Private__COUNTListener");
                Logger.e("15/03 ChatFragment.databaseGroupMessages_Login_User_Group_MSG_Count ----> ", "" + databaseGroupMessages_Login_User_Private__COUNT);
                Logger.e("15/03 s5 s5 s5 s5 ----> ", "" + login_user_id);
                if (!Utils.isValidationEmptyWithNull(login_user_id) && login_user_id.equalsIgnoreCase(Preferences.GetValues("UserID")) && is_Current_Activity) {
                    try {
                        String private_msg_count = dataSnapshot.getValue(String.class);
                        if (private_msg_count != null && !private_msg_count.equalsIgnoreCase("") && private_msg_count.length() != 0 && !private_msg_count.equalsIgnoreCase("0")) {
                            ChatFragment.tvMessageBudge.setVisibility(View.VISIBLE);
                            totalPrivateUnread = Integer.parseInt(private_msg_count);
                            if (HomeActivity.tvMessageBudge != null)
                                HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                        } else {
                            ChatFragment.tvMessageBudge.setVisibility(View.GONE);
                            totalPrivateUnread = 0;
                            // Example: private count "0" with a group total of 2 keeps the home
                            // badge visible; both at zero hide it.
                            if (totalGroupUnread <= 0 && totalPrivateUnread <= 0) {
                                if (HomeActivity.tvMessageBudge != null)
                                    HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                            } else if (HomeActivity.tvMessageBudge != null)
                                HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    ///////////////////reload group members when the group changed///////////////
    private ValueEventListener databaseGroupMessages_Login_User_is_group_new_msgListener = new ValueEventListener() {
        // A non-zero value in the own is_group_new_msg counter makes this screen fetch member
        // details again. GetNewUserIdDetailsList sets the flag back to "0" after a successful
        // fetch, which stops further refetching until the flag changes again.
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            Logger.e("17/02 databaseGroupMessages_Login_User_is_group_new_msgListener  2.2.2.2.2. ----------> ", "databaseGroupMessages_Login_User_is_group_new_msgListener");
            if (is_Current_Activity) {
                Logger.e("17/02 is_Current_Activity databaseGroupMessages_Login_User_is_group_new_msgListener  2.2.2.2.2. ----------> ", "is_Current_Activity databaseGroupMessages_Login_User_is_group_new_msgListener");
                try {
                    String is_group_new_msg = dataSnapshot.getValue(String.class);
                    if (is_group_new_msg != null && !is_group_new_msg.equalsIgnoreCase("") && is_group_new_msg.length() != 0 && !is_group_new_msg.equalsIgnoreCase("0")) {
                        if (Utils.isNetworkAvailable(activity, true, false))
                            GetNewUserIdDetailsList();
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
     * Fetches the group's member details with the saved token. Code -7 opens the update dialog
     * with the server's Android version, and code 7 clears the user's data and restarts at
     * MainActivity. A "True" result resets the new-member flag and, for code 1, refreshes removed
     * members, members and tokens, then redraws the rows.
     */
    private void GetNewUserIdDetailsList() {
        GetDataService apiService = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetGroupMemberDetailsListResponseModel> call = apiService.groupMembetDetails(group_unique_id, Preferences.GetValues("UserID"));
        call.enqueue(new Callback<GetGroupMemberDetailsListResponseModel>() {
            @Override
            public void onResponse(Call<GetGroupMemberDetailsListResponseModel> call, Response<GetGroupMemberDetailsListResponseModel> response) {
                if (response.isSuccessful()) {
                    // The -7 and 7 codes are checked before the result string, so they apply
                    // whatever the result field says.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        // The flags start MainActivity in a fresh task and clear every existing
                        // activity, so the user cannot return to this chat.
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        // Resetting the flag stops the listener from refetching.
                        if (databaseGroupMessages_Login_User_is_group_new_msg != null)
                            databaseGroupMessages_Login_User_is_group_new_msg.setValue("0");

                        if (response.body().getResponseCode() == 1) {

                            /////User Remove Member Data collect/////////
                            if (response.body().getRemoveMember() != null && response.body().getRemoveMember().size() > 0) {
                                // Gson round-trips the response items through JSON to turn them
                                // into the RemoveMember type used by removeMemberArrayList. The
                                // new entries are appended after the existing ones.
                                Gson gson = new Gson();

                                List<GetAllGroupsListModel.RemoveMember> removeMemberList = gson.fromJson(gson.toJson(response.body().getRemoveMember()), new TypeToken<ArrayList<GetAllGroupsListModel.RemoveMember>>() {
                                }.getType());
                                removeMemberArrayList.addAll(removeMemberList);

                                Logger.e("17/06 removeMemberArrayList size ----> ", removeMemberArrayList.size() + "");
                            }

                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                // The member list is cleared only when the response carries data,
                                // so an empty list from the server keeps the previous members.
                                member.clear();

                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    GetAllGroupsListModel.Member member_data = new GetAllGroupsListModel.Member();
                                    member_data.setUser_id(response.body().getData().get(i).getUserId());
                                    member_data.setFname(response.body().getData().get(i).getFname());
                                    member_data.setLname(response.body().getData().get(i).getLname());
                                    member_data.setEmail(response.body().getData().get(i).getEmail());
                                    member_data.setCity(response.body().getData().get(i).getCity());
                                    member_data.setState(response.body().getData().get(i).getState());
                                    member_data.setZip(response.body().getData().get(i).getZip());
                                    member_data.setIs_admin(response.body().getData().get(i).getIsAdmin());
                                    member_data.setProfile(response.body().getData().get(i).getProfile());
                                    member_data.setJoinDate(response.body().getData().get(i).getJoinDate());
                                    member_data.setDevice_token(response.body().getData().get(i).getDeviceToken());
                                    member_data.setType(response.body().getData().get(i).getType());
                                    member_data.setIs_msg(response.body().getData().get(i).getIsMsg());
                                    ///////////member grp_msg: member has group messages muted or not/////////
                                    member_data.setGrp_msg(response.body().getData().get(i).getGrp_msg());

                                    member_data.setIs_block(response.body().getData().get(i).getIs_block());
                                    member.add(member_data);
                                }

                                // Tokens of the refreshed members are appended to the arrays built
                                // in onCreate, using the same rules: not the own user, platform
                                // android or ios, and grp_msg "1".
                                if (member != null && member.size() > 0) {
                                    for (int i = 0; i < member.size(); i++) {
                                        if (!member.get(i).getUser_id().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                                            if (member.get(i).getType().equalsIgnoreCase("android")) {
                                                if (member.get(i).getGrp_msg().equalsIgnoreCase("1"))
                                                    jsonArrayToken.put(member.get(i).getDevice_token());

                                            } else if (member.get(i).getType().equalsIgnoreCase("ios")) {
                                                if (member.get(i).getGrp_msg().equalsIgnoreCase("1"))
                                                    jsonArrayIosToken.put(member.get(i).getDevice_token());
                                            }
                                        }
                                    }
                                }

                                // Redraws every row so names, avatars and block states follow the
                                // new lists.
                                if (chatAdapter != null)
                                    chatAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetGroupMemberDetailsListResponseModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
            }
        });
    }

    /**
     * Shows the picture in a dialog anchored at the bottom, with a transparent background and no
     * dimming. The back icon, a tap outside or the back key closes it.
     */
    private void OpenZoomImageViewDialog(String image_url) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            // Clearing FLAG_DIM_BEHIND keeps the chat behind the dialog at full brightness.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        // requestWindowFeature must come before setContentView, because Android throws if a
        // feature is requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);
        // The zoom view and back icon come from the dialog's own layout, so they are looked up on
        // the dialog rather than on the activity.
        TouchImageView ivZoom = (TouchImageView) dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = (ImageView) dialog.findViewById(R.id.ivBack);

        Glide.with(activity).load(image_url).placeholder(R.drawable.spl).dontAnimate().into(ivZoom);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Posts the given JSON as-is with a UTF-8 JSON content type. The response and any failure are
     * ignored.
     */
    public void CallPushNotificationApi(JSONObject json) {
        GetDataService apiServiceMessageApi = RetrofitClientInstance.ApiClientPushNotification().create(GetDataService.class);

        Call<FirebaseResponseModel> callMessage = apiServiceMessageApi.sendFirebasePushNotificationResponse(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()));
        callMessage.enqueue(new Callback<FirebaseResponseModel>() {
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
     * Collects other members who are not online and not blocked as two parallel comma-separated
     * lists, one of ids and one of grp_msg flags, then asks the server to notify them with msg.
     * Example: members 7 (offline, grp_msg 1), 9 (online) and 12 (offline, grp_msg 0) give "7,12,"
     * and "1,0," before the trailing text goes through Utils. No call is made when nobody
     * qualifies or there is no network.
     */
    public void add_update_budgeToFirebase(String msg) {

        ///////////Push Notification for Offline User/////////////////////////
        String user_id = "";
        String Grp_msg = "";
        if (member != null && member.size() > 0) {
            for (int i = 0; i < member.size(); i++) {
                // The sender never notifies themselves.
                if (!member.get(i).getUser_id().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                    if (userGroupOnlineCountDetailsModelArrayList != null && userGroupOnlineCountDetailsModelArrayList.size() > 0) {
                        for (int j = 0; j < userGroupOnlineCountDetailsModelArrayList.size(); j++) {
                            if (member.get(i).getUser_id().equalsIgnoreCase(userGroupOnlineCountDetailsModelArrayList.get(j).getUser_id())) {
                                // A member whose presence value is still null or empty is treated
                                // as offline.
                                if (Utils.isValidationEmptyWithNull(userGroupOnlineCountDetailsModelArrayList.get(j).getIs_online())) {
                                    Logger.e("20/05 member.get(i).getUser_id() ---------> ", member.get(i).getUser_id() + "");
                                    // An is_block value that is empty, null or "0" means not
                                    // blocked; blocked members are left out of both lists.
                                    if (Utils.isValidationEmptyWithNullandZero(member.get(i).getIs_block())) {
                                        user_id = user_id + member.get(i).getUser_id() + ",";
                                        Grp_msg = Grp_msg + member.get(i).getGrp_msg() + ",";
                                    }
                                } else if (!userGroupOnlineCountDetailsModelArrayList.get(j).getIs_online().equalsIgnoreCase("1")) {
                                    Logger.e("20/05  222222222222 member.get(i).getUser_id() ---------> ", member.get(i).getUser_id() + "");
                                    if (Utils.isValidationEmptyWithNullandZero(member.get(i).getIs_block())) {
                                        user_id = user_id + member.get(i).getUser_id() + ",";
                                        Grp_msg = Grp_msg + member.get(i).getGrp_msg() + ",";
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Both lists pass through the same helper, so their entries stay aligned one to one.
            user_id = Utils.RemoveLastCommaWithSpace_WithoutSpace(user_id);
            Grp_msg = Utils.RemoveLastCommaWithSpace_WithoutSpace(Grp_msg);

            Logger.e("20/05  member_id_new ---------> ", user_id + "");
            Logger.e("20/05  Grp_msg_new ---------> ", Grp_msg + "");
            if (!Utils.isValidationEmptyWithNull(user_id)) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    callPhpPushNotificationGroupNewApi(user_id, Grp_msg, msg);
                }
            }
        }
    }

    /**
     * Reads userId's badge counters once. If that member is offline, it adds one to their group
     * count, writes all three counters back and, when grp_msg is "1", sends a push for their
     * platform with the new totals. The counts pass through the msgCount, notiCount and
     * groupmsgCount fields, which are shared with any other read in progress.
     */
    public void GetBudgeDetails_New(final String userId, final String deviceTokenValue, final String type, final String Grp_msg, final String message) {
        FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(userId).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A callback that arrives after the screen has stopped does nothing.
                        if (is_Current_Activity) {
                            if (userGroupOnlineCountDetailsModelArrayList != null && userGroupOnlineCountDetailsModelArrayList.size() > 0) {
                                for (int i = 0; i < userGroupOnlineCountDetailsModelArrayList.size(); i++) {
                                    if (userId.equalsIgnoreCase(userGroupOnlineCountDetailsModelArrayList.get(i).getUser_id())) {

                                        // A missing counter node gives null here, and the three
                                        // fields then keep whatever an earlier read left in them.
                                        TotalBadgeCountModelClass totalBadgeCountModelClass = dataSnapshot.getValue(TotalBadgeCountModelClass.class);
                                        if (totalBadgeCountModelClass != null) {

                                            if (totalBadgeCountModelClass.getMsgCount() != null && !totalBadgeCountModelClass.getMsgCount().equalsIgnoreCase("") && totalBadgeCountModelClass.getMsgCount().length() != 0) {
                                                msgCount = totalBadgeCountModelClass.getMsgCount();
                                            } else {
                                                msgCount = "0";
                                            }

                                            if (totalBadgeCountModelClass.getNotiCount() != null && !totalBadgeCountModelClass.getNotiCount().equalsIgnoreCase("") && totalBadgeCountModelClass.getNotiCount().length() != 0) {
                                                notiCount = totalBadgeCountModelClass.getNotiCount();
                                            } else {
                                                notiCount = "0";
                                            }

                                            if (totalBadgeCountModelClass.getGroupmsgCount() != null && !totalBadgeCountModelClass.getGroupmsgCount().equalsIgnoreCase("") && totalBadgeCountModelClass.getGroupmsgCount().length() != 0) {
                                                groupmsgCount = totalBadgeCountModelClass.getGroupmsgCount();
                                            } else {
                                                groupmsgCount = "0";
                                            }
                                        }

                                        // Example: stored msgCount "2", notiCount "1" and
                                        // groupmsgCount "4" give group_msg_add 5. The push then
                                        // carries msgCount 7 (2 + 5), groupmsgCount 5 and badge 8
                                        // (5 + 2 + 1).
                                        int group_msg_add = Integer.parseInt(groupmsgCount) + 1;

                                        //////////////check user is online or not///////////
                                        if (userGroupOnlineCountDetailsModelArrayList.get(i).getIs_online() == null || userGroupOnlineCountDetailsModelArrayList.get(i).getIs_online().length() == 0 || userGroupOnlineCountDetailsModelArrayList.get(i).getIs_online().equalsIgnoreCase("") || userGroupOnlineCountDetailsModelArrayList.get(i).getIs_online().equalsIgnoreCase("0")) {

                                            // Counters are written back as strings: msgCount and
                                            // notiCount unchanged, groupmsgCount with the
                                            // increment.
                                            FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(userId).child("msgCount").setValue(msgCount + "");
                                            FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(userId).child("groupmsgCount").setValue(group_msg_add + "");
                                            FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(userId).child("notiCount").setValue(notiCount + "");

                                            // A member whose grp_msg is not "1" still gets the
                                            // counter increase but no push.
                                            if (Grp_msg.equalsIgnoreCase("1")) {

                                                // Android tokens get a data payload with title,
                                                // body, message and all counters. iOS tokens get a
                                                // notification payload with text, sound and badge,
                                                // sent at high priority.
                                                if (type.equalsIgnoreCase("android")) {

                                                    JSONObject json = new JSONObject();
                                                    try {
                                                        // "to" addresses this member's single device token.
                                                        json.put("to", deviceTokenValue);
                                                        JSONObject notificationJson = new JSONObject();
                                                        notificationJson.put("title", Preferences.GetValues("FNAME") + " " + Utils.GetFirstCharacterForString(Preferences.GetValues("LNAME")) + getString(R.string.send_a_new_message_in) + group_name + ". ");
                                                        notificationJson.put("type", "group");
                                                        notificationJson.put("body", message);
                                                        notificationJson.put("message", message);

                                                        // privatemsgCount keeps the private count alone,
                                                        // while msgCount adds the new group count to it.
                                                        int newMsgCount = Integer.parseInt(msgCount) + group_msg_add;

                                                        notificationJson.put("privatemsgCount", "" + msgCount);
                                                        notificationJson.put("msgCount", "" + (newMsgCount));
                                                        notificationJson.put("groupmsgCount", "" + group_msg_add);
                                                        notificationJson.put("notiCount", "" + notiCount);
                                                        // The badge sums the new group count, the private
                                                        // count and the notification count, so the app icon
                                                        // shows every unread item.
                                                        int badge_count = group_msg_add + Integer.parseInt(msgCount) + Integer.parseInt(notiCount);
                                                        notificationJson.put("badge", "" + badge_count);

                                                        json.put("data", notificationJson);
                                                        json.put("sound", "default");

                                                        CallPushNotificationApi(json);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (type.equalsIgnoreCase("ios")) {
                                                    // Same counters as the Android payload, placed under
                                                    // "notification" with a "text" field instead of body
                                                    // and message.
                                                    JSONObject json = new JSONObject();
                                                    try {
                                                        json.put("to", deviceTokenValue);

                                                        JSONObject notificationJson = new JSONObject();
                                                        notificationJson.put("title", Preferences.GetValues("FNAME") + " " + Utils.GetFirstCharacterForString(Preferences.GetValues("LNAME")) + getString(R.string.send_a_new_message_in) + group_name + ". ");
                                                        notificationJson.put("type", "group");
                                                        notificationJson.put("text", message);
                                                        notificationJson.put("sound", "default");

                                                        int newMsgCount = Integer.parseInt(msgCount) + group_msg_add;

                                                        notificationJson.put("privatemsgCount", "" + msgCount);
                                                        notificationJson.put("msgCount", "" + (newMsgCount));
                                                        notificationJson.put("groupmsgCount", "" + group_msg_add);
                                                        notificationJson.put("notiCount", "" + notiCount);
                                                        int badge_count = group_msg_add + Integer.parseInt(msgCount) + Integer.parseInt(notiCount);
                                                        notificationJson.put("badge", "" + badge_count);

                                                        json.put("notification", notificationJson);
                                                        json.put("priority", "high");

                                                        CallPushNotificationApi(json);

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }

                    // If the read is cancelled, the counters are treated as zero. An offline
                    // member's group count is set to 1 and the others to 0, and a shorter push is
                    // sent with the current text of editSms as its body.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        if (is_Current_Activity) {
                            msgCount = "0";
                            notiCount = "0";
                            groupmsgCount = "0";
                            // With groupmsgCount forced to "0", group_msg_add is always 1 in this
                            // branch.
                            int group_msg_add = Integer.parseInt(groupmsgCount) + 1;

                            if (userGroupOnlineCountDetailsModelArrayList != null && userGroupOnlineCountDetailsModelArrayList.size() > 0) {
                                for (int j = 0; j < userGroupOnlineCountDetailsModelArrayList.size(); j++) {
                                    if (userId.equalsIgnoreCase(userGroupOnlineCountDetailsModelArrayList.get(j).getUser_id())) {

                                        //////////////check user is online or not///////////
                                        if (userGroupOnlineCountDetailsModelArrayList.get(j).getIs_online() == null || userGroupOnlineCountDetailsModelArrayList.get(j).getIs_online().length() == 0 || userGroupOnlineCountDetailsModelArrayList.get(j).getIs_online().equalsIgnoreCase("") || userGroupOnlineCountDetailsModelArrayList.get(j).getIs_online().equalsIgnoreCase("0")) {

                                            FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(userId).child("msgCount").setValue(msgCount + "");
                                            FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(userId).child("groupmsgCount").setValue(group_msg_add + "");
                                            FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(userId).child("notiCount").setValue(notiCount + "");

                                            if (Grp_msg.equalsIgnoreCase("1")) {
                                                if (type.equalsIgnoreCase("android")) {
                                                    JSONObject json = new JSONObject();
                                                    try {
                                                        json.put("to", deviceTokenValue);

                                                        JSONObject notificationJson = new JSONObject();
                                                        notificationJson.put("title", Preferences.GetValues("FNAME") + " " + Utils.GetFirstCharacterForString(Preferences.GetValues("LNAME")) + getString(R.string.send_a_new_message_in) + group_name + ". ");
                                                        notificationJson.put("type", "group");
                                                        notificationJson.put("body", editSms.getText().toString());
                                                        notificationJson.put("message", editSms.getText().toString());

                                                        json.put("data", notificationJson);
                                                        json.put("sound", "default");

                                                        CallPushNotificationApi(json);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else if (type.equalsIgnoreCase("ios")) {
                                                    JSONObject json = new JSONObject();
                                                    try {
                                                        // The iOS branch here targets the whole iOS token
                                                        // array collected for the group rather than this
                                                        // member's single token.
                                                        json.put("to", jsonArrayIosToken);

                                                        JSONObject notificationJson = new JSONObject();
                                                        notificationJson.put("title", Preferences.GetValues("FNAME") + " " + Utils.GetFirstCharacterForString(Preferences.GetValues("LNAME")) + getString(R.string.send_a_new_message_in) + group_name + ". ");
                                                        notificationJson.put("type", "group");
                                                        notificationJson.put("text", editSms.getText().toString());
                                                        notificationJson.put("sound", "default");
                                                        // The badge is fixed at "1" because this branch
                                                        // treats every counter as zero.
                                                        notificationJson.put("badge", "1");

                                                        json.put("notification", notificationJson);
                                                        json.put("priority", "high");

                                                        CallPushNotificationApi(json);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends one member's notification through the server API only when they are offline
     * (is_online_ null, empty or "0"), not blocked, and the device has network.
     */
    public void callPhpPushNotification(String user_id, String deviceToken, String type, String Grp_msg, String message, String is_blockValue) {
        if (userGroupOnlineCountDetailsModelArrayList != null && userGroupOnlineCountDetailsModelArrayList.size() > 0) {
            for (int j = 0; j < userGroupOnlineCountDetailsModelArrayList.size(); j++) {
                if (user_id.equalsIgnoreCase(userGroupOnlineCountDetailsModelArrayList.get(j).getUser_id())) {
                    if (userGroupOnlineCountDetailsModelArrayList.get(j).getIs_online() == null || userGroupOnlineCountDetailsModelArrayList.get(j).getIs_online().length() == 0 || userGroupOnlineCountDetailsModelArrayList.get(j).getIs_online().equalsIgnoreCase("") || userGroupOnlineCountDetailsModelArrayList.get(j).getIs_online().equalsIgnoreCase("0")) {

                        if (Utils.isValidationEmptyWithNullandZero(is_blockValue)) {
                            if (Utils.isNetworkAvailable(activity, true, false))
                                callPhpPushNotificationApi(user_id, deviceToken, type, Grp_msg, message);
                        }
                    }
                }
            }
        }

    }

    public void callPhpPushNotificationNew(String user_id, String deviceToken, String type, String Grp_msg, String message, String is_blockValue) {
        if (userGroupOnlineCountDetailsModelArrayList != null && userGroupOnlineCountDetailsModelArrayList.size() > 0) {
            String offline_user_id = "";

            for (int j = 0; j < userGroupOnlineCountDetailsModelArrayList.size(); j++) {
                if (user_id.equalsIgnoreCase(userGroupOnlineCountDetailsModelArrayList.get(j).getUser_id())) {
                    if (userGroupOnlineCountDetailsModelArrayList.get(j).getIs_online() == null || userGroupOnlineCountDetailsModelArrayList.get(j).getIs_online().length() == 0 || userGroupOnlineCountDetailsModelArrayList.get(j).getIs_online().equalsIgnoreCase("") || userGroupOnlineCountDetailsModelArrayList.get(j).getIs_online().equalsIgnoreCase("0")) {

                        if (Utils.isValidationEmptyWithNullandZero(is_blockValue)) {
                            offline_user_id = offline_user_id + user_id + ",";
                        }
                    }
                }
            }

            offline_user_id = Utils.RemoveLastCommaWithSpace_WithoutSpace(offline_user_id);
            Utils.isNetworkAvailable(activity, true, false);
        }

    }

    /**
     * Sends one member's notification through the server API. The title joins the sender's first
     * name, the first character from GetFirstCharacterForString for the last name, the localised
     * new-message text and the group name; an empty message becomes the sent-an-image body.
     * Failures are only logged.
     */
    private void callPhpPushNotificationApi(String user_id, String deviceToken, String type, String Grp_msg, String message) {

        String titleMessage = Preferences.GetValues("FNAME") + " " + Utils.GetFirstCharacterForString(Preferences.GetValues("LNAME")) + getString(R.string.send_a_new_message_in) + group_name + ". ";
        String bodyMessage;

        // An image sent without a caption passes an empty message, so this fallback supplies the
        // body text.
        if (Utils.isValidationEmptyWithNull(message))
            bodyMessage = Preferences.GetValues("FNAME") + " " + Utils.GetFirstCharacterForString(Preferences.GetValues("LNAME")) + " sent an image.";
        else
            bodyMessage = message;

        GetDataService apiService = RetrofitClientInstance.ApiClient(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // "group" and "prod" are sent as fixed arguments with every call.
        Call<SignUpResponse> callData = apiService.callPushNotificationPhpGroupApi(user_id, Grp_msg, titleMessage, group_unique_id, bodyMessage, "group", "prod");
        callData.enqueue(new Callback<SignUpResponse>() {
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
     * Group-wide variant: member_id and grp_msg are the comma-separated lists from
     * add_update_budgeToFirebase, sent in one request with the same title and body rules.
     */
    private void callPhpPushNotificationGroupNewApi(String member_id, String grp_msg, String message) {
        String titleMessage = Preferences.GetValues("FNAME") + " " + Utils.GetFirstCharacterForString(Preferences.GetValues("LNAME")) + getString(R.string.send_a_new_message_in) + group_name + ". ";
        String bodyMessage;

        if (Utils.isValidationEmptyWithNull(message))
            bodyMessage = Preferences.GetValues("FNAME") + " " + Utils.GetFirstCharacterForString(Preferences.GetValues("LNAME")) + " sent an image.";
        else
            bodyMessage = message;

        GetDataService apiService = RetrofitClientInstance.ApiClient(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // One request covers every offline member, instead of one call per member.
        Call<SignUpResponse> callData = apiService.callPushNotificationPhpGroupNewApi(member_id, grp_msg, titleMessage, group_unique_id, bodyMessage, "group", "prod");
        callData.enqueue(new Callback<SignUpResponse>() {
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
     * Returns false and shows an alert naming the first match, in the word file's line order, or
     * returns true when nothing matches. The text is split on single spaces and each piece is
     * compared trimmed and ignoring case, so "Word" matches a listed "word" but "word," with a
     * comma does not. If the asset cannot be read, the message is allowed.
     */
    public boolean ReadcursewordTxtFile(String msg) {

        String[] tokens = msg.split(" ");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < tokens.length; i++) {
            stringBuilder.append(tokens[i]);

        }

        BufferedReader reader = null;
        try {
            // The word list is read from the app's assets on every call, one entry per line.
            reader = new BufferedReader(
                    new InputStreamReader(getAssets().open("badwords_new.txt")));

            // compare every word of the message with each listed bad word
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                for (int i = 0; i < tokens.length; i++) {
                    if (tokens[i].trim().equalsIgnoreCase(mLine.trim())) {
                        Utils.showAlert(activity, getString(R.string.app_name), "\u201c" + tokens[i].trim() + "\u201d" + getString(R.string.bless_policy_change_message));
                        // Returning early still runs the finally block, so the reader is closed on
                        // a match too.
                        return false;
                    }
                }
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached when no token matched a line, or when reading the asset failed.
        return true;
    }

    /**
     * Delegates to Utils.playSound; callers check the sound preference first.
     */
    public void playSound() {
        Utils.playSound(activity);
    }

    /**
     * Measures the picture without decoding its pixels. inJustDecodeBounds makes decodeFile fill
     * only outWidth and outHeight, and when the file cannot be decoded both are -1.
     */
    private void getDropboxIMGSize() {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // A null imgFile becomes the path "null", which cannot be decoded and so also gives -1.
        BitmapFactory.decodeFile(new File(String.valueOf(imgFile)).getAbsolutePath(), options);

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        img_width = imageWidth + "";
        img_height = imageHeight + "";
    }

    /**
     * Runs when the screen leaves view. It marks the app as backgrounded, stores the time, makes
     * callbacks ignore further events, resets the read count of every other member who is
     * currently online, and sets this user offline with a zero read count.
     */
    @Override
    protected void onStop() {
        super.onStop();
        BaseActivity.isBackgroundApp_01_03_2019 = true;
        is_Current_Activity = false;
        /////////////save current time stamp in prefrences///////////////////
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());

        if (member != null && member.size() > 0) {
            for (int i = 0; i < member.size(); i++) {
                if (!member.get(i).getUser_id().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                    if (userGroupOnlineCountDetailsModelArrayList != null && userGroupOnlineCountDetailsModelArrayList.size() > 0) {
                        for (int j = 0; j < userGroupOnlineCountDetailsModelArrayList.size(); j++) {
                            if (member.get(i).getUser_id().equalsIgnoreCase(userGroupOnlineCountDetailsModelArrayList.get(j).getUser_id())) {
                                // Here a member counts as online when the value is non-empty and
                                // not "0".
                                if (userGroupOnlineCountDetailsModelArrayList.get(j).getIs_online() != null && userGroupOnlineCountDetailsModelArrayList.get(j).getIs_online().length() != 0 && !userGroupOnlineCountDetailsModelArrayList.get(j).getIs_online().equalsIgnoreCase("") && !userGroupOnlineCountDetailsModelArrayList.get(j).getIs_online().equalsIgnoreCase("0")) {
                                    // Writes "0" to the other member's read_count_ key through the
                                    // reference built in ChatInit.
                                    userGroupOnlineCountDetailsModelArrayList.get(j).getDatabaseGroupMessages_read_count().setValue("0");
                                }
                            }
                        }
                    }
                }
            }
        }
        // The own keys are reset last, after the other members' read counts.
        if (databaseGroupMessages_Login_User_IS_Online != null) {
            databaseGroupMessages_Login_User_IS_Online.setValue("0");
            databaseGroupMessages_Login_User_IS_READ_COUNT.setValue("0");
        }

    }
}
