// Stand-in for the Umeng share SDK (com.umeng.socialize.media, not served): a web page to share; the stand-in
// ShareAction shares nothing, so the values are not kept.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
