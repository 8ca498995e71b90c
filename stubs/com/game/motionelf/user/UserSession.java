package com.game.motionelf.user;

/**
 * Stand-in for the vendor's signed-in user: nobody is signed in, so the short id is empty.
 */
public class UserSession {

    private static UserSession instance = null;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public String getShortId() {
        return "";
    }
}
