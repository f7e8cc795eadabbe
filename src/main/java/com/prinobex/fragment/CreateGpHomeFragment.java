package com.prinobex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.item;
import com.prinobex.R;
import com.prinobex.adapter.CreateGpAdapter;

import java.util.ArrayList;

/**
 * The Create tab of the groups page: a three-column grid of group categories. A tap opens
 * CreateGpActivity with the category name as "type" and its icon as "img" (CreateGpAdapter).
 */
public class CreateGpHomeFragment extends Fragment {

    Activity activity;
    private RecyclerView rvGp;
    private ArrayList<item> arrayCat = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_create_gp_home, null);
        activity = getActivity();

        rvGp = view.findViewById(R.id.rvGp);

        // The same twelve group categories as the Join tab, in the same order.
        arrayCat.clear();
        arrayCat.add(new item(activity.getString(R.string.family), R.drawable.ic_family, false));
        arrayCat.add(new item(activity.getString(R.string.friends), R.drawable.ic_friends, false));
        arrayCat.add(new item(activity.getString(R.string.neighbors), R.drawable.ic_neighbors, false));
        arrayCat.add(new item(activity.getString(R.string.business), R.drawable.ic_workplace, false));
        arrayCat.add(new item(activity.getString(R.string.hobbies), R.drawable.ic_hobbies, false));
        arrayCat.add(new item(activity.getString(R.string.animal_welfare), R.drawable.ic_animales, false));
        arrayCat.add(new item(activity.getString(R.string.disaster_relief), R.drawable.ic_sisaster_relief, false));
        arrayCat.add(new item(activity.getString(R.string.cancer_survivors), R.drawable.ic_cancer_survivors, false));
        arrayCat.add(new item(activity.getString(R.string.feeding_the_hungry), R.drawable.ic_feedthehungry, false));
        arrayCat.add(new item(activity.getString(R.string.military_veterans), R.drawable.ic_military, false));
        arrayCat.add(new item(activity.getString(R.string.spiritual_health), R.drawable.ic_religious_organization, false));
        arrayCat.add(new item(activity.getString(R.string.custom), R.drawable.ic_gp_white_bg, false));

        rvGp.setLayoutManager(new GridLayoutManager(activity, 3));
        rvGp.setAdapter(new CreateGpAdapter(activity, arrayCat));
        return view;
    }
}
