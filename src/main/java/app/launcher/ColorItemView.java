/*
 * Color-picker flag that shows the picked color as a "#"-prefixed hex label beside a swatch tile,
 * and refreshes both each time the picker calls onRefresh.
 */
package app.launcher;

import android.content.Context;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;
import com.skydoves.colorpickerview.AlphaTileView;

import com.skydoves.colorpickerview.flag.FlagView;
import com.skydoves.colorpickerview.ColorEnvelope;

public class ColorItemView extends FlagView {

    private TextView hexText;
    private AlphaTileView colorTile;

    public ColorItemView(Context context, int flags) {
        super(context, flags);

        // FlagView's constructor inflates the layout id passed as the int argument, so that layout
        // must contain text_view and colorTile before these lookups run.
        hexText = findViewById(R.id.text_view);
        colorTile = findViewById(R.id.colorTile);
    }

    @Override
    public void onRefresh(ColorEnvelope color) {
        // "#" is prefixed to the hex text from ColorEnvelope.
        hexText.setText("#" + color.getHexCode());
        colorTile.setPaintColor(color.getColor());
    }
}
