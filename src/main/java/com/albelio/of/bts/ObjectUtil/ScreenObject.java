/*
 * Holds a width and height as ints plus two flags for screen width and height, all zero or false
 * until their chained setters run.
 */
package com.albelio.of.bts.ObjectUtil;

public class ScreenObject {

    private int width, height;
    /**
     * The flags are stored independently of width and height; nothing here ties a true flag to a
     * nonzero size.
     */
    private boolean isScreenWidth,isScreenHeight;

    public ScreenObject(){

    }

    public boolean isScreenWidth() {
        return isScreenWidth;
    }

    public ScreenObject setScreenWidth(boolean screenWidth) {
        isScreenWidth = screenWidth;
        return this;
    }

    public boolean isScreenHeight() {
        return isScreenHeight;
    }

    public ScreenObject setScreenHeight(boolean screenHeight) {
        isScreenHeight = screenHeight;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public ScreenObject setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public ScreenObject setHeight(int height) {
        this.height = height;
        return this;
    }
}
