/*
 * Builds the SQL string for a DatabaseObject by choosing a WallpaperDataQuery template from its
 * operation and filling the template's placeholders with String.format.
 */
package com.albelio.of.bts.FactoryUtil;

import android.database.DatabaseUtils;

import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.DatabaseUtil.WallpaperDataQuery;
import com.albelio.of.bts.InterfaceUtil.SqlQueries;
import com.albelio.of.bts.ObjectUtil.DatabaseObject;

public class QueryFactory {

    /**
     * Values pass through DatabaseUtils.sqlEscapeString, which wraps each value in single quotes
     * and doubles any quotes inside it. INSERT fills name, category and link in that order.
     * UPDATE, or a null operation, falls through to the final else and returns null.
     */
    public static String getRequiredQuery(DatabaseObject databaseObject)
    {
        SqlQueries dataQuery=new WallpaperDataQuery();
        String sql;
        if (databaseObject.getDb_operation() == Constant.DB_OPERATION.RETRIEVE)
            sql=dataQuery.retrieving() ;

        else if (databaseObject.getDb_operation() == Constant.DB_OPERATION.INSERT)
            sql=String.format(dataQuery.insert(),DatabaseUtils.sqlEscapeString(databaseObject.getName()),DatabaseUtils.sqlEscapeString(databaseObject.getCategory()),DatabaseUtils.sqlEscapeString(databaseObject.getLink()));

        else if(databaseObject.getDb_operation()==Constant.DB_OPERATION.DELETE)
            sql=String.format(dataQuery.delete(),DatabaseUtils.sqlEscapeString(databaseObject.getId()));


        else sql=null ;
        return sql ;
    }
}
