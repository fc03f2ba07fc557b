package pl.ixranix.otm.controllers.empatia;

import javafx.beans.binding.Bindings;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.util.StringConverter;

import pl.gov.mpips.empatia.v4.wywiad.wspolne.DaneDokumentu;
import pl.gov.mpips.empatia.v4.wywiad.wspolne.Status;

/**
 * Properties common to every document, found by reflection.
 */
public final class WywiadProperties {

  private WywiadProperties() {
  }

  /**
   * The document's status as its code, bound both ways. The binding is weak, so the caller keeps
   * the returned property as long as it uses it.
   */
  public static StringProperty status(Object dokument) {
    try {
      DaneDokumentu dane = (DaneDokumentu) dokument.getClass().getMethod("getDaneDokumentu").invoke(dokument);
      StringProperty status = new SimpleStringProperty();
      Bindings.bindBidirectional(status, dane.statusProperty(), new StringConverter<Status>() {

        @Override
        public String toString(Status wartosc) {
          return wartosc == null ? null : wartosc.name();
        }

        @Override
        public Status fromString(String kod) {
          return kod == null ? null : Status.valueOf(kod);
        }
      });
      return status;
    } catch (ReflectiveOperationException wyjatek) {
      throw new IllegalStateException(wyjatek);
    }
  }

}
