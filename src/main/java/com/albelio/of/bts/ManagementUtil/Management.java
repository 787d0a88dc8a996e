/*
 * Gives the app one entry point to three stores: the SQLite database behind DatabaseHandler, the
 * server reached through ConnectionBuilder, and a private SharedPreferences file. getDataFromDB
 * turns a DatabaseObject into a query via QueryFactory and runs it through QueryRunner.
 * sendServerRequest maps a RequestObject's operation to a URL and loading text, and passes
 * everything else on to a new connection. savePreference and getPreference write and read groups
 * of keys chosen by flags on the object passed in. The database helper, runner and preferences are
 * created once per instance and shared by all its calls.
 */
package com.albelio.of.bts.ManagementUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;

import com.albelio.of.bts.ConnectionUtil.ConnectionBuilder;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.DatabaseUtil.DatabaseHandler;
import com.albelio.of.bts.DatabaseUtil.QueryRunner;
import com.albelio.of.bts.FactoryUtil.QueryFactory;
import com.albelio.of.bts.ObjectUtil.DatabaseObject;
import com.albelio.of.bts.ObjectUtil.PrefObject;
import com.albelio.of.bts.ObjectUtil.RequestObject;
import com.albelio.of.bts.ObjectUtil.SharedPrefObject;
import com.albelio.of.bts.R;
import com.albelio.of.bts.Utility.Utility;

import java.util.ArrayList;

public class Management
{

    private Context context;
    private SQLiteOpenHelper sqLiteOpenHelper;
    private QueryRunner queryRunner;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * The preferences file is named after the app_name string resource, so every Management built
     * from this app's resources uses the same file; MODE_PRIVATE keeps it to this app.
     */
    public Management (Context context)
    {
        this.context = context;
        this.sqLiteOpenHelper = new DatabaseHandler(context);
        this.queryRunner = new QueryRunner ();
        this.sharedPreferences = this.context.getSharedPreferences(Utility.getStringFromRes(this.context, R.string.app_name), Context.MODE_PRIVATE);
    }

    /**
     * For a RETRIEVE operation, returns the rows the query yields. Any other operation gives a
     * one-element list holding a Boolean, e.g. [true] when getStatus reports success, so callers
     * must expect the form that matches the operation they sent.
     */
    public ArrayList<Object> getDataFromDB (DatabaseObject databaseObject)
    {
        ArrayList<Object> objects = new ArrayList<Object>();
        String query = QueryFactory.getRequiredQuery(databaseObject);
        if (databaseObject.getDb_operation() == Constant.DB_OPERATION.RETRIEVE)
        {
            objects.addAll(queryRunner.getAll(query, sqLiteOpenHelper));
            return objects;
        }
        else
        {
            boolean status = queryRunner.getStatus(query, sqLiteOpenHelper);
            if (status)
            {
                objects.add(true);
            }
            else
            {
                objects.add(false);
            }
            return objects;
        }
    }

    /**
     * Every request is sent as POST. The chain of checks below only picks the server URL, the
     * loading text and the operation handed to the connection.
     */
    public void sendServerRequest (RequestObject requestObject)
    {
        // If the operation matches no branch, all three values stay null and the connection is
        // still built with them.
        String message = null, serverUrl = null;
        Constant.OPERATION op = null;
        String type = Constant.REQUEST.POST.name();
        // Every branch except DOWNLOAD targets HOME_URL. Most show the general loading text, while
        // delete, add favourites, add comment, profile update, login, register, forgot and
        // SERVIDE_TASK show their own strings.
        if (requestObject.getOperation() == Constant.OPERATION.HOME)
        {
            serverUrl = Constant.ServerInformation.HOME_URL;
            message = Utility.getStringFromRes(context, R.string.loading);
            op = Constant.OPERATION.HOME;
        }
        else if (requestObject.getOperation() == Constant.OPERATION.CATEGORY)
        {
            serverUrl = Constant.ServerInformation.HOME_URL;
            message = Utility.getStringFromRes(context, R.string.loading);
            op = Constant.OPERATION.CATEGORY;
        }
        else if (requestObject.getOperation() == Constant.OPERATION.CATEGORY_WALLPAPERS)
        {
            serverUrl = Constant.ServerInformation.HOME_URL;
            message = Utility.getStringFromRes(context, R.string.loading);
            op = Constant.OPERATION.CATEGORY_WALLPAPERS;
        }

        else if (requestObject.getOperation() == Constant.OPERATION.FAVOURITES)
        {
            serverUrl = Constant.ServerInformation.HOME_URL;
            message = Utility.getStringFromRes(context, R.string.loading);
            op = Constant.OPERATION.FAVOURITES;
        }
        else if (requestObject.getOperation() == Constant.OPERATION.DELETE_FAVOURITES)
        {
            serverUrl = Constant.ServerInformation.HOME_URL;
            message = Utility.getStringFromRes(context, R.string.delete);
            op = Constant.OPERATION.DELETE_FAVOURITES;
        }
        else if (requestObject.getOperation() == Constant.OPERATION.ADD_FAVOURITES)
        {
            serverUrl = Constant.ServerInformation.HOME_URL;
            message = Utility.getStringFromRes(context, R.string.adding_favourites);
            op = Constant.OPERATION.ADD_FAVOURITES;
        }
        else if (requestObject.getOperation() == Constant.OPERATION.DOWNLOAD)
        {
            // For DOWNLOAD the JSON data string is appended to PICTURE_URL, e.g. "a.jpg" gives
            // PICTURE_URL + "a.jpg". The same string is also passed on below as the JSON data.
            serverUrl = Constant.ServerInformation.PICTURE_URL + requestObject.getJsonData();
            message = Utility.getStringFromRes(context, R.string.loading);
            op = Constant.OPERATION.DOWNLOAD;
        }
        else if (requestObject.getOperation() == Constant.OPERATION.COMMENTS)
        {
            serverUrl = Constant.ServerInformation.HOME_URL;
            message = Utility.getStringFromRes(context, R.string.loading);
            op = Constant.OPERATION.COMMENTS;
        }
        else if (requestObject.getOperation() == Constant.OPERATION.ADD_COMMENTS)
        {
            serverUrl = Constant.ServerInformation.HOME_URL;
            message = Utility.getStringFromRes(context, R.string.add_comment);
            op = Constant.OPERATION.ADD_COMMENTS;
        }
        else if (requestObject.getOperation() == Constant.OPERATION.UPDATE_PROFILE)
        {
            serverUrl = Constant.ServerInformation.HOME_URL;
            message = Utility.getStringFromRes(context, R.string.updating);
            op = Constant.OPERATION.UPDATE_PROFILE;
        }
        else if (requestObject.getOperation() == Constant.OPERATION.LOGIN)
        {
            serverUrl = Constant.ServerInformation.HOME_URL;
            message = Utility.getStringFromRes(context, R.string.login);
            op = Constant.OPERATION.LOGIN;
        }
        else if (requestObject.getOperation() == Constant.OPERATION.REGISTER)
        {
            serverUrl = Constant.ServerInformation.HOME_URL;
            message = Utility.getStringFromRes(context, R.string.register);
            op = Constant.OPERATION.REGISTER;
        }
        else if (requestObject.getOperation() == Constant.OPERATION.FORGOT)
        {
            serverUrl = Constant.ServerInformation.HOME_URL;
            message = Utility.getStringFromRes(context, R.string.reset);
            op = Constant.OPERATION.FORGOT;
        }
        else if (requestObject.getOperation() == Constant.OPERATION.SEARCH)
        {
            serverUrl = Constant.ServerInformation.HOME_URL;
            message = Utility.getStringFromRes(context, R.string.loading);
            op = Constant.OPERATION.SEARCH;
        }
        else if (requestObject.getOperation() == Constant.OPERATION.SERVIDE_TASK)
        {
            serverUrl = Constant.ServerInformation.HOME_URL;
            // FORGOT and SERVIDE_TASK both show the reset text.
            message = Utility.getStringFromRes(context, R.string.reset);
            op = Constant.OPERATION.SERVIDE_TASK;
        }

        // Callbacks, the dialog flag and the wallpaper name come straight from the RequestObject;
        // only the operation, loading text, URL and POST type are set here. createConnection
        // closes the chain.
        new ConnectionBuilder.CreateConnection()
                .setContext(context)
                .setOperation(op)
                .setLoadingText(message)
                .setServerUrl(serverUrl)
                .setType(type)
                .setJsonData(requestObject.getJsonData())
                .setConnectionCallback(requestObject.getConnectionCallback())
                .setDialog(requestObject.isDialog())
                .setInternetCallback(requestObject.getInternetCallback())
                .setDownloadCallback(requestObject.getDownloadCallback())
                .setWallpaperName(requestObject.getWallpaperName())
                .createConnection();

    }

    /**
     * Only the first true flag is acted on, checked in the order user data, remember, user login,
     * first launch. An object with several flags set therefore writes just one group, and with
     * none set, commit runs with no changes.
     */
    public void savePreference (SharedPrefObject prefObject)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (prefObject.isUserData())
        {
            editor.putString(Constant.SharedPref.USER_ID, prefObject.getUserId());
            editor.putString(Constant.SharedPref.FIRST_NAME, prefObject.getFirstName());
            editor.putString(Constant.SharedPref.LAST_NAME, prefObject.getLastName());
            editor.putString(Constant.SharedPref.EMAIL, prefObject.getEmail());
            editor.putString(Constant.SharedPref.PASSWORD, prefObject.getPass());
            editor.putString(Constant.SharedPref.PHONE, prefObject.getPhone());
            editor.putString(Constant.SharedPref.PICTURE, prefObject.getPicture());
            editor.putBoolean(Constant.SharedPref.STATUS, prefObject.isUserStatus());
        }
        else if (prefObject.isSaveRemember ())
        {
            // The remember group writes the same EMAIL and PASSWORD keys as the user-data group,
            // so saving either one replaces what the other stored.
            editor.putString(Constant.SharedPref.EMAIL, prefObject.getEmail());
            editor.putString(Constant.SharedPref.PASSWORD, prefObject.getPass());
            editor.putBoolean(Constant.SharedPref.REMEMBER, prefObject.isRemember());
        }
        else if (prefObject.isSaveUserLogin())
        {
            editor.putBoolean(Constant.SharedPref.IS_LOGIN, prefObject.isUserLogin());
        }
        else if (prefObject.isSaveFirstLaunch())
        {
            editor.putBoolean(Constant.SharedPref.FIRST_LAUNCH, prefObject.isFirstLaunch());
        }
        // commit writes to storage before returning, unlike apply.
        editor.commit();
    }

    /**
     * Picks one group by the first true flag among user data, user login, remember and first
     * launch. It returns null when none is set, so callers must handle null.
     */
    public SharedPrefObject getPreference (PrefObject prefObject)
    {
        SharedPrefObject sharedPrefObject = null;
        if (prefObject.isUserData())
        {
            // Missing keys fall back to mixed defaults: USER_ID, PASSWORD, LAST_NAME and PICTURE
            // to "0", EMAIL, FIRST_NAME and PHONE to null, and STATUS to false. For example,
            // before any save the object is built with user id "0" and email null.
            sharedPrefObject = new SharedPrefObject()
                    .setUserId(sharedPreferences.getString(Constant.SharedPref.USER_ID, "0"))
                    .setEmail(sharedPreferences.getString(Constant.SharedPref.EMAIL, null))
                    .setPass(sharedPreferences.getString(Constant.SharedPref.PASSWORD, "0"))
                    .setFirstName(sharedPreferences.getString(Constant.SharedPref.FIRST_NAME, null))
                    .setLastName(sharedPreferences.getString(Constant.SharedPref.LAST_NAME, "0"))
                    .setPhone(sharedPreferences.getString(Constant.SharedPref.PHONE, null))
                    .setPicture(sharedPreferences.getString(Constant.SharedPref.PICTURE, "0"))
                    .setUserStatus(sharedPreferences.getBoolean(Constant.SharedPref.STATUS, false));

        }
        else if (prefObject.isUserLogin())
        {
            sharedPrefObject = new SharedPrefObject()
                    .setUserLogin(sharedPreferences.getBoolean(Constant.SharedPref.IS_LOGIN, false));
        }
        else if (prefObject.isSaveRemember())
        {
            // Here a missing PASSWORD defaults to null, not to "0" as in the user-data branch.
            sharedPrefObject = new SharedPrefObject()
                    .setRemember(sharedPreferences.getBoolean(Constant.SharedPref.REMEMBER, false))
                    .setEmail(sharedPreferences.getString(Constant.SharedPref.EMAIL, null))
                    .setPass(sharedPreferences.getString(Constant.SharedPref.PASSWORD, null));
        }
        else if (prefObject.isFirstLaunch())
        {
            // FIRST_LAUNCH defaults to true, so it reads true until savePreference stores false
            // under that key.
            sharedPrefObject = new SharedPrefObject()
                    .setFirstLaunch(sharedPreferences.getBoolean(Constant.SharedPref.FIRST_LAUNCH, true));
        }
        return sharedPrefObject;
    }

}
