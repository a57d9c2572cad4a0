// Stand-in for the outside actor runtime's dead letters: a small working replacement, not the real library.
package io.belviren.actors;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records the dead letters of calls that could not be delivered.
 */
public final class DeadLetters {
  private final List<DeadLetter> letters = new CopyOnWriteArrayList<>();

  /** Records the dead letter. */
  public void failedDelivery(final DeadLetter deadLetter) {
    letters.add(deadLetter);
  }

  /** Answers the dead letters recorded so far, oldest first. */
  public List<DeadLetter> letters() {
    return List.copyOf(letters);
  }
}
