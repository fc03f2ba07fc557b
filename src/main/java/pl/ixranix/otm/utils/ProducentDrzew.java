package pl.ixranix.otm.utils;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.InvalidationListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.SelectionModel;
import javafx.scene.control.TreeItem;

/**
 * Trees of dictionary values with dotted codes: the parent of "2.1" is "2". Only the values valid
 * at the date are in the tree, which follows the date. Each value keeps one item, and an item is
 * only added or removed, so items that stay valid stay selected; removing the selected item clears the
 * selection.
 */
public final class ProducentDrzew {

  private ProducentDrzew() {
  }

  public static <E extends Enum<E>> TreeItem<E> drzewo(Class<E> typ, ObservableValue<LocalDate> data, SelectionModel<TreeItem<E>> zaznaczenie) {
    TreeItem<E> korzen = new TreeItem<>();
    Map<String, TreeItem<E>> wezly = new HashMap<>();
    for (E wartosc : typ.getEnumConstants()) {
      wezly.put(InterpreterSlownikow.kod(wartosc), new TreeItem<>(wartosc));
    }
    InvalidationListener odswiez = zmiana -> {
      for (E wartosc : typ.getEnumConstants()) {
        String kod = InterpreterSlownikow.kod(wartosc);
        TreeItem<E> wezel = wezly.get(kod);
        List<TreeItem<E>> dzieci = wezly.getOrDefault(kod.contains(".") ? kod.substring(0, kod.lastIndexOf('.')) : "", korzen).getChildren();
        if (!InterpreterSlownikow.aktualna(wartosc, data.getValue())) {
          if (zaznaczenie.getSelectedItem() == wezel) {
            zaznaczenie.clearSelection();
          }
          dzieci.remove(wezel);
        } else if (!dzieci.contains(wezel)) {
          dzieci.add((int) dzieci.stream().filter(dziecko -> dziecko.getValue().ordinal() < wartosc.ordinal()).count(), wezel);
        }
      }
    };
    data.addListener(odswiez);
    odswiez.invalidated(data);
    return korzen;
  }

}
