/*
 * Shows a fixed three-column grid of fourteen community resource categories, passed to
 * CommunityResourcesGpAdapter, which handles taps on them. An add icon opens
 * CreateCommunityActivity. Nothing is loaded from storage or the network; the grid is rebuilt from
 * string and drawable resources each time the view is created.
 */
package com.prinobex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.item;
import com.prinobex.R;
import com.prinobex.activity.CreateCommunityActivity;
import com.prinobex.adapter.CommunityResourcesGpAdapter;

import java.util.ArrayList;

public class MainCommunityFragment extends Fragment {

    Activity activity;
    private RecyclerView rvCommunity;
    private ArrayList<item> arrayCat = new ArrayList<>();
    ImageView imgAdd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frg_main_community, null);
        activity = getActivity();
        rvCommunity = (RecyclerView) view.findViewById(R.id.rvCommunity);
        imgAdd = (ImageView) view.findViewById(R.id.imgAdd);

        //resource
        arrayCat.clear();
        // Because the list field outlives the view, the clear just above keeps the grid from
        // showing every category twice after the view is rebuilt.
        arrayCat.add(new item(activity.getString(R.string.baby_supplies), R.drawable.ic_community_baby_supply, false));
        arrayCat.add(new item(activity.getString(R.string.clothes), R.drawable.ic_community_cloth, false));
        arrayCat.add(new item(activity.getString(R.string.food_water), R.drawable.ic_community_food, false));
        arrayCat.add(new item(activity.getString(R.string.emergency_relief), R.drawable.ic_community_emergency_relief, false));
        arrayCat.add(new item(activity.getString(R.string.financial_aid), R.drawable.ic_community_financial, false));
        arrayCat.add(new item(activity.getString(R.string.health_wellness), R.drawable.ic_community_health, false));
        arrayCat.add(new item(activity.getString(R.string.housing_shelter), R.drawable.ic_community_housing, false));
        arrayCat.add(new item(activity.getString(R.string.rehabilitation), R.drawable.ic_community_rehabilitation, false));
        arrayCat.add(new item(activity.getString(R.string.spiritual_health), R.drawable.ic_community_spiritual_health, false));
        arrayCat.add(new item(activity.getString(R.string.suicide_prevention), R.drawable.ic_community_suicide, false));
        arrayCat.add(new item(activity.getString(R.string.trans_portation), R.drawable.ic_community_transportation, false));
        arrayCat.add(new item(activity.getString(R.string.animal_welfare), R.drawable.ic_animales, false));
        arrayCat.add(new item(activity.getString(R.string.personal_development), R.drawable.ic_community_personal_development, false));
        // The order of these entries is the display order, read row by row.
        arrayCat.add(new item(activity.getString(R.string.other), R.drawable.ic_community_other, false));


        // Fourteen items in three columns fill four rows and leave two items on a fifth.
        rvCommunity.setLayoutManager(new GridLayoutManager(activity, 3));
        rvCommunity.setAdapter(new CommunityResourcesGpAdapter(activity, arrayCat));


        // Consuming ACTION_MOVE stops drags from scrolling the grid, while taps still reach the
        // items.
        rvCommunity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });

        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only launches the creation screen; no result is awaited, so the grid is not
                // refreshed when that screen closes.
                startActivity(new Intent(activity,CreateCommunityActivity.class));

            }
        });
        return view;
    }
}
