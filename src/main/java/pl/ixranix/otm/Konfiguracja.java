/*
 * Declares singletons that the repositories and controllers inject, so each class shares one
 * instance of each. The ustawienia bean takes the kontekstXml bean as a parameter, so Spring
 * builds the context first and uses it to read the settings file. Any class added to or dropped
 * from the context changes what the repositories and the synchronization controller can read and
 * write.
 */
package pl.ixranix.otm;

import com.google.common.eventbus.EventBus;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextImpl;

import pl.gov.mpips.xsd.csizs.otm.sd.komunikacja.Wywiad;
import pl.ixranix.otm.model.Licencja;
import pl.ixranix.otm.model.Ustawienia;
import pl.ixranix.otm.slownik.r1.Slownik;

/**
 * Beans that are not classes of the program: the XML context, the signed-in user's security
 * context, the event bus and the settings.
 */
@Configuration
public class Konfiguracja {

  /**
   * Knows the envelope, every document it may carry, the dictionaries, the licence and the
   * settings.
   */
  @Bean
  public JAXBContext kontekstXml() throws JAXBException {
    // Every document class that can travel inside Wywiad must be listed: the envelope's lax
    // any-element becomes the matching object only for a known root and otherwise stays a DOM
    // Element. All these roots are named Dokument, so only their package namespaces tell them
    // apart.
    return JAXBContext.newInstance(Wywiad.class, Slownik.class, Licencja.class, Ustawienia.class,
        pl.gov.mpips.empatia.v4.wywiad.cz5.Dokument.class,
        pl.gov.mpips.empatia.v4.wywiad.cz6.Dokument.class,
        pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument.class,
        pl.gov.mpips.empatia.v5.wywiad.cz1i2.Dokument.class,
        pl.gov.mpips.empatia.v5.wywiad.cz3i4.Dokument.class,
        pl.gov.mpips.empatia.v5.wywiad.cz8.Dokument.class,
        pl.gov.mpips.empatia.v5.wywiad.cz9.Dokument.class,
        pl.gov.du.r2021.poz893.wywiad.cz1i2.Dokument.class,
        pl.gov.du.r2021.poz893.wywiad.cz3i4.Dokument.class,
        pl.gov.du.r2021.poz893.wywiad.cz5.Dokument.class,
        pl.gov.du.r2021.poz893.wywiad.cz6.Dokument.class,
        pl.gov.du.r2021.poz893.wywiad.cz7.Dokument.class,
        pl.gov.du.r2021.poz893.wywiad.cz8.Dokument.class,
        pl.gov.du.r2021.poz893.wywiad.cz9.Dokument.class,
        pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument.class,
        pl.gov.du.r2021r2.poz893.wywiad.cz3i4.Dokument.class);
  }

  @Bean
  public SecurityContext kontekstBezpieczenstwa() {
    // Starts empty, so getAuthentication returns null until an Authentication is set on it;
    // RepozytoriumWywiadow needs one whose principal is a Uzytkownik.
    return new SecurityContextImpl();
  }

  @Bean
  public EventBus szynaZdarzen() {
    // Guava delivers each post on the posting thread, so subscribers have run before post returns.
    return new EventBus();
  }

  /**
   * Read from <home>/.totem/ustawienia.xml; empty settings while the file does not exist.
   */
  @Bean
  public Ustawienia ustawienia(JAXBContext kontekst, @Value("${jnlp.totem.home}") Path katalogBazowy) throws JAXBException {
    Path plik = plikUstawien(katalogBazowy);
    // A present but malformed file throws JAXBException, which stops the application context from
    // starting; there is no fallback to defaults in that case.
    return Files.exists(plik) ? (Ustawienia) kontekst.createUnmarshaller().unmarshal(plik.toFile()) : new Ustawienia();
  }

  /**
   * Static and public, usable without the bean; for example, base /opt/app resolves to
   * /opt/app/.totem/ustawienia.xml.
   */
  public static Path plikUstawien(Path katalogBazowy) {
    return katalogBazowy.resolve(".totem").resolve("ustawienia.xml");
  }

}
