package io.belviren.symbio;

/**
 * An entry that a reader answers. The type parameter is the entry's own data type.
 */
public interface Entry<T> {
}
