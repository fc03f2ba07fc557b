/*
 * Drives the account screens the way a user would: registration checks, sign-in with a wrong and
 * then a right password, settings that survive a restart, a password change that keeps the
 * encryption key, per-user interview counts, and the about and exit dialogs. Each test starts its
 * own Program in a new temporary home.
 */
package pl.ixranix.otm.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.ixranix.otm.Program.dialog;
import static pl.ixranix.otm.Program.fx;
import static pl.ixranix.otm.Program.pozniej;
import static pl.ixranix.otm.Program.zamknij;

import java.nio.file.Files;
import java.nio.file.Paths;

import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;

import org.junit.jupiter.api.Test;
import org.springframework.security.core.context.SecurityContext;

import pl.gov.mpips.xsd.csizs.otm.sd.komunikacja.Wywiad;
import pl.ixranix.otm.Program;
import pl.ixranix.otm.beans.RepozytoriumWywiadow;
import pl.ixranix.otm.model.Rozporzadzenie;
import pl.ixranix.otm.model.Ustawienia;
import pl.ixranix.otm.model.Uzytkownik;
import pl.ixranix.otm.service.MenadzerUzytkownikow;

class KontaTest {

  @Test
  void rejestracjaSprawdzaDaneIZakladaKonto() throws Exception {
    Program program = new Program();
    program.klik("#rejestracja");
    // With these values the register button stays disabled, as checked below.
    program.wpisz("#login", "Ab");
    program.wpisz("#haslo", "1234567");
    program.wpisz("#haslo2", "1234567");
    Button zarejestruj = program.wezel("#zarejestruj");
    assertTrue(fx(zarejestruj::isDisabled));
    // With no licence the module icon is hidden.
    assertFalse(fx(() -> program.<ImageView>wezel("#eOpieka").isVisible()));
    program.wpisz("#login", "ala");
    program.wpisz("#haslo", "12345678");
    // The second password still differs, so a mismatch dialog appears.
    program.klik("#zarejestruj");
    assertNotNull(dialog("Hasła muszą być zgodne"));
    program.wpisz("#haslo2", "12345678");
    program.klik("#zarejestruj");
    assertNotNull(dialog("Konto zostało zarejestrowane"));
    // Registration writes the account file under the home folder.
    assertTrue(Files.exists(program.home.resolve(".totem/uzytkownicy/ala")));
    program.klik("#rejestracja");
    program.wpisz("#login", "ala");
    program.wpisz("#haslo", "87654321");
    program.wpisz("#haslo2", "87654321");
    program.klik("#zarejestruj");
    // The same login cannot be registered twice, even with another password.
    assertNotNull(dialog("Login jest już w użyciu"));
  }

  @Test
  void logowanieWpuszczaTylkoZPoprawnymHaslem() throws Exception {
    Program program = new Program();
    fx(() -> {
      program.context.getBean(MenadzerUzytkownikow.class).createUser(new Uzytkownik("ala", "12345678"));
      return null;
    });
    program.wpisz("#login", "ala");
    program.wpisz("#haslo", "złe hasło");
    program.klik("#zaloguj");
    // A wrong password gives an error dialog and leaves the login view open, so #haslo is still
    // found.
    assertNotNull(dialog("Nieprawidłowy login lub hasło"));
    assertNotNull(program.wezel("#haslo"));
    program.wpisz("#haslo", "12345678");
    program.klik("#zaloguj");
    assertEquals("Liczba wywiadów: 0", fx(() -> program.<Label>wezel("#lewy").getText()));
    Uzytkownik uzytkownik = (Uzytkownik) program.context.getBean(SecurityContext.class).getAuthentication().getPrincipal();
    assertEquals("ala", uzytkownik.getLogin());
    // The key was unwrapped and set by zaloguj.
    assertNotNull(uzytkownik.getKlucz());
  }

  @Test
  void ustawieniaDzialajaOdRazuIPoPonownymStarcie() throws Exception {
    Program program = new Program();
    program.klik("#ustawienia");
    program.wpisz("#adresUslugiOTM", "http://localhost:8080");
    program.ustaw("#wersjaSchematow", Rozporzadzenie.WDU20210000893);
    program.klik("#zapisz");
    assertEquals("http://localhost:8080", program.context.getBean(Ustawienia.class).getAdresUslugiOTM());
    // A new Program on the same home reads the saved settings, so the values survive a restart.
    Ustawienia poStarcie = new Program(program.home).context.getBean(Ustawienia.class);
    assertEquals("http://localhost:8080", poStarcie.getAdresUslugiOTM());
    assertEquals(Rozporzadzenie.WDU20210000893, poStarcie.getWersjaSchematow());
  }

  @Test
  void zmianaHaslaZachowujeKluczAStatusLiczyWywiadyUzytkownika() throws Exception {
    Program program = new Program().zaloguj("ola", "12345678");
    RepozytoriumWywiadow repozytorium = program.context.getBean(RepozytoriumWywiadow.class);
    fx(() -> {
      // Saved straight through the repository; the status label counts it.
      repozytorium.zapisz(new Wywiad(), Paths.get("a.xml"));
      return null;
    });
    assertEquals("Liczba wywiadów: 1", fx(() -> program.<Label>wezel("#lewy").getText()));
    // Fired later because the password dialog is modal.
    pozniej(program.menu("zmienHaslo")::fire);
    program.wpisz("#stareHaslo", "złe hasło");
    program.wpisz("#noweHaslo", "nowehaslo");
    program.wpisz("#noweHaslo2", "nowehaslo");
    program.klik("#zmien");
    assertNotNull(dialog("Nieprawidłowe obecne hasło"));
    program.wpisz("#stareHaslo", "12345678");
    program.klik("#zmien");
    assertNotNull(dialog("Hasło zostało zmienione"));
    MenadzerUzytkownikow menadzer = program.context.getBean(MenadzerUzytkownikow.class);
    // After the change, the old password no longer unwraps the key.
    assertThrows(Exception.class, () -> menadzer.zaloguj(new Uzytkownik("ola", "12345678")));
    menadzer.zaloguj(new Uzytkownik("ola", "nowehaslo"));
    // An interview saved before the change still decrypts, because the key itself was kept.
    assertNotNull(repozytorium.wczytaj(Paths.get("a.xml")));
    // A second user in the same home sees none of the first user's interviews.
    Program drugi = new Program(program.home).zaloguj("ewa", "12345678");
    assertEquals("Liczba wywiadów: 0", fx(() -> drugi.<Label>wezel("#lewy").getText()));
  }

  @Test
  void informacjeIAnulowaneWyjscie() throws Exception {
    Program program = new Program().zaloguj("ola", "12345678");
    pozniej(program.menu("informacje")::fire);
    DialogPane informacje = dialog("Totem");
    zamknij(informacje, ButtonType.CLOSE);
    pozniej(program.menu("wyjdz")::fire);
    // Cancelling the exit question leaves the main window open.
    zamknij(dialog("Wyjść z programu?"), ButtonType.CANCEL);
    assertTrue(fx(program.stage::isShowing));
  }

}
