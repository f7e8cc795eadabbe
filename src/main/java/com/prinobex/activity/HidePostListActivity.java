/*
 * Lists the user's posts returned by the GetHidePostDetails call in three sections (Need, Meet,
 * Bless) and lets the user send any one of them back through the HidePost call after confirming.
 * onCreate fetches the data once, and each non-empty section gets its own adapter over a list
 * field of this activity. A row's llUnBlock control opens a confirmation dialog, and confirming
 * calls HidePostApi with the row's position and a type string. On success, HidePostApi removes
 * that entry from the shared list and refreshes the matching adapter. It then recomputes which
 * sections and the empty-state view are visible.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetHidePostListResponseModel;
import com.prinobex.RetrofitModelClass.GetHidePostListResponseModel.Bless;
import com.prinobex.RetrofitModelClass.GetHidePostListResponseModel.Meet;
import com.prinobex.RetrofitModelClass.GetHidePostListResponseModel.Need;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.view.NonScrollListView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for the hidden-posts list, built on BaseActivity, which supplies the progress dialog, the
 * update dialog and the background flag used below.
 */
public class HidePostListActivity extends BaseActivity {

    /**
     * Section containers: each is shown only while its list holds at least one entry, and llMain
     * wraps the whole content.
     */
    LinearLayout llNeeds, llMeets, llBlessings;
    RelativeLayout llMain;

    /**
     * Non-scrolling list views, one per section; lvSaved shows the Need section and is bound to
     * R.id.lvNeeds.
     */
    private NonScrollListView lvSaved, lvMeets, lvBlessings;
    private RelativeLayout rlNoPost;

    public static int From_To_Comment_page = 78;

    Activity activity;

    /**
     * Each list starts as an empty ArrayList and is replaced by the server's list only when that
     * list is non-empty. The adapters hold these same list objects, so removing an entry here
     * changes what the adapter shows.
     */
    List<Need> itemList_Need = new ArrayList<Need>();
    List<Meet> itemList_Meet = new ArrayList<Meet>();
    List<Bless> itemList_Bless = new ArrayList<Bless>();

    /**
     * Stay null until a response gives their section data, which is why HidePostApi checks them
     * before notifying.
     */
    SavedAdapter savedAdapter = null;
    MeetsAdapter meetsAdapter = null;
    BlessingAdapter blessingAdapter = null;

    public int clickposition = 0;

    /**
     * Sets up the layout and views first, so the views exist before the API callback writes to
     * them. The list request is sent only when Utils.isNetworkAvailable reports a connection;
     * otherwise every section stays hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plays the enter/exit animation pair when this screen opens; onBackPressed plays the
        // slide-right pair when it closes.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_hide_post_list);
        activity = this;
        initToolBar();
        initComponents();
        if (Utils.isNetworkAvailable(activity, true, false)) {
            GetHidePostListApi();
        }
    }

    private void initToolBar() {
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Binds the views and hides all three sections, so nothing shows until the response decides
     * which sections have data.
     */
    private void initComponents() {
        lvSaved = findViewById(R.id.lvNeeds);
        lvMeets = findViewById(R.id.lvMeets);
        lvBlessings = findViewById(R.id.lvBlessings);
        rlNoPost = findViewById(R.id.rlNoPost);
        llMain = findViewById(R.id.llMain);
        llNeeds = findViewById(R.id.llNeeds);
        llNeeds.setVisibility(View.GONE);
        llMeets = findViewById(R.id.llMeets);
        llMeets.setVisibility(View.GONE);
        llBlessings = findViewById(R.id.llBlessings);
        llBlessings.setVisibility(View.GONE);

        // Consumes clicks on the main layout
        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Fetches the section data with the stored TOKEN and UserID preferences and fills the screen
     * in the Retrofit callback. The callback runs later, so the progress dialog stays up until
     * onResponse or onFailure hides it.
     */
    public void GetHidePostListApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));
        final GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetHidePostListResponseModel> call = apiService.GetHidePostDetails(Preferences.GetValues("UserID"));
        call.enqueue(new Callback<GetHidePostListResponseModel>() {
            @Override
            public void onResponse(Call<GetHidePostListResponseModel> call,
                                   Response<GetHidePostListResponseModel> response) {
                // Hides the dialog first, so every path below, including a non-2xx response that
                // the code otherwise ignores, leaves no spinner showing.
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        // Server requires a newer app version
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        // Integer.parseInt above throws NumberFormatException if the version
                        // string is not a plain integer, so this dialog is reached only with a
                        // numeric version.
                        OpenUpdateAppDialog(activity);
                        return;
                    } else if (response.body().getResponseCode() == 7) {
                        // Clear stored user data and restart at MainActivity
                        hideProgressDialog();
                        Utils.ClearUserOldData();

                        // The three flags start MainActivity as the root of a fresh task, and
                        // finish() then closes this screen as well.
                        Intent SplashIntent = new Intent(activity, MainActivity.class);
                        activity.startActivity(SplashIntent
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }
                    // Result is compared case-insensitively, so "true" and "TRUE" also count as
                    // success. Any other value shows the server's message in an alert.
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        // Shows the empty-state view when all three lists are missing or empty.
                        // The second condition also covers the all-null case of the first, and
                        // nothing here hides rlNoPost again.
                        if (response.body().getData().getNeed() == null
                                && response.body().getData().getMeet() == null && response.body().getData().getBless() == null) {
                            llNeeds.setVisibility(View.GONE);
                            llMeets.setVisibility(View.GONE);
                            llBlessings.setVisibility(View.GONE);
                            rlNoPost.setVisibility(View.VISIBLE);
                        } else if ((response.body().getData().getNeed() == null || response.body().getData().getNeed().size() == 0)
                                && (response.body().getData().getMeet() == null || response.body().getData().getMeet().size() == 0)
                                && (response.body().getData().getBless() == null || response.body().getData().getBless().size() == 0)) {
                            llNeeds.setVisibility(View.GONE);
                            llMeets.setVisibility(View.GONE);
                            llBlessings.setVisibility(View.GONE);
                            rlNoPost.setVisibility(View.VISIBLE);
                        }
                        // Each section is decided on its own, so a response with 2 needs, null
                        // meets and 0 blessings shows only the Need section.
                        if (response.body().getData().getNeed() != null) {
                            if (response.body().getData().getNeed().size() > 0) {
                                llNeeds.setVisibility(View.VISIBLE);
                                // Keeps the response list itself, not a copy, so HidePostApi can
                                // remove entries from the exact list the adapter reads.
                                itemList_Need = response.body().getData().getNeed();
                                savedAdapter = new SavedAdapter(activity, itemList_Need);
                                lvSaved.setAdapter(savedAdapter);
                            } else {
                                llNeeds.setVisibility(View.GONE);
                            }
                        } else {
                            llNeeds.setVisibility(View.GONE);
                        }
                        if (response.body().getData().getMeet() != null) {
                            if (response.body().getData().getMeet().size() > 0) {
                                llMeets.setVisibility(View.VISIBLE);
                                itemList_Meet = response.body().getData().getMeet();
                                meetsAdapter = new MeetsAdapter(activity, itemList_Meet);
                                lvMeets.setAdapter(meetsAdapter);
                            } else {
                                llMeets.setVisibility(View.GONE);
                            }
                        } else {
                            llMeets.setVisibility(View.GONE);
                        }
                        if (response.body().getData().getBless() != null) {
                            if (response.body().getData().getBless().size() > 0) {
                                llBlessings.setVisibility(View.VISIBLE);
                                itemList_Bless = response.body().getData().getBless();
                                blessingAdapter = new BlessingAdapter(activity, itemList_Bless);
                                lvBlessings.setAdapter(blessingAdapter);
                            } else {
                                llBlessings.setVisibility(View.GONE);
                            }
                        } else {
                            llBlessings.setVisibility(View.GONE);
                        }
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            // On a network or parsing failure, only a log line is written and the dialog is
            // hidden. No alert appears, and the sections stay as initComponents left them.
            @Override
            public void onFailure(Call<GetHidePostListResponseModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super.onBackPressed finishes the activity, and the transition override that follows supplies
     * its closing animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Adapter for the Need section, reading model fields from a list shared with itemList_Need.
     */
    class SavedAdapter extends BaseSwipListAdapter {
        Context context;
        List<Need> savedModels = new ArrayList<Need>();

        public SavedAdapter(Context context, List<Need> savedModels) {
            this.context = context;
            this.savedModels = savedModels;
        }

        @Override
        public int getCount() {
            return savedModels.size();
        }

        /**
         * Returns the index itself rather than the model, and getItemId does the same, so ids are
         * positions and change when a row is removed.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the view-holder pattern: a new row inflates R.layout.row_hide_post and creates a
         * holder, which stores itself as the view's tag, while a recycled row reads that holder
         * back. Every field is rebound here, because a recycled row still shows the previous
         * post's data.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View listItem = convertView;
            if (listItem == null) {
                listItem = View.inflate(activity, R.layout.row_hide_post, null);
                viewHolder = new ViewHolder(listItem);
            } else {
                viewHolder = (ViewHolder) listItem.getTag();
            }
            // Reset on every bind, because a recycled row may have been changed by earlier
            // bindings.
            viewHolder.llmainView.setVisibility(View.VISIBLE);
            // The placeholder profile icon shows until Glide loads the thumbnail, or stays if
            // loading fails.
            Glide.with(viewHolder.imgUser.getContext()).load(savedModels.get(position).getThumb())
                    .placeholder(R.drawable.ic_black_user_profile).dontAnimate().dontAnimate().dontAnimate()
                    .into(viewHolder.imgUser);

            // Hidden first and shown only when the badge string is non-empty and
            // Utils.getAmbassadorImage returns a drawable, so a recycled row never keeps another
            // post's badge.
            viewHolder.ivAmbassador.setVisibility(View.GONE);
            if (!Utils.isValidationEmptyWithNull(savedModels.get(position).getAmbassador_badge())) {
                if (Utils.getAmbassadorImage(activity, savedModels.get(position).getAmbassador_badge()) != null) {
                    viewHolder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, savedModels.get(position).getAmbassador_badge()));
                    viewHolder.ivAmbassador.setVisibility(View.VISIBLE);
                }
            }

            // Title is the first name, a space, then whatever Utils.GetFirstCharacterForString
            // returns for the last name.
            viewHolder.txtTitle.setText(savedModels.get(position).getFname() + " " + Utils.GetFirstCharacterForString(savedModels.get(position).getLname()));
            viewHolder.ivProduct.setImageResource(Utils.GetCategoryImage(activity, savedModels.get(position).getCategory()));

            // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word,
            // so a title "need a ride" becomes "Need A Ride". That is followed by " * " and the
            // Utils.getCityState text.
            String text = WordUtils.capitalize(savedModels.get(position).getTitle()) + " * "
                    + Utils.getCityState(savedModels.get(position).getCity(), savedModels.get(position).getState());
            viewHolder.txtSub.setText(text);

            // A new listener is set on each bind, replacing the one from the row's previous
            // binding, so the captured position always matches the data just shown.
            viewHolder.llUnBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(getString(R.string.app_name));
                        builder.setMessage(getString(R.string.unhide_post));
                        // The positive button carries the cancel label and only dismisses the
                        // dialog. The negative button, labelled unhide, performs the action.
                        builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        });
                        builder.setNegativeButton(getString(R.string.unhide), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // Passes the position captured when this row was bound, and
                                // HidePostApi removes that index from itemList_Need once the
                                // server confirms.
                                HidePostApi(position, savedModels.get(position).getPostId(), "need");
                            }
                        });
                        builder.show();
                    }
                }
            });
            return listItem;
        }

        /**
         * Caches the row's child views once per inflated row; txtNeeds is declared but never
         * looked up.
         */
        class ViewHolder {
            LinearLayout llmainView, llUnBlock;
            TextView txtSub, txtTitle, txtNeeds;
            ImageView imgUser, ivAmbassador;
            ImageView ivProduct;

            public ViewHolder(View listItem) {
                llmainView = listItem.findViewById(R.id.llmainView);
                txtSub = listItem.findViewById(R.id.txtSub);
                txtTitle = listItem.findViewById(R.id.txtTitle);
                imgUser = listItem.findViewById(R.id.imgUser);
                ivProduct = listItem.findViewById(R.id.ivProduct);
                llUnBlock = listItem.findViewById(R.id.llUnBlock);
                ivAmbassador = listItem.findViewById(R.id.ivAmbassador);
                // The badge starts hidden for a freshly inflated row, and getView sets it again on
                // each bind.
                ivAmbassador.setVisibility(View.GONE);
                listItem.setTag(this);
            }
        }
    }

    /**
     * Adapter for the Meet section, matching SavedAdapter except that confirming sends the "meet"
     * type, so removal targets itemList_Meet.
     */
    class MeetsAdapter extends BaseSwipListAdapter {
        Context context;
        List<Meet> savedModels = new ArrayList<Meet>();

        public MeetsAdapter(Context context, List<Meet> savedModels) {
            this.context = context;
            this.savedModels = savedModels;
        }

        @Override
        public int getCount() {
            return savedModels.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Same recycle-and-rebind flow as SavedAdapter.getView, drawing on the Meet model's
         * fields.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View listItem = convertView;
            if (listItem == null) {
                listItem = View.inflate(activity, R.layout.row_hide_post, null);
                viewHolder = new ViewHolder(listItem);
            } else {
                viewHolder = (ViewHolder) listItem.getTag();
            }
            viewHolder.llmainView.setVisibility(View.VISIBLE);
            Glide.with(viewHolder.imgUser.getContext()).load(savedModels.get(position).getThumb())
                    .placeholder(R.drawable.ic_black_user_profile).dontAnimate().dontAnimate()
                    .into(viewHolder.imgUser);

            // Cleared and then re-shown only when the badge resolves to a drawable, so the badge
            // from a recycled row does not carry over.
            viewHolder.ivAmbassador.setVisibility(View.GONE);
            if (!Utils.isValidationEmptyWithNull(savedModels.get(position).getAmbassador_badge())) {
                if (Utils.getAmbassadorImage(activity, savedModels.get(position).getAmbassador_badge()) != null) {
                    viewHolder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, savedModels.get(position).getAmbassador_badge()));
                    viewHolder.ivAmbassador.setVisibility(View.VISIBLE);
                }
            }

            viewHolder.txtTitle.setText(savedModels.get(position).getFname() + " " + Utils.GetFirstCharacterForString(savedModels.get(position).getLname()));
            viewHolder.ivProduct.setImageResource(Utils.GetCategoryImage(activity, savedModels.get(position).getCategory()));

            String text = WordUtils.capitalize(savedModels.get(position).getTitle())
                    + " * " + Utils.getCityState(savedModels.get(position).getCity(), savedModels.get(position).getState());
            viewHolder.txtSub.setText(text);

            // Confirming sends this row's post id with type "meet". HidePostApi removes the index
            // from itemList_Meet and refreshes meetsAdapter.
            viewHolder.llUnBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(getString(R.string.app_name));
                        builder.setMessage(getString(R.string.unhide_post));
                        builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        });
                        builder.setNegativeButton(getString(R.string.unhide), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                HidePostApi(position, savedModels.get(position).getPostId(), "meet");
                            }
                        });
                        builder.show();

                    }
                }
            });
            return listItem;
        }

        /**
         * Same child views as the Need holder, with the badge hidden at creation time.
         */
        class ViewHolder {
            LinearLayout llmainView;
            TextView txtSub, txtTitle;
            ImageView imgUser, ivAmbassador;
            ImageView ivProduct;
            LinearLayout llUnBlock;

            public ViewHolder(View listItem) {
                llmainView = listItem.findViewById(R.id.llmainView);
                txtSub = listItem.findViewById(R.id.txtSub);
                txtTitle = listItem.findViewById(R.id.txtTitle);
                imgUser = listItem.findViewById(R.id.imgUser);
                ivAmbassador =  listItem.findViewById(R.id.ivAmbassador);
                ivAmbassador.setVisibility(View.GONE);
                ivProduct = listItem.findViewById(R.id.ivProduct);
                llUnBlock = listItem.findViewById(R.id.llUnBlock);
                listItem.setTag(this);
            }
        }
    }

    /**
     * Adapter for the Bless section. Unlike the other two, its rows never show an ambassador
     * badge, because its holder does not look up ivAmbassador.
     */
    class BlessingAdapter extends BaseSwipListAdapter {
        Context context;
        List<Bless> savedModels = new ArrayList<Bless>();

        public BlessingAdapter(Context context, List<Bless> savedModels) {
            this.context = context;
            this.savedModels = savedModels;
        }

        @Override
        public int getCount() {
            return savedModels.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rebinds a recycled or new row from the Bless model in the same way as the other
         * adapters, minus the badge step.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View listItem = convertView;
            if (listItem == null) {
                listItem = View.inflate(activity, R.layout.row_hide_post, null);
                viewHolder = new ViewHolder(listItem);
            } else {
                viewHolder = (ViewHolder) listItem.getTag();
            }
            viewHolder.llmainView.setVisibility(View.VISIBLE);
            // Glide is keyed to the adapter's stored context (the activity passed in), where the
            // other adapters use the image view's own context.
            Glide.with(context).load(savedModels.get(position).getThumb())
                    .placeholder(R.drawable.ic_black_user_profile).dontAnimate()
                    .into(viewHolder.imgUser);
            viewHolder.txtTitle.setText(savedModels.get(position).getFname() + " " + Utils.GetFirstCharacterForString(savedModels.get(position).getLname()));

            viewHolder.ivProduct.setImageResource(Utils.GetCategoryImage(activity, savedModels.get(position).getCategory()));

            String text = WordUtils.capitalize(savedModels.get(position).getTitle()) + " * "
                            + Utils.getCityState(savedModels.get(position).getCity(), savedModels.get(position).getState());
            viewHolder.txtSub.setText(text);

            // Confirming sends type "bless", so HidePostApi removes the index from itemList_Bless
            // and refreshes blessingAdapter.
            viewHolder.llUnBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(getString(R.string.app_name));
                        builder.setMessage(getString(R.string.unhide_post));
                        builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        });
                        builder.setNegativeButton(getString(R.string.unhide), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                HidePostApi(position, savedModels.get(position).getPostId(), "bless");
                            }
                        });
                        builder.show();

                    }
                }
            });
            return listItem;
        }

        /**
         * Holds only the views this row uses; txtNeeds is declared but not looked up.
         */
        class ViewHolder {
            LinearLayout llmainView, llUnBlock;
            TextView txtSub, txtTitle, txtNeeds;
            ImageView imgUser;
            ImageView ivProduct;

            public ViewHolder(View listItem) {
                llmainView = listItem.findViewById(R.id.llmainView);
                txtSub = listItem.findViewById(R.id.txtSub);
                txtTitle = listItem.findViewById(R.id.txtTitle);
                imgUser = listItem.findViewById(R.id.imgUser);
                ivProduct = listItem.findViewById(R.id.ivProduct);
                llUnBlock = listItem.findViewById(R.id.llUnBlock);
                listItem.setTag(this);
            }
        }
    }

    /**
     * Sends one post's id with the user id to the HidePost endpoint. On success, it deletes entry
     * position_1 from the list chosen by Post_Type and then recomputes section visibility.
     * Post_Type is matched case-insensitively against "need", "meet" and "bless", and any other
     * value removes nothing.
     */
    public void HidePostApi(final int position_1, String PostId, final String Post_Type) {
        ShowProgressDialog(activity, getString(R.string.Loading));
        final GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = null;
        // Uses the same stored TOKEN and UserID preferences as the list request.
        call = apiService.HidePost(PostId, Preferences.GetValues("UserID"));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                // Hiding the dialog first means the update, logout, alert and non-2xx paths all
                // end without a visible spinner.
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        // Server requires a newer app version
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                        return;
                    } else if (response.body().getResponseCode() == 7) {
                        // Clear stored user data and restart at MainActivity
                        Utils.ClearUserOldData();
                        Intent SplashIntent = new Intent(activity, MainActivity.class);
                        activity.startActivity(SplashIntent
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }
                    // Only a case-insensitive "True" result changes the lists. Anything else
                    // leaves them untouched and shows the server message.
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());

                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        // Example: with 3 needs and a confirmed row at index 1, remove(int) drops
                        // the element at index 1, leaving 2. Because savedAdapter holds the same
                        // list, notifyDataSetChanged redraws 2 rows.
                        if (Post_Type.equalsIgnoreCase("need")) {
                            if (itemList_Need != null && itemList_Need.size() > 0) {
                                // The int argument selects List.remove(int index), not
                                // remove(Object), so the entry at that position is deleted.
                                itemList_Need.remove(position_1);
                                if (savedAdapter != null) {
                                    savedAdapter.notifyDataSetChanged();
                                }
                            }
                        } else if (Post_Type.equalsIgnoreCase("meet")) {
                            if (itemList_Meet != null && itemList_Meet.size() > 0) {
                                itemList_Meet.remove(position_1);
                                if (meetsAdapter != null) {
                                    meetsAdapter.notifyDataSetChanged();
                                }
                            }
                        } else if (Post_Type.equalsIgnoreCase("bless")) {
                            if (itemList_Bless != null && itemList_Bless.size() > 0){
                                itemList_Bless.remove(position_1);
                                if (blessingAdapter != null) {
                                    blessingAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // Shows the empty-state view once all three lists are empty, for example
                        // after the last remaining post anywhere is removed. The section checks
                        // below then hide every container.
                        if (itemList_Need == null && itemList_Meet == null && itemList_Bless == null) {
                            rlNoPost.setVisibility(View.VISIBLE);
                            llNeeds.setVisibility(View.GONE);
                            llMeets.setVisibility(View.GONE);
                            llBlessings.setVisibility(View.GONE);
                        } else if (itemList_Need.size() == 0 && itemList_Meet.size() == 0 && itemList_Bless.size() == 0) {
                            rlNoPost.setVisibility(View.VISIBLE);
                            llNeeds.setVisibility(View.GONE);
                            llMeets.setVisibility(View.GONE);
                            llBlessings.setVisibility(View.GONE);
                        }
                        // Each section is shown again or hidden by its own list size after the
                        // removal. With 1 need removed from a list of 1, the Need section hides
                        // while the other sections keep their state.
                        if (itemList_Need != null && itemList_Need.size() > 0) {
                            llNeeds.setVisibility(View.VISIBLE);
                        } else {
                            llNeeds.setVisibility(View.GONE);
                        }
                        if (itemList_Meet != null && itemList_Meet.size() > 0) {
                            llMeets.setVisibility(View.VISIBLE);
                        } else {
                            llMeets.setVisibility(View.GONE);
                        }
                        if (itemList_Bless != null && itemList_Bless.size() > 0) {
                            llBlessings.setVisibility(View.VISIBLE);
                        } else {
                            llBlessings.setVisibility(View.GONE);
                        }
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            // As in the list request, a failure only logs and hides the dialog, so the row stays
            // and no message is shown.
            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    /**
     * Dismisses any progress dialog still showing before the activity is torn down, then marks the
     * app as in the background and stores the current time in milliseconds as a string.
     */
    @Override
    public void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    /**
     * Marks the app as in the background and saves the stop time in the Background_TimeStamp
     * preference, in the same format as onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    /**
     * Clears the background flag each time the screen returns to the foreground; the stored
     * timestamp is not changed here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isBackgroundApp_01_03_2019 = false;
    }
}
