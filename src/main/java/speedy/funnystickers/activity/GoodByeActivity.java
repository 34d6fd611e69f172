/*
 * Shows a farewell layout, then posts GoodByeFinishRunnable on a Handler tied to the thread
 * running onCreate, to run two seconds later.
 */
package speedy.funnystickers.activity;

import android.support.v7.app.AppCompatActivity;

import android.os.Bundle;
import android.os.Handler;

import app.listeners.GoodByeFinishRunnable;

import speedy.funnystickers.R;

public class GoodByeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_bye);

        // run the delayed task after 2 seconds
        new Handler().postDelayed(new GoodByeFinishRunnable(this), 2000L);
    }
}
