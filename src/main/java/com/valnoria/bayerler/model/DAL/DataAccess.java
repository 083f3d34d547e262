/*
 * Lazily creates one DataAccessLayer on first use, shared by every subclass.
 */
package com.valnoria.bayerler.model.DAL;

public class DataAccess {
    private static DataAccessLayer DAL;

    protected static DataAccessLayer getDAL() {
        if (DAL == null)
            DAL = new DataAccessLayer();

        return DAL;
    }
}
