package pl.ixranix.otm.utils;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlEnumValue;

import pl.ixranix.otm.slownik.r1.Slownik;

/**
 * Holds the dictionaries read by SynchronizatorSlownikow. A value that no dictionary lists is
 * described by its code and counts as valid at every date and for both sexes.
 */
public final class InterpreterSlownikow {

  private static volatile Map<String, Slownik.Pozycja> pozycje = new HashMap<>();

  private InterpreterSlownikow() {
  }

  public static void wczytaj(List<Slownik> slowniki) {
    Map<String, Slownik.Pozycja> nowe = new HashMap<>();
    for (Slownik slownik : slowniki) {
      for (Slownik.Pozycja pozycja : slownik.getPozycje()) {
        nowe.put(slownik.getNazwa() + ":" + pozycja.getKod(), pozycja);
      }
    }
    pozycje = nowe;
  }

  /**
   * The value's XML code: its @XmlEnumValue, or the constant's name without one.
   */
  @Nullable
  public static String kod(@Nullable Object wartosc) {
    if (wartosc == null) {
      return null;
    }
    Enum<?> stala = (Enum<?>) wartosc;
    try {
      XmlEnumValue kod = stala.getDeclaringClass().getField(stala.name()).getAnnotation(XmlEnumValue.class);
      return kod == null ? stala.name() : kod.value();
    } catch (NoSuchFieldException wyjatek) {
      throw new IllegalStateException(wyjatek);
    }
  }

  @Nullable
  public static String opis(@Nullable Object wartosc) {
    Slownik.Pozycja pozycja = pozycja(wartosc);
    return pozycja == null || pozycja.getOpis() == null ? kod(wartosc) : pozycja.getOpis();
  }

  /**
   * True when the date lies between the position's od and do (both inclusive); a null date
   * filters nothing.
   */
  public static boolean aktualna(Object wartosc, @Nullable LocalDate data) {
    Slownik.Pozycja pozycja = pozycja(wartosc);
    return data == null || pozycja == null
        || (pozycja.getOd() == null || !data.isBefore(pozycja.getOd()))
        && (pozycja.getDoDnia() == null || !data.isAfter(pozycja.getDoDnia()));
  }

  /**
   * True when the position names no sex or the given one; a null sex filters nothing.
   */
  public static boolean dlaPlci(Object wartosc, @Nullable String plec) {
    Slownik.Pozycja pozycja = pozycja(wartosc);
    return plec == null || pozycja == null || pozycja.getPlec() == null || pozycja.getPlec().equals(plec);
  }

  @Nullable
  private static Slownik.Pozycja pozycja(@Nullable Object wartosc) {
    return wartosc == null ? null : pozycje.get(wartosc.getClass().getSimpleName() + ":" + kod(wartosc));
  }

}
