/*
 * bind ties the date picker to the interview date and loads a shared proposed-help view into the
 * titled pane. That view gets the help object and the same date property, so a date changed here
 * reaches the help editor at once. Cz3i4Controller fills its pane the same way but with a
 * different view file.
 */
package pl.ixranix.otm.controllers.empatia.r2021.poz893.wywiad.cz5;

import com.google.common.base.Preconditions;

import javafx.fxml.FXML;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TitledPane;

import javax.annotation.Nonnull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.gov.du.r2021.poz893.wywiad.cz5.Dokument;
import pl.gov.du.r2021.poz893.wywiad.cz5.Dokument.TrescDokumentu.Wywiad;
import pl.ixranix.otm.beans.ZarzadcaWidokow;
import pl.ixranix.otm.controllers.empatia.Editor;

/**
 * Editor for part V: the interview date and the proposed help, whose benefit kinds follow that date.
 */
@Controller
@Scope("prototype")
public class Cz5Controller implements Editor<Dokument> {

  @Autowired
  private ZarzadcaWidokow zarzadca;
  /**
   * Set only by bind, where checkNotNull enforces the annotation.
   */
  @Nonnull
  private Dokument dokument;

  @FXML
  private DatePicker dataWywiadu;
  @FXML
  private TitledPane pomoc;

  @Override
  public void bind(final Dokument dokument) {
    // A null document fails here, before anything is bound.
    this.dokument = Preconditions.checkNotNull(dokument);
    final Wywiad wywiad = dokument.getTrescDokumentu().getWywiad();
    dataWywiadu.valueProperty().bindBidirectional(wywiad.dataWywiaduProperty());
    // The view is the one named proponowanaPomocBezZrodla, which Cz3i4Controller does not use.
    pomoc.setContent(zarzadca.przygotujEdytor("fxml/empatia/r2021/poz893/wywiad/wspolne/proponowanaPomocBezZrodla.fxml", wywiad.getProponowanaPomoc(), wywiad.dataWywiaduProperty()));
  }
}
