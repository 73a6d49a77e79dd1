// Stand-in written for this project for the Sharp SVG library (not served by Maven):
// loadString + into(View), handing the parsing and drawing to androidsvg.
package com.pixplicity.sharp;

import android.graphics.drawable.PictureDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

public class Sharp {
    private final String svg;

    private Sharp(String svg) {
        this.svg = svg;
    }

    public static Sharp loadString(String svg) {
        return new Sharp(svg);
    }

    /** Parses the SVG and shows it in the view; markup that does not parse leaves the view as it is. */
    public void into(View view) {
        PictureDrawable drawable;
        try {
            drawable = new PictureDrawable(SVG.getFromString(svg).renderToPicture());
        } catch (SVGParseException | RuntimeException e) {
            Log.w("Sharp", "bad svg", e);
            return;
        }
        // Pictures are not drawn by the hardware renderer on older systems.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}
