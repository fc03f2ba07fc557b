package pl.ixranix.otm.controllers.empatia.r2021r2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.ixranix.otm.Program.dialog;
import static pl.ixranix.otm.Program.fx;
import static pl.ixranix.otm.Program.pozniej;
import static pl.ixranix.otm.Program.zamknij;

import java.time.LocalDate;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.ListView;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import org.junit.jupiter.api.Test;

import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument;
import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument.TrescDokumentu.Wywiad.Gospodarstwo.OsobaWGospodarstwie;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.RodzajDysfunkcji;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.TakNie;
import pl.ixranix.otm.Program;

class Cz1Test {

  /**
   * Two members are added so that saving can show entries are not copied to the member who was not
   * selected.
   */
  private static Program czlonek() throws Exception {
    Program program = Program.zalogowany(null);
    program.nowyWywiad("dodaj1", "część pierwsza");
    program.klik("#dodajOsobe");
    program.klik("#dodajOsobe");
    TableView<OsobaWGospodarstwie> osoby = program.wezel("#osoby");
    fx(() -> {
      osoby.getSelectionModel().select(0);
      return null;
    });
    return program;
  }

  @Test
  void orzeczenieZDwiemaDysfunkcjamiNalezyDoWybranejOsoby() throws Exception {
    Program program = czlonek();
    // Both the rulings and the addictions panels hold a #dodaj button, so the selector names its
    // panel.
    pozniej(program.<Button>wezel("#orzeczeniaOsoby #dodaj")::fire);
    dialog("Orzeczenie");
    ListView<RodzajDysfunkcji> dysfunkcje = program.wezel("#dysfunkcje");
    program.klik("#plus");
    program.klik("#plus");
    fx(() -> {
      // The key events exercise the list's insert and delete handling; setAll then fixes the
      // items, so the saved order is the one given here.
      dysfunkcje.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.INSERT, false, false, false, false));
      dysfunkcje.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.DELETE, false, false, false, false));
      dysfunkcje.getItems().setAll(RodzajDysfunkcji.UPOSLEDZENIE_UMYSLOWE, RodzajDysfunkcji.EPILEPSJA);
      return null;
    });
    program.wpisz("#numerOrzeczenia", "12/2021");
    zamknij(dialog("Orzeczenie"), ButtonType.OK);
    TableView<?> orzeczenia = program.wezel("#orzeczenia");
    // The first column joins the dysfunctions one per line, in list order, each as its code
    // followed by " - " and a description.
    assertTrue(fx(() -> orzeczenia.getColumns().get(0).getCellData(0)).toString().matches("01-U - .*\n06-E - .*"));
    Dokument dokument = (Dokument) program.zapiszWywiad().getDokument();
    List<OsobaWGospodarstwie> osoby = dokument.getTrescDokumentu().getWywiad().getGospodarstwo().getOsobaWGospodarstwie();
    assertEquals(List.of(RodzajDysfunkcji.UPOSLEDZENIE_UMYSLOWE, RodzajDysfunkcji.EPILEPSJA), osoby.get(0).getNiepelnosprawny().getOrzeczenie().get(0).getDysfunkcje().getDysfunkcja());
    assertEquals("12/2021", osoby.get(0).getNiepelnosprawny().getOrzeczenie().get(0).getNumerOrzeczenia());
    // The second member, not selected when the ruling was added, stays without rulings.
    assertTrue(osoby.get(1).getNiepelnosprawny().getOrzeczenie().isEmpty());
  }

  @Test
  void odpowiedzOLeczeniuWlaczaSwojePolaICzysciPoprzednie() throws Exception {
    Program program = czlonek();
    pozniej(program.<Button>wezel("#uzaleznieniaOsoby #dodaj")::fire);
    dialog("Uzależnienie");
    DatePicker kiedy = program.wezel("#kiedyLeczenie");
    ComboBox<?> przyczyny = program.wezel("#przyczynyBrakuLeczenia");
    // Both dependent fields start disabled until the treatment question is answered.
    assertTrue(fx(kiedy::isDisabled) && fx(przyczyny::isDisabled));
    program.ustaw("#czyLeczenie", TakNie.T);
    program.ustaw("#kiedyLeczenie", LocalDate.of(2020, 5, 1));
    assertFalse(fx(kiedy::isDisabled));
    assertTrue(fx(przyczyny::isDisabled));
    // Switching the answer to N clears the date entered under T and swaps which field is enabled.
    program.ustaw("#czyLeczenie", TakNie.N);
    assertNull(fx(kiedy::getValue));
    assertTrue(fx(kiedy::isDisabled));
    assertFalse(fx(przyczyny::isDisabled));
    zamknij(dialog("Uzależnienie"), ButtonType.OK);
    TableView<?> uzaleznienia = program.wezel("#uzaleznienia");
    assertEquals(1, fx(() -> uzaleznienia.getColumns().get(0).getCellData(0)));
    assertEquals(TakNie.N, fx(() -> uzaleznienia.getColumns().get(3).getCellData(0)));
    assertNull(fx(() -> uzaleznienia.getColumns().get(4).getCellData(0)));
    OsobaWGospodarstwie.Uzaleznienie uzaleznienie = ((Dokument) program.zapiszWywiad().getDokument()).getTrescDokumentu().getWywiad()
        .getGospodarstwo().getOsobaWGospodarstwie().get(0).getUzaleznienie().get(0);
    // The saved answer fills only the nie branch of czyPodjetoLeczenie, leaving tak null.
    assertNull(uzaleznienie.getCzyPodjetoLeczenie().getTak());
    assertTrue(uzaleznienie.getCzyPodjetoLeczenie().getNie() != null);
  }

}
