/*
 * Runs background work on shared, lazily created executors and looper threads. Four thread-pool
 * groups exist: two with three threads, one with five threads, and one single-thread pool looked
 * up by name in a map. Each group offers the same three calls: execute a Runnable, cancel it while
 * it is still queued, or stop the whole pool. ThreadPoolProxy builds its executor on the first
 * execute and builds it again after a stop, so a stopped group can be used again. Two named
 * HandlerThreads and a main-looper Handler are also built on first use, for posting work to a
 * single thread each.
 */
package com.cyredex.smart.networking.ble.worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadWorker {

    /**
     * Map key for the only single-thread pool the query methods use.
     */
    private static final String DEFAULT_SINGLE_POOL_NAME = "DEFAULT_SINGLE_POOL_NAME";
    private static String TAG = ThreadWorker.class.getSimpleName();

    private static ThreadPoolProxy mDownloadPool;
    private static Object mDownloadLock = new Object();

    /**
     * The lock makes concurrent first callers share one instance. The pool has 3 core threads, 3
     * maximum and a keep-alive of 5 milliseconds. Because core equals maximum and core timeout is
     * never enabled, the keep-alive never ends a thread.
     */
    private static ThreadPoolProxy getDownloadPool() {
        synchronized (mDownloadLock) {
            if (mDownloadPool == null) {
                mDownloadPool = new ThreadPoolProxy(3, 3, 5L);
            }
            return mDownloadPool;
        }
    }

    public static void executeDownloadWorkers(Runnable mRunnable) {
        ThreadPoolProxy downloadPool = getDownloadPool();
        if (downloadPool != null) {
            downloadPool.execute(mRunnable);
            Log.i(TAG, "executeDownloadWorkers----->");
        }
    }

    /**
     * Only a task still waiting in the queue can be removed. A task that has already started keeps
     * running.
     */
    public static void shutdownDownloadWorkers(Runnable mRunnable) {
        ThreadPoolProxy downloadPool = getDownloadPool();
        if (downloadPool != null && downloadPool.contains(mRunnable)) {
            downloadPool.cancel(mRunnable);
            Log.i(TAG, "shutdownDownloadWorkers----->");
        }
    }

    /**
     * stop uses shutdownNow, which interrupts running tasks and drops queued ones. The next
     * execute creates a fresh executor.
     */
    public static void clearDownloadWorkers() {
        ThreadPoolProxy downloadPool = getDownloadPool();
        if (downloadPool != null) {
            downloadPool.stop();
            Log.i(TAG, "clearDownloadWorkers----->");
        }
    }


    private static Object mSingleLock = new Object();
    /**
     * Maps each pool name to its single-thread pool, guarded by mSingleLock.
     */
    private static Map<String, ThreadPoolProxy> mMap = new HashMap<>();

    private static ThreadPoolProxy getSinglePool() {
        return getSinglePool(DEFAULT_SINGLE_POOL_NAME);
    }

    /**
     * One thread takes tasks from a FIFO queue, so tasks in the same named pool run one at a time
     * in submission order.
     */
    private static ThreadPoolProxy getSinglePool(String poolName) {
        synchronized (mSingleLock) {
            ThreadPoolProxy singlePool = mMap.get(poolName);
            if (singlePool == null) {
                singlePool = new ThreadPoolProxy(1, 1, 5L);
                mMap.put(poolName, singlePool);
            }
            return singlePool;
        }
    }

    public static void executeQueryWorkers(Runnable mRunnable) {
        ThreadPoolProxy singlePool = getSinglePool();
        if (singlePool != null) {
            singlePool.execute(mRunnable);
            Log.i(TAG, "executeQueryWorkers----->");
        }
    }

    public static void shutdownQueryWorkers(Runnable mRunnable) {
        ThreadPoolProxy singlePool = getSinglePool();
        if (singlePool != null && singlePool.contains(mRunnable)) {
            singlePool.cancel(mRunnable);
            Log.i(TAG, "shutdownQueryWorkers----->");
        }
    }

    public static void clearQueryWorkers() {
        ThreadPoolProxy singlePool = getSinglePool();
        if (singlePool != null) {
            singlePool.stop();
            Log.i(TAG, "clearQueryWorkers----->");
        }
    }

    private static ThreadPoolProxy mShortPool = null;
    private static Object mShortLock = new Object();

    private static ThreadPoolProxy getShortPool() {
        synchronized (mShortLock) {
            if (mShortPool == null) {
                mShortPool = new ThreadPoolProxy(3, 3, 5L);
            }
            return mShortPool;
        }
    }

    public static void executeShortThread(Runnable mRunnable) {
        ThreadPoolProxy shortPool = getShortPool();
        if (shortPool != null) {
            shortPool.execute(mRunnable);
            Log.i(TAG, "executeShortThread----->");
        }

    }

    public static void shutdownShortThread(Runnable mRunnable) {
        ThreadPoolProxy shortPool = getShortPool();
        if (shortPool != null && shortPool.contains(mRunnable)) {
            shortPool.cancel(mRunnable);
            Log.i(TAG, "shutdownShortThread----->");
        }
    }

    public static void clearShortThread() {
        ThreadPoolProxy shortPool = getShortPool();
        if (shortPool != null) {
            shortPool.stop();
            Log.i(TAG, "clearShortThread----->");
        }
    }

    private static ThreadPoolProxy mLongPool = null;
    private static Object mLongLock = new Object();

    private static ThreadPoolProxy getLongPool() {
        synchronized (mLongLock) {
            if (mLongPool == null) {
                mLongPool = new ThreadPoolProxy(5, 5, 5L);
            }
            return mLongPool;
        }
    }

    public static void executeLongWorkers(Runnable mRunnable) {
        ThreadPoolProxy longPool = getLongPool();
        if (longPool != null) {
            longPool.execute(mRunnable);
            Log.i(TAG, "executeLongWorkers----->");
        }
    }

    /**
     * Returns true only when the task was found waiting in the queue and removed. It returns false
     * if the task is running, finished or never submitted.
     */
    public static boolean shutdownLongWorkers(Runnable mRunnable) {
        ThreadPoolProxy longPool = getLongPool();
        if (longPool != null && longPool.contains(mRunnable)) {
            longPool.cancel(mRunnable);
            Log.i(TAG, "shutdownLongWorkers----->");
            return true;
        }
        return false;
    }

    public static void clearLongWorkers() {
        ThreadPoolProxy longPool = getLongPool();
        if (longPool != null) {
            longPool.stop();
            Log.i(TAG, "clearLongWorkers----->");
        }
    }

    private static HandlerThread SUB_THREAD = null;
    private static Handler SUB_THREAD_HANDLER = null;

    /**
     * HandlerThread.getLooper blocks until the new thread has prepared its looper, so the Handler
     * is bound to the running "QR_SUB" thread.
     */
    private static Handler getSubThreadHandler() {
        if (SUB_THREAD_HANDLER == null) {
            synchronized (ThreadWorker.class) {
                SUB_THREAD = new HandlerThread("QR_SUB");
                SUB_THREAD.start();
                SUB_THREAD_HANDLER = new Handler(SUB_THREAD.getLooper());
            }
        }
        return SUB_THREAD_HANDLER;
    }

    public static Looper getSubThreadLooper() {
        return getSubThreadHandler().getLooper();
    }

    /**
     * A null Runnable is ignored. Posted runnables run one after another on the sub thread.
     */
    public static void executeOnSubHandler(Runnable r) {
        if (r != null) {
            getSubThreadHandler().post(r);
        }
    }

    /**
     * Removes only pending posts of this same Runnable instance. A runnable that is already
     * running is unaffected.
     */
    public static void shutdownSubHandler(Runnable r) {
        if (r != null) {
            getSubThreadHandler().removeCallbacks(r);
        }
    }

    private static Handler MAIN_THREAD_HANDLER = null;

    /**
     * Posts work to the UI thread through the main looper.
     */
    public static Handler getMainThreadHandler() {
        if (MAIN_THREAD_HANDLER == null) {
            synchronized (ThreadManager.class) {
                MAIN_THREAD_HANDLER = new Handler(Looper.getMainLooper());
            }
        }
        return MAIN_THREAD_HANDLER;
    }

    private static HandlerThread FILE_THREAD = null;
    private static Handler FILE_THREAD_HANDLER = null;

    /**
     * A separate looper thread from the sub thread, so file work and sub-thread work do not queue
     * behind each other.
     */
    public static Handler getFileThreadHandler() {
        if (FILE_THREAD_HANDLER == null) {
            synchronized (ThreadWorker.class) {
                FILE_THREAD = new HandlerThread("QR_FILE_RW");
                FILE_THREAD.start();
                FILE_THREAD_HANDLER = new Handler(FILE_THREAD.getLooper());
            }
        }
        return FILE_THREAD_HANDLER;
    }

    private static Looper getFileThreadLooper() {
        return getFileThreadHandler().getLooper();
    }

    /**
     * Wraps a ThreadPoolExecutor that is created on demand. It holds only the size settings until
     * the first execute.
     */
    public static class ThreadPoolProxy {
        private ThreadPoolExecutor mPool;
        private int mCorePoolSize;
        private int mMaximumPoolSize;
        private long mKeepAliveTime;

        private ThreadPoolProxy(int corePoolSize,
                                int maximumPoolSize,
                                long keepAliveTime) {
            this.mCorePoolSize = corePoolSize;
            this.mMaximumPoolSize = maximumPoolSize;
            this.mKeepAliveTime = keepAliveTime;
        }

        public synchronized void execute(Runnable command) {
            if (command == null) {
                return;
            }
            // A pool that was stopped is replaced here, so tasks are never handed to a shut-down
            // executor.
            if (mPool == null || mPool.isShutdown()) {
                // The queue is unbounded, so extra tasks wait rather than add threads, and the
                // pool never grows past its core size.
                mPool = new ThreadPoolExecutor(
                        mCorePoolSize,
                        mMaximumPoolSize,
                        mKeepAliveTime, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue(),
                        Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy()
                );
            }
            mPool.execute(command);
        }

        public synchronized void cancel(Runnable task) {
            // The condition is true while the executor exists and is not yet fully terminated,
            // that is, still running or still terminating.
            if (mPool != null && (!mPool.isShutdown() || mPool.isTerminating())) {
                // Removal matches by equals on the Runnable, so the caller must pass the same
                // object that was submitted.
                mPool.getQueue().remove(task);
            }
        }

        public synchronized boolean contains(Runnable task) {
            if (mPool != null && (!mPool.isShutdown() || mPool.isTerminating())) {
                return mPool.getQueue().contains(task);
            }
            return false;
        }

        /**
         * Same effect as shutdown, but this method does not take the proxy's monitor.
         */
        public void stop() {
            if (mPool != null && (!mPool.isShutdown() || mPool.isTerminating())) {
                mPool.shutdownNow();
            }
        }

        public synchronized void shutdown() {
            if (mPool != null && (!mPool.isShutdown() || mPool.isTerminating())) {
                mPool.shutdownNow();
            }
        }
    }
}
