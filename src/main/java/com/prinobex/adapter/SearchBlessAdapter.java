/*
 * Shows at most the first two user post records as search rows, with the same row layout and tap
 * wiring as the other search adapters. A record whose hide flag is "1" has its row body collapsed.
 * The last name is passed through Utils.GetFirstCharacterForString rather than shown whole. A tap
 * on the row body reports the bound position to the registered ClickSearchItem. A tap on the
 * avatar opens OtherUserProfileActivity with the record's user id.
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

public class SearchBlessAdapter extends RecyclerView.Adapter<SearchBlessAdapter.MyViewHolder>
{
    /**
     * The hosting Activity, used for startActivity on avatar taps and for the Glide and Utils
     * calls.
     */
    private Activity context;
    List<GetUserPostDetailsModel.Datum> itemList = new ArrayList<>();

    public SearchBlessAdapter(Activity context, List<GetUserPostDetailsModel.Datum> itemList)
    {
        // Stores the caller's list by reference; later edits to it show only after the caller
        // notifies the adapter.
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

            // Hidden at creation; binding shows it only when a badge image is found.
            ivAmbassador.setVisibility(View.GONE);
        }
    }

    /**
     * Each SearchBlessAdapter instance holds its own listener.
     * Registering on an adapter replaces the listener for that adapter only.
     */
    ClickSearchItem clickItem;

    public interface ClickSearchItem
    {
        /**
         * Receives the position captured when the row was bound.
         */
        void click(int position);
    }

    /**
     * Replaces any previous listener; with none set, row taps are ignored.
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
        // Both branches set visibility because holders are recycled; dropping the else would leave
        // a reused row hidden. getIsHide must not return null here, or equalsIgnoreCase throws a
        // NullPointerException; "1" in any case hides the row.
        if (itemList.get(position).getIsHide().equalsIgnoreCase("1"))
        {
            holder.ll_main_hide.setVisibility(View.GONE);
        }
        else
        {
            holder.ll_main_hide.setVisibility(View.VISIBLE);
        }


        Glide.with(context).load(itemList.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.ivUserProfile);

        // Reset first so a recycled holder cannot keep the badge of its previous record.
        holder.ivAmbassador.setVisibility(View.GONE);
        if(!Utils.isValidationEmptyWithNull(itemList.get(position).getAmbassador_badge()))
        {
            // Utils.getAmbassadorImage is called twice, once to test for null and once to set the
            // drawable, so both calls must give the same result.
            if(Utils.getAmbassadorImage(context,itemList.get(position).getAmbassador_badge()) != null)
            {
                holder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(context,itemList.get(position).getAmbassador_badge()));
                holder.ivAmbassador.setVisibility(View.VISIBLE);
            }
        }
        holder.ivCategoryImage.setImageResource(Utils.GetCategoryImage(context,itemList.get(position).getCategory()));
        holder.tvTitle.setText(itemList.get(position).getTitle());
        // Builds first name, a space, the last name as changed by
        // Utils.GetFirstCharacterForString, then " * " and the Utils.getCityState text.
        holder.tvNameAddress.setText(itemList.get(position).getFname()+" "+ Utils.GetFirstCharacterForString(itemList.get(position).getLname())+" * "+Utils.getCityState(itemList.get(position).getCity(),itemList.get(position).getState()));
        holder.tvDate.setText(Utils.getTimeAgo_string_pass(itemList.get(position).getDateTime(), context));

        // A collapsed row has its listener set too, but a GONE view cannot be tapped.
        holder.ll_main_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(clickItem!=null)
                {
                    clickItem.click(position);
                }
            }
        });

        holder.ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile screen for this record's user under the "user_id" extra.
                context.startActivity( new Intent(context, OtherUserProfileActivity.class)
                        .putExtra("user_id", itemList.get(position).getUserId()));
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // Never more than two rows: 4 records give 2, 2 give 2, 0 give 0.
        if(itemList.size()>2)
            return 2;
        else
            return itemList.size();

    }
}
