package speedy.funnystickers.lib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager with a page transition effect.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Stack
    }

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stack: the pages to the right stay in place under the current one, which slides off to
     * the left and uncovers the next.
     */
    public void setTransitionEffect(TransitionEffect effect) {
        setPageTransformer(true, (page, position) -> page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position));
    }
}
