/*
 * Lists phone book contacts by name and email, each with a tick image showing its selected flag,
 * and reports row taps with the row's position and email to a registered ItemClickListener. It
 * implements Filterable through a lazily built PhoneBookEmailFilter, which is given filterList and
 * the adapter itself. Binding and the item count read phoneBookModelArrayList, while filterList
 * starts as the same list object.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Filter.PhoneBookEmailFilter;
import com.prinobex.Model.PhoneBookModel;
import com.prinobex.R;

import java.util.ArrayList;
import java.util.List;

public class SelectEmailAddressListAdapter extends RecyclerView.Adapter<SelectEmailAddressListAdapter.MyViewHolder> implements Filterable
{
    /**
     * Used to resolve the tick drawables during binding.
     */
    Activity activity = null;
    public ArrayList<PhoneBookModel> phoneBookModelArrayList = new ArrayList<>();

    /**
     * Set in the constructor to the same list object as phoneBookModelArrayList, not a copy, so it
     * is handed to the filter as given.
     */
    public List<PhoneBookModel> filterList;

    PhoneBookEmailFilter filter;

    /**
     * Builds the filter on first call and returns that same instance afterwards, so it always
     * holds the filterList reference current at that first call.
     */
    @Override
    public Filter getFilter()
    {
        if (filter == null)
        {
            filter = new PhoneBookEmailFilter(filterList, this);
        }
        return filter;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tvName,tvEmailAddress;
        LinearLayout llMain;
        ImageView ivCheckBox;

        public MyViewHolder(View view)
        {
            super(view);
            ivCheckBox=(ImageView)view.findViewById(R.id.ivCheckBox);
            tvName=(TextView) view.findViewById(R.id.tvName);
            tvEmailAddress=(TextView)view.findViewById(R.id.tvEmailAddress);
            llMain=(LinearLayout)view.findViewById(R.id.llMain);
        }
    }

    public SelectEmailAddressListAdapter(Activity activity, ArrayList<PhoneBookModel> phoneBookModelArrayList)
    {
        this.activity=activity;
        this.phoneBookModelArrayList=phoneBookModelArrayList;

        // Both fields now refer to one list, so changes through either are seen by the other until
        // one of them is reassigned.
        filterList = phoneBookModelArrayList;
    }

    private ItemClickListener onItemClickListener;

    public interface ItemClickListener
    {
        /**
         * Receives the tapped row's position and that contact's email id.
         */
        void onClickEmailAddress(int position, String emailAddress);
    }

    public void setItemClickListener(ItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SelectEmailAddressListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_email_address_list, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final SelectEmailAddressListAdapter.MyViewHolder holder, final int position)
    {
        holder.tvName.setText(phoneBookModelArrayList.get(position).getName());
        holder.tvEmailAddress.setText(phoneBookModelArrayList.get(position).getEmail_id());

        // Both states set an image because holders are recycled. The adapter never changes the
        // selected flag itself, so the tick changes only when the model is updated and the row
        // rebound.
        if(phoneBookModelArrayList.get(position).getSelected())
        {
            holder.ivCheckBox.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_sel_tick));

        }
        else
        {
            holder.ivCheckBox.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_unsel_tick));
        }

        // Uses the position captured at bind time; with no listener set, the tap does nothing.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null)
                {
                    onItemClickListener.onClickEmailAddress(position,phoneBookModelArrayList.get(position).getEmail_id());
                }
            }
        });

    }

    @Override
    public int getItemCount()
    {
        // Counts phoneBookModelArrayList, the list binding reads from, so the two stay in step.
        return phoneBookModelArrayList.size();
    }
}
