/*
 * Gathers the app's shared keys, messages, request codes and server addresses as static fields of
 * nested classes, along with enums naming request kinds, database operations and server
 * operations. Fragments pass OPERATION values with their JSON to Management, and QueryFactory
 * picks SQL by DB_OPERATION. Most fields are public static but not final, so any class can
 * reassign them at run time. The favourite callback is a single mutable static slot, written
 * through setFavouriteCallback and read through getFavouriteCallback.
 */
package com.albelio.of.bts.ConstantUtil;

import com.albelio.of.bts.InterfaceUtil.FavouriteCallback;

public class Constant {


    public static class ErrorCodes{
        public static String error_code="206" ;
        public static String success_code="202" ;
    }

    public static class DatabaseColumn{
        public static final String TAG="Database" ;
        public static String TABLE_NAME="Downloads" ;
        public static String ID_COLUMN="id" ;
        public static String NAME_COLUMN="Name" ;
        public static String LINK_COLUMN="Link" ;
        public static String CATEGORY_COLUMN="Category" ;
    }

    /**
     * Category stores its CategoryObject argument under CATEGORY_WALLPAPER and sends a tapped
     * wallpaper to WallpaperViewer under WALLPAPER.
     */
    public static class IntentKey{
        public static String WALLPAPER="WALLPAPER" ;
        public static String FEATURE_WALLPAPER="FEATURE_WALLPAPER" ;
        public static String CATEGORY_WALLPAPER="CATEGORY_WALLPAPER" ;
        public static String LIST_OF_WALLPAPER="LIST_OF_WALLPAPER" ;
        public static String JSON_DATA="JSON_DATA" ;
        public static String TYPE="TYPE" ;
        public static String ON_BOARD="ON_BOARD" ;
        public static String SERVER_URL="SERVER_URL" ;
    }

    /**
     * PERMISSION_REQUEST_CODE and REQUEST_CODE_CAMERA have no initializer, so both hold the int
     * default 0, while REQUEST_CODE_GALLERY holds 1.
     */
    public static class RequestCode{
        public static int PERMISSION_REQUEST_CODE ;
        public static int REQUEST_CODE_GALLERY=1 ;
        public static int REQUEST_CODE_CAMERA ;
    }

    public static class SharedPref{
        public static String FIRST_LAUNCH="FIRST_LAUNCH" ;
        public static String USERNAME="USERNAME" ;
        public static String IS_LOGIN="IS_LOGIN" ;
        public static String USER_ID="USER_ID" ;
        public static String FIRST_NAME="FIRST_NAME" ;
        public static String LAST_NAME="LAST_NAME" ;
        public static String EMAIL="EMAIL" ;
        public static String PASSWORD="PASSWORD" ;
        public static String PHONE="PHONE" ;
        public static String PICTURE="PICTURE" ;
        public static String STATUS="STATUS" ;
        public static String REMEMBER="REMEMBER" ;

    }

    public static class MenuText{
        public static String HOME_MENU_TEXT="Wallpapers2u" ;
    }

    public static class ToastMessage{
        public static String NO_DATA="No Result" ;
        public static String NO_INTERNET_MESSAGE="No Internet Connection" ;
        public static String EMPTY_BOX="Kindly write any word" ;
    }

    /**
     * BaseFragment uses HOME both as the first tab's title and as the Home fragment's request
     * type; the tab label is passed through Utility.capitalize before it is shown.
     */
    public static class ImportantMessages{
        public static final String CONNECTION_ERROR="Connection Error" ;
        public static String HOME="HOME" ;
        public static String PREMIUM="Premium" ;
        public static String IMAGE_DIRECTORY="IMAGE_DIRECTORY" ;
        public static String FAVOURITE="FAVOURITE" ;
        public static String DOWNLOAD="DOWNLOAD" ;
        public static String TRENDING="Trending" ;
    }


    public static class Credentials{
        public static String ADMOB_APP_ID="ADMOB_APP_ID" ;
        public static String ADMOB_INTERSTITIAL_ID="ADMOB_INTERSTITIAL_ID" ;
        public static String ADMOB_TEST_DEVICE_ID="ADMOB_TEST_DEVICE_ID" ;
        public static String API_KEY="YANDEX_API_KEY" ;
        public static String PUBLISHER_ID="PUBLISHER_ID" ;


        public static boolean isFbAdEnable=true ;
        public static String FB_AD_PLACEMENT_ID="YOUR_PLACEMENT_ID" ;   //just replace it with your own
    }

    public static class ServerInformation{

        public static String FOLDER="/" ;


        /**
         * BASE_URL is read from the system property bts.base_url once, when this class is first
         * initialized, with the built-in host as the fallback. The URLs below are concatenated at
         * that same moment in declaration order, so BASE_URL must be declared before them. Setting
         * the property or reassigning BASE_URL or FOLDER afterwards leaves PICTURE_URL, VIDEO_URL
         * and HOME_URL unchanged.
         */
        static String BASE_URL=System.getProperty("bts.base_url","http://app-server.example") ; //your main url
        /**
         * With FOLDER as "/", each derived URL is BASE_URL, then a slash, then its path, for
         * example BASE_URL + "/" + "admin_panel/pictures/".
         */
        public static String PICTURE_URL= BASE_URL +FOLDER+"admin_panel/pictures/" ;
        public static String VIDEO_URL= BASE_URL +FOLDER+"admin_panel/videos/" ;

        public static String HOME_URL= BASE_URL +FOLDER+"wallpaper2u_home.php" ;
        public static String GOOGLE_DRIVE_LINK="https://docs.google.com/uc?id=" ;



        public static String PRIVACY_URL="PRIVACY_URL" ;

    }

    /**
     * These are date-format patterns. "hh" is the 12-hour field (01–12), and only timeFormat and
     * hourFormat add the AM/PM marker "a". internationalTimeFormat uses "HH", the 24-hour field.
     */
    public static class TimeDateFormat{
        public static String dateFormat="dd MMM yyyy" ;
        public static String timeDateFormat="dd/MM/yyyy hh:mm" ;
        public static String timeFormat="hh:mm a" ;
        public static String dayFormat="EEEE" ;
        public static String hourFormat="hh a" ;
        public static String internationalTimeFormat="HH:mm" ;
    }

    /**
     * Returns null until setFavouriteCallback has been called, and again once the Favourite list
     * that registered itself is destroyed.
     */
    public static FavouriteCallback getFavouriteCallback() {
        return favouriteCallback;
    }

    /**
     * Keeps one static slot, so a second registration replaces the first and passing null clears
     * it. The static field holds a strong reference, so the registered object stays reachable
     * until it is replaced or cleared.
     */
    public static void setFavouriteCallback(FavouriteCallback callback) {
        favouriteCallback = callback;
    }

    private static FavouriteCallback favouriteCallback ;

    public enum REQUEST
    {
        GET,POST
    }

    /**
     * QueryFactory builds SQL for RETRIEVE, INSERT and DELETE and returns null for UPDATE.
     */
    public enum DB_OPERATION
    {
        RETRIEVE, INSERT, DELETE, UPDATE
    }

    /**
     * Carried in a RequestObject to Management.sendServerRequest: BaseFragment sends CATEGORY to
     * list all categories, and Category sends CATEGORY_WALLPAPERS for one category's wallpapers.
     */
    public  enum OPERATION
    {
        HOME,
        PREMIUM_WALLPAPERS,
        TOP_DOWNLOADABLE_WALLPAPERS,
        CATEGORY,
        CATEGORY_WALLPAPERS,
        COMMENTS,
        ADD_COMMENTS,
        FAVOURITES,
        ADD_FAVOURITES,
        DELETE_FAVOURITES,
        DOWNLOAD,
        REGISTER,
        LOGIN,
        UPDATE_PROFILE,
        FORGOT,
        SEARCH,
        SERVIDE_TASK
    }
}
