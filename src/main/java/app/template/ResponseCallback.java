/*
 * Receives the result object of a template request through setResponse.
 */
package app.template;

public interface ResponseCallback {
    void setResponse(Object content);
}
