/*
 * Binds a list of comment replies into the row layout used for comments. Each row shows the reply
 * author's thumbnail via Glide, an optional ambassador badge, the author's name and the reply
 * text. The holder hides the reply controls and the nested reply list that this layout carries, so
 * a reply is shown without controls of its own. A ClickItem listener can be registered through
 * RegisterInterface.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetCommentsModel;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ReplyCommentAdapter extends RecyclerView.Adapter<ReplyCommentAdapter.MyViewHolder> {
    private Context context;

    /**
     * The constructor replaces this list; getItemCount reads its size directly, so the list passed
     * in must not be null.
     */
    List<GetCommentsModel.ReplyDatum> data = new ArrayList();
    ClickItem clickItem;

    public ReplyCommentAdapter(Activity context1, List<GetCommentsModel.ReplyDatum> datum) {
        this.data = datum;
        this.context = context1;
    }

    public void RegisterInterface(ClickItem clickItem1) {
        this.clickItem = clickItem1;
    }

    @NonNull
    @Override
    public ReplyCommentAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_comment, parent, false);
        return new ReplyCommentAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyCommentAdapter.MyViewHolder holder, final int position) {
        Glide.with(context).load(data.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.imgUserComment);

        // Hidden first on every bind so that a recycled row drops a previous reply's badge. It
        // shows again only when the badge value passes the empty check and a drawable is found.
        holder.ivAmbassador.setVisibility(View.GONE);
        if (!Utils.isValidationEmptyWithNull(data.get(position).getAmbassador_badge())) {
            // The cast holds because the constructor accepts only an Activity.
            Drawable drawable = Utils.getAmbassadorImage((Activity) context, data.get(position).getAmbassador_badge());
            if (drawable != null) {
                holder.ivAmbassador.setImageDrawable(drawable);
                holder.ivAmbassador.setVisibility(View.VISIBLE);
            }
        }
        // The first name, a space, and Utils.GetFirstCharacterForString of the last name.
        holder.txtName.setText(data.get(position).getFname() + " " + Utils.GetFirstCharacterForString(data.get(position).getLname()));
        holder.txtComment.setText(data.get(position).getReply());


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * An inner class, so it can read the adapter's context when it builds the nested list's layout
     * manager.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgUserComment, ivAmbassador;
        TextView txtName;
        TextView txtComment;
        TextView txtReply;
        RecyclerView rvReplyComments;
        LinearLayout ll_reply;

        public MyViewHolder(View view) {
            super(view);
            this.imgUserComment = (ImageView) view.findViewById(R.id.imgUserComment);
            this.txtName = (TextView) view.findViewById(R.id.txtName);
            this.txtComment = (TextView) view.findViewById(R.id.txtComment);
            this.txtReply = (TextView) view.findViewById(R.id.txtReply);
            this.rvReplyComments = (RecyclerView) view.findViewById(R.id.rvReplyComments);
            this.ll_reply = (LinearLayout) view.findViewById(R.id.ll_reply);
            // Hidden once at creation. Binding never shows these reply controls, so they stay
            // hidden on recycled rows too.
            ll_reply.setVisibility(View.GONE);
            rvReplyComments = view.findViewById(R.id.rvReplyComments);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            rvReplyComments.setLayoutManager(linearLayoutManager);
            rvReplyComments.setVisibility(View.GONE);
            this.ivAmbassador = (ImageView) view.findViewById(R.id.ivAmbassador);
            ivAmbassador.setVisibility(View.GONE);


        }
    }

    /**
     * Callback that receives an id string.
     */
    public interface ClickItem {
        void click(String id);
    }
}
