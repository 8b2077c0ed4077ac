package app.share;

/**
 * A lazily created shared instance. share only hands the content to the given handler's share2.
 */
public class ShareManager {
    public static ShareManager instance;

    public static ShareManager getInstance(){
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }


    public void share(ShareHandler handler, ShareContent content) {
        handler.share2(content);
    }


}
