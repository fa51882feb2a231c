// Stand-in for ImgSel (com.yuyh.library.imgsel.ImgSelActivity): picks images through the system gallery and returns their file paths.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Forwards to the system picker (ACTION_GET_CONTENT, image/*) and finishes with RESULT_OK and the picked images as
 * file paths (content:// images are copied into the cache folder) in an ArrayList<String> under INTENT_RESULT.
 */
public class ImgSelActivity extends Activity {
    public static final String INTENT_RESULT = "result";
    private static final String MULTI = "multiSelect", MAX = "maxNum";
    private static final int PICK = 1;

    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        // Only multiSelect and maxNum are passed on, and no ImageLoader is used, because the
        // system picker draws the images rather than an in-app grid as in the library.
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class)
                .putExtra(MULTI, config.multiSelect).putExtra(MAX, config.maxNum), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(MULTI, false));
        try {
            startActivityForResult(pick, PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK) return;
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            else if (data.getData() != null) uris.add(data.getData());
        }
        int max = getIntent().getBooleanExtra(MULTI, false) ? Math.max(1, getIntent().getIntExtra(MAX, 9)) : 1;
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (paths.size() >= max) break;
            String path = toPath(uri);
            if (path != null) paths.add(path);
        }
        if (paths.isEmpty()) setResult(RESULT_CANCELED);
        else setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_RESULT, paths));
        finish();
    }

    private String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        // Copies the content into a new cache file for each pick, unlike the library, whose grid
        // returns the gallery files' own paths.
        File out = new File(getCacheDir(), "imgsel_" + System.nanoTime() + "." + (ext != null ? ext : "jpg"));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            out.delete();
            return null;
        }
    }
}
