package pl.ixranix.otm.converters;

import javafx.util.StringConverter;

import pl.ixranix.otm.utils.Pesele;

/**
 * Accepts only a valid PESEL (11 digits, control digit and birth date); blank text is null.
 */
public class PeselConverter extends StringConverter<String> {

  @Override
  public String toString(String pesel) {
    return pesel == null ? "" : pesel;
  }

  @Override
  public String fromString(String tekst) {
    if (tekst == null || tekst.isBlank()) {
      return null;
    }
    if (!Pesele.poprawny(tekst.trim())) {
      throw new TransparentException(tekst);
    }
    return tekst.trim();
  }

}
