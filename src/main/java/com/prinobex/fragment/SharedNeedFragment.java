/*
 * Shows a list of post categories under a heading for the chosen post kind, and moves the user on
 * by swapping fragments in the flHome container. onCreateView reads the kind, fills arrayCat
 * through AddCategory and hands the list to a MainCatAdapter, which calls back into Click. Click
 * builds the argument bundle for AddPostFragment and replaces this fragment with it. The back
 * arrow and the back key both go through CallBack, which replaces this fragment with a fresh
 * AddFeedFragment.
 */
package com.prinobex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.item;
import com.prinobex.R;
import com.prinobex.adapter.MainCatAdapter;

import java.util.ArrayList;

/**
 * The category step of a new post. The "title" argument is the post kind (share_a_need,
 * meet_a_need or share_a_bless); picking a category opens AddPostFragment with that category as
 * "title", the kind as "Main_title" and the category icon as "img".
 */
public class SharedNeedFragment extends Fragment implements MainCatAdapter.ClickCat {

    Activity activity;
    /**
     * Starts empty, becomes the share_a_need text in onCreateView unless a "title" argument
     * overrides it, and is passed on unchanged as "Main_title" when a category is picked.
     */
    String Main_title = "";
    TextView txtTitle;
    RecyclerView rvCategory;
    /**
     * Filled by AddCategory during onCreateView and shared with the adapter, which shows the rows
     * in the order they were added.
     */
    ArrayList<item> arrayCat = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the view is not attached here; the fragment manager attaches the
        // view this method returns.
        View view = View.inflate(getContext(), R.layout.fragment_shared_need, null);
        activity = getActivity();

        Main_title = getString(R.string.share_a_need);
        if (getArguments() != null) {
            // The two-argument getString falls back to the share_a_need text when the bundle has
            // no "title" key.
            Main_title = getArguments().getString("title", Main_title);
        }

        txtTitle = view.findViewById(R.id.txtTitle);
        txtTitle.setText(Main_title);
        rvCategory = view.findViewById(R.id.rvCategory);

        // The post categories, in the order EditPostActivity lists them (without its "All").
        AddCategory(R.string.appliances, R.drawable.ic_appliances);
        AddCategory(R.string.baby_items, R.drawable.ic_baby_items);
        AddCategory(R.string.clothing, R.drawable.ic_clothing);
        AddCategory(R.string.cleaning, R.drawable.ic_cleaning);
        AddCategory(R.string.cooking, R.drawable.ic_cooking);
        AddCategory(R.string.electronics, R.drawable.ic_electronics);
        AddCategory(R.string.food_water, R.drawable.ic_food_water);
        AddCategory(R.string.fixing, R.drawable.ic_fixing);
        AddCategory(R.string.furniture, R.drawable.ic_furniture);
        AddCategory(R.string.gardening, R.drawable.ic_gardening);
        AddCategory(R.string.helping_hand, R.drawable.ic_helpinghand);
        AddCategory(R.string.health_wellness, R.drawable.ic_health_wellness);
        AddCategory(R.string.household_items, R.drawable.ic_household_items);
        AddCategory(R.string.kitchen_supplies, R.drawable.ic_kitchen_supplies);
        AddCategory(R.string.lifting, R.drawable.ic_lifting);
        AddCategory(R.string.listening_ear, R.drawable.ic_listeningear);
        AddCategory(R.string.organizing, R.drawable.ic_organizing);
        AddCategory(R.string.other, R.drawable.ic_other);
        AddCategory(R.string.pet_supplies, R.drawable.ic_petsupplies);
        AddCategory(R.string.sports_gear, R.drawable.ic_sporting_goods);
        AddCategory(R.string.shelter, R.drawable.ic_shelter);
        AddCategory(R.string.transportation, R.drawable.ic_tranprot);
        AddCategory(R.string.tools, R.drawable.ic_tools);
        AddCategory(R.string.toys, R.drawable.ic_toys_icon);
        AddCategory(R.string.walk_buddy, R.drawable.ic_walkingcompanion);

        // A plain top-to-bottom list; false means the layout is not reversed.
        rvCategory.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        MainCatAdapter adapter = new MainCatAdapter(activity, arrayCat);
        // From here on, a tap on a category row comes back to this fragment's Click with the row's
        // name and icon id.
        adapter.RegisterClick(this);
        rvCategory.setAdapter(adapter);

        view.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallBack();
            }
        });
        return view;
    }

    /**
     * A category has no sub-categories, so a tap on its row reports it straight to Click.
     */
    private void AddCategory(int name, int image) {
        arrayCat.add(new item(getString(name), image, new ArrayList<item>(), false, false));
    }

    @Override
    public void Click(String name, int id) {
        // name becomes the new post's category and id its icon; Main_title carries the post kind
        // so AddPostFragment knows both.
        Bundle bundle = new Bundle();
        bundle.putString("title", name);
        bundle.putString("Main_title", Main_title);
        bundle.putInt("img", id);
        AddPostFragment frg = new AddPostFragment();
        frg.setArguments(bundle);
        // The transaction is not added to the back stack, so this fragment is removed for good and
        // coming back means building a new one.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The enter animation plays on AddPostFragment, the exit animation on this fragment.
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit);
        transaction.replace(R.id.flHome, frg);
        transaction.commit();
    }

    /**
     * Back returns to the choice of post kind.
     */
    public void CallBack() {
        // AddFeedFragment is created with no arguments, so the choice of post kind starts from
        // scratch.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The trans_right pair is used here, while forward navigation in Click uses enter and
        // exit.
        transaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
        transaction.replace(R.id.flHome, new AddFeedFragment());
        transaction.commit();
    }

    @Override
    public void onResume() {
        // getView is not null here because onCreateView always returns a view.
        super.onResume();
        // The root view takes focus so the back key reaches it; only key-up acts.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // The listener is set again on each resume; setting a new OnKeyListener replaces the old
        // one rather than adding a second.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    CallBack();
                    // Returning true consumes the key-up, so nothing after this listener handles
                    // it.
                    return true;
                }
                return false;
            }
        });
    }
}
