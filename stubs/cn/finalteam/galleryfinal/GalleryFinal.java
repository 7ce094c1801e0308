package cn.finalteam.galleryfinal;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Stand-in for the GalleryFinal picture picker's entry point. The app initialises it and opens the
 * picker for several pictures; the picker (PhotoSelectActivity) hands on to the system's picker
 * and reports the picked pictures to the callback given here.
 */
public class GalleryFinal {
    private static CoreConfig sCoreConfig;
    private static OnHanlderResultCallback sCallback;
    private static int sRequestCode;

    private GalleryFinal() {
    }

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
    }

    /** Opens the picker for at most maxSize pictures. */
    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        sRequestCode = requestCode;
        sCallback = callback;
        Intent intent = new Intent(sCoreConfig.getContext(), PhotoSelectActivity.class);
        intent.putExtra(PhotoSelectActivity.MAX_SIZE, maxSize);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sCoreConfig.getContext().startActivity(intent);
    }

    /** What the picker found: the pictures, or why there are none. */
    static void deliver(List<PhotoInfo> photos, String errorMsg) {
        if (sCallback == null) {
            return;
        }
        if (photos != null && !photos.isEmpty()) {
            sCallback.onHanlderSuccess(sRequestCode, photos);
        } else {
            sCallback.onHanlderFailure(sRequestCode, errorMsg);
        }
        sCallback = null;
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
