// Stand-in for the outside actor runtime's Address: a small working replacement, not the real library.
package io.belviren.actors;

/**
 * An actor's address; each actor has its own.
 */
public final class Address {
}
