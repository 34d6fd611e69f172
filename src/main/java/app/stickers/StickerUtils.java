/*
 * Static helpers that copy fixed color and sticker resource ID tables into new lists, list font
 * file names from the assets folder All_Fonts, and show a rate-the-app dialog. Each list builder
 * adds the array entries in order to a fresh ArrayList, so changing a returned list leaves the
 * table alone. listFontFiles and showRateDialog catch any exception, returning an empty list or
 * leaving no dialog shown.
 */
package app.stickers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import java.util.ArrayList;

import speedy.funnystickers.R;
import speedy.funnystickers.model.Image;

public class StickerUtils {

  /**
   * Boxed Integer entries, 25 of them; their order is the order getColorIds returns.
   */
  public static Integer[] colorResIds = {
          R.color.black,
          R.color.white,
          R.color.colorPrimary,
          R.color.yellow,
          R.color.red,
          R.color.blue,
          R.color.green,
          R.color.pink,
          R.color.orange,
          R.color.darkred,
          R.color.darkgreen,
          R.color.purple,
          R.color.deepPurple,
          R.color.indigo,
          R.color.cyan,
          R.color.teal,
          R.color.lightGreen,
          R.color.red_color_picker,
          R.color.orange_color_picker,
          R.color.lime,
          R.color.amber,
          R.color.deepOrange,
          R.color.brown,
          R.color.blueGray,
          R.color.red_color_picker,
  };

  /**
   * A new list on each call; the table itself is public and static, so writes to it change later
   * results.
   */
  public static ArrayList<Integer> getColorIds() {

    ArrayList<Integer> list = new ArrayList<>();

    for (int i = 0; i < colorResIds.length; i++) {
      list.add(colorResIds[i]);
    }

    return list;
  }


  /**
   * Primitive ints for object1 through object55, 55 entries in ascending order.
   */
  public static int[] stickerResIds = {
          R.drawable.object1,
          R.drawable.object2,
          R.drawable.object3,
          R.drawable.object4,
          R.drawable.object5,
          R.drawable.object6,
          R.drawable.object7,
          R.drawable.object8,
          R.drawable.object9,
          R.drawable.object10,
          R.drawable.object11,
          R.drawable.object12,
          R.drawable.object13,
          R.drawable.object14,
          R.drawable.object15,
          R.drawable.object16,
          R.drawable.object17,
          R.drawable.object18,
          R.drawable.object19,
          R.drawable.object20,
          R.drawable.object21,
          R.drawable.object22,
          R.drawable.object23,
          R.drawable.object24,
          R.drawable.object25,
          R.drawable.object26,
          R.drawable.object27,
          R.drawable.object28,
          R.drawable.object29,
          R.drawable.object30,
          R.drawable.object31,
          R.drawable.object32,
          R.drawable.object33,
          R.drawable.object34,
          R.drawable.object35,
          R.drawable.object36,
          R.drawable.object37,
          R.drawable.object38,
          R.drawable.object39,
          R.drawable.object40,
          R.drawable.object41,
          R.drawable.object42,
          R.drawable.object43,
          R.drawable.object44,
          R.drawable.object45,
          R.drawable.object46,
          R.drawable.object47,
          R.drawable.object48,
          R.drawable.object49,
          R.drawable.object50,
          R.drawable.object51,
          R.drawable.object52,
          R.drawable.object53,
          R.drawable.object54,
          R.drawable.object55,
  };

  /**
   * Each ID is wrapped in a new Image, so the list matches stickerResIds index for index.
   */
  public static ArrayList<Image> getStickerImages() {
    ArrayList<Image> list = new ArrayList<Image>();

    for (int i = 0; i < stickerResIds.length; i++) {
      list.add(new Image(stickerResIds[i]));
    }

    return list;
  }

  public static ArrayList<String> listFontFiles(Context mContext) {
    try {

      ArrayList<String> fontFiles = new ArrayList<>();

      // Lists names directly inside All_Fonts without that folder prefix; any exception here or
      // below makes the method return an empty list.
      String[] files = mContext.getAssets().list("All_Fonts");
      Log.e("---------", "---foldersFontsList----" + files.length);
      for (String file : files) {
        // The folder-name string resource is prepended to each name; for a file a.ttf the entry is
        // that resource followed by a.ttf.
        fontFiles.add(mContext.getString(R.string.txt_assetsFontFolderName) + file);
      }

      return fontFiles;
    } catch (Exception e) {
    }

    return new ArrayList<>();
  }

  public static void showRateDialog(Context context) {
    try {
      // Default preferences, the same store RateAppClickListener writes RATE_APP into on the
      // positive button.
      final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

      AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
      // The dialog is configured through the builder's setters.
      builder.setIcon(R.drawable.icon);
      String name = context.getResources().getString(R.string.app_name);
      builder.setTitle(name);
      builder.setMessage("If you enjoy using " + context.getString(R.string.app_name) + ", please take a moment to rate it. Thank You!");
      // Back presses and outside taps do not close the dialog, so only one of the three buttons
      // does.
      builder.setCancelable(false);

      // Each label is paired with the listener created just before it: NoOpClickListener for "Later",
      // FeedbackClickListener for "Needs Work", RateAppClickListener for "Love it!".
      DialogInterface.OnClickListener plClickListener = new NoOpClickListener();
      builder.setNegativeButton("Later", plClickListener);
      plClickListener = new FeedbackClickListener(context);
      builder.setNeutralButton("Needs Work", plClickListener);
      plClickListener = new RateAppClickListener(preferences, context);
      builder.setPositiveButton("Love it!", plClickListener);

      // Any exception from building or showing is swallowed, and the method returns with no
      // dialog.
      builder.create().show();
    } catch (Exception e) {

    }
  }
}
