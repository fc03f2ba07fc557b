/*
 * Saves, loads, lists and deletes the signed-in user's interview envelopes as encrypted XML files.
 * Each call resolves the user folder anew from the principal in the SecurityContext, so a change
 * of user switches folders at once, and every method needs an Authentication set. A write or
 * delete posts SaveEvent or DeleteEvent on the bus only after it succeeds.
 */
package pl.ixranix.otm.beans;

import com.google.common.eventbus.EventBus;
import com.google.common.io.MoreFiles;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.stereotype.Repository;

import pl.gov.mpips.xsd.csizs.otm.sd.komunikacja.Wywiad;
import pl.ixranix.otm.events.DeleteEvent;
import pl.ixranix.otm.events.SaveEvent;
import pl.ixranix.otm.model.Uzytkownik;

/**
 * Stores the signed-in user's interviews, encrypted, at <home>/.totem/wywiady/<login>/. Paths are
 * relative to that folder.
 */
@Repository
public class RepozytoriumWywiadow {

  @Value("${jnlp.totem.home}")
  private Path katalogBazowy;

  @Autowired
  private JAXBContext kontekst;

  @Autowired
  private MenadzerSzyfrow szyfry;

  @Autowired
  private SecurityContext bezpieczenstwo;

  @Autowired
  private EventBus bus;

  public void zapisz(Wywiad wywiad, Path sciezka) {
    try {
      // Creates the user folder and any subfolders named in sciezka, none of which exist before
      // the first save there.
      MoreFiles.createParentDirectories(plik(sciezka));
      try (OutputStream strumien = szyfry.nowyStrumienWyjsciowy(plik(sciezka))) {
        // The marshaller writes into the cipher stream; try-with-resources closes it before the
        // event below is posted, so listeners see a finished file.
        kontekst.createMarshaller().marshal(wywiad, strumien);
      }
    } catch (IOException | GeneralSecurityException | JAXBException wyjatek) {
      // Thrown before the bus.post below, so no SaveEvent is posted on failure.
      throw new IllegalStateException("Błąd zapisywania wywiadu: " + sciezka, wyjatek);
    }
    bus.post(new SaveEvent());
  }

  public Wywiad wczytaj(Path sciezka) {
    // Errors from opening the cipher stream and from JAXB alike surface as IllegalStateException
    // naming the path.
    try (InputStream strumien = szyfry.nowyStrumienWejsciowy(plik(sciezka))) {
      return (Wywiad) kontekst.createUnmarshaller().unmarshal(strumien);
    } catch (IOException | GeneralSecurityException | JAXBException wyjatek) {
      throw new IllegalStateException("Błąd wczytywania wywiadu: " + sciezka, wyjatek);
    }
  }

  public void usun(Path sciezka) {
    try {
      // A missing file is not an error, and DeleteEvent is still posted after it.
      Files.deleteIfExists(plik(sciezka));
    } catch (IOException wyjatek) {
      throw new IllegalStateException("Błąd usuwania wywiadu: " + sciezka, wyjatek);
    }
    bus.post(new DeleteEvent());
  }

  /**
   * The names of the stored interviews, or none before the first one is saved.
   */
  public List<Path> katalog() {
    if (!Files.isDirectory(katalogUzytkownika())) {
      return Collections.emptyList();
    }
    try (Stream<Path> pliki = Files.list(katalogUzytkownika())) {
      // Returns bare names in Path order, which plik resolves back into the user folder;
      // subfolders show up as names too, as the listing is not recursive.
      return pliki.map(Path::getFileName).sorted().collect(Collectors.toList());
    } catch (IOException wyjatek) {
      throw new IllegalStateException("Błąd odczytu katalogu: " + katalogUzytkownika(), wyjatek);
    }
  }

  private Path plik(Path sciezka) {
    // For example, a.xml for login u1 becomes <home>/.totem/wywiady/u1/a.xml.
    return katalogUzytkownika().resolve(sciezka);
  }

  private Path katalogUzytkownika() {
    // Re-read on each call; if no Authentication is set, getPrincipal throws, and a principal of
    // another type fails the cast.
    Uzytkownik uzytkownik = (Uzytkownik) bezpieczenstwo.getAuthentication().getPrincipal();
    return katalogBazowy.resolve(".totem").resolve("wywiady").resolve(uzytkownik.getLogin());
  }

}
