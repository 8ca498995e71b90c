package com.flydigi.login.account;

/**
 * Stand-in for the vendor's sign-in account: nobody is signed in, so name and password are empty.
 */
public class LoginSession {

    private static LoginSession instance = null;

    public static synchronized LoginSession getInstance() {
        if (instance == null) {
            instance = new LoginSession();
        }
        return instance;
    }

    public String getUserName() {
        return "";
    }

    public String getPassword() {
        return "";
    }
}
