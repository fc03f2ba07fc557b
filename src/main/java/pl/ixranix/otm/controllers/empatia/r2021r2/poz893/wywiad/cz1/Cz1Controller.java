/*
 * bind ties the date picker to the interview date and shows the document's own member list in the
 * table, with first and last names edited in place. Selecting a member loads two editors through
 * ZarzadcaWidokow, one for rulings and one for addictions. Each editor gets that member and the
 * whole document. A new member is passed through Processor.expand before it joins the list.
 */
package pl.ixranix.otm.controllers.empatia.r2021r2.poz893.wywiad.cz1;

import static com.google.common.base.Preconditions.checkNotNull;
import static javafx.beans.binding.Bindings.isNull;

import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TitledPane;
import javafx.scene.control.cell.TextFieldTableCell;

import javax.annotation.Nonnull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument;
import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument.TrescDokumentu.Wywiad;
import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument.TrescDokumentu.Wywiad.Gospodarstwo.OsobaWGospodarstwie;
import pl.ixranix.otm.beans.ZarzadcaWidokow;
import pl.ixranix.otm.controllers.empatia.Editor;
import pl.ixranix.otm.utils.Processor;

/**
 * Editor for parts I and II: the interview date and the household members, with the rulings and
 * addictions of the selected member.
 */
@Controller
@Scope("prototype")
public class Cz1Controller implements Editor<Dokument> {

	@Autowired
	private ZarzadcaWidokow zarzadca;
	/**
	 * Set only by bind, where checkNotNull enforces the annotation.
	 */
	private @Nonnull
	Dokument dokument;
	@FXML
	private DatePicker dataWywiadu;
	@FXML
	private TableView<OsobaWGospodarstwie> osoby;
	@FXML
	private TableColumn<OsobaWGospodarstwie, String> imie, nazwisko;
	@FXML
	private Button usunOsobe;
	@FXML
	private TitledPane orzeczeniaOsoby, uzaleznieniaOsoby;

	@Override
	public void bind(Dokument dokument) {
		this.dokument = checkNotNull(dokument);
		Wywiad wywiad = dokument.getTrescDokumentu().getWywiad();
		dataWywiadu.valueProperty().bindBidirectional(wywiad.dataWywiaduProperty());
		imie.setCellValueFactory(dane -> dane.getValue().imieProperty());
		imie.setCellFactory(TextFieldTableCell.forTableColumn());
		nazwisko.setCellValueFactory(dane -> dane.getValue().nazwiskoProperty());
		nazwisko.setCellFactory(TextFieldTableCell.forTableColumn());
		// The table uses the document's list itself, so dodaj and usun edit the document.
		osoby.setItems(wywiad.getGospodarstwo().getOsobaWGospodarstwie());
		// With no member selected the remove button is disabled.
		usunOsobe.disableProperty().bind(isNull(osoby.getSelectionModel().selectedItemProperty()));
		// Each member gets new tables, bound to that member's own lists.
		osoby.getSelectionModel().selectedItemProperty().addListener((wartosc, poprzednia, osoba) -> {
			// When the selection clears, both panes are emptied instead of keeping the previous
			// member's tables. The <Node> argument fixes the editor's type as the Node that
			// setContent takes.
			orzeczeniaOsoby.setContent(osoba == null ? null : zarzadca.<Node>przygotujEdytor("fxml/empatia/r2021r2/poz893/wywiad/cz1/cz1PktA2/orzeczenia.fxml", osoba, dokument));
			uzaleznieniaOsoby.setContent(osoba == null ? null : zarzadca.<Node>przygotujEdytor("fxml/empatia/r2021r2/poz893/wywiad/cz1/cz1PktA2/uzaleznienia.fxml", osoba, dokument));
		});
	}

	@FXML
	void dodaj() {
		// Unlike the r2021 editor, the new member goes through Processor.expand before it is
		// added.
		osoby.getItems().add(Processor.expand(new OsobaWGospodarstwie()));
	}

	@FXML
	void usun() {
		// Removing the selected member changes the selection, and the listener reloads or clears
		// both panes.
		osoby.getItems().remove(osoby.getSelectionModel().getSelectedItem());
	}
}
