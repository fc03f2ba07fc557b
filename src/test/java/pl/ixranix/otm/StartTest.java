package pl.ixranix.otm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.common.base.VerifyException;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class StartTest {

  @Test
  void startujeDoWidokuLogowania() throws Exception {
    Program program = new Program();
    assertEquals("Totem", Program.fx(program.stage::getTitle));
  }

  @Test
  void katalogDomowyNiebedacyFolderemZatrzymujeStart() throws Exception {
    Path plik = Files.createTempFile("totem", ".txt");
    String poprzedni = System.clearProperty("jnlp.totem.home");
    System.setProperty("totem.home", plik.toString());
    try {
      VerifyException wyjatek = assertThrows(VerifyException.class, () -> Main.main(new String[0]));
      assertEquals(plik.toString(), wyjatek.getMessage());
    } finally {
      System.clearProperty("totem.home");
      System.setProperty("jnlp.totem.home", poprzedni == null ? "" : poprzedni);
    }
  }

}
