/*
 * Lists BaseTypeface.STYLE fonts, drawing each title and demo text in that font's regular face.
 * Each row shows a favourite star, and the row whose name AppSettings holds as the current
 * typeface gets a check. A row tap only hands the style to the TypefaceStyleListener and stores
 * nothing. A star tap flips a boolean flag that AppSettings keeps under the enum constant's name,
 * then rebinds every row. Background and title colour come from three cases: selected, dark theme
 * or light theme.
 */
package com.ralrefen.openlauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.dao.BaseTypeface;

import app.home.Settings2;
import app.ui.TypefaceStyleListener;
import app.util.AppSettings;

import java.util.ArrayList;

public class AdapterSettingsFonts extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Replaced by the constructor's list, which is read on every bind and every click.
     */
    private ArrayList<BaseTypeface.STYLE> fonts = new ArrayList<>();
    private TypefaceStyleListener listener;

    public AdapterSettingsFonts(Context context, ArrayList<BaseTypeface.STYLE> fonts, TypefaceStyleListener listener) {
        this.context = context;
        this.listener = listener;
        this.fonts = fonts;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        BaseTypeface.STYLE font = fonts.get(position);
        viewHolder.tvTitle.setText(font.getRealName());
        viewHolder.tvTitle.setTypeface(font.getRegular());
        viewHolder.tvDemo.setTypeface(font.getRegular());
        // Favourites are keyed by font.name(), the enum constant's name, so renaming a constant
        // loses its stored flag.
        if (AppSettings.getInstance().getFlag(font.name()))
            viewHolder.ivFavorite.setImageResource(R.drawable.ic_settings_favorite_1);
        else
            viewHolder.ivFavorite.setImageResource(R.drawable.ic_settings_favorite_0);
        // equals is called on getTypeface(), so that value must not be null. A match shows the
        // check, the selected background and the selected title colour.
        if (AppSettings.getInstance().getTypeface().equals(font.name())) {
            viewHolder.ivCheck.setVisibility(View.VISIBLE);
            viewHolder.rlAll.setBackgroundResource(R.drawable.bg_settings_all_2);
            viewHolder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.font_selected));

        } else {
            // Visibility, background and colour are all reset here because holders are reused
            // across positions.
            viewHolder.ivCheck.setVisibility(View.GONE);


            if (Settings2.getInstance().isDarkTheme()) {
                viewHolder.rlAll.setBackgroundResource(R.drawable.bg_settings_all_1);
                viewHolder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_dark_mode));
            } else {
                viewHolder.rlAll.setBackgroundResource(R.drawable.bg_settings_all_0);
                viewHolder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_light_mode));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_settings_fonts_item, parent, false);
        return new ViewHolder(row);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.font_rlAll)
        RelativeLayout rlAll;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.font_ivCheck)
        ImageView ivCheck;
        @BindView(R.id.tvDemo)
        TextView tvDemo;
        @BindView(R.id.ivFavorite)
        ImageView ivFavorite;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips the -1 position that getAdapterPosition reports during layout changes.
                    // The choice is only reported, so the check mark moves only after the caller
                    // updates AppSettings and rebinds.
                    if (getAdapterPosition() >= 0 && fonts.size() > getAdapterPosition())
                        if (listener != null)
                            listener.onStyleSelected(fonts.get(getAdapterPosition()));
                }
            });
            ButterKnife.bind(this, itemView);
            ivFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() >= 0 && fonts.size() > getAdapterPosition()) {
                        // Reads and writes the flag under the same name, so false becomes true and
                        // true becomes false. notifyDataSetChanged then rebinds every row, not
                        // just this star.
                        boolean check = !AppSettings.getInstance().getFlag(fonts.get(getAdapterPosition()).name());
                        AppSettings.getInstance().setFlag(fonts.get(getAdapterPosition()).name(), check);
                        notifyDataSetChanged();
                    }
                }
            });

            // Runs after ButterKnife.bind has assigned ivFavorite. The tint is applied once per
            // holder, so a later theme change only affects new holders.
            if (Settings2.getInstance().isDarkTheme()) {
                ivFavorite.setColorFilter(ContextCompat.getColor(context, R.color.text_dark_mode));
            }

        }
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

}
