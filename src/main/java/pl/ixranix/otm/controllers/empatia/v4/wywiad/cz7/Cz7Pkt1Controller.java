/*
 * Ties the section-one controls to a part-seven Dokument in two phases. FXML calls initialize
 * after injection; it sets up the combo-box lists and converters, the radio toggle values, and a
 * PESEL text formatter. bind runs later and links each control to the matching Wywiad property,
 * using private overloads for DanePodstawowe, DaneDodatkowe, AdresZamieszkania and Sytuacja. The
 * PESEL formatter carries state from one phase to the next: initialize builds it and wires it to
 * the birth-date picker, and bind looks it up again to tie it to the model. The dataSlownikow
 * property links the combo-box lists to the bound document.
 */
package pl.ixranix.otm.controllers.empatia.v4.wywiad.cz7;

import com.google.common.base.Preconditions;

import java.math.RoundingMode;
import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.control.ToggleGroup;
import javafx.util.converter.LongStringConverter;

import javax.annotation.Nonnull;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.gov.mpips.empatia.v4.wywiad.cz7.Bindowania;
import pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument;
import pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument.TrescDokumentu.Wywiad;
import pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument.TrescDokumentu.Wywiad.AdresZamieszkania;
import pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument.TrescDokumentu.Wywiad.DaneDodatkowe;
import pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument.TrescDokumentu.Wywiad.DanePodstawowe;
import pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument.TrescDokumentu.Wywiad.Sytuacja;
import pl.gov.mpips.empatia.v4.wywiad.wspolne.RodzajAdresu;
import pl.gov.mpips.empatia.v4.wywiad.wspolne.RodzajDokumentu;
import pl.gov.mpips.empatia.v4.wywiad.wspolne.TakNie;
import pl.ixranix.otm.controllers.empatia.Editor;
import pl.ixranix.otm.controllers.helpers.RadioBindings;
import pl.ixranix.otm.controllers.helpers.TextBindings;
import pl.ixranix.otm.converters.BigDecimalConverter;
import pl.ixranix.otm.converters.PeselConverter;
import pl.ixranix.otm.utils.Pesele;
import pl.ixranix.otm.utils.ProducentKonwerterow;
import pl.ixranix.otm.utils.ProducentList;

@Controller
@Scope("prototype")
public class Cz7Pkt1Controller implements Editor<Dokument> {

	@Nonnull
	private Dokument dokument;

	@FXML
	private TextField imie1, imie2, nazwisko1, nazwisko2;
	@FXML
	private DatePicker dataUr;
	@FXML
	private ComboBox<RodzajAdresu> rodzajAdresu;
	@FXML
	private ComboBox<RodzajDokumentu> rodzajDokumentu;
	@FXML
	private TextField numerDokumentu;
	@FXML
	private TextField pesel;
	@FXML
	private TextField ulica;
	@FXML
	private TextField nrDomu;
	@FXML
	private TextField nrLok;
	@FXML
	private TextField kodPocztowy;
	@FXML
	private TextField miejscowosc;
	@FXML
	private TextField symbolTerytorialny;
	@FXML
	private TextField telefon;
	@FXML
	private TextField telefonRodziny;
	@FXML
	private ToggleGroup czySwiadczenia;
	@FXML
	private RadioButton czySwiadczenia1, czySwiadczenia2;
	@FXML
	private TextField dotychczasoweSwiadczenia;
	@FXML
	private TextField dochod;
	@FXML
	private TextField dochodNaOsobe;
	@FXML
	private TextField liczbaOsob;
	@FXML
	private TextField sytuacjaRodzinna;
	@FXML
	private TextField sytuacjaMieszkaniowa;
	@FXML
	private TextField sytuacjaZawodowa;
	@FXML
	private TextField sytuacjaZdrowotna;
	@FXML
	private TextField sytuacjaMajatkowa;
	/**
	 * Holds LocalDate.MIN until bind ties it to Bindowania.dataSlownikow(dokument). The combo-box
	 * lists get this property in initialize, before any document exists, so they start from the
	 * placeholder value.
	 */
	private ObjectProperty<LocalDate> dataSlownikow = new SimpleObjectProperty<>(LocalDate.MIN);

	@FXML
	public void initialize() {
		// Kept as a local value, and bind(DanePodstawowe) later gets it back through
		// pesel.getTextFormatter(). For that reason initialize must run before bind.
		final TextFormatter<String> peselFormatter = new TextFormatter<>(new PeselConverter());
		rodzajDokumentu.setItems(ProducentList.lista(RodzajDokumentu.class, dataSlownikow));
		rodzajDokumentu.setConverter(ProducentKonwerterow.konwerter(RodzajDokumentu.class));
		// RadioBindings maps the selected toggle to its user data, so these TakNie values are what
		// reach the czyDotychczasoweSwiadczenia property.
		czySwiadczenia1.setUserData(TakNie.T);
		czySwiadczenia2.setUserData(TakNie.N);
		rodzajAdresu.setItems(ProducentList.lista(RodzajAdresu.class, dataSlownikow));
		rodzajAdresu.setConverter(ProducentKonwerterow.konwerter(RodzajAdresu.class));
		pesel.setTextFormatter(peselFormatter);
		// While a PESEL value is present, the birth date can't be typed in by hand; it only
		// follows the PESEL.
		dataUr.disableProperty().bind(peselFormatter.valueProperty().isNotNull());
		// This listener fires on invalidation. Calling getValue makes the property valid again, so
		// the next change fires it again. A null value clears nothing: dataUr keeps its last
		// value.
		peselFormatter.valueProperty().addListener(observable -> {
			if (peselFormatter.getValue() != null) {
				dataUr.setValue(Pesele.urodziny(peselFormatter.getValue()));
			}
		});
	}

	@Override
	public void bind(Dokument dokument) {
		this.dokument = Preconditions.checkNotNull(dokument);
		final Wywiad wywiad = dokument.getTrescDokumentu().getWywiad();
		// Once this binding is made, the combo-box lists from initialize follow the date that
		// belongs to this document instead of LocalDate.MIN.
		dataSlownikow.bind(Bindowania.dataSlownikow(dokument));
		bind(wywiad.getDanePodstawowe());
		bind(wywiad.getDaneDodatkowe());
		bind(wywiad.getAdresZamieszkania());
		// The radio binding works in both directions, so a stored T or N selects czySwiadczenia1
		// or czySwiadczenia2, and a click writes the matching TakNie back.
		RadioBindings.createBinding(czySwiadczenia).bindBidirectional(wywiad.czyDotychczasoweSwiadczeniaProperty());
		dotychczasoweSwiadczenia.textProperty().bindBidirectional(wywiad.dotychczasoweSwiadczeniaProperty());
		// The converter gets 2 and HALF_UP. Under HALF_UP a tie rounds away from zero, so for
		// example 0.125 at two places becomes 0.13.
		TextBindings.bindBidirectional(dochod, wywiad.dochodProperty(), new BigDecimalConverter(2, RoundingMode.HALF_UP));
		TextBindings.bindBidirectional(dochodNaOsobe, wywiad.dochodNaOsobeProperty(), new BigDecimalConverter(2, RoundingMode.HALF_UP));
		// LongStringConverter turns empty text into null and prints a null count as an empty
		// field.
		TextBindings.bindBidirectional(liczbaOsob, wywiad.liczbaOsobProperty(), new LongStringConverter());
		bind(wywiad.getSytuacja());
	}

	private void bind(DanePodstawowe danePodstawowe) {
		// An unchecked cast of the formatter installed in initialize. It would fail with a
		// NullPointerException if initialize had not run.
		final TextFormatter<String> peselFormatter = (TextFormatter<String>) pesel.getTextFormatter();
		imie1.textProperty().bindBidirectional(danePodstawowe.imie1Property());
		imie2.textProperty().bindBidirectional(danePodstawowe.imie2Property());
		nazwisko1.textProperty().bindBidirectional(danePodstawowe.nazwisko1Property());
		nazwisko2.textProperty().bindBidirectional(danePodstawowe.nazwisko2Property());
		// The order matters. Binding dataUr first copies the stored birth date into the picker.
		// Binding the PESEL next fires the listener from initialize. When the stored PESEL is not
		// null, the listener overwrites the picker, and through it the model's dataUr, with the
		// date that Pesele.urodziny derives. If the order were reversed, the stored date would win
		// instead.
		dataUr.valueProperty().bindBidirectional(danePodstawowe.dataUrProperty());
		peselFormatter.valueProperty().bindBidirectional(danePodstawowe.peselProperty()); //NOSONAR
	}

	private void bind(DaneDodatkowe daneDodatkowe) {
		// A bidirectional binding: the combo box shows the stored RodzajDokumentu, and a selection
		// writes back to daneDodatkowe.
		rodzajDokumentu.valueProperty().bindBidirectional(daneDodatkowe.rodzajDokumentuProperty());
		numerDokumentu.textProperty().bindBidirectional(daneDodatkowe.numerDokumentuProperty());
	}

	private void bind(AdresZamieszkania adresZamieszkania) {
		// The rodzajAdresu items come from the dictionary-date list, so the stored value shows
		// only if the converter from ProducentKonwerterow can render it.
		rodzajAdresu.valueProperty().bindBidirectional(adresZamieszkania.rodzajProperty());
		ulica.textProperty().bindBidirectional(adresZamieszkania.ulicaProperty());
		kodPocztowy.textProperty().bindBidirectional(adresZamieszkania.kodPocztowyProperty());
		miejscowosc.textProperty().bindBidirectional(adresZamieszkania.miejscowoscProperty());
		nrDomu.textProperty().bindBidirectional(adresZamieszkania.nrDomuProperty());
		nrLok.textProperty().bindBidirectional(adresZamieszkania.nrLokProperty());
		symbolTerytorialny.textProperty().bindBidirectional(adresZamieszkania.symbolTerytorialnyProperty());
		telefon.textProperty().bindBidirectional(adresZamieszkania.telefonProperty());
		telefonRodziny.textProperty().bindBidirectional(adresZamieszkania.telefonRodzinyProperty());
	}

	/**
	 * The five situation texts are plain two-way text bindings, with no conversion.
	 */
	private void bind(Sytuacja sytuacja) {
		sytuacjaMajatkowa.textProperty().bindBidirectional(sytuacja.majatkowaProperty());
		sytuacjaMieszkaniowa.textProperty().bindBidirectional(sytuacja.mieszkaniowaProperty());
		sytuacjaRodzinna.textProperty().bindBidirectional(sytuacja.rodzinnaProperty());
		sytuacjaZawodowa.textProperty().bindBidirectional(sytuacja.zawodowaProperty());
		sytuacjaZdrowotna.textProperty().bindBidirectional(sytuacja.zdrowotnaProperty());
	}

}
