/*
 * Builds JavaFX string converters for dictionary enums; the text comes from InterpreterSlownikow,
 * so it follows whatever dictionaries are loaded at the time.
 */
package pl.ixranix.otm.utils;

import java.util.Arrays;

import javafx.util.StringConverter;

/**
 * Converters that show dictionary values as "kod - opis".
 */
public final class ProducentKonwerterow {

  private ProducentKonwerterow() {
  }

  public static <E extends Enum<E>> StringConverter<E> konwerter(Class<E> typ) {
    return new StringConverter<E>() {

      @Override
      public String toString(E wartosc) {
        // A null value shows as empty text.
        return wartosc == null ? "" : InterpreterSlownikow.kod(wartosc) + " - " + InterpreterSlownikow.opis(wartosc);
      }

      @Override
      public E fromString(String tekst) {
        // Parses by rebuilding every constant's text and comparing; text that matches none gives
        // null.
        return Arrays.stream(typ.getEnumConstants()).filter(wartosc -> toString(wartosc).equals(tekst)).findFirst().orElse(null);
      }
    };
  }

}
