/*
 * Shows at most the first two user post records as search result rows in a RecyclerView.
 * onCreateViewHolder inflates the row layout and MyViewHolder caches its views. onBindViewHolder
 * fills those views from the record at that position and wires two taps: the row body reports the
 * position to a registered ClickSearchItem, and the avatar opens OtherUserProfileActivity for that
 * record's user. The list is held by reference, so changes to it appear only after the caller
 * notifies the adapter.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.activity.OtherUserProfileActivity;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder>
{
    /**
     * An Activity, not a plain Context, because the avatar tap calls startActivity on it; Glide
     * and the Utils lookups also use it.
     */
    private Activity context;
    List<GetUserPostDetailsModel.Datum> itemList = new ArrayList<>();

    /**
     * Keeps the caller's list object itself, replacing the empty ArrayList from the field
     * initializer.
     */
    public SearchAdapter(Activity context, List<GetUserPostDetailsModel.Datum> itemList)
    {
        this.itemList = itemList;
        this.context=context;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView ivCategoryImage,ivUserProfile,ivAmbassador;
        public TextView tvTitle,tvNameAddress,tvDate;
        LinearLayout ll_main_hide;

        public MyViewHolder(View view)
        {
            super(view);

            ll_main_hide=(LinearLayout)view.findViewById(R.id.ll_main_hide);

            ivUserProfile=(ImageView)view.findViewById(R.id.ivUserProfile);
            ivCategoryImage=(ImageView)view.findViewById(R.id.ivCategoryImage);
            tvTitle=(TextView) view.findViewById(R.id.tvTitle);
            tvNameAddress=(TextView) view.findViewById(R.id.tvNameAddress);
            tvDate=(TextView)view.findViewById(R.id.tvDate);
            ivAmbassador=(ImageView)view.findViewById(R.id.ivAmbassador);

            // The badge starts hidden; onBindViewHolder shows it only for records whose badge maps
            // to an image.
            ivAmbassador.setVisibility(View.GONE);

        }
    }

    /**
     * Each SearchAdapter instance holds its own listener. Registering replaces the listener for
     * this adapter only.
     */
    ClickSearchItem clickItem;

    /**
     * Callback for taps on a row body, given the adapter position of that row.
     */
    public interface ClickSearchItem
    {
        void click(int position);
    }

    /**
     * Replaces any earlier listener; passing null makes row taps do nothing.
     */
    public void RegisterInterface(ClickSearchItem listener)
    {
        clickItem=listener;
    }

   @Override
      public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_serach, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        // Loads the record's thumb URL into the avatar with the default profile drawable as
        // placeholder; dontAnimate skips Glide's crossfade.
        Glide.with(context).load(itemList.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.ivUserProfile);

        // Reset to hidden first because holders are recycled; without it a row could keep the
        // badge of the record it showed before.
        holder.ivAmbassador.setVisibility(View.GONE);
        if(!Utils.isValidationEmptyWithNull(itemList.get(position).getAmbassador_badge()))
        {
            // The badge shows only when the badge string passes Utils' empty check and Utils maps
            // it to a non-null drawable; otherwise it stays hidden.
            if(Utils.getAmbassadorImage(context,itemList.get(position).getAmbassador_badge()) != null)
            {
                holder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(context,itemList.get(position).getAmbassador_badge()));
                holder.ivAmbassador.setVisibility(View.VISIBLE);
            }
        }
        holder.ivCategoryImage.setImageResource(Utils.GetCategoryImage(context,itemList.get(position).getCategory()));
        holder.tvTitle.setText(itemList.get(position).getTitle());
        // The text is first name, a space, the full last name, " * ", then whatever
        // Utils.getCityState builds from city and state.
        holder.tvNameAddress.setText(itemList.get(position).getFname()+" "+itemList.get(position).getLname()+" * "+Utils.getCityState(itemList.get(position).getCity(),itemList.get(position).getState()));
        holder.tvDate.setText(Utils.getTimeAgo_string_pass(itemList.get(position).getDateTime(), context));

        // The listener captures position at bind time, so a tap reports that value even if the
        // list later shifted without a rebind.
        holder.ll_main_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickItem!=null)
                {
                    clickItem.click(position);
                }
            }
        });

        holder.ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the record's user id under the "user_id" extra.
                context.startActivity( new Intent(context, OtherUserProfileActivity.class)
                        .putExtra("user_id", itemList.get(position).getUserId()));
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // Caps the row count at two: a list of 5 gives 2 rows, a list of 1 gives 1, and an empty
        // list gives 0, so only indices 0 and 1 are ever bound.
        if(itemList.size()>2)
            return 2;
        else
            return itemList.size();

    }
}
