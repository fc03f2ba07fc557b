package pl.ixranix.otm.slownik.r1;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import lombok.Getter;

import pl.ixranix.otm.converters.AdapterDaty;

/**
 * A dictionary of the OTM service. Its name is the simple name of the enum it describes; each
 * position gives a code's description, optionally its dates of validity and the sex (K or M) it
 * applies to.
 */
@XmlRootElement(name = "Slownik")
@XmlAccessorType(XmlAccessType.FIELD)
@Getter
public class Slownik {

  @XmlAttribute
  private String nazwa;
  @XmlElement(name = "Pozycja")
  private List<Pozycja> pozycje = new ArrayList<>();

  @XmlAccessorType(XmlAccessType.FIELD)
  @Getter
  public static class Pozycja {

    private String kod;
    private String opis;
    @XmlJavaTypeAdapter(AdapterDaty.class)
    private LocalDate od;
    @XmlElement(name = "do")
    @XmlJavaTypeAdapter(AdapterDaty.class)
    private LocalDate doDnia;
    private String plec;

  }

}
