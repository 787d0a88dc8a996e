/*
 * Runs raw SQL on a SQLiteOpenHelper's writable database and turns the cursor into a list of
 * WallpaperObject rows, a single long, or a fixed true. Each public method gets its cursor through
 * getCursor and closes it before returning.
 */
package com.albelio.of.bts.DatabaseUtil;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.albelio.of.bts.Utility.Utility;

import java.util.ArrayList;

public class QueryRunner {

    /**
     * Every getAll call clears and refills this same list and returns it, so a caller holding an
     * earlier result sees that result change.
     */
    ArrayList<Object> objectArrayList=new ArrayList<>() ;

    public ArrayList<Object> getAll(String query, SQLiteOpenHelper dataQuery){
        Utility.Logger("Query 1",query);
        Cursor cursor=getCursor(query,dataQuery) ;
        objectArrayList.clear();
        Utility.Logger("Size of Cursor", String.valueOf(cursor.getCount()));
        if (cursor.moveToFirst())
        {
            do
            {
                // Columns are read by position (0 id, 1 title, 2 type, 3 link), so the query must
                // select them in that order.
                objectArrayList.add(new WallpaperObject().setId(cursor.getString(0)).setTitle(cursor.getString(1)).setType(cursor.getString(2)).setLink(cursor.getString(3)));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return objectArrayList ;
    }

    /**
     * Returns true whenever the query runs without throwing; the rows are never read.
     */
    public boolean getStatus(String query, SQLiteOpenHelper dataQuery){
        Cursor cursor=getCursor(query,dataQuery) ;
        cursor.moveToFirst();
        cursor.close();
        return true ;
    }

    public long getLastInsertID(String query, SQLiteOpenHelper dataQuery){
        Cursor cursor=getCursor(query,dataQuery) ;
        cursor.moveToFirst();
        long lastInsertID=cursor.getLong(0) ;
        cursor.close();
        return lastInsertID;
    }

    private Cursor getCursor(String query, SQLiteOpenHelper dataQuery) {
        SQLiteDatabase sqLiteDatabase;
        Utility.Logger("Query", query);
        sqLiteDatabase = dataQuery.getWritableDatabase();
        return sqLiteDatabase.rawQuery(query, null);
    }
}
