package pl.ixranix.otm.events;

/**
 * Posted on the event bus after the interviews have been synchronized.
 */
public class SynchroEvent {
}
