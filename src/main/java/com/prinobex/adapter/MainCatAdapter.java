/*
 * Shows a list of main categories in which each row that has subcategories holds a nested vertical
 * list that opens and closes like an accordion. Opening a row first sets every item's open flag to
 * false, so at most one row stays open after the rebind. The open flag lives on each item, so
 * onBindViewHolder rebuilds the arrow rotation and the sub-list visibility from it whenever a row
 * is recycled. Taps on rows without subcategories, and taps forwarded from a nested SubCatAdapter,
 * go to the single listener set with RegisterClick. A non-click callback from a sub-list clears
 * every item's click flag instead.
 */
package com.prinobex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.item;
import com.prinobex.R;

import java.util.ArrayList;

public class MainCatAdapter extends RecyclerView.Adapter<MainCatAdapter.ItemRowHolder> implements SubCatAdapter.subCatClick {
    SubCatAdapter itemListDataAdapter;
    /**
     * Receives category taps. It stays null until RegisterClick is called, and each call site
     * checks for null, so taps are dropped until then.
     */
    ClickCat clickCat;
    private ArrayList<item> dataList;

    private Context mContext;

    public MainCatAdapter(Context context, ArrayList<item> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public void ClickSubCat(String name, int id, boolean isClick) {
        if (isClick) {
            if (clickCat != null) {
                clickCat.Click(name, id);
            }
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setClick(false);
            }
            notifyDataSetChanged();
        }
    }

    public interface ClickCat {
        void Click(String name, int id);
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void RegisterClick(ClickCat clickCat) {
        this.clickCat = clickCat;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_cat, parent, false);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }


    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder itemRowHolder, final int position) {

        // Subcategories of this row; the list must be non-null because size() is read on it.
        final ArrayList<item> singles = dataList.get(position).getSubCat();

        itemRowHolder.txtName.setText(dataList.get(position).getName());
        itemRowHolder.imgCatImage.setImageResource(dataList.get(position).getImage());


        // A fresh SubCatAdapter is built on every bind, so the nested list always reflects this
        // item's current subcategories. Nested scrolling is turned off on the inner list.
        if (singles.size() > 0) {
            itemRowHolder.imgDown.setVisibility(View.VISIBLE);
            SubCatAdapter itemListDataAdapter = new SubCatAdapter(mContext, singles);
            itemListDataAdapter.ClickRegister(this);
            itemRowHolder.rvSubCat.setHasFixedSize(true);
            itemRowHolder.rvSubCat.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            itemRowHolder.rvSubCat.setAdapter(itemListDataAdapter);
            itemRowHolder.rvSubCat.setNestedScrollingEnabled(false);
        } else {
            itemRowHolder.imgDown.setVisibility(View.GONE);
        }

        // Rotation 180 points the arrow the other way for an open row. 360 is a full turn and
        // looks the same as 0, so the click handlers animate between 180 and 360.
        if (dataList.get(position).isSubOpen()) {
            itemRowHolder.rvSubCat.setVisibility(View.VISIBLE);
            itemRowHolder.imgDown.setRotation(180);

        } else {
            itemRowHolder.imgDown.setRotation(360);
            itemRowHolder.rvSubCat.setVisibility(View.GONE);
        }


        // Accordion toggle: all open flags are cleared first, then this row's flag is set to the
        // opposite of its current visibility. Example with rows A (open) and B: tapping B's arrow
        // clears A, opens B, and notifyDataSetChanged rebinds A as closed.
        itemRowHolder.imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setSubOpen(false);
                }

                if (itemRowHolder.rvSubCat.getVisibility() == View.VISIBLE) {
                    view.animate().rotation(360).setDuration(500).start();
                    dataList.get(position).setSubOpen(false);
                    itemRowHolder.rvSubCat.setVisibility(View.GONE);

                } else {
                    view.animate().rotation(180).setDuration(500).start();
                    dataList.get(position).setSubOpen(true);
                    itemRowHolder.rvSubCat.setVisibility(View.VISIBLE);
                }
                notifyDataSetChanged();
            }
        });
        // When subcategories exist, a tap on the whole row toggles the sub-list the same way as
        // the arrow. A row with none is reported to clickCat, passing the item's image resource as
        // the id argument.
        itemRowHolder.llMainClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataList.get(position).getSubCat().size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setSubOpen(false);
                    }

                    if (itemRowHolder.rvSubCat.getVisibility() == View.VISIBLE) {
                        itemRowHolder.imgDown.animate().rotation(360).setDuration(500).start();
                        dataList.get(position).setSubOpen(false);
                        itemRowHolder.rvSubCat.setVisibility(View.GONE);

                    } else {
                        itemRowHolder.imgDown.animate().rotation(180).setDuration(500).start();
                        dataList.get(position).setSubOpen(true);
                        itemRowHolder.rvSubCat.setVisibility(View.VISIBLE);
                    }
                    notifyDataSetChanged();
                } else {
                    if (clickCat != null) {
                        clickCat.Click(dataList.get(position).getName(), dataList.get(position).getImage());
                    }
                }
            }
        });

    }

    /**
     * Slides v vertically by its own height over 300 ms. Only the exact string "expand" expands;
     * any other value collapses. Expanding makes v visible at once and moves it from one height
     * above into place. Collapsing moves it up and hides it only in onAnimationEnd, so it stays
     * visible while it slides. If v has not been laid out, its height is 0 and it simply appears
     * or vanishes with no movement.
     */
    public void expandOrCollapse(final View v, String exp_or_colpse) {


        TranslateAnimation anim = null;

        if (exp_or_colpse.equals("expand")) {
            anim = new TranslateAnimation(
                    0.0f, 0.0f,
                    -v.getHeight(), 0.0f);
            v.setVisibility(View.VISIBLE);
        } else {
            anim = new TranslateAnimation(
                    0.0f, 0.0f,
                    0.0f, -v.getHeight());
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    v.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }


        anim.setDuration(300);
        anim.setInterpolator(new AccelerateInterpolator(0.5f));
        v.startAnimation(anim);
    }

    @Override
    public int getItemCount() {
        // An unset list counts as empty instead of throwing.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView txtName;
        protected Button btnMore;
        protected RecyclerView rvSubCat;
        ImageView imgCatImage, imgDown;
        LinearLayout llMainClick;

        /**
         * Each view is looked up once when the row is created, so binding does not search the
         * layout again.
         */
        public ItemRowHolder(View view) {
            super(view);
            this.txtName = (TextView) view.findViewById(R.id.txtName);
            this.imgCatImage = (ImageView) view.findViewById(R.id.imgCatImage);
            this.imgDown = (ImageView) view.findViewById(R.id.imgDown);
            this.rvSubCat = (RecyclerView) view.findViewById(R.id.rvSubCat);
            this.llMainClick = (LinearLayout) view.findViewById(R.id.llMainClick);
        }
    }
}
