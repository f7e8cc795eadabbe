/*
 * Shows a list of sections, each with a header and a nested vertical RecyclerView of its
 * profileModel items driven by a PostSubAdapter. The adapter registers itself as each nested
 * adapter's listener. It forwards sub-category, comment and edit-post taps to the ClickCat
 * listener set through RegisterClick, and does nothing when no listener is set. expandOrCollapse
 * is a separate helper that slides a view in from above or up out of sight.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.profileModel;
import com.prinobex.R;

import java.util.ArrayList;

/**
 * Implements PostSubAdapter.subCatClick so that every nested adapter reports its taps back through
 * this one.
 */
public class MyPostNeedsAdapter extends RecyclerView.Adapter<MyPostNeedsAdapter.ItemRowHolder> implements PostSubAdapter.subCatClick {
    private ArrayList<profileModel> dataList;
    private Activity mContext;
    ClickCat clickCat;

    /**
     * Each forwarder checks clickCat, so taps made before RegisterClick are dropped.
     */
    @Override
    public void ClickSubCat(String s) {
        if (clickCat!=null)
        {
            clickCat.Click(s);
        }
    }

    @Override
    public void ClickComment(int pos) {
        if (clickCat!=null)
        {
            clickCat.ClickCommentSubPost(pos);
        }
    }

    @Override
    public void ClickEditPost(int pos) {
        if (clickCat!=null)
        {
            clickCat.ClicksubEditPost(pos);
        }
    }

    public void RegisterClick(ClickCat clickCat) {
        this.clickCat = clickCat;
    }


    public MyPostNeedsAdapter(Activity context, ArrayList<profileModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_post, viewGroup, false);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * A new PostSubAdapter is created on each bind, so the inner list always shows getArrayProfile
     * of the section at i.
     */
    @Override
    public void onBindViewHolder(final ItemRowHolder itemRowHolder, final int i) {
        ArrayList<profileModel> singleSectionItems = dataList.get(i).getArrayProfile();

        itemRowHolder.txtName.setText(dataList.get(i).getHeader());

        PostSubAdapter itemListDataAdapter = new PostSubAdapter(mContext, singleSectionItems);
        itemListDataAdapter.ClickRegister(this);

        // setHasFixedSize tells the inner RecyclerView that changes to its adapter content do not
        // change its own size.
        itemRowHolder.rvSubCat.setHasFixedSize(true);
        itemRowHolder.rvSubCat.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        itemRowHolder.rvSubCat.setAdapter(itemListDataAdapter);
        itemRowHolder.rvSubCat.setNestedScrollingEnabled(false);
    }


    /**
     * Example: for a view 200 px tall, "expand" makes it visible and slides it from -200 to 0. Any
     * other string slides it from 0 to -200 and sets it to GONE when the animation ends. Both run
     * for 300 ms with an accelerating interpolator.
     */
    public void expandOrCollapse(final View v, String exp_or_colpse) {
        TranslateAnimation anim = null;
        if (exp_or_colpse.equals("expand")) {
            {
                anim = new TranslateAnimation(0.0f, 0.0f, -v.getHeight(), 0.0f);
                v.setVisibility(View.VISIBLE);
            }
        } else {
            anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -v.getHeight());

            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    v.setVisibility(View.GONE);
                }
            });
        }

        if (anim != null) {
            anim.setDuration(300);
            anim.setInterpolator(new AccelerateInterpolator(0.5f));
            v.startAnimation(anim);
        }
    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView txtName;
        protected Button btnMore;
        protected RecyclerView rvSubCat;
        LinearLayout llMainClick;

        public ItemRowHolder(View view) {
            super(view);
            this.txtName = (TextView) view.findViewById(R.id.txtTitle);
            this.rvSubCat = (RecyclerView) view.findViewById(R.id.rvSubCat);
        }

    }

    /**
     * Implemented by the hosting screen to receive the taps that this adapter forwards from its
     * nested lists.
     */
    public interface ClickCat {

        void Click(String sub);

        void ClickCommentSubPost(int pos);

        void ClicksubEditPost(int pos);

    }
}
