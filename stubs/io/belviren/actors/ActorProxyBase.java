// Stand-in for the outside actor runtime's ActorProxyBase: a small working replacement, not the real library.
package io.belviren.actors;

/**
 * The base of a proxy that sends a protocol's calls to an actor.
 */
public abstract class ActorProxyBase<T> {
  /** Makes a proxy of the protocol for the actor with the given definition and address. */
  protected ActorProxyBase(final Class<T> protocol, final Definition.SerializationProxy definition, final Address address) {
  }

  /** Makes a proxy that is not bound to an actor. */
  protected ActorProxyBase() {
  }

  /** Answers the argument as the local actor receives it. */
  public static <A> A thunk(final ActorProxyBase<?> proxy, final Actor actor, final A arg) {
    return arg;
  }
}
