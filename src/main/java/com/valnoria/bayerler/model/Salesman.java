/*
 * Salesman record and session lookup, each parsed by Gson from a reply obtained through the shared
 * DataAccessLayer; when Gson cannot parse the reply, the result is null.
 */
package com.valnoria.bayerler.model;

import com.valnoria.bayerler.model.DAL.DataAccess;
import com.google.gson.Gson;

import java.io.Serializable;

public class Salesman extends DataAccess implements Serializable {
    public int Id;
    public String Code;
    public String Name;
    public Boolean CustomerType;

    public Salesman() {
    }

    public static Salesman Login(String pCode, String pPassword) {
        String response = getDAL().getSalesmanLogin(pCode, pPassword);

        try {
            return new Gson().fromJson(response, Salesman.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static String GetSession(int pUserId, int pLoginType, int pTerminalNo, int pLicenceUserId) {
        String response = getDAL().getSession(pUserId, pLoginType, pTerminalNo, pLicenceUserId);

        try {
            // The reply is read as a JSON string, so a quoted value such as "abc" comes back as
            // abc.
            return new Gson().fromJson(response, String.class);
        } catch (Exception e) {
            return null;
        }
    }
}
