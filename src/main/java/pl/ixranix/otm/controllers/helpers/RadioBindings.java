package pl.ixranix.otm.controllers.helpers;

import java.util.Objects;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.ToggleGroup;

/**
 * Radio button groups as properties of the selected button's user data.
 */
public final class RadioBindings {

  private RadioBindings() {
  }

  /**
   * Selecting a button sets the property to its user data; setting the property selects the button
   * with equal user data, or none. The property is raw, so it binds to a property of any type.
   */
  @SuppressWarnings("rawtypes")
  public static Property createBinding(ToggleGroup grupa) {
    Property<Object> wartosc = new SimpleObjectProperty<>();
    grupa.selectedToggleProperty().addListener((zmiana, poprzedni, wybrany) -> wartosc.setValue(wybrany == null ? null : wybrany.getUserData()));
    wartosc.addListener((zmiana, poprzednia, nowa) -> grupa.selectToggle(grupa.getToggles().stream()
        .filter(przycisk -> Objects.equals(przycisk.getUserData(), nowa)).findFirst().orElse(null)));
    return wartosc;
  }

}
