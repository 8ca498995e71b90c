package com.flydigi.login.util;

import java.net.URLEncoder;

/**
 * Stand-in for the vendor's sign-in password encoder: only URL-encodes the text.
 */
public class PasswordEncoder {

    public static String encode(String password) {
        return URLEncoder.encode(password);
    }
}
