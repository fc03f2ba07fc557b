/*
 * Test harness that runs the real program. The static block starts the FX toolkit once per JVM and
 * keeps it alive when windows close, so many Program instances can run in one test run. fx moves
 * each call onto the FX thread and czekaj polls for a state. The lookup helpers search all showing
 * windows and take the newest match, so they reach the latest dialog or editor.
 */
package pl.ixranix.otm;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.springframework.context.ApplicationContext;

import pl.gov.mpips.xsd.csizs.otm.sd.komunikacja.Wywiad;
import pl.ixranix.otm.beans.RepozytoriumWywiadow;
import pl.ixranix.otm.model.Rozporzadzenie;
import pl.ixranix.otm.model.Ustawienia;

/**
 * Starts the program through Main.start in a new home folder and drives its windows on the FX
 * thread, as a user would.
 */
public class Program {

  static {
    // Platform.startup may run only once per JVM, which the static initializer guarantees.
    Platform.startup(() -> { });
    // Without this, hiding every window in the constructor would end the FX platform.
    Platform.setImplicitExit(false);
  }

  public final Path home;
  public final Stage stage;
  public final ApplicationContext context;

  public Program() throws Exception {
    // A fresh temporary home, so no accounts, settings or dictionaries carry over.
    this(Files.createTempDirectory("totem"));
  }

  public Program(Path home) throws Exception {
    this.home = home;
    fx(() -> {
      // Copies the list because hiding changes Window.getWindows; hiding earlier programs' windows
      // keeps wezel from finding their nodes.
      new java.util.ArrayList<>(Window.getWindows()).forEach(Window::hide);
      return null;
    });
    // Set before Main is created, so this program uses the new home.
    System.setProperty("jnlp.totem.home", home.toString());
    Main main = new Main();
    stage = fx(() -> {
      Stage okno = new Stage();
      main.start(okno);
      return okno;
    });
    // The login view appearing marks the end of startup; the context field is read only after it.
    czekaj(() -> fx(() -> stage.getScene().lookup("#login") != null));
    java.lang.reflect.Field pole = Main.class.getDeclaredField("context");
    pole.setAccessible(true);
    context = (ApplicationContext) pole.get(main);
  }

  /** Registers the user and signs in, ending in the main window. */
  public Program zaloguj(String login, String haslo) throws Exception {
    fx(() -> {
      // Creates the account directly through the service, skipping the registration form.
      context.getBean(pl.ixranix.otm.service.MenadzerUzytkownikow.class).createUser(new pl.ixranix.otm.model.Uzytkownik(login, haslo));
      return null;
    });
    wpisz("#login", login);
    wpisz("#haslo", haslo);
    klik("#zaloguj");
    // #lewy is looked for as the sign that the main window is showing.
    czekaj(() -> fx(() -> stage.getScene().lookup("#lewy") != null));
    return this;
  }

  public static <T> T fx(Callable<T> zadanie) throws Exception {
    // Runs inline on the FX thread; queueing and waiting there would wait on itself.
    if (Platform.isFxApplicationThread()) {
      return zadanie.call();
    }
    CompletableFuture<T> wynik = new CompletableFuture<>();
    Platform.runLater(() -> {
      try {
        // Any throwable is passed to the future, so the caller sees it from get instead of it
        // being lost on the FX thread.
        wynik.complete(zadanie.call());
      } catch (Throwable wyjatek) {
        wynik.completeExceptionally(wyjatek);
      }
    });
    // Waits at most 20 seconds, then throws TimeoutException.
    return wynik.get(20, TimeUnit.SECONDS);
  }

  public static void czekaj(Callable<Boolean> warunek) throws Exception {
    // Up to 200 checks 50 ms apart, about 10 seconds, then one last check that fails with an
    // AssertionError.
    for (int i = 0; i < 200 && !warunek.call(); i++) {
      Thread.sleep(50);
    }
    if (!warunek.call()) {
      throw new AssertionError("Nie doczekano się stanu");
    }
  }

  @SuppressWarnings("unchecked")
  public <T extends Node> T wezel(String selektor) throws Exception {
    // The last match in window order wins, which is the newest window; with no match orElseThrow
    // fails. A wrong target type surfaces as ClassCastException at the caller.
    return fx(() -> (T) Window.getWindows().stream().map(okno -> okno.getScene().lookup(selektor)).filter(w -> w != null).reduce((a, b) -> b).orElseThrow());
  }

  public void wpisz(String selektor, String tekst) throws Exception {
    // The node is found before the FX task, since wezel itself goes through fx.
    TextInputControl pole = wezel(selektor);
    fx(() -> {
      pole.setText(tekst);
      return null;
    });
  }

  /** Sets a date picker's or a combo box's value, as the user's choice would. */
  @SuppressWarnings("unchecked")
  public void ustaw(String selektor, Object wartosc) throws Exception {
    Node pole = wezel(selektor);
    fx(() -> {
      // Any node that is not a DatePicker is treated as a ComboBox.
      if (pole instanceof DatePicker) {
        ((DatePicker) pole).setValue((LocalDate) wartosc);
      } else {
        ((ComboBox<Object>) pole).setValue(wartosc);
      }
      return null;
    });
  }

  public void klik(String selektor) throws Exception {
    javafx.scene.control.ButtonBase przycisk = wezel(selektor);
    fx(() -> {
      przycisk.fire();
      return null;
    });
  }

  /** A new user signed in, with the schema version set as the settings would. */
  public static Program zalogowany(Rozporzadzenie wersja) throws Exception {
    Program program = new Program();
    // Changes the settings bean only; no settings file is written.
    program.context.getBean(Ustawienia.class).setWersjaSchematow(wersja);
    return program.zaloguj("ola", "12345678");
  }

  /** Saves the newest editor's interview and reads it back, decrypted, from the repository. */
  public Wywiad zapiszWywiad() throws Exception {
    RepozytoriumWywiadow repozytorium = context.getBean(RepozytoriumWywiadow.class);
    // Snapshot of the repository before saving, to tell which file the save created.
    List<Path> przed = repozytorium.katalog();
    klik("#zapisz");
    // When no new file appears, as when an existing one is rewritten, it falls back to the first
    // file that was there before.
    Path nowy = repozytorium.katalog().stream().filter(sciezka -> !przed.contains(sciezka)).findFirst().orElseGet(() -> przed.get(0));
    return repozytorium.wczytaj(nowy);
  }

  /** Creates an interview from the menu item, with the description typed into its dialog. */
  public void nowyWywiad(String pozycja, String opis) throws Exception {
    MenuItem wybrana = menu(pozycja);
    // Queued instead of run through fx, because the item opens a modal dialog and fx would wait
    // for it to close.
    pozniej(wybrana::fire);
    DialogPane dialog = dialog("Wprowadź opis dokumentu");
    fx(() -> {
      ((TextInputControl) dialog.lookup(".text-field")).setText(opis);
      return null;
    });
    zamknij(dialog, ButtonType.OK);
    // The editor window's title is the typed description.
    czekaj(() -> fx(() -> Window.getWindows().stream().anyMatch(okno -> okno instanceof Stage && opis.equals(((Stage) okno).getTitle()))));
  }

  public MenuItem menu(String id) throws Exception {
    MenuBar pasek = wezel(".menu-bar");
    return fx(() -> pasek.getMenus().stream().flatMap(Program::pozycje).filter(p -> id.equals(p.getId())).findFirst().orElseThrow());
  }

  private static Stream<MenuItem> pozycje(MenuItem pozycja) {
    // Recurses into submenus and returns only leaf items.
    return pozycja instanceof Menu ? ((Menu) pozycja).getItems().stream().flatMap(Program::pozycje) : Stream.of(pozycja);
  }

  /** Runs an action that may open a modal dialog, without waiting for it to end. */
  public static void pozniej(Runnable akcja) {
    Platform.runLater(akcja);
  }

  /** The newest open dialog whose header is the given text. */
  public static DialogPane dialog(String naglowek) throws Exception {
    // The last match among showing windows is the newest dialog with that header.
    Supplier<DialogPane> szukaj = () -> Window.getWindows().stream().filter(Window::isShowing).map(okno -> okno.getScene().getRoot())
        .filter(korzen -> korzen instanceof DialogPane && naglowek.equals(((DialogPane) korzen).getHeaderText()))
        .map(korzen -> (DialogPane) korzen).reduce((a, b) -> b).orElse(null);
    czekaj(() -> fx(() -> szukaj.get() != null));
    return fx(szukaj::get);
  }

  public static void zamknij(DialogPane dialog, ButtonType przycisk) throws Exception {
    fx(() -> {
      ((javafx.scene.control.Button) dialog.lookupButton(przycisk)).fire();
      return null;
    });
  }

}
