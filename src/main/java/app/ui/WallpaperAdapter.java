/*
 * Binds each wallpaper resource to a preview image loaded with Glide, and opens
 * WallpaperActivityPreview for the tapped index. The row count and the bound image both come from
 * AppConstants.wallpaperResIds, indexed by adapter position.
 */
package app.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.home.AppConstants;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.settings.WallpaperActivity;
import com.ralrefen.openlauncher.activity.settings.WallpaperActivityPreview;
import com.bumptech.glide.Glide;

/**
 * Grid of wallpaper previews, one per entry in AppConstants.wallpaperResIds. A tap opens the preview
 * activity with the tapped index as "position".
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {
    /**
     * Serves as Glide's lifecycle owner and as the context that starts the preview activity.
     */
    private WallpaperActivity activity;

    public WallpaperAdapter(WallpaperActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public WallpaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_item, null);
        return new WallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WallpaperViewHolder holder, final int position) {
        // Glide loads the drawable resource id and ties the request to the activity's lifecycle.
        Glide
                .with(activity)
                .load(AppConstants.wallpaperResIds[position])
                .into(holder.preview);
    }

    @Override
    public int getItemCount() {
        return AppConstants.wallpaperResIds.length;
    }

    class WallpaperViewHolder extends RecyclerView.ViewHolder {

        public ImageView preview;

        public WallpaperViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is -1 when the holder is unbound.
                    if (getAdapterPosition() >= 0 && AppConstants.wallpaperResIds.length > getAdapterPosition()) {
                        // The preview activity receives the index under the key "position",
                        // counted in AppConstants.wallpaperResIds.
                        Intent newIntent = new Intent(activity, WallpaperActivityPreview.class);
                        newIntent.putExtra("position", getAdapterPosition());
                        activity.startActivity(newIntent);
                    }
                }
            });

            preview = itemView.findViewById(R.id.imView);
            // The width is half the screen width and the height keeps a 16:9 portrait ratio,
            // computed in integer steps. Example: a 1080px wide screen gives 540 wide, and 1080 *
            // 16 / 9 = 1920, then halved, gives 960 high.
            preview.getLayoutParams().width = Application.get().getScreenWidth() / 2;
            preview.getLayoutParams().height = Application.get().getScreenWidth() * 16 / 9 / 2;
        }

    }
}
