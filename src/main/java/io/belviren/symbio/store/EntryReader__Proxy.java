/*
 * Lets callers use an EntryReader through asynchronous messages. Each interface method wraps its
 * call in a serializable lambda, queues it in the actor's mailbox and returns at once. Methods
 * with a result create a Completes on the actor's scheduler, attach it to the message and hand
 * that same instance back to the caller. Every call first checks whether the shared actor has
 * stopped. If it has, the call is recorded as a dead letter: result-bearing methods then return
 * null, and void methods return with no sign of the drop.
 */
package io.belviren.symbio.store;

import io.belviren.actors.Actor;
import io.belviren.actors.ActorProxyBase;
import io.belviren.actors.DeadLetter;
import io.belviren.actors.Definition;
import io.belviren.actors.LocalMessage;
import io.belviren.actors.Mailbox;
import io.belviren.actors.Returns;
import io.belviren.common.Completes;
import io.belviren.common.SerializableConsumer;
import io.belviren.reactivestreams.Stream;
import io.belviren.symbio.Entry;

import java.io.Serializable;
import java.util.List;

public class EntryReader__Proxy<T extends Entry<?>> extends ActorProxyBase<EntryReader> implements EntryReader<T> {
  /**
   * Each constant is the text signature of one interface method. It labels the message sent for
   * that method and the dead letter recorded when the actor is stopped, so the ten constants must
   * stay paired with the ten methods.
   */
  private static final String readNextRepresentation1 = "readNext(int)";
  private static final String readNextRepresentation2 = "readNext(java.lang.String)";
  private static final String readNextRepresentation3 = "readNext()";
  private static final String readNextRepresentation4 = "readNext(java.lang.String, int)";
  private static final String streamAllRepresentation5 = "streamAll()";
  private static final String seekToRepresentation6 = "seekTo(java.lang.String)";
  private static final String nameRepresentation7 = "name()";
  private static final String sizeRepresentation8 = "size()";
  private static final String closeRepresentation9 = "close()";
  private static final String rewindRepresentation10 = "rewind()";

  /**
   * Every method reads actor before doing anything else, and reads mailbox only when the actor is
   * running.
   */
  private final Actor actor;
  private final Mailbox mailbox;

  public EntryReader__Proxy(final Actor actor, final Mailbox mailbox){
    // The superclass gets the interface type, a serialization form of the actor's definition and
    // the actor's address, all taken from the actor passed in, so actor must not be null here.
    super(EntryReader.class, Definition.SerializationProxy.from(actor.definition()), actor.address());
    this.actor = actor;
    this.mailbox = mailbox;
  }

  /**
   * Leaves actor and mailbox null and passes nothing to the superclass, so the interface methods
   * rely on an instance built by the two-argument constructor.
   */
  public EntryReader__Proxy(){
  this.actor = null;
  this.mailbox = null;
}

  @Override
  public Completes<List<T>> readNext(final int arg0) {
    // This check runs on each call; once the actor reports stopped, no lambda or Completes is
    // built and nothing is queued.
    if (!actor.isStopped()) {
      // The lambda runs later against the actor's own object. That object is cast to Actor so
      // thunk receives it along with this proxy and the argument.
      final SerializableConsumer<EntryReader> consumer = (SerializableConsumer<EntryReader> & Serializable) EntryReader -> EntryReader.readNext(thunk(this, (Actor) EntryReader, arg0));
      // A fresh Completes is made per call, bound to the actor's scheduler. Returns.value attaches
      // it to the message and the method also returns it, so the caller and the message share one
      // instance.
      final Completes all = Completes.using(actor.scheduler());
      // Both send paths carry the same parts: a preallocated mailbox takes them as separate
      // arguments, and any other mailbox takes them wrapped in a new LocalMessage.
      if (mailbox.isPreallocated()) mailbox.send(actor, EntryReader.class, consumer, Returns.value(all), readNextRepresentation1);
      else mailbox.send(new LocalMessage<>(actor, EntryReader.class, consumer, Returns.value(all), readNextRepresentation1));
      return all;
    }
    else {
      // The dropped call is logged under its signature text. Execution then falls through to
      // return null, so callers of a stopped proxy get null rather than a Completes.
      actor.deadLetters().failedDelivery(new DeadLetter(actor, readNextRepresentation1));
    }
    return null;
  }

  @Override
  public Completes<T> readNext(final String arg0) {
    if (!actor.isStopped()) {
      final SerializableConsumer<EntryReader> consumer = (SerializableConsumer<EntryReader> & Serializable) EntryReader -> EntryReader.readNext(thunk(this, (Actor) EntryReader, arg0));
      final Completes all = Completes.using(actor.scheduler());
      if (mailbox.isPreallocated()) mailbox.send(actor, EntryReader.class, consumer, Returns.value(all), readNextRepresentation2);
      else mailbox.send(new LocalMessage<>(actor, EntryReader.class, consumer, Returns.value(all), readNextRepresentation2));
      return all;
    }
    else {
      actor.deadLetters().failedDelivery(new DeadLetter(actor, readNextRepresentation2));
    }
    return null;
  }

  @Override
  public Completes<T> readNext() {
    if (!actor.isStopped()) {
      final SerializableConsumer<EntryReader> consumer = (SerializableConsumer<EntryReader> & Serializable) EntryReader -> EntryReader.readNext();
      final Completes all = Completes.using(actor.scheduler());
      if (mailbox.isPreallocated()) mailbox.send(actor, EntryReader.class, consumer, Returns.value(all), readNextRepresentation3);
      else mailbox.send(new LocalMessage<>(actor, EntryReader.class, consumer, Returns.value(all), readNextRepresentation3));
      return all;
    }
    else {
      actor.deadLetters().failedDelivery(new DeadLetter(actor, readNextRepresentation3));
    }
    return null;
  }

  @Override
  public Completes<List<T>> readNext(final String arg0, final int arg1) {
    if (!actor.isStopped()) {
      // Each argument passes through thunk on its own, string first and then count, before the
      // two-argument readNext is invoked.
      final SerializableConsumer<EntryReader> consumer = (SerializableConsumer<EntryReader> & Serializable) EntryReader -> EntryReader.readNext(thunk(this, (Actor) EntryReader, arg0), thunk(this, (Actor) EntryReader, arg1));
      final Completes all = Completes.using(actor.scheduler());
      if (mailbox.isPreallocated()) mailbox.send(actor, EntryReader.class, consumer, Returns.value(all), readNextRepresentation4);
      else mailbox.send(new LocalMessage<>(actor, EntryReader.class, consumer, Returns.value(all), readNextRepresentation4));
      return all;
    }
    else {
      actor.deadLetters().failedDelivery(new DeadLetter(actor, readNextRepresentation4));
    }
    return null;
  }

  @Override
  public Completes<Stream> streamAll() {
    if (!actor.isStopped()) {
      final SerializableConsumer<EntryReader> consumer = (SerializableConsumer<EntryReader> & Serializable) EntryReader -> EntryReader.streamAll();
      final Completes all = Completes.using(actor.scheduler());
      if (mailbox.isPreallocated()) mailbox.send(actor, EntryReader.class, consumer, Returns.value(all), streamAllRepresentation5);
      else mailbox.send(new LocalMessage<>(actor, EntryReader.class, consumer, Returns.value(all), streamAllRepresentation5));
      return all;
    }
    else {
      actor.deadLetters().failedDelivery(new DeadLetter(actor, streamAllRepresentation5));
    }
    return null;
  }

  @Override
  public Completes<String> seekTo(final String arg0) {
    if (!actor.isStopped()) {
      // The seek target string is passed through thunk like the readNext arguments; the Completes
      // returned carries the String result type declared by seekTo.
      final SerializableConsumer<EntryReader> consumer = (SerializableConsumer<EntryReader> & Serializable) EntryReader -> EntryReader.seekTo(thunk(this, (Actor) EntryReader, arg0));
      final Completes all = Completes.using(actor.scheduler());
      if (mailbox.isPreallocated()) mailbox.send(actor, EntryReader.class, consumer, Returns.value(all), seekToRepresentation6);
      else mailbox.send(new LocalMessage<>(actor, EntryReader.class, consumer, Returns.value(all), seekToRepresentation6));
      return all;
    }
    else {
      actor.deadLetters().failedDelivery(new DeadLetter(actor, seekToRepresentation6));
    }
    return null;
  }

  @Override
  public Completes<String> name() {
    if (!actor.isStopped()) {
      final SerializableConsumer<EntryReader> consumer = (SerializableConsumer<EntryReader> & Serializable) EntryReader -> EntryReader.name();
      final Completes all = Completes.using(actor.scheduler());
      if (mailbox.isPreallocated()) mailbox.send(actor, EntryReader.class, consumer, Returns.value(all), nameRepresentation7);
      else mailbox.send(new LocalMessage<>(actor, EntryReader.class, consumer, Returns.value(all), nameRepresentation7));
      return all;
    }
    else {
      actor.deadLetters().failedDelivery(new DeadLetter(actor, nameRepresentation7));
    }
    return null;
  }

  @Override
  public Completes<Long> size() {
    if (!actor.isStopped()) {
      final SerializableConsumer<EntryReader> consumer = (SerializableConsumer<EntryReader> & Serializable) EntryReader -> EntryReader.size();
      final Completes all = Completes.using(actor.scheduler());
      if (mailbox.isPreallocated()) mailbox.send(actor, EntryReader.class, consumer, Returns.value(all), sizeRepresentation8);
      else mailbox.send(new LocalMessage<>(actor, EntryReader.class, consumer, Returns.value(all), sizeRepresentation8));
      return all;
    }
    else {
      actor.deadLetters().failedDelivery(new DeadLetter(actor, sizeRepresentation8));
    }
    return null;
  }

  @Override
  public void close() {
    if (!actor.isStopped()) {
      final SerializableConsumer<EntryReader> consumer = (SerializableConsumer<EntryReader> & Serializable) EntryReader -> EntryReader.close();
      // close has no result, so no Completes is made: the preallocated path passes null in the
      // return slot, and LocalMessage is built with the constructor that takes no Returns.
      if (mailbox.isPreallocated()) mailbox.send(actor, EntryReader.class, consumer, null, closeRepresentation9);
      else mailbox.send(new LocalMessage<>(actor, EntryReader.class, consumer, closeRepresentation9));
    }
    else {
      // For a stopped actor only the dead letter remains; since the method is void, the caller
      // cannot tell that the call was dropped.
      actor.deadLetters().failedDelivery(new DeadLetter(actor, closeRepresentation9));
    }
  }

  @Override
  public void rewind() {
    if (!actor.isStopped()) {
      // Like close, rewind queues the call without a result, so the caller cannot learn from this
      // method when the actor handled it.
      final SerializableConsumer<EntryReader> consumer = (SerializableConsumer<EntryReader> & Serializable) EntryReader -> EntryReader.rewind();
      if (mailbox.isPreallocated()) mailbox.send(actor, EntryReader.class, consumer, null, rewindRepresentation10);
      else mailbox.send(new LocalMessage<>(actor, EntryReader.class, consumer, rewindRepresentation10));
    }
    else {
      actor.deadLetters().failedDelivery(new DeadLetter(actor, rewindRepresentation10));
    }
  }
}
