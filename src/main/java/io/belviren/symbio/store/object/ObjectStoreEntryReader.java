package io.belviren.symbio.store.object;

import io.belviren.symbio.Entry;
import io.belviren.symbio.store.EntryReader;

/**
 * The entry reader protocol of an object store.
 */
public interface ObjectStoreEntryReader<T extends Entry<?>> extends EntryReader<T> {
}
