package com.bp.api;

/**
 * Request for the "version" path; parameters and callback work as in ApiRequest.
 */
public class VersionCheckRequest extends ApiRequest {
    public VersionCheckRequest() {
        super("version");
    }
}
