// Stand-in for the outside actor runtime's Actor: a small working replacement, not the real library.
package io.belviren.actors;

import io.belviren.common.Completes;
import io.belviren.common.Scheduler;

/**
 * The base of an actor. A reader extends it while implementing its protocol, and answers each call
 * through completes().
 */
public abstract class Actor {
  private final Definition definition = new Definition();
  private final Address address = new Address();
  private final Scheduler scheduler = new Scheduler();
  private final DeadLetters deadLetters = new DeadLetters();
  private volatile boolean stopped;
  Completes<?> completes;

  /** Answers whether the actor is stopped. */
  public boolean isStopped() {
    return stopped;
  }

  /** Stops the actor; calls to it become dead letters from now on. */
  public void stop() {
    stopped = true;
  }

  /** Answers the scheduler its Completes are made for. */
  public Scheduler scheduler() {
    return scheduler;
  }

  /** Answers where the calls that could not be delivered are recorded. */
  public DeadLetters deadLetters() {
    return deadLetters;
  }

  /** Answers the actor's definition. */
  public Definition definition() {
    return definition;
  }

  /** Answers the actor's address. */
  public Address address() {
    return address;
  }

  /** Answers the Completes that came with the message now being delivered, or null if none did. */
  protected Completes<?> completes() {
    return completes;
  }
}
