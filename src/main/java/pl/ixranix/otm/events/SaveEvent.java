package pl.ixranix.otm.events;

/**
 * Posted on the event bus after an interview has been saved.
 */
public class SaveEvent {
}
