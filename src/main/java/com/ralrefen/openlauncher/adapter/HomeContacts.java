/*
 * Shows a short list of contacts in the home slide menu, each with a photo or initial, a name and
 * a number, plus call and message buttons. Callers fill the list returned by getItems; the adapter
 * shows at most 3 entries, or 6 after toggleExpanded. Thumbnails load through Glide into a
 * per-holder target that is cleared before each rebind. Every tap ends by calling the
 * HomeContactsListener's onItemClicked if one is set, even when the row's position is no longer
 * valid.
 */
package com.ralrefen.openlauncher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.model.ContactItem;
import com.bumptech.glide.Glide;
import com.alnolor.base.view.TextViewExt;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import app.ui.HomeContactsListener;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;
import com.ralrefen.openlauncher.R;

public class HomeContacts extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private HomeContactsListener listener;

    /**
     * Public and flipped by toggleExpanded; it decides whether getItemCount caps at 3 or 6.
     */
    public boolean expanded = false;
    private ArrayList<ContactItem> items = new ArrayList<>();

    public HomeContacts(Context context) {
        this.context = context;
    }

    /**
     * A full refresh is needed because both the row count and which row hides its divider change.
     * Returns the new state.
     */
    public boolean toggleExpanded() {
        expanded = !expanded;
        notifyDataSetChanged();
        return expanded;
    }

    @Override
    public int getItemCount() {
        // Example: 10 contacts give 3 rows collapsed and 6 expanded; 2 contacts give 2 rows either
        // way.
        if (expanded) return Math.min(items.size(), 6);
        else return Math.min(items.size(), 3);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ContactItem contact = items.get(position);
        // Cancels this holder's earlier request, so a slow load for the contact that was bound
        // before cannot land in a recycled row after scrolling.
        if (viewHolder.thumbnailTarget != null) {
            Glide.with(context).clear(viewHolder.thumbnailTarget);
        }
        // Both caches are bypassed, so each bind fetches the thumbnail from its URI again; the
        // placeholder shows until the load ends.
        viewHolder.thumbnailTarget = Glide.with(context).load(contact.getUriThumbnail()).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_contact_placeholder))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // No photo: show the first letter of the name instead
                        viewHolder.ivThumbnail.setImageDrawable(null);
                        // The initial view replaces the photo only on failure; onResourceReady
                        // hides it again.
                        viewHolder.tvThumbnail.setVisibility(View.VISIBLE);
                        try {
                            // substring throws on an empty or null name; the text is then
                            // cleared.
                            viewHolder.tvThumbnail.setText(contact.getName().substring(0, 1));
                        } catch (Exception ignored) {
                            viewHolder.tvThumbnail.setText("");
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        viewHolder.ivThumbnail.setImageDrawable(resource);
                        // The initial view may still be visible from an earlier failed load on
                        // this recycled holder, so it is hidden explicitly.
                        viewHolder.tvThumbnail.setVisibility(View.GONE);
                    }
                });
        viewHolder.tvName.setText(contact.getName());
        viewHolder.tvPhoneNumber.setText(contact.getPhoneNumber());

        // Hides the divider under the last shown row. Example: 5 contacts collapsed give a count
        // of 3, so position 2 hides its line; after expanding, position 2 shows it again.
        if (position == getItemCount() - 1){
            viewHolder.line.setVisibility(View.GONE);
        }else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_slide_menu_contact_item, parent, false));
    }

    /**
     * Returns the live list, not a copy. A caller that changes it must notify the adapter itself.
     */
    public ArrayList<ContactItem> getItems() {
        return items;
    }

    public void setListener(HomeContactsListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.homeContactsIvThumbnail)
        ImageView ivThumbnail;
        @BindView(R.id.tvThumbnail)
        TextViewExt tvThumbnail;
        @BindView(R.id.homeContactsTvName)
        TextViewExt tvName;
        @BindView(R.id.tvPhoneNumber)
        TextViewExt tvPhoneNumber;
        @BindView(R.id.ivCall)
        ImageView ivCall;
        @BindView(R.id.ivSms)
        ImageView ivSms;
        @BindView(R.id.line)
        View line;
        /**
         * Glide target of this row's current thumbnail request, kept so the next bind can clear it
         * first.
         */
        CustomTarget<Drawable> thumbnailTarget;

        @SuppressLint("ClickableViewAccessibility")
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips the lookup while the row has no adapter position (negative) or the
                    // list shrank below it.
                    if (getBindingAdapterPosition() >= 0 && items.size() > getBindingAdapterPosition()) {
                        Intent intent = new Intent((Intent.ACTION_VIEW));
                        Uri uri = items.get(getBindingAdapterPosition()).getUriPerson();
                        intent.setData(uri);
                        // resolveActivity returns null when no app can handle the intent; the tap
                        // is then ignored instead of throwing ActivityNotFoundException.
                        if (intent.resolveActivity(context.getPackageManager()) != null)
                            context.startActivity(intent);
                    }
                    if (listener != null) {
                        listener.onItemClicked();
                    }
                }
            });
            ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getBindingAdapterPosition() >= 0 && items.size() > getBindingAdapterPosition()) {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri uri = Uri.fromParts("tel", items.get(getBindingAdapterPosition()).getPhoneNumber(), null);
                        intent.setData(uri);
                        if (intent.resolveActivity(context.getPackageManager()) != null)
                            context.startActivity(intent);
                    }
                    if (listener != null) {
                        listener.onItemClicked();
                    }
                }
            });
            ivSms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getBindingAdapterPosition() >= 0 && items.size() > getBindingAdapterPosition()) {
                        Intent intent = new Intent((Intent.ACTION_VIEW));
                        // An "sms" URI with ACTION_VIEW hands the number to a messaging app.
                        Uri uri = Uri.fromParts("sms", items.get(getBindingAdapterPosition()).getPhoneNumber(), null);
                        intent.setData(uri);
                        if (intent.resolveActivity(context.getPackageManager()) != null)
                            context.startActivity(intent);
                    }
                    if (listener != null) {
                        listener.onItemClicked();
                    }
                }
            });
        }
    }

}
