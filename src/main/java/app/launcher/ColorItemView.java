package app.launcher;

import android.content.Context;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;
import com.skydoves.colorpickerview.AlphaTileView;

import app.colorpicker.ItemView;
import app.colorpicker.model.PickedColor;

public class ColorItemView extends ItemView {

    private TextView hexText;
    private AlphaTileView colorTile;

    public ColorItemView(Context context, int flags) {
        super(context, flags);

        // Both lookups assume the superclass constructor already supplied a layout with these ids.
        hexText = findViewById(R.id.text_view);
        colorTile = findViewById(R.id.colorTile);
    }

    @Override
    public void bindColor(PickedColor color) {
        // "#" is prefixed to the hex text from PickedColor.
        hexText.setText("#" + color.getHex());
        colorTile.setPaintColor(color.getColor());
    }
}
