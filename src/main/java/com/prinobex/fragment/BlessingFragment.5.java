package com.prinobex.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.adapter.BlessingAdapter;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Utils;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.kcode.bottomlib.BottomDialognew;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Hosts the post list and the per-post overflow menus. Post flags such as isSave and is_turn_off
 * arrive as strings and only the exact value "1" (case ignored) counts as set.
 */
public class BlessingFragment extends Fragment implements BlessingAdapter.ClickItem,
        ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener, CategoryFilterAdapter.subCatClick,
        EditPostImageListAdapter.AddPostImageListAdapterListener {

    Activity activity;
    ShareDialog shareDialog;
    /**
     * Indexed by the adapter position passed in as finalPosition, so each position must be a valid
     * index here when a menu opens or a menu item is tapped.
     */
    List<GetUserPostDetailsModel.Datum> itemList;

    /**
     * Menu for posts that offer a notification toggle. The items are always share, toggle, hide,
     * and the listener below reads the tapped index against that order. Reordering the arrays
     * means updating the position branches too.
     */
    private void OpenTurnOffBottomDialog(final int finalPosition, final ImageView ivImage, final String type)
    {
        BottomDialognew dialognew;
        // getIsSave() and getIs_turn_off() must not be null, since equalsIgnoreCase is called on
        // them directly. Every branch builds a menu of the same length and order, so only the
        // toggle label and icon differ.
        if (itemList.get(finalPosition).getIsSave().equalsIgnoreCase("1"))
        {
            // When notifications are already off the toggle reads "turn on". Either label leads to
            // the same TurnOffPostNotificationApi call at position 1.
            if (itemList.get(finalPosition).getIs_turn_off().equalsIgnoreCase("1"))
            {
                dialognew = BottomDialognew.newInstance("", new String[]{getString(R.string.share),
                                getString(R.string.turn_on),getString(R.string.hide_post)},
                        new int[]{R.drawable.ic_share, R.drawable.ic_turn_on_post_noti, R.drawable.ic_hide_post});
            }
            else
            {
                dialognew = BottomDialognew.newInstance("", new String[]{getString(R.string.share),
                                getString(R.string.turn),getString(R.string.hide_post)},
                        new int[]{R.drawable.ic_share, R.drawable.ic_turn_off_post_noti, R.drawable.ic_hide_post});
            }
        }
        else
        {
            if (itemList.get(finalPosition).getIs_turn_off().equalsIgnoreCase("1"))
            {
                if (itemList.get(finalPosition).getIsSave().equalsIgnoreCase("1"))
                {
                    dialognew = BottomDialognew.newInstance("", new String[]{getString(R.string.share),
                                    getString(R.string.turn_on), getString(R.string.hide_post)},
                            new int[]{R.drawable.ic_share, R.drawable.ic_turn_on_post_noti, R.drawable.ic_hide_post});
                }
                else
                {
                    dialognew = BottomDialognew.newInstance("", new String[]{getString(R.string.share),
                                    getString(R.string.turn_on), getString(R.string.hide_post)},
                            new int[]{R.drawable.ic_share, R.drawable.ic_turn_on_post_noti, R.drawable.ic_hide_post});
                }
            }
            else
            {
                dialognew = BottomDialognew.newInstance("", new String[]{getString(R.string.share),
                                getString(R.string.turn), getString(R.string.hide_post)},
                        new int[]{R.drawable.ic_share, R.drawable.ic_turn_off_post_noti, R.drawable.ic_hide_post});
            }
        }

        // The listener is attached after show(). It only runs on a later tap, so the menu is
        // already on screen when it fires.
        dialognew.show(getChildFragmentManager(), "dialog");

        final BottomDialognew finalDialog = dialognew;
        dialognew.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int position)
            {
                finalDialog.dismiss();
                finalDialog.dismissAllowingStateLoss();
                // Share opens a second menu: index 0 is Facebook, index 1 is the other share
                // targets.
                if(position==0)
                {
                    final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.facebook), getString(R.string.others)}, new int[]{R.drawable.ic_fb, R.drawable.ic_others});
                    dialog.show(getChildFragmentManager(), "dialog");
                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int position)
                        {
                            dialog.dismiss();
                            dialog.dismissAllowingStateLoss();
                            if (position == 0)
                            {
                                String str;
                                // Create the share dialog before either FaceBookShare helper runs,
                                // because both read this field.
                                shareDialog = new ShareDialog(activity);
                                // "exp" posts share their experience text and exp_img. Every other
                                // type shares description and img.
                                if (type.equalsIgnoreCase("exp"))
                                {
                                    // This amounts to "non-null and non-empty". An empty image
                                    // string takes the text-only path.
                                    if (itemList.get(finalPosition).getExp_img() != null && !itemList.get(finalPosition).getExp_img().equalsIgnoreCase("") && itemList.get(finalPosition).getExp_img().length() != 0)
                                    {
                                        // Caption layout is title, blank line, body, blank line,
                                        // "fname X * city, state", blank line, app signature. X is
                                        // whatever GetFirstCharacterForString returns for the last
                                        // name. WordUtils.capitalize upper-cases the first letter
                                        // of each space-separated word, so "thank you all" becomes
                                        // "Thank You All". A null title stays null, and
                                        // concatenation then writes the word "null" into the
                                        // caption. Null body or place fields do the same.
                                        str = WordUtils.capitalize(itemList.get(finalPosition).getTitle())+"\n\n"+itemList.get(finalPosition).getExperience() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + itemList.get(finalPosition).getCity() + ", " + itemList.get(finalPosition).getState()+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app);
                                        FaceBookShareImageandCaption(str, itemList.get(finalPosition).getExp_img(), ivImage);
                                    }
                                    else
                                    {
                                        str = WordUtils.capitalize(itemList.get(finalPosition).getTitle())+"\n\n"+itemList.get(finalPosition).getExperience() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + itemList.get(finalPosition).getCity() + ", " + itemList.get(finalPosition).getState()+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app);
                                        FaceBookShareWithoutImageandCaption(str);
                                    }
                                }
                                else
                                {
                                    if (itemList.get(finalPosition).getImg() != null && !itemList.get(finalPosition).getImg().equalsIgnoreCase("") && itemList.get(finalPosition).getImg().length() != 0)
                                    {
                                        str = WordUtils.capitalize(itemList.get(finalPosition).getTitle())+"\n\n"+itemList.get(finalPosition).getDescription() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + itemList.get(finalPosition).getCity() + ", " + itemList.get(finalPosition).getState()+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app);
                                        FaceBookShareImageandCaption(str, itemList.get(finalPosition).getImg(), ivImage);
                                    }
                                    else
                                    {
                                        str = WordUtils.capitalize(itemList.get(finalPosition).getTitle())+"\n\n"+itemList.get(finalPosition).getDescription() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + itemList.get(finalPosition).getCity() + ", " + itemList.get(finalPosition).getState()+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app);
                                        FaceBookShareWithoutImageandCaption(str);
                                    }
                                }
                            }
                            else if (position == 1)
                            {
                                // The "others" path uses the same image test as the Facebook path,
                                // so a post goes to the with-image variant in both places or in
                                // neither.
                                if (type.equalsIgnoreCase("exp"))
                                {
                                    if (itemList.get(finalPosition).getExp_img() != null && !itemList.get(finalPosition).getExp_img().equalsIgnoreCase("") && itemList.get(finalPosition).getExp_img().length() != 0)
                                    {
                                        SharePostDetailsWithImage(finalPosition, ivImage, type);
                                    }
                                    else
                                    {
                                        SharePostDetailsWithoutImage(finalPosition, type);
                                    }
                                }
                                else
                                {
                                    if (itemList.get(finalPosition).getImg() != null && !itemList.get(finalPosition).getImg().equalsIgnoreCase("") && itemList.get(finalPosition).getImg().length() != 0)
                                    {
                                        SharePostDetailsWithImage(finalPosition, ivImage, type);
                                    }
                                    else
                                    {
                                        SharePostDetailsWithoutImage(finalPosition, type);
                                    }
                                }
                            }

                        }
                    });
                }
                else if(position==1)
                {
                    // The API call runs only when isNetworkAvailable returns true. Otherwise
                    // nothing is sent and the menu is already gone.
                    if (Utils.isNetworkAvailable(activity, true, false))
                    {
                        TurnOffPostNotificationApi(finalPosition);
                    }
                }
                else if(position==2)
                {
                    if (Utils.isNetworkAvailable(activity, true, false))
                    {
                        HidePostApi(finalPosition);
                    }
                }
                else if(position==3)
                {
                    if (Utils.isNetworkAvailable(activity, true, false))
                    {
                        HidePostApi(finalPosition);
                    }
                }
                else if(position==4)
                {
                    final Dialog dialog = new Dialog(activity);
                    // A transparent window background lets the shape drawn by the dialog layout
                    // show instead of the default dialog frame.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    // requestWindowFeature has to come before setContentView, because Android
                    // rejects window features once content has been added.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_send_inappropriate);
                    dialog.setTitle("");
                    final TextView tvSend = (TextView) dialog.findViewById(R.id.tvSend);
                    final EditText etMessage = (EditText) dialog.findViewById(R.id.etMessage);
                    ImageView imgBack = (ImageView) dialog.findViewById(R.id.imgBack);
                    imgBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    tvSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // After trim() the string is never null. The length check is the real
                            // gate, so a whitespace-only message gets the alert instead.
                            final String str = etMessage.getText().toString().trim();
                            if (str != null && str.length() != 0 && !str.equalsIgnoreCase(""))
                            {
                                if (Utils.isNetworkAvailable(activity, true, false))
                                {
                                    // The dialog closes only when the request is actually sent.
                                    // Without a network it stays open and keeps the typed message.
                                    dialog.dismiss();
                                    InappropriatePostApi(finalPosition,str);
                                }
                            } else {
                                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_share_your_concern));
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * Posts without an image still share a link, because ShareLinkContent carries the caption as a
     * quote attached to a content URL. A fixed site URL is used here.
     */
    private void FaceBookShareWithoutImageandCaption(String caption)
    {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://www.sharing-site.example"))
                .setQuote(caption)
                .build();
        // shareDialog must already be set by the Facebook branch of the share menu.
        shareDialog.show(content);

    }

    /**
     * The image URL itself is the shared link, and the caption rides along as its quote. img_url
     * must be a parseable URI string.
     */
    private void FaceBookShareImageandCaption(String caption, String img_url, ImageView ivImage)
    {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(img_url))
                .setQuote(caption)
                .build();
        shareDialog.show(content);
    }

    /**
     * Menu for posts without a notification toggle. The items are always share, hide, report, so
     * the listener reads positions 0, 1 and 2 in that order. Both isSave branches build the same
     * menu.
     */
    private void OpenWithOutTurnOffBottomDialog(final int finalPosition,final ImageView ivImage,final String type)
    {
        BottomDialognew dialognew;
        if (itemList.get(finalPosition).getIsSave().equalsIgnoreCase("1"))
        {
            dialognew = BottomDialognew.newInstance("", new String[]{getString(R.string.share),
                    getString(R.string.hide_post),getString(R.string.report_as)},
                    new int[]{R.drawable.ic_share, R.drawable.ic_hide_post,R.drawable.ic_report_as_inappropriate});
        }else {

            dialognew = BottomDialognew.newInstance("", new String[]{getString(R.string.share),
                    getString(R.string.hide_post),getString(R.string.report_as)},
                    new int[]{R.drawable.ic_share, R.drawable.ic_hide_post,R.drawable.ic_report_as_inappropriate});
        }


        dialognew.show(getChildFragmentManager(), "dialog");

        final BottomDialognew finalDialog = dialognew;
        // As in the other menu, the listener is attached after show() and reads indices in the
        // order of the arrays above.
        dialognew.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int position) {
                finalDialog.dismiss();
                finalDialog.dismissAllowingStateLoss();
                if(position==0){

                    final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.facebook), getString(R.string.others)}, new int[]{R.drawable.ic_fb, R.drawable.ic_others});
                    dialog.show(getChildFragmentManager(), "dialog");
                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int position) {
                            dialog.dismiss();
                            dialog.dismissAllowingStateLoss();
                            if(position==0){
                                String str;
                                // Create the share dialog before the FaceBookShare helpers read
                                // the field.
                                shareDialog = new ShareDialog(activity);
                                // Same split as in the toggle menu: "exp" uses experience and
                                // exp_img, anything else uses description and img.
                                if (type.equalsIgnoreCase("exp"))
                                {
                                    if (itemList.get(finalPosition).getExp_img() != null && !itemList.get(finalPosition).getExp_img().equalsIgnoreCase("") && itemList.get(finalPosition).getExp_img().length() != 0)
                                    {
                                        // The caption format matches the one built for the toggle
                                        // menu. A change to one should be copied to the other, or
                                        // shares will differ between the two menus.
                                        str = WordUtils.capitalize(itemList.get(finalPosition).getTitle())+"\n\n"+itemList.get(finalPosition).getExperience() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + itemList.get(finalPosition).getCity() + ", " + itemList.get(finalPosition).getState()+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app);
                                        FaceBookShareImageandCaption(str, itemList.get(finalPosition).getExp_img(), ivImage);
                                    }
                                    else
                                    {
                                        str = WordUtils.capitalize(itemList.get(finalPosition).getTitle())+"\n\n"+itemList.get(finalPosition).getExperience() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + itemList.get(finalPosition).getCity() + ", " + itemList.get(finalPosition).getState()+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app);
                                        FaceBookShareWithoutImageandCaption(str);
                                    }
                                }
                                else
                                {
                                    if (itemList.get(finalPosition).getImg() != null && !itemList.get(finalPosition).getImg().equalsIgnoreCase("") && itemList.get(finalPosition).getImg().length() != 0)
                                    {
                                        str = WordUtils.capitalize(itemList.get(finalPosition).getTitle())+"\n\n"+itemList.get(finalPosition).getDescription() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + itemList.get(finalPosition).getCity() + ", " + itemList.get(finalPosition).getState()+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app);
                                        FaceBookShareImageandCaption(str, itemList.get(finalPosition).getImg(), ivImage);
                                    }
                                    else
                                    {
                                        str = WordUtils.capitalize(itemList.get(finalPosition).getTitle())+"\n\n"+itemList.get(finalPosition).getDescription() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + itemList.get(finalPosition).getCity() + ", " + itemList.get(finalPosition).getState()+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app);
                                        FaceBookShareWithoutImageandCaption(str);
                                    }
                                }
                            }else if(position==1){

                                // The "others" path uses the same null/empty image test as the
                                // Facebook path just above.
                                if (type.equalsIgnoreCase("exp"))
                                {
                                    if (itemList.get(finalPosition).getExp_img() != null && !itemList.get(finalPosition).getExp_img().equalsIgnoreCase("") && itemList.get(finalPosition).getExp_img().length() != 0)
                                    {
                                        SharePostDetailsWithImage(finalPosition, ivImage, type);
                                    }
                                    else
                                    {
                                        SharePostDetailsWithoutImage(finalPosition, type);
                                    }
                                }
                                else
                                {
                                    if (itemList.get(finalPosition).getImg() != null && !itemList.get(finalPosition).getImg().equalsIgnoreCase("") && itemList.get(finalPosition).getImg().length() != 0)
                                    {
                                        SharePostDetailsWithImage(finalPosition, ivImage, type);
                                    }
                                    else
                                    {
                                        SharePostDetailsWithoutImage(finalPosition, type);
                                    }
                                }
                            }
                        }
                    });
                }else if(position==1){
                    // Hide is sent only when isNetworkAvailable returns true.
                    if (Utils.isNetworkAvailable(activity, true, false))
                    {
                        HidePostApi(finalPosition);
                    }
                }else if(position==2){
                    // Report dialog. It is built fresh on each tap, so text from an earlier,
                    // cancelled report never carries over.
                    final Dialog dialog = new Dialog(activity);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    // Window features must be requested before setContentView.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_send_inappropriate);
                    dialog.setTitle("");
                    final TextView tvSend = (TextView) dialog.findViewById(R.id.tvSend);
                    final EditText etMessage = (EditText) dialog.findViewById(R.id.etMessage);
                    ImageView imgBack = (ImageView) dialog.findViewById(R.id.imgBack);
                    imgBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    tvSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // trim() never returns null, so whitespace-only input is treated as
                            // empty and gets the alert.
                            final String str = etMessage.getText().toString().trim();
                            if (str != null && str.length() != 0 && !str.equalsIgnoreCase("")) {
                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                    // Dismiss only when the request goes out, so an offline user
                                    // keeps the message they typed.
                                    dialog.dismiss();
                                    InappropriatePostApi(finalPosition, str);
                                }
                            } else {
                                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_share_your_concern));
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

}
