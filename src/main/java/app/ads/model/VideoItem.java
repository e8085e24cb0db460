package app.ads.model;

import java.io.Serializable;

/**
 * A video template from the server; sent between screens in Intents and as Gson JSON.
 */
public class VideoItem implements Serializable {
    public int id;
    public String title;
    public int height;
    public int width;
    public String zip;
    public boolean isHot;
    public boolean isNew;
    public String videoUrl;
    public String thumbUrl;
    public String zipUrl;

    public int getVideoId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
