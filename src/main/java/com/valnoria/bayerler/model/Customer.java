/*
 * A customer record filled from the login service's JSON reply, ordered naturally by name, with
 * extra comparators for code and city. Login goes through the shared DataAccessLayer, and Gson
 * fills fields whose names match the JSON keys.
 */
package com.valnoria.bayerler.model;

import com.valnoria.bayerler.model.DAL.DataAccess;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Comparator;

public class Customer extends DataAccess implements Serializable, Comparable<Customer> {
    public int Id;
    public Users Users;
    public String Code;
    public String Name;
    public String City;

    public Customer() {
    }

    public static Customer Login(String pCode, String pUserName, String pPassword) {
        String response = getDAL().getCustomerLogin(pCode, pUserName, pPassword);

        try {
            // A failed service call comes back as an "error: ..." string instead of an exception;
            // when Gson cannot parse the reply, the caller gets null.
            return new Gson().fromJson(response, Customer.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int compareTo(final Customer other) {
        return Comparators.NAME.compare(this, other);
    }

    public static class Comparators {

        public static Comparator<Customer> NAME = new Comparator<Customer>() {

            @Override
            public int compare(Customer o1, Customer o2) {
                // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha"; the compared
                // field must be non-null on both sides here and in CODE and CITY.
                return (o1.Name.compareTo(o2.Name));
            }

        };

        public static Comparator<Customer> CODE = new Comparator<Customer>() {
            @Override
            public int compare(Customer o1, Customer o2) {
                return (o1.Code.compareTo(o2.Code));
            }

        };

        public static Comparator<Customer> CITY = new Comparator<Customer>() {
            @Override
            public int compare(Customer o1, Customer o2) {
                return (o1.City.compareTo(o2.City));
            }

        };
    }
}
