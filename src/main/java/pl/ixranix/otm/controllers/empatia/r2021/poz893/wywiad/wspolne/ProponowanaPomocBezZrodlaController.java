/*
 * Lets the user edit a ProponowanaPomocBezZrodla by picking a RodzajZasilku from a tree table,
 * with a new controller for each view as a prototype bean. initialize builds the tree through
 * ProducentDrzew from dataSlownikow, fills the code and description columns, styles rows as leaf
 * or branch, and copies each selection into the bound object. Call bind before bindContext,
 * because both end in refresh, which reads the bound object. refresh selects the node matching its
 * stored value, and that selection fires the listener set up in initialize.
 */
package pl.ixranix.otm.controllers.empatia.r2021.poz893.wywiad.wspolne;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.graph.Traverser;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleObjectProperty;
import javafx.css.PseudoClass;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableRow;
import javafx.scene.control.TreeTableView;

import javax.annotation.Nonnull;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.gov.du.r2021.poz893.wywiad.wspolne.ProponowanaPomocBezZrodla;
import pl.gov.du.r2021.poz893.wywiad.wspolne.RodzajZasilku;
import pl.ixranix.otm.controllers.empatia.ExtendedEditor;
import pl.ixranix.otm.utils.InterpreterSlownikow;
import pl.ixranix.otm.utils.ProducentDrzew;

@Controller
@Scope("prototype")
public class ProponowanaPomocBezZrodlaController implements ExtendedEditor<ProponowanaPomocBezZrodla, ObjectProperty<LocalDate>> {

  @Nonnull
  private ProponowanaPomocBezZrodla pomoc;
  @Nonnull
  private ObjectProperty<LocalDate> data;

  @FXML
  private TextArea zrodloFinasowania;
  @FXML
  private TextField rodzajZasilkuFiltr;
  @FXML
  private Button rodzajZasilkuGora;
  @FXML
  private Button rodzajZasilkuDol;
  @FXML
  private TreeTableView<RodzajZasilku> rodzajZasilku;
  @FXML
  private TreeTableColumn<RodzajZasilku, String> rodzajZasilkuKod;
  @FXML
  private TreeTableColumn<RodzajZasilku, String> rodzajZasilkuOpis;

  /**
   * Date handed to the tree builder. It holds LocalDate.MIN while initialize runs, and bindContext
   * later binds it to the context date, which it then follows.
   */
  private ObjectProperty<LocalDate> dataSlownikow = new SimpleObjectProperty<>(LocalDate.MIN);

  @FXML
  public void initialize() {

    rodzajZasilku.setRoot(ProducentDrzew.drzewo(RodzajZasilku.class, dataSlownikow, rodzajZasilku.getSelectionModel()));
    rodzajZasilkuKod.setCellValueFactory(p -> new ReadOnlyObjectWrapper<>(InterpreterSlownikow.kod(p.getValue().getValue())));
    rodzajZasilkuOpis.setCellValueFactory(p -> new ReadOnlyObjectWrapper<>(InterpreterSlownikow.opis(p.getValue().getValue())));
    // Rows are reused for different items, so both pseudo-classes are set on every item change:
    // internal for nodes with children and external for leaves, letting the stylesheet tell the
    // two apart.
    rodzajZasilku.setRowFactory(widok -> {
      final TreeTableRow<RodzajZasilku> wiersz = new TreeTableRow<>();
      wiersz.treeItemProperty().addListener((wartosc, staraWartosc, nowaWartosc) -> {
        if (nowaWartosc != null) {
          final PseudoClass wewnetrzna = PseudoClass.getPseudoClass("internal");
          final PseudoClass zewnetrzna = PseudoClass.getPseudoClass("external");
          wiersz.pseudoClassStateChanged(wewnetrzna, !nowaWartosc.isLeaf());
          wiersz.pseudoClassStateChanged(zewnetrzna, nowaWartosc.isLeaf());
        }
      });
      return wiersz;
    });
    // Only a leaf counts as a choice: selecting a branch node or clearing the selection stores
    // null in the bound object. This listener writes to pomoc, so nothing may be selected before
    // bind has run.
    rodzajZasilku.getSelectionModel().selectedItemProperty().addListener((wartosc, stareZaznaczenie, noweZaznaczenie) -> {
      if (noweZaznaczenie != null && noweZaznaczenie.isLeaf()) {
        pomoc.setRodzajIZakres(noweZaznaczenie.getValue());
      } else {
        pomoc.setRodzajIZakres(null);
      }
    });
  }

  @Override
  public void bind(final ProponowanaPomocBezZrodla proponowanaPomoc) {
    this.pomoc = Preconditions.checkNotNull(proponowanaPomoc);
    refresh();
  }

  @Override
  public void bindContext(final ObjectProperty<LocalDate> data) {
    this.data = Preconditions.checkNotNull(data);
    this.dataSlownikow.bind(data);
    refresh();
  }

  /**
   * Walks the tree depth-first in pre-order and takes the first node whose value is the very same
   * object (==) as the stored value. It expands all of that node's ancestors so the node has a
   * visible row, scrolls to it and selects it. If no node matches, the view stays unchanged.
   */
  private void refresh() {
    final RodzajZasilku rodzajIZakres = pomoc.getRodzajIZakres();
    final Traverser<TreeItem<RodzajZasilku>> trawerser = Traverser.forTree(wezel -> wezel.getChildren());
    final Iterable<TreeItem<RodzajZasilku>> trawers = trawerser.depthFirstPreOrder(rodzajZasilku.getRoot());
    final TreeItem<RodzajZasilku> wybrany = Iterables.tryFind(trawers, wezel -> wezel.getValue() == rodzajIZakres).orNull();
    if (wybrany != null) {
      for (TreeItem<RodzajZasilku> przodek = wybrany.getParent(); przodek != null; przodek = przodek.getParent()) {
        przodek.setExpanded(true);
      }
      rodzajZasilku.scrollTo(rodzajZasilku.getRow(wybrany));
      rodzajZasilku.getSelectionModel().select(wybrany);
    }
  }
}
