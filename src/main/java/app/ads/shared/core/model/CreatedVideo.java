package app.ads.shared.core.model;

/**
 * A video the user made, found in the Created folder.
 */
public class CreatedVideo {
    public final String name;
    public final String filePath;
    public final int height;
    public final int width;

    public CreatedVideo(String name, String filePath, int height, int width) {
        this.name = name;
        this.filePath = filePath;
        this.height = height;
        this.width = width;
    }

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }
}
