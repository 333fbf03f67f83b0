// Stand-in for Matisse's MimeType: the image types PhotoPickerUtils allows, with their file endings.
package com.zhihu.matisse;

public enum MimeType {
    JPEG("jpg", "jpeg"),
    PNG("png");

    final String[] extensions;

    MimeType(String... extensions) {
        this.extensions = extensions;
    }
}
