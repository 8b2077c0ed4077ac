/*
 * Share outcomes, called from ShareHandler's listener after its toast.
 */
package app.share;

public interface ShareCallback {

    void onCancel(ShareChannel channel);

    void onError(ShareChannel channel, Throwable throwable);

    void onSuccess(ShareChannel channel);
}
