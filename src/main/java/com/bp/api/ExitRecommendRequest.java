package com.bp.api;

/**
 * Request for the "recommend" path; parameters and callback work as in ApiRequest.
 */
public class ExitRecommendRequest extends ApiRequest {
    public ExitRecommendRequest() {
        super("recommend");
    }
}
