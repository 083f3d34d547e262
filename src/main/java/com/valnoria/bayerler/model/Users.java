/*
 * Holds only the user id that Gson fills inside Customer.Users.
 */
package com.valnoria.bayerler.model;

public class Users {
    public int Id;

    public Users() {
    }
}
