/*
 * Moves the player's controller to the top-left corner of each updated rectangle, passing false as
 * the third argument.
 */
package app.media;

public final class RectUpdateListener implements RectListener
{
    public final ContentView player;

    public RectUpdateListener(ContentView player)
    {
        this.player = player;
    }

    @Override
    public final void onRectUpdated(RectInfo rectInfo)
    {
        player.getController().setPosition(rectInfo.rect.left, rectInfo.rect.top, false);
    }
}
