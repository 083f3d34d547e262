package com.valnoria.bayerler.Local;

public class User {

    public int Id;
    public String CustomerCode;
    public String UserCode;
    public String Password;
    public String LoginType;

    public User() {
    }

    public User(String customerCode, String userCode, String password, String loginType) {
        CustomerCode = customerCode;
        UserCode = userCode;
        Password = password;
        LoginType = loginType;
    }

}
