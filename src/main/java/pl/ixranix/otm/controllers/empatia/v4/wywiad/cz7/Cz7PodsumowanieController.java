/*
 * Binds the summary section in both directions. The name fields go to the PracownikSocjalny part,
 * the place and date go to the Wywiad, and sumaKontrolna goes to the Autoryzacja part of the
 * document. Each control reads from the model and writes to it while bound.
 */
package pl.ixranix.otm.controllers.empatia.v4.wywiad.cz7;

import com.google.common.base.Preconditions;

import javafx.fxml.FXML;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextField;

import javax.annotation.Nonnull;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument;
import pl.ixranix.otm.controllers.empatia.Editor;

@Controller
@Scope("prototype")
public class Cz7PodsumowanieController implements Editor<Dokument> {

	@Nonnull
	private Dokument dokument;

	@FXML
	private TextField imie, nazwisko, miejscowoscWywiadu, sumaKontrolna;
	@FXML
	private DatePicker dataWywiadu;

	@Override
	public void bind(Dokument dokument) {
		this.dokument = Preconditions.checkNotNull(dokument);
		// Each chain of getters is walked once, at bind time. If a nested object is later
		// replaced, the control stays bound to the old object's property.
		imie.textProperty().bindBidirectional(dokument.getTrescDokumentu().getWywiad().getPracownikSocjalny().imieProperty());
		nazwisko.textProperty().bindBidirectional(dokument.getTrescDokumentu().getWywiad().getPracownikSocjalny().nazwiskoProperty());
		miejscowoscWywiadu.textProperty().bindBidirectional(dokument.getTrescDokumentu().getWywiad().miejscowoscWywiaduProperty());
		dataWywiadu.valueProperty().bindBidirectional(dokument.getTrescDokumentu().getWywiad().dataWywiaduProperty());
		// sumaKontrolna is bound like every other field, so text typed here is written into the
		// Autoryzacja part.
		sumaKontrolna.textProperty().bindBidirectional(dokument.getTrescDokumentu().getAutoryzacja().sumaKontrolnaProperty());
	}
}
