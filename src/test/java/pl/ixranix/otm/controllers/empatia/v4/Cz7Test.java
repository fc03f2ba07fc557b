/*
 * Tests the part 7 editor under the 2016 regulation. It covers the basic data fields and how their
 * typed text is converted on save, and the needs table. It also covers the summary section, whose
 * status setting enables or disables the form and whose document-type list follows the interview
 * date. Helpers open a fresh editor, commit text into formatted fields and return the saved Wywiad
 * content.
 */
package pl.ixranix.otm.controllers.empatia.v4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.ixranix.otm.Program.dialog;
import static pl.ixranix.otm.Program.fx;
import static pl.ixranix.otm.Program.pozniej;
import static pl.ixranix.otm.Program.zamknij;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

import pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument;
import pl.gov.mpips.empatia.v4.wywiad.wspolne.RodzajDokumentu;
import pl.gov.mpips.empatia.v4.wywiad.wspolne.TakNie;
import pl.ixranix.otm.Program;
import pl.ixranix.otm.model.Rozporzadzenie;
import pl.ixranix.otm.slownik.r1.Slownik;
import pl.ixranix.otm.utils.InterpreterSlownikow;

class Cz7Test {

  /**
   * Each call logs in anew and opens a new part 7 interview, so tests share no editor.
   */
  private static Program edytor() throws Exception {
    Program program = Program.zalogowany(Rozporzadzenie.WDU20160001406);
    program.nowyWywiad("dodaj7", "część siódma");
    return program;
  }

  /**
   * Calls commitValue after setText so a field with a TextFormatter converts the text into its
   * value at once; JavaFX otherwise waits for Enter or loss of focus.
   */
  private static void wpiszIZatwierdz(Program program, String selektor, String tekst) throws Exception {
    TextField pole = program.wezel(selektor);
    fx(() -> {
      pole.setText(tekst);
      pole.commitValue();
      return null;
    });
  }

  private static Dokument.TrescDokumentu.Wywiad zapisz(Program program) throws Exception {
    return ((Dokument) program.zapiszWywiad().getDokument()).getTrescDokumentu().getWywiad();
  }

  @Test
  void punkt1ZapisujeDaneAPeselUstalaDateUrodzenia() throws Exception {
    Program program = edytor();
    program.wpisz("#imie1", "Jan");
    program.wpisz("#ulica", "Polna");
    wpiszIZatwierdz(program, "#pesel", "12345678901");
    DatePicker dataUr = program.wezel("#dataUr");
    // The first PESEL leaves the birth date empty; the second sets it to 2002-07-08 and locks the
    // picker.
    assertEquals(null, fx(dataUr::getValue));
    wpiszIZatwierdz(program, "#pesel", "02270803624");
    assertEquals(LocalDate.of(2002, 7, 8), fx(dataUr::getValue));
    assertTrue(fx(dataUr::isDisabled));
    RadioButton tak = program.wezel("#czySwiadczenia1");
    fx(() -> {
      tak.setSelected(true);
      return null;
    });
    // 1234.565 is saved as 1234.57: two decimal places, with the final 5 rounded up.
    wpiszIZatwierdz(program, "#dochod", "1234.565");
    wpiszIZatwierdz(program, "#liczbaOsob", "3");
    program.wpisz("#straty", "pożar");
    program.wpisz("#uwagi", "brak");
    Dokument.TrescDokumentu.Wywiad wywiad = zapisz(program);
    assertEquals("Jan", wywiad.getDanePodstawowe().getImie1());
    assertEquals("02270803624", wywiad.getDanePodstawowe().getPesel());
    assertEquals(LocalDate.of(2002, 7, 8), wywiad.getDanePodstawowe().getDataUr());
    assertEquals("Polna", wywiad.getAdresZamieszkania().getUlica());
    assertEquals(TakNie.T, wywiad.getCzyDotychczasoweSwiadczenia());
    assertEquals(new BigDecimal("1234.57"), wywiad.getDochod());
    assertEquals(3L, wywiad.getLiczbaOsob());
    assertEquals("pożar", wywiad.getStraty());
    assertEquals("brak", wywiad.getUwagi());
  }

  @Test
  void punkt3DodajeEdytujeIUsuwaPotrzeby() throws Exception {
    Program program = edytor();
    TableView<Dokument.TrescDokumentu.Wywiad.Potrzeby.Potrzeba> potrzeby = program.wezel("#potrzeby");
    Button usun = program.wezel("#usun");
    // Delete starts disabled while the table is empty and nothing is selected.
    assertTrue(fx(usun::isDisabled));
    Button dodaj = program.wezel("#dodaj");
    pozniej(dodaj::fire);
    zamknij(dialog("Potrzeba"), ButtonType.CANCEL);
    pozniej(dodaj::fire);
    program.wpisz("#rodzaj", "opał");
    zamknij(dialog("Potrzeba"), ButtonType.OK);
    assertEquals("opał", fx(() -> potrzeby.getItems().get(0).getRodzaj()));
    // One need in the saved document shows the cancelled dialog added nothing.
    assertEquals(1, zapisz(program).getPotrzeby().getPotrzeba().size());
    fx(() -> {
      potrzeby.getSelectionModel().select(0);
      return null;
    });
    pozniej(usun::fire);
    zamknij(dialog("Usunąć pozycję?"), ButtonType.OK);
    assertTrue(fx(potrzeby.getItems()::isEmpty));
  }

  @Test
  void podsumowanieStatusISlownikiWedlugDaty() throws Exception {
    Program program = edytor();
    TextField suma = program.wezel("#sumaKontrolna");
    // The checksum is shown as eight hyphen-separated groups of four lowercase hex digits.
    assertTrue(fx(suma::getText).matches("([0-9a-f]{4}-){7}[0-9a-f]{4}"));
    Node pkt1 = program.wezel("#pkt1");
    // Status C disables point 1 but leaves the remarks field editable; B enables point 1 again.
    program.ustaw("#status", "C");
    assertTrue(fx(pkt1::isDisabled));
    assertFalse(fx(() -> program.wezel("#uwagi").isDisabled()));
    program.ustaw("#status", "B");
    assertFalse(fx(pkt1::isDisabled));
    JAXBContext kontekst = program.context.getBean(JAXBContext.class);
    InterpreterSlownikow.wczytaj(List.of((Slownik) kontekst.createUnmarshaller().unmarshal(new File("stubs/otm/slowniki/RodzajDokumentu.xml"))));
    ComboBox<RodzajDokumentu> rodzajDokumentu = program.wezel("#rodzajDokumentu");
    program.ustaw("#dataWywiadu", LocalDate.of(2018, 1, 1));
    // With the dictionary loaded, 2018 offers fewer document types than the enum holds, and 2020
    // offers all of them.
    assertFalse(fx(rodzajDokumentu.getItems()::size) == RodzajDokumentu.values().length);
    program.ustaw("#dataWywiadu", LocalDate.of(2020, 1, 1));
    assertEquals(RodzajDokumentu.values().length, fx(rodzajDokumentu.getItems()::size));
    // Clears the loaded dictionary so later tests start without it.
    InterpreterSlownikow.wczytaj(List.of());
  }

}
