/*
 * Maps a cz3i4 interview document: document data, then content wrapping an interview with a date
 * and one proposed-help entry that includes a financing source. The date is a JavaFX property
 * behind a getter/setter pair, so JAXB and bindings share it. The help entry and the wrappers stay
 * null when their elements are absent from the XML.
 */
package pl.gov.du.r2021.poz893.wywiad.cz3i4;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

import pl.gov.du.r2021.poz893.wywiad.wspolne.ProponowanaPomoc;
import pl.gov.mpips.empatia.v4.wywiad.wspolne.DaneDokumentu;

/** Parts 3 and 4 of the family interview (2021). */
@XmlRootElement(name = "Dokument")
public class Dokument {
	@Getter @Setter
	private DaneDokumentu daneDokumentu;

	@Getter @Setter
	private TrescDokumentu trescDokumentu;

	public static class TrescDokumentu {
		@Getter @Setter
		private Wywiad wywiad;

		public static class Wywiad {
			private final ObjectProperty<LocalDate> dataWywiadu = new SimpleObjectProperty<>();
			public ObjectProperty<LocalDate> dataWywiaduProperty() { return dataWywiadu; }
			public LocalDate getDataWywiadu() { return dataWywiadu.get(); }
			public void setDataWywiadu(LocalDate wartosc) { dataWywiadu.set(wartosc); }

			@Getter @Setter
			private ProponowanaPomoc proponowanaPomoc;
		}
	}
}
