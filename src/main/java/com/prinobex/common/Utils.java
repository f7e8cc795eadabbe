package com.prinobex.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Helpers shared by the screens: alerts and toasts, text checks and formatting, distances,
 * images and files, and the session reset.
 */
public class Utils {

    /**
     * Listener of the OK button of AlertOkWithCustomListenerDialog and of the intro dialogs.
     */
    public interface AlertOkEventListener {
        void onOkClick();
    }

    /**
     * Listener of the two buttons of the yes/no dialogs.
     */
    public interface AlertYesNoEventListener {
        void onYesClick();

        void onNoClick();
    }

    // The callers show a dialog first and set its listener right after, so each button reads the
    // listener only when it is pressed.
    private static AlertOkEventListener alertOkEventListener;
    private static AlertYesNoEventListener alertYesNoEventListener;
    private static AlertOkEventListener introDialogAlertOkEventListener;

    public static void setAlertOkEventListener(AlertOkEventListener listener) {
        alertOkEventListener = listener;
    }

    public static void setAlertYesNoEventListener(AlertYesNoEventListener listener) {
        alertYesNoEventListener = listener;
    }

    public static void setIntroDialogAlertOkEventListener(AlertOkEventListener listener) {
        introDialogAlertOkEventListener = listener;
    }

    // ******************* Session ******************* //

    /**
     * Forgets the signed-in user: the session token, the user's id and profile values and the
     * badge counts. Device values (FCM token, sound, remembered login, fingerprint set-up,
     * tutorials, filters) are kept.
     */
    public static void ClearUserOldData() {
        String[] keys = {"UserID", "EMAIL", "TOKEN", "ISLOGIN", "FNAME", "LNAME", "LNAME_First_Character_With_Dot",
                "PROFILE", "PROFILE_THUMB", "PROFILE_LAST_URL", "PROFILE_ISAmbassador", "DESCRIPTION",
                "ADDRESS", "CITY", "STATE", "ZIP", "USER_LATITUDE", "USER_LONGITUDE",
                "IS_FB", "FB_ID", "IS_GOOGLE", "GOOGLE_ID",
                "total_notification_count", "total_message_count", "Background_TimeStamp"};
        for (String key : keys) {
            Preferences.SetValues(key, "");
        }
    }

    // ******************* Alerts, dialogs and toasts ******************* //

    private static boolean canShow(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static void showAlert(Activity activity, String title, String message) {
        if (!canShow(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.ok), (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void showAlertwithoutTitle(Activity activity, String message) {
        if (!canShow(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.ok), (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * OK closes the screen as well when isFinish is true.
     */
    public static void showAlertWithFinish(Activity activity, String title, String message, boolean isFinish) {
        showAlertWithFinish(activity, title, message, isFinish, true);
    }

    /**
     * As showAlertWithFinish, but Back and outside touches cannot close the dialog, so the screen
     * closes only through OK.
     */
    public static void showAlertWithFinishWithoutCancelable(Activity activity, String title, String message, boolean isFinish) {
        showAlertWithFinish(activity, title, message, isFinish, false);
    }

    private static void showAlertWithFinish(Activity activity, String title, String message, boolean isFinish, boolean cancelable) {
        if (!canShow(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(activity.getString(R.string.ok), (dialog, which) -> {
                    dialog.dismiss();
                    if (isFinish) {
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * Titled with the app name. OK runs the listener set by setAlertOkEventListener.
     */
    public static void AlertOkWithCustomListenerDialog(Activity activity, String message) {
        if (!canShow(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.ok), (dialog, which) -> {
                    dialog.dismiss();
                    if (alertOkEventListener != null) {
                        alertOkEventListener.onOkClick();
                    }
                })
                .show();
    }

    /**
     * The two buttons carry the given labels and run the listener set by
     * setAlertYesNoEventListener. An empty title shows none.
     */
    public static void AlertYesNoWithCustomListenerDialog(Activity activity, String title, String message, String yes, String no) {
        showYesNoDialog(activity, title, message, yes, no, false);
    }

    /**
     * Yes/No dialog with the standard labels.
     */
    public static void AlertYesNoWithCustomListenerDialogWithoutDynamicName(Activity activity, String title, String message) {
        showYesNoDialog(activity, title, message, activity.getString(R.string.yes), activity.getString(R.string.no), false);
    }

    /**
     * Same buttons and listener as the yes/no dialog; Back closes it without an answer.
     */
    public static void customDialogTwoButton(Activity activity, String title, String message, String positive, String negative) {
        showYesNoDialog(activity, title, message, positive, negative, true);
    }

    private static void showYesNoDialog(Activity activity, String title, String message, String yes, String no, boolean cancelable) {
        if (!canShow(activity)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(yes, (dialog, which) -> {
                    dialog.dismiss();
                    if (alertYesNoEventListener != null) {
                        alertYesNoEventListener.onYesClick();
                    }
                })
                .setNegativeButton(no, (dialog, which) -> {
                    dialog.dismiss();
                    if (alertYesNoEventListener != null) {
                        alertYesNoEventListener.onNoClick();
                    }
                });
        if (!isValidationEmptyWithNull(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * First-run tutorial text. type names the screen the intro belongs to (profile, groups,
     * myposts, vouchforme, personal_message, dropdown). OK runs the listener set by
     * setIntroDialogAlertOkEventListener; the dialog cannot be dismissed otherwise, so the intro
     * is always acknowledged.
     */
    public static void OpenIntroductionDialogNew(Activity activity, String message, String type) {
        if (!canShow(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.ok), (dialog, which) -> {
                    dialog.dismiss();
                    if (introDialogAlertOkEventListener != null) {
                        introDialogAlertOkEventListener.onOkClick();
                    }
                })
                .show();
    }

    public static void ShowTost(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A short toast in the middle of the screen.
     */
    public static void CustomToast(Activity activity, String message) {
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void playSound(Activity activity) {
        MediaPlayer mediaPlayer = MediaPlayer.create(activity, R.raw.alert_main);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        }
    }

    // ******************* Network and keyboard ******************* //

    /**
     * True when a connected network is active. Otherwise, if showAlert is true, a "no internet"
     * alert is shown, and with isFinish true its OK also closes the screen.
     */
    public static boolean isNetworkAvailable(Activity activity, boolean showAlert, boolean isFinish) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        if (showAlert) {
            showAlertWithFinish(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_no_internet_connection), isFinish);
        }
        return false;
    }

    /**
     * Hides the soft keyboard. With no view (no focus) the window's own view is used.
     */
    public static void hideKeyBoard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View target = view != null ? view : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    public static void recyclerViewHorizontalLayoutSet(Activity activity, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    public static void recyclerViewVerticalLinearLayoutSet(Activity activity, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Loads a font from the app's assets, e.g. Constants.poppins_regular.
     */
    public static Typeface SetCustomFont(String fontPath, Activity activity) {
        return Typeface.createFromAsset(activity.getAssets(), fontPath);
    }

    // ******************* Text checks ******************* //

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * True for null, "", blanks, or the text "null" (as JSON nulls arrive as text).
     */
    public static boolean isValidationEmptyWithNull(String value) {
        return value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("null");
    }

    /**
     * As isValidationEmptyWithNull, and also true for "0" (an unset flag).
     */
    public static boolean isValidationEmptyWithNullandZero(String value) {
        return isValidationEmptyWithNull(value) || value.trim().equals("0");
    }

    /**
     * True when the coordinates are not usable: either is empty, null, "null", or a number equal
     * to 0 ("0", "0.0"). Text that is not a number is passed as set.
     */
    public static boolean isValidationlatlngWithNull(String latitude, String longitude) {
        return isUnsetCoordinate(latitude) || isUnsetCoordinate(longitude);
    }

    private static boolean isUnsetCoordinate(String value) {
        if (isValidationEmptyWithNull(value)) {
            return true;
        }
        try {
            return Double.parseDouble(value.trim()) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the text is one or more digits only, e.g. a user id.
     */
    public static boolean validNumberFormat(String value) {
        return value != null && value.matches("\\d+");
    }

    // ******************* Deep links ******************* //

    /**
     * The stored deep-link code when it is one the server should get (a user or group invite
     * code), otherwise "". The share-meet/share-need keywords and the three group-tab links are
     * handled inside the app and are never sent as deeplinkid.
     */
    public static String validReferralCode(Activity activity, String code) {
        if (isValidationEmptyWithNull(code)) {
            return "";
        }
        String value = code.trim();
        if (value.equalsIgnoreCase(activity.getString(R.string.sharemeet))
                || value.equalsIgnoreCase(activity.getString(R.string.shareneed))
                || value.equalsIgnoreCase(Constants.Deep_Link_creategroup)
                || value.equalsIgnoreCase(Constants.Deep_Link_joingroup)
                || value.equalsIgnoreCase(Constants.Deep_Link_mygroup)) {
            return "";
        }
        return code;
    }

    /**
     * Decodes Base64 text to a UTF-8 string. Text that is not Base64 gives "".
     */
    public static String decodeBase64(String value) {
        if (value == null) {
            return "";
        }
        try {
            return new String(Base64.decode(value.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    // ******************* Text formatting ******************* //

    /**
     * The short form of a last name: its first letter in capitals and a dot ("miller" gives
     * "M."), or "" for an empty name.
     */
    public static String GetFirstCharacterForString(String value) {
        if (isValidationEmptyWithNull(value)) {
            return "";
        }
        return value.trim().substring(0, 1).toUpperCase(Locale.getDefault()) + ".";
    }

    /**
     * Upper-cases the first letter of every space-separated word; the other letters are kept.
     */
    public static String FirstCharacterCapitalEveryWords(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(value.length());
        boolean startOfWord = true;
        for (char c : value.toCharArray()) {
            if (Character.isWhitespace(c)) {
                startOfWord = true;
                builder.append(c);
            } else if (startOfWord) {
                builder.append(Character.toUpperCase(c));
                startOfWord = false;
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * "City, State", leaving out whichever part is empty.
     */
    public static String getCityState(String city, String state) {
        boolean hasCity = !isValidationEmptyWithNull(city);
        boolean hasState = !isValidationEmptyWithNull(state);
        if (hasCity && hasState) {
            return city.trim() + ", " + state.trim();
        } else if (hasCity) {
            return city.trim();
        } else if (hasState) {
            return state.trim();
        }
        return "";
    }

    /**
     * "City, State Zip", leaving out whichever part is empty.
     */
    public static String getCityStateZip(String city, String state, String zip) {
        String cityState = getCityState(city, state);
        if (isValidationEmptyWithNull(zip)) {
            return cityState;
        }
        return cityState.length() == 0 ? zip.trim() : cityState + " " + zip.trim();
    }

    /**
     * Drops one trailing comma: "4,9,12," gives "4,9,12". Null stays null.
     */
    public static String RemoveLastComma(String value) {
        if (value != null && value.endsWith(",")) {
            return value.substring(0, value.length() - 1);
        }
        return value;
    }

    /**
     * Drops a trailing ", " or ",": "Ann, TX," and "Ann, TX, " both give "Ann, TX".
     */
    public static String RemoveLastCommaWithSpace(String value) {
        if (value == null) {
            return null;
        }
        if (value.endsWith(", ")) {
            return value.substring(0, value.length() - 2);
        }
        return RemoveLastComma(value);
    }

    /**
     * Trims the text and drops one trailing comma: "a@x.com,b@y.com, " gives "a@x.com,b@y.com".
     */
    public static String RemoveLastCommaWithSpace_WithoutSpace(String value) {
        if (value == null) {
            return null;
        }
        return RemoveLastComma(value.trim());
    }

    /**
     * Drops one trailing "@@" separator.
     */
    public static String RemoveLastDoubleAt(String value) {
        if (value != null && value.endsWith("@@")) {
            return value.substring(0, value.length() - 2);
        }
        return value;
    }

    /**
     * Number of non-empty items in a comma-separated list; 0 for null or "".
     */
    public static int SplitUsingCommaAndReturnCount(String value) {
        if (isValidationEmptyWithNull(value)) {
            return 0;
        }
        int count = 0;
        for (String part : value.split(",")) {
            if (part.trim().length() > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Splits on the literal symbol. Null when there is nothing to split.
     */
    public static String[] splitValueUsingSpecialSymbol(String symbol, String value) {
        if (isValidationEmptyWithNull(value)) {
            return null;
        }
        return value.split(Pattern.quote(symbol));
    }

    // ******************* Distances ******************* //

    public static Double kmTomiles(double km) {
        return km * 0.621371;
    }

    public static Double milesTokm(double miles) {
        return miles * 1.609344;
    }

    public static Double MetersTomiles(double meters) {
        return meters / 1609.344;
    }

    /**
     * Miles as text, parseable back with Float.parseFloat.
     */
    public static String ConvertKilometerToMiles(float km) {
        return String.valueOf(kmTomiles(km));
    }

    /**
     * Two decimals, e.g. 3.456 gives "3.46".
     */
    public static String SetTwoPointDecimal(Double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * The first address line the geocoder finds for the point, or "" when there is none.
     */
    public static String getAddressFromLatandLng(Activity activity, float latitude, float longitude) {
        try {
            List<Address> addresses = new Geocoder(activity, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0 && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            Logger.e("getAddressFromLatandLng", e.getMessage());
        }
        return "";
    }

    // ******************* Dates ******************* //

    /**
     * Time since the moment, as "5 minutes ago", "Yesterday", "3 days ago" and so on. A value in
     * seconds (fewer than 13 digits) is read as seconds; a time in the future counts as now.
     */
    public static String getTimeAgo(long time, Context context) {
        if (time <= 0) {
            return "";
        }
        if (time < 1000000000000L) {
            time *= 1000;
        }
        long now = System.currentTimeMillis();
        if (time > now) {
            time = now;
        }
        return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.SECOND_IN_MILLIS).toString();
    }

    /**
     * getTimeAgo for a time sent as text (milliseconds). Text that is not a number is shown as it
     * is; empty text gives "".
     */
    public static String getTimeAgo_string_pass(String time, Context context) {
        if (isValidationEmptyWithNull(time)) {
            return "";
        }
        try {
            return getTimeAgo(Long.parseLong(time.trim()), context);
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * Clock time of a message, e.g. "9:05 PM".
     */
    public static String getOnlyTimeDisplay(Long time, Context context) {
        if (time == null) {
            return "";
        }
        return DateFormat.format("h:mm aa", time).toString();
    }

    // ******************* Images ******************* //

    /**
     * The badge drawable for an ambassador badge value, or null when the value has none.
     */
    public static Drawable getAmbassadorImage(Activity activity, String badge) {
        if (badge != null && badge.trim().equals("1")) {
            return ContextCompat.getDrawable(activity, R.drawable.ic_ambassador_badge);
        }
        return null;
    }

    /**
     * Icon of a post category, matched by its display name (trimmed, ignoring case). Unknown
     * names get the "other" icon.
     */
    public static int GetCategoryImage(Context context, String category) {
        int[][] categories = {
                {R.string.all, R.drawable.ic_all_cat},
                {R.string.appliances, R.drawable.ic_appliances},
                {R.string.baby_items, R.drawable.ic_baby_items},
                {R.string.clothing, R.drawable.ic_clothing},
                {R.string.cleaning, R.drawable.ic_cleaning},
                {R.string.cooking, R.drawable.ic_cooking},
                {R.string.electronics, R.drawable.ic_electronics},
                {R.string.food_water, R.drawable.ic_food_water},
                {R.string.fixing, R.drawable.ic_fixing},
                {R.string.furniture, R.drawable.ic_furniture},
                {R.string.gardening, R.drawable.ic_gardening},
                {R.string.helping_hand, R.drawable.ic_helpinghand},
                {R.string.health_wellness, R.drawable.ic_health_wellness},
                {R.string.household_items, R.drawable.ic_household_items},
                {R.string.kitchen_supplies, R.drawable.ic_kitchen_supplies},
                {R.string.lifting, R.drawable.ic_lifting},
                {R.string.listening_ear, R.drawable.ic_listeningear},
                {R.string.organizing, R.drawable.ic_organizing},
                {R.string.other, R.drawable.ic_other},
                {R.string.pet_supplies, R.drawable.ic_petsupplies},
                {R.string.sports_gear, R.drawable.ic_sporting_goods},
                {R.string.shelter, R.drawable.ic_shelter},
                {R.string.transportation, R.drawable.ic_tranprot},
                {R.string.tools, R.drawable.ic_tools},
                {R.string.toys, R.drawable.ic_toys_icon},
                {R.string.walk_buddy, R.drawable.ic_walkingcompanion}};
        return findImage(context, category, categories, R.drawable.ic_other);
    }

    /**
     * Icon of a group category, matched like GetCategoryImage. Unknown names get the custom-group
     * icon.
     */
    public static int GetGroupTypeImage(Context context, String type) {
        int[][] types = {
                {R.string.family, R.drawable.ic_family},
                {R.string.friends, R.drawable.ic_friends},
                {R.string.neighbors, R.drawable.ic_neighbors},
                {R.string.business, R.drawable.ic_workplace},
                {R.string.hobbies, R.drawable.ic_hobbies},
                {R.string.animal_welfare, R.drawable.ic_animales},
                {R.string.disaster_relief, R.drawable.ic_sisaster_relief},
                {R.string.cancer_survivors, R.drawable.ic_cancer_survivors},
                {R.string.feeding_the_hungry, R.drawable.ic_feedthehungry},
                {R.string.military_veterans, R.drawable.ic_military},
                {R.string.spiritual_health, R.drawable.ic_religious_organization},
                {R.string.custom, R.drawable.ic_gp_white_bg}};
        return findImage(context, type, types, R.drawable.ic_gp_white_bg);
    }

    private static int findImage(Context context, String name, int[][] table, int fallback) {
        if (isValidationEmptyWithNull(name)) {
            return fallback;
        }
        for (int[] row : table) {
            if (context.getString(row[0]).trim().equalsIgnoreCase(name.trim())) {
                return row[1];
            }
        }
        return fallback;
    }

    /**
     * What the ImageView shows, drawn into a new bitmap of the view's size (or, before layout,
     * of the picture's own size) on a white background.
     */
    public static Bitmap getBitmapFromView(ImageView view) {
        int width = view.getWidth();
        int height = view.getHeight();
        Drawable drawable = view.getDrawable();
        boolean laidOut = width > 0 && height > 0;
        if (!laidOut) {
            width = drawable != null ? Math.max(1, drawable.getIntrinsicWidth()) : 1;
            height = drawable != null ? Math.max(1, drawable.getIntrinsicHeight()) : 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (laidOut) {
            view.draw(canvas);
        } else if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Saves the bitmap as a PNG in the external cache folder and returns its content Uri from
     * the app's FileProvider (authority: package name + ".provider"), ready for EXTRA_STREAM.
     * Null when the file cannot be written.
     */
    public static Uri getLocalBitmapUri(Bitmap bitmap, Activity activity) {
        try {
            File file = new File(activity.getExternalCacheDir(), "share_image_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
        } catch (IOException | IllegalArgumentException e) {
            Logger.e("getLocalBitmapUri", e.getMessage());
            return null;
        }
    }

    public static int getImageWidthSize(File file) {
        return decodeBounds(file).outWidth;
    }

    public static int getImageHeightSize(File file) {
        return decodeBounds(file).outHeight;
    }

    private static BitmapFactory.Options decodeBounds(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options;
    }

    // ******************* Files ******************* //

    /**
     * The last path segment of a URL without its query, e.g. ".../posts/ab12.jpg?x=1" gives
     * "ab12.jpg".
     */
    public static String getFileNameFromURL(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * File path of a picked image: the media store's _data column, or the Uri's own path when
     * the provider has none.
     */
    public static String getRealPathFromURI(Activity activity, Uri uri) {
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Logger.e("getRealPathFromURI", e.getMessage());
        }
        return uri.getPath();
    }

    /**
     * MIME type from the content provider, or from the file extension for other Uris.
     */
    public static String getMimeType(Uri uri, Activity activity) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return activity.getContentResolver().getType(uri);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    }

    public static boolean isFileTypeImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    /**
     * PDF, Word and plain-text documents.
     */
    public static boolean isFileTypeDoc(String mimeType) {
        return mimeType != null && (mimeType.equals("application/pdf")
                || mimeType.equals("application/msword")
                || mimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
                || mimeType.equals("text/plain"));
    }
}
