/*
 * Static factory of JavaFX bindings over a part 7 document.
 */
package pl.gov.mpips.empatia.v4.wywiad.cz7;

import java.time.LocalDate;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.ObjectBinding;

import com.google.common.base.MoreObjects;

/** The dictionaries follow the interview date, today while it is empty. */
public final class Bindowania {
	private Bindowania() {
	}

	public static ObjectBinding<LocalDate> dataSlownikow(Dokument dokument) {
		// Read once, so a Wywiad set on the document later is not followed by the binding.
		Dokument.TrescDokumentu.Wywiad wywiad = dokument.getTrescDokumentu().getWywiad();
		// Recomputed only when dataWywiadu changes; while it stays null, the date of first
		// computation stays cached, even past midnight.
		return Bindings.createObjectBinding(() -> MoreObjects.firstNonNull(wywiad.getDataWywiadu(), LocalDate.now()), wywiad.dataWywiaduProperty());
	}
}
