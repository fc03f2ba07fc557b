/*
 * Shows one person's disability rulings in a table and lets the user add, remove and edit them
 * through a dialog. `initialize` sets up how each column reads a ruling, `bindContext` stores the
 * document, and `bind` attaches the table to the person's own ruling list and wires the buttons.
 * Adding edits a new detached ruling and appends it to the list only if the user answers OK.
 * Editing opens the same form on the selected ruling itself, so changes apply at once. The
 * handlers read `dokument` only when clicked, so `bindContext` must have run before any dialog
 * opens.
 */
package pl.ixranix.otm.controllers.empatia.r2021r2.poz893.wywiad.cz1.cz1PktA2;

import static com.google.common.base.Preconditions.checkNotNull;
import static org.springframework.beans.factory.config.ConfigurableBeanFactory.SCOPE_PROTOTYPE;

import java.time.LocalDate;
import java.util.stream.Collectors;

import javafx.beans.binding.Bindings;
import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.util.StringConverter;

import javax.annotation.Nonnull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument;
import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument.TrescDokumentu.Wywiad.Gospodarstwo.OsobaWGospodarstwie;
import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument.TrescDokumentu.Wywiad.Gospodarstwo.OsobaWGospodarstwie.Niepelnosprawny.Orzeczenie;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.OrganWydajacy;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.RodzajDysfunkcji;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.StopienNiepelnosprawnosci;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.TakNie;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.ZaleceniaWZakresiePracy;
import pl.ixranix.otm.beans.ZarzadcaWidokow;
import pl.ixranix.otm.controllers.empatia.ExtendedEditor;
import pl.ixranix.otm.utils.Processor;
import pl.ixranix.otm.utils.ProducentKonwerterow;

/**
 * Prototype scope gives each loaded view its own controller, so the `osoba` and `dokument` fields
 * belong to one editor only.
 */
@Controller
@Scope(SCOPE_PROTOTYPE)
public class OrzeczeniaController implements ExtendedEditor<OsobaWGospodarstwie, Dokument> {

	@Autowired
	private ZarzadcaWidokow zarzadca;
	
	/**
	 * Set by `bind`; the handlers read the ruling list through this person rather than through the
	 * table.
	 */
	private @Nonnull OsobaWGospodarstwie osoba;
	private @Nonnull Dokument dokument;
	
	@FXML
	private Button dodaj;
	
	@FXML
	private Button usun;
	
	@FXML
	private MenuItem edytuj;
	
	@FXML 
	private TableView<Orzeczenie> orzeczenia;

	@FXML
	private TableColumn<Orzeczenie, String> dysfunkcje;
	
	@FXML
	private TableColumn<Orzeczenie, TakNie> czyGrupaInwalidzka;

	@FXML
	private TableColumn<Orzeczenie, TakNie> czyStopienNiepeln;

	@FXML
	private TableColumn<Orzeczenie, TakNie> czyNiezdolnoscDoSamEgzyst;
	
	@FXML
	private TableColumn<Orzeczenie, String> numerOrzeczenia;
	
	@FXML
	private TableColumn<Orzeczenie, LocalDate> dataOrzeczenia;
	
	@FXML
	private TableColumn<Orzeczenie, LocalDate> terminKolejnegoBadania;
	
	@FXML
	private TableColumn<Orzeczenie, OrganWydajacy> organWydajacy;
	
	@FXML
	private TableColumn<Orzeczenie, StopienNiepelnosprawnosci> stopienNiepeln;
	
	@FXML
	private TableColumn<Orzeczenie, ZaleceniaWZakresiePracy> wskazaniaDoPracy;
	
	@FXML
	private TableColumn<Orzeczenie, String> ograniczeniaFunkcjonalne;
	
	@FXML
	public void initialize() {
		// This column is a one-off string built from the current dysfunction list, not a live
		// model property, so it only changes when the table is refreshed after a dialog.
		dysfunkcje.setCellValueFactory(dane -> new ReadOnlyStringWrapper(dysfunkcje(dane.getValue())));
		// The other columns return the ruling's own properties, so changes made in the edit dialog
		// show in these cells without a refresh.
		czyGrupaInwalidzka.setCellValueFactory(dane -> dane.getValue().czyGrupaInwalidzkaProperty());
		czyStopienNiepeln.setCellValueFactory(dane -> dane.getValue().czyStopienNiepelnProperty());
		czyNiezdolnoscDoSamEgzyst.setCellValueFactory(dane -> dane.getValue().czyNiezdolnoscDoSamEgzystProperty());
		numerOrzeczenia.setCellValueFactory(dane -> dane.getValue().numerOrzeczeniaProperty());
		dataOrzeczenia.setCellValueFactory(dane -> dane.getValue().dataOrzeczeniaProperty());
		terminKolejnegoBadania.setCellValueFactory(dane -> dane.getValue().terminKolejnegoBadaniaProperty());
		organWydajacy.setCellValueFactory(dane -> dane.getValue().organWydajacyProperty());
		// For dictionary-valued columns, the converter from `ProducentKonwerterow` decides the
		// text shown in each cell.
		organWydajacy.setCellFactory(TextFieldTableCell.forTableColumn(ProducentKonwerterow.konwerter(OrganWydajacy.class)));
		stopienNiepeln.setCellValueFactory(dane -> dane.getValue().stopienNiepelnProperty());
		stopienNiepeln.setCellFactory(TextFieldTableCell.forTableColumn(ProducentKonwerterow.konwerter(StopienNiepelnosprawnosci.class)));
		wskazaniaDoPracy.setCellValueFactory(dane -> dane.getValue().wskazaniaDoPracyProperty());
		wskazaniaDoPracy.setCellFactory(TextFieldTableCell.forTableColumn(ProducentKonwerterow.konwerter(ZaleceniaWZakresiePracy.class)));
		ograniczeniaFunkcjonalne.setCellValueFactory(dane -> dane.getValue().ograniczeniaFunkcjonalneProperty());
	}
	
	@Override
	public void bind(OsobaWGospodarstwie osoba) {
		this.osoba = checkNotNull(osoba);
		// The table shows the person's live list, so adding to or removing from that list updates
		// the rows directly.
		orzeczenia.setItems(osoba.getNiepelnosprawny().orzeczenieProperty());
		dodaj.setOnAction(akcja -> {
			// The new ruling is not in the list while the dialog is open; on Cancel or close it is
			// simply dropped.
			Orzeczenie model = new Orzeczenie();
			String widok = "fxml/empatia/r2021r2/poz893/wywiad/cz1/cz1PktA2/orzeczenie.fxml";
			DialogPane panel = zarzadca.przygotujEdytor(widok, Processor.expand(model), dokument);
			panel.getButtonTypes().add(ButtonType.OK);
			panel.getButtonTypes().add(ButtonType.CANCEL);
			Dialog<ButtonType> dialog = new Dialog<>();
			dialog.setDialogPane(panel);
			dialog.showAndWait()
				.filter(response -> response == ButtonType.OK)
				.ifPresent(response -> {
					osoba.getNiepelnosprawny().orzeczenieProperty().add(model);
				});
			// Runs whatever the answer was, so the computed dysfunction column is rebuilt from the
			// current data.
			orzeczenia.refresh();
		});
		// Remove is disabled while no row is selected, so the confirmed removal always has a
		// selected row to act on.
		usun.disableProperty().bind(Bindings.isNull(orzeczenia.getSelectionModel().selectedItemProperty()));
		usun.setOnAction(akcja -> {
			Alert potwierdzenie = new Alert(AlertType.CONFIRMATION);
			potwierdzenie.setTitle("Potwierdzenie");
			potwierdzenie.setHeaderText("Usunąć pozycję?");
			potwierdzenie.showAndWait()
				.filter(response -> response == ButtonType.OK)
				.ifPresent(response -> {
					// Removes the row that is selected when OK is pressed.
					osoba.getNiepelnosprawny().orzeczenieProperty().remove(orzeczenia.getSelectionModel().getSelectedItem());
				});
		});
		edytuj.disableProperty().bind(Bindings.isNull(orzeczenia.getSelectionModel().selectedItemProperty()));
		edytuj.setOnAction(akcja -> {
			Orzeczenie model = orzeczenia.getSelectionModel().getSelectedItem();
			String widok = "fxml/empatia/r2021r2/poz893/wywiad/cz1/cz1PktA2/orzeczenie.fxml";
			DialogPane panel = zarzadca.przygotujEdytor(widok, Processor.expand(model), dokument);
			// There is only Close, with no Cancel, because the form writes straight into this
			// ruling and there is no copy to roll back to.
			panel.getButtonTypes().add(ButtonType.CLOSE);
			Dialog<ButtonType> dialog = new Dialog<>();
			dialog.setDialogPane(panel);
			dialog.showAndWait();
			orzeczenia.refresh();
		});
	}

	@Override
	public void bindContext(Dokument dokument) {
		this.dokument = checkNotNull(dokument);
	}
	
	/**
	 * Converts each dysfunction with the dictionary converter and joins the results with line
	 * breaks; for example, two entries show as two lines in one cell, and an empty list gives an
	 * empty cell.
	 */
	private String dysfunkcje(Orzeczenie orzeczenie) {
		StringConverter<RodzajDysfunkcji> konwerterDysfunkcji = ProducentKonwerterow.konwerter(RodzajDysfunkcji.class);
		return orzeczenie.getDysfunkcje().getDysfunkcja().stream().map(konwerterDysfunkcji::toString).collect(Collectors.joining("\n"));
	}
	
}
