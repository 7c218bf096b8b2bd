/*
 * A server reply; code starts at -1, so only a parsed 0 counts as success.
 */
package com.bp.model;

public class ResponseModel {
    public int code = -1;
    public String message;
    public String result;

    public boolean success() {
        return code == 0;
    }
}
