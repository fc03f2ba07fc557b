/*
 * Builds JavaFX lists of StanCywilny and StopienPokrewienstwa constants whose content follows two
 * observable inputs, a Plec and a date. Each factory wraps every enum value in a FilteredList. It
 * then binds the list's predicate to the Predykaty predicate for the date joined with the one for
 * the Plec, so the list refilters whenever either input changes.
 */
package pl.ixranix.otm.controllers.empatia.r2021.poz893.wywiad.wspolne;

import java.time.LocalDate;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.ObjectExpression;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;

import pl.gov.du.r2021.poz893.wywiad.wspolne.Plec;
import pl.gov.du.r2021.poz893.wywiad.wspolne.Predykaty;
import pl.gov.du.r2021.poz893.wywiad.wspolne.StanCywilny;
import pl.gov.du.r2021.poz893.wywiad.wspolne.StopienPokrewienstwa;

final public class DodatkowyProducentList {

  private DodatkowyProducentList() {
  }

  public static ObservableList<StanCywilny> stanyCywilne(final ObjectExpression<Plec> plec, final ObjectExpression<LocalDate> data) {
    // A null predicate shows every constant until the next line's bind installs the combined one.
    // The binding reads data and plec only inside the lambda, so both must also be passed as
    // dependencies, or changing them would not recompute the predicate.
    final FilteredList<StanCywilny> lista = FXCollections.observableArrayList(StanCywilny.values()).filtered(null);
    lista.predicateProperty().bind(Bindings.createObjectBinding(() ->
      Predykaty.predykat(StanCywilny.class, data.get())
        .and(Predykaty.predykat(StanCywilny.class, plec.get())), data, plec));
    return lista;
  }

  public static ObservableList<StopienPokrewienstwa> stopniePokrewienstwa(final ObjectExpression<Plec> plec, final ObjectExpression<LocalDate> data) {
    final FilteredList<StopienPokrewienstwa> lista = FXCollections.observableArrayList(StopienPokrewienstwa.values()).filtered(null);
    lista.predicateProperty().bind(Bindings.createObjectBinding(() ->
        Predykaty.predykat(StopienPokrewienstwa.class, data.get())
            .and(Predykaty.predykat(StopienPokrewienstwa.class, plec.get())),
      plec, data));
    return lista;
  }
}
