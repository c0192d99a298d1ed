/*
 * Presents an ordered list of GraphRequest objects as a java.util.List, so callers can build and
 * edit a batch with ordinary list operations, all of which act on the internal requests list. Each
 * batch also carries a string id that is unique within the process, a list of completion callbacks
 * kept free of duplicates, an optional Handler and a tag. Turning the batch into work is handed to
 * GraphRequest's static methods: getBatches and toAsyncTask pass this whole batch to them. Only
 * code in app.core can set the callback handler.
 */
package app.core;

import android.os.Handler;

import com.facebook.GraphRequest;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GraphRequestBatch
        extends AbstractList<GraphRequest> {
    /**
     * Shared by all batches; incrementAndGet keeps ids unique and increasing even across threads,
     * so the first batch gets "1" and the next "2".
     */
    private static AtomicInteger ID_GENERATOR = new AtomicInteger();
    private Handler callbackHandler;
    private List<Callback2> callbacks;
    private final String batchId;
    private int batchProgress = 0;
    /**
     * Every constructor overwrites this initial list.
     */
    private List<GraphRequest> requests = new ArrayList<GraphRequest>();
    private String tag;

    public GraphRequestBatch() {
        this.callbacks = new ArrayList<Callback2>();
        this.batchId = Integer.valueOf(ID_GENERATOR.incrementAndGet()).toString();
        this.requests = new ArrayList<GraphRequest>();
    }

    public GraphRequestBatch(Collection<GraphRequest> collection) {
        this.callbacks = new ArrayList<Callback2>();
        this.batchId = Integer.valueOf(ID_GENERATOR.incrementAndGet()).toString();
        // ArrayList copies the collection, so later changes to the caller's collection do not
        // reach the batch.
        this.requests = new ArrayList<GraphRequest>(collection);
    }

    public GraphRequestBatch(GraphRequest ... requests) {
        this.callbacks = new ArrayList<Callback2>();
        this.batchId = Integer.valueOf(ID_GENERATOR.incrementAndGet()).toString();
        // Arrays.asList returns a fixed-size list backed by the array, so add, insert and remove
        // on a batch built this way throw UnsupportedOperationException, while set writes through
        // to the caller's array.
        this.requests = Arrays.asList(requests);
    }

    /**
     * Each List override forwards to a final ...Request method, so both spellings act on the same
     * list, and index errors come straight from that list.
     */
    @Override
    public void add(int n, GraphRequest graphRequest) {
        this.insertRequest(n, graphRequest);
    }

    @Override
    public boolean add(GraphRequest graphRequest) {
        return this.addRequest(graphRequest);
    }

    @Override
    public GraphRequest get(int n) {
        return this.getRequest(n);
    }

    @Override
    public GraphRequest remove(int n) {
        return this.removeRequest(n);
    }

    @Override
    public GraphRequest set(int n, GraphRequest graphRequest) {
        return this.setRequest(n, graphRequest);
    }

    /**
     * A callback that is already present (by equals) is not added again, so the list holds at most
     * one entry per listener.
     */
    public void addCallback(Callback2 callback2) {
        if (!this.callbacks.contains(callback2)) {
            this.callbacks.add(callback2);
        }
    }

    public final boolean addRequest(GraphRequest graphRequest) {
        return this.requests.add(graphRequest);
    }

    @Override
    public final void clear() {
        this.requests.clear();
    }

    public final String getId() {
        return this.batchId;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter this batch's
     * callbacks.
     */
    public final List<Callback2> getCallbacks() {
        return this.callbacks;
    }

    public final Handler getCallbackHandler() {
        return this.callbackHandler;
    }

    /**
     * In this class batchProgress is only given its initial value 0.
     */
    public int getProgress() {
        return this.batchProgress;
    }

    public final List<GraphResponse> getBatches() {
        return this.createBatches();
    }

    public final GraphRequest getRequest(int n) {
        return this.requests.get(n);
    }

    public final List<GraphRequest> getRequests() {
        return this.requests;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void insertRequest(int n, GraphRequest graphRequest) {
        this.requests.add(n, graphRequest);
    }

    public final GraphRequest removeRequest(int n) {
        return this.requests.remove(n);
    }

    public final GraphRequest setRequest(int n, GraphRequest graphRequest) {
        return this.requests.set(n, graphRequest);
    }

    /**
     * The handler stays null until code in app.core sets it.
     */
    final void setCallbackHandler(Handler handler) {
        this.callbackHandler = handler;
    }

    @Override
    public final int size() {
        return this.requests.size();
    }

    public final u27du1c0 toAsyncTask() {
        return this.createAsyncTask();
    }

    /**
     * These two methods are package-private and not final, so they can be overridden, while
     * getBatches and toAsyncTask stay as the final public entry points.
     */
    List<GraphResponse> createBatches() {
        return GraphRequest.ॱ(this);
    }

    u27du1c0 createAsyncTask() {
        return GraphRequest.ˋ(this);
    }

    /**
     * ProgressCallback extends Callback2, so a progress listener is registered through addCallback
     * like any completion callback.
     */
    public static interface ProgressCallback
            extends Callback2 {
        public void onBatchProgress(GraphRequestBatch batch, long current, long max);
    }

    public static interface Callback2 {
        public void onBatchCompleted(GraphRequestBatch batch);
    }
}
