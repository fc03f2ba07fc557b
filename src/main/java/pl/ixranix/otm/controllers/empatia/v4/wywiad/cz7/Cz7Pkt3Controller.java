/*
 * Shows the Potrzeba entries of the part-seven Wywiad in a table and supports adding, editing and
 * removing them. initialize sets up the cells. bind then uses the document's own list as the table
 * items and wires the buttons and the menu item. Adding and editing open a dialog through
 * ZarzadcaWidokow with the same FXML view. Remove and Edit are enabled only while a row is
 * selected.
 */
package pl.ixranix.otm.controllers.empatia.v4.wywiad.cz7;

import com.google.common.base.Preconditions;

import javafx.beans.binding.Bindings;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.TextFieldTableCell;

import javax.annotation.Nonnull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument;
import pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument.TrescDokumentu.Wywiad.Potrzeby.Potrzeba;
import pl.ixranix.otm.beans.ZarzadcaWidokow;
import pl.ixranix.otm.controllers.empatia.Editor;
import pl.ixranix.otm.utils.Processor;

@Controller
@Scope("prototype")
public class Cz7Pkt3Controller implements Editor<Dokument> {

	@Autowired
	private ZarzadcaWidokow zarzadca;
	@Nonnull
	private Dokument dokument;

	@FXML
	private TableView<Potrzeba> potrzeby;
	@FXML
	private TableColumn<Potrzeba, String> rodzaj, opis;
	@FXML
	private Button dodaj, usun;
	@FXML
	private MenuItem edytuj;

	@FXML
	public void initialize() {
		// The cell value factories return the entry's own properties, not copies, so a committed
		// cell edit writes straight into the entry.
		rodzaj.setCellValueFactory(dane -> dane.getValue().rodzajProperty());
		rodzaj.setCellFactory(TextFieldTableCell.forTableColumn());
		opis.setCellValueFactory(dane -> dane.getValue().opisProperty());
		opis.setCellFactory(TextFieldTableCell.forTableColumn());
	}

	@Override
	public void bind(Dokument dokument) {
		this.dokument = Preconditions.checkNotNull(dokument);
		// The table shows the model's list itself. Additions and removals here change the document
		// directly.
		potrzeby.setItems(dokument.getTrescDokumentu().getWywiad().getPotrzeby().potrzebaProperty());
		dodaj.setOnAction(akcja -> {
			// The new entry is edited on its own and reaches the list only when the dialog returns
			// OK. Cancel or closing the window throws it away.
			final Potrzeba potrzeba = Processor.expand(new Potrzeba());
			final String widok = "fxml/empatia/v4/wywiad/cz7/pkt3/potrzeba.fxml";
			final DialogPane panel = zarzadca.przygotujEdytor(widok, potrzeba);
			panel.getButtonTypes().add(ButtonType.CANCEL);
			panel.getButtonTypes().add(ButtonType.OK);
			final Dialog<ButtonType> dialog = new Dialog<>();
			dialog.setDialogPane(panel);
			dialog.showAndWait().filter(response -> response == ButtonType.OK).ifPresent(response -> potrzeby.getItems().add(potrzeba));
			// The refresh shows values that may have changed while the dialog was open.
			potrzeby.refresh();
		});
		// A selected index of -1 means no row is selected, so Remove stays disabled until the user
		// picks a row.
		usun.disableProperty().bind(Bindings.equal(-1, potrzeby.getSelectionModel().selectedIndexProperty()));
		usun.setOnAction(akcja -> {
			final Alert potwierdzenie = new Alert(Alert.AlertType.CONFIRMATION);
			potwierdzenie.setTitle("Potwierdzenie");
			potwierdzenie.setHeaderText("Usunąć pozycję?");
			// List.remove(Object) drops the first element equal to the selected item. When nothing
			// is selected or the user doesn't confirm, the list stays the same.
			potwierdzenie.showAndWait().filter(response -> response == ButtonType.OK).ifPresent(response -> potrzeby.getItems().remove(potrzeby.getSelectionModel().getSelectedItem()));
		});
		edytuj.disableProperty().bind(Bindings.equal(-1, potrzeby.getSelectionModel().selectedIndexProperty()));
		// The selected entry itself goes to the editor, and the dialog offers only Close, so there
		// is no step that rolls back changes. The refresh then shows what was changed.
		edytuj.setOnAction(akcja -> {
			final Potrzeba potrzeba = potrzeby.getSelectionModel().getSelectedItem();
			final String widok = "fxml/empatia/v4/wywiad/cz7/pkt3/potrzeba.fxml";
			final DialogPane panel = zarzadca.przygotujEdytor(widok, potrzeba);
			panel.getButtonTypes().add(ButtonType.CLOSE);
			final Dialog<ButtonType> dialog = new Dialog<>();
			dialog.setDialogPane(panel);
			dialog.showAndWait();
			potrzeby.refresh();
		});
	}
}
