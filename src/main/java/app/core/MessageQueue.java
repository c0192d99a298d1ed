/*
 * Singly linked FIFO of PooledItem messages chained through next, with head and tail kept in step.
 * pop gives an item back to the caller, while removeMatching and clear hand removed items to the
 * owning MessagePool through release. A static counter appends a unique number to each queue's
 * name for log lines.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

class MessageQueue {
    public final String name;
    private static final AtomicInteger idSequence =
            new AtomicInteger(0);
    private final MessagePool owner;

    private PooledItem head = null;
    private PooledItem tail = null;

    public MessageQueue(MessagePool owner, String name) {
        this.owner = owner;
        this.name = name + "_" + idSequence.incrementAndGet();
    }

    /**
     * Returns null on an empty queue. Removing the last item also clears tail, so the next enqueue
     * resets head.
     */
    PooledItem pop() {
        PooledItem msg = head;
        Logger4.log("[%s] remove message %s", name, msg);
        if(msg != null) {
            head = msg.next;
            if(tail == msg) {
                tail = null;
            }
        }
        return msg;
    }

    protected void enqueue(PooledItem msg) {
        Logger4.log("[%s] post message %s", name, msg);
        if(tail == null) {
            head = msg;
            tail = msg;
        } else {
            tail.next = msg;
            tail = msg;
        }
    }

    /**
     * next is read before unlink because unlink releases the item to the pool. prev stays put
     * after a removal, so runs of matches are spliced correctly. Example: in A,B,C with B
     * matching, A.next becomes C.
     */
    protected void removeMatching(MessageMatcher matcher) {
        PooledItem prev = null;
        PooledItem msg = head;
        while(msg != null) {
            if(matcher.matches(msg)) {
                PooledItem removed = msg;
                msg = msg.next;
                unlink(prev, removed);
            } else {
                prev = msg;
                msg = msg.next;
            }
        }
    }

    /**
     * When the tail is removed, tail moves back to prev, which is null if the queue becomes empty.
     */
    private void unlink(PooledItem prev, PooledItem removed) {
        if(tail == removed) {
            tail = prev;
        }
        if(prev == null) {
            head = removed.next;
        } else {
            prev.next = removed.next;
        }
        owner.release(removed);
    }

    /**
     * Releases every item from the head on, then drops tail.
     */
    public void clear() {
        for(PooledItem msg = head; msg != null;
            msg = head) {
            head = msg.next;
            owner.release(msg);
        }
        tail = null;
    }
}
