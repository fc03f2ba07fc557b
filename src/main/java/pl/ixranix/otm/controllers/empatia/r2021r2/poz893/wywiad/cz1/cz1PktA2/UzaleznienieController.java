/*
 * Edits a single Uzaleznienie in a dialog form and keeps each control in two-way sync with the
 * entry's properties. The czyLeczenie combo box chooses between two variant objects on the entry.
 * T uses the date and result fields, N uses the reasons field, and the unused fields are disabled.
 * Changing the answer drops the old variant and binds the fields to a new one. FXML calls
 * initialize first, then bind attaches the entry, and bindContext supplies the date that the combo
 * box lists receive.
 */
package pl.ixranix.otm.controllers.empatia.r2021r2.poz893.wywiad.cz1.cz1PktA2;

import static com.google.common.base.Preconditions.checkNotNull;
import static pl.gov.du.r2021r2.poz893.wywiad.wspolne.TakNie.N;
import static pl.gov.du.r2021r2.poz893.wywiad.wspolne.TakNie.T;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import javax.annotation.Nonnull;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Bindowania;
import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument;
import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument.TrescDokumentu.Wywiad.Gospodarstwo.OsobaWGospodarstwie.Uzaleznienie;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.PrzyczynyBrakuLeczenia;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.RezultatyLeczenia;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.RodzajUzaleznienia;
import pl.gov.du.r2021r2.poz893.wywiad.wspolne.TakNie;
import pl.ixranix.otm.controllers.empatia.ExtendedEditor;
import pl.ixranix.otm.utils.Processor;
import pl.ixranix.otm.utils.ProducentKonwerterow;
import pl.ixranix.otm.utils.ProducentList;

@Controller
@Scope("prototype")
public class UzaleznienieController implements ExtendedEditor<Uzaleznienie, Dokument> {
	private @Nonnull
	Uzaleznienie uzaleznienie;
	private @Nonnull
	Dokument dokument;
	@FXML
	private ComboBox<RodzajUzaleznienia> rodzaj;
	@FXML
	private TextField stopien;
	@FXML
	private ComboBox<TakNie> czyLeczenie;
	@FXML
	private DatePicker kiedyLeczenie;
	@FXML
	private ComboBox<RezultatyLeczenia> rezultatyLeczenia;
	@FXML
	private ComboBox<PrzyczynyBrakuLeczenia> przyczynyBrakuLeczenia;
	@FXML
	private TextArea uwagi;
	/**
	 * Passed to each ProducentList.lista call; it holds LocalDate.MIN until bindContext binds it
	 * to the document's date.
	 */
	private ObjectProperty<LocalDate> dataSlownikow = new SimpleObjectProperty<>(LocalDate.MIN);

	@FXML
	public void initialize() {
		rodzaj.setConverter(ProducentKonwerterow.konwerter(RodzajUzaleznienia.class));
		rodzaj.setItems(ProducentList.lista(RodzajUzaleznienia.class, dataSlownikow));

		czyLeczenie.setConverter(ProducentKonwerterow.konwerter(TakNie.class));
		czyLeczenie.setItems(ProducentList.lista(TakNie.class, dataSlownikow));

		rezultatyLeczenia.setConverter(ProducentKonwerterow.konwerter(RezultatyLeczenia.class));
		rezultatyLeczenia.setItems(ProducentList.lista(RezultatyLeczenia.class, dataSlownikow));

		przyczynyBrakuLeczenia.setConverter(ProducentKonwerterow.konwerter(PrzyczynyBrakuLeczenia.class));
		przyczynyBrakuLeczenia.setItems(ProducentList.lista(PrzyczynyBrakuLeczenia.class, dataSlownikow));

		// A null answer disables all three dependent fields, because null equals neither T nor N;
		// choosing T enables the date and result fields and leaves the reasons field disabled.
		kiedyLeczenie.disableProperty().bind(czyLeczenie.valueProperty().isNotEqualTo(T));
		rezultatyLeczenia.disableProperty().bind(czyLeczenie.valueProperty().isNotEqualTo(T));
		przyczynyBrakuLeczenia.disableProperty().bind(czyLeczenie.valueProperty().isNotEqualTo(N));
	}

	@Override
	public void bind(Uzaleznienie uzaleznienie) {
		// checkNotNull rejects null before any of the entry's properties are bound.
		this.uzaleznienie = checkNotNull(uzaleznienie);
		rodzaj.valueProperty().bindBidirectional(uzaleznienie.rodzajProperty());
		stopien.textProperty().bindBidirectional(uzaleznienie.stopienProperty());
		Uzaleznienie.CzyPodjetoLeczenie czyPodjetoLeczenie = uzaleznienie.getCzyPodjetoLeczenie();
		// Both variants pass through Processor.collapse first, and the null checks below act on
		// what it returns.
		czyPodjetoLeczenie.setTak(Processor.collapse(czyPodjetoLeczenie.getTak()));
		czyPodjetoLeczenie.setNie(Processor.collapse(czyPodjetoLeczenie.getNie()));
		// The combo box starts from the stored variant, and tak takes precedence: neither gives
		// null, tak gives T with its two fields bound, and nie alone gives N with the reasons
		// field bound.
		if (czyPodjetoLeczenie.getTak() == null && czyPodjetoLeczenie.getNie() == null) {
			czyLeczenie.setValue(null);
		} else if (czyPodjetoLeczenie.getTak() != null) {
			kiedyLeczenie.valueProperty().bindBidirectional(czyPodjetoLeczenie.getTak().kiedyLeczenieProperty());
			rezultatyLeczenia.valueProperty().bindBidirectional(czyPodjetoLeczenie.getTak().rezultatyLeczeniaProperty());
			czyLeczenie.setValue(T);
		} else if (czyPodjetoLeczenie.getNie() != null) {
			przyczynyBrakuLeczenia.valueProperty().bindBidirectional(czyPodjetoLeczenie.getNie().przyczynyBrakuLeczeniaProperty());
			czyLeczenie.setValue(N);
		} else {
			throw new IllegalStateException();
		}
		// Zmiana odpowiedzi czyści dotychczasowe dane i podpina pola pod nowy wariant
		czyLeczenie.valueProperty().addListener((wartosc, poprzedniaWartosc, biezacaWartosc) -> {
			// Unbinding must come before the controls are cleared, or the null values set below
			// would be written into the old variant objects through the two-way bindings.
			if (czyPodjetoLeczenie.getTak() != null) {
				kiedyLeczenie.valueProperty().unbindBidirectional(czyPodjetoLeczenie.getTak().kiedyLeczenieProperty());
				rezultatyLeczenia.valueProperty().unbindBidirectional(czyPodjetoLeczenie.getTak().rezultatyLeczeniaProperty());
			}
			if (czyPodjetoLeczenie.getNie() != null) {
				przyczynyBrakuLeczenia.valueProperty().unbindBidirectional(czyPodjetoLeczenie.getNie().przyczynyBrakuLeczeniaProperty());
			}

			przyczynyBrakuLeczenia.setValue(null);
			kiedyLeczenie.setValue(null);
			rezultatyLeczenia.setValue(null);

			// Both variants are dropped here, so afterwards at most the newly created one is
			// present; switching to null leaves the entry with neither.
			uzaleznienie.getCzyPodjetoLeczenie().setTak(null);
			uzaleznienie.getCzyPodjetoLeczenie().setNie(null);

			if (biezacaWartosc != null) {
				if (biezacaWartosc == TakNie.T) {
					// For example, when switching from N to T, the old nie has been unbound and
					// removed, and a new tak is created. The date and result fields then edit it,
					// starting empty.
					czyPodjetoLeczenie.setTak(Processor.expand(new Uzaleznienie.CzyPodjetoLeczenie.Tak()));
					kiedyLeczenie.valueProperty().bindBidirectional(czyPodjetoLeczenie.getTak().kiedyLeczenieProperty());
					rezultatyLeczenia.valueProperty().bindBidirectional(czyPodjetoLeczenie.getTak().rezultatyLeczeniaProperty());
				} else if (biezacaWartosc == TakNie.N) {
					czyPodjetoLeczenie.setNie(Processor.expand(new Uzaleznienie.CzyPodjetoLeczenie.Nie()));
					przyczynyBrakuLeczenia.valueProperty().bindBidirectional(czyPodjetoLeczenie.getNie().przyczynyBrakuLeczeniaProperty());
				} else {
					throw new IllegalStateException();
				}
			}
		});
		// uwagi is bound two-way, like rodzaj and stopien, whatever the answer is.
		uwagi.textProperty().bindBidirectional(uzaleznienie.uwagiProperty());
	}

	@Override
	public void bindContext(Dokument dokument) {
		// Binding here updates the date property that initialize passed to the combo box lists;
		// until this call it is LocalDate.MIN.
		this.dokument = checkNotNull(dokument);
		dataSlownikow.bind(Bindowania.dataSlownikow(dokument));
	}
}
