/*
 * Click listener that forwards any click to the image eraser activity's onThirdButtonClick. It
 * does not check which view was clicked.
 */
package app.quanozo.click;

import android.view.View;

import speedy.funnystickers.ImageEraser.ImageEraserActivity;

public class QuanoZoThirdClickListener implements View.OnClickListener {

    public final ImageEraserActivity activity;

    public QuanoZoThirdClickListener(ImageEraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onThirdButtonClick();
    }
}
