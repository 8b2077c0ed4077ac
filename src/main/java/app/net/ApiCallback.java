/*
 * Base failure hook, taking a numeric code and a message, that every callback interface extends.
 */
package app.net;

public interface ApiCallback {

    void requestFailureWithCode(int code, String message);

}
