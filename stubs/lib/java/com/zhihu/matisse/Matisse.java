// Stand-in for Matisse, the image picker: from(activity).choose(types)...forResult(code) starts
// MatisseActivity, and obtainResult reads the chosen Uris back from its result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT);
    }

    /**
     * The chosen types reach the picker only as file endings, so this stub filters by file name,
     * while Matisse filters media by MIME type.
     */
    public SelectionCreator choose(Set<MimeType> types) {
        ArrayList<String> extensions = new ArrayList<>();
        for (MimeType type : types) {
            for (String e : type.extensions) extensions.add(e);
        }
        return new SelectionCreator(new Intent(activity, MatisseActivity.class)
                .putStringArrayListExtra(MatisseActivity.EXTRA_EXTENSIONS, extensions));
    }

    public final class SelectionCreator {
        private final Intent intent;

        SelectionCreator(Intent intent) {
            this.intent = intent;
        }

        /** Selected rows show their selection order. */
        public SelectionCreator countable(boolean countable) {
            intent.putExtra(MatisseActivity.EXTRA_COUNTABLE, countable);
            return this;
        }

        public SelectionCreator theme(int themeRes) {
            intent.putExtra(MatisseActivity.EXTRA_THEME, themeRes);
            return this;
        }

        /** There is no camera here: the picker offers no capture, so these two are kept by no one. */
        public SelectionCreator capture(boolean enable) {
            return this;
        }

        public SelectionCreator captureStrategy(CaptureStrategy strategy) {
            return this;
        }

        /**
         * No check here: Matisse throws IllegalArgumentException for a max below one, but this
         * stub passes it on, and with 0 the picker then accepts no tap.
         */
        public SelectionCreator maxSelectable(int max) {
            intent.putExtra(MatisseActivity.EXTRA_MAX, max);
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            intent.putExtra(MatisseActivity.EXTRA_ORIENTATION, orientation);
            return this;
        }

        /** The picker lists file names, so it draws no thumbnails: scale and engine go unused. */
        public SelectionCreator thumbnailScale(float scale) {
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine engine) {
            return this;
        }

        public void forResult(int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
