package pl.ixranix.otm.utils;

import java.time.LocalDate;
import java.util.function.Predicate;

import javafx.beans.binding.Bindings;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;

/**
 * Lists of dictionary values that keep only the values valid at a date and follow that date.
 */
public final class ProducentList {

  private ProducentList() {
  }

  public static <E extends Enum<E>> ObservableList<E> lista(Class<E> typ, ObservableValue<LocalDate> data) {
    FilteredList<E> lista = FXCollections.observableArrayList(typ.getEnumConstants()).filtered(null);
    lista.predicateProperty().bind(Bindings.createObjectBinding(() -> (Predicate<E>) wartosc -> InterpreterSlownikow.aktualna(wartosc, data.getValue()), data));
    return lista;
  }

}
