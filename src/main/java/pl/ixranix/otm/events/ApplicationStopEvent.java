package pl.ixranix.otm.events;

/**
 * Published when the program stops, before the context closes.
 */
public class ApplicationStopEvent {
}
