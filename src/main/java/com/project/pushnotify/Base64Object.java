package com.project.pushnotify;

import android.graphics.Bitmap;

/**
 * Input of base64Converter: a text (or a bitmap) and whether to encode or decode it.
 */
public class Base64Object {

    private String text;
    private Bitmap bitmap;
    private boolean encode, decode;

    public Base64Object(String text, boolean encode, boolean decode) {
        this.text = text;
        this.encode = encode;
        this.decode = decode;
    }

    public String getText() {
        return text;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isEncode() {
        return encode;
    }

    public boolean isDecode() {
        return decode;
    }
}
