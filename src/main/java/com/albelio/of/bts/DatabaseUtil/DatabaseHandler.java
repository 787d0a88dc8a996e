/*
 * SQLiteOpenHelper for the downloads database. Its one table has an autoincrement integer id plus
 * text name, category and link columns. Because onUpgrade drops the table and calls onCreate,
 * raising DATABASE_VERSION deletes every stored row.
 */
package com.albelio.of.bts.DatabaseUtil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.albelio.of.bts.ConstantUtil.Constant.DatabaseColumn;

/**
 * Opens the app's database, which holds the single table of downloaded wallpapers.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "wallpapers.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs this only when the database has no tables yet, so a change to this
        // schema reaches existing installs only through onUpgrade.
        db.execSQL("CREATE TABLE " + DatabaseColumn.TABLE_NAME + " ("
                + DatabaseColumn.ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DatabaseColumn.NAME_COLUMN + " TEXT, "
                + DatabaseColumn.CATEGORY_COLUMN + " TEXT, "
                + DatabaseColumn.LINK_COLUMN + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseColumn.TABLE_NAME);
        onCreate(db);
    }
}
