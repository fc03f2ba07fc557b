/*
 * Exercises editors under the 2021 regulation whose choice lists come from dictionaries loaded
 * into InterpreterSlownikow. The proposed-aid tree and the marital-status combo box both change
 * with the interview date, and the marital status also changes with the person's sex. Each test
 * unmarshals a Slownik with the application's JAXBContext and loads it. It then moves the date and
 * checks what is offered, which selection survives and what is saved.
 */
package pl.ixranix.otm.controllers.empatia.r2021;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.ixranix.otm.Program.fx;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;

import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableView;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pl.gov.du.r2021.poz893.wywiad.cz3i4.Dokument;
import pl.gov.du.r2021.poz893.wywiad.wspolne.Plec;
import pl.gov.du.r2021.poz893.wywiad.wspolne.RodzajZasilku;
import pl.gov.du.r2021.poz893.wywiad.wspolne.StanCywilny;
import pl.ixranix.otm.Program;
import pl.ixranix.otm.beans.RepozytoriumWywiadow;
import pl.ixranix.otm.beans.ZarzadcaWidokow;
import pl.ixranix.otm.model.Rozporzadzenie;
import pl.ixranix.otm.slownik.r1.Slownik;
import pl.ixranix.otm.utils.InterpreterSlownikow;

class R2021Test {

  /**
   * Loads an empty list after every test so a dictionary loaded by one test does not shape the
   * lists of the next.
   */
  @AfterEach
  void wyczysc() {
    InterpreterSlownikow.wczytaj(List.of());
  }

  @Test
  void proponowanaPomocWybieraLiscieDrzewaWaznegoWDacieWywiadu() throws Exception {
    Program program = Program.zalogowany(Rozporzadzenie.WDU20210000893);
    Unmarshaller czytnik = program.context.getBean(JAXBContext.class).createUnmarshaller();
    InterpreterSlownikow.wczytaj(List.of((Slownik) czytnik.unmarshal(new File("stubs/otm/slowniki/RodzajZasilku.xml"))));
    program.nowyWywiad("dodaj3", "pomoc");
    program.ustaw("#dataWywiadu", LocalDate.of(2026, 1, 1));
    TreeTableView<RodzajZasilku> drzewo = program.wezel("#rodzajZasilku");
    TreeItem<RodzajZasilku> pieniezne = fx(() -> drzewo.getRoot().getChildren().get(0));
    // Under the first top branch, the third node has one child in 2026 but two in 2021, so the
    // tree only shows entries the dictionary holds as valid on the interview date.
    assertEquals(1, fx(() -> pieniezne.getChildren().get(2).getChildren().size()));
    program.ustaw("#dataWywiadu", LocalDate.of(2021, 1, 1));
    assertEquals(2, fx(() -> pieniezne.getChildren().get(2).getChildren().size()));
    fx(() -> {
      drzewo.getSelectionModel().select(pieniezne.getChildren().get(2).getChildren().get(1));
      return null;
    });
    // Moving the date to 2026 removes the selected second leaf, which clears the selection, and
    // the saved document then has no aid type.
    program.ustaw("#dataWywiadu", LocalDate.of(2026, 1, 1));
    assertNull(fx(() -> drzewo.getSelectionModel().getSelectedItem()));
    assertNull(((Dokument) program.zapiszWywiad().getDokument()).getTrescDokumentu().getWywiad().getProponowanaPomoc().getRodzajIZakres());
    program.ustaw("#dataWywiadu", LocalDate.of(2021, 1, 1));
    fx(() -> {
      drzewo.getSelectionModel().select(pieniezne.getChildren().get(0));
      return null;
    });
    // The first child stays valid in 2026, so this selection survives the date change and is saved
    // as ZASILEK_STALY.
    program.ustaw("#dataWywiadu", LocalDate.of(2026, 1, 1));
    program.wpisz("#zrodloFinasowania", "gmina");
    Dokument dokument = (Dokument) program.zapiszWywiad().getDokument();
    assertEquals(RodzajZasilku.ZASILEK_STALY, dokument.getTrescDokumentu().getWywiad().getProponowanaPomoc().getRodzajIZakres());
    assertEquals("gmina", dokument.getTrescDokumentu().getWywiad().getProponowanaPomoc().getZrodloFinansowania());
    Path plik = program.context.getBean(RepozytoriumWywiadow.class).katalog().get(0);
    // Opening the saved file in a fresh editor checks that loading restores the selected leaf and
    // expands its parent.
    Parent edytor = fx(() -> program.context.getBean(ZarzadcaWidokow.class).przygotujEdytor("fxml/empatia/wywiad.fxml", plik));
    TreeTableView<RodzajZasilku> ponownie = fx(() -> {
      new Scene(edytor).getRoot().applyCss();
      return (TreeTableView<RodzajZasilku>) edytor.lookup("#rodzajZasilku");
    });
    assertEquals(RodzajZasilku.ZASILEK_STALY, fx(() -> ponownie.getSelectionModel().getSelectedItem().getValue()));
    assertTrue(fx(() -> ponownie.getSelectionModel().getSelectedItem().getParent().isExpanded()));
    fx(() -> {
      // Selecting the branch itself rather than a leaf saves no aid type.
      drzewo.getSelectionModel().select(pieniezne);
      return null;
    });
    assertNull(((Dokument) program.zapiszWywiad().getDokument()).getTrescDokumentu().getWywiad().getProponowanaPomoc().getRodzajIZakres());
  }

  @Test
  void stanCywilnyWedlugPlciIDaty() throws Exception {
    Program program = Program.zalogowany(Rozporzadzenie.WDU20210000893);
    Unmarshaller czytnik = program.context.getBean(JAXBContext.class).createUnmarshaller();
    // Inline dictionary: a male entry ending 2000-12-31, a female entry, and a male entry with no
    // end date.
    InterpreterSlownikow.wczytaj(List.of((Slownik) czytnik.unmarshal(new StringReader("<Slownik nazwa=\"StanCywilny\">"
        + "<Pozycja><kod>1</kod><plec>M</plec><do>2000-12-31</do></Pozycja><Pozycja><kod>2</kod><plec>K</plec></Pozycja><Pozycja><kod>3</kod><plec>M</plec></Pozycja></Slownik>"))));
    program.nowyWywiad("dodaj2", "rodzina");
    // Adds one person and selects it so the sex and status controls below edit that person.
    program.klik("#dodajOsobe");
    fx(() -> {
      program.<TableView<?>>wezel("#osoby").getSelectionModel().select(0);
      return null;
    });
    ComboBox<StanCywilny> stan = program.wezel("#stanCywilny");
    program.ustaw("#plec", Plec.K);
    assertTrue(fx(() -> stan.getItems().contains(StanCywilny.PANNA) && !stan.getItems().contains(StanCywilny.ZONATY)));
    program.ustaw("#plec", Plec.M);
    // Before the end date the male list includes KAWALER but not PANNA; at 2021-01-01 KAWALER is
    // gone, so entries are filtered by both sex and interview date.
    program.ustaw("#dataWywiadu", LocalDate.of(1999, 1, 1));
    assertTrue(fx(() -> stan.getItems().contains(StanCywilny.KAWALER) && !stan.getItems().contains(StanCywilny.PANNA)));
    program.ustaw("#dataWywiadu", LocalDate.of(2021, 1, 1));
    assertFalse(fx(() -> stan.getItems().contains(StanCywilny.KAWALER)));
    program.ustaw("#stanCywilny", StanCywilny.ZONATY);
    assertEquals(StanCywilny.ZONATY, ((pl.gov.du.r2021.poz893.wywiad.cz1i2.Dokument) program.zapiszWywiad().getDokument())
        .getTrescDokumentu().getWywiad().getGospodarstwo().getOsobaWGospodarstwie().get(0).getStanCywilny());
  }

}
