package trade;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs HTTP tasks on background threads.
 */
public class HttpExecutor {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(HttpTask task) {
        executor.execute(task);
    }
}
