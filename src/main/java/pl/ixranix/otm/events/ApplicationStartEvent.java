package pl.ixranix.otm.events;

import javafx.stage.Stage;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * Published once the context is refreshed; carries the main window.
 */
@Getter
@RequiredArgsConstructor
public class ApplicationStartEvent {

  private final Stage stage;

}
