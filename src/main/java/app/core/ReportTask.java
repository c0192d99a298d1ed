/*
 * Runs in the background after a data change. It reflectively gets an instance from one decoded
 * class and passes it the parsed node. It then gets an instance from a second decoded class and
 * calls a no-argument method on it. Only after both calls succeed does it post a DataChangedEvent
 * for the node on the default EventBus. Any failure stops the sequence before the event is posted.
 */
package app.core;

class ReportTask extends BackgroundTask {
    final ParsedNode node;
    final ReportHandler handler;

    ReportTask(ReportHandler reportListener, TaskPriority priority, ParsedNode parsedNode) {
        super(priority);

        this.handler = reportListener;
        this.node = parsedNode;
    }

    @Override
    public void run() {
        try {
            // Classes and methods are resolved reflectively by their encoded names.
            Object instance;
            try {
                instance = ((Class<?>) ClassDecoder.decode(24, 4, '\u20af')).getMethod("\u02ca").invoke(null);
            } catch (Throwable e) {
                // Reflection wraps exceptions thrown by the invoked method, so the cause is thrown
                // when present and callers see the real error. Exceptions without a cause, such as
                // a missing method, are thrown as they are.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                ((Class<?>) ClassDecoder.decode(24, 4, '\u20af')).getMethod("\u0971", ParsedNode.class).invoke(instance, node);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object other;
            try {
                other = ((Class<?>) ClassDecoder.decode(20, 4, '\ue64f')).getMethod("\u0971").invoke(null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                ((Class<?>) ClassDecoder.decode(20, 4, '\ue64f')).getMethod("\u02ce").invoke(other);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            EventBus.getDefault().post(new DataChangedEvent(node));
        } catch (Throwable undeclared) {
            // Because of the unchecked generic cast, checked throwables leave run(), which
            // declares none, without being wrapped.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
