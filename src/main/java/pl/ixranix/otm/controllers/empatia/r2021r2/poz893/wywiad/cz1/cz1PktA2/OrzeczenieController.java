/*
 * Edits a single ruling through a form whose controls are bound both ways to the ruling's
 * properties, so every change writes straight into the model. `initialize` gives each choice
 * control a converter and a choice list from the dictionary producers, all keyed on the
 * `dataSlownikow` date. `bindContext` ties that date to the document. `bind` attaches the controls
 * to a given ruling and wires plus and minus to grow or shrink its dysfunction list.
 */
package pl.ixranix.otm.controllers.empatia.r2021r2.poz893.wywiad.cz1.cz1PktA2;

import static com.google.common.base.Preconditions.checkNotNull;
import static org.springframework.beans.factory.config.ConfigurableBeanFactory.SCOPE_PROTOTYPE;
import static pl.ixranix.otm.controllers.helpers.ListViewBehaviors.enableShortcuts;

import com.google.common.collect.ImmutableList;

import java.time.LocalDate;

import javafx.beans.binding.Bindings;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.ListView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.ComboBoxListCell;

import javax.annotation.Nonnull;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Bindowania;
import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument;
import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument.TrescDokumentu.Wywiad.Gospodarstwo.OsobaWGospodarstwie.Niepelnosprawny.Orzeczenie;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.OrganWydajacy;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.RodzajDysfunkcji;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.StopienNiepelnosprawnosci;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.TakNie;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.ZaleceniaWZakresiePracy;
import pl.ixranix.otm.controllers.empatia.ExtendedEditor;
import pl.ixranix.otm.utils.ProducentKonwerterow;
import pl.ixranix.otm.utils.ProducentList;

@Controller
@Scope(SCOPE_PROTOTYPE)
public class OrzeczenieController implements ExtendedEditor<Orzeczenie, Dokument> {

	private @Nonnull Orzeczenie orzeczenie;
	private @Nonnull Dokument dokument;

	@FXML
	private Button plus;
	
	@FXML
	private Button minus;

	@FXML 
	private ListView<RodzajDysfunkcji> dysfunkcje;
	
	@FXML
	private ComboBox<TakNie> czyGrupaInwalidzka;

	@FXML
	private ComboBox<TakNie> czyNiezdolnoscDoSamEgzyst;

	@FXML
	private ComboBox<TakNie> czyStopienNiepeln;
	
	@FXML
	private ComboBox<TakNie> czyNiezdolnoscDoPracy;
	
	@FXML
	private TextField numerOrzeczenia;
	
	@FXML
	private DatePicker dataOrzeczenia;
	
	@FXML
	private DatePicker terminKolejnegoBadania;
	
	@FXML
	private ComboBox<OrganWydajacy> organWydajacy;
	
	@FXML
	private ComboBox<StopienNiepelnosprawnosci> stopienNiepeln;
	
	@FXML
	private ComboBox<ZaleceniaWZakresiePracy> wskazaniaDoPracy;
	
	@FXML
	private TextArea ograniczeniaFunkcjonalne;
	
	/**
	 * Passed to every `ProducentList.lista` call as the dictionary date; it holds `LocalDate.MIN`
	 * until `bindContext` binds it to the document.
	 */
	private ObjectProperty<LocalDate> dataSlownikow = new SimpleObjectProperty<>(LocalDate.MIN);

	@FXML
	public void initialize() {
		// Each row of the list is edited as a combo box that chooses among the dictionary's
		// dysfunction kinds.
		dysfunkcje.setCellFactory(ComboBoxListCell.forListView(ProducentKonwerterow.konwerter(RodzajDysfunkcji.class), ProducentList.lista(RodzajDysfunkcji.class, dataSlownikow)));
		// These items are replaced in `bind` by the ruling's own list; the combo choices set in
		// the cell factory stay.
		dysfunkcje.setItems(ProducentList.lista(RodzajDysfunkcji.class, dataSlownikow));
		// The four yes/no fields share one setup, but each gets its own list from a separate
		// producer call.
		for (ComboBox<TakNie> pole : ImmutableList.of(czyGrupaInwalidzka, czyNiezdolnoscDoSamEgzyst, czyStopienNiepeln, czyNiezdolnoscDoPracy)) {
			pole.setConverter(ProducentKonwerterow.konwerter(TakNie.class));
			pole.setItems(ProducentList.lista(TakNie.class, dataSlownikow));
		}
		organWydajacy.setConverter(ProducentKonwerterow.konwerter(OrganWydajacy.class));
		organWydajacy.setItems(ProducentList.lista(OrganWydajacy.class, dataSlownikow));
		stopienNiepeln.setConverter(ProducentKonwerterow.konwerter(StopienNiepelnosprawnosci.class));
		stopienNiepeln.setItems(ProducentList.lista(StopienNiepelnosprawnosci.class, dataSlownikow));
		wskazaniaDoPracy.setConverter(ProducentKonwerterow.konwerter(ZaleceniaWZakresiePracy.class));
		wskazaniaDoPracy.setItems(ProducentList.lista(ZaleceniaWZakresiePracy.class, dataSlownikow));
	}

	@Override
	public void bind(Orzeczenie orzeczenie) {
		this.orzeczenie = checkNotNull(orzeczenie);
		// The list view holds the ruling's own list, so choices made in a row are written straight
		// into the ruling.
		dysfunkcje.setItems(orzeczenie.getDysfunkcje().dysfunkcjaProperty());	
		// Minus is disabled on an empty list, so the handler below never calls `remove(-1)`.
		minus.disableProperty().bind(Bindings.isEmpty(orzeczenie.getDysfunkcje().dysfunkcjaProperty()));
		minus.setOnAction(akcja -> {
			// Removes the last entry, not the selected one; for example, [A, B, C] becomes [A, B].
			orzeczenie.getDysfunkcje().getDysfunkcja().remove(orzeczenie.getDysfunkcje().getDysfunkcja().size() - 1);
		});
		plus.setOnAction(akcja -> {
			// Appends an empty row that the user then fills in through its combo box.
			orzeczenie.getDysfunkcje().getDysfunkcja().add(null);
		});
		// Two-way binding makes the control show the ruling's current value and write each change
		// back at once; this is why the add dialog can discard edits simply by not adding the
		// ruling.
		czyGrupaInwalidzka.valueProperty().bindBidirectional(orzeczenie.czyGrupaInwalidzkaProperty());
		czyNiezdolnoscDoSamEgzyst.valueProperty().bindBidirectional(orzeczenie.czyNiezdolnoscDoSamEgzystProperty());
		czyStopienNiepeln.valueProperty().bindBidirectional(orzeczenie.czyStopienNiepelnProperty());
		czyNiezdolnoscDoPracy.valueProperty().bindBidirectional(orzeczenie.czyNiezdolnoscDoPracyProperty());
		numerOrzeczenia.textProperty().bindBidirectional(orzeczenie.numerOrzeczeniaProperty());
		dataOrzeczenia.valueProperty().bindBidirectional(orzeczenie.dataOrzeczeniaProperty());
		terminKolejnegoBadania.valueProperty().bindBidirectional(orzeczenie.terminKolejnegoBadaniaProperty());
		organWydajacy.valueProperty().bindBidirectional(orzeczenie.organWydajacyProperty());
		stopienNiepeln.valueProperty().bindBidirectional(orzeczenie.stopienNiepelnProperty());
		wskazaniaDoPracy.valueProperty().bindBidirectional(orzeczenie.wskazaniaDoPracyProperty());
		ograniczeniaFunkcjonalne.textProperty().bindBidirectional(orzeczenie.ograniczeniaFunkcjonalneProperty());
		enableShortcuts(dysfunkcje, plus, minus);
	}

	@Override
	public void bindContext(Dokument dokument) {
		this.dokument = checkNotNull(dokument);
		// Binding rather than copying the value makes the dictionary date follow the document if
		// its date changes later.
		dataSlownikow.bind(Bindowania.dataSlownikow(dokument));
	}
	
}
