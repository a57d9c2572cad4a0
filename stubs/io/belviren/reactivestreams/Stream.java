// Stand-in for the outside streams library's Stream: a small working replacement, not the real library.
package io.belviren.reactivestreams;

/**
 * A stream of a reader's entries, as streamAll answers it.
 */
public interface Stream {
}
