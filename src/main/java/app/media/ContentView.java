package app.media;

/**
 * A view that plays content, with the controller that places it.
 */
public interface ContentView {
    Controller getController();

    interface Controller {
        void setPosition(int left, int top, boolean animate);
    }
}
