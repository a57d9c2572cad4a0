// Stand-in for the outside actor runtime's Returns: a small working replacement, not the real library.
package io.belviren.actors;

import io.belviren.common.Completes;

/**
 * Carries the caller's Completes with a message.
 */
public final class Returns<T> {
  final Completes<T> completes;

  private Returns(final Completes<T> completes) {
    this.completes = completes;
  }

  /** Answers a Returns that carries the given Completes. */
  public static <T> Returns<T> value(final Completes<T> completes) {
    return new Returns<>(completes);
  }
}
