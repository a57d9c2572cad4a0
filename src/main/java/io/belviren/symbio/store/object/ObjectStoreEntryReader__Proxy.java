/*
 * Turns calls on an ObjectStoreEntryReader into messages for its actor, so the caller never
 * invokes the reader directly. Each method first checks whether the actor has stopped. A running
 * actor receives a serializable lambda that replays the call with its arguments; methods with
 * results also get a scheduler-bound Completes that the caller holds. A stopped actor gets a dead
 * letter instead, and result-bearing methods then return null. The actor and mailbox set at
 * construction are the only state the methods share.
 */
package io.belviren.symbio.store.object;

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

public class ObjectStoreEntryReader__Proxy<T extends Entry<?>> extends ActorProxyBase<ObjectStoreEntryReader> implements ObjectStoreEntryReader<T> {
  /**
   * These signature strings name the message sent for each method and the dead letter logged when
   * the actor is stopped; an overload's constant must match the parameter list of the method that
   * uses it.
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
   * Both are final and fixed at construction; actor is read first in every method, while mailbox
   * is reached only after the stopped check passes.
   */
  private final Actor actor;
  private final Mailbox mailbox;

  public ObjectStoreEntryReader__Proxy(final Actor actor, final Mailbox mailbox){
    // The actor's definition is converted to its serialization form and passed up with the actor's
    // address, so a null actor fails here before any field is set.
    super(ObjectStoreEntryReader.class, Definition.SerializationProxy.from(actor.definition()), actor.address());
    this.actor = actor;
    this.mailbox = mailbox;
  }

  /**
   * This constructor sets neither field and supplies no superclass arguments; the methods below
   * need the actor and mailbox from the other constructor.
   */
  public ObjectStoreEntryReader__Proxy(){
  this.actor = null;
  this.mailbox = null;
}

  @Override
  public Completes<List<T>> readNext(final int arg0) {
    // The stopped state is read fresh on each call, so a proxy that worked earlier switches to
    // dead letters as soon as its actor stops.
    if (!actor.isStopped()) {
      // The lambda parameter is the actor-side reader; it is cast to Actor only so thunk can take
      // it with this proxy and arg0 when the message is processed.
      final SerializableConsumer<ObjectStoreEntryReader> consumer = (SerializableConsumer<ObjectStoreEntryReader> & Serializable) ObjectStoreEntryReader -> ObjectStoreEntryReader.readNext(thunk(this, (Actor) ObjectStoreEntryReader, arg0));
      // Each call gets its own Completes on the actor's scheduler, so separate readNext calls
      // never share a result holder.
      final Completes all = Completes.using(actor.scheduler());
      // The preallocated branch sends the actor, type, lambda, wrapped Completes and signature as
      // separate values; the other branch packs the same five into a LocalMessage first.
      if (mailbox.isPreallocated()) mailbox.send(actor, ObjectStoreEntryReader.class, consumer, Returns.value(all), readNextRepresentation1);
      else mailbox.send(new LocalMessage<>(actor, ObjectStoreEntryReader.class, consumer, Returns.value(all), readNextRepresentation1));
      return all;
    }
    else {
      // A stopped actor records a DeadLetter that holds the actor and this method's signature, and
      // control falls through to return null.
      actor.deadLetters().failedDelivery(new DeadLetter(actor, readNextRepresentation1));
    }
    return null;
  }

  @Override
  public Completes<T> readNext(final String arg0) {
    if (!actor.isStopped()) {
      final SerializableConsumer<ObjectStoreEntryReader> consumer = (SerializableConsumer<ObjectStoreEntryReader> & Serializable) ObjectStoreEntryReader -> ObjectStoreEntryReader.readNext(thunk(this, (Actor) ObjectStoreEntryReader, arg0));
      final Completes all = Completes.using(actor.scheduler());
      if (mailbox.isPreallocated()) mailbox.send(actor, ObjectStoreEntryReader.class, consumer, Returns.value(all), readNextRepresentation2);
      else mailbox.send(new LocalMessage<>(actor, ObjectStoreEntryReader.class, consumer, Returns.value(all), readNextRepresentation2));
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
      final SerializableConsumer<ObjectStoreEntryReader> consumer = (SerializableConsumer<ObjectStoreEntryReader> & Serializable) ObjectStoreEntryReader -> ObjectStoreEntryReader.readNext();
      final Completes all = Completes.using(actor.scheduler());
      if (mailbox.isPreallocated()) mailbox.send(actor, ObjectStoreEntryReader.class, consumer, Returns.value(all), readNextRepresentation3);
      else mailbox.send(new LocalMessage<>(actor, ObjectStoreEntryReader.class, consumer, Returns.value(all), readNextRepresentation3));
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
      // The string and the count are each wrapped by thunk in parameter order, then passed to the
      // two-argument readNext.
      final SerializableConsumer<ObjectStoreEntryReader> consumer = (SerializableConsumer<ObjectStoreEntryReader> & Serializable) ObjectStoreEntryReader -> ObjectStoreEntryReader.readNext(thunk(this, (Actor) ObjectStoreEntryReader, arg0), thunk(this, (Actor) ObjectStoreEntryReader, arg1));
      final Completes all = Completes.using(actor.scheduler());
      if (mailbox.isPreallocated()) mailbox.send(actor, ObjectStoreEntryReader.class, consumer, Returns.value(all), readNextRepresentation4);
      else mailbox.send(new LocalMessage<>(actor, ObjectStoreEntryReader.class, consumer, Returns.value(all), readNextRepresentation4));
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
      // Takes no arguments, so nothing passes through thunk; the Completes returned is typed to
      // hold the reactive Stream.
      final SerializableConsumer<ObjectStoreEntryReader> consumer = (SerializableConsumer<ObjectStoreEntryReader> & Serializable) ObjectStoreEntryReader -> ObjectStoreEntryReader.streamAll();
      final Completes all = Completes.using(actor.scheduler());
      if (mailbox.isPreallocated()) mailbox.send(actor, ObjectStoreEntryReader.class, consumer, Returns.value(all), streamAllRepresentation5);
      else mailbox.send(new LocalMessage<>(actor, ObjectStoreEntryReader.class, consumer, Returns.value(all), streamAllRepresentation5));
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
      // The seek target passes through thunk as arg0 does in readNext(String); the result is a
      // String.
      final SerializableConsumer<ObjectStoreEntryReader> consumer = (SerializableConsumer<ObjectStoreEntryReader> & Serializable) ObjectStoreEntryReader -> ObjectStoreEntryReader.seekTo(thunk(this, (Actor) ObjectStoreEntryReader, arg0));
      final Completes all = Completes.using(actor.scheduler());
      if (mailbox.isPreallocated()) mailbox.send(actor, ObjectStoreEntryReader.class, consumer, Returns.value(all), seekToRepresentation6);
      else mailbox.send(new LocalMessage<>(actor, ObjectStoreEntryReader.class, consumer, Returns.value(all), seekToRepresentation6));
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
      final SerializableConsumer<ObjectStoreEntryReader> consumer = (SerializableConsumer<ObjectStoreEntryReader> & Serializable) ObjectStoreEntryReader -> ObjectStoreEntryReader.name();
      final Completes all = Completes.using(actor.scheduler());
      if (mailbox.isPreallocated()) mailbox.send(actor, ObjectStoreEntryReader.class, consumer, Returns.value(all), nameRepresentation7);
      else mailbox.send(new LocalMessage<>(actor, ObjectStoreEntryReader.class, consumer, Returns.value(all), nameRepresentation7));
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
      // Follows the same send-or-dead-letter path; the Completes returned is typed to hold a Long
      // count.
      final SerializableConsumer<ObjectStoreEntryReader> consumer = (SerializableConsumer<ObjectStoreEntryReader> & Serializable) ObjectStoreEntryReader -> ObjectStoreEntryReader.size();
      final Completes all = Completes.using(actor.scheduler());
      if (mailbox.isPreallocated()) mailbox.send(actor, ObjectStoreEntryReader.class, consumer, Returns.value(all), sizeRepresentation8);
      else mailbox.send(new LocalMessage<>(actor, ObjectStoreEntryReader.class, consumer, Returns.value(all), sizeRepresentation8));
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
      final SerializableConsumer<ObjectStoreEntryReader> consumer = (SerializableConsumer<ObjectStoreEntryReader> & Serializable) ObjectStoreEntryReader -> ObjectStoreEntryReader.close();
      // Being void, close sends no Completes: null fills the return slot on the preallocated path,
      // and LocalMessage uses its constructor without Returns.
      if (mailbox.isPreallocated()) mailbox.send(actor, ObjectStoreEntryReader.class, consumer, null, closeRepresentation9);
      else mailbox.send(new LocalMessage<>(actor, ObjectStoreEntryReader.class, consumer, closeRepresentation9));
    }
    else {
      // When the actor is stopped only this dead letter records the call, and the method returns
      // normally with no error.
      actor.deadLetters().failedDelivery(new DeadLetter(actor, closeRepresentation9));
    }
  }

  @Override
  public void rewind() {
    if (!actor.isStopped()) {
      // rewind is queued the same way as close, with no result attached, so the caller has no
      // return value showing when the reader was rewound.
      final SerializableConsumer<ObjectStoreEntryReader> consumer = (SerializableConsumer<ObjectStoreEntryReader> & Serializable) ObjectStoreEntryReader -> ObjectStoreEntryReader.rewind();
      if (mailbox.isPreallocated()) mailbox.send(actor, ObjectStoreEntryReader.class, consumer, null, rewindRepresentation10);
      else mailbox.send(new LocalMessage<>(actor, ObjectStoreEntryReader.class, consumer, rewindRepresentation10));
    }
    else {
      actor.deadLetters().failedDelivery(new DeadLetter(actor, rewindRepresentation10));
    }
  }
}
