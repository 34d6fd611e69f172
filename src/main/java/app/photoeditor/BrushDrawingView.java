package app.photoeditor;

import android.content.Context;
import android.view.View;

/**
 * The editor's drawing overlay. Nothing draws on it yet, so it stays hidden.
 */
public class BrushDrawingView extends View {

    public BrushDrawingView(Context context) {
        super(context);
    }
}
