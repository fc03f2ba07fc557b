package pl.gov.du.r2021r2.poz893.wywiad.cz1i2;

import java.time.LocalDate;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.ObjectBinding;

import com.google.common.base.MoreObjects;

import pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument.TrescDokumentu.Wywiad;

/** Bindings derived from a cz1i2 document. */
public final class Bindowania {
	private Bindowania() {
	}

	/** The dictionaries follow the interview date, today while it is empty. */
	public static ObjectBinding<LocalDate> dataSlownikow(Dokument dokument) {
		Wywiad wywiad = dokument.getTrescDokumentu().getWywiad();
		return Bindings.createObjectBinding(() -> MoreObjects.firstNonNull(wywiad.getDataWywiadu(), LocalDate.now()), wywiad.dataWywiaduProperty());
	}
}
