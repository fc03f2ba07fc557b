/*
 * Decides whether a module is enabled by reading the stored licence bytes from the repository on
 * each call and unmarshalling them with the shared JAXB context. Missing content, unparsable XML
 * and a root of another type all give false instead of an exception.
 */
package pl.ixranix.otm.service;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.otm.beans.RepozytoriumLicencji;
import pl.ixranix.otm.model.Licencja;
import pl.ixranix.otm.model.Modul;

/**
 * A module is active only while a stored licence lists it and is not past its last day.
 */
@Service
public class WeryfikatorLicencji {

  @Autowired
  private RepozytoriumLicencji repozytorium;

  @Autowired
  private JAXBContext kontekst;

  public boolean isAktywny(Modul modul) {
    byte[] tresc = repozytorium.wczytaj();
    // Null means no licence has been stored.
    if (tresc == null) {
      return false;
    }
    try {
      // The ClassCastException caught below covers XML whose root maps to a class other than
      // Licencja.
      Licencja licencja = (Licencja) kontekst.createUnmarshaller().unmarshal(new ByteArrayInputStream(tresc));
      // The last day still counts: isAfter is false on waznaDo itself. A licence without a last
      // day is never active.
      return licencja.getModul().contains(modul) && licencja.getWaznaDo() != null && !LocalDate.now().isAfter(licencja.getWaznaDo());
    } catch (JAXBException | ClassCastException wyjatek) {
      return false;
    }
  }

}
