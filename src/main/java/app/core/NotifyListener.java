/*
 * Forwards each data-change snapshot for an AuthManager to a high-priority NotifyTask on the
 * TaskExecutor2 pool.
 */
package app.core;

import java.util.concurrent.ThreadPoolExecutor;

class NotifyListener implements tu {
    private static int cursor = 1;
    private static int sequence;

    final AuthManager this$0;

    NotifyListener(final AuthManager outer) {
        this$0 = outer;
    }

    @Override
    public void onDataChange(final te snapshot) {
        final ThreadPoolExecutor pool = TaskExecutor2.getInstance().getPool();
        final NotifyTask task = new NotifyTask(this, TaskPriority.HIGH, snapshot);
        // With cursor at 1, next is 60 and last is 98, both even, so neither check below fires.
        int next = cursor + 59;
        sequence = next % 128;
        // Submitted before the checks, so the task is queued on either path.
        pool.submit(task);
        if (next % 2 != 0) {
            // Fails with a NullPointerException on this path
            ((NotifyListener) null).baseHashCode();
        }
        int last = cursor + 97;
        sequence = last % 128;
        if (last % 2 != 0) {
            // Fails with a NullPointerException on this path
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public void onCancelled(final tg event) {
        int i = cursor;
        // Xor plus twice the and equals i + 3, so sequence becomes 4.
        sequence = ((i ^ 3) + ((i & 3) << 1)) % 128;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
