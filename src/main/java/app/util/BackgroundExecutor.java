package app.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static Executor executor;

    public static synchronized void execute(Runnable r) {
        if (executor == null) {
            // The pool is created lazily and sized at twice the CPU count; the null check is
            // synchronized.
            executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
        }
        executor.execute(r);
    }
}
