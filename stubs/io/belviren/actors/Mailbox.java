// Stand-in for the outside actor runtime's Mailbox: a small working replacement, not the real library.
package io.belviren.actors;

import io.belviren.common.SerializableConsumer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Delivers its messages in order on a thread of its own, which does not keep the JVM alive. A
 * preallocated mailbox is sent the message parts, any other a LocalMessage.
 */
public class Mailbox {
  private final boolean preallocated;
  private final ExecutorService thread = Executors.newSingleThreadExecutor(runnable -> {
    final Thread daemon = new Thread(runnable, "mailbox");
    daemon.setDaemon(true);
    return daemon;
  });

  /** Makes a mailbox, preallocated or not. */
  public Mailbox(final boolean preallocated) {
    this.preallocated = preallocated;
  }

  /** Answers whether this mailbox takes the message parts instead of a LocalMessage. */
  public boolean isPreallocated() {
    return preallocated;
  }

  /** Queues the message for delivery. */
  public void send(final LocalMessage<?> message) {
    thread.execute(message::deliver);
  }

  /** Queues a message made of the given parts for delivery. */
  public <T> void send(final Actor actor, final Class<T> protocol, final SerializableConsumer<T> consumer, final Returns<?> returns, final String representation) {
    thread.execute(new LocalMessage<>(actor, protocol, consumer, returns, representation)::deliver);
  }
}
