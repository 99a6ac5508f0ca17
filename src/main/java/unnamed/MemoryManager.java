package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Process-wide singleton that samples heap use every 5000 ms on the main looper and tells
 * registered callbacks when memory enters or leaves the low and critical levels.
 */
public class MemoryManager {
    private static final String TAG = "MemoryManager";
    private static MemoryManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MemoryCallback> callbacks = new ArrayList<>();
    /**
     * Held weakly and set only by init; until init runs, or after the context is collected,
     * checkMemory and forceClearMemory return without doing anything.
     */
    private WeakReference<Context> appContextRef;

    /**
     * Each run reposts itself, so checks repeat on the main thread until stopMonitoring removes
     * the pending run.
     */
    private final Runnable monitorRunnable = new Runnable() {
        @Override
        public void run() {
            checkMemory();
            handler.postDelayed(this, 5000L);
        }
    };

    private boolean lowMemory = false;
    private boolean critical = false;

    private MemoryManager() {
        // Private constructor
    }

    public static synchronized MemoryManager getInstance() {
        if (instance == null) {
            instance = new MemoryManager();
        }
        return instance;
    }

    /**
     * Stores the application context rather than the one passed in. Calling init again replaces
     * the reference and restarts the schedule.
     */
    public void init(Context context) {
        this.appContextRef = new WeakReference<>(context.getApplicationContext());
        startMonitoring();
    }

    /**
     * Interface for memory warning callbacks
     */
    public interface MemoryCallback {
        void onLowMemory();
        void onCriticalMemory();
        void onMemoryRestored();
    }

    /**
     * Add a callback for memory warnings
     */
    public void addCallback(MemoryCallback callback) {
        // Null is ignored, and duplicates (by equals) are ignored, so each callback gets one
        // notification per event.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Remove a callback
     */
    public void removeCallback(MemoryCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Start monitoring memory usage
     */
    public void startMonitoring() {
        // Removing any pending run first keeps a single 5000 ms chain; without it every call would
        // add another loop. The first check comes 5000 ms after this call, not immediately.
        stopMonitoring(); // Ensure no multiple handlers

        handler.postDelayed(monitorRunnable, 5000L);
    }

    /**
     * Stop monitoring memory usage
     */
    public void stopMonitoring() {
        handler.removeCallbacks(monitorRunnable);
    }

    /**
     * Check current memory status
     */
    // safe memory check to avoid ANR
    public void checkMemory() {
        // Returns quietly before init or once the context has been collected.
        final Context context = appContextRef != null ? appContextRef.get() : null;
        if (context == null) return;

        try {
            // ensure check doesn't run too long
            // memory check timeout guard
            final Thread timeoutThread = new Thread(() -> {
                try {
                    Thread.sleep(3000); // Max check time
                    DebugLog.warn(TAG, "checkMemory operation timeout");
                    // this does not terminate the process, only alerts logs
                } catch (InterruptedException e) {
                    // ok, if interrupted then operation completed
                }
            });
            timeoutThread.start();

            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                DebugLog.error(TAG, "ActivityManager is null");
                return;
            }

            final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);

            // Calculate heap memory
            Runtime runtime = Runtime.getRuntime();
            long maxMemory = runtime.maxMemory();
            long totalMemory = runtime.totalMemory();
            long freeMemory = runtime.freeMemory();
            long usedMemory = totalMemory - freeMemory;
            // Available counts heap not yet taken from the system as free. Example: max 256 MB,
            // total 100 MB, free 20 MB gives used 80 MB, available 176 MB and a ratio of 0.6875.
            long availableMemory = maxMemory - usedMemory;

            // Check for errors
            if (maxMemory <= 0) {
                // Stops the ratio below from dividing by zero or a negative maximum.
                DebugLog.error(TAG, "Invalid memory data: maxMemory=" + maxMemory);
                return;
            }

            // Calculate percentage of free memory
            final float availableRatio = (float) availableMemory / maxMemory;

            // Cancel timeout check since we're almost done
            timeoutThread.interrupt();

            // Log memory usage
            if (DebugLog.isDebugEnabled()) {
                // Locale.US keeps the decimal point fixed whatever the device locale is.
                DebugLog.debug(TAG, String.format(Locale.US,
                        "Memory - Free: %.2f MB (%.1f%%), Used: %.2f MB, Max: %.2f MB, Low: %b",
                        availableMemory / (1024f * 1024f),
                        availableRatio * 100,
                        usedMemory / (1024f * 1024f),
                        maxMemory / (1024f * 1024f),
                        memoryInfo.lowMemory));
            }

            // We do threshold logic in a separate thread to avoid blocking UI
            new Thread(() -> {
                // A new thread runs for every check, so the lowMemory and critical flags are read
                // and written off the main thread, one check at a time.
                try {
                    // Set lower thread priority to reduce impact on UI
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    // Check thresholds
                    checkMemoryThresholds(availableRatio, memoryInfo.lowMemory);
                } catch (Exception e) {
                    DebugLog.error(TAG, "Error in checkMemoryThresholds: " + e.getMessage());
                }
            }).start();
        } catch (Exception e) {
            DebugLog.error(TAG, "Error monitoring memory: " + e.getMessage());
        }
    }

    /**
     * Check memory thresholds and notify if needed
     */
    private synchronized void checkMemoryThresholds(float availableRatio, boolean isLowMemory) {
        // Check critical memory level (system low memory flag or less than 10%)
        if (isLowMemory || availableRatio < 0.1f) {
            // onCriticalMemory fires only on entry. While the state stays critical, each later
            // check below 5% calls forceClearMemory again, which means every 5000 ms. If only the
            // system flag is set, nothing is cleared after entry.
            if (!critical) {
                critical = true;
                notifyCriticalMemory();
            } else if (availableRatio < 0.05f) {
                // If even lower (less than 5%), force memory cleanup
                forceClearMemory();
            }
        } else {
            // Leaving critical resets the flag silently. Only leaving the low level produces
            // onMemoryRestored.
            critical = false;
        }

        // Check low memory level (less than 20%)
        if (availableRatio < 0.2f) {
            // This level is independent of the critical one. Ratio 0.15 sets low only, 0.08 sets
            // both with the critical notice first, and the system flag alone sets critical but not
            // low.
            if (!lowMemory) {
                lowMemory = true;
                notifyLowMemory();
            }
        } else {
            // Restored fires once, when the ratio returns to 0.2 or above after having been low.
            if (lowMemory) {
                lowMemory = false;
                notifyMemoryRestored();
            }
        }
    }

    /**
     * Notify callbacks about low memory
     */
    private void notifyLowMemory() {
        // The GC hint runs on its own thread. Callbacks are posted to the main thread and iterate
        // over a copy, so a callback may add or remove callbacks without breaking the loop, and
        // one throwing callback does not stop the rest.
        DebugLog.warn(TAG, "Low memory warning");

        // Moving heavy processing to a separate thread without blocking UI
        Thread cleanupThread = new Thread(() -> {
            try {
                // Set lowest priority for thread
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    // Simple suggestion to garbage collector only in background thread,
                // without heavy cache clearing
                System.gc();

                DebugLog.debug(TAG, "Low memory cleanup completed in background");
            } catch (Exception e) {
                DebugLog.error(TAG, "Error during low memory cleanup: " + e.getMessage());
            }
        });

        // Set name for easier identification
        cleanupThread.setName("LowMemory-Cleanup-Thread");
        // Set low priority
        cleanupThread.setPriority(Thread.MIN_PRIORITY);
        // Start the cleanup thread
        cleanupThread.start();

        // Notify callbacks on main thread
        new Handler(Looper.getMainLooper()).post(() -> {
            // Create copy of callbacks safely
            List<MemoryCallback> callbacksCopy = new ArrayList<>(callbacks);
            for (MemoryCallback callback : callbacksCopy) {
                try {
                    callback.onLowMemory();
                } catch (Exception e) {
                    DebugLog.error(TAG, "Error in onLowMemory callback: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Notify callbacks about critical memory situation
     */
    private void notifyCriticalMemory() {
        // forceClearMemory only starts a thread, so this returns at once and the callbacks follow
        // on the main thread.
        DebugLog.error(TAG, "Critical memory warning");

        // Clear all caches in a background thread
    forceClearMemory(); // Залишаємо захист від ANR, метод вже виконується у фоновому потоці

        // Notify callbacks on main thread
        new Handler(Looper.getMainLooper()).post(() -> {
            // Create copy of callbacks safely
            List<MemoryCallback> callbacksCopy = new ArrayList<>(callbacks);
            for (MemoryCallback callback : callbacksCopy) {
                try {
                    callback.onCriticalMemory();
                } catch (Exception e) {
                    DebugLog.error(TAG, "Error in onCriticalMemory callback: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Notify callbacks about memory restored
     */
    private void notifyMemoryRestored() {
        // Like the other notices, these callbacks are posted to the main thread.
        DebugLog.debug(TAG, "Memory restored to normal levels");

        // Notify callbacks on main thread
        new Handler(Looper.getMainLooper()).post(() -> {
            // Create copy of callbacks safely
            List<MemoryCallback> callbacksCopy = new ArrayList<>(callbacks);
            for (MemoryCallback callback : callbacksCopy) {
                try {
                    callback.onMemoryRestored();
                } catch (Exception e) {
                    DebugLog.error(TAG, "Error in onMemoryRestored callback: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Force clear memory
     */
    // a safe method to clear resources
    public void forceClearMemory() {
        // Every call starts a new cleanup thread. The order is Glide caches, GC, internal cache
        // files, GC with finalization, then a recheck posted to the main thread.
        DebugLog.debug(TAG, "Force clearing memory...");

        final Context context = appContextRef != null ? appContextRef.get() : null;
        if (context == null) {
            DebugLog.error(TAG, "forceClearMemory: Context is null");
            return;
        }

        // create and start a thread for memory cleanup
        final MemoryManager manager = this;
        Thread memoryCleanupThread = new Thread(() -> {
            try {
                DebugLog.debug(TAG, "Starting memory cleanup in background thread");

                // Set lower thread priority to reduce impact on UI
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

                // Start with clearing Glide cache
                manager.clearGlideCaches();

                // Suggest to run garbage collector
                System.gc();

                // Small delay to ensure GC acts
                Thread.sleep(100);

                // Try removing accumulated files in internal storage
                manager.clearInternalCache(context);

                // Suggest to run garbage collector again
                System.gc();
                System.runFinalization();

                // short delay again
                Thread.sleep(100);

                // Last suggestion for garbage collection
                Runtime.getRuntime().gc();

                // Check memory status on main thread
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    // The recheck can start another cleanup if the state is still critical and the
                    // ratio is below 5%.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            // Skips the recheck if the context was collected while the cleanup
                            // ran.
                            if (manager.appContextRef == null || manager.appContextRef.get() == null) {
                                return;
                            }

                            manager.checkMemory();

                            // log completed cleanup
                            DebugLog.debug(TAG, "Memory cleanup completed");
                        } catch (Exception e) {
                            DebugLog.error(TAG, "Error in post-cleanup callback: " + e.getMessage());
                        }
                    });
                }
            } catch (InterruptedException e) {
                DebugLog.error(TAG, "Memory cleanup thread interrupted: " + e.getMessage());
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                DebugLog.error(TAG, "Error during forceClearMemory: " + e.getMessage());
            }
        });
        
        // start thread with minimum priority
        memoryCleanupThread.setName("MemoryCleanup-Thread");
        memoryCleanupThread.setPriority(Thread.MIN_PRIORITY);
        memoryCleanupThread.start();
}

/**
 * Must be called off the main thread, because the disk cache is cleared synchronously here. Glide
 * rejects clearDiskCache on the main thread and clearMemory off it.
 */
private void clearGlideCaches() {
    // Clear Glide cache
    final Context context = appContextRef != null ? appContextRef.get() : null;
    if (context != null) {
        try {
            // Clearing memory cache must be executed on the main thread
            // Only posted, so the memory cache may still be uncleared when this method returns.
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    Glide.get(context).clearMemory();
                    DebugLog.debug(TAG, "Glide memory cache cleared");
                } catch (Exception e) {
                    DebugLog.error(TAG, "Error clearing Glide memory cache: " + e.getMessage());
                }
            });

            // Disk cache can be cleared in a background thread
            Glide.get(context).clearDiskCache();
            DebugLog.debug(TAG, "Glide disk cache cleared");
        } catch (Exception e) {
            try {
                DebugLog.error(TAG, "Error clearing Glide caches: " + e.getMessage());
            } catch (Exception ex) {
                DebugLog.error(TAG, "Error in clearImageCache: " + ex.getMessage());
            }
        }
    }
}

/**
 * Deletes only top-level files in the cache directory, keeping subdirectories and any file whose
 * name ends in ".lock".
 */
private void clearInternalCache(Context context) {
    if (context == null) return;
    try {
        File cacheDir = context.getCacheDir();
        if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                long totalDeleted = 0;
                for (File file : files) {
                    if (file.isFile() && !file.getName().endsWith(".lock")) {
                        // Size is added before the delete, so the logged total includes files that
                        // failed to delete.
                        totalDeleted += file.length();
                        if (!file.delete()) {
                            DebugLog.warn(TAG, "Could not delete cache file: " + file.getAbsolutePath());
                        }
                    }
                }
                // Integer division rounds down, so 1500 bytes logs as 1 KB.
                DebugLog.debug(TAG, "Cleared " + (totalDeleted / 1024) + " KB from internal cache");
            }
        }
    } catch (Exception e) {
        DebugLog.error(TAG, "Error clearing internal cache: " + e.getMessage());
    }
}
}
