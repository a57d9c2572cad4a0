package io.belviren.symbio.store;

import io.belviren.common.Completes;
import io.belviren.reactivestreams.Stream;
import io.belviren.symbio.Entry;

import java.util.List;

/**
 * The entry reader protocol: reads, streams and positions over a reader's entries.
 */
public interface EntryReader<T extends Entry<?>> {
  /** Answers up to the given number of next entries. */
  Completes<List<T>> readNext(final int maximumEntries);

  /** Answers the entry with the given id; reading goes on after it. */
  Completes<T> readNext(final String fromId);

  /** Answers the next entry. */
  Completes<T> readNext();

  /** Answers up to the given number of entries, starting at the given id. */
  Completes<List<T>> readNext(final String fromId, final int maximumEntries);

  /** Answers a Stream of all the reader's entries. */
  Completes<Stream> streamAll();

  /** Moves the reader to the given id and answers the id reached. */
  Completes<String> seekTo(final String id);

  /** Answers the reader's name. */
  Completes<String> name();

  /** Answers the reader's number of entries. */
  Completes<Long> size();

  /** Closes the reader. */
  void close();

  /** Makes the next read start from the first entry. */
  void rewind();
}
