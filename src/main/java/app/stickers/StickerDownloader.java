/*
 * Background task that downloads one URL into the app-private TempAllSticker directory and hands
 * the result to a DownloadListener. doInBackground names the file with a random number, the
 * current time and the URL's suffix, copies the response in 1 KB chunks, and returns the saved
 * path, or an empty string after an exception. onPostExecute then passes that string and the
 * directory to the listener on the main thread.
 */
package app.stickers;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

import app.listener.DownloadListener;

public class StickerDownloader extends AsyncTask<Void, Void, String> {

    public String url;
    public File directory;

    public DownloadListener listener;

    public StickerDownloader(Context context, String url, DownloadListener listener) {
        this.url = url;
        File temporaryDirectory = context.getDir("TempAllSticker", Context.MODE_PRIVATE);
        temporaryDirectory = new File(temporaryDirectory.getAbsolutePath() + File.separator);
        directory = temporaryDirectory;
        this.listener = listener;
    }


    @Override
    public String doInBackground(Void... params) {
        String fileName = "";
        try {
            // Keeps the text from the last dot onward, e.g. ".png" for "x/a.png", or the whole last
            // segment when it has no dot, so the suffix never holds a slash.
            fileName = url.substring(Math.max(url.lastIndexOf("."), url.lastIndexOf("/") + 1));
            // Random and millisecond prefixes keep repeated downloads of one URL from overwriting
            // each other.
            fileName = "" + Math.abs(new Random().nextInt()) + System.currentTimeMillis() + fileName;
            String filePath = directory.getAbsolutePath() + File.separator + fileName;

            // Only spaces are percent-encoded; other characters reach URL unchanged.
            url = url.replace(" ", "%20");
            URL u = new URL(url);
            URLConnection con = u.openConnection();
            try (InputStream in = con.getInputStream();
                 FileOutputStream out = new FileOutputStream(filePath)) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer, 0, buffer.length)) >= 0) {
                    out.write(buffer, 0, read);
                }
            }

            return filePath;

        } catch (Exception e) {
            e.getMessage();
        }

        return "";
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        // Called with an empty string on failure; the listener must be non-null.
        listener.onDownloadFinished(s, directory);
    }
}
