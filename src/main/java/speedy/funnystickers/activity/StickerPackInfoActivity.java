/*
 * Shows a sticker pack's name as the title and up to three link rows, each filled from a string
 * extra of the starting intent. onCreate reads the extras and hands each one to showLink, along
 * with the ids of that row, its link text and its Copy button. showLink either hides the row or
 * sets three listeners that carry the link. The static handleClick and handleSecondaryClick take
 * the activity and a link, and either open the link with an ACTION_VIEW intent or copy it to the
 * clipboard.
 */
package speedy.funnystickers.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;
import app.listeners.StickerPackInfoClickListener;
import app.listeners.StickerPackInfoSecondClickListener;
import app.listeners.StickerPackInfoTapListener;

import speedy.funnystickers.R;

/**
 * Shows a pack's links, given as extras: publisher website, privacy policy and licence
 * agreement. A link that is missing or empty has no row. Tapping a row or its link opens it in a
 * browser; Copy puts it on the clipboard.
 */
public class StickerPackInfoActivity extends BaseActivity {

    /**
     * Keys of the intent extras read in onCreate, so the starter must put the pack's values under
     * these names. A link key that is absent reads as null, which hides that row.
     */
    public static final String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    public static final String EXTRA_STICKER_PACK_WEBSITE = "sticker_pack_website";
    public static final String EXTRA_STICKER_PACK_PRIVACY_POLICY = "sticker_pack_privacy_policy";
    public static final String EXTRA_STICKER_PACK_LICENSE_AGREEMENT = "sticker_pack_license_agreement";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_info);
        // The action bar is null when the theme has none, so the up arrow is turned on only when
        // one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getIntent().getStringExtra(EXTRA_STICKER_PACK_NAME));

        // Each call pairs one extra with the ids of its own row, link text and Copy button. The
        // rows are independent, so any of them can be hidden alone.
        showLink(R.id.pack_info_website_row, R.id.pack_info_website_link, R.id.pack_info_website_copy,
                getIntent().getStringExtra(EXTRA_STICKER_PACK_WEBSITE));
        showLink(R.id.pack_info_privacy_row, R.id.pack_info_privacy_link, R.id.pack_info_privacy_copy,
                getIntent().getStringExtra(EXTRA_STICKER_PACK_PRIVACY_POLICY));
        showLink(R.id.pack_info_license_row, R.id.pack_info_license_link, R.id.pack_info_license_copy,
                getIntent().getStringExtra(EXTRA_STICKER_PACK_LICENSE_AGREEMENT));
    }

    public final void showLink(int rowId, int linkId, int copyId, String link) {
        View row = findViewById(rowId);
        // TextUtils.isEmpty is true for both null and an empty string, so a pack without this link
        // loses the whole row, Copy button included, and none of its listeners are set.
        if (TextUtils.isEmpty(link)) {
            row.setVisibility(View.GONE);
            return;
        }
        TextView linkView = findViewById(linkId);
        linkView.setText(link);
        // The row, the link text and the Copy button each get their own listener, built with this
        // activity and the same link.
        row.setOnClickListener(new StickerPackInfoTapListener(this, link));
        linkView.setOnClickListener(new StickerPackInfoClickListener(this, link));
        findViewById(copyId).setOnClickListener(new StickerPackInfoSecondClickListener(this, link));
    }

    /**
     * Opens the link in a browser.
     */
    public static void handleClick(StickerPackInfoActivity activity, String link) {
        // The link is parsed as it stands, and startActivity throws ActivityNotFoundException if
        // no installed app handles the resulting ACTION_VIEW intent.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * Copies the link to the clipboard.
     */
    public static void handleSecondaryClick(StickerPackInfoActivity activity, String link) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is both the clip's label and its text. The toast confirms the copy, because a
        // clipboard change shows nothing on screen.
        clipboard.setPrimaryClip(ClipData.newPlainText(link, link));
        Toast.makeText(activity, R.string.pack_info_copied, Toast.LENGTH_SHORT).show();
    }
}
