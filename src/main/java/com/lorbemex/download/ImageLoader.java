/*
 * Shows remote images in image views. A bitmap already in memory is set at once; otherwise the
 * view gets the stub drawable while one of five pool threads reads the image from a file cache
 * under the app's cache directory, downloading it there first when the file is absent. The decoded
 * bitmap is kept in memory and then set on the main thread, but only if the view still maps to the
 * same url in imageViews, so a view reused for another url shows its newest request.
 */
package com.lorbemex.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.test.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    /**
     * Decoded bitmaps by url. It is synchronized because pool threads write it while the main
     * thread reads it.
     */
    private Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * Holds the url each view last asked for, and this decides whether a finished download may
     * still be shown. The weak keys let views that are no longer used be collected.
     */
    private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private ExecutorService executorService = Executors.newFixedThreadPool(5);
    /**
     * Results are posted through this handler because views may only be touched on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private File cacheDir;

    public ImageLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "moreapp");
        cacheDir.mkdirs();
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageResource(R.drawable.stub);
        executorService.submit(new Runnable() {
            public void run() {
                final Bitmap bitmap = getBitmap(url);
                if (bitmap == null)
                    return;
                memoryCache.put(url, bitmap);
                handler.post(new Runnable() {
                    public void run() {
                        // the view may have been recycled for another url
                        if (url.equals(imageViews.get(imageView)))
                            imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private Bitmap getBitmap(String url) {
        // The file is named by the url's hash code, so the same url finds the same file on later
        // calls and later runs.
        File f = new File(cacheDir, String.valueOf(url.hashCode()));
        if (!f.exists()) {
            try (InputStream is = new URL(url).openStream(); OutputStream os = new FileOutputStream(f)) {
                Utils.CopyStream(is, os);
            } catch (Exception ex) {
                ex.printStackTrace();
                // A failed copy removes the partial file, so the next request downloads again
                // instead of decoding a truncated file.
                f.delete();
                return null;
            }
        }
        // A file that does not decode gives null, which run treats like a failed download.
        return BitmapFactory.decodeFile(f.getPath());
    }
}
