// Stand-in for the outside actor runtime's DeadLetter: a small working replacement, not the real library.
package io.belviren.actors;

/**
 * A call that was not delivered, known by the method's representation.
 */
public final class DeadLetter {
  private final String representation;

  /** Records a call to the actor, by its representation, that was not delivered. */
  public DeadLetter(final Actor actor, final String representation) {
    this.representation = representation;
  }

  /** Answers the representation of the method that was called. */
  public String representation() {
    return representation;
  }
}
