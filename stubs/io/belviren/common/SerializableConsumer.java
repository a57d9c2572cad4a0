// Stand-in for the outside actor runtime's SerializableConsumer: a small working replacement, not the real library.
package io.belviren.common;

import java.io.Serializable;
import java.util.function.Consumer;

/**
 * A Consumer that is also Serializable.
 */
public interface SerializableConsumer<T> extends Consumer<T>, Serializable {
}
