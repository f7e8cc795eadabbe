/*
 * Shows the join-a-group landing page: a fixed three-column grid of twelve group categories and a
 * search box. Taps on a category are handled by JoinHomeGpAdapter. Submitting a non-empty search
 * opens CreatedJoinGpActivity in search mode with the typed text, and a close icon clears the
 * field.
 */
package com.prinobex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.item;
import com.prinobex.R;
import com.prinobex.activity.CreatedJoinGpActivity;
import com.prinobex.adapter.JoinHomeGpAdapter;

import java.util.ArrayList;

public class JoinGpHomeFragment extends Fragment {

    Activity activity;
    private RecyclerView rvGp;
    private ArrayList<item> arrayCat = new ArrayList<>();
    private ImageView imgClose;
    private EditText  editSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frg_join_gp, null);
        activity = getActivity();

        rvGp = (RecyclerView) view.findViewById(R.id.rvGp);
        editSearch= (EditText) view.findViewById(R.id.editSearch);
        imgClose = (ImageView) view.findViewById(R.id.imgClose);

        // The list is a field, so it lives longer than the view. It is cleared before refilling so
        // that each view recreation, such as the pager rebuilding this page, does not append
        // another twelve entries.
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

        // Twelve items across three columns give four full rows.
        rvGp.setLayoutManager(new GridLayoutManager(activity, 3));
        rvGp.setAdapter(new JoinHomeGpAdapter(activity, arrayCat));

        // Returning true for ACTION_MOVE consumes drag events before the RecyclerView handles
        // them, so dragging cannot scroll the grid. Down and up events still pass through, so taps
        // work.
        rvGp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled here; any other action returns
                // false, so the system applies its default behaviour.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Empty text opens nothing, but the search action is still marked as handled.
                    if(!editSearch.getText().toString().equals(""))
                    {
                        // The type extra is always the literal "search" and the img extra is
                        // always the family icon; the typed text goes under the search key.
                        startActivity(new Intent(activity, CreatedJoinGpActivity.class).putExtra("type", "search").putExtra("img", R.drawable.ic_family).putExtra("search",editSearch.getText().toString()));
                    }
                    handled = true;
                }
                return handled;
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the query only; no new search is started.
                editSearch.setText("");
            }
        });
        return view;
    }
}
