/*
 * Tests syncing dictionaries, licences and interviews against a service process started from
 * stubs/otm/SluzbaOTM.java. The dictionary and interview tests first check the failure with no
 * reachable service, then start the process on a free port and point the settings at it. After
 * each test the static dictionary map is emptied, so loaded positions do not leak into other
 * tests, and the process is stopped.
 */
package pl.ixranix.otm.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.ixranix.otm.Program.czekaj;
import static pl.ixranix.otm.Program.fx;

import java.io.StringWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.Label;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pl.gov.mpips.empatia.v4.wywiad.wspolne.RodzajDokumentu;
import pl.gov.mpips.xsd.csizs.otm.sd.komunikacja.Wywiad;
import pl.ixranix.otm.Program;
import pl.ixranix.otm.beans.RepozytoriumWywiadow;
import pl.ixranix.otm.model.Modul;
import pl.ixranix.otm.model.Ustawienia;
import pl.ixranix.otm.service.WeryfikatorLicencji;
import pl.ixranix.otm.utils.ProducentKonwerterow;
import pl.ixranix.otm.utils.ProducentList;

class SynchronizacjaTest {

  /**
   * Process of the current test, destroyed in zatrzymaj.
   */
  private Process usluga;

  /** Starts the OTM stand-in from stubs/ and points the settings at it. */
  private Path usluga(Program program) throws Exception {
    int port;
    // Port 0 lets the system pick a free port; the socket closes at once so the child process can
    // bind it.
    try (ServerSocket wolny = new ServerSocket(0)) {
      port = wolny.getLocalPort();
    }
    // Folder handed to the service; the interview test reads the received XML from it.
    Path katalog = Files.createTempDirectory("otm");
    // Runs the same JDK's launcher on a source file, resolved from the working folder; the child's
    // output goes to this console.
    usluga = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "stubs/otm/SluzbaOTM.java", "" + port, katalog.toString()).inheritIO().start();
    // Polls until a TCP connection succeeds, meaning the service is listening.
    czekaj(() -> {
      try (Socket polaczenie = new Socket("localhost", port)) {
        return true;
      } catch (Exception wyjatek) {
        return false;
      }
    });
    // Changes the settings bean only, for this program instance.
    program.context.getBean(Ustawienia.class).setAdresUslugiOTM("http://localhost:" + port);
    return katalog;
  }

  @AfterEach
  void zatrzymaj() {
    // InterpreterSlownikow keeps static state across Program instances.
    pl.ixranix.otm.utils.InterpreterSlownikow.wczytaj(List.of());
    if (usluga != null) {
      usluga.destroy();
    }
  }

  private static String synchronizuj(Program program, String pozycja) throws Exception {
    fx(() -> {
      // Fired inside fx, so the window it opens exists before klik looks up its button.
      program.menu(pozycja).fire();
      return null;
    });
    program.klik("#synchronizuj");
    return fx(() -> program.<Label>wezel("#wynik").getText());
  }

  @Test
  void slownikiSaPobieraneIUzywaneTakzePoPonownymStarcie() throws Exception {
    Program program = new Program().zaloguj("ola", "12345678");
    // With no service address set yet, syncing fails and no zip is saved.
    assertTrue(synchronizuj(program, "synchronizujSlowniki").startsWith("Synchronizacja słowników nie powiodła się"));
    assertFalse(Files.exists(program.home.resolve(".totem/slowniki.zip")));
    usluga(program);
    assertEquals("Słowniki zostały pobrane", synchronizuj(program, "synchronizujSlowniki"));
    assertTrue(Files.exists(program.home.resolve(".totem/slowniki.zip")));
    // Emptied, so the checks below can pass only if startup loads the dictionaries from the saved
    // zip.
    pl.ixranix.otm.utils.InterpreterSlownikow.wczytaj(List.of());
    // A restart on the same home loads slowniki.zip.
    new Program(program.home);
    assertEquals("1 - dowód osobisty", ProducentKonwerterow.konwerter(RodzajDokumentu.class).toString(RodzajDokumentu.DOWOD_OSOBISTY));
    // This position becomes valid on the later of the two days, one day apart: the day before is
    // excluded and the first day is included, since od is inclusive.
    assertFalse(ProducentList.lista(RodzajDokumentu.class, new SimpleObjectProperty<>(LocalDate.of(2019, 3, 3))).contains(RodzajDokumentu.TYMCZASOWE_ZASWIADCZENIE_TOZSAMOSCI));
    assertTrue(ProducentList.lista(RodzajDokumentu.class, new SimpleObjectProperty<>(LocalDate.of(2019, 3, 4))).contains(RodzajDokumentu.TYMCZASOWE_ZASWIADCZENIE_TOZSAMOSCI));
  }

  @Test
  void uslugaOdmawiaLicencji() throws Exception {
    Program program = new Program().zaloguj("ola", "12345678");
    usluga(program);
    assertTrue(synchronizuj(program, "synchronizujLicencje").startsWith("Usługa nie wydała licencji"));
    // A refusal writes no licence file and the module stays inactive.
    assertFalse(Files.exists(program.home.resolve(".totem/licencja.xml")));
    assertFalse(program.context.getBean(WeryfikatorLicencji.class).isAktywny(Modul.E_OPIEKA));
  }

  @Test
  void wywiadySaWysylaneIUsuwaneTylkoPoPrzyjeciu() throws Exception {
    Program program = new Program().zaloguj("ola", "12345678");
    // Port 1 is unreachable, so sending fails before any interview and both files stay.
    program.context.getBean(Ustawienia.class).setAdresUslugiOTM("http://localhost:1");
    RepozytoriumWywiadow repozytorium = program.context.getBean(RepozytoriumWywiadow.class);
    Wywiad wywiad = new Wywiad();
    wywiad.setOpis("do wysłania");
    wywiad.setDokument(new pl.gov.mpips.empatia.v5.wywiad.cz8.Dokument());
    fx(() -> {
      repozytorium.zapisz(wywiad, Paths.get("a.xml"));
      repozytorium.zapisz(wywiad, Paths.get("b.xml"));
      return null;
    });
    assertTrue(synchronizuj(program, "synchronizujWywiady").startsWith("Synchronizacja wywiadów nie powiodła się po wysłaniu 0"));
    assertEquals(2, repozytorium.katalog().size());
    Path katalog = usluga(program);
    assertEquals("Wysłano wywiady: 2", synchronizuj(program, "synchronizujWywiady"));
    // Interviews are removed from the repository once the service accepts them.
    assertTrue(repozytorium.katalog().isEmpty());
    assertEquals("Liczba wywiadów: 0", fx(() -> program.<Label>wezel("#lewy").getText()));
    StringWriter xml = new StringWriter();
    // Marshalled with the program's JAXB context; the service must have received exactly this
    // plain XML, once for each file.
    program.context.getBean(JAXBContext.class).createMarshaller().marshal(wywiad, xml);
    List<String> wyslane = Files.list(katalog).map(plik -> {
      try {
        return Files.readString(plik);
      } catch (Exception wyjatek) {
        throw new IllegalStateException(wyjatek);
      }
    }).collect(Collectors.toList());
    assertEquals(List.of(xml.toString(), xml.toString()), wyslane);
  }

}
