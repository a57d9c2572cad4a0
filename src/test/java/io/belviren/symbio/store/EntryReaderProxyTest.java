/*
 * A parameterized test that runs every protocol call through each of the two proxy types. Both are
 * built from the same recording reader and recording mailbox. RecordingReader answers values
 * derived from the call's arguments, so each assertion shows the arguments arrived. Methods whose
 * answer carries no such trace are recorded in calls instead. RecordingMailbox records which send
 * form the proxy used. JUnit makes a new test instance per test method, so each test starts with a
 * new reader and mailbox, and calls and sent start empty.
 */
package io.belviren.symbio.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import io.belviren.actors.Actor;
import io.belviren.actors.DeadLetter;
import io.belviren.actors.LocalMessage;
import io.belviren.actors.Mailbox;
import io.belviren.actors.Returns;
import io.belviren.common.Completes;
import io.belviren.common.SerializableConsumer;
import io.belviren.reactivestreams.Stream;
import io.belviren.symbio.Entry;
import io.belviren.symbio.store.object.ObjectStoreEntryReader;
import io.belviren.symbio.store.object.ObjectStoreEntryReader__Proxy;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/**
 * Runs each job of the entry reader protocol through both proxies over a recording reader.
 */
@RunWith(Parameterized.class)
public class EntryReaderProxyTest {
  /**
   * The {0} label names each run after its proxy type.
   */
  @Parameters(name = "{0}")
  public static List<Object[]> proxies() {
    // Constructor references are typed as one BiFunction of actor and mailbox, so a single test
    // body serves both proxy types.
    final BiFunction<Actor, Mailbox, EntryReader<TestEntry>> plain = EntryReader__Proxy::new;
    final BiFunction<Actor, Mailbox, EntryReader<TestEntry>> object = ObjectStoreEntryReader__Proxy::new;
    return List.of(new Object[] {"EntryReader__Proxy", plain}, new Object[] {"ObjectStoreEntryReader__Proxy", object});
  }

  @Parameter(0)
  public String label;

  @Parameter(1)
  public BiFunction<Actor, Mailbox, EntryReader<TestEntry>> proxyOf;

  private final RecordingReader reader = new RecordingReader();
  private final RecordingMailbox mailbox = new RecordingMailbox(false);

  /**
   * Each call builds a new proxy over the same reader and mailbox.
   */
  private EntryReader<TestEntry> proxy() {
    return proxyOf.apply(reader, mailbox);
  }

  @Test
  public void readsReachTheReaderWithTheirArguments() {
    final EntryReader<TestEntry> proxy = proxy();
    // Records compare by id, so each expected id repeats the text the reader derives from the
    // arguments.
    assertEquals(new TestEntry("next"), proxy.readNext().await());
    assertEquals(List.of(new TestEntry("next 2")), proxy.readNext(2).await());
    assertEquals(new TestEntry("from 5"), proxy.readNext("5").await());
    assertEquals(List.of(new TestEntry("from 5 up to 3")), proxy.readNext("5", 3).await());
  }

  @Test
  public void streamAllAnswersTheReadersStream() {
    // The same Stream object the reader holds, not a copy or a wrapper.
    assertSame(reader.stream, proxy().streamAll().await());
  }

  @Test
  public void seekToAnswersAndRewindReachesTheReader() {
    final EntryReader<TestEntry> proxy = proxy();
    assertEquals("at 7", proxy.seekTo("7").await());
    proxy.rewind();
    // rewind answers nothing and cannot be awaited, so awaiting size, sent after it on the same
    // single-thread mailbox, ensures seekTo and rewind have run before calls is checked.
    proxy.size().await();
    assertEquals(List.of("seekTo 7", "rewind", "size"), reader.calls);
  }

  @Test
  public void nameAndSizeAnswerTheReaders() {
    final EntryReader<TestEntry> proxy = proxy();
    assertEquals("recording", proxy.name().await());
    assertEquals(Long.valueOf(3), proxy.size().await());
  }

  @Test
  public void closeReachesTheReader() {
    final EntryReader<TestEntry> proxy = proxy();
    proxy.close();
    // Awaited for the same reason: close has to be recorded before calls is read.
    proxy.name().await();
    assertEquals(List.of("close", "name"), reader.calls);
  }

  @Test
  public void callsToAStoppedReaderBecomeDeadLetters() {
    final EntryReader<TestEntry> proxy = proxy();
    // The reader is stopped before any call reaches the proxy.
    reader.stop();
    // Each value-answering call is expected to give null instead of a Completes. All ten calls
    // should leave dead letters in call order, named by method and parameter types.
    assertNull(proxy.readNext(2));
    assertNull(proxy.readNext("5"));
    assertNull(proxy.readNext());
    assertNull(proxy.readNext("5", 3));
    assertNull(proxy.streamAll());
    assertNull(proxy.seekTo("7"));
    assertNull(proxy.name());
    assertNull(proxy.size());
    proxy.close();
    proxy.rewind();
    assertEquals(List.of("readNext(int)", "readNext(java.lang.String)", "readNext()", "readNext(java.lang.String, int)",
        "streamAll()", "seekTo(java.lang.String)", "name()", "size()", "close()", "rewind()"),
        reader.deadLetters().letters().stream().map(DeadLetter::representation).collect(Collectors.toList()));
    // No call to the stopped reader should reach the mailbox.
    assertEquals(List.of(), mailbox.sent);
  }

  @Test
  public void eitherMailboxDelivers() {
    assertEquals("recording", proxy().name().await());
    // A non-preallocated mailbox should be sent one LocalMessage per call.
    assertEquals(List.of("message"), mailbox.sent);
    final RecordingMailbox preallocated = new RecordingMailbox(true);
    assertEquals(List.of(new TestEntry("from 5 up to 3")), proxyOf.apply(reader, preallocated).readNext("5", 3).await());
    // A preallocated mailbox should get the parts, tagged with the representation the proxy
    // passes.
    assertEquals(List.of("parts readNext(java.lang.String, int)"), preallocated.sent);
  }

  /** An entry known by its id. */
  record TestEntry(String id) implements Entry<String> {
  }

  /** A mailbox that records each send, by its form, before it delivers. */
  static final class RecordingMailbox extends Mailbox {
    /**
     * Each send records its form, then hands the message to the super class, so delivery still
     * happens.
     */
    final List<String> sent = new ArrayList<>();

    RecordingMailbox(final boolean preallocated) {
      super(preallocated);
    }

    @Override
    public void send(final LocalMessage<?> message) {
      sent.add("message");
      super.send(message);
    }

    @Override
    public <T> void send(final Actor actor, final Class<T> protocol, final SerializableConsumer<T> consumer, final Returns<?> returns, final String representation) {
      sent.add("parts " + representation);
      super.send(actor, protocol, consumer, returns, representation);
    }
  }

  /** A reader that records the calls that reach it and answers from their arguments. */
  static final class RecordingReader extends Actor implements ObjectStoreEntryReader<TestEntry> {
    /**
     * Written on the mailbox thread before the call's Completes is completed, so a test that
     * awaits a later call sees every earlier entry.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * An empty anonymous Stream, checked only by identity.
     */
    final Stream stream = new Stream() {
    };

    @Override
    public Completes<List<TestEntry>> readNext(final int maximumEntries) {
      // Answers derived from the arguments: a limit of 2 gives "next 2".
      return completes().with(List.of(new TestEntry("next " + maximumEntries)));
    }

    @Override
    public Completes<TestEntry> readNext(final String fromId) {
      return completes().with(new TestEntry("from " + fromId));
    }

    @Override
    public Completes<TestEntry> readNext() {
      return completes().with(new TestEntry("next"));
    }

    @Override
    public Completes<List<TestEntry>> readNext(final String fromId, final int maximumEntries) {
      return completes().with(List.of(new TestEntry("from " + fromId + " up to " + maximumEntries)));
    }

    @Override
    public Completes<Stream> streamAll() {
      return completes().with(stream);
    }

    @Override
    public Completes<String> seekTo(final String id) {
      calls.add("seekTo " + id);
      return completes().with("at " + id);
    }

    @Override
    public Completes<String> name() {
      calls.add("name");
      return completes().with("recording");
    }

    @Override
    public Completes<Long> size() {
      calls.add("size");
      return completes().with(3L);
    }

    @Override
    public void close() {
      // close and rewind answer nothing, so this list is the only evidence that they arrived.
      calls.add("close");
    }

    @Override
    public void rewind() {
      calls.add("rewind");
    }
  }
}
