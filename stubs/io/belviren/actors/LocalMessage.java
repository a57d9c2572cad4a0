// Stand-in for the outside actor runtime's LocalMessage: a small working replacement, not the real library.
package io.belviren.actors;

import io.belviren.common.SerializableConsumer;

/**
 * A call to an actor's protocol, waiting in a mailbox to be delivered.
 */
public class LocalMessage<T> {
  private final Actor actor;
  private final SerializableConsumer<T> consumer;
  private final Returns<?> returns;

  /** Makes a message for a call that answers through the given Returns. */
  public LocalMessage(final Actor actor, final Class<T> protocol, final SerializableConsumer<T> consumer, final Returns<?> returns, final String representation) {
    this.actor = actor;
    this.consumer = consumer;
    this.returns = returns;
  }

  /** Makes a message for a call that answers nothing. */
  public LocalMessage(final Actor actor, final Class<T> protocol, final SerializableConsumer<T> consumer, final String representation) {
    this(actor, protocol, consumer, null, representation);
  }

  /** Runs the call on the actor, with this message's Completes reachable through completes(). */
  @SuppressWarnings("unchecked")
  public void deliver() {
    actor.completes = returns == null ? null : returns.completes;
    try {
      consumer.accept((T) actor);
    } finally {
      actor.completes = null;
    }
  }
}
