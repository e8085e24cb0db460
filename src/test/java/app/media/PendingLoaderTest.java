package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PendingLoaderTest {
    static final class Ad implements BaseAd {
    }

    private final List<String> started = new ArrayList<>();
    private final List<SettableFuture<AdResponse<Ad>>> loads = new ArrayList<>();
    private final PendingLoader<Ad> loader = new PendingLoader<>(
            key -> !key.equals("rejected"),
            listener -> { },
            request -> {
                started.add(request.getKey());
                SettableFuture<AdResponse<Ad>> load = SettableFuture.create();
                loads.add(load);
                return load;
            });

    private static LoadRequest request(String key) {
        return new LoadRequest(key, MoreExecutors.directExecutor());
    }

    @Test
    public void loadsOneAtATimeAndStartsQueuedOnesWhenALoadEnds() {
        loader.drain(request("a"));
        loader.drain(request("rejected"));
        loader.drain(request("b"));
        loader.drain(request("c"));
        assertEquals(List.of("a"), started);

        loads.get(0).set(new AdResponse<>(new Ad()));
        assertEquals(List.of("a", "b"), started);

        loads.get(1).setException(new IllegalStateException("no fill"));
        assertEquals(List.of("a", "b", "c"), started);
    }

    @Test
    public void filterDropsRejectedKeys() {
        loader.drain(request("rejected"));
        loader.drain(request(null));
        assertEquals(List.of(), started);
        assertEquals(0, loader.queue.size());
    }

    @Test
    public void tryStartAnswersOnlyForTheRunningKey() throws Exception {
        assertNull(loader.tryStart(request("a")));

        loader.drain(request("a"));
        assertNull(loader.tryStart(request("b")));
        assertEquals(LoaderState.NOT_MATCHED, loader.state);
        ListenableFuture<RequestResponse<Ad>> match = loader.tryStart(request("a"));
        assertEquals(LoaderState.MATCHED, loader.state);

        AdResponse<Ad> response = new AdResponse<>(new Ad());
        loads.get(0).set(response);
        assertSame(response, match.get().response);
        assertEquals("a", match.get().request.getKey());
        assertNull(loader.tryStart(request("a")));
    }
}
