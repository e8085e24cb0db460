/*
 * Checks that a rect update moves the view's controller to the rect's left and top, 10 and 20
 * here, without animation.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RectUpdateListenerTest {
    @Test
    public void movesTheControllerToTheRectsLeftAndTop() {
        List<Object> moves = new ArrayList<>();
        // The view lambda returns a controller lambda that records each move's left, top and
        // animate flag as one list.
        ContentView view = () -> (left, top, animate) -> moves.add(List.of(left, top, animate));

        new RectUpdateListener(view).onRectUpdated(new RectInfo(new Rect(10, 20, 110, 220)));

        assertEquals(List.of(List.of(10, 20, false)), moves);
    }
}
