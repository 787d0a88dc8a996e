package com.albelio.of.bts.InterfaceUtil;

/**
 * SQL statements of a table; insert and delete are format templates filled by QueryFactory.
 */
public interface SqlQueries {
    String retrieving();

    String insert();

    String delete();
}
