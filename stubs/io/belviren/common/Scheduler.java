// Stand-in for the outside actor runtime's Scheduler: a small working replacement, not the real library.
package io.belviren.common;

/**
 * What an actor's Completes are made for. Nothing here schedules, since no caller asks it to.
 */
public final class Scheduler {
}
