/*
 * Carries the server's answer to a validation request: success and degraded flags plus the URLs,
 * message, failure reason and title to show, all read-only through getters.
 */
package com.lanvoria.fidmarques.models;

public class ValidationReply implements SerializableWithRootName {

    boolean success;
    boolean degraded;
    String  intersticialUrl;
    String  schemeUrl;
    String  message;
    String  failureReason;
    String  title;

    @Override
    public String rootName() {
        return "validation_reply";
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isDegraded() {
        return degraded;
    }

    public String getIntersticialUrl() {
        return intersticialUrl;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public String getTitle() {
        return title;
    }
}
