/*
 * Shows a list of ClassifyModel items as rows built in code. Each row is one TextView carrying the
 * item's name, with its icon loaded by Glide as the left compound drawable. updateData replaces
 * the whole list and redraws it. A tap on a row passes that item's pkgName to the listener set by
 * setItemClickListener, if one is set.
 */
package com.bp.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.model.ClassifyModel;
import com.bp.util.DimenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** The more-apps list: an icon and a name an item; a tap hands on the item's package. */
public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.Holder> {

    public interface OnItemClickListener {
        void setValue(String pkgName);
    }

    private final Context context;
    /**
     * A private copy: updateData copies into it, so later changes to the caller's list do not show
     * until updateData is called again.
     */
    private final List<ClassifyModel> items = new ArrayList<>();
    private OnItemClickListener listener;

    public ClassifyAdapter(Context context) {
        this.context = context;
    }

    /**
     * The old items are cleared first, so the result holds exactly the new data; a null list
     * throws at addAll.
     */
    public void updateData(List<ClassifyModel> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView view) {
            super(view);
            name = view;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Rows fill the width and are 64dp tall, leaving room around the 48dp icon.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp(64)));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setCompoundDrawablePadding(DimenUtil.dp(12));
        view.setTextSize(18);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ClassifyModel item = items.get(position);
        holder.name.setText(item.name);
        // The listener is read when the tap happens, so a listener set after binding still
        // receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.setValue(item.pkgName);
        });
        // The target is tied to the row's TextView. When the row is rebound, Glide clears the
        // earlier load for that view, and onResourceCleared removes the old icon so it does not
        // appear next to another item's name.
        Glide.with(context).load(item.iconPath).override(DimenUtil.dp(48)).into(new CustomViewTarget<TextView, Drawable>(holder.name) {
            @Override
            public void onResourceReady(Drawable icon, Transition<? super Drawable> transition) {
                // The override above makes the loaded icon 48dp, and intrinsic bounds keep that
                // size.
                getView().setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                getView().setCompoundDrawables(null, null, null, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
