/*
 * Wraps a Job and an optional listener in a Worker Runnable and hands it to one of ThreadWorker's
 * pools. The job's result is then delivered to the listener on that pool's thread. The shutdown
 * methods match by Worker instance, so they can only remove a worker object that is itself waiting
 * in that pool's queue.
 */
package com.cyredex.smart.networking.ble.worker;

public class WorkerJob {

    private static final String TAG = WorkerJob.class.getCanonicalName();

    /**
     * Creates a Worker without submitting it anywhere.
     */
    public <T> Worker<T> obtainWorker(Job<T> job, WorkersListener<T> listener) {
        return new Worker<>(job, listener);
    }

    public <T> void submitQuery(Job<T> job, WorkersListener<T> listener) {
        ThreadWorker.executeQueryWorkers(new Worker<>(job, listener));
    }

    public <T> void shutdownQuery(Worker<T> worker) {
        ThreadWorker.shutdownQueryWorkers(worker);
    }

    public <T> void clearQuery() {
        ThreadWorker.clearQueryWorkers();
    }

    public <T> void submitDownloadThread(Job<T> job, WorkersListener<T> listener) {
        ThreadWorker.executeDownloadWorkers(new Worker<>(job, listener));
    }

    public <T> void shutdownDownloadThread(Worker<T> worker) {
        ThreadWorker.shutdownDownloadWorkers(worker);
    }

    public <T> void clearDownloadThread() {
        ThreadWorker.clearDownloadWorkers();
    }

    /**
     * With no listener, the job's result is discarded.
     */
    public <T> void submitShortThread(Job<T> job) {
        submitShortThread(job, null);
    }

    public <T> void submitShortThread(Job<T> job, WorkersListener<T> listener) {
        ThreadWorker.executeShortThread(new Worker<>(job, listener));
    }

    public <T> void shutdownShortThread(Worker<T> worker) {
        ThreadWorker.shutdownShortThread(worker);
    }

    public <T> void clearShortThread() {
        ThreadWorker.clearShortThread();
    }

    public <T> void submitLongThread(Job<T> job, WorkersListener<T> listener) {
        ThreadWorker.executeLongWorkers(new Worker<>(job, listener));
    }

    public <T> void shutdownLongThread(Worker<T> worker) {
        ThreadWorker.shutdownLongWorkers(worker);
    }

    public <T> void clearLongThread() {
        ThreadWorker.clearLongWorkers();
    }

    public interface WorkersListener<T> {
        void onWorkersDone(T spider);
    }

    public interface Job<T> {
        T run();
    }

    /**
     * This is an inner class, so each Worker needs an enclosing WorkerJob instance.
     */
    public class Worker<T> implements Runnable {
        private Job<T> mJob;
        private WorkersListener<T> mListener;

        public Worker(Job<T> job, WorkersListener<T> listener) {
            mJob = job;
            mListener = listener;
        }

        @Override
        public void run() {
            T result = null;

            // Any exception from the job is swallowed, leaving result null. The listener is then
            // still called, so it gets null both on failure and when the job returns null.
            try {
                result = mJob.run();
            } catch (Exception e) {
            }

            if (mListener != null) {
                mListener.onWorkersDone(result);
            }
        }
    }
}
