package speedy.funnystickers.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class BottomFadingRecyclerView extends RecyclerView {

    public BottomFadingRecyclerView(Context context) {
        this(context, null);
    }

    public BottomFadingRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomFadingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Please note that this class only overrides FadingEdge methods No other View functions should be touched.

    @Override
    public float getTopFadingEdgeStrength()    {
        // Zero strength turns off the top fade, so only the bottom edge fades as content scrolls
        // past it.
        return 0.0f;
    }
}
