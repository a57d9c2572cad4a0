/*
 * Builds two text reader actors over the command-line arguments and runs the whole entry reader
 * protocol against each: once through the plain proxy with a non-preallocated mailbox, and once
 * through the object-store proxy with a preallocated one. Each TextReader numbers its texts "1",
 * "2", ... and keeps a read position. The readNext calls advance it, while seekTo, readNext with
 * an id and rewind reset it. Because drive issues calls in a fixed order, each printed answer
 * depends on where the earlier calls left the position.
 */
import io.belviren.actors.Actor;
import io.belviren.actors.DeadLetter;
import io.belviren.actors.Mailbox;
import io.belviren.common.Completes;
import io.belviren.reactivestreams.Stream;
import io.belviren.symbio.Entry;
import io.belviren.symbio.store.EntryReader;
import io.belviren.symbio.store.EntryReader__Proxy;
import io.belviren.symbio.store.object.ObjectStoreEntryReader;
import io.belviren.symbio.store.object.ObjectStoreEntryReader__Proxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives both entry reader proxies over a reader of the program's arguments, with ids "1", "2", ...
 */
public class EntryReaderExample {
  /** Runs every protocol call through each proxy, then one call to a stopped reader. */
  public static void main(final String[] args) {
    final TextReader plain = new TextReader("plain", args);
    drive("EntryReader__Proxy", new EntryReader__Proxy<TextEntry>(plain, new Mailbox(false)), plain);
    // A fresh reader, so the second run starts at position 0 with no closed flag or stop carried
    // over from the first run.
    final TextReader object = new TextReader("object", args);
    drive("ObjectStoreEntryReader__Proxy", new ObjectStoreEntryReader__Proxy<TextEntry>(object, new Mailbox(true)), object);
  }

  /**
   * With arguments a b c the calls answer 1:a, then [2:b, 3:c], then "2", then 1:a (leaving
   * position 1), then [1:a, 2:b], and after rewind 1:a again.
   */
  private static void drive(final String label, final EntryReader<TextEntry> proxy, final TextReader reader) {
    System.out.println(label + ":");
    System.out.println("  name(): " + proxy.name().await());
    System.out.println("  size(): " + proxy.size().await());
    System.out.println("  readNext(): " + proxy.readNext().await());
    System.out.println("  readNext(2): " + proxy.readNext(2).await());
    System.out.println("  seekTo(\"2\"): " + proxy.seekTo("2").await());
    System.out.println("  readNext(\"1\"): " + proxy.readNext("1").await());
    System.out.println("  readNext(\"1\", 2): " + proxy.readNext("1", 2).await());
    proxy.rewind();
    System.out.println("  rewind() then readNext(): " + proxy.readNext().await());
    System.out.println("  streamAll(): " + proxy.streamAll().await());
    proxy.close();
    // close only sets the flag, so name() still answers afterwards; awaiting it lets the close
    // queued before it run before closed is read.
    System.out.println("  close() then name(): " + proxy.name().await() + ", closed: " + reader.closed);
    reader.stop();
    // Not awaited, since a call to a stopped reader becomes a dead letter instead of being
    // delivered.
    final Completes<String> answer = proxy.name();
    // letters() answers the recorded letters oldest first, so the last one is the letter this
    // name() call left.
    final List<DeadLetter> letters = reader.deadLetters().letters();
    System.out.println("  name() on the stopped reader: " + answer + ", dead letter: "
        + letters.get(letters.size() - 1).representation());
  }

  /** An entry with its id and text. */
  record TextEntry(String id, String text) implements Entry<String> {
  }

  /** A reader actor over the given texts, in order. */
  static class TextReader extends Actor implements ObjectStoreEntryReader<TextEntry> {
    private final String name;
    private final List<TextEntry> entries = new ArrayList<>();
    /**
     * Index of the next entry to answer; it is advanced by reads and set by moveTo and rewind.
     */
    private int position;
    /**
     * Volatile because close runs on the mailbox thread while drive reads the flag on the main
     * thread.
     */
    private volatile boolean closed;

    TextReader(final String name, final String[] texts) {
      this.name = name;
      for (final String text : texts) {
        // Each id is the entry's 1-based position as text, which is what moveTo relies on.
        entries.add(new TextEntry(String.valueOf(entries.size() + 1), text));
      }
    }

    @Override
    public Completes<List<TextEntry>> readNext(final int maximumEntries) {
      final List<TextEntry> read = new ArrayList<>();
      // Stops at the limit or at the end, so a limit of zero or one past the remaining entries
      // answers fewer, possibly none.
      while (read.size() < maximumEntries && position < entries.size()) {
        read.add(entries.get(position++));
      }
      // completes() is the Completes that came with the message now being delivered; with()
      // completes it for the caller's await.
      return completes().with(read);
    }

    @Override
    public Completes<TextEntry> readNext(final String fromId) {
      moveTo(fromId);
      // After moveTo, this answers the entry with that id and leaves the position just after it.
      return readNext();
    }

    @Override
    public Completes<TextEntry> readNext() {
      // Past the end, this answers null and leaves the position unchanged.
      return completes().with(position < entries.size() ? entries.get(position++) : null);
    }

    @Override
    public Completes<List<TextEntry>> readNext(final String fromId, final int maximumEntries) {
      moveTo(fromId);
      return readNext(maximumEntries);
    }

    @Override
    public Completes<Stream> streamAll() {
      // A snapshot of the entries at the moment of the call, which the stream prints via toString.
      final List<TextEntry> all = List.copyOf(entries);
      return completes().with(new Stream() {
        @Override
        public String toString() {
          return "Stream" + all;
        }
      });
    }

    @Override
    public Completes<String> seekTo(final String id) {
      moveTo(id);
      // Answers the id as given, without checking it; a seek past the end just makes later reads
      // answer null or empty.
      return completes().with(id);
    }

    @Override
    public Completes<String> name() {
      return completes().with(name);
    }

    @Override
    public Completes<Long> size() {
      // Widened to long to fit the Completes<Long> answer.
      return completes().with((long) entries.size());
    }

    @Override
    public void close() {
      closed = true;
    }

    @Override
    public void rewind() {
      // Only the position resets; the entries stay as they are.
      position = 0;
    }

    private void moveTo(final String id) {
      // Id "1" maps to position 0. A non-numeric id throws NumberFormatException.
      position = Integer.parseInt(id) - 1;
    }
  }
}
