package com.albelio.of.bts.DatabaseUtil;

import com.albelio.of.bts.ConstantUtil.Constant.DatabaseColumn;
import com.albelio.of.bts.InterfaceUtil.SqlQueries;

/**
 * Statements on the Downloads table. QueryFactory fills each %s with an already quoted value, so
 * the templates leave them unquoted.
 */
public class WallpaperDataQuery implements SqlQueries {

    /**
     * Columns in the order QueryRunner reads them: id, name, category, link.
     */
    @Override
    public String retrieving() {
        return "SELECT " + DatabaseColumn.ID_COLUMN + ", " + DatabaseColumn.NAME_COLUMN + ", "
                + DatabaseColumn.CATEGORY_COLUMN + ", " + DatabaseColumn.LINK_COLUMN
                + " FROM " + DatabaseColumn.TABLE_NAME;
    }

    /**
     * Arguments: name, category, link.
     */
    @Override
    public String insert() {
        return "INSERT INTO " + DatabaseColumn.TABLE_NAME + " (" + DatabaseColumn.NAME_COLUMN + ", "
                + DatabaseColumn.CATEGORY_COLUMN + ", " + DatabaseColumn.LINK_COLUMN + ") VALUES (%s, %s, %s)";
    }

    /**
     * Argument: id.
     */
    @Override
    public String delete() {
        return "DELETE FROM " + DatabaseColumn.TABLE_NAME + " WHERE " + DatabaseColumn.ID_COLUMN + " = %s";
    }
}
