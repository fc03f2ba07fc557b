/*
 * bind ties the date picker to the interview date. It shows the document's own list of household
 * members in the table, so adding and removing rows edits the document. First and last names are
 * edited in the table cells. Selecting a member replaces the HBox content with three new combos
 * bound to that member. The marital-status and kinship choices come from DodatkowyProducentList,
 * which is given the member's sex property and the interview date property. Clearing the selection
 * empties the box.
 */
package pl.ixranix.otm.controllers.empatia.r2021.poz893.wywiad.cz1;

import static javafx.beans.binding.Bindings.isNull;

import com.google.common.base.Preconditions;

import java.util.List;

import javafx.beans.property.Property;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.layout.HBox;

import javax.annotation.Nonnull;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.gov.du.r2021.poz893.wywiad.cz1i2.Dokument;
import pl.gov.du.r2021.poz893.wywiad.cz1i2.Dokument.TrescDokumentu.Wywiad;
import pl.gov.du.r2021.poz893.wywiad.cz1i2.Dokument.TrescDokumentu.Wywiad.Gospodarstwo.OsobaWGospodarstwie;
import pl.gov.du.r2021.poz893.wywiad.wspolne.Plec;
import pl.gov.du.r2021.poz893.wywiad.wspolne.StanCywilny;
import pl.gov.du.r2021.poz893.wywiad.wspolne.StopienPokrewienstwa;
import pl.ixranix.otm.controllers.empatia.Editor;
import pl.ixranix.otm.controllers.empatia.r2021.poz893.wywiad.wspolne.DodatkowyProducentList;
import pl.ixranix.otm.utils.ProducentKonwerterow;

/**
 * Editor for parts I and II: the interview date and the household members. The marital status and
 * kinship offered to the selected member follow the member's sex and the interview date.
 */
@Controller
@Scope("prototype")
public class Cz1Controller implements Editor<Dokument> {

  /**
   * Set only by bind, where checkNotNull enforces the annotation.
   */
  @Nonnull
  private Dokument dokument;
  @FXML
  private DatePicker dataWywiadu;
  @FXML
  private TableView<OsobaWGospodarstwie> osoby;
  @FXML
  private TableColumn<OsobaWGospodarstwie, String> imie, nazwisko;
  @FXML
  private Button usunOsobe;
  @FXML
  private HBox osoba;

  @Override
  public void bind(final Dokument dokument) {
    // A null document fails here, before any control is bound.
    this.dokument = Preconditions.checkNotNull(dokument);
    final Wywiad wywiad = dokument.getTrescDokumentu().getWywiad();
    // The picker first takes the document's date, and later changes flow both ways.
    dataWywiadu.valueProperty().bindBidirectional(wywiad.dataWywiaduProperty());
    imie.setCellValueFactory(dane -> dane.getValue().imieProperty());
    // The text cells write committed edits back into the property returned by the value factory,
    // that is, into the member itself.
    imie.setCellFactory(TextFieldTableCell.forTableColumn());
    nazwisko.setCellValueFactory(dane -> dane.getValue().nazwiskoProperty());
    nazwisko.setCellFactory(TextFieldTableCell.forTableColumn());
    // The table uses the document's list itself, not a copy.
    osoby.setItems(wywiad.getGospodarstwo().getOsobaWGospodarstwie());
    // With no member selected the remove button is disabled, so usun always has a target.
    usunOsobe.disableProperty().bind(isNull(osoby.getSelectionModel().selectedItemProperty()));
    // Each member gets new fields, bound to that member.
    osoby.getSelectionModel().selectedItemProperty().addListener((wartosc, poprzednia, wybrana) -> osoba.getChildren().setAll(wybrana == null ? List.of() : List.of(
        new Label("Płeć"), pole("plec", Plec.class, FXCollections.observableArrayList(Plec.values()), wybrana.plecProperty()),
        new Label("Stan cywilny"), pole("stanCywilny", StanCywilny.class, DodatkowyProducentList.stanyCywilne(wybrana.plecProperty(), wywiad.dataWywiaduProperty()), wybrana.stanCywilnyProperty()),
        new Label("Stopień pokrewieństwa"), pole("stopienPokrewienstwa", StopienPokrewienstwa.class, DodatkowyProducentList.stopniePokrewienstwa(wybrana.plecProperty(), wywiad.dataWywiaduProperty()), wybrana.stopienPokrewienstwaProperty()))));
  }

  @FXML
  void dodaj() {
    // Adds an empty member as a new row; the selection stays where it was.
    osoby.getItems().add(new OsobaWGospodarstwie());
  }

  @FXML
  void usun() {
    // Removing the selected member changes the selection, so the listener rebuilds or clears the
    // member fields.
    osoby.getItems().remove(osoby.getSelectionModel().getSelectedItem());
  }

  /**
   * Builds one enum combo. Its items come from lista and its text from the ProducentKonwerterow
   * converter for typ. Its value is bound both ways to the member's property, so the combo starts
   * with the member's value and each choice writes into the member.
   */
  private static <E extends Enum<E>> ComboBox<E> pole(final String id, final Class<E> typ, final ObservableList<E> lista, final Property<E> wartosc) {
    final ComboBox<E> pole = new ComboBox<>(lista);
    pole.setId(id);
    pole.setConverter(ProducentKonwerterow.konwerter(typ));
    pole.valueProperty().bindBidirectional(wartosc);
    return pole;
  }
}
