/*
 * Holds one record's name, category, link and id together with a Constant.DB_OPERATION value,
 * built up through setters that each return the same instance so calls can be chained.
 */
package com.albelio.of.bts.ObjectUtil;

import com.albelio.of.bts.ConstantUtil.Constant;

public class DatabaseObject {

    private String name;
    private String category;
    private String link;
    private String id;
    /**
     * Null until setDb_operation is called; no constructor sets it, and every String field
     * likewise starts null.
     */
    private Constant.DB_OPERATION db_operation;

    public String getName() {
        return name;
    }

    public DatabaseObject setName(String name) {
        this.name = name;
        return this;
    }

    public String getCategory() {
        return category;
    }

    public DatabaseObject setCategory(String category) {
        this.category = category;
        return this;
    }

    public String getLink() {
        return link;
    }

    public DatabaseObject setLink(String link) {
        this.link = link;
        return this;
    }

    public Constant.DB_OPERATION getDb_operation() {
        return db_operation;
    }

    public DatabaseObject setDb_operation(Constant.DB_OPERATION db_operation) {
        this.db_operation = db_operation;
        return this;
    }

    public String getId() {
        return id;
    }

    /**
     * Stores the reference unchecked, so a null or empty id is kept as given.
     */
    public DatabaseObject setId(String id) {
        this.id = id;
        return this;
    }
}
