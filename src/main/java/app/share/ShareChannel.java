/*
 * Share targets, each mapped to a library medium and to icon and title resources.
 */
package app.share;

public enum ShareChannel {
    QQ,
    WEIXIN,
    CIRCLE,
    WEIBO;

    ShareChannel() {
    }
}
