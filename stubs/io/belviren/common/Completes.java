// Stand-in for the outside actor runtime's Completes: a small working replacement, not the real library.
package io.belviren.common;

import java.util.concurrent.CountDownLatch;

/**
 * An outcome that comes later: pending until with() completes it, then answered by await().
 */
public class Completes<T> {
  private final CountDownLatch completed = new CountDownLatch(1);
  private volatile T outcome;

  private Completes() {
  }

  /** Answers a new pending Completes for the given scheduler. */
  public static <T> Completes<T> using(final Scheduler scheduler) {
    return new Completes<>();
  }

  /** Completes this with the outcome and answers it typed for that outcome. */
  @SuppressWarnings("unchecked")
  public <O> Completes<O> with(final O outcome) {
    this.outcome = (T) outcome;
    completed.countDown();
    return (Completes<O>) this;
  }

  /** Blocks until the outcome is there and answers it. */
  public T await() {
    try {
      completed.await();
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new IllegalStateException("Interrupted while awaiting the outcome.", e);
    }
    return outcome;
  }
}
