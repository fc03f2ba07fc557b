/*
 * Checks the list of needs in part 6 under the 2016 regulation: adding through a dialog, editing
 * through the table's context menu, and deleting after a confirmation prompt.
 */
package pl.ixranix.otm.controllers.empatia.v4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.ixranix.otm.Program.dialog;
import static pl.ixranix.otm.Program.fx;
import static pl.ixranix.otm.Program.pozniej;
import static pl.ixranix.otm.Program.zamknij;

import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TableView;

import org.junit.jupiter.api.Test;

import pl.gov.mpips.empatia.v4.wywiad.cz6.Dokument;
import pl.ixranix.otm.Program;
import pl.ixranix.otm.model.Rozporzadzenie;

class Cz6Test {

  @Test
  void potrzebySaDodawaneEdytowaneIUsuwane() throws Exception {
    Program program = Program.zalogowany(Rozporzadzenie.WDU20160001406);
    program.nowyWywiad("dodaj6", "część szósta");
    TableView<Dokument.TrescDokumentu.Wywiad.Potrzeby.Potrzeba> potrzeby = program.wezel("#potrzeby");
    Button dodaj = program.wezel("#dodaj");
    pozniej(dodaj::fire);
    zamknij(dialog("Potrzeba"), ButtonType.CANCEL);
    // Cancelling the add dialog leaves the table empty.
    assertTrue(fx(potrzeby.getItems()::isEmpty));
    pozniej(dodaj::fire);
    program.wpisz("#rodzaj", "leki");
    zamknij(dialog("Potrzeba"), ButtonType.OK);
    fx(() -> {
      potrzeby.getSelectionModel().select(0);
      return null;
    });
    // The first context menu item opens the selected need for editing.
    pozniej(fx(() -> potrzeby.getContextMenu().getItems().get(0))::fire);
    program.wpisz("#opis", "na receptę");
    // Closing with CLOSE rather than OK still keeps the changed description, as the saved document
    // shows below.
    zamknij(dialog("Potrzeba"), ButtonType.CLOSE);
    Dokument dokument = (Dokument) program.zapiszWywiad().getDokument();
    assertEquals("na receptę", dokument.getTrescDokumentu().getWywiad().getPotrzeby().getPotrzeba().get(0).getOpis());
    pozniej(program.<Button>wezel("#usun")::fire);
    // Deleting asks for confirmation, and OK removes the only row.
    zamknij(dialog("Usunąć pozycję?"), ButtonType.OK);
    assertTrue(fx(potrzeby.getItems()::isEmpty));
  }

}
