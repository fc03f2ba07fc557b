package pl.ixranix.otm.converters;

import java.time.LocalDate;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Maps LocalDate to and from its ISO text (yyyy-MM-dd) in XML documents.
 */
public class AdapterDaty extends XmlAdapter<String, LocalDate> {

  @Override
  public LocalDate unmarshal(String tekst) {
    return tekst == null || tekst.isBlank() ? null : LocalDate.parse(tekst.trim());
  }

  @Override
  public String marshal(LocalDate data) {
    return data == null ? null : data.toString();
  }

}
