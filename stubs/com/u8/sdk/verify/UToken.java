/*
 * Stand-in for the U8 channel SDK's sign-in token (sign-in is not rebuilt here).
 */
package com.u8.sdk.verify;

public class UToken {
    private final int userID;
    private final String username;
    private final String token;

    public UToken(int userID, String username, String token) {
        this.userID = userID;
        this.username = username;
        this.token = token;
    }

    public int getUserID() { return userID; }

    public String getUsername() { return username; }

    public String getToken() { return token; }
}
