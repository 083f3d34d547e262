/*
 * Asks the service whether the current user's device is licensed and turns the colon-separated
 * reply into a Status and a Message.
 */
package com.valnoria.bayerler.model;

import com.valnoria.bayerler.model.DAL.DataAccess;

public class Licence extends DataAccess {
    public Boolean Status;
    public String Message;

    public Licence() {
        this.Status = false;
        this.Message = "";
    }

    public static Licence Check(String pImei) {
        Licence retVal = new Licence();

        // Session.Current.LoginType and the matching Customer or Salesman must be set first; for a
        // salesman, both the user id and the customer id are the salesman's Id.
        int pUserType = Session.Current.LoginType.getNumericType();
        int pUserId = Session.Current.LoginType == Session.LoginType.Customer ? Session.Current.Customer.Users.Id : Session.Current.Salesman.Id;
        int pCustomerId = Session.Current.LoginType == Session.LoginType.Customer ? Session.Current.Customer.Id : Session.Current.Salesman.Id;

        String response = getDAL().checkLicence(pUserType, pUserId, 1, pImei, pCustomerId);

        // Response is "success" or a status followed by ":" and a message
        String[] rl = response.split(":");

        // A reply of "success" sets Status to true, while "fail:a:b" sets Message to "a", because
        // only the text between the first and second colons is kept.
        if (rl[0].compareTo("success") == 0) {
            retVal.Status = true;
        } else {
            retVal.Message = rl[1];
        }
        return retVal;
    }

}
