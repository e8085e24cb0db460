package app.ads.model;

import java.io.Serializable;

/**
 * A video category from the server; its colour index picks its icon in the category list.
 */
public class Category implements Serializable {
    public int id;
    public String name;
    public int colorIndex;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return name;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }
}
