/*
 * Checks, through the running UI, how the new-interview menu items create documents under each
 * regulation. It covers the schema class, version and flags a saved interview carries, how
 * repeated saves are counted, how the record is stored on disk, and what cancelling or leaving the
 * description empty does. Each test logs in with a regulation passed to Program.zalogowany, starts
 * interviews with nowyWywiad and inspects the Wywiad returned by zapiszWywiad.
 */
package pl.ixranix.otm.controllers.empatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.ixranix.otm.Program.dialog;
import static pl.ixranix.otm.Program.fx;
import static pl.ixranix.otm.Program.pozniej;
import static pl.ixranix.otm.Program.zamknij;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

import pl.gov.mpips.empatia.v4.wywiad.wspolne.Status;
import pl.gov.mpips.xsd.csizs.otm.sd.komunikacja.Wywiad;
import pl.ixranix.otm.Program;
import pl.ixranix.otm.beans.RepozytoriumWywiadow;
import pl.ixranix.otm.model.Rozporzadzenie;

class NowyWywiadTest {

  @Test
  void wersja2016TworzyDokumentyV5IV4IZapisujeJeZaszyfrowane() throws Exception {
    Program program = Program.zalogowany(Rozporzadzenie.WDU20160001406);
    program.nowyWywiad("dodaj2", "rodzina Nowaków");
    Wywiad wywiad = program.zapiszWywiad();
    assertEquals("2", wywiad.getRodzaj());
    assertEquals(5, wywiad.getWersja());
    assertTrue(wywiad.isUproszczony());
    assertEquals("rodzina Nowaków", wywiad.getOpis());
    // Under the 2016 regulation item dodaj2 yields a v5 document while dodaj5 below yields a v4
    // one, so one regulation mixes both schema packages.
    assertTrue(wywiad.getDokument() instanceof pl.gov.mpips.empatia.v5.wywiad.cz1i2.Dokument);
    assertEquals(Status.B, ((pl.gov.mpips.empatia.v5.wywiad.cz1i2.Dokument) wywiad.getDokument()).getDaneDokumentu().getStatus());
    assertEquals("Liczba wywiadów: 1", fx(() -> program.<Label>wezel("#lewy").getText()));
    // A second save of the same interview leaves the count at 1, so it rewrites the existing
    // record instead of adding another.
    program.zapiszWywiad();
    assertEquals("Liczba wywiadów: 1", fx(() -> program.<Label>wezel("#lewy").getText()));
    Path plik = Files.list(program.home.resolve(".totem/wywiady/ola")).findFirst().orElseThrow();
    // ISO-8859-1 maps every byte to one character, so any file content decodes without error; the
    // absent text Wywiad shows the record is not kept as readable XML.
    assertFalse(new String(Files.readAllBytes(plik), "ISO-8859-1").contains("Wywiad"));
    program.nowyWywiad("dodaj5", "część piąta");
    assertTrue(program.zapiszWywiad().getDokument() instanceof pl.gov.mpips.empatia.v4.wywiad.cz5.Dokument);
  }

  @Test
  void wersja2021TworzyDokumentyR2021() throws Exception {
    Program program = Program.zalogowany(Rozporzadzenie.WDU20210000893);
    program.nowyWywiad("dodaj9", "dziewiąta");
    Wywiad wywiad = program.zapiszWywiad();
    assertEquals(-1, wywiad.getWersja());
    assertTrue(wywiad.getDokument() instanceof pl.gov.du.r2021.poz893.wywiad.cz9.Dokument);
  }

  @Test
  void domyslnaWersjaTworzyTylkoCzesciIIIV() throws Exception {
    Program program = Program.zalogowany(null);
    program.nowyWywiad("dodaj4", "czwarta");
    assertTrue(program.zapiszWywiad().getDokument() instanceof pl.gov.du.r2021r2.poz893.wywiad.cz3i4.Dokument);
    // With no regulation chosen the dodaj2 item has no handler, so that menu item starts nothing.
    assertNull(fx(() -> program.menu("dodaj2").getOnAction()));
  }

  @Test
  void anulowanyOpisNicNieTworzyAPustyDajePustyOpis() throws Exception {
    Program program = Program.zalogowany(Rozporzadzenie.WDU20210000893_R2);
    long okna = fx(() -> Window.getWindows().stream().filter(Window::isShowing).count());
    pozniej(program.menu("dodaj1")::fire);
    zamknij(dialog("Wprowadź opis dokumentu"), ButtonType.CANCEL);
    // The same count of showing windows as before shows that cancelling the description prompt
    // opens no editor window, and the repository stays empty.
    assertEquals(okna, (long) fx(() -> Window.getWindows().stream().filter(Window::isShowing).count()));
    assertTrue(program.context.getBean(RepozytoriumWywiadow.class).katalog().isEmpty());
    program.nowyWywiad("dodaj1", "");
    assertEquals("", program.zapiszWywiad().getOpis());
  }

}
