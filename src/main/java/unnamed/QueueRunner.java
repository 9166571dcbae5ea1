package unnamed;

public final class QueueRunner implements Runnable {
    public final QueueProcessor processor;

    @Override // java.lang.Runnable
    public final void run() {
        QueueProcessor processor = this.processor;
        // Loops until interrupted. On interrupt, the interrupt flag is set again and the runner exits.
        while (true) {
            try {
                processor.process((QueueProcessor.Item) processor.queue.remove());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public QueueRunner(QueueProcessor processor) {
        this.processor = processor;
    }
}
