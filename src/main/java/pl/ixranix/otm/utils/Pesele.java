package pl.ixranix.otm.utils;

import java.time.DateTimeException;
import java.time.LocalDate;

/**
 * PESEL rules: the birth date in the first six digits (the month carries the century) and the
 * control digit with weights 1, 3, 7, 9.
 */
public final class Pesele {

  private static final int[] WAGI = {1, 3, 7, 9, 1, 3, 7, 9, 1, 3};

  private Pesele() {
  }

  /**
   * Months 81-92 mean the 1800s, 1-12 the 1900s, 21-32 the 2000s, 41-52 the 2100s and 61-72 the
   * 2200s.
   */
  public static LocalDate urodziny(String pesel) {
    int rok = Integer.parseInt(pesel.substring(0, 2));
    int miesiac = Integer.parseInt(pesel.substring(2, 4));
    int dzien = Integer.parseInt(pesel.substring(4, 6));
    int stulecie = miesiac >= 80 ? 1800 : 1900 + miesiac / 20 * 100;
    return LocalDate.of(stulecie + rok, miesiac % 20, dzien);
  }

  public static boolean poprawny(String pesel) {
    if (!pesel.matches("\\d{11}")) {
      return false;
    }
    int suma = 0;
    for (int i = 0; i < WAGI.length; i++) {
      suma += WAGI[i] * (pesel.charAt(i) - '0');
    }
    try {
      urodziny(pesel);
    } catch (DateTimeException wyjatek) {
      return false;
    }
    return (10 - suma % 10) % 10 == pesel.charAt(10) - '0';
  }

}
