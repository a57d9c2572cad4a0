// Stand-in for the outside actor runtime's Definition: a small working replacement, not the real library.
package io.belviren.actors;

/**
 * An actor's definition.
 */
public final class Definition {
  /**
   * The form of a definition that a proxy holds.
   */
  public static final class SerializationProxy {
    /** Answers the proxy form of the given definition. */
    public static SerializationProxy from(final Definition definition) {
      return new SerializationProxy();
    }
  }
}
