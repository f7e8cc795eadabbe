/*
 * Lists communities in a RecyclerView using row_my_community rows. Each row shows the community
 * image through Glide, the name, and either a city/state address or an online-only label. Tapping
 * a row opens CommunityResourceInfoActivity with the whole DataItem as an extra under
 * Constants.COMMUNITY_POJO_CLASS, so DataItem must be Serializable or Parcelable. filterList is
 * set to the same list object as itemList, and binding and counting read only itemList.
 */
package com.prinobex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetAllCommunityListModel;
import com.prinobex.activity.CommunityResourceInfoActivity;
import com.prinobex.common.Constants;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyCommunityAdapter extends RecyclerView.Adapter<MyCommunityAdapter.MyViewHolder> {
	public List<GetAllCommunityListModel.DataItem> itemList = new ArrayList<>();
	public List<GetAllCommunityListModel.DataItem> filterList;
	private Context context;

	public MyCommunityAdapter(Context context, List<GetAllCommunityListModel.DataItem> itemList) {
		this.itemList = itemList;
		filterList = itemList;
		this.context = context;

	}

	@NonNull
	@Override
	public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_community, parent, false);
		return new MyViewHolder(inflatedView);
	}

	@Override
	public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

		// With no image URL, the view is cleared in Glide so a recycled row does not show another
		// community's image or a load still in progress.
		if (!Utils.isValidationEmptyWithNull(itemList.get(position).getCommunityImg())) {
			Glide.with(context)
					.load(itemList.get(position).getCommunityImg())
					.placeholder(R.drawable.ic_black_community_profile)
					.dontAnimate()
					.into(holder.ivCommunityProfile);
		} else {
			Glide.clear(holder.ivCommunityProfile);
			holder.ivCommunityProfile.setImageResource(R.drawable.ic_black_community_profile);
		}
		// A null, empty or zero flag counts as not online and shows the address; only "1" shows
		// the online label.
		if (!Utils.isValidationEmptyWithNullandZero(itemList.get(position).getIs_online_community())) {
			if (itemList.get(position).getIs_online_community().equalsIgnoreCase("1")) {

				holder.llAddress.setVisibility(View.GONE);
				holder.tvOnlineOnly.setVisibility(View.VISIBLE);

			} else {
				holder.llAddress.setVisibility(View.VISIBLE);
				holder.tvOnlineOnly.setVisibility(View.GONE);

			}
		} else {
			holder.llAddress.setVisibility(View.VISIBLE);
			holder.tvOnlineOnly.setVisibility(View.GONE);

		}

		if (!Utils.isValidationEmptyWithNull(itemList.get(position).getCompnyName())) {
			holder.tvCommunityName.setText(itemList.get(position).getCompnyName());
		} else {
			holder.tvCommunityName.setText("");
		}
		// The address is shown from city and state only when the street address is present; with
		// an empty street it stays blank even if city and state are set.
		if (!Utils.isValidationEmptyWithNull(itemList.get(position).getStreetAdres())) {
			holder.tvAddress.setText(Utils.getCityState(itemList.get(position).getCity(),itemList.get(position).getState()));
		} else {
			holder.tvAddress.setText("");
		}

		holder.llMainClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				context.startActivity(new Intent(context, CommunityResourceInfoActivity.class).putExtra(Constants.COMMUNITY_POJO_CLASS, itemList.get(position)));
			}
		});

	}


	@Override
	public int getItemCount() {
		// itemList must be non-null, because its size is read directly.
		return itemList.size();
	}


	public class MyViewHolder extends RecyclerView.ViewHolder {
		CircleImageView ivCommunityProfile;
		TextView tvCommunityName, tvMonthly, tvAddress, tvDate, tvOnlineOnly;
		LinearLayout llMainClick, llAddress;

		public MyViewHolder(@NonNull View itemView) {
			super(itemView);
			ivCommunityProfile = itemView.findViewById(R.id.ivCommunityProfile);
			tvCommunityName = itemView.findViewById(R.id.tvCommunityName);
			tvMonthly = itemView.findViewById(R.id.tvMonthly);
			tvAddress = itemView.findViewById(R.id.tvAddress);
			tvOnlineOnly = itemView.findViewById(R.id.tvOnlineOnly);
			// The online label and the address start hidden, and onBindViewHolder then chooses one
			// of them.
			tvOnlineOnly.setVisibility(View.GONE);
			// The click target is the layout with id llMain.
			llMainClick = itemView.findViewById(R.id.llMain);
			llAddress = itemView.findViewById(R.id.llAddress);
			llAddress.setVisibility(View.GONE);

		}
	}

}
