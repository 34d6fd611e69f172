/*
 * Pages through the quotes of one category, one card per quote, with a banner ad above. onCreate
 * reads the position and message extras, maps the position (0 to 8) to a QuoteMessages array and a
 * title, then opens the JazzyViewPager on the index of the passed message. The inner
 * MessagePagerAdapter inflates a card per quote that shows its text and the category name, and
 * wires copy and share buttons to listeners that receive the adapter. The static getters and share
 * give other classes access to the messages, category name, pager and sharing, and shareText and
 * copyToClipboard send a quote to other apps or to the clipboard.
 */
package speedy.funnystickers.quotes;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;

import app.quotes.CopyClickListener;
import app.quotes.ShareClickListener;
import app.stickers.QuoteMessages;

import java.util.Arrays;

import speedy.funnystickers.R;
import speedy.funnystickers.lib.JazzyViewPager;

public class UAppscafeDirtyMessageFragmentActivity extends AppCompatActivity{
    public JazzyViewPager viewPager;
    public AdView adView;

    /**
     * Set once in onCreate and read by the adapter, whose page count is its length.
     */
    public String[] messages;
    /**
     * Indexed by the position extra, in the same order as the categories in the list activity.
     */
    private final String[] categoryNames = {"Flirty" , "Friendship" , "Love" , "Romantic" , "Cute Status" ,
                                              "Anniversary" , "Breakup" , "Emotional" , "Goodday"};
    public String categoryName = null;

    public static String[] getMessages(UAppscafeDirtyMessageFragmentActivity activity) {
        return activity.messages;
    }

    public static String getCategoryName(UAppscafeDirtyMessageFragmentActivity activity) {
        return activity.categoryName;
    }

    public static JazzyViewPager getViewPager(UAppscafeDirtyMessageFragmentActivity activity) {
        return activity.viewPager;
    }

    public static void share(UAppscafeDirtyMessageFragmentActivity activity, String text) {
        activity.shareText(text);
    }

    @Override
    public void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);
        setContentView(R.layout.friendship_fragment_activity);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // getting the position and message , and current position
        Intent i = getIntent();
        // A missing position extra reads as 0, which selects the Flirty set.
        int position = i.getIntExtra("position", 0);
        String message = i.getStringExtra("categoryMessage");

        // Each position from 0 to 8 selects both the quote array and the title; any other value
        // leaves messages and categoryName unassigned.
        if (position == 0) {
            this.messages =  QuoteMessages.flirty;
            this.categoryName = categoryNames[0];
        } else if (position == 1) {
            this.messages =  QuoteMessages.friendship;
            this.categoryName = categoryNames[1];
        } else if (position == 2) {
            this.messages =  QuoteMessages.love;
            this.categoryName = categoryNames[2];
        } else if (position == 3) {
            this.messages =  QuoteMessages.romantic;
            this.categoryName = categoryNames[3];
        } else if (position == 4) {
            this.messages =  QuoteMessages.cuteStatus;
            this.categoryName = categoryNames[4];
        } else if (position == 5) {
            this.messages =  QuoteMessages.anniversary;
            this.categoryName = categoryNames[5];
        } else if (position == 6) {
            this.messages =  QuoteMessages.breakup;
            this.categoryName = categoryNames[6];
        } else if (position == 7) {
            this.messages =  QuoteMessages.emotional;
            this.categoryName = categoryNames[7];
        } else if (position == 8) {
            this.messages =  QuoteMessages.goodDay;
            this.categoryName = categoryNames[8];
        }

        getSupportActionBar().setTitle(categoryName);
        // indexOf compares with equals and gives -1 when the message is not in the chosen array;
        // for example, a message equal to messages[3] gives 3, and the pager opens on the fourth
        // card.
        int currentPosition = Arrays.asList(messages).indexOf(message);

        // Locate the viewpager in the layout
        viewPager = findViewById(R.id.pager);
        viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Stack);

        // Set the PagerAdapter class that provides viewPager views to the view pager widget
        viewPager.setAdapter(new MessagePagerAdapter(this));

        // ViewPager takes the page margin in pixels, so the gap between cards is 30 pixels on
        // every screen density.
        viewPager.setPageMargin(30);

        // Set the current position
        viewPager.setCurrentItem(currentPosition);

    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onDestroy() {
        // The ad is destroyed before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    public final void shareText(String text) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The same text goes in both subject and body, so receiving apps get the quote whichever
        // field they use.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, text);

        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the intent in a chooser titled "Choose" shows the app picker on every share.
        startActivity(Intent.createChooser(sendIntent, "Choose"));
    }

    // copies text to the clipboard
    @SuppressLint("NewApi")
    public boolean copyToClipboard(Context contex, String text) {
        try {
            // Any exception while getting the service or setting the clip is caught, and the
            // caller gets false; true means the clip was set.
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) contex
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", text);
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) { }

    /**
     * As an inner class, the adapter reads the outer messages and categoryName whenever a page is
     * built, so both must be set before the adapter is attached.
     */
    public class MessagePagerAdapter extends PagerAdapter {
        // instance variables
        public Context context;
        public LayoutInflater inflater;

        public MessagePagerAdapter(Context context) {

            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return messages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated card itself, so identity comparison is enough;
            // the cast here and in destroyItem requires the card_view root to be a LinearLayout.
            return view == ((LinearLayout) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflating with attachToRoot false and then adding the view explicitly below keeps
            // control over when the card joins the pager.
            View itemView = inflater.inflate(R.layout.card_view, container, false);
            String messagein = messages[position];

            // display messages
            TextView textMessage = itemView.findViewById(R.id.textview);
            textMessage.setText(messagein);

            // this is for text to be scrolled
            textMessage.setMovementMethod(new ScrollingMovementMethod());
            // Capping the view at eight lines while using ScrollingMovementMethod makes longer
            // quotes scroll inside the card instead of growing it.
            textMessage.setMaxLines(8);
            textMessage.setGravity(Gravity.CENTER);
            textMessage.setTextSize(25); // if this value is too big scrolling wont work
            textMessage.setTextColor(Color.BLACK);

            TextView cat = itemView.findViewById(R.id.category_textview);
            cat.setText(categoryName);

            container.addView(itemView);

            // copy text
            ImageButton copyButton = itemView.findViewById(R.id.copy);
            // Each copy and share listener receives this adapter instance rather than the quote
            // text.
            copyButton.setOnClickListener(new CopyClickListener(this));

            // share message as Text
            ImageButton shareButton = itemView.findViewById(R.id.share);
            shareButton.setOnClickListener(new ShareClickListener(this));

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the card that instantiateItem added, using the object the pager hands back.
            container.removeView((LinearLayout) object);
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override public boolean onPreparePanel(int featureId, View view, Menu menu) {

        return super.onPreparePanel(featureId, view, menu);
    }
}
