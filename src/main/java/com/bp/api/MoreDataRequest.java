package com.bp.api;

/**
 * Request for the "more" path; parameters and callback work as in ApiRequest.
 */
public class MoreDataRequest extends ApiRequest {
    public MoreDataRequest() {
        super("more");
    }
}
