/*
 * Lists service locations as rows of address, city, state and zip, with a divider between rows.
 * Each bind clears and refills the text fields from the item, styles the address as an underlined
 * link only when the item has usable coordinates and an address, and installs a tap handler.
 * Tapping a row with coordinates opens a maps URL in whatever app handles it: by a
 * reverse-geocoded address when one is found, otherwise by raw coordinates labelled with the
 * stored address.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetAllCommunityListModel;
import com.prinobex.common.Utils;

import java.util.ArrayList;
import java.util.List;

public class CommunityLocationsAdapter extends RecyclerView.Adapter<CommunityLocationsAdapter.MyViewHolder> {
    /**
     * Replaced by the caller's list in the constructor; getItemCount reads its size without a null
     * check.
     */
    List<GetAllCommunityListModel.ServiceLocationItem> itemList = new ArrayList<>();
    private Context context;

    public CommunityLocationsAdapter(Context activity, List<GetAllCommunityListModel.ServiceLocationItem> data) {
        this.itemList = data;
        this.context = activity;
    }

    /**
     * Static, so registering a handler on one adapter replaces it for every instance.
     */
    static ClickSearchItem clickItem;

    public void RegisterInterface(ClickSearchItem c) {
        clickItem = c;
    }

    public interface ClickSearchItem {
        void click();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater v = LayoutInflater.from(viewGroup.getContext());
        View viewHolder = v.inflate(R.layout.row_list_locations, viewGroup, false);
        return new MyViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The last row hides its divider so only gaps between rows get one; other rows re-show it
        // because the view may have been the last row before.
        if (itemList != null && position == itemList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Cleared first, so an empty field never shows a reused row's old text.
        holder.tvAddress.setText("");
        holder.tvState.setText("");
        holder.tvCity.setText("");
        holder.tvZip.setText("");
        if (!Utils.isValidationEmptyWithNull(itemList.get(position).getAddress())) {
            holder.tvAddress.setText(itemList.get(position).getAddress());
        }
        // An address with coordinates is shown as a link
        if (!Utils.isValidationlatlngWithNull(itemList.get(position).getLat(), itemList.get(position).getLng()) && !Utils.isValidationEmptyWithNull(itemList.get(position).getAddress())) {
            // OR-ing in UNDERLINE_TEXT_FLAG adds the underline while keeping the view's other
            // paint flags.
            holder.tvAddress.setPaintFlags(holder.tvAddress.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.tvAddress.setTextColor(context.getResources().getColor(R.color.link_color));
        } else {
            // AND-ing with the inverted flag removes only the underline, undoing the link style on
            // a recycled row; the colour returns to the colours captured when the holder was made.
            holder.tvAddress.setPaintFlags(holder.tvAddress.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            holder.tvAddress.setTextColor(holder.defaultAddressColors);
        }
        if (!Utils.isValidationEmptyWithNull(itemList.get(position).getState())) {
            holder.tvState.setText(itemList.get(position).getState());
        }
        if (!Utils.isValidationEmptyWithNull(itemList.get(position).getCity())) {
            holder.tvCity.setText(itemList.get(position).getCity());
        }
        if (!Utils.isValidationEmptyWithNull(itemList.get(position).getZip())) {
            holder.tvZip.setText(itemList.get(position).getZip());
        }
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without usable coordinates ignore taps.
                if (!Utils.isValidationlatlngWithNull(itemList.get(position).getLat(), itemList.get(position).getLng())) {
                    try {
                        // The coordinate strings are parsed as floats; a non-numeric value throws
                        // NumberFormatException, which the catch below swallows along with any
                        // failure to start the activity. Reverse geocoding runs twice, once to
                        // test the result and once to build the query.
                        if (!Utils.isValidationEmptyWithNull(Utils.getAddressFromLatandLng((Activity) context, Float.parseFloat(itemList.get(position).getLat()), Float.parseFloat(itemList.get(position).getLng())))) {
                            // Uri.encode escapes spaces and punctuation in the found address so it
                            // stays intact as the q parameter.
                            String query = "http://maps.google.co.in/maps?q=" + Uri.encode(Utils.getAddressFromLatandLng((Activity) context, Float.parseFloat(itemList.get(position).getLat()), Float.parseFloat(itemList.get(position).getLng())));
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(query));
                            context.startActivity(intent);
                        } else {
                            // For lat "12.5", lng "-3.25" and address "Main St" the query becomes
                            // "...q=loc:12.5,-3.25 (Main St)".
                            String query1 = "http://maps.google.com/maps?q=loc:" + Float.parseFloat(itemList.get(position).getLat()) + "," + Float.parseFloat(itemList.get(position).getLng()) + " (" + itemList.get(position).getAddress() + ")";
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(query1));
                            context.startActivity(intent);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvState, tvZip, tvCity, tvAddress;
        LinearLayout llMain;
        View divider;
        ColorStateList defaultAddressColors;

        public MyViewHolder(View itemView) {
            super(itemView);
            llMain = itemView.findViewById(R.id.llMain);
            tvState = itemView.findViewById(R.id.tvState);
            tvZip = itemView.findViewById(R.id.tvZip);
            tvCity = itemView.findViewById(R.id.tvCity);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            // Captured before any bind changes the colour, so it holds the layout's own text
            // colours for restoring non-link addresses.
            defaultAddressColors = tvAddress.getTextColors();
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
