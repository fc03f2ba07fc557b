package pl.ixranix.otm.converters;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javafx.util.StringConverter;

import lombok.RequiredArgsConstructor;

/**
 * Converts amounts rounded to the given scale, e.g. 1234.565 becomes 1234.57 with scale 2 and
 * HALF_UP. Blank text is null; a comma is read as the decimal point.
 */
@RequiredArgsConstructor
public class BigDecimalConverter extends StringConverter<BigDecimal> {

  private final int skala;
  private final RoundingMode zaokraglenie;

  @Override
  public String toString(BigDecimal wartosc) {
    return wartosc == null ? "" : wartosc.setScale(skala, zaokraglenie).toPlainString();
  }

  @Override
  public BigDecimal fromString(String tekst) {
    if (tekst == null || tekst.isBlank()) {
      return null;
    }
    try {
      return new BigDecimal(tekst.trim().replace(',', '.')).setScale(skala, zaokraglenie);
    } catch (NumberFormatException wyjatek) {
      throw new TransparentException(tekst);
    }
  }

}
