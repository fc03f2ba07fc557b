package pl.ixranix.otm.model;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import lombok.Getter;

import pl.ixranix.otm.converters.AdapterDaty;

/**
 * The licence document as stored by RepozytoriumLicencji: the modules it enables and the last day
 * it is valid.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@Getter
public class Licencja {

  private List<Modul> modul = new ArrayList<>();
  @XmlJavaTypeAdapter(AdapterDaty.class)
  private LocalDate waznaDo;

}
