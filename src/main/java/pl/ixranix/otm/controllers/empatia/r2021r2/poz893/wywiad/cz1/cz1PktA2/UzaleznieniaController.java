/*
 * Shows an OsobaWGospodarstwie's Uzaleznienie entries in an editable table and manages adding,
 * removing and editing them through modal dialogs. The table rows are the member's own observable
 * list, so in-cell edits and dialog results change the model directly. FXML calls initialize after
 * injecting the fields, and it sets up the columns. bind then attaches the list and wires the
 * buttons. bindContext must store the document before any dialog opens, because each dialog is
 * prepared with it.
 */
package pl.ixranix.otm.controllers.empatia.r2021r2.poz893.wywiad.cz1.cz1PktA2;

import static com.google.common.base.Preconditions.checkNotNull;
import static javafx.beans.binding.Bindings.isNull;
import static org.fxmisc.easybind.EasyBind.monadic;

import java.time.LocalDate;

import javafx.beans.binding.Bindings;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.ComboBoxTableCell;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.util.converter.LocalDateStringConverter;

import javax.annotation.Nonnull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument;
import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument.TrescDokumentu.Wywiad.Gospodarstwo.OsobaWGospodarstwie;
import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument.TrescDokumentu.Wywiad.Gospodarstwo.OsobaWGospodarstwie.Uzaleznienie;
import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument.TrescDokumentu.Wywiad.Gospodarstwo.OsobaWGospodarstwie.Uzaleznienie.CzyPodjetoLeczenie;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.PrzyczynyBrakuLeczenia;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.RezultatyLeczenia;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.RodzajUzaleznienia;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.TakNie;
import pl.ixranix.otm.beans.ZarzadcaWidokow;
import pl.ixranix.otm.controllers.empatia.ExtendedEditor;
import pl.ixranix.otm.utils.Processor;
import pl.ixranix.otm.utils.ProducentKonwerterow;

@Controller
@Scope("prototype")
public class UzaleznieniaController implements ExtendedEditor<OsobaWGospodarstwie, Dokument> {
	/**
	 * Injected by Spring and used to build dialog panes from an FXML path, a model and the
	 * document.
	 */
	@Autowired
	private ZarzadcaWidokow zarzadca;
	/**
	 * Set by bindContext and passed to every dialog that the add and edit actions open.
	 */
	private @Nonnull
	Dokument dokument;
	/**
	 * Set by bind; its Uzaleznienie list backs the table and receives added or removed entries.
	 */
	private @Nonnull
	OsobaWGospodarstwie osoba;
	@FXML
	private Button dodaj;
	@FXML
	private Button usun;
	@FXML
	private MenuItem edytuj;
	@FXML
	private TableView<Uzaleznienie> uzaleznienia;
	@FXML
	private TableColumn<Uzaleznienie, Integer> lp;
	@FXML
	private TableColumn<Uzaleznienie, RodzajUzaleznienia> rodzaj;
	@FXML
	private TableColumn<Uzaleznienie, String> stopien;
	@FXML
	private TableColumn<Uzaleznienie, TakNie> czyLeczenie;
	@FXML
	private TableColumn<Uzaleznienie, LocalDate> kiedyLeczenie;
	@FXML
	private TableColumn<Uzaleznienie, RezultatyLeczenia> rezultatyLeczenia;
	@FXML
	private TableColumn<Uzaleznienie, PrzyczynyBrakuLeczenia> przyczynyBrakuLeczenia;
	@FXML
	private TableColumn<Uzaleznienie, String> uwagi;

	@FXML
	public void initialize() {
		// The row number is the item's position in the table's list plus one, so the third entry
		// shows 3; it is computed when the cell value is requested and is not stored in the model.
		lp.setCellValueFactory(dane -> new ReadOnlyObjectWrapper<>(uzaleznienia.getItems().indexOf(dane.getValue()) + 1));

		rodzaj.setCellValueFactory(dane -> dane.getValue().rodzajProperty());
		// Cells edit in place with a combo box offering every enum constant, displayed through the
		// converter from ProducentKonwerterow.
		rodzaj.setCellFactory(ComboBoxTableCell.forTableColumn(ProducentKonwerterow.konwerter(RodzajUzaleznienia.class), RodzajUzaleznienia.values()));

		stopien.setCellValueFactory(dane -> dane.getValue().stopienProperty());
		stopien.setCellFactory(TextFieldTableCell.forTableColumn());

		// This column's value is derived rather than stored: the binding recomputes whenever the
		// tak or nie sub-object is replaced, and czyPodjetoLeczenie maps which one is present to
		// T, N or null.
		czyLeczenie.setCellValueFactory(dane -> Bindings.createObjectBinding(
				() -> czyPodjetoLeczenie(dane.getValue().getCzyPodjetoLeczenie()),
				dane.getValue().getCzyPodjetoLeczenie().takProperty(),
				dane.getValue().getCzyPodjetoLeczenie().nieProperty()));
		czyLeczenie.setCellFactory(ComboBoxTableCell.forTableColumn(ProducentKonwerterow.konwerter(TakNie.class), TakNie.values()));

		// selectProperty follows the tak property: while it is null the cell is empty, and when a
		// new tak object is set the cell switches to that object's date property.
		kiedyLeczenie.setCellValueFactory(dane -> monadic(dane.getValue().getCzyPodjetoLeczenie().takProperty()).selectProperty(
				CzyPodjetoLeczenie.Tak::kiedyLeczenieProperty));
		// Dates are typed as text and parsed by LocalDateStringConverter with its default format.
		kiedyLeczenie.setCellFactory(kolumna -> new TextFieldTableCell<>(new LocalDateStringConverter()));

		rezultatyLeczenia.setCellValueFactory(dane -> monadic(dane.getValue().getCzyPodjetoLeczenie().takProperty()).selectProperty(
				CzyPodjetoLeczenie.Tak::rezultatyLeczeniaProperty));
		rezultatyLeczenia.setCellFactory(ComboBoxTableCell.forTableColumn(ProducentKonwerterow.konwerter(RezultatyLeczenia.class), RezultatyLeczenia.values()));

		// Works like the tak columns but follows the nie property, so the cell is empty unless a
		// nie object is present.
		przyczynyBrakuLeczenia.setCellValueFactory(dane -> monadic(dane.getValue().getCzyPodjetoLeczenie().nieProperty()).selectProperty(
				CzyPodjetoLeczenie.Nie::przyczynyBrakuLeczeniaProperty));
		przyczynyBrakuLeczenia.setCellFactory(ComboBoxTableCell.forTableColumn(ProducentKonwerterow.konwerter(PrzyczynyBrakuLeczenia.class), PrzyczynyBrakuLeczenia.values()));

		uwagi.setCellValueFactory(dane -> dane.getValue().uwagiProperty());
		uwagi.setCellFactory(TextFieldTableCell.forTableColumn());
	}

	@Override
	public void bind(OsobaWGospodarstwie osoba) {
		// checkNotNull rejects null here, before the list is handed to the table or captured by
		// the handlers.
		this.osoba = checkNotNull(osoba);
		// The table shows the member's list itself, so the adds and removes below appear without a
		// refresh.
		uzaleznienia.setItems(osoba.uzaleznienieProperty());

		dodaj.setOnAction(akcja -> {
			// A fresh entry is edited on its own and appended to the member's list only when the
			// dialog closes with OK; Cancel discards it.
			Uzaleznienie model = new Uzaleznienie();
			String widok = "fxml/empatia/r2021r2/poz893/wywiad/cz1/cz1PktA2/uzaleznienie.fxml";
			DialogPane panel = zarzadca.przygotujEdytor(widok, Processor.expand(model), dokument);
			panel.getButtonTypes().add(ButtonType.OK);
			panel.getButtonTypes().add(ButtonType.CANCEL);
			Dialog<ButtonType> dialog = new Dialog<>();
			dialog.setDialogPane(panel);
			dialog.showAndWait()
					.filter(response -> response == ButtonType.OK)
					.ifPresent(response -> {
						osoba.getUzaleznienie().add(model);
					});
		});

		// Remove is disabled while no row is selected, so the handler has a selected item to
		// remove.
		usun.disableProperty().bind(isNull(uzaleznienia.getSelectionModel().selectedItemProperty()));
		usun.setOnAction(akcja -> {
			Alert potwierdzenie = new Alert(Alert.AlertType.CONFIRMATION);
			potwierdzenie.setTitle("Potwierdzenie");
			potwierdzenie.setHeaderText("Usunąć uzależnienie?");
			potwierdzenie.showAndWait().filter(response -> response == ButtonType.OK)
					.ifPresent(response -> {
						// The selected entry is removed only after the confirmation returns OK.
						osoba.getUzaleznienie().remove(uzaleznienia.getSelectionModel().getSelectedItem());
					});
		});

		// Edit follows the same selection rule as remove.
		edytuj.disableProperty().bind(isNull(uzaleznienia.getSelectionModel().selectedItemProperty()));
		edytuj.setOnAction(akcja -> {
			Uzaleznienie model = uzaleznienia.getSelectionModel().getSelectedItem();
			String widok = "fxml/empatia/r2021r2/poz893/wywiad/cz1/cz1PktA2/uzaleznienie.fxml";
			DialogPane panel = zarzadca.przygotujEdytor(widok, Processor.expand(model), dokument);
			// Only a Close button is offered, and nothing is added to or removed from the list
			// when it closes.
			panel.getButtonTypes().add(ButtonType.CLOSE);
			Dialog<ButtonType> dialog = new Dialog<>();
			dialog.setDialogPane(panel);
			dialog.showAndWait();
		});
	}

	@Override
	public void bindContext(Dokument dokument) {
		// Must run before the add or edit actions are used, because both pass this document to
		// przygotujEdytor.
		this.dokument = checkNotNull(dokument);
	}

	/**
	 * Maps the variant that is present to a TakNie value: neither gives null, tak gives T even
	 * when nie is also set, and nie alone gives N.
	 */
	private TakNie czyPodjetoLeczenie(CzyPodjetoLeczenie czyPodjetoLeczenie) {
		CzyPodjetoLeczenie.Tak tak = czyPodjetoLeczenie.getTak();
		CzyPodjetoLeczenie.Nie nie = czyPodjetoLeczenie.getNie();
		if (tak == null && nie == null) {
			return null;
		}
		if (tak != null) {
			return TakNie.T;
		}
		if (nie != null) {
			return TakNie.N;
		}
		throw new IllegalStateException();
	}
}
