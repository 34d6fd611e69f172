/*
 * Shows a list of quote categories with a swing-in animation and a swipe-to-dismiss wrapper, plus
 * a banner ad and a rate prompt on the back button. onCreate builds the list adapter from the
 * parallel categories and categoryIcons arrays, wraps it in the animation decorators and attaches
 * a click listener. openMessageScreen starts the message screen with the tapped position and a
 * message, and the static helpers give other classes access to it and to the AdManager. The
 * lifecycle methods forward pause, resume and destroy to the banner AdView.
 */
package speedy.funnystickers.quotes;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;
import com.nhaarman.listviewanimations.BaseAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.SwipeDismissAdapter;

import app.ads.AdManager;
import app.quotes.CategoryClickListener;
import app.quotes.CategoryListAdapter;
import app.stickers.StickerUtils;

import speedy.funnystickers.R;

public class UAppscafeDirtyCategoryListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, OnDismissCallback {

    /**
     * The index order matters: the message screen picks its quote set by the same position, so 0
     * is Flirty and 8 is GoodDay.
     */
    public static final String[] categories = {"Flirty" , "Friendship" , "Love" , "Romantic" , "Cute Status" ,
                                              "Anniversary" , "Breakup" , "Emotional" , "GoodDay"};
    public ListView categoryListView;
    public CategoryListAdapter categoryAdapter;
    public AdManager adManager;
    /**
     * Each entry must stay parallel to categories (nine each), because icon i is shown beside
     * category i.
     */
    public int[] categoryIcons = {R.drawable.flirty, R.drawable.friendship, R.drawable.love_message,
                           R.drawable.romantic, R.drawable.cutestatus, R.drawable.anniversary,
                           R.drawable.breakup,R.drawable.emotional, R.drawable.goodday};
    public static final String[]
            categoryMessages =
            {"The bible teaches us to love, and Kamasutra shows how to do that...",
             "The spaces between your fingers are meant to be filled with mine....",
             "\t\tYour friend is the man who knows all about you ",
             "       Nothing is perfect, but when I’m with you everything \n       is perfect.",
             "\t\tI will always love you.",
             "\t\tI love my life because it gave me you",
             "\t\tI only want to be with you twice... Now...\n      And forever... ",
             "     Best thing to lead a Happy life.. Forget who hurt \n      you yesterday",
             "      some people can stay in my heart but not in my life",
             "         At a good time on a good day...."};
    public AdView adView;

    /**
     * Counts back presses for this activity instance only and is never reset.
     */
    public int backPressCount;
    public SharedPreferences preferences;

    public static void startMessageScreen(UAppscafeDirtyCategoryListActivity activity, int position, String message) {
        activity.openMessageScreen(position, message);
    }

    public static AdManager getAdManager(UAppscafeDirtyCategoryListActivity activity) {
        return activity.adManager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    // lazily creates the delegate's menu inflater
    @Override public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    //back button handling
    @Override
    public void onBackPressed() {
        backPressCount++;
        // With RATE_APP unset or false, the first press shows the rate dialog and the second press
        // leaves; with RATE_APP true, the first press already leaves. preferences is read here, so
        // it must have been set in onCreate.
        if (backPressCount == 1 &&  !preferences.getBoolean("RATE_APP",false)){
            StickerUtils.showRateDialog(this);

        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);
        setContentView(R.layout.friendship_activity_category_list);

        categoryListView = findViewById(R.id.listView2);
        categoryAdapter = new CategoryListAdapter(this, categories, categoryIcons);
        adManager = new AdManager();
        // The ad load goes through the static call with this activity; the new instance is kept
        // only so getAdManager can return it.
        AdManager.loadAd(this);

        // SwipeDismissAdapter wraps the category adapter and SwingBottomInAnimationAdapter wraps
        // that; setAbsListView must come before setAdapter so the animation knows which list it is
        // driving.
        BaseAdapterDecorator animAdapter = new SwingBottomInAnimationAdapter(new SwipeDismissAdapter(categoryAdapter, this));
        animAdapter.setAbsListView(categoryListView);
        categoryListView.setAdapter(animAdapter);
        categoryListView.setOnItemClickListener(this);
        // ListView keeps only one item click listener, so this second call replaces the activity
        // itself and taps go to CategoryClickListener.
        categoryListView.setOnItemClickListener(new CategoryClickListener(this));

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        //Adding Ad_1 to Screen
        adView =  findViewById(R.id.adView);
        // The banner gets a default request with no extra targeting.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    public final void openMessageScreen(int position, String message) {

        // The extra keys "position" and "categoryMessage" must match the ones the message activity
        // reads.
        Intent messageIntent = new Intent(this, UAppscafeDirtyMessageFragmentActivity.class);
        messageIntent.putExtra("position", position);
        messageIntent.putExtra("categoryMessage", message);

        startActivity(messageIntent);
    }

    @Override public void onDestroy() {
        // The ad is released before the activity is torn down; the null check covers a view that
        // was never found.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        // The ad resumes after super.onResume, mirroring onPause, which pauses it before
        // super.onPause.
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * The dismiss callback does nothing, so the category arrays and adapter stay unchanged here.
     */
    @Override
    public void onDismiss(ViewGroup parent, int[] reverseSortedPositions) {

    }

    @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }
}
