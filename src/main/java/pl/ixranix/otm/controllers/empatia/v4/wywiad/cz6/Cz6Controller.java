/*
 * Shows the document's list of needs in a table. Each need is edited in a modal dialog whose pane
 * is the potrzeba.fxml editor, prepared by ZarzadcaWidokow for that need. Adding keeps a new need
 * only if the dialog ends with OK. Removing asks for confirmation first. The remove button and the
 * edit menu item are both disabled while nothing is selected.
 */
package pl.ixranix.otm.controllers.empatia.v4.wywiad.cz6;

import com.google.common.base.Preconditions;

import java.util.Optional;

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

import javax.annotation.Nonnull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.gov.mpips.empatia.v4.wywiad.cz6.Dokument;
import pl.gov.mpips.empatia.v4.wywiad.cz6.Dokument.TrescDokumentu.Wywiad.Potrzeby.Potrzeba;
import pl.ixranix.otm.beans.ZarzadcaWidokow;
import pl.ixranix.otm.controllers.empatia.Editor;

/**
 * Editor for section 6: the table of point 8's needs, each edited in a dialog.
 */
@Controller
@Scope("prototype")
public class Cz6Controller implements Editor<Dokument> {

	@Autowired
	private ZarzadcaWidokow zarzadca;
	/**
	 * Set only by bind, where checkNotNull enforces the annotation.
	 */
	@Nonnull
	private Dokument dokument;

	@FXML
	private TableView<Potrzeba> potrzeby;
	@FXML
	private TableColumn<Potrzeba, String> rodzaj, opis;
	@FXML
	private Button usun;
	@FXML
	private MenuItem edytuj;

	@Override
	public void bind(Dokument dokument) {
		this.dokument = Preconditions.checkNotNull(dokument);
		rodzaj.setCellValueFactory(dane -> dane.getValue().rodzajProperty());
		opis.setCellValueFactory(dane -> dane.getValue().opisProperty());
		// The table shows the document's own list, so adding and removing here change the
		// document.
		potrzeby.setItems(dokument.getTrescDokumentu().getWywiad().getPotrzeby().potrzebaProperty());
		usun.disableProperty().bind(Bindings.isNull(potrzeby.getSelectionModel().selectedItemProperty()));
		// The menu item follows the button's disabled state, so edytuj always has a selected need.
		edytuj.disableProperty().bind(usun.disableProperty());
	}

	/**
	 * A new need joins the list only on OK.
	 */
	@FXML
	void dodaj() {
		final Potrzeba potrzeba = new Potrzeba();
		// Any result other than OK, such as Cancel or closing the window, drops the new need.
		edytuj(potrzeba, ButtonType.OK, ButtonType.CANCEL).filter(response -> response == ButtonType.OK).ifPresent(response -> potrzeby.getItems().add(potrzeba));
	}

	/**
	 * The dialog edits the selected need itself, so it offers only Close.
	 */
	@FXML
	void edytuj() {
		edytuj(potrzeby.getSelectionModel().getSelectedItem(), ButtonType.CLOSE);
		// Runs after the dialog has closed, so the rows are redrawn with the edited type and
		// description.
		potrzeby.refresh();
	}

	@FXML
	void usun() {
		final Alert potwierdzenie = new Alert(Alert.AlertType.CONFIRMATION);
		potwierdzenie.setTitle("Potwierdzenie");
		potwierdzenie.setHeaderText("Usunąć pozycję?");
		// On OK, removes whichever need is selected at that moment.
		potwierdzenie.showAndWait().filter(response -> response == ButtonType.OK).ifPresent(response -> potrzeby.getItems().remove(potrzeby.getSelectionModel().getSelectedItem()));
	}

	/**
	 * The dialog edits the given need object directly and blocks until it closes. It returns the
	 * button that closed it; for example, dodaj passes OK and Cancel and checks for OK, while
	 * edytuj passes only Close and ignores the result.
	 */
	private Optional<ButtonType> edytuj(Potrzeba potrzeba, ButtonType... przyciski) {
		final DialogPane panel = zarzadca.przygotujEdytor("fxml/empatia/v4/wywiad/cz6/pkt8/potrzeba.fxml", potrzeba);
		panel.getButtonTypes().addAll(przyciski);
		final Dialog<ButtonType> dialog = new Dialog<>();
		dialog.setDialogPane(panel);
		return dialog.showAndWait();
	}
}
