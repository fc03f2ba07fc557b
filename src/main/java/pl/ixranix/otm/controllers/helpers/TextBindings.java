package pl.ixranix.otm.controllers.helpers;

import javafx.beans.property.Property;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.util.StringConverter;

/**
 * Text fields bound to typed properties.
 */
public final class TextBindings {

  private TextBindings() {
  }

  /**
   * The text is converted when it is committed (Enter or leaving the field); text that the
   * converter rejects is replaced by the last value.
   */
  public static <T> void bindBidirectional(TextField pole, Property<T> wlasciwosc, StringConverter<T> konwerter) {
    TextFormatter<T> formatter = new TextFormatter<>(konwerter);
    pole.setTextFormatter(formatter);
    formatter.valueProperty().bindBidirectional(wlasciwosc);
  }

}
