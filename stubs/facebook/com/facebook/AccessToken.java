// Stand-in for the Facebook SDK: the access token, and the current one that a login reports.
package com.facebook;

/**
 * No sign-in with Facebook happens here. Whoever runs the app (a start script, a test) calls
 * setCurrentAccessToken with the token Facebook would have given; LoginButton reports it.
 */
public class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * @return the current token, or null when there is none
     */
    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
