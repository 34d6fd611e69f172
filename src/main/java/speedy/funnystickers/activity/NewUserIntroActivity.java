/*
 * Builds an intro pager from two parallel string arrays, one inflated page per title, and moves
 * through it with Back and Next buttons that step the pager's index. updateButtons derives the
 * finish label and Next's visibility by comparing the current index with the slide count, so it
 * needs the pager and slides set up first. finishIntro stores the preference, sets RESULT_OK and
 * closes the activity. Finish clicks, page changes and the leave dialog are handled by listener
 * objects that are given this activity.
 */
package speedy.funnystickers.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.listeners.NewUserIntroButtonListener;
import app.listeners.NewUserIntroDialogListener;
import app.listeners.NewUserIntroPageChangeListener;

import speedy.funnystickers.R;

/**
 * First-launch introduction: a few pages with Skip (first page), Back and Next (middle pages) and
 * Done (last page). Ending it records "isAlreadyShown" = false, which LauncherActivity reads as
 * "the intro was seen".
 */
public class NewUserIntroActivity extends AppCompatActivity {

    public ViewPager pager;
    public final List<View> slides = new ArrayList<>();
    public Button backButton;
    public Button finishButton;
    public Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_intro);

        pager = findViewById(R.id.intro_pager);
        backButton = findViewById(R.id.intro_back);
        finishButton = findViewById(R.id.intro_finish);
        nextButton = findViewById(R.id.intro_next);

        String[] titles = getResources().getStringArray(R.array.intro_titles);
        String[] texts = getResources().getStringArray(R.array.intro_texts);
        // The titles array sets the page count, so texts needs at least as many entries or
        // texts[i] throws.
        for (int i = 0; i < titles.length; i++) {
            // The pager is passed only for layout params (attach is false);
            // SlideAdapter.instantiateItem attaches the view later.
            View page = getLayoutInflater().inflate(R.layout.intro_page, pager, false);
            ((TextView) page.findViewById(R.id.intro_page_title)).setText(titles[i]);
            ((TextView) page.findViewById(R.id.intro_page_text)).setText(texts[i]);
            slides.add(page);
        }
        // The adapter keeps the same list object as slides, so getSlides returns the adapter's
        // pages.
        pager.setAdapter(new SlideAdapter(slides));
        pager.addOnPageChangeListener(new NewUserIntroPageChangeListener(this));

        finishButton.setOnClickListener(new NewUserIntroButtonListener(this));
        // ViewPager clamps the index, so Back on page 0 or Next on the last page stays on the same
        // page.
        backButton.setOnClickListener(view -> pager.setCurrentItem(pager.getCurrentItem() - 1));
        nextButton.setOnClickListener(view -> pager.setCurrentItem(pager.getCurrentItem() + 1));
        // Starts with finish shown and Back hidden; with a single title, index 0 is already the
        // last page, so the label reads Done and Next is gone.
        updateButtons(this, true, false);
    }

    public List<View> getSlides() {
        return slides;
    }

    /**
     * showFinish shows the button that ends the intro (Skip, or Done on the last page); showBack
     * shows Back. Next is shown on every page but the last.
     */
    public static void updateButtons(NewUserIntroActivity activity, boolean showFinish, boolean showBack) {
        // With no slides, size() - 1 is -1, so lastPage is false.
        boolean lastPage = activity.pager.getCurrentItem() == activity.slides.size() - 1;
        activity.finishButton.setVisibility(showFinish ? View.VISIBLE : View.GONE);
        activity.finishButton.setText(lastPage ? R.string.intro_done : R.string.intro_skip);
        // INVISIBLE keeps Back's space in the layout, unlike GONE.
        activity.backButton.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        activity.nextButton.setVisibility(lastPage ? View.GONE : View.VISIBLE);
    }

    public static void finishIntro(NewUserIntroActivity activity) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("isAlreadyShown", false).apply();
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    /**
     * Back asks first; the dialog's button ends the intro, cancelling the dialog stays.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.intro_leave_title)
                .setPositiveButton(R.string.intro_leave_button, new NewUserIntroDialogListener(this))
                .show();
    }

    /**
     * Shows the prepared page views in order.
     */
    public static class SlideAdapter extends PagerAdapter {
        public final List<View> pages;

        public SlideAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view leaves the container but stays in pages, so the same view is added again
            // when the page returns.
            container.removeView((View) object);
        }
    }
}
