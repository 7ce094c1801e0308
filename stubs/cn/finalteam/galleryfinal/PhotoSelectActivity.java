package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GalleryFinal's picker screen: hands on to the system's picker for several
 * pictures, copies at most the asked number of the picked ones into files of the app's cache
 * (a PhotoInfo is a file path) and reports them through GalleryFinal, then closes.
 */
public class PhotoSelectActivity extends Activity {
    static final String MAX_SIZE = "max_size";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
            if (clip == null && data.getData() != null) {
                picked.add(data.getData());
            }
        }
        int max = getIntent().getIntExtra(MAX_SIZE, picked.size());
        List<PhotoInfo> photos = new ArrayList<>();
        try {
            for (int i = 0; i < picked.size() && i < max; i++) {
                File file = new File(getCacheDir(), "gallery_" + System.currentTimeMillis() + "_" + i + ".jpg");
                try (InputStream in = getContentResolver().openInputStream(picked.get(i));
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                PhotoInfo photo = new PhotoInfo();
                photo.setPhotoPath(file.getPath());
                photos.add(photo);
            }
            GalleryFinal.deliver(photos, "没有选择图片");
        } catch (IOException e) {
            GalleryFinal.deliver(null, "读取图片失败");
        }
        finish();
    }
}
