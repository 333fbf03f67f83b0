/*
 * Opens the Matisse picker for JPEG and PNG images with camera capture, turns its result intent
 * into file paths, and shows paths in a full-screen pager. The requestCode given to openPicker
 * comes back in the activity's result, whose intent is then passed to getSelectedPaths.
 */
package com.selnora.carrier.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.utils.http.GlideImageEngine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.iwf.photopicker.PhotoPagerActivity;

public class PhotoPickerUtils {

    public static ArrayList<String> getSelectedPaths(Intent data) {
        // Matisse.obtainResult reads the chosen URIs from the result intent returned to
        // onActivityResult.
        List<Uri> selectedUris = Matisse.obtainResult(data);
        ArrayList<String> selectedPaths = new ArrayList<>();
        for (Uri uri : selectedUris) {
            LogUtils.warn("uri:" + uri);
            // Each URI is logged as a warning and resolved through UriUtils with the application
            // context, keeping the picker's order.
            selectedPaths.add(UriUtils.getRealPath(App.getInstance(), uri));
        }
        return selectedPaths;
    }

    public static void openPicker(Activity activity, int maxCount, int requestCode) {
        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        Matisse.from(activity)
                .choose(mimeTypes)
                .countable(true)
                .theme(R.style.PhotoPickStyle)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.weihuawr.carrier"))
                .maxSelectable(maxCount)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .forResult(requestCode);
    }

    public static void previewPhotos(Activity activity, List<String> imagePaths, int position) {
        ArrayList<String> paths = new ArrayList<>();
        // imagePaths must not be null. It is copied into an ArrayList so it can be put into the
        // intent as an extra.
        paths.addAll(imagePaths);
        // An out-of-range position, and so any position with an empty list, opens nothing.
        if (position < 0 || position >= paths.size()) return;
        Intent intent = new Intent(activity, PhotoPagerActivity.class);
        intent.putExtra("photos", paths);
        intent.putExtra("current_item", position);
        intent.putExtra("show_delete", false);
        activity.startActivity(intent);
    }
}
