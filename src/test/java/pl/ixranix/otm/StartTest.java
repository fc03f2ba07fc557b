/*
 * Checks startup: the window title, that stopping Main right after start still reaches the login
 * view and leaves every pool thread a daemon, and that a home path pointing at a file stops main
 * with a VerifyException whose message is that path.
 */
package pl.ixranix.otm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.base.VerifyException;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class StartTest {

  @Test
  void startujeDoWidokuLogowania() throws Exception {
    Program program = new Program();
    assertEquals("Totem", Program.fx(program.stage::getTitle));
    // Stopped while the context is being built: no error, and no thread keeps the JVM alive.
    Main main = new Main();
    Stage okno = Program.fx(() -> {
      Stage nowe = new Stage();
      main.start(nowe);
      // A short pause lets the context build start before stop is called.
      Thread.sleep(5);
      main.stop();
      return nowe;
    });
    Program.czekaj(() -> Program.fx(() -> okno.getScene().lookup("#login") != null));
    // Threads from the default executor factory are named "pool-"; a non-daemon one would keep the
    // JVM running.
    assertTrue(Thread.getAllStackTraces().keySet().stream().filter(watek -> watek.getName().startsWith("pool-")).allMatch(Thread::isDaemon));
  }

  @Test
  void katalogDomowyNiebedacyFolderemZatrzymujeStart() throws Exception {
    Path plik = Files.createTempFile("totem", ".txt");
    // Cleared so that totem.home is the home main reads, as the expected message shows.
    String poprzedni = System.clearProperty("jnlp.totem.home");
    System.setProperty("totem.home", plik.toString());
    try {
      VerifyException wyjatek = assertThrows(VerifyException.class, () -> Main.main(new String[0]));
      assertEquals(plik.toString(), wyjatek.getMessage());
    } finally {
      System.clearProperty("totem.home");
      // Restores the property, using an empty string when none was set.
      System.setProperty("jnlp.totem.home", poprzedni == null ? "" : poprzedni);
    }
  }

}
